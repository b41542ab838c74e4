/*
 * Holds a value with its unit name. The mutable symbol (empty by default) and factor are set
 * separately.
 */
package app.ui;

public final class UnitValue {
   public final double value;
   public final String unit;
   public String symbol = "";
   public double factor;

   public UnitValue(double value, String unit) {
      this.value = value;
      this.unit = unit;
   }
}
