/*
 * Turns the calculator chosen in a CalcFragment into printed results, and supplies the geometry,
 * text-editing and shared-output helpers that the reports use. The constructor that takes a
 * fragment reads the ordinal of fragment.calc. It then either hands the fragment to a report class
 * (CalcReports, EngineReport, DrillChartBuilder, VehicleTable, EngineCalculator, CalcReport or
 * MaintenanceData) or works inline. Inline cases read inputs with EngineModel.getValue and print
 * lines through Formatter.logFormatted into the fragment's OutputLayout. Some cases write results
 * back with EngineModel.setValue, and some keep a view in a static field so that later runs reuse
 * it. The static helpers work on doubles in degrees, edit an Editable, or read and write thirteen
 * static strings in AppUtils.
 */
package app.calc.output;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.zalvalor.pro.OutputLayout;

import app.engine.EngineCalculator;
import app.calc.CalcReports;
import app.calc.report.DrillChartBuilder;
import android.view.inputmethod.InputConnection;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import app.ui.FormulaUtil;
import app.core.AppConfig;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.CalcReport;
import app.ui.CompressorMapView;
import app.ui.Conversions;
import app.ui.EngineReport;
import app.ui.FormulaUtil;
import app.ui.FourLinkView;
import app.ui.Statistics;
import app.ui.SteeringView;
import app.ui.SuspensionView;
import app.ui.TurbineSetup;
import app.ui.VehicleTable;

import java.util.ArrayList;
import java.util.Locale;
import app.format.Formatter;

/**
 * Calculator outputs and geometry helpers
 */
public class CalcOutputs {
    /**
     * Static holder for a shared instance; none of the constructors in this class assign it.
     */
    public static CalcOutputs instance;

    /**
     * Creates an instance without running any calculator, for callers that only need instance
     * methods such as gradeSine or getSignatures.
     */
    public CalcOutputs() { }

    /**
     * Runs the calculator chosen by the ordinal of fragment.calc and writes its results into the
     * fragment's output, all during construction. Most cases build a report object with the
     * fragment and a small integer, then call one method on it. The rest read inputs from
     * EngineModel, compute inline and print through Formatter.logFormatted. Arrow cases never fall
     * through. An ordinal with no case, such as 31, 34, 38, 43, 68 or 133, only logs a "Calc not
     * found" line.
     */
    public CalcOutputs(CalcFragment fragment) {
        switch (fragment.calc.ordinal()) {
            // These ordinals print nothing here on purpose, unlike ordinals that have no case at
            // all, which reach the default branch and are logged.
            case 0, 61, 75, 81, 83, 84, 105, 109, 113, 118, 135 -> {
                // Intentionally empty
            }
            // Cases 1 to 7 build CalcReports with 19 and differ only in the method they call; the
            // group from 108 to 112 uses 20 and the group from 128 to 131 uses 21.
            case 1 -> new CalcReports(fragment, 19).engineReport();
            case 2 -> new CalcReports(fragment, 19).gearReport();
            case 3 -> new CalcReports(fragment, 19).gearRatioReport();
            case 4 -> new CalcReports(fragment, 19).driveReport();
            case 5 -> new CalcReports(fragment, 19).tireDiameterReport();
            case 6 -> new CalcReports(fragment, 19).ambientReport();
            case 7 -> new CalcReports(fragment, 19).fuelBlendReport();
            // Brake pedal ratio, computed inline and also saved into the model.
            case 8 -> {
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // A ratio is computed only when the first length is strictly shorter than the
                // second; equal lengths, or a longer first length, reset the output and print
                // nothing.
                if (EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH1) < EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH2)) {
                    // Writes the ratio into the shared model as well as printing it. Example:
                    // lengths 3 and 18 give 18 / 3 = 6, shown as "6.000:1".
                    EngineModel.setValue(CalcInput.BRAKEPEDALRATIO, EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH2) / EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH1));
                    Formatter.logFormatted(new Object[]{EngineModel.getValue(CalcInput.BRAKEPEDALRATIO)}, 1, locale, "Brake pedal ratio: %.3f:1", layout);
                    // Both branches return from the constructor; because nothing follows the
                    // switch, this ends the case just as the other arrow cases end.
                    return;
                } else {
                    OutputLayout.resetWith(layout);
                    return;
                }
            }
            // Cases 9 to 14 build EngineReport with 0, while the displacement-to-power group from
            // 63 to 67 builds it with 1.
            case 9 -> new EngineReport(fragment, 0).describeFrontCalipers();
            case 10 -> new EngineReport(fragment, 0).describeRearCalipers();
            case 11 -> new EngineReport(fragment, 0).describeBrakeHydraulics();
            case 12 -> new EngineReport(fragment, 0).describeBrakingDistance();
            case 13 -> new EngineReport(fragment, 0).describeBrakeBalance();
            case 14 -> new EngineReport(fragment, 0).describeWeightTransfer();
            // DrillChartBuilder is built with 8 for cases 15 to 30, with 9 for 98 to 107 and with
            // 10 for 114 to 125; cases 28 and 106 also pass the fragment again to the method.
            case 15 -> new DrillChartBuilder(fragment, 8).writeBatteryReport();
            case 16 -> new DrillChartBuilder(fragment, 8).reportWeight();
            case 17 -> new DrillChartBuilder(fragment, 8).reportClutchRatio();
            case 18 -> new DrillChartBuilder(fragment, 8).reportClutchHydraulics();
            case 19 -> new DrillChartBuilder(fragment, 8).reportClutchPedal();
            case 20 -> new DrillChartBuilder(fragment, 8).reportBoilingPoint();
            case 21 -> new DrillChartBuilder(fragment, 8).reportGearRatio();
            case 22 -> new DrillChartBuilder(fragment, 8).reportAeroDrag();
            case 23 -> new DrillChartBuilder(fragment, 8).reportCoastDown();
            case 24 -> new DrillChartBuilder(fragment, 8).showDriveshaftVelocity();
            case 25 -> new DrillChartBuilder(fragment, 8).showFrontalArea();
            case 26 -> new DrillChartBuilder(fragment, 8).showGearRatios();
            case 27 -> {
                new CalcOutputs();
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // Multiplies the gear ratio by the transfer ratio, then hands the product and
                // DIFFRATIO to FormulaUtil.scaleConstant before printing two decimals. Example:
                // gear 3.5 and transfer 1.0 give 3.5 before that scaling.
                double overallRatio = EngineModel.getValue(CalcInput.GEARRATIO) * (EngineModel.getValue(CalcInput.TRANSFERRATIO));
                Formatter.logFormatted(new Object[]{FormulaUtil.scaleConstant(CalcInput.DIFFRATIO, overallRatio)}, 1, locale, "Overall gear ratio: %.2f:1", layout);
            }
            case 28 -> new DrillChartBuilder(fragment, 8).populateGearing(fragment);
            case 29 -> new DrillChartBuilder(fragment, 8).showSpeedError();
            case 30 -> new DrillChartBuilder(fragment, 8).writeAeroCoefficients();
            // VehicleTable covers the fuel, electricity and cost reports; ordinals 34 and 38
            // between them have no case.
            case 32 -> new VehicleTable(fragment).showFuelReport();
            case 33 -> new VehicleTable(fragment).showFuelCostReport();
            case 35 -> new VehicleTable(fragment).showElectricityReport();
            case 36 -> new VehicleTable(fragment).showElectricityCostReport();
            case 37 -> new VehicleTable(fragment).showCostReport();
            // EngineCalculator handles the camshaft, compression, flow, header, injector and power
            // cases up to 62; cases 57, 58 and 62 pass the fragment again to the method.
            case 39 -> new EngineCalculator(fragment).useLobeCenters();
            case 40 -> new EngineCalculator(fragment).useOpenCloseAngles();
            case 41 -> {
                new CalcOutputs();
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // Chamber volume is cylinder volume divided by (compression - 1), and the cc
                // figure multiplies by 16.387064 cubic centimetres per cubic inch. Example: 40 ci
                // at 9:1 gives 40 / 8 = 5.000 ci, 81.935 cc. A compression of exactly 1 divides by
                // zero, and the double result is then infinite or NaN.
                double valueCi = EngineModel.getValue(CalcInput.CYLINDERVOLUME) / (EngineModel.getValue(CalcInput.COMPRESSION) - 1);
                Formatter.logFormatted(new Object[]{valueCi, valueCi * 16.387064}, 2, locale, "Combustion chamber volume: %.3f ci, %.3f cc", layout);
            }
            case 42 -> new EngineCalculator(fragment).calcCompression();
            case 44 -> {
                new CalcOutputs();
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // Inverse of case 41: cylinder volume is chamber volume times (compression - 1).
                // Example: 5 ci at 9:1 gives 40.000 ci, 655.483 cc.
                double valueCi = EngineModel.getValue(CalcInput.CHAMBERVOLUME) * (EngineModel.getValue(CalcInput.COMPRESSION) - 1);
                Formatter.logFormatted(new Object[]{valueCi, valueCi * 16.387064}, 2, locale, "Cylinder volume: %.3f ci, %.3f cc", layout);
            }
            case 45 -> new EngineCalculator(fragment).calcDishVolume();
            case 46 -> new EngineCalculator(fragment).calcDisplacement();
            case 47 -> new EngineCalculator(fragment).calcVolumetricEfficiency();
            case 48 -> new EngineCalculator(fragment).calcAirFuelRatio();
            case 49 -> new EngineCalculator(fragment).calcFlowRates();
            case 50 -> new EngineCalculator(fragment).calcHeaderLength();
            case 51 -> new EngineCalculator(fragment).calcHeaderNoValveTiming();
            case 52 -> new EngineCalculator(fragment).calcCollectorHeader();
            case 53 -> new EngineCalculator(fragment).calcInjectorSize();
            case 54 -> new EngineCalculator(fragment).calcPrimaryRunners();
            case 55 -> {
                new CalcOutputs();
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // Engine speed is PISTONSPEED × 6 / STROKE, printed with no decimals. Example:
                // 4000 and 3.5 give 24000 / 3.5 ≈ 6857 rpm. A stroke of 0 gives an infinite
                // result.
                Formatter.logFormatted(new Object[]{EngineModel.getValue(CalcInput.PISTONSPEED) * 6 / EngineModel.getValue(CalcInput.STROKE)}, 1, locale, "Maximum engine speed: %.0f rpm", layout);
                // A blank spacer of 10 precedes the link line, matching the spacing used before
                // other trailing notes in this switch.
                layout.appendBlankLine(10);
                layout.appendHtml("See the <a href=Engine_redline_optimization>redline optimization</a>");
            }
            case 56 -> {
                new CalcOutputs();
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // boostPsi takes ADVANCE and afrError takes AIRFUELRATIO, so the names do not
                // match the inputs they read.
                double comp = EngineModel.getValue(CalcInput.COMPRESSION);
                double boostPsi = EngineModel.getValue(CalcInput.ADVANCE);
                // Formatter.valueOrDefault receives TURBOMAXBOOST, 1.25 and a base of 93 + 3.91 ×
                // (compression - 10). Example: compression 10 gives a base of 93, and compression
                // 11 gives 96.91.
                double valueF = Formatter.valueOrDefault(CalcInput.TURBOMAXBOOST, 1.25, 93 + 3.91 * (comp - 10));
                double afrError = EngineModel.getValue(CalcInput.AIRFUELRATIO);
                // Adds 0.75 per unit of ADVANCE above 23 and 2 per unit of AIRFUELRATIO above 13
                // to valueF, then multiplies by 0.821 unless STROKETYPE is 1. Example: ADVANCE 27,
                // AIRFUELRATIO 12, valueF 93 and STROKETYPE 1 give 3 - 2 + 93 = 94.0 RON. Values
                // below the reference points lower the figure.
                Formatter.logFormatted(new Object[]{(0.75 * (boostPsi - 23) + (2 * (afrError - 13) + valueF)) * (EngineModel.getValue(CalcInput.STROKETYPE) != 1 ? 0.821 : 1)}, 1, locale, "Minimum gasoline <a href=Fuel>fuel</a> octane required: %.1f RON", layout);
            }
            case 57 -> new EngineCalculator(fragment).startCalcAlternate(fragment);
            case 58 -> new EngineCalculator(fragment).startCalcRender(fragment);
            case 59 -> new EngineCalculator(fragment).calcPortVelocity();
            case 60 -> new EngineCalculator(fragment).calcPowerTorque();
            case 62 -> new EngineCalculator(fragment).startCalcLast(fragment);
            case 63 -> new EngineReport(fragment, 1).describeDisplacement();
            case 64 -> new EngineReport(fragment, 1).describeIntakeVolumes();
            case 65 -> new EngineReport(fragment, 1).describeExhaustVolumes();
            case 66 -> new EngineReport(fragment, 1).describeBoost();
            case 67 -> new EngineReport(fragment, 1).describePowerTable();
            // CalcReport is built with 0 for cases 69 to 80 and with 1 for 85 to 97, and each
            // group starts with its own restartSimulation case.
            case 69 -> new CalcReport(fragment, 0).restartSimulation();
            case 70 -> new CalcReport(fragment, 0).reportEvSelfDischarge();
            case 71 -> new CalcReport(fragment, 0).reportEvChargeTime();
            case 72 -> new CalcReport(fragment, 0).reportEvChargeTimeFromHours();
            case 73 -> new CalcReport(fragment, 0).reportFuelEfficiency();
            case 74 -> new CalcReport(fragment, 0).reportPowerBreakdown();
            case 76 -> new CalcReport(fragment, 0).reportEvRange();
            case 77 -> new CalcReport(fragment, 0).reportEvRangeFromMpg();
            case 78 -> new CalcReport(fragment, 0).reportEvCostElectric();
            case 79 -> new CalcReport(fragment, 0).reportCostComparisonFuel();
            case 80 -> new CalcReport(fragment, 0).reportTopSpeed();
            // Ordinal 82 is the only case that goes to MaintenanceData.
            case 82 -> new MaintenanceData(fragment).generateReport();
            case 85 -> new CalcReport(fragment, 1).restartSimulation();
            case 86 -> new CalcReport(fragment, 1).reportAcceleration();
            case 87 -> new CalcReport(fragment, 1).reportCornering();
            case 88 -> new CalcReport(fragment, 1).reportCorneringWithRollCenter();
            case 89 -> new CalcReport(fragment, 1).reportWeightTransfer();
            case 90 -> new CalcReport(fragment, 1).reportAccelerationTimes();
            case 91 -> new CalcReport(fragment, 1).reportPowerFuelConsumption();
            case 92 -> new CalcReport(fragment, 1).reportPowerFromTimes();
            case 93 -> new CalcReport(fragment, 1).reportDrivePower();
            case 94 -> new CalcReport(fragment, 1).reportFuelRange();
            case 95 -> new CalcReport(fragment, 1).reportGearRatio();
            case 96 -> new CalcReport(fragment, 1).reportTopSpeedPower();
            case 97 -> new CalcReport(fragment, 1).reportTorque();
            // This block of DrillChartBuilder cases, built with 9, covers tables and conversions
            // such as torque, drill sizes, fractions, gauges and hoses.
            case 98 -> new DrillChartBuilder(fragment, 9).writeTorqueTable();
            case 99 -> new DrillChartBuilder(fragment, 9).buildDrillChart();
            case 100 -> new DrillChartBuilder(fragment, 9).showFluidVolumes();
            case 101 -> new DrillChartBuilder(fragment, 9).showFractionTable();
            case 102 -> new DrillChartBuilder(fragment, 9).showDecimalAsFraction();
            case 103 -> new DrillChartBuilder(fragment, 9).showGaugeTable();
            case 104 -> new DrillChartBuilder(fragment, 9).buildHoseTables();
            case 106 -> new DrillChartBuilder(fragment, 9).startCalculation(fragment);
            case 107 -> new DrillChartBuilder(fragment, 9).writeMaterialWeights();
            // Race summary, fuel, stint and lap reports share CalcReports built with 20; ordinal
            // 109 is in the no-output list.
            case 108 -> new CalcReports(fragment, 20).showRaceSummary();
            case 110 -> new CalcReports(fragment, 20).fuelReport();
            case 111 -> new CalcReports(fragment, 20).stintReport();
            case 112 -> new CalcReports(fragment, 20).lapReport();
            case 114 -> new DrillChartBuilder(fragment, 10).writeAntiGeometry();
            case 115 -> new DrillChartBuilder(fragment, 10).writeBarRates();
            case 116 -> new DrillChartBuilder(fragment, 10).reportCoilSpring();
            case 117 -> {
                new CalcOutputs();
                View layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                Context context = layout.getContext();
                if (context != null) {
                    // The view is created once and kept in the static FourLinkView.instance, so
                    // later runs reuse that object; only the first run's context is passed to its
                    // constructor.
                    if (FourLinkView.instance == null) {
                        FourLinkView.instance = new FourLinkView(context);
                    }
                    // Controls are rebuilt with the current run's context before every refresh, so
                    // the reused view still gets the latest context here.
                    FourLinkView.instance.rebuildControls(context);
                    FourLinkView.instance.refreshReadout(true);
                }
            }
            case 119 -> {
                new DrillChartBuilder(fragment, 10).printLeafSpringRate();
            }
            case 120 -> {
                new CalcOutputs();
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                // Spring geometry is computed only when the lower mount's Y is strictly below the
                // upper mount's Y; otherwise the output is reset and nothing is printed.
                if (EngineModel.getValue(CalcInput.SGSPRINGLY) < EngineModel.getValue(CalcInput.SGSPRINGUY)) {
                    // Leverage is the arm length at the spring mount divided by the full arm
                    // length. Example: 8 over 16 gives 0.5.
                    double leverageRatio = EngineModel.getValue(CalcInput.SGLCALENGTHSPRING)
                            / EngineModel.getValue(CalcInput.SGLCALENGTH);
                    // slopeAngle returns 0 to 90 degrees from the absolute X and Y spans between
                    // the two mounts, so the lean direction does not change the result.
                    double springAngle = slopeAngle(EngineModel.getValue(CalcInput.SGSPRINGUX),
                            EngineModel.getValue(CalcInput.SGSPRINGUY),
                            EngineModel.getValue(CalcInput.SGSPRINGLX),
                            EngineModel.getValue(CalcInput.SGSPRINGLY));
                    // Motion ratio is the sine of the spring angle (degrees to radians via
                    // 0.0174532925) times the leverage. Example: 60° and 0.5 give 0.866 × 0.5 ≈
                    // 0.43:1, and a vertical spring at 90° keeps the full 0.50.
                    double motionRatio = Math.sin(0.0174532925 * springAngle) * leverageRatio;
                    // Breaks are switched off only for the two result lines and switched back on
                    // right after.
                    layout.setBreaks(false);
                    Formatter.logFormatted(new Object[]{springAngle}, 1, locale, "Spring angle: %.2f°", layout);
                    Formatter.logFormatted(new Object[]{motionRatio}, 1, locale, "Motion ratio: %.2f:1", layout);
                    layout.setBreaks(true);
                } else OutputLayout.resetWith(layout);
            }
            case 121 -> new DrillChartBuilder(fragment, 10).writeSuspensionReport();
            case 122 -> {
                new CalcOutputs();
                View layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                Context context = layout.getContext();
                if (context != null) {
                    // Same create-once pattern as case 117; the stored SuspensionView is refreshed
                    // on each run, with no control rebuild.
                    if (SuspensionView.instance == null) {
                        SuspensionView.instance = new SuspensionView(context);
                    }
                    SuspensionView.instance.refreshInfo(true);
                }
            }
            case 123 -> {
                new CalcOutputs();
                View layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                Context context = layout.getContext();
                if (context != null) {
                    // SteeringView keeps its shared instance in currentView rather than instance;
                    // it is created once and its readout is updated on each run.
                    if (SteeringView.currentView == null) {
                        SteeringView.currentView = new SteeringView(context);
                    }
                    SteeringView.currentView.updateReadout();
                }
            }
            case 124 -> {
                new CalcOutputs();
                View layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                Context context = layout.getContext();
                // Cases 124 and 126 differ only in the flag passed to AppUtils.getAltInstance,
                // true here and false there.
                if (context != null) AppUtils.getAltInstance(context, true).updateInfo();
            }
            case 125 -> new DrillChartBuilder(fragment, 10).showBarRates();
            case 126 -> {
                new CalcOutputs();
                View layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                Context context = layout.getContext();
                if (context != null) AppUtils.getAltInstance(context, false).updateInfo();
            }
            case 127 -> {
                OutputLayout layout = fragment.getOutputLayout();
                Locale locale = Locale.getDefault();
                new CalcOutputs();
                // Tire sizes are listed for the current WHEELDIAMETER through a Conversions helper
                // built with 2.
                new Conversions(2).printTireSizes(layout, EngineModel.getValue(CalcInput.WHEELDIAMETER));
            }
            case 128 -> new CalcReports(fragment, 21).tireDimensionReport();
            case 129 -> new CalcReports(fragment, 21).tireStaggerReport();
            // Tire temperatures: each corner has inner, center and outer readings, and the case
            // prints statistics rows followed by camber, pressure and wedge advice.
            case 130 -> {
                CalcReports calcReports = new CalcReports(fragment, 21);
                // One Statistics object serves all four corner medians.
                Statistics statistics = new Statistics();
                double fli = EngineModel.getValue(CalcInput.TIRETEMPFLI);
                double flc = EngineModel.getValue(CalcInput.TIRETEMPFLC);
                double flo = EngineModel.getValue(CalcInput.TIRETEMPFLO);
                double fri = EngineModel.getValue(CalcInput.TIRETEMPFRI);
                double frc = EngineModel.getValue(CalcInput.TIRETEMPFRC);
                double fro = EngineModel.getValue(CalcInput.TIRETEMPFRO);
                double rli = EngineModel.getValue(CalcInput.TIRETEMPRLI);
                double rlc = EngineModel.getValue(CalcInput.TIRETEMPRLC);
                double rlo = EngineModel.getValue(CalcInput.TIRETEMPRLO);
                double rri = EngineModel.getValue(CalcInput.TIRETEMPRRI);
                double rrc = EngineModel.getValue(CalcInput.TIRETEMPRRC);
                double rro = EngineModel.getValue(CalcInput.TIRETEMPRRO);
                // computeStatistics overwrites the shared Statistics fields, so each median is
                // copied out right after its call; reading statistics.median later would give the
                // rear right value for every corner.
                statistics.computeStatistics(new double[]{fli, flc, flo});
                double flMedian = statistics.median;
                statistics.computeStatistics(new double[]{fri, frc, fro});
                double frMedian = statistics.median;
                statistics.computeStatistics(new double[]{rli, rlc, rlo});
                double rlMedian = statistics.median;
                statistics.computeStatistics(new double[]{rri, rrc, rro});
                double rrMedian = statistics.median;
                // The table goes into calcReports.primary cast to OutputLayout, and the advice
                // lines below cast calcReports.secondary to Locale, so those fields must hold
                // those types for this CalcReports setup.
                OutputLayout layout = (OutputLayout) calcReports.primary;
                layout.startTable();
                // The header row has ten cells: a blank label column, eight statistic titles (four
                // of them added through FormulaUtil.appendCells) and a trailing blank, in the
                // order printPressures is expected to fill each row.
                layout.appendRight(" ");
                layout.appendRight("Avg");
                layout.appendRight("Median");
                layout.appendRight("Min");
                FormulaUtil.appendCells(layout, "Max", "Range", "Sum", "Deviation");
                layout.appendRight("Variance");
                layout.appendRight(" ");
                // Thirteen rows follow: each corner with its three readings, sides and axles with
                // six, the two diagonals with six, and the inside, center and outside positions
                // across all four tires with four.
                calcReports.printPressures("Front left", new double[]{fli, flc, flo});
                calcReports.printPressures("Front right", new double[]{fri, frc, fro});
                calcReports.printPressures("Rear left", new double[]{rli, rlc, rlo});
                calcReports.printPressures("Rear right", new double[]{rri, rrc, rro});
                calcReports.printPressures("Left", new double[]{fli, flc, flo, rli, rlc, rlo});
                calcReports.printPressures("Right", new double[]{fri, frc, fro, rri, rrc, rro});
                calcReports.printPressures("Front", new double[]{fli, flc, flo, fri, frc, fro});
                calcReports.printPressures("Rear", new double[]{rli, rlc, rlo, rri, rrc, rro});
                calcReports.printPressures("LF/RR", new double[]{fli, flc, flo, rri, rrc, rro});
                // The RF/LR row lists the rear left readings before the front right ones; for
                // statistics over a set, this order only matters if printPressures depends on it.
                calcReports.printPressures("RF/LR", new double[]{rli, rlc, rlo, fri, frc, fro});
                calcReports.printPressures("Inside", new double[]{fli, fri, rli, rri});
                calcReports.printPressures("Center", new double[]{flc, frc, rlc, rrc});
                calcReports.printPressures("Outside", new double[]{flo, fro, rlo, rro});
                layout.finishTable();
                layout.appendBlankLine(10);
                // Compares each tire's inner reading with its outer reading through
                // CalcReports.percentOf. Results from 95 to 105 inclusive print nothing; below 95
                // asks for more negative camber and above 105 asks for less.
                double camber = CalcReports.percentOf(fli, flo);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Front left", camber < 95 ? "more" : "less"}, 2, (Locale) calcReports.secondary, "%s needs %s negative camber.", layout);
                }
                camber = CalcReports.percentOf(fri, fro);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Front right", camber < 95 ? "more" : "less"}, 2, (Locale) calcReports.secondary, "%s needs %s negative camber.", layout);
                }
                camber = CalcReports.percentOf(rli, rlo);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Rear left", camber < 95 ? "more" : "less"}, 2, (Locale) calcReports.secondary, "%s needs %s negative camber.", layout);
                }
                camber = CalcReports.percentOf(rri, rro);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Rear right", camber < 95 ? "more" : "less"}, 2, (Locale) calcReports.secondary, "%s needs %s negative camber.", layout);
                }
                // Tire pressures from edge versus center temperatures
                camber = CalcReports.percentOf((fli + flo) / 2, flc);
                // Same 95 to 105 band, now comparing the average of the two edges with the center
                // reading; below 95 reports the pressure too high and above 105 too low.
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Front left", camber < 95 ? "high" : "low"}, 2, (Locale) calcReports.secondary, "%s tire pressure too %s.", layout);
                }
                camber = CalcReports.percentOf((fri + fro) / 2, frc);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Front right", camber < 95 ? "high" : "low"}, 2, (Locale) calcReports.secondary, "%s tire pressure too %s.", layout);
                }
                camber = CalcReports.percentOf((rli + rlo) / 2, rlc);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Rear left", camber < 95 ? "high" : "low"}, 2, (Locale) calcReports.secondary, "%s tire pressure too %s.", layout);
                }
                camber = CalcReports.percentOf((rri + rro) / 2, rrc);
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Rear right", camber < 95 ? "high" : "low"}, 2, (Locale) calcReports.secondary, "%s tire pressure too %s.", layout);
                }
                // Diagonal wedge from median temperatures
                camber = CalcReports.percentOf(flMedian + rrMedian, frMedian + rlMedian);
                // Only one diagonal is checked, comparing the sum of the front left and rear right
                // medians with the sum of the other two. Example output: "Front left/rear right
                // wedge too low".
                if (camber < 95 || camber > 105) {
                    Formatter.logFormatted(new Object[]{"Front left", "Rear right".toLowerCase(Locale.US), camber < 95 ? "low" : "high"}, 3, (Locale) calcReports.secondary, "%s/%s wedge too %s.", layout);
                }
                // The link line ends the report whether or not any advice line was printed.
                layout.appendHtml("See the <a href=Tire_wear_optimization>tire wear optimization</a>");
            }
            case 131 -> {
                new CalcReports(fragment, 21).treadReport();
            }
            case 132 -> {
                LinearLayout inputLayout = fragment.getInputLayout();
                OutputLayout outputLayout = fragment.getOutputLayout();
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                Locale locale = Locale.getDefault();
                // The compressor map view is created once, with the lifecycle scope and context of
                // the first run, and kept in CompressorMapView.current.
                if (CompressorMapView.current == null) {
                    CompressorMapView.current = new CompressorMapView(scope, outputLayout.getContext());
                }
                // Maps are loaded from the current input layout on every run, before any numbers
                // are printed below them.
                CompressorMapView.current.loadMaps(inputLayout);
                new CalcOutputs();
                double turboBoost = EngineModel.getValue(CalcInput.TURBOBOOST);
                // r = (P2 + P1) / P1
                double pressureRatio = 1; // Not supercharged or turbocharged
                // A ratio is computed for turbocharged or supercharged engines; otherwise it stays
                // 1.
                if (EngineModel.getValue(CalcInput.ASPTURBO) == 1 || EngineModel.getValue(CalcInput.ASPSUPER) == 1) {
                    // AIRPRESS is scaled by 0.4911541 into psi, the unit named by the variable.
                    // Example: 29.92 gives about 14.70 psi.
                    double airPressurePsi = EngineModel.getValue(CalcInput.AIRPRESS) * 0.4911541;
                    // The intercooler pressure drop is added only when TURBOICTYPE is not 0, since
                    // the compressor must also make up that loss.
                    double staticPressurePsia = turboBoost + airPressurePsi + (EngineModel.getValue(CalcInput.TURBOICTYPE) == 0 ? 0 : EngineModel.getValue(CalcInput.TURBOICPRESSUREDROP));
                    double pressureRatioReferenceStatic = airPressurePsi;
                    // Absolute outlet pressure over ambient. Example: 14.7 psi boost at 14.70 psi
                    // ambient with no intercooler gives 29.40 / 14.70 = 2.00:1.
                    pressureRatio = staticPressurePsia / pressureRatioReferenceStatic;
                }
                // Air flow comes from VehicleTable.airFlowRate using the current boost and RPM.
                double airFlowRate = new VehicleTable(2).airFlowRate(EngineModel.getValue(CalcInput.TURBOBOOST), EngineModel.getValue(CalcInput.RPM));
                outputLayout.appendBlankLine(10);
                // The ratio, flow and legend print only for a turbocharger; a supercharged engine
                // still gets a ratio computed but shows the "not turbocharged" line.
                if (EngineModel.getValue(CalcInput.ASPTURBO) == 1) {
                    Formatter.logFormatted(new Object[]{pressureRatio}, 1, locale, "Pressure ratio: %.2f:1", outputLayout);
                    Formatter.logFormatted(new Object[]{airFlowRate}, 1, locale, "Air flow rate: %.2f lb/minute", outputLayout);
                    outputLayout.appendBlankLine(10);
                    // Each color is set just before the legend line that names it, and the last
                    // call switches to white.
                    outputLayout.setColor(Color.RED);
                    outputLayout.appendHtml("Data point shown in red");
                    outputLayout.setColor(Color.rgb(0, 128, 0));
                    outputLayout.appendHtml("RPM scale shown in green");
                    outputLayout.setColor(Color.BLUE);
                    outputLayout.appendHtml("RPM range shown in blue");
                    outputLayout.setColor(Color.MAGENTA);
                    outputLayout.appendHtml("Boost curve shown in magenta");
                    outputLayout.setColor(Color.rgb(140, 70, 20));
                    outputLayout.appendHtml("Touch location shown in brown");
                    outputLayout.setColor(Color.WHITE);
                } else outputLayout.appendColored("<a href=Engine>Engine</a> is not turbocharged.");
            }
            case 134 -> {
                LinearLayout inputLayout = fragment.getInputLayout();
                OutputLayout outputLayout = fragment.getOutputLayout();
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                Locale locale = Locale.getDefault();
                // E = dT / (inlet temperature - medium temperature)
                double dT = EngineModel.getValue(CalcInput.TURBOICTEMPIN) - EngineModel.getValue(CalcInput.TURBOICTEMPOUT);
                // Example continued: with a 80°F medium, 80 / (200 - 80) ≈ 0.667.
                double efficiency = dT / (EngineModel.getValue(CalcInput.TURBOICTEMPIN) - EngineModel.getValue(CalcInput.TURBOICMEDIUMTEMP));
                // A zero or negative span between inlet and medium forces the efficiency to 0,
                // replacing the division result that would otherwise be infinite, NaN or of the
                // wrong sign.
                if ((EngineModel.getValue(CalcInput.TURBOICTEMPIN) - EngineModel.getValue(CalcInput.TURBOICMEDIUMTEMP)) <= 0) efficiency = 0;
                // Stored as a percent clamped to 0 to 100, so the example is saved as 66.67 and a
                // negative dT is saved as 0.
                EngineModel.setValue(CalcInput.TURBOICEFF, AppUtils.clamp(efficiency * 100, 0, 100));
                // Each warning adds a child to the output layout, and that child count decides
                // whether results appear.
                if (dT < 0) outputLayout.appendColored("Outlet temperature is higher than inlet temperature");
                if ((EngineModel.getValue(CalcInput.TURBOICTEMPIN) - EngineModel.getValue(CalcInput.TURBOICMEDIUMTEMP)) <= 0) outputLayout.appendColored("Medium temperature is higher than inlet temperature");
                // Results only when no warning was shown
                if (outputLayout.getChildCount() == 0) {
                    // Results appear only if the layout had no children before these warnings. The
                    // °C figure divides by 1.8 with no offset because dT is a difference. Example:
                    // 80°F becomes 44.4°C.
                    Formatter.logFormatted(new Object[]{EngineModel.getValue(CalcInput.TURBOICEFF)}, 1, locale, "Intercooler efficiency: %.2f%%", outputLayout);
                    Formatter.logFormatted(new Object[]{dT, dT / 1.8}, 2, locale, "Temperature reduction: %.1f°F, %.1f°C", outputLayout);
                }
            }
            case 136 -> {
                LinearLayout inputLayout = fragment.getInputLayout();
                OutputLayout outputLayout = fragment.getOutputLayout();
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                Locale locale = Locale.getDefault();
                ArrayList<TurbineSetup> turbineSetupList = new ArrayList<>();
                turbineSetupList.clear();
                // The 24 entries are in ascending order, and each maxCfm equals the next entry's
                // minCfm, giving one continuous band from 110 to 910 cfm. The search below relies
                // on this order for its smaller and larger neighbours and for the "too small" test
                // on the first entry.
                turbineSetupList.add(new TurbineSetup(110, 130, "T2", "44", "", 0.35));
                turbineSetupList.add(new TurbineSetup(130, 150, "T2", "45", "", 0.47));
                turbineSetupList.add(new TurbineSetup(150, 170, "T2", "60", "", 0.47));
                turbineSetupList.add(new TurbineSetup(170, 210, "T2", "60", "", 0.63));
                turbineSetupList.add(new TurbineSetup(210, 230, "T25", "55", "", 0.49));
                turbineSetupList.add(new TurbineSetup(230, 250, "T25", "60", "", 0.49));
                turbineSetupList.add(new TurbineSetup(250, 270, "T25", "60", "", 0.63));
                turbineSetupList.add(new TurbineSetup(270, 290, "T3", "40", "", 0.49));
                turbineSetupList.add(new TurbineSetup(290, 310, "T3", "45", "", 0.49));
                turbineSetupList.add(new TurbineSetup(310, 330, "T3", "45", "", 0.63));
                turbineSetupList.add(new TurbineSetup(330, 350, "T3", "50", "", 0.63));
                turbineSetupList.add(new TurbineSetup(350, 370, "T3", "50", "", 0.82));
                turbineSetupList.add(new TurbineSetup(370, 390, "T3", "60", "", 0.82));
                turbineSetupList.add(new TurbineSetup(390, 470, "T3", "60", "", 1.06));
                turbineSetupList.add(new TurbineSetup(470, 490, "T04", "S3", "O", 0.69));
                turbineSetupList.add(new TurbineSetup(490, 510, "T04", "S3", "O", 0.82));
                turbineSetupList.add(new TurbineSetup(510, 530, "T04", "V1", "P", 0.82));
                turbineSetupList.add(new TurbineSetup(530, 570, "T04", "V1", "P", 0.96));
                turbineSetupList.add(new TurbineSetup(570, 610, "T04", "V1", "P", 1.14));
                turbineSetupList.add(new TurbineSetup(610, 670, "T04", "H3", "P", 1.32));
                turbineSetupList.add(new TurbineSetup(670, 710, "T04", "H3", "P", 1.49));
                turbineSetupList.add(new TurbineSetup(710, 750, "T04", "60-1", "Q", 1.49));
                turbineSetupList.add(new TurbineSetup(750, 850, "T04S", "60-1", "Q", 1.75));
                turbineSetupList.add(new TurbineSetup(850, 910, "T04", "62-1", "Q", 1.75));
                // Calculate air flow
                double airFlowCfm = new VehicleTable(2).fuelFlowRate(EngineModel.getValue(CalcInput.TURBOMAXBOOST),
                        EngineModel.getValue(CalcInput.MAXRPM));
                // The value from VehicleTable.fuelFlowRate is treated as cubic feet per minute
                // here; 28.316866 litres per cubic foot gives the litre figures.
                double airFlowCfmInLiters = airFlowCfm * 28.316866;
                double airFlowLb = new VehicleTable(2).airFlowRate(EngineModel.getValue(CalcInput.TURBOMAXBOOST),
                        EngineModel.getValue(CalcInput.MAXRPM));
                // 0.4535924 kilograms per pound converts the mass flow; the hourly figures
                // multiply each per-minute value by 60.
                double airFlowLbInKilograms = airFlowLb * 0.4535924;
                // The line is built with String.format and appended as HTML, holding eight figures
                // in a fixed order.
                outputLayout.appendHtml(String.format(Locale.getDefault(),
                        "Air flow: %.0f cubic feet per minute, %.0f cubic feet per hour, %.0f liters per minute, %.0f liters per hour, %.1f pounds per minute, %.0f pounds per hour, %.1f kg per minute, %.0f kg per hour",
                        airFlowCfm,
                        airFlowCfm * 60,
                        airFlowCfmInLiters,
                        airFlowCfmInLiters * 60,
                        airFlowLb,
                        airFlowLb * 60,
                        airFlowLbInKilograms,
                        airFlowLbInKilograms * 60));
                // Find recommendation
                int recommendedTurbo = -1; // -1 indicates not found
                // Returns the first entry whose range contains the flow, so a value on a shared
                // boundary such as exactly 130 picks the lower entry (110 to 130). Example: 300
                // cfm matches index 8 (290 to 310), with index 7 as the smaller size and index 9
                // as the larger.
                for (TurbineSetup turbineSetup : turbineSetupList) {
                    if (turbineSetup.minCfm <= airFlowCfm && turbineSetup.maxCfm >= airFlowCfm) {
                        // The index is taken so the neighbours before and after the match can be
                        // printed.
                        recommendedTurbo = turbineSetupList.indexOf(turbineSetup);
                        break;
                    }
                }
                // Display recommendations
                if (recommendedTurbo == -1) {
                    String message = "No turbo is large enough. Consider using two turbos.";
                    // With no match, a flow below the first entry's 110 means every turbo is too
                    // big; otherwise the flow is above 910 and the default message asks for two
                    // turbos.
                    if (airFlowCfm < turbineSetupList.get(0).minCfm) message = "No turbo is small enough.";
                    outputLayout.appendHtml(message);
                } else {
                    Formatter.logFormatted(new Object[]{turbineSetupList.get(recommendedTurbo).toString()}, 1, Locale.getDefault(), "Recommended size: %s", outputLayout);
                    // The smaller size is skipped at index 0, and the larger size is skipped at
                    // the last index, 23.
                    if (recommendedTurbo > 0) {
                        Formatter.logFormatted(new Object[]{turbineSetupList.get(recommendedTurbo - 1).toString()}, 1, Locale.getDefault(), "Smaller size: %s", outputLayout);
                    }
                    if (recommendedTurbo < turbineSetupList.size() - 1) {
                        Formatter.logFormatted(new Object[]{turbineSetupList.get(recommendedTurbo + 1).toString()}, 1, Locale.getDefault(), "Larger size: %s", outputLayout);
                    }
                    outputLayout.appendBlankLine(10);
                    outputLayout.appendHtml("<i>Recommended turbo sizes should be considered “starting points”</i>.");
                }
            }
            case 137 -> {
                LinearLayout inputLayout = fragment.getInputLayout();
                OutputLayout outputLayout = fragment.getOutputLayout();
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                Locale locale = Locale.getDefault();
                double turboBoost = EngineModel.getValue(CalcInput.TURBOBOOST);
                // Inlet pressure is AIRPRESS converted to psi, as in case 132.
                double inletPressure = EngineModel.getValue(CalcInput.AIRPRESS) * 0.4911541;
                // The boost the compressor must make includes the intercooler drop when an
                // intercooler type is set.
                double boostPressure = turboBoost + (EngineModel.getValue(CalcInput.TURBOICTYPE) == 0 ? 0 : EngineModel.getValue(CalcInput.TURBOICPRESSUREDROP));
                double outletPressure = boostPressure + inletPressure;
                // T1 = inlet temperature (Rankine)
                double ambientTemp = EngineModel.getValue(CalcInput.AIRTEMPINTAKE) + 460;
                // T2 = T1 + T1 * (r ^ 0.263 - 1) / compressor efficiency
                double tempDrop = ambientTemp * (Math.pow(outletPressure / (inletPressure + -0.5), 0.263) + -1) / (EngineModel.getValue(CalcInput.TURBOCOMPRESSOREFF) / 100);
                double tempOutletRankine = ambientTemp + tempDrop;
                // Back to Fahrenheit: the example gives about 690 R, or about 230°F.
                double tempOutlet = tempOutletRankine - 460;
                double tempOutletCelsius = AppUtils.convertUnit(tempOutlet, 510, true);
                // Intercooler reduction scaled by its efficiency
                double dTempF = 0;
                // Cooling applies only with an intercooler. FormulaUtil.scaleByConstant combines
                // TURBOICEFF, the gap between compressor outlet and medium temperature, and 0.01.
                if (EngineModel.getValue(CalcInput.TURBOICTYPE) != 0) dTempF = FormulaUtil.scaleByConstant(CalcInput.TURBOICEFF, tempOutlet - EngineModel.getValue(CalcInput.TURBOICMEDIUMTEMP), 0.01);
                double dTempC = dTempF / 1.8;
                // With no intercooler dTempF stays 0, so the final temperature equals the
                // compressor outlet temperature, although it is printed only when an intercooler
                // is present.
                double finalTemp = tempOutlet - dTempF;
                double finalTempCelsius = AppUtils.convertUnit(finalTemp, 510, true);
                // The printed ratio uses the plain inlet pressure, not inlet - 0.5 as in the
                // temperature step. The example prints 29.4 / 14.7 = 2.00:1.
                double compressorRatio = (outletPressure) / inletPressure;
                Formatter.logFormatted(new Object[]{tempOutlet, tempOutletCelsius}, 2, locale, "Compressor outlet temperature: %.2f°F, %.2f°C", outputLayout);
                Formatter.logFormatted(new Object[]{boostPressure, boostPressure * 0.0689476}, 2, locale, "Compressor outlet pressure: %.2f psi, %.2f bar", outputLayout);
                if (EngineModel.getValue(CalcInput.TURBOICTYPE) != 0) {
                    Formatter.logFormatted(new Object[]{finalTemp, finalTempCelsius}, 2, locale, "Intercooler outlet temperature: %.2f°F, %.2f°C", outputLayout);
                    // The intercooler outlet pressure shown is TURBOBOOST without the pressure
                    // drop, with its bar figure from FormulaUtil.scaleConstant and 0.0689476.
                    Formatter.logFormatted(new Object[]{EngineModel.getValue(CalcInput.TURBOBOOST), FormulaUtil.scaleConstant(CalcInput.TURBOBOOST, 0.0689476)}, 2, locale, "Intercooler outlet pressure: %.2f psi, %.2f bar", outputLayout);
                    // The percentage is the drop relative to the compressor outlet value in °F, so
                    // it changes with the temperature scale and is not an efficiency.
                    Formatter.logFormatted(new Object[]{dTempF, dTempC, dTempF / tempOutlet * 100}, 3, locale, "Intercooler temperature reduction: %.2f°F, %.2f°C, %.1f%%", outputLayout);
                }
                Formatter.logFormatted(new Object[]{compressorRatio}, 1, locale, "Pressure ratio: %.2f:1", outputLayout);
                // Calculate air flow
                double airFlowCfm = new VehicleTable(2).fuelFlowRate(EngineModel.getValue(CalcInput.TURBOBOOST),
                        EngineModel.getValue(CalcInput.RPM));
                Formatter.logFormatted(new Object[]{airFlowCfm, airFlowCfm * 60}, 2, locale, "Air flow: %.2f cfm, %.2f cfh", outputLayout);
                // Calculate air flow
                double airFlowLb = new VehicleTable(2).airFlowRate(EngineModel.getValue(CalcInput.TURBOBOOST),
                        EngineModel.getValue(CalcInput.RPM));
                Formatter.logFormatted(new Object[]{airFlowLb, airFlowLb * 60}, 2, locale, "Air flow: %.2f lb/minute, %.2f lb/hour", outputLayout);
            }
            // Ordinals with no case only write a log line and leave the output untouched.
            default -> AppUtils.appendLog("Outputs", "Calc not found: " + fragment.calc);
        }
    }

    /**
     * Takes an int variant and does nothing with it, so it behaves like the no-argument
     * constructor.
     */
    public CalcOutputs(int variant) { }

    /**
     * Wall-clock time in milliseconds since the epoch, not a monotonic clock.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, which asks for the signatures array. The call
     * throws NameNotFoundException when no package has that name.
     */
    public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Returns false for every input, including null and empty sequences.
     */
    public boolean accepts(CharSequence sequence) {
        return false;
    }

    /**
     * Sine of the road grade angle
     * @return Sine
     */
    public double gradeSine() {
        // Scales ROADGRADE by 0.9, converts degrees to radians with 0.0174532925 and returns the
        // sine. Example: 0 gives 0 and 100 gives sin 90° = 1.
        return Math.sin(EngineModel.getValue(CalcInput.ROADGRADE) * 0.9 * 0.0174532925);
    }

    /**
     * Same value as gradeSine, under a second name.
     */
    public double getRoadGradeSine() {
        return gradeSine();
    }

    /**
     * Area from a diameter, using radius squared. Example: diameter 2 gives π ≈ 3.1416, and
     * diameter 0 gives 0.
     */
    public static double circleArea(double diameter) {
        double radius = diameter / 2;
        return Math.PI * radius * radius;
    }

    /**
     * Calculate the slope (m) given two points (x1, y1) and (x2, y2)
     * @param x1 X coordinate of first point
     * @param y1 Y coordinate of first point
     * @param x2 X coordinate of second point
     * @param y2 Y coordinate of second point
     * @return Slope
     */
    public static double slope(double x1, double y1, double x2, double y2) {
        // Equal X values, a vertical line, return 0 rather than an infinite slope, so a vertical
        // and a horizontal line both come back as 0. Example: (0, 0) and (2, 4) give -4 / -2 = 2.
        if (x1 == x2) return 0;
        return (y1 - y2) / (x1 - x2);
    }

    /**
     * Calculate the distance between two points
     * @param x1 X coordinate of first point
     * @param y1 Y coordinate of first point
     * @param x2 X coordinate of second point
     * @param y2 Y coordinate of second point
     * @return Distance between two points
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        // Axis-aligned pairs skip the square root; other pairs use Pythagoras. Example: (0, 0) and
        // (3, 4) give √25 = 5.
        if (x1 == x2) return Math.abs(y2 - y1);
        if (y1 == y2) return Math.abs(x2 - x1);
        double value = ((y2 - y1) * (y2 - y1)
                + (x2 - x1) * (x2 - x1));
        if (value == 0) return 0;
        return Math.sqrt(value);
    }

    public static double slopeAngle(double x1, double y1, double x2, double y2) {
        // The result always lies between 0 and 90 degrees, because it uses absolute spans: a
        // horizontal pair gives 0, a vertical pair gives 90, and (0, 0) with (1, 1) gives 45.
        if (y1 == y2) return 0;
        if (x1 == x2) return 90;
        double valueX = Math.abs(x2 - x1);
        double valueY = Math.abs(y2 - y1);
        return (Math.atan(valueX != 0 ? valueY / valueX : 0)) / 0.0174532925;
    }

    /**
     * Arctangent in degrees, optionally as its complement
     * @param value Value
     * @param complement Complement angle
     * @return Arctangent
     */
    public static double atanDegrees(double value, boolean complement) {
        // Zero returns 0 even when the complement is asked for, rather than 90.
        if (value == 0) return 0;
        double angle = (Math.atan(value) / 0.0174532925);
        // Example: value 0.5 gives 26.57°, whose complement is 63.43°; value -0.5 gives -26.57°,
        // whose complement is -63.43°.
        if (complement) {
            // Complement toward the vertical, keeping the sign
            if (angle > 0) angle = 90 - angle;
            else angle = -90 - angle;
        }
        return angle;
    }

    /**
     * Angle from vertical of the line through two points
     * @param x1 X coordinate of first point
     * @param y1 Y coordinate of first point
     * @param x2 X coordinate of second point
     * @param y2 Y coordinate of second point
     * @return Camber angle
     */
    public static double camberAngle(double x1, double y1, double x2, double y2) {
        // The slope's arctangent measured from vertical. Example: (0, 0) and (1, 10) give slope
        // 10, 84.29°, and camber 5.71°. A vertical pair has slope 0 from slope() and so also
        // returns 0.
        return atanDegrees(slope(x1, y1, x2, y2), true);
    }

    /**
     * Calculate the point of intersection between two lines
     * @param x1 First point of the first line
     * @param y1 First point of the first line
     * @param x2 Second point of the first line
     * @param y2 Second point of the first line
     * @param x3 First point of the second line
     * @param y3 First point of the second line
     * @param x4 Second point of the second line
     * @param y4 Second point of the second line
     * @return X coordinate of intersection point
     */
    public static double intersectionX(double x1, double y1, double x2, double y2,
                       double x3, double y3, double x4, double y4) {
        // Determinant form for the crossing of two infinite lines; parallel or coincident lines
        // give a zero denominator and return 0. Example: (0, 0)–(2, 2) and (0, 2)–(2, 0) give
        // bottom -8, a = 0, b = -4 and x = -8 / -8 = 1.
        double bottom = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (bottom == 0) return 0;
        double a = x1 * y2 - y1 * x2;
        double b = x3 * y4 - y3 * x4;
        return (a * (x3 - x4) - b * (x1 - x2)) / bottom;
    }

    /**
     * Calculate the point of intersection between two lines
     * @param x1 First point of the first line
     * @param y1 First point of the first line
     * @param x2 Second point of the first line
     * @param y2 Second point of the first line
     * @param x3 First point of the second line
     * @param y3 First point of the second line
     * @param x4 Second point of the second line
     * @param y4 Second point of the second line
     * @return Y coordinate of intersection point
     */
    public static double intersectionY(double x1, double y1, double x2, double y2,
                               double x3, double y3, double x4, double y4) {
        // Same determinant as intersectionX with its terms swapped. The example lines give y = -8
        // / -8 = 1, so together the crossing is (1, 1), and a returned (0, 0) is ambiguous for
        // parallel lines.
        double bottom = (x1 - x2) * (y3 - y4) - (x3 - x4) * (y1 - y2);
        if (bottom == 0) return 0;
        double a = x1 * y2 - y1 * x2;
        double b = x3 * y4 - y3 * x4;
        return (a * (y3 - y4) - b * (y1 - y2)) / bottom;
    }

    /**
     * Rotate a point around another point by a number of degrees
     * @param x1 X coordinate of point
     * @param y1 Y coordinate of point
     * @param xc X coordinate of center
     * @param yc Y coordinate of center
     * @param degrees Degrees to rotate
     * @return Resulting point
     */
    public static Point rotatePoint(double x1, double y1, double xc, double yc, double degrees) {
        // Works on the offset from the centre, then adds the centre back using the sine and cosine
        // of the angle.
        double x = x1 - xc, y = y1 - yc;
        double rad = Math.toRadians(degrees);
        double s = Math.sin(rad);
        double c = Math.cos(rad);
        // Coordinates are cast to int, which truncates toward zero. Example: 90° about (0, 0)
        // takes (5, 0) to (0, -5).
        return new Point((int)(xc - (x * c) - (y * s)), (int)((y * c) + (yc - (x * s))));
    }

    /**
     * Create a line for drawing purposes
     * @param startX X coordinate of start point
     * @param startY Y coordinate of start point
     * @param endX X coordinate of end point
     * @param endY Y coordinate of end point
     * @return Line
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        // A new two-point Path on each call: moveTo the start, then lineTo the end.
        Path linePath = new Path();
        linePath.moveTo(startX, startY);
        linePath.lineTo(endX, endY);
        return linePath;
    }

    /**
     * Calculate tangent of angle
     * @param angle Angle
     * @return Tangent of angle
     */
    public static double tanDegrees(double angle) {
        // Only these exact values return 0, including 90 and 270, where the tangent has no value.
        // Anything else, such as 450 or 89.999, is passed straight to Math.tan.
        if (angle == 0 || angle == 180 || angle == -180
                || angle == 90 || angle == -90
                || angle == 270 || angle == -270) return 0;
        return Math.tan(angle * 0.0174532925);
    }

    /**
     * Delete text around a collapsed cursor, widening the range over whole emoji spans
     * @param connection Connection used to batch the edit
     * @param editable Text to edit
     * @param beforeLength Length to delete before the cursor
     * @param afterLength Length to delete after the cursor
     * @param inCodePoints Whether the lengths count code points instead of chars
     * @return Whether an emoji span was deleted
     */
    public static boolean deleteSurroundingText(InputConnection connection, Editable editable,
                                                int beforeLength, int afterLength, boolean inCodePoints) {
        // A null Editable or negative lengths return false without touching the text.
        if (editable == null || beforeLength < 0 || afterLength < 0) return false;
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor is handled; no selection or a selected range returns false.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false;
        int start;
        int end;
        if (inCodePoints) {
            // Walk back over code points; -1 on a broken surrogate pair
            start = selectionStart;
            // Example: text "a" followed by a surrogate pair, cursor at 3, one code point before.
            // Index 2 is a low surrogate, so the walk waits; index 1 is a high surrogate,
            // completing the pair, and start becomes 1.
            int remaining = Math.max(beforeLength, 0);
            boolean waitingHigh = false;
            if (start < 0 || start > editable.length() || remaining < 0) {
                start = -1;
            } else {
                while (remaining > 0) {
                    start--;
                    if (start < 0) {
                        // Running off the start is clamped to 0 unless half of a pair is still
                        // open, which fails the walk.
                        start = waitingHigh ? -1 : 0;
                        break;
                    }
                    char c = editable.charAt(start);
                    if (waitingHigh) {
                        if (!Character.isHighSurrogate(c)) {
                            start = -1;
                            break;
                        }
                        waitingHigh = false;
                        remaining--;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        start = -1;
                        break;
                    } else {
                        waitingHigh = true;
                    }
                }
            }
            // Walk forward over code points; -1 on a broken surrogate pair
            end = selectionEnd;
            int length = editable.length();
            remaining = Math.max(afterLength, 0);
            boolean waitingLow = false;
            if (end < 0 || end > length || remaining < 0) {
                end = -1;
            } else {
                while (remaining > 0) {
                    // Reaching the end is clamped to the length unless a high surrogate is still
                    // waiting for its low half.
                    if (end >= length) {
                        end = waitingLow ? -1 : length;
                        break;
                    }
                    char c = editable.charAt(end);
                    if (waitingLow) {
                        if (!Character.isLowSurrogate(c)) {
                            end = -1;
                            break;
                        }
                        waitingLow = false;
                        remaining--;
                        end++;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        end++;
                    } else if (Character.isLowSurrogate(c)) {
                        end = -1;
                        break;
                    } else {
                        waitingLow = true;
                        end++;
                    }
                }
            }
            // Any broken pair on either side returns false, and nothing is deleted.
            if (start == -1 || end == -1) return false;
        } else {
            // Char mode clamps the range to the text. Example: cursor at 2 with 5 before and 1
            // after in "abcd" gives 0..3.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        // Text is deleted only when at least one EmojiSpan overlaps the range, and the range then
        // grows to cover every such span completely. With no span the text stays as it is and
        // false is returned. Example: "ab" followed by a pair at 2..4 carrying a span, with the
        // cursor at 4 and one char before, gives 3..4, widened to 2..4.
        androidx.emoji2.text.EmojiSpan[] spans = editable.getSpans(start, end, androidx.emoji2.text.EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (androidx.emoji2.text.EmojiSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // Each overlapping span pulls the range outward to its own ends, so one call can
                // remove several whole spans.
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            // Clamped once more so the widened range stays inside the text before deleting.
            int deleteStart = Math.max(start, 0);
            int deleteEnd = Math.min(end, editable.length());
            // The connection is used only on this path and must be non-null whenever a span is
            // found; the delete is wrapped in one batch edit.
            connection.beginBatchEdit();
            editable.delete(deleteStart, deleteEnd);
            connection.endBatchEdit();
            return true;
        }
        return false;
    }

    /**
     * Empties all thirteen shared output strings in AppUtils, the same slots that setOutputs fills
     * and getOutput reads.
     */
    public static void clearOutputs() {
        AppUtils.inputI = "";
        AppUtils.inputJ = "";
        AppUtils.inputK = "";
        AppUtils.engine = "";
        AppUtils.description = "";
        AppUtils.inputN = "";
        AppUtils.inputO = "";
        AppUtils.inputP = "";
        AppUtils.inputQ = "";
        AppUtils.inputR = "";
        AppUtils.inputS = "";
        AppUtils.inputT = "";
        AppUtils.inputU = "";
    }

    /**
     * The list must hold at least thirteen Strings in slot order; a shorter list throws
     * IndexOutOfBoundsException, and a non-String element throws ClassCastException. Earlier slots
     * are assigned before a failure, so a failing call leaves the outputs partly updated.
     */
    public static void setOutputs(ArrayList list) {
        AppUtils.inputI = (String) list.get(0);
        AppUtils.inputJ = (String) list.get(1);
        AppUtils.inputK = (String) list.get(2);
        AppUtils.engine = (String) list.get(3);
        // Slot 4 goes through AppUtils.setDescription instead of direct assignment, unlike every
        // other slot.
        AppUtils.setDescription((String) list.get(4));
        AppUtils.inputN = (String) list.get(5);
        AppUtils.inputO = (String) list.get(6);
        AppUtils.inputP = (String) list.get(7);
        AppUtils.inputQ = (String) list.get(8);
        AppUtils.inputR = (String) list.get(9);
        AppUtils.inputS = (String) list.get(10);
        AppUtils.inputT = (String) list.get(11);
        AppUtils.inputU = (String) list.get(12);
    }

    /**
     * Indexes 0 to 11 map to their own fields; index 12 and any other value, negative or too
     * large, return inputU.
     */
    public static String getOutput(int index) {
        switch (index) {
            case 0: return AppUtils.inputI;
            case 1: return AppUtils.inputJ;
            case 2: return AppUtils.inputK;
            case 3: return AppUtils.engine;
            case 4: return AppUtils.description;
            case 5: return AppUtils.inputN;
            case 6: return AppUtils.inputO;
            case 7: return AppUtils.inputP;
            case 8: return AppUtils.inputQ;
            case 9: return AppUtils.inputR;
            case 10: return AppUtils.inputS;
            case 11: return AppUtils.inputT;
        }
        return AppUtils.inputU;
    }
}
