package app.calc.report;

import app.calc.CalcReports;
import app.calc.output.CalcOutputs;
import app.callback.ActionCallback;
import app.chart.Catalog;
import app.chart.ChartDataSource;
import app.collection.DependencyMap;
import app.format.Formatter;
import app.inject.Provider;
import app.prefs.Preferences;
import app.shape.EngineModel;
import app.store.PersistenceStore;
import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.FormulaUtil;
import app.ui.VehicleTable;

import com.zalvalor.pro.OutputLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The report methods write derived values back into EngineModel as well as printing them, so a
 * later report reads what an earlier one stored.
 */
public final class DrillChartBuilder implements ActionCallback {

    public static DrillChartBuilder instance;
    /**
     * Every field is typed Object and each method casts it to its own type. aeroModel is a
     * VehicleTable in reportAeroDrag but a Provider in get(). host is a DependencyMap in
     * visitDependency but a Provider in get(). output is an OutputLayout in the reports but a
     * CalcReports in get(). locale is a Locale in the reports but a Provider in get(). An instance
     * must hold the types the called method expects, or the cast throws ClassCastException.
     */
    public Object aeroModel;
    public Object host;
    public Object output;
    public Object locale;

    public void reportWeight() {
        double leftSide = EngineModel.getValue(CalcInput.WEIGHTLF) + EngineModel.getValue(CalcInput.WEIGHTLR);
        double rightSide = EngineModel.getValue(CalcInput.WEIGHTRF) + EngineModel.getValue(CalcInput.WEIGHTRR);
        // The order of these writes matters: WEIGHT sums the WEIGHTFRONT and WEIGHTREAR just
        // written, and CGPOSITION reads WEIGHT. Example: front 1800 and rear 1200 give 3000. With
        // a 100 inch wheelbase the CG sits 1200/3000*100 = 40 inches behind the front wheels. A
        // zero total makes the quotient NaN or infinite.
        EngineModel.setValue(
                CalcInput.WEIGHTFRONT,
                EngineModel.getValue(CalcInput.WEIGHTLF) + EngineModel.getValue(CalcInput.WEIGHTRF));
        EngineModel.setValue(
                CalcInput.WEIGHTREAR,
                EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRR));
        EngineModel.setValue(
                CalcInput.WEIGHT,
                EngineModel.getValue(CalcInput.WEIGHTFRONT) + EngineModel.getValue(CalcInput.WEIGHTREAR));
        EngineModel.setValue(
                CalcInput.CGPOSITION,
                (EngineModel.getValue(CalcInput.WEIGHTREAR) / EngineModel.getValue(CalcInput.WEIGHT))
                        * EngineModel.getValue(CalcInput.WHEELBASE));
        double track = EngineModel.getValue(CalcInput.TRACK);
        double rightPair = EngineModel.getValue(CalcInput.WEIGHTRF)
                + EngineModel.getValue(CalcInput.WEIGHTRR);
        double lateralOffset = Formatter.offsetFromCenter(
                CalcInput.TRACK, rightPair / EngineModel.getValue(CalcInput.WEIGHT), track / 2.0);
        double liftHeight = EngineModel.getValue(CalcInput.LIFTHEIGHT);
        double liftWeight = EngineModel.getValue(CalcInput.LIFTWEIGHT);
        double tireRadius = EngineModel.getValue(CalcInput.TIRERADIUS);
        double weight = EngineModel.getValue(CalcInput.WEIGHT);
        double wheelbase = EngineModel.getValue(CalcInput.WHEELBASE);
        // Clamped at zero so a lift height above the wheelbase gives zero rather than NaN.
        // Example: wheelbase 100, lift height 20, lift weight 60, total 3000 and tire radius 12
        // give sqrt = 97.98 and height = 100*97.98*60/(20*3000) + 12 = 21.8. A lift height of zero
        // divides by zero.
        double sqrt = Math.sqrt(Math.max((wheelbase * wheelbase) - (liftHeight * liftHeight), 0.0));
        // CG height from the lift test
        EngineModel.setValue(
                CalcInput.CGHEIGHT,
                (((wheelbase * sqrt) * liftWeight) / (liftHeight * weight)) + tireRadius);
        double cgPosition = EngineModel.getValue(CalcInput.CGPOSITION);
        // Positive when the CG is forward of the wheelbase midpoint. With the numbers above, 50 -
        // 40 = 10 is printed as 10 inches ahead of center. Exactly zero is printed as behind.
        double centerOffset = (EngineModel.getValue(CalcInput.WHEELBASE) / 2.0) - cgPosition;
        String str = centerOffset > 0.0 ? "ahead of" : "behind";
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml("Center of gravity:");
        out.setIndent(true);
        Locale locale = (Locale) this.locale;
        // Throughout, 25.4 converts inches to millimeters and 0.4535924 converts pounds to
        // kilograms.
        out.appendHtml(String.format(
                locale,
                "%.1f inches (%.1f mm) behind front wheels",
                Arrays.copyOf(
                        new Object[] {Double.valueOf(cgPosition), Double.valueOf(cgPosition * 25.4)}, 2)));
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.WHEELBASE) - cgPosition),
                    Double.valueOf((EngineModel.getValue(CalcInput.WHEELBASE) - cgPosition) * 25.4)
                },
                2,
                locale,
                "%.1f inches (%.1f mm) ahead of rear wheels",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(Math.abs(centerOffset)),
                    Double.valueOf(Math.abs(centerOffset) * 25.4),
                    str
                },
                3,
                locale,
                "%.1f inches (%.1f mm) %s wheelbase center",
                out);
        // A non-negative offset is printed as left and a negative one as right. The sign comes
        // from Formatter.offsetFromCenter.
        if (lateralOffset >= 0.0) {
            Formatter.appendFormatted(
                    new Object[] {Double.valueOf(lateralOffset), Double.valueOf(lateralOffset * 25.4), "left"},
                    3,
                    locale,
                    "%.1f inches (%.1f mm) %s of center",
                    out);
        } else {
            double rightOffset = -lateralOffset;
            Formatter.appendFormatted(
                    new Object[] {Double.valueOf(rightOffset), Double.valueOf(rightOffset * 25.4), "right"},
                    3,
                    locale,
                    "%.1f inches (%.1f mm) %s of center",
                    out);
        }
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.CGHEIGHT)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.CGHEIGHT, 25.4))
                },
                2,
                locale,
                "%.1f inches (%.1f mm) above ground",
                out);
        out.setIndent(false);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.WEIGHTFRONT)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.WEIGHTFRONT, 0.4535924)),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, EngineModel.getValue(CalcInput.WEIGHTFRONT), 100.0))
                },
                3,
                locale,
                "Front: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.WEIGHTREAR)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.WEIGHTREAR, 0.4535924)),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, EngineModel.getValue(CalcInput.WEIGHTREAR), 100.0))
                },
                3,
                locale,
                "Rear: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(leftSide), Double.valueOf(leftSide * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, leftSide, 100.0))},
                3,
                locale,
                "Left side: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(rightSide), Double.valueOf(rightSide * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rightSide, 100.0))},
                3,
                locale,
                "Right side: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(EngineModel.getValue(CalcInput.WEIGHT)), Double.valueOf(FormulaUtil.scaleConstant(CalcInput.WEIGHT, 0.4535924))},
                2,
                locale,
                "Total weight: %.1f lb, %.1f kg",
                out);
        // Each corner diagonal adds that corner to the mean of the opposite pair. Example: LF 800,
        // RF 1000, LR 700, RR 500 give lfDiagonal = (700+1000)/2 + 800 = 1650.
        double lrDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTRR) + EngineModel.getValue(CalcInput.WEIGHTLF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTLR);
        double rfDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTRR) + EngineModel.getValue(CalcInput.WEIGHTLF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTRF);
        double lfDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTLF);
        double rrDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTRR);
        // The two plain diagonal sums add up to WEIGHT as computed above, so their percentages
        // total 100.
        double lfRrDiagonal = EngineModel.getValue(CalcInput.WEIGHTRR) + EngineModel.getValue(CalcInput.WEIGHTLF);
        double rfLrDiagonal = EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRF);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(lfDiagonal), Double.valueOf(lfDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, lfDiagonal, 100.0))},
                3,
                locale,
                "LF diagonal (to left of RF/LR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(rfDiagonal), Double.valueOf(rfDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rfDiagonal, 100.0))},
                3,
                locale,
                "RF diagonal (to right of LF/RR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(lrDiagonal), Double.valueOf(lrDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, lrDiagonal, 100.0))},
                3,
                locale,
                "LR diagonal (to left of LF/RR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(rrDiagonal), Double.valueOf(rrDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rrDiagonal, 100.0))},
                3,
                locale,
                "RR diagonal (to right of RF/LR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    "LF/RR",
                    Double.valueOf(lfRrDiagonal),
                    Double.valueOf(lfRrDiagonal * 0.4535924),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, lfRrDiagonal, 100.0))
                },
                4,
                locale,
                "%s diagonal: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    "RF/LR",
                    Double.valueOf(rfLrDiagonal),
                    Double.valueOf(0.4535924 * rfLrDiagonal),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rfLrDiagonal, 100.0))
                },
                4,
                locale,
                "%s diagonal: %.1f lb, %.1f kg, %.1f%%",
                out);
        out.appendBlankLine(10);
        out.appendHtml("See the <a href=Weight_reduction_optimization>weight reduction optimization</a>");
    }

    /**
     * Writes CLUTCHFORKRATIO for reportClutchHydraulics. A non-positive or equal length gives 1.0.
     * Example: lengths 4 and 10 give (10-4)/4 = 1.5, and lengths 10 and 4 give (10-4)/10 = 0.6.
     */
    public void reportClutchRatio() {
        double ratio;
        double length1 = EngineModel.getValue(CalcInput.CLUTCHFORKLENGTH1);
        double length2 = EngineModel.getValue(CalcInput.CLUTCHFORKLENGTH2);
        if (length1 <= 0.0 || length2 <= 0.0) {
            ratio = 1.0;
        } else if (length2 > length1) {
            ratio = (length2 - length1) / length1;
        } else if (length1 > length2) {
            ratio = (length1 - length2) / length1;
        } else {
            ratio = 1.0;
        }
        EngineModel.setValue(CalcInput.CLUTCHFORKRATIO, ratio);
        String text = String.format(
                (Locale) this.locale,
                "Clutch release motion ratio: %.3f:1",
                Arrays.copyOf(new Object[] {Double.valueOf(ratio)}, 1));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        // The hint is skipped whenever the ratio is exactly 1.0, including a computed one. For
        // example, lengths 4 and 8 give (8-4)/4 = 1.0.
        if (ratio != 1.0) {
            out.appendBlankLine(10);
            out.setBreaks(false);
            out.appendHtml("For hydraulic release bearing or if no fork, enter 0.");
            out.setBreaks(true);
        }
    }

    /**
     * Builds a new ChartDataSource on every call, drawing one value from each of the four
     * providers.
     */
    @Override
    public Object get() {
        return new ChartDataSource(
                (Executor) ((Provider) this.aeroModel).get(),
                (PersistenceStore) ((Provider) this.host).get(),
                (Catalog) ((CalcReports) this.output).get(),
                (Preferences) ((Provider) this.locale).get());
    }

    /**
     * Reads CLUTCHFORKRATIO and CLUTCHMCSTROKE, which reportClutchRatio and reportClutchPedal
     * write, so those must run first to give current values. Example: master area 0.5, slave area
     * 1.0, stroke 1.2, fork ratio 1.5 and gap 0.1 give slave stroke 0.6, bearing stroke 0.9 and
     * clutch stroke 0.8. A clutch force of 1000 then gives slave force 1500 and pushrod force
     * 3000, and a pedal ratio of 6 gives a pedal force of 500.
     */
    public void reportClutchHydraulics() {
        // An inner diameter at or above the outer one leaves no positive annulus for the slave
        // piston. The output is then reset, and the method returns before any division.
        if (EngineModel.getValue(CalcInput.CLUTCHSCID)
                >= EngineModel.getValue(CalcInput.CLUTCHSCOD)) {
            OutputLayout.resetWith((OutputLayout) this.output);
            return;
        }
        double masterDiameter = EngineModel.getValue(CalcInput.CLUTCHMCDIAM);
        double masterArea =
                CalcOutputs.circleArea(masterDiameter);
        double slaveArea =
                CalcOutputs.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCOD))
                        - CalcOutputs.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCID));
        // Master area over slave area. Slave stroke is multiplied by this ratio and pushrod force
        // is divided by it.
        double areaRatio = masterArea / slaveArea;
        double flowVolume = EngineModel.getValue(CalcInput.CLUTCHMCSTROKE) * masterArea;
        double slaveStroke = EngineModel.getValue(CalcInput.CLUTCHMCSTROKE) * areaRatio;
        double bearingStroke = EngineModel.getValue(CalcInput.CLUTCHFORKRATIO) * slaveStroke;
        // Bearing travel taken up by the gap does not move the clutch. The result is clamped at
        // zero when the gap exceeds the bearing stroke.
        double clutchStroke = Math.max(bearingStroke - EngineModel.getValue(CalcInput.CLUTCHBEARINGGAP), 0.0);
        double pedalRatio = EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2) / EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1);
        double slaveForce = EngineModel.getValue(CalcInput.CLUTCHFORCE) * EngineModel.getValue(CalcInput.CLUTCHFORKRATIO);
        double pushrodForce = slaveForce / areaRatio;
        double pedalForce = pushrodForce / pedalRatio;
        Locale locale = (Locale) this.locale;
        // 6.4516 converts square inches to square centimeters, and 16.387064 converts cubic inches
        // to cubic centimeters.
        String text = String.format(
                locale,
                "Master cylinder piston area: %.3f sq. in., %.2f sq. cm",
                Arrays.copyOf(new Object[] {Double.valueOf(masterArea), Double.valueOf(masterArea * 6.4516)}, 2));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(slaveArea), Double.valueOf(slaveArea * 6.4516)},
                2,
                locale,
                "Slave cylinder piston area: %.3f sq. in., %.2f sq. cm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(areaRatio), Double.valueOf(areaRatio * 100.0)},
                2,
                locale,
                "Piston area ratio: %.3f:1, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(flowVolume), Double.valueOf(flowVolume * 16.387064)},
                2,
                locale,
                "Flow volume: %.3f cu. in., %.2f cu. cm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(slaveStroke), Double.valueOf(slaveStroke * 25.4)},
                2,
                locale,
                "Slave cylinder stroke: %.3f in, %.2f mm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(bearingStroke), Double.valueOf(bearingStroke * 25.4)},
                2,
                locale,
                "Bearing stroke: %.3f in, %.2f mm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(clutchStroke), Double.valueOf(clutchStroke * 25.4)},
                2,
                locale,
                "Clutch stroke: %.3f in, %.2f mm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(slaveForce), Double.valueOf(slaveForce * 0.4535924)},
                2,
                locale,
                "Slave cylinder force: %.1f lb, %.1f kg",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(pushrodForce), Double.valueOf(pushrodForce * 0.4535924)},
                2,
                locale,
                "Master cylinder pushrod force: %.1f lb, %.1f kg",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(pedalForce), Double.valueOf(pedalForce * 0.4535924)},
                2,
                locale,
                "Pedal force: %.1f lb, %.1f kg",
                out);
    }

    /**
     * Requires the first pedal length to be below the second; otherwise the output is reset and
     * CLUTCHMCSTROKE keeps its old value. Example: lengths 2 and 12 give ratio 6, and a pedal
     * travel of 6 gives a master cylinder stroke of 1.0, which reportClutchHydraulics reads.
     */
    public void reportClutchPedal() {
        if (EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1)
                >= EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2)) {
            OutputLayout.resetWith((OutputLayout) this.output);
            return;
        }
        EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH1);
        EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH2);
        double pedalRatio = EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2) / EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1);
        EngineModel.setValue(
                CalcInput.CLUTCHMCSTROKE,
                EngineModel.getValue(CalcInput.CLUTCHPEDALTRAVEL) / pedalRatio);
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Clutch pedal ratio: %.3f:1",
                Arrays.copyOf(new Object[] {Double.valueOf(pedalRatio)}, 1));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.CLUTCHMCSTROKE)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.CLUTCHMCSTROKE, 25.4))
                },
                2,
                locale,
                "Master cylinder pushrod travel: %.3f in, %.2f mm",
                out);
    }

    public void reportCoilSpring() {
        double rate =
                FormulaUtil.quotientByConstant(
                        CalcInput.COILDIAMETER,
                        EngineModel.getValue(CalcInput.COILDIAMETER)
                                * (EngineModel.getValue(CalcInput.ACTIVECOILS)
                                        * 8.0
                                        * EngineModel.getValue(CalcInput.COILDIAMETER)),
                        FormulaUtil.scaleByConstant(
                                CalcInput.WIREDIAMETER,
                                EngineModel.getValue(CalcInput.WIREDIAMETER)
                                        * (EngineModel.getValue(CalcInput.WIREDIAMETER)
                                                * EngineModel.getValue(CalcInput.WIREDIAMETER)),
                                1.2E7));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml("Coil spring rate:");
        out.setIndent(true);
        Locale locale = (Locale) this.locale;
        out.appendHtml(String.format(
                locale,
                "%.1f pounds per inch",
                Arrays.copyOf(new Object[] {Double.valueOf(rate)}, 1)));
        // 17.857968 is 0.4535924 / 0.0254, the factor from pounds per inch to kilograms per meter.
        // 175.126835 is about that factor times 9.80665, giving newtons per meter. Multiplying by
        // 12 gives pounds per foot.
        double kilogramsPerMeter = FormulaUtil.appendAndScale(
                new Object[] {Double.valueOf(12.0 * rate)}, 1, locale, "%.1f pounds per foot", out, rate, 17.857968);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(kilogramsPerMeter * 0.001)},
                1,
                locale,
                "%.2f kilograms per millimeter",
                out);
        double newtonsPerMeter = FormulaUtil.appendAndScale(
                new Object[] {Double.valueOf(kilogramsPerMeter)}, 1, locale, "%.1f kilograms per meter", out, rate, 175.126835);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(0.001 * newtonsPerMeter)},
                1,
                locale,
                "%.2f newtons per millimeter",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(newtonsPerMeter)},
                1,
                locale,
                "%.1f newtons per meter",
                out);
        out.setIndent(false);
    }

    public void reportBoilingPoint() {
        double coolant = EngineModel.getValue(CalcInput.COOLANT);
        double coolantSquared = coolant * coolant;
        // The freezing point falls as coolant rises and is capped at 32°F. Example: 50 gives 32 -
        // (19.25 + 50.05) = -37.3°F.
        double freezing = Math.min(32.0 - ((0.0077 * coolantSquared) + (1.001 * coolant)), 32.0);
        double baseBoiling = FormulaUtil.evaluate(coolantSquared, coolant, 0.00015, 212.0);
        // The boiling point is never reported below 212°F, whatever the pressure adjustment
        // returns.
        double boiling = Math.max(Formatter.pressureAdjustedTemp(CalcInput.CAPPRESSURE, 1.85, baseBoiling), 212.0);
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Boiling point: %.0f°F, %.0f°C",
                Arrays.copyOf(
                        new Object[] {Double.valueOf(boiling), Double.valueOf(AppUtils.convertUnit(boiling, 510.0, true))},
                        2));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(freezing), Double.valueOf(AppUtils.convertUnit(freezing, 510.0, true))},
                2,
                locale,
                "Freezing point: %.0f°F, %.0f°C",
                out);
    }

    // Depth-first visit for a topological sort; a node seen again while still open means a cycle
    public void visitDependency(Object group, ArrayList<Object> sorted, HashSet<Object> temp) {
        // Groups already placed are skipped, so a group reached by several paths is emitted once.
        // temp holds only the groups on the current path, which is why each is removed on the way
        // out; otherwise a shared ancestor would look like a cycle. A group with no entry in the
        // map is a leaf. Each group is appended after all its parents, so parents come before
        // children in sorted.
        if (sorted.contains(group)) {
            return;
        }
        if (temp.contains(group)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        temp.add(group);
        ArrayList<Object> parents = (ArrayList) ((DependencyMap) this.host).getOrDefault(group, null);
        if (parents != null) {
            int size = parents.size();
            for (int i = 0; i < size; i++) {
                visitDependency(parents.get(i), sorted, temp);
            }
        }
        temp.remove(group);
        sorted.add(group);
    }

    public void reportGearRatio() {
        double ringTeethValue = EngineModel.getValue(CalcInput.RINGGEARTEETH);
        // Example: 41 ring teeth and 11 pinion teeth give 3.727, printed as 3.73:1.
        EngineModel.setValue(
                CalcInput.DIFFRATIO,
                ringTeethValue / EngineModel.getValue(CalcInput.PINIONTEETH));
        String text = String.format(
                (Locale) this.locale,
                "Gear ratio: %.2f:1",
                Arrays.copyOf(new Object[] {Double.valueOf(EngineModel.getValue(CalcInput.DIFFRATIO))}, 1));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        // The factor test truncates the tooth counts to int, while DIFFRATIO above used the
        // unrounded values.
        int ringTeeth = (int) EngineModel.getValue(CalcInput.RINGGEARTEETH);
        int pinionTeeth = (int) EngineModel.getValue(CalcInput.PINIONTEETH);
        int maxTeeth = ringTeeth > pinionTeeth ? ringTeeth : pinionTeeth;
        int minTeeth = ringTeeth < pinionTeeth ? ringTeeth : pinionTeeth;
        int divisor = 2;
        boolean hasCommonFactor = false;
        // Stops at the first shared divisor, since only whether one exists matters. With a tooth
        // count below 2 the loop never runs and the ratio is reported as hunting.
        while (divisor <= minTeeth && !hasCommonFactor) {
            if (ringTeeth % divisor == 0 && pinionTeeth % divisor == 0) {
                hasCommonFactor = true;
            }
            divisor++;
        }
        // Non-hunting when the smaller tooth count divides the larger, e.g. 40/10. Semi-hunting
        // when the counts share a factor but neither divides the other, e.g. 42/12. Hunting when
        // no factor from 2 up is shared, e.g. 41/11. maxTeeth % minTeeth is only evaluated after a
        // common factor was found, which needs minTeeth of at least 2, so it never divides by
        // zero.
        out.appendHtml((hasCommonFactor ? maxTeeth % minTeeth == 0 ? "Non-hunting" : "Semi-hunting" : "Hunting").concat(" gear ratio"));
    }

    public void reportAeroDrag() {
        double speed = EngineModel.getValue(CalcInput.SPEED);
        VehicleTable vehicle = (VehicleTable) this.aeroModel;
        double dragForce = vehicle.dragForce(speed);
        double dragPower = vehicle.dragPower(EngineModel.getValue(CalcInput.SPEED));
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Aero drag force: %.1f lb, %.1f kg",
                Arrays.copyOf(
                        new Object[] {Double.valueOf(dragForce), Double.valueOf(dragForce * 0.4535924)},
                        2));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        // 0.7456999 converts horsepower to kilowatts.
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(dragPower), Double.valueOf(dragPower * 0.7456999)},
                2,
                locale,
                "Power loss due to aero drag: %.1f hp, %.1f kw",
                out);
        out.appendBlankLine(10);
        out.appendHtml("See the <a href=Aerodynamic_drag_optimization>aero drag optimization</a>");
    }

    public void reportCoastDown() {
        // Inputs are converted to metric first (mph to km/h, lb to kg, square feet to square
        // meters), so every limit below is in those units.
        double d = EngineModel.getValue(CalcInput.COASTSPEEDFROMA) * 1.609344;
        double d2 = EngineModel.getValue(CalcInput.COASTSPEEDFROMB) * 1.609344;
        double d3 = EngineModel.getValue(CalcInput.COASTSPEEDTOA) * 1.609344;
        double d4 = EngineModel.getValue(CalcInput.COASTSPEEDTOB) * 1.609344;
        double d5 = EngineModel.getValue(CalcInput.WEIGHT) * 0.4535924;
        double d6 = EngineModel.getValue(CalcInput.FRONTALAREA) * 0.092903;
        // d7 and d8 are the mean speeds of runs A and B. decelA and decelB are their speed losses
        // in km/h per second.
        double d7 = (d + d3) / 2.0;
        double d8 = (d2 + d4) / 2.0;
        double decelA = (d - d3) / EngineModel.getValue(CalcInput.COASTTIMEA);
        double decelB = (d2 - d4) / EngineModel.getValue(CalcInput.COASTTIMEB);
        double d9 = (d7 * d7) - (d8 * d8);
        double d10 = (decelA - decelB) * (d5 * 6.0) / (d6 * d9);
        double d11 = (decelB * d7 * d7 - decelA * d8 * d8) * 28.2 / (d9 * 1000.0);
        OutputLayout out = (OutputLayout) this.output;
        // Run A must be the faster one: its mean speed has to exceed run B's by at least 5 km/h.
        // This also keeps d9 positive. d10 and d11 are computed before this check, so with equal
        // speeds they become Infinity or NaN and are then dropped by the return.
        if (d7 < d8 + 5.0) {
            out.appendHtml("Invalid speeds");
            return;
        }
        // Runs shorter than 1 second and drag coefficients outside (0, 20] are rejected without
        // writing DRAGCOEFF.
        if (EngineModel.getValue(CalcInput.COASTTIMEA) < 1.0
                || EngineModel.getValue(CalcInput.COASTTIMEB) < 1.0
                || d10 <= 0.0
                || d10 > 20.0) {
            out.appendRes(2131886241);
            return;
        }
        // The rolling resistance coefficient must lie strictly between 0 and 1.
        if (d11 <= 0.0 || d11 >= 1.0) {
            out.appendRes(2131886241);
            return;
        }
        // Stored only after every check passes, so a rejected run leaves the previous DRAGCOEFF in
        // place.
        EngineModel.setValue(CalcInput.DRAGCOEFF, d10);
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Drag coefficient: %.3f",
                Arrays.copyOf(new Object[] {Double.valueOf(d10)}, 1));
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(d11)},
                1,
                locale,
                "Rolling resistance coefficient: %.3f",
                out);
        out.appendBlankLine(10);
        out.appendHtml("See the <a href=Aerodynamic_drag_optimization>aero drag optimization</a>");
    }
}
