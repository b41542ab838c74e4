/*
 * Stateless static helpers shared by the calculator pages. Input arithmetic reads the input's
 * current value through EngineModel.getValue at call time and combines it with the given numbers.
 * Format helpers run String.format on the first argCount arguments and send the text to an
 * OutputLayout line, cell or side column, or to a TextView. The rest join strings, find views,
 * remap Statistics fields and place points on circles. Most public methods are aliases that
 * forward to one core method, so changing a core changes every alias with it.
 */
package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import com.zalvalor.pro.OutputLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class FormulaUtil {
   /**
    * Returns totalDrag minus e raised to referenceRpm * decayRate. With a zero rate the
    * exponential is 1, so a totalDrag of 2.0 gives 1.0.
    */
   public static double expDeviation(double referenceRpm, double decayRate, double totalDrag) {
      return totalDrag - Math.exp(referenceRpm * decayRate);
   }

   /**
    * Returns offset + piRpm * exhaustTemp * boost, e.g. 2 * 3 * 4 + 1 = 25; evaluate forwards
    * here.
    */
   public static double multiplyAdd(double piRpm, double exhaustTemp, double boost, double offset) {
      return offset + piRpm * exhaustTemp * boost;
   }

   /**
    * Parses the field's current text through AppUtils.parseDoubleSafe, so what bad or empty text
    * yields is up to that helper.
    */
   public static double readNumber(EditText field) {
      return AppUtils.parseDoubleSafe(field.getText().toString());
   }

   /**
    * Returns v * weight * constant, with v read at call time.
    */
   public static double scaleByConstant(CalcInput input, double weight, double constant) {
      return EngineModel.getValue(input) * weight * constant;
   }

   /**
    * Returns power / (v * gear * weight). A zero v, gear or weight gives an infinite or NaN result
    * in double arithmetic rather than an exception.
    */
   public static double divideByConstant(CalcInput input, double gear, double weight, double power) {
      return power / (EngineModel.getValue(input) * gear * weight);
   }

   /**
    * Appends the formatted text as an HTML line before returning leftFactor * rightFactor, so the
    * text is appended even when the caller ignores the product.
    */
   public static double logAndMultiply(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout _this, double leftFactor, double rightFactor) {
      _this.appendHtml(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return leftFactor * rightFactor;
   }

   /**
    * Same as scaled, but boxed in a Double.
    */
   public static Double scaleConstant(CalcInput input, double factor) {
      return EngineModel.getValue(input) * factor;
   }

   /**
    * Evaluated left to right as (numerator / v) * factor, e.g. 50 / 200 * 100 = 25, then boxed.
    */
   public static Double ratioOverConstant(CalcInput input, double numerator, double factor) {
      return numerator / EngineModel.getValue(input) * factor;
   }

   /**
    * A null a throws NullPointerException in the StringBuilder constructor, while a null b or c is
    * appended as "null".
    */
   public static String concat3(String a, String b, String c) {
      return new StringBuilder(a).append(b).append(c).toString();
   }

   /**
    * Only locale is used for lowering. defaultLocale is just checked for null, with argName as the
    * failure message, and functionName names the result in its own null check.
    */
   public static String toLowerCaseChecked(Locale defaultLocale, String argName, String actualArgName, Locale locale, String functionName) {
      Intrinsics.checkNotNullExpressionValue(defaultLocale, argName);
      String lowerCaseName = actualArgName.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(lowerCaseName, functionName);
      return lowerCaseName;
   }

   /**
    * Hands the finished category c to the Conversions list and returns a new category named name,
    * so a caller can chain one category after another.
    */
   public static UnitCategory addNewEntry(Conversions _this, UnitCategory c, String name) {
      _this.addConversion(c);
      return new UnitCategory(name);
   }

   /**
    * Adds one value with its unit name to target; addUnit forwards here with the same arguments.
    */
   public static void addRecord(double torque, String unit, UnitCategory target) {
      target.addItem(new UnitValue(torque, unit));
   }

   public static void addUnit(double factor, String unit, UnitCategory target) {
      addRecord(factor, unit, target);
   }

   /**
    * Resolves the string resource, checks it for null under argName, and sets it as the builder's
    * title.
    */
   public static void showStringResource(Context context, int resId, String argName, ChartBuilder builder) {
      String name = context.getString(resId);
      Intrinsics.checkNotNullExpressionValue(name, argName);
      builder.setTitle(name);
   }

   /**
    * Menu.findItem returns null for an unknown id, so an id missing from the menu throws
    * NullPointerException. The first item is changed before the second is looked up.
    */
   public static void setMenuItemsVisible(Menu menu, int firstItemId, boolean firstVisible, int secondItemId, boolean secondVisible) {
      menu.findItem(firstItemId).setVisible(firstVisible);
      menu.findItem(secondItemId).setVisible(secondVisible);
   }

   /**
    * Makes four appendRight calls in argument order, top to bottom.
    */
   public static void logFourLines(OutputLayout outputLayout, String topLine, String secondLine, String thirdLine, String bottomLine) {
      outputLayout.appendRight(topLine);
      outputLayout.appendRight(secondLine);
      outputLayout.appendRight(thirdLine);
      outputLayout.appendRight(bottomLine);
   }

   /**
    * Like appendFormatted, but writes to the right-hand column through appendRight.
    */
   public static void logFormatted(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout outputLayout) {
      outputLayout.appendRight(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
   }

   /**
    * Same arithmetic as ratioOverConstant, unboxed: 30 / 120 * 100 = 25.
    */
   public static double ratioTimesConstant(CalcInput input, double numerator, double multiplier) {
      return numerator / EngineModel.getValue(input) * multiplier;
   }

   /**
    * Adds the text as an aligned table cell rather than an HTML line, then returns the product.
    */
   public static double logAndMultiplyJ(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout _this, double leftFactor, double rightFactor) {
      _this.appendAligned(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return leftFactor * rightFactor;
   }

   /**
    * Returns (v / divisor) * multiplier, e.g. 95 / 100 * 100 = 95.
    */
   public static double constantOverTimes(CalcInput input, double divisor, double multiplier) {
      return EngineModel.getValue(input) / divisor * multiplier;
   }

   /**
    * Logs before dividing. A zero denominator returns Infinity or NaN rather than throwing.
    */
   public static double logAndDivide(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double numerator, double denominator) {
      output.appendHtml(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return numerator / denominator;
   }

   /**
    * Returns torqueNm / (v * ratio); a v or ratio of 0 gives Infinity or NaN.
    */
   public static double quotientByConstant(CalcInput input, double ratio, double torqueNm) {
      return torqueNm / (EngineModel.getValue(input) * ratio);
   }

   /**
    * Sends the text to the left-hand column through appendLeft.
    */
   public static double logAndMultiplyK(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double scale, double delta) {
      output.appendLeft(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return scale * delta;
   }

   /**
    * Returns (v + offset) / divisor, e.g. (90 + 10) / 4 = 25.
    */
   public static double sumOverDivisor(CalcInput input, double offset, double divisor) {
      return (EngineModel.getValue(input) + offset) / divisor;
   }

   // Formats the first argCount arguments and adds the text to a layout or view. The name says
   // where the text goes: a line of its own (appendHtml), a table cell (appendAligned) or text set
   // on a TextView.
   private static String format(Object[] formatArgs, int argCount, Locale locale, String format) {
      // Arrays.copyOf trims the array to argCount, or pads it with nulls when argCount is larger,
      // so extra format specifiers print "null".
      return String.format(locale, format, Arrays.copyOf(formatArgs, argCount));
   }

   /**
    * The core of the HTML line helpers: one appendHtml call per use.
    */
   public static void appendFormatted(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      output.appendHtml(format(formatArgs, argCount, locale, format));
   }

   /**
    * appendFormattedLine and the six methods below it only forward to appendFormatted.
    */
   public static void appendFormattedLine(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void appendFormattedPair(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void appendHtmlFormatted(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void addLine(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void addFormatted(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void formatAndAppend(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void appendLine(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendFormatted(formatArgs, argCount, locale, format, output);
   }

   /**
    * The core of the cell helpers: adds one aligned cell and leaves the row open.
    */
   public static void appendAlignedFormatted(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      output.appendAligned(format(formatArgs, argCount, locale, format));
   }

   /**
    * The plain cell aliases here and below add a cell and leave the row open; only the three that
    * call startRow close it.
    */
   public static void addCell(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void addFormattedCell(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   /** The last cell of a table row: the next cell starts a new row. */
   public static void addFormattedLastCell(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
      output.startRow();
   }

   public static void appendCell(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   /**
    * Adds a cell only; no startRow follows it.
    */
   public static void appendLastCell(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void appendFormattedCell(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   public static void appendFormattedValue(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   /** The last cell of a table row: the next cell starts a new row. */
   public static void appendFormattedPercent(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
      output.startRow();
   }

   public static void appendStat(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   /** The last cell of a table row: the next cell starts a new row. */
   public static void appendStatAlt(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
      output.startRow();
   }

   public static void logFormattedValue(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output) {
      appendAlignedFormatted(formatArgs, argCount, locale, format, output);
   }

   /**
    * setText replaces whatever text the view held. setFormatted and setFormattedText forward here.
    */
   public static void formatInto(Object[] formatArgs, int argCount, Locale locale, String format, TextView view) {
      view.setText(format(formatArgs, argCount, locale, format));
   }

   public static void setFormatted(Object[] formatArgs, int argCount, Locale locale, String format, TextView view) {
      formatInto(formatArgs, argCount, locale, format, view);
   }

   public static void setFormattedText(Object[] formatArgs, int argCount, Locale locale, String format, TextView view) {
      formatInto(formatArgs, argCount, locale, format, view);
   }

   /** Appends the formatted line and returns leftFactor * rightFactor, as logAndMultiply. */
   public static double appendAndScale(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double leftFactor, double rightFactor) {
      return logAndMultiply(formatArgs, argCount, locale, format, output, leftFactor, rightFactor);
   }

   /**
    * Same as appendAndScale: this method and appendScaled both forward to logAndMultiply.
    */
   public static double appendHtmlAndScale(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double leftFactor, double rightFactor) {
      return logAndMultiply(formatArgs, argCount, locale, format, output, leftFactor, rightFactor);
   }

   public static double appendScaled(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double leftFactor, double rightFactor) {
      return logAndMultiply(formatArgs, argCount, locale, format, output, leftFactor, rightFactor);
   }

   /** Adds the formatted table cell and returns leftFactor * rightFactor. */
   public static double addCellAndConvert(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double leftFactor, double rightFactor) {
      // The cell is added before the product is returned, and the row stays open.
      return logAndMultiplyJ(formatArgs, argCount, locale, format, output, leftFactor, rightFactor);
   }

   /**
    * This method and the three below forward all four strings to logFourLines, in order.
    */
   public static void addHeaders(OutputLayout output, String first, String second, String third, String fourth) {
      logFourLines(output, first, second, third, fourth);
   }

   public static void addNumberCells(OutputLayout output, String first, String second, String third, String fourth) {
      logFourLines(output, first, second, third, fourth);
   }

   public static void appendRightCells(OutputLayout output, String first, String second, String third, String fourth) {
      logFourLines(output, first, second, third, fourth);
   }

   public static void appendCells(OutputLayout output, String first, String second, String third, String fourth) {
      logFourLines(output, first, second, third, fourth);
   }

   // String joining.
   public static String append(String a, String b) {
      // The + operator joins a null operand as the text "null", as in every + helper here.
      return a + b;
   }

   public static String concat(String a, String b) {
      return a + b;
   }

   /**
    * The three-string overload goes through concat3, unlike the two-string one.
    */
   public static String concat(String a, String b, String c) {
      return concat3(a, b, c);
   }

   public static String concat2(String a, String b) {
      return a + b;
   }

   public static String concatStrings(String a, String b) {
      return a + b;
   }

   public static String withSuffix(String a, String b) {
      return a + b;
   }

   /** Plain concatenation: the directory path is expected to end with its separator. */
   public static String join(String a, String b) {
      return a + b;
   }

   public static String join(String a, String b, String c) {
      return concat3(a, b, c);
   }

   public static String joinPath(String a, String b) {
      return a + b;
   }

   public static String concatAll(String a, String b, String c, String d) {
      return a + b + c + d;
   }

   /**
    * The int is written in decimal, e.g. "Gear " and 3 give "Gear 3"; concatWithInt does the same.
    */
   public static String concatInt(String a, int b) {
      return a + b;
   }

   public static String concatWithInt(String a, int b) {
      return a + b;
   }

   /**
    * Appends a and b to the caller's builder and returns its whole contents, including anything
    * already in it. The builder stays changed.
    */
   public static String finish(StringBuilder sb, String a, String b) {
      sb.append(a);
      sb.append(b);
      return sb.toString();
   }

   public static String appendTo(StringBuilder sb, String a, String b) {
      return finish(sb, a, b);
   }

   /**
    * The void overload appends three strings and returns nothing; appendAll, appendParts and u
    * forward here.
    */
   public static void appendTo(StringBuilder sb, String a, String b, String c) {
      sb.append(a);
      sb.append(b);
      sb.append(c);
   }

   public static void appendAll(StringBuilder sb, String a, String b, String c) {
      appendTo(sb, a, b, c);
   }

   public static void appendParts(StringBuilder sb, String a, String b, String c) {
      appendTo(sb, a, b, c);
   }

   public static void u(StringBuilder sb, String a, String b, String c) {
      appendTo(sb, a, b, c);
   }

   /**
    * lowerCase and lowerCased both forward to toLowerCaseChecked unchanged.
    */
   public static String lowerCase(Locale defaultLocale, String argName, String actualArgName, Locale locale, String functionName) {
      return toLowerCaseChecked(defaultLocale, argName, actualArgName, locale, functionName);
   }

   public static String lowerCased(Locale defaultLocale, String argName, String actualArgName, Locale locale, String functionName) {
      return toLowerCaseChecked(defaultLocale, argName, actualArgName, locale, functionName);
   }

   /**
    * parseInput and readValue both forward to readNumber.
    */
   public static double parseInput(EditText field) {
      return readNumber(field);
   }

   public static double readValue(EditText field) {
      return readNumber(field);
   }

   /**
    * Shows the view with id layoutId inside root (visibility 0 is VISIBLE) and returns its child
    * with id childId.
    */
   public static View showAndFind(View root, int layoutId, int visibility, int childId) {
      // findViewById returns null when root has no view with layoutId, and the next line then
      // throws.
      View view = root.findViewById(layoutId);
      view.setVisibility(visibility);
      // The child is searched under the view just shown, not under root.
      return view.findViewById(childId);
   }

   /**
    * This method and the nine below only call showAndFind; none of them inflates or creates a
    * view, whatever its name.
    */
   public static View showAndFindView(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View revealAndFind(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View findText(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View findTextView(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View findView(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View findChildView(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View findOrDefault(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View findOrInflate(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View getOrCreateView(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   public static View showChildAndFind(View root, int layoutId, int visibility, int childId) {
      return showAndFind(root, layoutId, visibility, childId);
   }

   /**
    * Summary statistics as the compression test, power curve and EV torque curve tables read them:
    * there the first commit names the fields by the rows they fill (median = average, mode =
    * median, q1 / q3 = lowest / highest, iqr = range, min = sum, mean = deviation, sum = variance).
    * Sorts the array in place.
    */
   public static Statistics computeStatistics(double[] values) {
      Statistics s = statistics(values);
      // A fresh Statistics takes the remapped values, and fields not assigned here keep their
      // defaults in the result.
      Statistics rows = new Statistics();
      rows.median = s.mean;
      rows.mode = s.median;
      rows.q1 = s.min;
      rows.q3 = s.max;
      rows.iqr = s.range;
      rows.min = s.sum;
      rows.mean = s.deviation;
      rows.sum = s.variance;
      return rows;
   }

   /**
    * Alias of computeStatistics, with the same field remapping.
    */
   public static Statistics computeStats(double[] values) {
      return computeStatistics(values);
   }

   /** As the fuel and electricity tables read them: median = average, mode = median, the rest by name. */
   public static Statistics statsOf(double[] values) {
      Statistics s = statistics(values);
      double mean = s.mean;
      // mode must take median before median is overwritten. For example, a mean of 4 and a median
      // of 3 come out as median 4 and mode 3, with mean left as is.
      s.mode = s.median;
      s.median = mean;
      return s;
   }

   /** Summary statistics of the values under their own names; sorts the array in place. */
   public static Statistics statistics(double[] values) {
      Statistics statistics = new Statistics();
      // The values go straight to Statistics.computeStatistics; nothing is copied here.
      statistics.computeStatistics(values);
      return statistics;
   }

   /** Logs "first + index + second + size" under the tag, e.g. "Unexpected index 5 size 3". */
   public static void logUnexpected(String first, int index, String second, int size, String tag) {
      AppUtils.appendLog(tag, first + index + second + size);
   }

   /**
    * logUnexpectedIndex and logMismatch below both forward to logUnexpected.
    */
   public static void logUnexpectedIndex(String first, int index, String second, int size, String tag) {
      logUnexpected(first, index, second, size, tag);
   }

   public static void logMismatch(String first, int index, String second, int size, String tag) {
      logUnexpected(first, index, second, size, tag);
   }

   /** The exception for an entry that the caller did not expect to find. */
   public static RuntimeException unexpectedEntry(Iterator it) {
      // it.next() consumes the entry and throws NoSuchElementException if none is left. The
      // exception is returned, not thrown, so callers write throw unexpectedEntry(it).
      return new IllegalStateException("Unexpected entry " + it.next());
   }

   // Geometry: the point at the given angle (radians) and distance from a centre, in screen
   // coordinates (y grows downward, as Canvas.drawArc angles).
   public static double pointX(double angle, double radius, double center) {
      // For example, angle 0, radius 30 and center 100 give 130.
      return center + radius * Math.cos(angle);
   }

   public static double pointY(double angle, double radius, double center) {
      return center + radius * Math.sin(angle);
   }

   /**
    * arcX and arcY forward to pointX and pointY.
    */
   public static double arcX(double angle, double radius, double center) {
      return pointX(angle, radius, center);
   }

   public static double arcY(double angle, double radius, double center) {
      return pointY(angle, radius, center);
   }

   // Input arithmetic; v is the current value of the input.
   /** v * factor. */
   public static double scaled(CalcInput input, double factor) {
      // Returns v * factor; scaledValue and inputTimes below forward here.
      return EngineModel.getValue(input) * factor;
   }

   public static double scaledValue(CalcInput input, double factor) {
      return scaled(input, factor);
   }

   public static double inputTimes(CalcInput input, double factor) {
      return scaled(input, factor);
   }

   /** v * multiplier / divisor, e.g. scaledValue(RPM, 2 pi, 60) is rad/s. */
   public static double scaledValue(CalcInput input, double multiplier, double divisor) {
      // Multiplies before dividing, e.g. 3000 rpm with 2 pi over 60 gives about 314.2.
      return EngineModel.getValue(input) * multiplier / divisor;
   }

   /**
    * This method and the twelve below return scaledValue unchanged, whatever their names.
    */
   public static double scaledInput(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double scaleInput(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double scaleValue(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double scaledPercent(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double scaledRatio(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double referenceRatio(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double convert(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double valueTimesOver(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double interpolate(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double lookup(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double lookupCurve(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double parasiticRate(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   public static double pistonSpeed(CalcInput input, double multiplier, double divisor) {
      return scaledValue(input, multiplier, divisor);
   }

   /** v * a * b. */
   public static double productOf(CalcInput input, double a, double b) {
      // Evaluated as (v * a) * b; inputProduct, multiplyValue and valueProduct forward here.
      return EngineModel.getValue(input) * a * b;
   }

   public static double inputProduct(CalcInput input, double a, double b) {
      return productOf(input, a, b);
   }

   public static double multiplyValue(CalcInput input, double a, double b) {
      return productOf(input, a, b);
   }

   public static double valueProduct(CalcInput input, double a, double b) {
      return productOf(input, a, b);
   }

   /** v * factor + offset. */
   public static double multiplyAdd(CalcInput input, double factor, double offset) {
      // An overload taking an input, distinct from the four-double multiplyAdd. For example, v 20,
      // factor 1.8 and offset 32 give 68.
      return EngineModel.getValue(input) * factor + offset;
   }

   /**
    * This method and the five below forward to multiplyAdd unchanged; valueOrDefault applies no
    * default of its own.
    */
   public static double valueTimesPlus(CalcInput input, double factor, double offset) {
      return multiplyAdd(input, factor, offset);
   }

   public static double addScaled(CalcInput input, double factor, double offset) {
      return multiplyAdd(input, factor, offset);
   }

   public static double productPlus(CalcInput input, double factor, double offset) {
      return multiplyAdd(input, factor, offset);
   }

   public static double pressureAdjustedTemp(CalcInput input, double factor, double offset) {
      return multiplyAdd(input, factor, offset);
   }

   public static double valueFor(CalcInput input, double factor, double offset) {
      return multiplyAdd(input, factor, offset);
   }

   public static double valueOrDefault(CalcInput input, double factor, double offset) {
      return multiplyAdd(input, factor, offset);
   }

   /** v * factor - offset. */
   public static double valueTimesMinus(CalcInput input, double factor, double offset) {
      // For example, v 10, factor 2 and offset 5 give 15; offsetFromCenter and dishVolume forward
      // here.
      return EngineModel.getValue(input) * factor - offset;
   }

   public static double offsetFromCenter(CalcInput input, double factor, double offset) {
      return valueTimesMinus(input, factor, offset);
   }

   public static double dishVolume(CalcInput input, double factor, double offset) {
      return valueTimesMinus(input, factor, offset);
   }

   /** base - v * factor, e.g. lookupOr(DRIVETRAINLOSS, 0.01, 1) is the fraction left. */
   public static double scaledOffset(CalcInput input, double factor, double base) {
      // For example, a DRIVETRAINLOSS of 15 gives 1 - 15 * 0.01 = 0.85.
      return base - EngineModel.getValue(input) * factor;
   }

   public static double lookupOr(CalcInput input, double factor, double base) {
      return scaledOffset(input, factor, base);
   }

   /** base - v * 0.5 and base + v * 0.5: the cam lobe centre positions on the diagram. */
   public static double inputAngle(CalcInput input, double factor, double base) {
      // With base 270 and factor 0.5, an input of 110 gives 270 - 55 = 215, and
      // inputAngleSecondary gives 270 + 55 = 325.
      return scaledOffset(input, factor, base);
   }

   public static double inputAngleSecondary(CalcInput input, double factor, double base) {
      return base + EngineModel.getValue(input) * factor;
   }

   /** Rotation terms: x + v * sin and x - v * sin. */
   public static double interpolatePositive(CalcInput input, double sin, double x) {
      // Shifts x by v * sin: up here, down in interpolateNegative.
      return x + EngineModel.getValue(input) * sin;
   }

   public static double interpolateNegative(CalcInput input, double sin, double x) {
      return x - EngineModel.getValue(input) * sin;
   }

   /** numerator / v * multiplier, e.g. a share of the input in percent. */
   public static double percentOf(CalcInput input, double numerator, double multiplier) {
      // For example, 30 / 120 * 100 = 25; perValueScaled forwards the same way.
      return ratioTimesConstant(input, numerator, multiplier);
   }

   public static double perValueScaled(CalcInput input, double numerator, double multiplier) {
      return ratioTimesConstant(input, numerator, multiplier);
   }

   /** a * b / v. */
   public static double productOverInput(CalcInput input, double a, double b) {
      // A zero input gives Infinity or NaN.
      return a * b / EngineModel.getValue(input);
   }

   /** v / divisor * multiplier, e.g. measured over computed in percent. */
   public static double scaledQuotient(CalcInput input, double divisor, double multiplier) {
      // Forwards to constantOverTimes with its arguments in the same order.
      return constantOverTimes(input, divisor, multiplier);
   }

   /** dividend / (v * factor). */
   public static double quotient(CalcInput input, double factor, double dividend) {
      // Forwards to quotientByConstant, as do combineWithInput and barRate. For example, v 2 and
      // factor 3 with dividend 300 give 300 / 6 = 50.
      return quotientByConstant(input, factor, dividend);
   }

   public static double combineWithInput(CalcInput input, double factor, double dividend) {
      return quotientByConstant(input, factor, dividend);
   }

   public static double barRate(CalcInput input, double factor, double dividend) {
      return quotientByConstant(input, factor, dividend);
   }

   /** (v + offset) / divisor. */
   public static double spanStep(CalcInput input, double offset, double divisor) {
      // For example, (6500 - 500) / 6 = 1000 with an offset of -500.
      return sumOverDivisor(input, offset, divisor);
   }

   /** offset + a * b * c, as multiplyAdd. */
   public static double evaluate(double a, double b, double c, double offset) {
      // The arguments keep their order, so the result is offset + a * b * c.
      return multiplyAdd(a, b, c, offset);
   }

   /** total - a * b * c: takes a percentage loss of a off the running total. */
   public static double accumulateLoss(double a, double b, double c, double total) {
      // For example, total 200 with a 15, b 0.01 and c 200 gives 200 - 30 = 170.
      return total - a * b * c;
   }

   public static double torqueAt(double rpm) {
      // Reads the torque at rpm from MaintenanceData's static calcTorque; no curve instance is
      // passed.
      return MaintenanceData.calcTorque(rpm);
   }
}
