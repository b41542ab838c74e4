/*
 * On click, opens a DatePickerDialog preset to the year, month and day given at construction. The
 * dialog is wired to a DatePickerCallbackListener that updates the text field and calls the
 * callback with index.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public final class DatePickerClickListener implements View.OnClickListener {
   public final ContentLayout container;
   public final int year;
   public final int month;
   public final int day;
   public final EditText textField;
   public final java.text.DateFormat format;
   public final EngineSpeedUpdater callback;
   public final int index;

   public DatePickerClickListener(ContentLayout container, int year, int month, int day, EditText textField, java.text.DateFormat format, EngineSpeedUpdater callback, int index) {
      super();
      this.container = container;
      this.year = year;
      this.month = month;
      this.day = day;
      this.textField = textField;
      this.format = format;
      this.callback = callback;
      this.index = index;
   }

   @Override
   public final void onClick(View v) {
      Context context = this.container.getContext();
      // A new callback listener is made per click. The preset date stays the constructor's,
      // whatever the field shows after an earlier pick, and month must be zero-based as
      // DatePickerDialog expects.
      DatePickerCallbackListener listener = new DatePickerCallbackListener(this.textField, this.format, this.callback, this.index);
      new DatePickerDialog(context, listener, this.year, this.month, this.day).show();
   }
}
