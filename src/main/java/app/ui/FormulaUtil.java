package app.ui;

import android.content.Context;
import android.view.Menu;
import android.widget.EditText;

import app.reflect.Checks;
import app.shape.EngineModel;
import com.zalvalor.pro.OutputLayout;

import java.util.Arrays;
import java.util.Locale;

/**
 * Small arithmetic and output helpers. Methods that take a CalcInput read its current value from
 * EngineModel on each call.
 */
public abstract class FormulaUtil {
   public static double expDeviation(double referenceRpm, double decayRate, double totalDrag) {
      // Returns totalDrag minus e to the power referenceRpm * decayRate. A zero exponent gives
      // totalDrag - 1.
      return totalDrag - Math.exp(referenceRpm * decayRate);
   }

   public static double multiplyAdd(double piRpm, double exhaustTemp, double boost, double offset) {
      return offset + piRpm * exhaustTemp * boost;
   }

   public static double readNumber(EditText field) {
      return AppUtils.parseDoubleSafe(field.getText().toString());
   }

   public static double scaleByConstant(CalcInput input, double weight, double constant) {
      return EngineModel.getValue(input) * weight * constant;
   }

   public static double divideByConstant(CalcInput input, double gear, double weight, double power) {
      // These are double divisions, so a zero input, gear or weight gives Infinity or NaN rather
      // than an exception.
      return power / (EngineModel.getValue(input) * gear * weight);
   }

   /**
    * Only the first argCount arguments are formatted. If argCount is larger than the array,
    * Arrays.copyOf pads the rest with nulls. The text is appended before the product is returned.
    */
   public static double logAndMultiply(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout _this, double leftFactor, double rightFactor) {
      _this.appendHtml(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return leftFactor * rightFactor;
   }

   public static Double scaleConstant(CalcInput input, double factor) {
      return EngineModel.getValue(input) * factor;
   }

   public static Double ratioOverConstant(CalcInput input, double numerator, double factor) {
      // This evaluates left to right as (numerator / value) * factor, not numerator / (value *
      // factor). For example, 10 / 2 * 5 = 25.
      return numerator / EngineModel.getValue(input) * factor;
   }

   public static String concat3(String a, String b, String c) {
      return new StringBuilder(a).append(b).append(c).toString();
   }

   public static String toLowerCaseChecked(Locale defaultLocale, String argName, String actualArgName, Locale locale, String functionName) {
      Checks.checkNotNullExpressionValue(defaultLocale, argName);
      // Lowercasing depends on the locale passed in. The default locale is only null-checked, not
      // used.
      String lowerCaseName = actualArgName.toLowerCase(locale);
      Checks.checkNotNullExpressionValue(lowerCaseName, functionName);
      return lowerCaseName;
   }

   /**
    * Registers c and returns a new empty category, so the caller must carry on with the returned
    * one.
    */
   public static UnitCategory addNewEntry(Conversions _this, UnitCategory c, String name) {
      _this.addConversion(c);
      return new UnitCategory(name);
   }

   public static void addRecord(double torque, String unit, UnitCategory target) {
      target.addItem(new UnitValue(torque, unit));
   }

   public static void showStringResource(Context context, int resId, String argName, ChartBuilder builder) {
      String name = context.getString(resId);
      Checks.checkNotNullExpressionValue(name, argName);
      builder.setTitle(name);
   }

   public static void setMenuItemsVisible(Menu menu, int firstItemId, boolean firstVisible, int secondItemId, boolean secondVisible) {
      // findItem returns null for an id not in the menu, which makes this throw.
      menu.findItem(firstItemId).setVisible(firstVisible);
      menu.findItem(secondItemId).setVisible(secondVisible);
   }

   /**
    * Lines are appended in parameter order, top first.
    */
   public static void logFourLines(OutputLayout outputLayout, String topLine, String secondLine, String thirdLine, String bottomLine) {
      outputLayout.appendRight(topLine);
      outputLayout.appendRight(secondLine);
      outputLayout.appendRight(thirdLine);
      outputLayout.appendRight(bottomLine);
   }

   public static void logFormatted(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout outputLayout) {
      outputLayout.appendRight(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
   }

   public static double ratioTimesConstant(CalcInput input, double numerator, double multiplier) {
      return numerator / EngineModel.getValue(input) * multiplier;
   }

   public static double logAndMultiplyJ(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout _this, double leftFactor, double rightFactor) {
      _this.appendAligned(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return leftFactor * rightFactor;
   }

   public static double constantOverTimes(CalcInput input, double divisor, double multiplier) {
      // Evaluated as (value / divisor) * multiplier.
      return EngineModel.getValue(input) / divisor * multiplier;
   }

   public static double logAndDivide(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double numerator, double denominator) {
      output.appendHtml(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return numerator / denominator;
   }

   public static double quotientByConstant(CalcInput input, double ratio, double torqueNm) {
      return torqueNm / (EngineModel.getValue(input) * ratio);
   }

   public static double logAndMultiplyK(Object[] formatArgs, int argCount, Locale locale, String format, OutputLayout output, double scale, double delta) {
      output.appendLeft(String.format(locale, format, Arrays.copyOf(formatArgs, argCount)));
      return scale * delta;
   }

   public static double sumOverDivisor(CalcInput input, double offset, double divisor) {
      // The offset is added before dividing, so (3 + 1) / 2 = 2.
      return (EngineModel.getValue(input) + offset) / divisor;
   }
}
