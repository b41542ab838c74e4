package app.ui;

/**
 * One point of the power curve: rpm and the horsepower there (held in the field named torque, as
 * the callers read it). getHorsepower() turns that horsepower into torque in lb-ft. The rpm is
 * fixed; torque and hasValue can change.
 */
public final class HorsepowerCalc {
   public double torque;
   public final double rpm;
   public boolean hasValue;

   public HorsepowerCalc(double rpm, double torque) {
      super();
      this.rpm = rpm;
      this.torque = torque;
   }

   public final double getHorsepower() {
      return this.torque * 5252.0 / this.rpm;
   }
}
