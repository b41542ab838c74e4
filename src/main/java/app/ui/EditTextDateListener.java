/*
 * Handles a picked date for a single text field. The field shows the date in the given format, and
 * the one-argument callback gets the packed int, boxed because Function1.invoke takes an Object.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

import java.util.Date;

public final class EditTextDateListener implements DatePickerDialog.OnDateSetListener {
   public final EditText textField;
   public final java.text.DateFormat format;
   public final Function1 callback;

   public EditTextDateListener(EditText textField, java.text.DateFormat format, Function1 callback) {
      super();
      this.textField = textField;
      this.format = format;
      this.callback = callback;
   }

   @Override
   public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // Uses the same packing as DatePickerCallbackListener: year * 10000 + (zero-based month + 1)
      // * 100 + day.
      int dateAsInt = year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth;
      Date newDate = AppUtils.intToDate(dateAsInt);
      this.textField.setText(this.format.format(newDate));
      this.callback.invoke(dateAsInt);
   }
}
