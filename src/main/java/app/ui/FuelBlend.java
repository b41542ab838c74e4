/*
 * Models a fuel mix. fuelTable holds the raw amount entered for each of six primary fuels and
 * their AFR values, and fuels lists thirteen Part entries, each with a name, an input key, a
 * weight and a scale. The three blend getters first call normalizeFractions, which turns the six
 * raw amounts into fractions of their total and stores them in the fraction fields. So those
 * fields are only current right after such a call. validateMix reads the raw amounts directly and
 * returns either an error message or an empty string.
 */
package app.ui;

import app.format.Formatter;
import app.shape.EngineModel;
import java.util.ArrayList;

public final class FuelBlend {
    public double isooctaneFraction;
    public double methanolFraction;
    public double ethanolFraction;
    public double nitromethaneFraction;
    public double dieselFraction;
    /**
     * Indices 0-5 hold the primary fuels in the same order the fraction fields are summed.
     * getWeightedFuelValue reads them by these fixed positions, so reordering the adds changes its
     * result.
     */
    public final ArrayList fuels;
    public final EngineModel fuelTable;
    public double gasolineFraction;
    /**
     * With additiveEnd, this bounds the half-open range 6 to 12 of fuels: the seven additive
     * entries that validateMix checks.
     */
    public final int additiveStart;
    public final int additiveEnd;

    public FuelBlend() {
        ArrayList mutableListOf = new ArrayList();
        this.fuels = mutableListOf;
        this.fuelTable = new EngineModel(0);
        // Starting at 1.0 makes the fraction fields describe pure gasoline until
        // normalizeFractions first runs.
        this.gasolineFraction = 1.0d;
        this.additiveStart = 6;
        this.additiveEnd = 13;
        mutableListOf.clear();
        mutableListOf.add(new Part("Gasoline", CalcInput.FUELGASOLINE, 44.4d, 14.7d, 100));
        mutableListOf.add(new Part("Isooctane", CalcInput.FUELISOOCTANE, 33.0d, 15.1d, 100));
        mutableListOf.add(new Part("Methanol", CalcInput.FUELMETHANOL, 19.7d, 6.4d, 100));
        mutableListOf.add(new Part("Ethanol", CalcInput.FUELETHANOL, 26.4d, 9.0d, 100));
        mutableListOf.add(new Part("Nitromethane", CalcInput.FUELNITROMETHANE, 11.3d, 1.7d, 100));
        mutableListOf.add(new Part("Diesel", CalcInput.FUELDIESEL, 44.0d, 14.5d, 100));
        mutableListOf.add(new Part("Acetone", CalcInput.FUELACETONE, 0.0d, 0.0d, 50));
        mutableListOf.add(new Part("Benzene", CalcInput.FUELBENZENE, 0.0d, 0.0d, 50));
        mutableListOf.add(new Part("Ether", CalcInput.FUELETHER, 0.0d, 0.0d, 50));
        mutableListOf.add(new Part("Hydrazine", CalcInput.FUELHYDRAZINE, 0.0d, 0.0d, 50));
        mutableListOf.add(new Part("Nitro-benzene", CalcInput.FUELNITROBENZENE, 0.0d, 0.0d, 5));
        mutableListOf.add(new Part("Toluene", CalcInput.FUELTOLUENE, 0.0d, 0.0d, 50));
        mutableListOf.add(new Part("Xylene", CalcInput.FUELXYLENE, 0.0d, 0.0d, 50));
    }

    /**
     * Sums each fraction divided by its fuel's AFR, then multiplies by the gasoline AFR. Pure
     * gasoline therefore gives exactly 1.0, and half gasoline with half methanol gives 0.5 + 0.5 ×
     * gasolineAFR / methanolAFR.
     */
    public final double getAirFuelRatio() {
        normalizeFractions();
        double d = this.gasolineFraction / this.fuelTable.getValue(CalcInput.FUELGASOLINEAFR) + 0.0d;
        d += this.isooctaneFraction / this.fuelTable.getValue(CalcInput.FUELISOOCTANEAFR);
        d += this.methanolFraction / this.fuelTable.getValue(CalcInput.FUELMETHANOLAFR);
        d += this.ethanolFraction / this.fuelTable.getValue(CalcInput.FUELETHANOLAFR);
        d += this.nitromethaneFraction / this.fuelTable.getValue(CalcInput.FUELNITROMETHANEAFR);
        d += this.dieselFraction / this.fuelTable.getValue(CalcInput.FUELDIESELAFR);
        return this.fuelTable.getValue(CalcInput.FUELGASOLINEAFR) * d;
    }

    /**
     * A linear blend. It starts from the gasoline AFR times its fraction, then passes each other
     * fuel's AFR key and fraction, with the running total, to Formatter.addScaled, whose result
     * becomes the new total.
     */
    public final double getBlendedValue() {
        normalizeFractions();
        double d = this.fuelTable.getValue(CalcInput.FUELGASOLINEAFR) * this.gasolineFraction + 0.0d;
        d = Formatter.addScaled(CalcInput.FUELISOOCTANEAFR, this.isooctaneFraction, d);
        d = Formatter.addScaled(CalcInput.FUELMETHANOLAFR, this.methanolFraction, d);
        d = Formatter.addScaled(CalcInput.FUELETHANOLAFR, this.ethanolFraction, d);
        d = Formatter.addScaled(CalcInput.FUELNITROMETHANEAFR, this.nitromethaneFraction, d);
        return Formatter.addScaled(CalcInput.FUELDIESELAFR, this.dieselFraction, d);
    }

    /**
     * Divides each of the six raw amounts by their total. For example, gasoline 3 and ethanol 1
     * give fractions 0.75 and 0.25.
     */
    public final void normalizeFractions() {
        double d = 0.0d + this.fuelTable.getValue(CalcInput.FUELGASOLINE);
        d += this.fuelTable.getValue(CalcInput.FUELISOOCTANE);
        d += this.fuelTable.getValue(CalcInput.FUELMETHANOL);
        d += this.fuelTable.getValue(CalcInput.FUELETHANOL);
        d += this.fuelTable.getValue(CalcInput.FUELNITROMETHANE);
        double d8 = d + this.fuelTable.getValue(CalcInput.FUELDIESEL);
        // A zero or negative total is replaced by 1, and gasoline's amount is set to 1 in
        // fuelTable. This changes the stored input, and the divisions below then use 1 as the
        // divisor.
        if (d8 <= 0.0d) {
            d8 = 1.0d;
            this.fuelTable.setValue(CalcInput.FUELGASOLINE, 1.0d);
        }
        this.gasolineFraction = this.fuelTable.getValue(CalcInput.FUELGASOLINE) / d8;
        this.isooctaneFraction = this.fuelTable.getValue(CalcInput.FUELISOOCTANE) / d8;
        this.methanolFraction = this.fuelTable.getValue(CalcInput.FUELMETHANOL) / d8;
        this.ethanolFraction = this.fuelTable.getValue(CalcInput.FUELETHANOL) / d8;
        this.nitromethaneFraction = this.fuelTable.getValue(CalcInput.FUELNITROMETHANE) / d8;
        this.dieselFraction = this.fuelTable.getValue(CalcInput.FUELDIESEL) / d8;
    }

    public final double getWeightedFuelValue() {
        normalizeFractions();
        // Each fraction is multiplied by the weight of the Part at the matching fixed position.
        // Pure methanol returns exactly the weight at index 2.
        double d = (0.0d + this.gasolineFraction) * ((Part) this.fuels.get(0)).weight;
        d += this.isooctaneFraction * ((Part) this.fuels.get(1)).weight;
        d += this.methanolFraction * ((Part) this.fuels.get(2)).weight;
        d += this.ethanolFraction * ((Part) this.fuels.get(3)).weight;
        d += this.nitromethaneFraction * ((Part) this.fuels.get(4)).weight;
        return d + (this.dieselFraction * ((Part) this.fuels.get(5)).weight);
    }

    /**
     * Returns the stored weight without normalizing. i must be from 0 to 12, or the list get
     * throws IndexOutOfBoundsException.
     */
    public final double getFuelValue(int i) {
        return ((Part) this.fuels.get(i)).weight;
    }

    public final double getFuelSecondary(int i) {
        return ((Part) this.fuels.get(i)).scale;
    }

    /**
     * Checks in this order: a positive total exists, diesel is not mixed with another primary
     * fuel, and no additive is positive alongside diesel. The first failure's message is returned.
     * When diesel is 0, additives are not checked.
     */
    public final String validateMix() {
        double d = 0.0d + this.fuelTable.getValue(CalcInput.FUELGASOLINE);
        d += this.fuelTable.getValue(CalcInput.FUELISOOCTANE);
        d += this.fuelTable.getValue(CalcInput.FUELMETHANOL);
        d += this.fuelTable.getValue(CalcInput.FUELETHANOL);
        d += this.fuelTable.getValue(CalcInput.FUELNITROMETHANE);
        double d8 = d + this.fuelTable.getValue(CalcInput.FUELDIESEL);
        if (d8 <= 0.0d) {
            return "Some primary fuel type is required.";
        }
        if (this.fuelTable.getValue(CalcInput.FUELDIESEL) != 0.0d) {
            // Diesel must make up the whole total. Diesel 5 with ethanol 1 gives a total of 6,
            // which differs from 5, so the mix is refused.
            if (this.fuelTable.getValue(CalcInput.FUELDIESEL) != d8) {
                return "Diesel fuel cannot be mixed with other fuels.";
            }
            for ( int i = this.additiveStart; i < this.additiveEnd; i++) {
                if (this.fuelTable.getValue(((Part) this.fuels.get(i)).key) > 0.0d) {
                    return "Additives cannot be used with diesel fuel.";
                }
            }
        }
        return "";
    }
}
