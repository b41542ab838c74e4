/*
 * Receives the date picked in a DatePickerDialog and shows it in one text field in the given
 * format. It then reports the date, with that field's index, to the updater callback.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Date;

public final class DatePickerCallbackListener implements DatePickerDialog.OnDateSetListener {
   public final EditText field;
   public final java.text.DateFormat format;
   public final EngineSpeedUpdater callback;
   public final int index;

   public DatePickerCallbackListener(EditText field, java.text.DateFormat format, EngineSpeedUpdater callback, int index) {
      super();
      this.field = field;
      this.format = format;
      this.callback = callback;
      this.index = index;
   }

   @Override
   public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // Packs the date as yyyymmdd digits. The picker's month is zero-based, so one is added
      // before computing year * 10000 + month * 100 + day.
      int dateAsInt = year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth;
      Date newDate = AppUtils.intToDate(dateAsInt);
      this.field.setText(this.format.format(newDate));
      this.callback.invoke(this.index, dateAsInt);
   }
}
