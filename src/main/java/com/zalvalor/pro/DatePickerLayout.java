/*
 * Builds a one-line date row: a label, a read-only date field that opens a picker on click, and an
 * optional extra button. The picker starts at the date given as a yyyymmdd number, or at today
 * when that number is not eight digits long. The field shows the date in the context's date format
 * only when the number is above zero.
 */
package com.zalvalor.pro;

import textfield.ClickHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Calendar;

import app.ui.AppUtils;
import app.ui.DatePickerClickListener2;

public final class DatePickerLayout extends LinearLayout {

  public static final int DATE_OFFSET = 0;

  /**
   * Creates a new {@code DatePickerLayout} object
   * with the specified context and attribute set.
   *
   * @param context the application context
   * @param attrs   the attribute set
   */
  public DatePickerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");

  }

  /**
   * Adds the date label and the date field to the layout.
   *
   * @param date      the date as yyyymmdd, or 0
   * @param showClear whether to add the button next to the field
   */
  public final void showDatePicker(int date, boolean showClear,
                                   Function1 textChangeMonitor) {
    String str = String.valueOf(date);
    Calendar dateEntry = Calendar.getInstance();

    int year;
    // All three parts use the same length test, so they either all come from the number or all
    // from today; zero, negative numbers and any length other than eight fall back to today's
    // Calendar fields.
    if (str.length() == 8) {
      String substring = str.substring(0, 4);
      Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
      year = Integer.parseInt(substring);
    } else {
      year = dateEntry.get(Calendar.YEAR);
    }

    int month;
    if (str.length() == 8) {
      String substring2 = str.substring(4, 6);
      Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
      // Calendar months count from zero, so month text "03" becomes 2.
      month = Integer.parseInt(substring2) - 1;
    } else {
      month = dateEntry.get(Calendar.MONTH);
    }


    int day;
    if (str.length() == 8) {
      String substring3 = str.substring(6, 8);
      Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
      day = Integer.parseInt(substring3);
    } else {
      day = dateEntry.get(Calendar.DAY_OF_MONTH);
    }

    TextView dateLabel = new TextView(getContext());
    dateLabel.setText("Date: ");
    dateLabel.setTextSize(18.0f);
    dateLabel.setGravity(8388627);
    dateLabel.setPadding(21, 5, 0, 10);
    dateLabel.setMinWidth(160);
    LayoutParams labelParams = new LayoutParams(-2, -2);
    labelParams.gravity = 48;
    addView(dateLabel, labelParams);

    EditText dateEditText = new EditText(getContext());
    dateEditText.setSingleLine();
    // Not focusable, so the keyboard does not open for typing; the date is set through the click
    // listener below.
    dateEditText.setFocusable(false);
    dateEditText.setTextSize(18.0f);
    LayoutParams editTextParams = new LayoutParams(-2, -2);
    Context context = getContext();
    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
    int rightMarginDp = 4;
    editTextParams.rightMargin = AppUtils.dpToPx(context, rightMarginDp);
    // With a weight of 2 and no weight on the other views, the field takes the row's free space.
    editTextParams.weight = 2;
    EditText editText = dateEditText;

    DateFormat formattedDate = android.text.format.DateFormat.getDateFormat(getContext());

    // A date above zero that is not eight digits long is still formatted here, while the picker
    // starts at today.
    if (date > 0) {
      int dateFormat = date;
      Object dateObject = AppUtils.intToDate(dateFormat);
      String formattedDateString = formattedDate.format(dateObject);
      editText.setText(formattedDateString);
    }
    int dateTime = 2131099752;
    editText.setTextColor(ContextCompat.getColor(getContext(), dateTime));

    // Set up onClick listeners
    addView(editText, editTextParams);
    // The listener gets the start year, the zero-based month and the day, along with the field,
    // the same date format and the text-change callback.
    DatePickerClickListener2 onClickListener = new DatePickerClickListener2(
            this, year, month, day, editText, formattedDate, textChangeMonitor);
    editText.setOnClickListener(onClickListener);

    // The button is added last, so it sits at the end of the row, after the field it is handed to.
    if (showClear) {

      Button clearButton = new Button(getContext());
      clearButton.setText(2131886413);

      LinearLayout.LayoutParams buttonLayoutParams =
              new LayoutParams(-2, -2);

      buttonLayoutParams.setMarginEnd(10);

      ClickHandler clickHandler = new ClickHandler(8, editText);
      clearButton.setOnClickListener(clickHandler);

      View buttonView = clearButton;

      LinearLayout.LayoutParams layoutParams = buttonLayoutParams;

      addView(buttonView, layoutParams);
    }
  }

}
