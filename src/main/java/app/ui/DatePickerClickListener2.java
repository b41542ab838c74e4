/*
 * Opens a date picker on each click, starting from a fixed year, month and day. The chosen date
 * goes to an EditTextDateListener, together with the target EditText, the DateFormat and a
 * callback.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.zalvalor.pro.DatePickerLayout;

import java.text.DateFormat;

public final class DatePickerClickListener2 implements View.OnClickListener {
    public final DatePickerLayout layout;
    public final int year;
    public final int month;
    public final int day;
    public final EditText field;
    public final DateFormat format;
    public final kotlin.jvm.internal.FunctionReferenceImpl callback;

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every click, so each opening starts from the stored year, month
        // and day rather than from the last pick. The month must be zero-based, as
        // DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(layout.getContext(),
                                                       new EditTextDateListener(field, format, (kotlin.jvm.functions.Function1) callback),
                                                       year,
                                                       month,
                                                       day);
        dialog.show();
    }

    /**
     * The callback must be a kotlin FunctionReferenceImpl; for any other Function1 the cast in the
     * body throws ClassCastException.
     */
    public DatePickerClickListener2 (DatePickerLayout layout_,
                                     int year_,
                                     int month_,
                                     int day_,
                                     EditText field_,
                                     DateFormat format_,
                                     kotlin.jvm.functions.Function1 callback_)
    {
        layout = layout_;
        year = year_;
        month = month_;
        day = day_;
        field = field_;
        format = format_;
        // Called when the date is set.
        callback = (kotlin.jvm.internal.FunctionReferenceImpl) callback_;
    }
}
