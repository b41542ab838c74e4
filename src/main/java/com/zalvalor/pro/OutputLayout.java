package com.zalvalor.pro;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;



import java.util.regex.Pattern;

import app.ui.AppUtils;
import app.format.Formatter;
import app.ui.FormulaUtil;
import app.ui.HelpLinkMovementMethod;


/**
 * A layout that shows calculator output as text lines and tables
 * and keeps an HTML copy of it.
 */
public final class OutputLayout extends LinearLayout {

    /**
     * HTML copy kept in parallel with the child views; every append must update both so printing
     * and display match.
     */
    public String html;
    public final int defaultTextSize;
    public int color;
    public final int stripeColor;
    public final String bgColorHex;
    public int textSize;
    public final int leftPadding;
    public boolean indent;
    public boolean breaks;
    public final int defaultColor;
    public TableLayout table;
    public TableRow row;

    public int rowCount;

    public OutputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.html = "";
        this.defaultTextSize = 14;
        this.color = Color.argb(222, 0, 0, 0);
        this.stripeColor = Color.argb(50, 128, 128, 128);
        this.bgColorHex = AppUtils.getRowColorHex(getContext());
        this.textSize = 14;
        this.breaks = true;
        Intrinsics.checkNotNullParameter(context, "context");

        // The constructor's color value is replaced by the resource color, which also becomes the
        // value that reset and setColor restore.
        int leftPadding = AppUtils.dpToPx(context, 10);
        this.leftPadding = leftPadding;
        int color = ContextCompat.getColor(context, 2131100444);
        this.defaultColor = color;
        this.color = color;

    }

    /**
     * Clear the layout and show the default message.
     *
     * @param layout The layout to clear
     */
    public static void showEmpty(OutputLayout layout) {
        layout.setText("");
    }

    /**
     * Clear the data displayed.
     */
    public final void reset() {
        // Only views, color, text size, indent, html and the open row are reset; breaks, table and
        // rowCount keep their values.
        removeAllViews();
        row = null;
        color = defaultColor;
        textSize = defaultTextSize;
        indent = false;
        html = "";
    }

    /**
     * Append the string resource to the
     * output.
     *
     * @param id The resource id
     */
    public final void appendRes(int id) {
        String str = getResources().getText(id).toString();
        appendHtml(str);
    }

    public final void appendHtml(String str) {

        Intrinsics.checkNotNullParameter(str, "str");
        TextView textView = new TextView(getContext());
        textView.setMaxLines(100);

        // Put the text after ": " and after each ", " on its own indented line.
        if (breaks) {
            // Only the first ": " is broken, while every ", " is; for example "Speed: 10, 20"
            // becomes "Speed:<br>&emsp;10<br>&emsp;20".
            int colon = str.indexOf(": ");
            if (colon >= 0) {
                int end = colon + 2;
                if (end < colon) {
                    throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + colon + ").");
                }
                str = str.substring(0, colon) + ":<br>&emsp;" + str.substring(end, str.length());
            }
            str = str.replace(", ", "<br>&emsp;");
        }

        if (indent) {
            str = "&emsp;" + str;
        }

        // The line breaks and indent are applied before both the display and the stored HTML, so
        // the two stay identical.
        textView.setText(HtmlCompat.fromHtml(str, 0));
        int color = this.color;
        textView.setTextColor(color);

        int textSize = this.textSize;
        textView.setTextSize(textSize);

        textView.setPadding(leftPadding, 0, 0, 0);
        textView.setMovementMethod(HelpLinkMovementMethod.INSTANCE);
        addView(textView);
        String previousHtml = html;

        html = Formatter.join(previousHtml, str, "<br>");
    }

    /**
     * Append the string resource to the
     * output in the alternate text color.
     *
     * @param id The resource id
     */
    public final void appendResInfo(int id) {
        String str = getResources().getText(id).toString();
        appendColored(str);
    }

    /**
     * Append the string to output in the alternate text color.
     *
     * @param str_ The text
     */
    public final void appendColored(String str_) {

        Intrinsics.checkNotNullParameter(str_, "string");

        // The alternate color applies only to this one line; afterwards the color is set to the
        // default, not to the color that was active before the call.
        int color = ContextCompat.getColor(getContext(), 2131100445);
        this.color = color;
        String str = str_;
        appendHtml(str);


        int defaultColor = this.defaultColor;

        setColor(defaultColor);

        // Each colored message is followed by a small blank spacer line.
        appendBlankLine(10);
    }

    /**
     * Set the text in the layout, replacing any old data.
     *
     * @param string The new text to set
     */
    public final void setText(String string) {
        reset();
        int message;
        // Empty input shows a fixed resource message in the alternate color instead of an empty
        // line.
        if (string.length() == 0) {
            message = 2131886241;
            appendResInfo(message);
        } else {
            appendColored(string);
        }
    }

    /**
     * Return the raw HTML for the output so far, without links.
     *
     * @return The raw HTML string
     */
    public final String getHtml() {

        String htmlCopy = html;
        // The non-greedy pattern removes each opening and closing link tag but keeps the link
        // text; for example '<a href="x">Help</a>' becomes "Help".
        Pattern pattern = Pattern.compile("<a.*?>|</a>");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Intrinsics.checkNotNullParameter(htmlCopy, "input");
        String text = pattern.matcher(htmlCopy).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(text, "replaceAll(...)");
        return text;
    }

    /**
     * Append "Working" text to output.
     */
    public final void showProgress() {
        // Clears any earlier output first, so the progress text and spinner are the only content.
        reset();
        textSize = 18;
        String working = "<i>Working...</i>";
        appendHtml(working);
        int defaultTextSize = this.defaultTextSize;
        textSize = defaultTextSize;

        ProgressBar progressBar = new ProgressBar(getContext());
        addView(progressBar);
    }

    /**
     * Append a blank line.
     *
     * @param textSize Text size for line
     */
    public final void appendBlankLine(int textSize) {
        int textSize0 = this.textSize;
        this.textSize = textSize;
        String text = "";
        appendHtml(text);
        // The previous text size is restored, so a blank line never changes later text.
        this.textSize = textSize0;
    }

    /**
     * Append the text, aligned appropriately.
     *
     * @param text The text to append
     */
    public final void appendAligned(String text) {
        Intrinsics.checkNotNullParameter(text, "str");
        char first;
        Object value = text;
        // Empty text is treated as a space, so it aligns like ordinary text.
        if (((String) value).length() == 0) {
            first = ' ';
        } else {
            Object value2 = text;
            first = ((String) value2).charAt(0);
        }

        int gravity;
        // Text starting with a digit or minus sign uses the same gravity as appendRight;
        // everything else uses the same as appendLeft.
        if (Character.isDigit(first) ||  first == '-') {
            gravity = 8388613;
        } else {
            gravity = 8388611;
        }
        int col = 0;
        String str = text;
        appendCell(col, gravity, str);
    }

    /**
     * Append the text, justified leftish.
     *
     * @param text The text to append.
     */
    public final void appendLeft(String text) {
        Intrinsics.checkNotNullParameter(text, "str");
        int width = 0;
        int gravity = 8388611;
        appendCell(width, gravity, text);
    }

    /**
     * Append the text, justified rightish.
     *
     * @param text The text to append.
     */
    public final void appendRight(String text) {
        Intrinsics.checkNotNullParameter(text, "str");
        int width = 0;
        int gravity = 8388613;
        appendCell(width, gravity, text);
    }

    /**
     * Append text to current table row.
     *
     * @param colspan The number of columns to span
     * @param gravity The gravity setting
     * @param text    The text to append
     */
    public final void appendCell(int colspan, int gravity, String text) {
        Intrinsics.checkNotNullParameter(text, "str");
        // A cell with no open row starts one, which closes and adds any previous row first.
        if (row == null) {
            startRow();
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(-2, -2);
        // The view spans columns only for values above 1, while the HTML writes a colspan for any
        // value above 0, so 1 appears in HTML only.
        if (colspan > 1) {
            params.span = colspan;
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(color);
        textView.setText(text);
        textView.setPadding(10, 0, 30, 0);
        textView.setGravity(gravity);
        if (row != null) {
            row.addView(textView, params);
        }
        // Cells using the appendRight gravity are wrapped for right alignment in the HTML copy;
        // other gravities are written as plain text.
        String cell = gravity == 8388613 ? FormulaUtil.concat3("<p align=\"right\">", text, "</p>") : text;
        String colspanAttr = colspan > 0 ? " colspan=\"" + colspan + "\"" : "";
        html = html + "<td" + colspanAttr + ">" + cell + "</td>";
    }

    /**
     * Start a table row.
     */
    public final void startRow() {
        TableRow previousRow = row;
        if (previousRow != null) {
            TableLayout temporaryTable = table;
            if (temporaryTable != null) {
                // A row joins the table only when the next row starts or the table finishes, not
                // when its cells are added.
                temporaryTable.addView(previousRow);
            }
            String str = html;
            String str3 = "</tr>";

            html = Formatter.append(str, str3);
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(-2, -2);
        row = new TableRow(getContext());
        row.setLayoutParams(params);
        int rowCount = this.rowCount + 1;

        this.rowCount = rowCount;


        int rowNumber = rowCount;
        String previousHtml = html;

        String rowStart;
        // Rows are numbered from 1 after startTable, so rows 1, 3 and 5 get the stripe color and
        // the even rows stay plain.
        if (rowNumber % 2 == 1) {
            if (row != null) {
                int stripeColour = this.stripeColor;
                row.setBackgroundColor(stripeColour);
            }
            String open = "<tr bgcolor=\"";
            String colorHex = bgColorHex;
            String close = "\">";
            rowStart = Formatter.finish(new StringBuilder(open), colorHex, close);
        } else {
            rowStart = "<tr>";
        }
        html = Formatter.append(previousHtml, rowStart);
    }

    /**
     * Finish a table.
     */
    public final void finishTable() {
        String _location = "tableFinish";
        // With no table or no open row, this logs and returns without closing the HTML table.
        if (table == null) {
            String message = "No table layout";
            AppUtils.appendLog(_location, message);
            return;
        }
        if (row == null) {
            String message = "Table not started";
            AppUtils.appendLog(_location, message);
            return;
        }
        // The table sits inside a horizontal scroller so that wide tables scroll sideways instead
        // of being clipped.
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        if (table != null) {

            TableRow rowCopy = row;
            table.addView(rowCopy);
        }
        scrollView.addView(table, params);
        addView(scrollView);
        // Clearing the row means the next appendCell starts a new row.
        row = null;
        String _html = html;
        String end = "</tr></table>";
        html = Formatter.append(_html, end);
    }

    /**
     * Starts a table
     */
    public final void startTable() {
        // A spacer line is added only when something is already shown above the table.
        if (getChildCount() > 0) {
            int number = 5;
            appendBlankLine(number);
        }
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(-2, -2);
        table = new TableLayout(getContext());
        table.setLayoutParams(params);
        if (table != null) {
            table.setStretchAllColumns(true);
        }
        // Resetting the count makes striping start with the first row of every table.
        rowCount = 0;
        String origin = "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">";
        String beginning = html;
        html = Formatter.append(beginning, origin);
        // A first row is opened right away, so cells can be appended without calling startRow.
        startRow();
    }

    public final void setBreaks(boolean xbreaks) {
        breaks = xbreaks;
    }

    public final void setColor(int c) {
        color = c;
        int whiteColor = -1;
        // Opaque white, which is -1 as an int ARGB value, is replaced by the default text color.
        if (c == whiteColor) {
            int def = defaultColor;
            color = def;
        }
    }

    public final void setIndent(boolean xindent) {
        indent = xindent;
    }

    public final void addText(String str) { appendHtml(str); }
    public final void addLine(String str) { appendHtml(str); }
    public final void notifyListeners(String str) { appendHtml(str); }
    public final void beginTable() { startTable(); }
    public final void beginRow() { startRow(); }
    public final void newRow() { startRow(); }
    public final void endTable() { finishTable(); }
    public final void addSpace(int textSize) { appendBlankLine(textSize); }
    public final void addTextCell(String text) { appendLeft(text); }
    public final void addNumberCell(String text) { appendRight(text); }
    public final void addHeader(String text) { appendRight(text); }
    public final void appendLabel(String text) { appendAligned(text); }
    public final void addCell(String text) { appendAligned(text); }
    public final void clearContent() { reset(); }
    public static void resetWith(OutputLayout layout) { showEmpty(layout); }
}
