/*
 * Builds chart series for one vehicle calculation at a time. Each public method reads its inputs
 * from EngineModel.getValue or from the VehicleCalculator, converts them to metric when the metric
 * flag is set, and appends points through addLineEntry or addBarEntry under fixed data-set
 * indices. After the points, the method registers one labelled data set per index, in index order,
 * and writes the axis caption to xAxisLabel. The entry lists are addressed by position, so they
 * must already hold a list for every index a method uses. When the inputs cannot produce a chart,
 * the method stores a message in errorMessage and adds no points.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import app.shape.EngineModel;

import java.util.ArrayList;

public class ChartBuilder2 {
   /**
    * Used only to look up the string resource placed in errorMessage when payment or acceleration
    * inputs are rejected.
    */
   public final Context context;
   /**
    * Receives the x-axis caption, which each chart method overwrites once its series have been
    * added successfully.
    */
   public final TextView xAxisLabel;
   public final ChartHost host;
   /**
    * When true, readings are multiplied into metric units and the labels switch to metric text.
    * When false, each scale factor is 1 or the plain label multiplier.
    */
   public final boolean metric;
   /**
    * Supplies the per-angle, per-speed and per-rpm values that the driveshaft, top-speed,
    * acceleration and efficiency charts sample.
    */
   public final VehicleCalculator calculator;
   /**
    * Set to a resource string or literal text only when a chart cannot be built; on that path no
    * entries or data sets are added.
    */
   public String errorMessage;
   public t0.a_2 barChart;
   public t0.d_2 lineChart;
   /**
    * One list of points per line data set: the list at position i holds the points of data set i,
    * and addLineEntry casts each element to ArrayList.
    */
   public ArrayList lineEntries;
   /**
    * Bar counterpart of lineEntries, filled by the two tread bar charts through addBarEntry.
    */
   public ArrayList barEntries;

   /**
    * Draws the twelve tread readings as bars, one data set per wheel, with three consecutive x
    * slots per wheel (0–2, 3–5, 6–8, 9–11) so that no two bars share an x position. In metric mode
    * each reading is multiplied by 25.4 to turn inches into millimetres; for example, 0.25 becomes
    * 6.35.
    */
   public final void tireTreadBarsByWheel() {
      boolean metric = this.metric;
      String unit;
      if (metric) {
         unit = "(mm)";
      } else {
         unit = "(in)";
      }

      double scale;
      if (metric) {
         scale = 25.4D;
      } else {
         scale = 1.0D;
      }

      this.addBarEntry(0, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFLO) * scale);
      this.addBarEntry(0, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFLC) * scale);
      this.addBarEntry(0, 2.0D, EngineModel.getValue(CalcInput.TIRETREADFLI) * scale);
      this.addBarEntry(1, 3.0D, EngineModel.getValue(CalcInput.TIRETREADFRO) * scale);
      this.addBarEntry(1, 4.0D, EngineModel.getValue(CalcInput.TIRETREADFRC) * scale);
      this.addBarEntry(1, 5.0D, EngineModel.getValue(CalcInput.TIRETREADFRI) * scale);
      this.addBarEntry(2, 6.0D, EngineModel.getValue(CalcInput.TIRETREADRLO) * scale);
      this.addBarEntry(2, 7.0D, EngineModel.getValue(CalcInput.TIRETREADRLC) * scale);
      this.addBarEntry(2, 8.0D, EngineModel.getValue(CalcInput.TIRETREADRLI) * scale);
      this.addBarEntry(3, 9.0D, EngineModel.getValue(CalcInput.TIRETREADRRO) * scale);
      this.addBarEntry(3, 10.0D, EngineModel.getValue(CalcInput.TIRETREADRRC) * scale);
      this.addBarEntry(3, 11.0D, EngineModel.getValue(CalcInput.TIRETREADRRI) * scale);
      // Labels are added in the same order as data-set indices 0 to 3 above, so keep both
      // sequences in step when reordering wheels.
      StringBuilder label = new StringBuilder("Front left ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      label = new StringBuilder("Front right ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      label = new StringBuilder("Rear left ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      label = new StringBuilder("Rear right ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      this.barChart.getXAxis().a = false;
      // The caption names the three slots inside each wheel group, in the order the readings were
      // added.
      this.xAxisLabel.setText("Outside | Center | Inside");
   }

   /**
    * Differentiates driveshaftRpmAt numerically in one-degree steps: each point is the rpm at the
    * current angle minus the rpm one degree earlier. Seeding previous with the value at 359 makes
    * the point at 0 the difference across 359→0 rather than a difference from zero. The loop
    * yields 361 points, covering 0 through 360 inclusive.
    */
   public final void driveshaftAcceleration() {
      VehicleCalculator calculator = this.calculator;
      double previous = calculator.driveshaftRpmAt(359.0D);

      for(double angle = 0.0D; angle <= 360.0D; ++angle) {
         double current = calculator.driveshaftRpmAt(angle);
         double change = current - previous;
         this.addLineEntry(0, angle, change);
         // The second series is the same difference times 0.0174532925 (radians per degree) and
         // times 10; for example, a change of 5 plots as about 0.8727.
         this.addLineEntry(1, angle, change * 0.0174532925D * 10.0D);
         previous = current;
      }

      this.addLineDataSet("Acceleration (deg/sec\u00b2)");
      this.addLineDataSet("Acceleration (rad/sec\u00b2) X 10");
      this.xAxisLabel.setText("Angle (degrees)");
   }

   /**
    * Appends one point to the list at dataSetIndex, narrowing x and y to float. The index must
    * already exist in lineEntries, otherwise get throws IndexOutOfBoundsException.
    */
   public final void addLineEntry(int dataSetIndex, double x, double y) {
      ((ArrayList)this.lineEntries.get(dataSetIndex)).add(new v0.g_2((float)x, (float)y));
   }

   public final void tireTreadBarsByPosition() {
      boolean metric = this.metric;
      String unit;
      if (metric) {
         unit = "(mm)";
      } else {
         unit = "(in)";
      }

      double scale;
      if (metric) {
         scale = 25.4D;
      } else {
         scale = 1.0D;
      }

      this.addBarEntry(0, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFLO) * scale);
      this.addBarEntry(0, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFRO) * scale);
      this.addBarEntry(0, 2.0D, EngineModel.getValue(CalcInput.TIRETREADRLO) * scale);
      this.addBarEntry(0, 3.0D, EngineModel.getValue(CalcInput.TIRETREADRRO) * scale);
      this.addBarEntry(1, 4.0D, EngineModel.getValue(CalcInput.TIRETREADFLC) * scale);
      this.addBarEntry(1, 5.0D, EngineModel.getValue(CalcInput.TIRETREADFRC) * scale);
      this.addBarEntry(1, 6.0D, EngineModel.getValue(CalcInput.TIRETREADRLC) * scale);
      this.addBarEntry(1, 7.0D, EngineModel.getValue(CalcInput.TIRETREADRRC) * scale);
      this.addBarEntry(2, 8.0D, EngineModel.getValue(CalcInput.TIRETREADFLI) * scale);
      this.addBarEntry(2, 9.0D, EngineModel.getValue(CalcInput.TIRETREADFRI) * scale);
      this.addBarEntry(2, 10.0D, EngineModel.getValue(CalcInput.TIRETREADRLI) * scale);
      this.addBarEntry(2, 11.0D, EngineModel.getValue(CalcInput.TIRETREADRRI) * scale);
      // The three labels follow indices 0, 1 and 2 used above, and the caption lists the wheel
      // order inside each group.
      StringBuilder label = new StringBuilder("Outside ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      label = new StringBuilder("Center ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      label = new StringBuilder("Inside ");
      label.append(unit);
      this.addBarDataSet(label.toString());
      this.barChart.getXAxis().a = false;
      this.xAxisLabel.setText("Front left | Front right | Rear left | Rear right");
   }

   /**
    * rpm × 2π / 60 gives radians per second, and dividing by 0.0174532925 converts that to degrees
    * per second; for example, 1000 rpm → 104.72 rad/s → 6000 deg/s.
    */
   public final void driveshaftVelocityDegrees() {
      for(double angle = 0.0D; angle <= 360.0D; ++angle) {
         this.addLineEntry(0, angle, this.calculator.driveshaftRpmAt(angle) * 6.283185307179586D / 60.0D / 0.0174532925D);
      }

      this.addLineDataSet("Angular velocity (deg/sec)");
      this.xAxisLabel.setText("Angle (degrees)");
   }

   /**
    * Splits each month's fixed loan payment into principal and interest. APR is a yearly
    * percentage, so dividing by 1200 gives the monthly fraction. The amount financed is price plus
    * tax and dealer fees, minus discount, down payment and trade-in.
    */
   public final void paymentBreakdown() {
      double monthlyRate = EngineModel.getValue(CalcInput.PAYMENTAPR) / 1200.0D;
      double price = EngineModel.getValue(CalcInput.PAYMENTPRICE);
      double tax = EngineModel.getValue(CalcInput.PAYMENTTAX);
      double dealerFees = EngineModel.getValue(CalcInput.PAYMENTDEALER);
      double months = EngineModel.getValue(CalcInput.PAYMENTMONTHS);
      double discount = EngineModel.getValue(CalcInput.PAYMENTDISCOUNT);
      double downPayment = EngineModel.getValue(CalcInput.PAYMENTDOWN);
      double tradeIn = EngineModel.getValue(CalcInput.PAYMENTTRADE);
      double total = price + tax + dealerFees - discount;
      double balance = total - downPayment - tradeIn;
      double firstInterest = balance * monthlyRate;
      // denominator of the fixed monthly payment formula
      double factor = 1.0D - Math.pow(1.0D + monthlyRate, -months);
      // A zero or negative rate, total, balance or factor rejects the input. Zero months make the
      // factor exactly 0, and negative months push (1 + r)^−n above 1, which makes the factor
      // negative.
      if (!(monthlyRate <= 0.0D) && !(total <= 0.0D) && !(balance <= 0.0D) && !(factor <= 0.0D)) {
         // Annuity payment B·r / (1 − (1 + r)^−n). With B = 10000, APR 6 (r = 0.005) and 12
         // months, the factor is about 0.0581 and the payment about 860.66.
         double payment = firstInterest / factor;

         // Runs ceil(months) times starting at month 0, so a 12.5-month term plots 13 months.
         // Interest is charged on the remaining balance and the rest of the payment reduces it; in
         // the example, month 0 is 50.00 interest and 810.66 principal.
         for(int month = 0; (double)month < months; ++month) {
            double interest = balance * monthlyRate;
            double principal = payment - interest;
            this.addLineEntry(0, (double)month, principal);
            this.addLineEntry(1, (double)month, interest);
            balance -= principal;
         }

         this.addLineDataSet("Principal");
         this.addLineDataSet("Interest");
         this.xAxisLabel.setText("Month");
      } else {
         // The shared resource message is used for every rejected combination, so it does not say
         // which input failed.
         this.errorMessage = this.context.getString(2131886241);
      }
   }

   /**
    * Line version of the by-wheel tread chart. Each wheel is one line over x 0, 1 and 2, so the
    * four wheels overlay one another instead of sitting side by side as bars.
    */
   public final void tireTreadLinesByWheel() {
      boolean metric = this.metric;
      String unit;
      if (metric) {
         unit = "(mm)";
      } else {
         unit = "(in)";
      }

      double scale;
      if (metric) {
         scale = 25.4D;
      } else {
         scale = 1.0D;
      }

      this.addLineEntry(0, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFLO) * scale);
      this.addLineEntry(0, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFLC) * scale);
      this.addLineEntry(0, 2.0D, EngineModel.getValue(CalcInput.TIRETREADFLI) * scale);
      this.addLineEntry(1, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFRO) * scale);
      this.addLineEntry(1, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFRC) * scale);
      this.addLineEntry(1, 2.0D, EngineModel.getValue(CalcInput.TIRETREADFRI) * scale);
      this.addLineEntry(2, 0.0D, EngineModel.getValue(CalcInput.TIRETREADRLO) * scale);
      this.addLineEntry(2, 1.0D, EngineModel.getValue(CalcInput.TIRETREADRLC) * scale);
      this.addLineEntry(2, 2.0D, EngineModel.getValue(CalcInput.TIRETREADRLI) * scale);
      this.addLineEntry(3, 0.0D, EngineModel.getValue(CalcInput.TIRETREADRRO) * scale);
      this.addLineEntry(3, 1.0D, EngineModel.getValue(CalcInput.TIRETREADRRC) * scale);
      this.addLineEntry(3, 2.0D, EngineModel.getValue(CalcInput.TIRETREADRRI) * scale);
      // Each position average passes FormulaUtil.sumOverDivisor the rear-right input key, the sum
      // of the other three wheels' readings and a divisor of 4. The results form the fifth line at
      // index 4 and are scaled like the raw readings.
      double outsideAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADRRO, EngineModel.getValue(CalcInput.TIRETREADFLO) + EngineModel.getValue(CalcInput.TIRETREADFRO) + EngineModel.getValue(CalcInput.TIRETREADRLO), 4.0D);
      double centerAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADRRC, EngineModel.getValue(CalcInput.TIRETREADFLC) + EngineModel.getValue(CalcInput.TIRETREADFRC) + EngineModel.getValue(CalcInput.TIRETREADRLC), 4.0D);
      double insideAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADRRI, EngineModel.getValue(CalcInput.TIRETREADFLI) + EngineModel.getValue(CalcInput.TIRETREADFRI) + EngineModel.getValue(CalcInput.TIRETREADRLI), 4.0D);
      this.addLineEntry(4, 0.0D, scale * outsideAverage);
      this.addLineEntry(4, 1.0D, scale * centerAverage);
      this.addLineEntry(4, 2.0D, scale * insideAverage);
      // Five labels, one for each of indices 0–4, each drawn with line width 1.5.
      StringBuilder label = new StringBuilder("Front left ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Front right ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Rear left ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Rear right ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Average ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      this.lineChart.getXAxis().a = false;
      this.xAxisLabel.setText("Outside | Center | Inside");
   }

   /**
    * rpm × 2π / 60 gives radians per second, so 600 rpm plots as about 62.83. There is one point
    * per whole degree from 0 to 360.
    */
   public final void driveshaftVelocityRadians() {
      for(double angle = 0.0D; angle <= 360.0D; ++angle) {
         this.addLineEntry(0, angle, this.calculator.driveshaftRpmAt(angle) * 6.283185307179586D / 60.0D);
      }

      this.addLineDataSet("Angular velocity (rad/sec)");
      this.xAxisLabel.setText("Angle (degrees)");
   }

   /**
    * Uses the same inputs, guard and payment formula as paymentBreakdown, but plots the remaining
    * balance and running totals instead of per-month amounts.
    */
   public final void paymentBalance() {
      double monthlyRate = EngineModel.getValue(CalcInput.PAYMENTAPR) / 1200.0D;
      double price = EngineModel.getValue(CalcInput.PAYMENTPRICE);
      double tax = EngineModel.getValue(CalcInput.PAYMENTTAX);
      double dealerFees = EngineModel.getValue(CalcInput.PAYMENTDEALER);
      double months = EngineModel.getValue(CalcInput.PAYMENTMONTHS);
      double discount = EngineModel.getValue(CalcInput.PAYMENTDISCOUNT);
      double downPayment = EngineModel.getValue(CalcInput.PAYMENTDOWN);
      double tradeIn = EngineModel.getValue(CalcInput.PAYMENTTRADE);
      double total = price + tax + dealerFees - discount;
      double balance = total - downPayment - tradeIn;
      double firstInterest = balance * monthlyRate;
      // denominator of the fixed monthly payment formula
      double factor = 1.0D - Math.pow(1.0D + monthlyRate, -months);
      double paidPrincipal = 0.0D;
      if (!(monthlyRate <= 0.0D) && !(total <= 0.0D) && !(balance <= 0.0D) && !(factor <= 0.0D)) {
         double payment = firstInterest / factor;
         double paidInterest = 0.0D;

         for(int month = 0; (double)month < months; ++month) {
            double interest = balance * monthlyRate;
            double principal = payment - interest;
            // The balance is reduced before it is plotted, so the month-0 point already shows the
            // balance after the first payment: 9189.34 in the 10000 example.
            balance -= principal;
            // Cumulative principal plus the plotted balance stays equal to the starting balance,
            // up to floating-point rounding.
            paidPrincipal += principal;
            paidInterest += interest;
            this.addLineEntry(0, (double)month, balance);
            this.addLineEntry(1, (double)month, paidPrincipal);
            this.addLineEntry(2, (double)month, paidInterest);
         }

         this.addLineDataSet("Balance");
         this.addLineDataSet("Cumulative principal");
         this.addLineDataSet("Cumulative interest");
         this.xAxisLabel.setText("Month");
      } else {
         this.errorMessage = this.context.getString(2131886241);
      }
   }

   /**
    * Each tread position is one line over x 0–3, with the wheels in the caption's order: front
    * left, front right, rear left, rear right.
    */
   public final void tireTreadLinesByPosition() {
      boolean metric = this.metric;
      String unit;
      if (metric) {
         unit = "(mm)";
      } else {
         unit = "(in)";
      }

      double scale;
      if (metric) {
         scale = 25.4D;
      } else {
         scale = 1.0D;
      }

      this.addLineEntry(0, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFLO) * scale);
      this.addLineEntry(0, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFRO) * scale);
      this.addLineEntry(0, 2.0D, EngineModel.getValue(CalcInput.TIRETREADRLO) * scale);
      this.addLineEntry(0, 3.0D, EngineModel.getValue(CalcInput.TIRETREADRRO) * scale);
      this.addLineEntry(1, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFLC) * scale);
      this.addLineEntry(1, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFRC) * scale);
      this.addLineEntry(1, 2.0D, EngineModel.getValue(CalcInput.TIRETREADRLC) * scale);
      this.addLineEntry(1, 3.0D, EngineModel.getValue(CalcInput.TIRETREADRRC) * scale);
      this.addLineEntry(2, 0.0D, EngineModel.getValue(CalcInput.TIRETREADFLI) * scale);
      this.addLineEntry(2, 1.0D, EngineModel.getValue(CalcInput.TIRETREADFRI) * scale);
      this.addLineEntry(2, 2.0D, EngineModel.getValue(CalcInput.TIRETREADRLI) * scale);
      this.addLineEntry(2, 3.0D, EngineModel.getValue(CalcInput.TIRETREADRRI) * scale);
      double frontLeftAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADFLI, EngineModel.getValue(CalcInput.TIRETREADFLO) + EngineModel.getValue(CalcInput.TIRETREADFLC), 3.0D);
      double frontRightAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADFRI, EngineModel.getValue(CalcInput.TIRETREADFRO) + EngineModel.getValue(CalcInput.TIRETREADFRC), 3.0D);
      double rearLeftAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADRLI, EngineModel.getValue(CalcInput.TIRETREADRLO) + EngineModel.getValue(CalcInput.TIRETREADRLC), 3.0D);
      double rearRightAverage = FormulaUtil.sumOverDivisor(CalcInput.TIRETREADRRI, EngineModel.getValue(CalcInput.TIRETREADRRO) + EngineModel.getValue(CalcInput.TIRETREADRRC), 3.0D);
      this.addLineEntry(3, 0.0D, scale * frontLeftAverage);
      this.addLineEntry(3, 1.0D, scale * frontRightAverage);
      this.addLineEntry(3, 2.0D, scale * rearLeftAverage);
      this.addLineEntry(3, 3.0D, scale * rearRightAverage);
      StringBuilder label = new StringBuilder("Outside ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Center ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Inside ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      label = new StringBuilder("Average ");
      label.append(unit);
      this.addLineDataSetWithWidth(label.toString(), 1.5F);
      this.lineChart.getXAxis().a = false;
      this.xAxisLabel.setText("Front left | Front right | Rear left | Rear right");
   }

   /**
    * Plots raw rpm from driveshaftRpmAt at each whole degree from 0 to 360 inclusive, giving 361
    * points.
    */
   public final void driveshaftSpeed() {
      for(double angle = 0.0D; angle <= 360.0D; ++angle) {
         this.addLineEntry(0, angle, this.calculator.driveshaftRpmAt(angle));
      }

      this.addLineDataSet("Driveshaft speed (rpm)");
      this.xAxisLabel.setText("Angle (degrees)");
   }

   /**
    * Sweeps piston speed from 1000 to 10000 in steps of 1000 (ten points) and plots 6 × speed /
    * STROKE as engine rpm; for example, 3000 with a STROKE of 3 gives 6000. Only the x value is
    * converted in metric mode, by 0.3048.
    */
   public final void pistonSpeed() {
      double pistonSpeed = 1000.0D;
      boolean metric;

      while(true) {
         // metric is read on every pass and keeps its last value after the loop, where it selects
         // the axis unit.
         metric = this.metric;
         if (!(pistonSpeed <= 10000.0D)) {
            break;
         }

         double scale;
         if (metric) {
            scale = 0.3048D;
         } else {
            scale = 1.0D;
         }

         this.addLineEntry(0, pistonSpeed * scale, 6.0D * pistonSpeed / EngineModel.getValue(CalcInput.STROKE));
         pistonSpeed += 1000.0D;
      }

      this.addLineDataSet("Engine speed (rpm)");
      String unit;
      if (metric) {
         unit = "(m/sec)";
      } else {
         unit = "(ft/sec)";
      }

      StringBuilder label = new StringBuilder("Piston speed ");
      label.append(unit);
      this.xAxisLabel.setText(label.toString());
   }

   /**
    * For each target power from 10 to 1000 in steps of 10, searches for the road speed at which
    * calculator.powerAtSpeed reaches that power. The combined diff × top-gear ratio has a floor of
    * 1, so any smaller product, including zero, is treated as 1.
    */
   public final void speedVersusPower() {
      double topGearRatio = EngineModel.getValue(CalcInput.TOPGEARRATIO);
      double overallRatio = Math.max(EngineModel.getValue(CalcInput.DIFFRATIO) * topGearRatio, 1.0D);
      double power = 10.0D;
      boolean metric;

      while(true) {
         metric = this.metric;
         if (!(power <= 1000.0D)) {
            break;
         }

         // Only the plotted x is converted to kilowatts (× 0.7456999); the search itself compares
         // against the unconverted power.
         double scaledPower = (metric ? 0.7456999D : 1.0D) * power;
         double tireDiameter = EngineModel.getValue(CalcInput.TIREDIAMETER);
         // Top speed = MAXRPM × TIREDIAMETER / (336 × ratio); for example, 6000 rpm, a diameter of
         // 26 and a ratio of 3 give about 154.8.
         double topSpeed = EngineModel.getValue(CalcInput.MAXRPM) * tireDiameter / (336.0D * overallRatio);
         VehicleCalculator calculator = this.calculator;
         // A target that is not reached at top speed ends the whole sweep, so all higher targets
         // are skipped as well.
         if (calculator.powerAtSpeed(topSpeed) < power) {
            break;
         }

         // coarse-to-fine search for the speed at which the required power reaches the target
         double speed = 0.0D;
         double required = 0.0D;

         // Each stage steps past the crossing, and the next stage reverses with a step ten times
         // smaller: +100, −10, +1, −0.1. Because speed changes after each evaluation, it ends one
         // step beyond the last speed that was evaluated.
         while(required < power) {
            required = calculator.powerAtSpeed(speed);
            speed += 100.0D;
         }

         // The speed > 0 test stops the downward stages at zero when power at low speed already
         // exceeds the target.
         while(required > power && speed > 0.0D) {
            required = calculator.powerAtSpeed(speed);
            speed -= 10.0D;
         }

         while(required < power) {
            required = calculator.powerAtSpeed(speed);
            speed += 1.0D;
         }

         while(required > power && speed > 0.0D) {
            required = calculator.powerAtSpeed(speed);
            speed -= 0.1D;
         }

         // In metric mode, speed is converted from mph to km/h by 1.609344.
         this.addLineEntry(0, scaledPower, speed * (metric ? 1.609344D : 1.0D));
         power += 10.0D;
      }

      StringBuilder speedLabel = new StringBuilder("Speed ");
      speedLabel.append(metric ? "(km/h)" : "(mph)");
      this.addLineDataSet(speedLabel.toString());
      StringBuilder powerLabel = new StringBuilder("Power ");
      powerLabel.append(metric ? "(kw)" : "(hp)");
      this.xAxisLabel.setText(powerLabel.toString());
   }

   /**
    * Plots the run held in AccelDataStore, sampled every 0.1 s up to TIMESPAN, as ten series
    * against time (mode 0), speed (mode 1) or distance (any other mode). It refuses to run, each
    * with its own errorMessage, when PowerCurve.points is empty, when the store has no data
    * points, or when SharedState.gearing has no shift points.
    */
   public final void accelerationCharts(int xAxisMode) {
      if (PowerCurve.points.size() == 0) {
         this.errorMessage = "Power curve is empty.";
      } else {
         // The shared store is created on first use with argument 0, so the emptiness check below
         // always has an instance to test.
         if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
         }

         AccelDataStore store = AccelDataStore.sharedInstance;
         if (store.dataPoints.isEmpty()) {
            this.errorMessage = this.context.getString(2131886237);
         } else if (((ArrayList)SharedState.gearing.shiftPoints).size() == 0) {
            this.errorMessage = "Need gear ratios and shift points.";
         } else {
            if (AccelDataStore.sharedInstance == null) {
               AccelDataStore.sharedInstance = new AccelDataStore(0);
            }

            store = AccelDataStore.sharedInstance;
            boolean metric = this.metric;
            double speedScale;
            if (metric) {
               speedScale = 1.609344D;
            } else {
               speedScale = 1.0D;
            }

            double distanceScale;
            if (metric) {
               distanceScale = 0.3048D;
            } else {
               distanceScale = 1.0D;
            }

            double timeSpan = EngineModel.getValue(CalcInput.TIMESPAN);
            double weight = EngineModel.getValue(CalcInput.WEIGHT);
            // Metric factors are 1.609344 (mph→km/h), 0.3048 (ft→m), 0.4535924 (lb→kg) and
            // 0.138255 (lb-ft→kg-m). The engine-torque, wheel-torque and weight-transfer factors
            // also fold in the ×100, ×10 and ×10 of their metric labels, while the imperial
            // factors carry ×10, ×1 and ×10.
            double engineTorqueScale;
            if (metric) {
               engineTorqueScale = 13.825499999999998D;
            } else {
               engineTorqueScale = 10.0D;
            }

            double wheelTorqueScale;
            if (metric) {
               wheelTorqueScale = 1.38255D;
            } else {
               wheelTorqueScale = 1.0D;
            }

            double thrustScale;
            if (metric) {
               thrustScale = 0.4535924D;
            } else {
               thrustScale = 1.0D;
            }

            double weightTransferScale;
            if (metric) {
               weightTransferScale = 4.535924D;
            } else {
               weightTransferScale = 10.0D;
            }

            for(double time = 0.0D; time <= timeSpan; time += 0.1D) {
               AccelDataPoint point = store.findFirstAtOrAbove(time);
               // The sweep stops early at the first time for which findFirstAtOrAbove returns
               // null.
               if (point == null) {
                  break;
               }

               double speed = point.speed;
               double distance = point.distance;
               // 0: time on the x axis, 1: speed, otherwise distance
               double x;
               if (xAxisMode != 0) {
                  if (xAxisMode != 1) {
                     x = distance * distanceScale;
                  } else {
                     x = speed * speedScale;
                  }
               } else {
                  x = time;
               }

               // Series 0 and 1 are the two quantities not on the x axis: speed and distance in
               // mode 0, time and distance in mode 1, and time and speed in mode 2. Any other mode
               // adds nothing to them.
               if (xAxisMode != 0) {
                  if (xAxisMode != 1) {
                     if (xAxisMode == 2) {
                        this.addLineEntry(0, x, time * 100.0D);
                        this.addLineEntry(1, x, speed * 10.0D * speedScale);
                     }
                  } else {
                     this.addLineEntry(0, x, time * 100.0D);
                     this.addLineEntry(1, x, distance * distanceScale);
                  }
               } else {
                  this.addLineEntry(0, x, speed * 10.0D * speedScale);
                  this.addLineEntry(1, x, distance * distanceScale);
               }

               // Series 2 to 9 are plotted in every mode.
               this.addLineEntry(2, x, point.engineRpm);
               this.addLineEntry(3, x, point.engineTorque * engineTorqueScale);
               this.addLineEntry(4, x, point.wheelTorque * wheelTorqueScale);
               double thrust = point.wheelThrust;
               this.addLineEntry(5, x, thrust * thrustScale);
               double weightTransfer = point.weightTransfer;
               this.addLineEntry(6, x, weightTransfer * weightTransferScale);
               // Series 7 is thrust divided by WEIGHT, times 1000; for example, a thrust of 900 at
               // a weight of 3000 plots as 300.
               this.addLineEntry(7, x, thrust / weight * 1000.0D);
               // Series 8 asks the calculator for potential acceleration at this sample's weight
               // transfer and multiplies it by 1000.
               this.addLineEntry(8, x, this.calculator.potentialAccelerationFor(weightTransfer) * 1000.0D);
               this.addLineEntry(9, x, point.accelerationRate * 100.0D * speedScale);
            }

            String metricDistance = "Distance (meters X 10)";
            String imperialSpeed = "Speed (mph X 10)";
            // Default caption, kept for mode 2 in imperial units and for any mode not matched
            // below.
            String xLabel = "Distance (feet)";
            // Data-set labels are added in the same index order as the series above, so these mode
            // branches mirror the branches inside the loop.
            if (xAxisMode != 0) {
               if (xAxisMode != 1) {
                  if (xAxisMode == 2) {
                     this.addLineDataSet("Time (seconds X 100)");
                     this.addLineDataSet(metric ? "Speed (km/h X 10)" : imperialSpeed);
                  }
               } else {
                  this.addLineDataSet("Time (seconds X 100)");
                  this.addLineDataSet(!metric ? "Distance (feet)" : metricDistance);
               }
            } else {
               this.addLineDataSet(metric ? "Speed (km/h X 10)" : imperialSpeed);
               this.addLineDataSet(!metric ? "Distance (feet)" : metricDistance);
            }

            this.addLineDataSet("Engine speed (rpm)");
            this.addLineDataSet(metric ? "Engine torque (kg-m X 100)" : "Engine torque (lb-ft X 10)");
            this.addLineDataSet(metric ? "Wheel torque (kg-m X 10)" : "Wheel torque (lb-ft)");
            this.addLineDataSet(metric ? "Wheel thrust (kg)" : "Wheel thrust (lb)");
            this.addLineDataSet(metric ? "Weight transfer (kg X 10)" : "Weight transfer (lb X 10)");
            this.addLineDataSet("Acceleration force (g X 100)");
            this.addLineDataSet("Potential acceleration force (g X 1000)");
            this.addLineDataSet(metric ? "Acceleration rate (km/h\u00b2 X 100)" : "Acceleration rate (mph\u00b2 X 100)");
            if (xAxisMode == 0) {
               xLabel = "Time (seconds)";
            } else if (xAxisMode == 1 && metric) {
               xLabel = "Speed (km/h)";
            } else if (xAxisMode == 1 && !metric) {
               xLabel = "Speed (mph)";
            } else if (xAxisMode == 2 && metric) {
               xLabel = "Distance (meters)";
            }

            this.xAxisLabel.setText(xLabel);
            this.lineChart.getAxisLeft().f(0.0F);
         }
      }
   }

   /**
    * Plots air flow, fuel flow, power and torque at efficiency 0, 40, 80 and 120, each multiplied
    * by efficiency / EFFICIENCY. At the stored EFFICIENCY the calculator's values appear
    * unchanged, and at half of it they are halved. TURBOMAXBOOST and RPM are read again on every
    * pass.
    */
   public final void turboEfficiency() {
      double efficiency = 0.0D;
      boolean metric;

      while(true) {
         metric = this.metric;
         if (!(efficiency <= 120.0D)) {
            break;
         }

         double factor = efficiency / EngineModel.getValue(CalcInput.EFFICIENCY);
         double boost = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
         double rpm = EngineModel.getValue(CalcInput.RPM);
         VehicleCalculator calculator = this.calculator;
         double airFlow = calculator.airFlowAt(boost, rpm) * factor;
         // Metric air flow converts cubic feet to litres by 28.316866.
         this.addLineEntry(0, efficiency, airFlow * (metric ? 28.316866D : 1.0D));
         // Fuel flow is multiplied by 10 to match its ×10 label, and by 0.4535924 in metric mode
         // to turn pounds into kilograms.
         this.addLineEntry(1, efficiency, calculator.fuelFlowAt(EngineModel.getValue(CalcInput.RPM)) * 10.0D * factor * (metric ? 0.4535924D : 1.0D));
         this.addLineEntry(2, efficiency, calculator.powerAt(EngineModel.getValue(CalcInput.RPM)) * factor * (metric ? 0.7456999D : 1.0D));
         double torqueRpm = EngineModel.getValue(CalcInput.RPM);
         // Torque = hp × 5252 / rpm, so 300 hp at 5252 rpm gives 300 lb-ft. Metric mode then
         // multiplies by 0.138255 to get kg-m.
         double torque = calculator.powerAt(torqueRpm) * 5252.0D / torqueRpm * factor;
         this.addLineEntry(3, efficiency, torque * (metric ? 0.138255D : 1.0D));
         efficiency += 40.0D;
      }

      String label;
      if (metric) {
         label = "Air flow (l/min)";
      } else {
         label = "Air flow (cf/min)";
      }

      this.addLineDataSet(label);
      if (metric) {
         label = "Fuel flow (kg/hr X 10)";
      } else {
         label = "Fuel flow (lb/hr X 10)";
      }

      this.addLineDataSet(label);
      if (metric) {
         label = "Power (kw)";
      } else {
         label = "Power (hp)";
      }

      this.addLineDataSet(label);
      if (metric) {
         label = "Torque (kg-m)";
      } else {
         label = "Torque (lb-ft)";
      }

      this.addLineDataSet(label);
      this.xAxisLabel.setText("Efficiency (%)");
   }
}
