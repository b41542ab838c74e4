/*
 * Pairs a fixed nominal value with an adjustable actual value and a changed flag.
 */
package app.ui;

public final class Measurement {
  public final double nominal;
  public double actual;
  public boolean changed;

  public Measurement(double n, double a) {
    nominal = n;
    actual = a;
  }
}
