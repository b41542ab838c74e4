package app.ui;

/**
 * One rpm and torque point. The rpm is fixed; torque and hasValue can change.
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
