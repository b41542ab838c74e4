package app.ui;

import java.util.ArrayList;

/**
 * Fuel consumption figures for the refueling log (SharedState.tractionMotor) from entry startIndex
 * to entry endIndex. The fuel of each fill is burnt on the way to the next entry, so the distance
 * and the elapsed days run from startIndex to the entry after endIndex (or endIndex itself when
 * it is the last one): (i, i) gives the rates of entry i, (0, last) those of the whole log.
 */
public final class FuelRangeStats {
    public final double odometer;
    public final double startValue;
    public double gallons;
    public double cost;
    public final double volume;
    public final double liters;
    public final double distanceMiles;
    public final double distanceKm;
    public final long days;
    public final double time;
    public final double mpg;
    public final double kmPerLiter;
    public final double litersPer100Km;
    public final double gallonsPerDay;
    public final double litersPerDay;
    public final double costPerGallon;
    public final double costPerLiter;
    public final double costPerMile;
    public final double costPerKm;
    public final double costPerDay;
    public final double milesPerDay;
    public final double kmPerDay;

    public FuelRangeStats(int startIndex, int endIndex) {
        VehicleTable log = SharedState.tractionMotor;
        int last = ((ArrayList) log.items).size() - 1;
        int next = Math.min(endIndex + 1, last);
        for (int index = startIndex; index <= endIndex; index++) {
            gallons += log.getVolume(index);
            cost += log.getCost(index);
        }
        volume = gallons;
        liters = gallons * 3.785411784;
        startValue = log.getOdometer(startIndex);
        odometer = log.getOdometer(endIndex);
        distanceMiles = Math.max(log.getOdometer(next) - startValue, 0.0);
        distanceKm = distanceMiles * 1.609344;
        days = AppUtils.daysBetween(log.getDate(startIndex), log.getDate(next));
        time = days;
        mpg = AppUtils.safeDivide(distanceMiles, gallons);
        kmPerLiter = AppUtils.safeDivide(distanceKm, liters);
        litersPer100Km = AppUtils.safeDivide(liters * 100.0, distanceKm);
        gallonsPerDay = AppUtils.safeDivide(gallons, days);
        litersPerDay = AppUtils.safeDivide(liters, days);
        costPerGallon = AppUtils.safeDivide(cost, gallons);
        costPerLiter = AppUtils.safeDivide(cost, liters);
        costPerMile = AppUtils.safeDivide(cost, distanceMiles);
        costPerKm = AppUtils.safeDivide(cost, distanceKm);
        costPerDay = AppUtils.safeDivide(cost, days);
        milesPerDay = AppUtils.safeDivide(distanceMiles, days);
        kmPerDay = AppUtils.safeDivide(distanceKm, days);
    }
}
