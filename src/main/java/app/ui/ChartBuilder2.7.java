/*
 * Turns the current calculator inputs and shared tables into chart data for one selected graph,
 * then applies that data to one of three chart widgets. updateChart first resets the per-series
 * entry lists for the configured chart kind. It then switches on the GraphId ordinal to a filler
 * that adds points with addEntry or addBarEntry and closes each series with a labelled data-set
 * call. Most fillers read LoanCalculator inputs, the VehicleTable model and static SharedState or
 * LapHistory data; a filler that cannot plot sets errorMessage instead. After the switch the
 * method either shows that message and stops, or hands the collected data sets to the line, bar or
 * scatter chart and colours texts and axes with accentColor.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;
import app.inputs.LoanCalculator;
import app.laps.LapHistory;
import app.records.Readings;
import app.tables.Dataset;
import app.tables.EntryComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds one graph's configuration in final fields and rebuilds its chart data on every updateChart
 * call; the entry and data-set lists for the current kind are replaced at the start of each call,
 * so points from an earlier call are not carried over.
 */
public class ChartBuilder2 {
    /**
     * List of per-series point lists, one inner list per series index from 0 to seriesCount - 1;
     * filled for both the line and the scatter kind, so any series index passed to addEntry must
     * stay below seriesCount.
     */
    public ArrayList lineEntries;
    /**
     * Per-series bar entry lists, rebuilt only when chartKind has ordinal 1; the other kinds do
     * not touch this list.
     */
    public ArrayList barEntries;
    /**
     * Each data-set call appends one set here; only the list matching chartKind is recreated at
     * the start of updateChart.
     */
    public ArrayList lineDataSets;
    public ArrayList scatterDataSets;
    public ArrayList barDataSets;
    /**
     * Read here only by graph 173: scale sets the sampled range, and unitIndex selects the input
     * unit, which is left out of the plotted series and names the x axis.
     */
    public double scale;
    public int unitIndex;
    public final VehicleTable model;
    /**
     * Selects metric labels and conversion factors throughout; when false, values are plotted
     * unconverted under the psi, °F, gallon and lb labels.
     */
    public final boolean metric;
    /**
     * Its ordinal picks the filler in the switch; a constant with no matching case falls to
     * default and adds no series.
     */
    public final GraphId settings;
    public final Context context;
    public final View rootView;
    /**
     * A non-empty text replaces the chart with an error view; it must be non-null before
     * updateChart runs because its length is read after the switch.
     */
    public String errorMessage;
    /**
     * Used by graph 173 as the key for Conversions.getConversion and compared with "Fuel
     * consumption" to choose the lower bound.
     */
    public String title;
    public final int accentColor;
    /**
     * Number of series lists prepared at the start of updateChart; graph 173 also uses it to cap
     * how many units it plots.
     */
    public final int seriesCount;
    public final ArrayList labels;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Ordinal 0 is treated as line, 1 as bar and 2 as scatter, both when resetting lists and when
     * setting chart data at the end.
     */
    public final ChartType chartKind;
    public t0.e scatterChart;
    public t0.a_2 barChart;
    public t0.d_2 lineChart;

    /**
     * Fills the entries for the selected graph, hands them to the chart of the
     * current kind and applies the text colors.
     */
    public void updateChart() {
        ChartType chartKind = this.chartKind;
        int seriesCount = this.seriesCount;
        int kindOrdinal = chartKind.ordinal();
        if (kindOrdinal == 0) {
            // Line kind: new data-set list plus one empty entry list per series, so fillers can
            // add to any index below seriesCount.
            this.lineDataSets = new ArrayList();
            this.lineEntries = new ArrayList();
            for (int series = 0; series < seriesCount; series++) {
                this.lineEntries.add(new ArrayList());
            }
        } else if (kindOrdinal == 1) {
            this.barDataSets = new ArrayList();
            this.barEntries = new ArrayList();
            for (int series = 0; series < seriesCount; series++) {
                this.barEntries.add(new ArrayList());
            }
        } else if (kindOrdinal == 2) {
            // The scatter kind collects its points in lineEntries but keeps its data sets apart in
            // scatterDataSets.
            this.scatterDataSets = new ArrayList();
            this.lineEntries = new ArrayList();
            for (int series = 0; series < seriesCount; series++) {
                this.lineEntries.add(new ArrayList());
            }
        }
        // Locals are read once for the cases below; kind is compared again after the switch to
        // pick the tire bar settings.
        GraphId kind = this.settings;
        t0.a_2 barChart = this.barChart;
        t0.d_2 lineChart = this.lineChart;
        Context context = this.context;
        VehicleTable model = this.model;
        TextView titleView = this.titleView;
        boolean metric = this.metric;
        // Each ordinal maps to exactly one filler; every inline case below adds its data sets in
        // the same order as the series indices it filled, so labels line up with their points.
        switch (kind.ordinal()) {
            case 0:
                showDensityChart();
                break;
            case 1:
                plotDensityAltitude();
                break;
            case 2:
                showSpecificEnergyChart();
                break;
            case 3:
                showAfrChart();
                break;
            case 4:
                showAfrBlendChart();
                break;
            case 5:
                plotBrakingForce();
                break;
            case 6:
                plotBrakingSpeed();
                break;
            case 7:
                plotAdhesionLimit();
                break;
            case 8:
                plotWeightTransfer2();
                break;
            case 9:
                plotBatteryVoltage();
                break;
            case 10:
                plotBatteryLife();
                break;
            case 11:
                buildLiftedWeightChart();
                break;
            case 12:
                buildWheelbaseChart();
                break;
            case 13:
                plotCoolant();
                break;
            case 14:
                plotBoilingPoint();
                break;
            case 15:
                plotDishVolume();
                break;
            case 16:
                plotDragCoefficient();
                break;
            case 17:
                plotDragArea();
                break;
            case 18:
                showDrag();
                break;
            case 19:
                showPowerLoss();
                break;
            case 20:
                fillDriveshaftSpeed();
                break;
            case 21:
                fillAngularAcceleration();
                break;
            case 22:
                fillAngularVelocityDeg();
                break;
            case 23:
                fillAngularVelocityRad();
                break;
            case 24:
                updateFrontalAreaChart();
                break;
            case 25:
                plotGearRatioBars();
                break;
            case 26:
                plotGearRatioDifference();
                break;
            case 27:
                showGearRatioChart();
                break;
            case 28:
                plotGearRatios();
                break;
            case 29:
                plotDifferentialRatio();
                break;
            case 30:
                plotTransmissionRatio();
                break;
            case 31:
                buildSpeedTorqueChart();
                break;
            case 32:
                buildGearingChart();
                break;
            case 33:
                updateSpeedChart();
                break;
            case 34:
                plotSpeedometerReading();
                break;
            case 35:
                plotSpeedError();
                break;
            case 36:
                plotActualSpeedError();
                break;
            case 37:
                plotRpmPerGear();
                break;
            case 38:
                fillWingAngle();
                break;
            case 39:
                plotWingLiftDrag();
                break;
            case 40:
                plotSpeedLiftDrag();
                break;
            case 41:
                fillLoanPrincipalInterest();
                break;
            case 42:
                fillLoanBalance();
                break;
            case 43:
                updateRateChart();
                break;
            case 44:
                showFuelCostChart();
                break;
            case 45:
                buildLiftChart();
                break;
            case 46:
                buildCamLiftChart();
                break;
            case 47:
                buildCompressionChart();
                break;
            case 48:
                updateClutchForceChart();
                break;
            case 49:
                updateClutchFlowChart();
                break;
            case 50:
                showCollectorDiameter();
                break;
            case 51:
                showCollectorLength();
                break;
            case 52:
                plotCompressionRatio();
                break;
            case 53:
                plotGasketThickness();
                break;
            case 54:
                showPressureChart();
                break;
            case 55: {
                // Graph 55 differs from 54 only in sorting the shared gearRatios primary list with
                // its tertiary comparator before the same showPressureChart call and calling
                // sortLaps on that Readings object afterwards.
                Readings perm = SharedState.gearRatios;
                Collections.sort((ArrayList) perm.primary, (EntryComparator) perm.tertiary);
                showPressureChart();
                perm.sortLaps();
                break;
            }
            case 56:
                plotCylinderVolume();
                break;
            case 57:
                plotBore();
                break;
            case 58:
                plotStroke();
                break;
            case 59:
                fillEngineAirFuel();
                break;
            case 60:
                buildAirFlowChart();
                break;
            case 61:
                plotTubeDimensions();
                break;
            case 62:
                plotExhaustValveTiming();
                break;
            case 63:
                plotInjectorSize();
                break;
            case 64:
                showRunnerLength();
                break;
            case 65:
                plotRunnerDimensions();
                break;
            case 66:
                fillPistonSpeed();
                break;
            case 67:
                fillOctaneChart();
                break;
            case 68:
                fillCompressionChart();
                break;
            case 69:
                plotPistonPosition();
                break;
            case 70:
                plotVelocityAcceleration();
                break;
            case 71:
                plotPortVelocity();
                break;
            case 72:
                plotPowerTorqueCompression();
                break;
            case 73:
                plotBoostPower();
                break;
            case 74:
                plotNitrousFlow();
                break;
            case 75:
                fillValveLift();
                break;
            case 76:
                plotPortVolumes();
                break;
            case 77:
                buildPortVolumeChart();
                break;
            case 78:
                fillDistanceChart(0);
                break;
            case 79:
                fillDistanceChart(1);
                break;
            case 80:
                fillDistanceChart(2);
                break;
            case 81:
                fillPercentCharge();
                break;
            case 82:
                fillTemperatureChart();
                break;
            case 83:
                fillChargeTime();
                break;
            case 84:
                plotEvChargeTime();
                break;
            case 85:
                plotEvChargeCurrent();
                break;
            case 86:
                plotEvChargeVoltage();
                break;
            case 87:
                plotEvEfficiencyTemp();
                break;
            case 88:
                plotEvRange();
                break;
            case 89:
                plotRemainingCharge();
                break;
            case 90:
                plotEvRange2();
                break;
            case 91:
                plotEvRangeCity();
                break;
            case 92:
                plotMpge();
                break;
            case 93:
                plotCostPerKwh();
                break;
            case 94:
                plotEnergyCost();
                break;
            case 95:
                plotSpeedPower();
                break;
            case 96:
                buildTorqueChart();
                break;
            case 97:
                fillAccelerationChart(0);
                break;
            case 98:
                fillAccelerationChart(1);
                break;
            case 99:
                fillAccelerationChart(2);
                break;
            case 100:
                plotLateralAcceleration();
                break;
            case 101:
                plotWeightTransfer();
                break;
            case 102:
                showQuarterMile();
                break;
            case 103:
                showWeightPerformance();
                break;
            case 104:
                plotBrakePower();
                break;
            case 105:
                plotPowerTorqueRpm();
                break;
            case 106:
                plotTimeToPower();
                break;
            case 107:
                plotPowerSpeed();
                break;
            case 108:
                buildCityMpgChart();
                break;
            case 109:
                buildHighwayMpgChart();
                break;
            case 110:
                buildRemainingFuelChart();
                break;
            case 111:
                plotEngineSpeed();
                break;
            case 112:
                fillSpeedPower();
                break;
            case 113:
                fillTorqueCurve();
                break;
            case 114:
                fillWheelThrust();
                break;
            case 115:
                plotCgHeight();
                break;
            case 116:
                plotInstantCenterX();
                break;
            case 117:
                plotInstantCenterY();
                break;
            case 118:
                plotBarRate();
                break;
            case 119:
                updateSpringRateChart();
                break;
            case 120:
                updateCoilDiameterChart();
                break;
            case 121:
                showSpringRate();
                break;
            case 122:
                buildInstantCenterChart();
                break;
            case 123:
                buildHolesChart();
                break;
            case 124:
                updateRakeChart();
                break;
            case 125:
                updateTravelChart();
                break;
            case 126:
                showLeafSpringRate();
                break;
            case 127:
                showLeafLengthRate();
                break;
            case 128:
                showLeafThicknessRate();
                break;
            case 129:
                showLeafWidthRate();
                break;
            case 130:
                fillSpringTravel();
                break;
            case 131: {
                // SGLCALENGTHSPRING divided by SGLCALENGTH; each point is sin(angle) times this
                // ratio, so a ratio of 0.5 at 30° gives a motion ratio of 0.25.
                double dbr = LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING) / LoanCalculator.getValue(CalcInput.SGLCALENGTH);
                // Angles from 10 to 90 degrees in 1 degree steps give 81 points; 0.0174532925
                // converts degrees to radians for Math.sin.
                for (double dloop = 10.0; dloop <= 90.0; dloop += 1.0) {
                    addEntry(0, dloop, Math.sin(0.0174532925 * dloop) * dbr);
                }
                addLineDataSet("Motion ratio");
                this.titleView.setText("Spring angle (degrees)");
                break;
            }
            case 132:
                fillMotionRatio();
                break;
            case 133:
                fillBarRate();
                break;
            case 134:
                plotRollCenter(false);
                break;
            case 135:
                plotSuspensionTravel(false);
                break;
            case 136:
                updateInstantCenterYChart();
                break;
            case 137:
                showInstantCenterChart();
                break;
            case 138:
                updatePitchCenterChart();
                break;
            case 139:
                showPitchCenterChart();
                break;
            case 140:
                updateAntiGeometryChart();
                break;
            case 141:
                showAntiDiveChart();
                break;
            case 142:
                plotRollCenter(true);
                break;
            case 143:
                plotSuspensionTravel(true);
                break;
            case 144:
                plotRackTravel();
                break;
            case 145:
                plotAckermann();
                break;
            case 146: {
                // Built from the context; when valid is false the graph shows a string resource
                // instead of plotting.
                SteeringGeometry perm2 = new SteeringGeometry(context);
                if (!perm2.valid) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                double dturns = perm2.rackTravelDegrees;
                // Half the total rack travel on each side: the two points at minus and plus half
                // travel draw a straight line through the origin with slope rackTravelDegrees,
                // e.g. a total travel of 6 gives x values of -3 and 3.
                double dtrav = LoanCalculator.getValue(CalcInput.RACKTOTALTRAVEL) * 0.5;
                double dtravNeg = -dtrav;
                addEntry(0, dtravNeg, dturns * dtravNeg);
                addEntry(0, dtrav, dturns * dtrav);
                addLineDataSet("Road wheel angle (degrees)");
                titleView.setText("Steering wheel turns");
                break;
            }
            case 147:
                plotSteeringRatio();
                break;
            case 148:
                plotTurningCircle();
                break;
            case 149:
                plotBumpSteer();
                break;
            case 150:
                plotCornerRadius();
                break;
            case 151:
                showTireTempBarsByAxle();
                break;
            case 152:
                showTireTempBarsBySide();
                break;
            case 153:
                showTireTempLines();
                break;
            case 154:
                showTireTempLinesBySide();
                break;
            case 155:
                fillTireTreadBars();
                break;
            case 156:
                fillTireTreadByPosition();
                break;
            case 157:
                fillTireTreadLines();
                break;
            case 158:
                fillTireTreadLineChart();
                break;
            case 159:
                plotBoost();
                break;
            case 160: {
                Dataset tb = SharedState.weightTable;
                // An empty weight table shows a string resource instead of five empty series.
                if (((ArrayList) tb.rows).size() == 0) {
                    this.errorMessage = context.getString(2131886237);
                    break;
                }
                // Each row gives one x value (rpm) and five y values; the model is asked for
                // fuelFlowRate and airFlowRate at that row's boost and rpm.
                int pts = ((ArrayList) tb.rows).size();
                for (int pt = 0; pt < pts; pt++) {
                    Dataset tb2 = SharedState.weightTable;
                    double drpm = tb2.rpmAt(pt);
                    double ddm = tb2.boostAt(pt);
                    double db = model.airDensityScaled();
                    double dairVolume = model.fuelFlowRate(ddm, drpm);
                    double dairMass = model.airFlowRate(ddm, drpm);
                    addEntry(0, drpm, ddm);
                    double dbar = tb2.boostBarAt(pt);
                    // The factor of 10 lifts the small bar and ratio values onto the psi scale,
                    // matching the "X 10" labels; with airDensityScaled of 15 and a boost of 15,
                    // series 2 is (15 + 15) / 15 × 10 = 20.
                    double dscale = 10;
                    addEntry(1, drpm, dbar * dscale);
                    addEntry(2, drpm, (db + ddm) / db * dscale);
                    // Series 3 uses 0.028316866 when metric and 0.01 otherwise, in line with the
                    // "clm / 1000" and "cfm / 100" legend text; series 4 is divided by 10 for
                    // "lb/min / 10".
                    addEntry(3, drpm, dairVolume * (metric ? 0.028316866000000003 : 0.01));
                    addEntry(4, drpm, dairMass * 0.1);
                }
                // Five labelled sets, each given 1.5f, in the same order as series indices 0 to 4
                // above.
                addCircleLineSet("Boost (psi)", 1.5f);
                addCircleLineSet("Boost (bar X 10)", 1.5f);
                addCircleLineSet("Pressure ratio X 10", 1.5f);
                addCircleLineSet("Air flow ".concat(metric ? "(clm / 1000)" : "(cfm / 100)"), 1.5f);
                addCircleLineSet("Air flow (lb/min / 10)", 1.5f);
                titleView.setText("Engine speed (rpm)");
                break;
            }
            case 161: {
                // Boost is swept from 0 to twice TURBOMAXBOOST in steps of 1, so a maximum of 10
                // gives 21 points; when metric the x value is multiplied by 0.0689476, the
                // psi-to-bar factor.
                double dpipmax = LoanCalculator.getValue(CalcInput.TURBOMAXBOOST) * 2.0;
                double dairdens = model.airDensityScaled();
                for (double dpip = 0.0; dpip <= dpipmax; dpip += 1.0) {
                    double dplot = dpip * (metric ? 0.0689476 : 1.0);
                    // The ratio adds TURBOICPRESSUREDROP to the boost only when TURBOICTYPE is
                    // nonzero, then adds airDensityScaled and divides by it; it is plotted times
                    // 100.
                    double dpip2 = ((LoanCalculator.getValue(CalcInput.TURBOICTYPE) == 0.0 ? 0.0
                            : LoanCalculator.getValue(CalcInput.TURBOICPRESSUREDROP)) + dpip
                            + dairdens) / dairdens;
                    // Both flow values use the fixed RPM input, so only boost varies along the
                    // curve; metric multiplies by 0.28316866 and 0.4535924 to match the l/min /
                    // 100 and kg/min labels.
                    double dairVolume = model.fuelFlowRate(dpip, LoanCalculator.getValue(CalcInput.RPM));
                    double dairMass = model.airFlowRate(dpip, LoanCalculator.getValue(CalcInput.RPM));
                    addEntry(0, dplot, dpip2 * 100.0);
                    addEntry(1, dplot, dairVolume * (metric ? 0.28316866 : 1.0));
                    addEntry(2, dplot, dairMass * (metric ? 0.4535924 : 1.0));
                }
                addLineDataSet("Pressure ratio X 100");
                addLineDataSet("Air flow ".concat(metric ? "(l/min / 100)" : "(cf/min)"));
                addLineDataSet("Air flow ".concat(metric ? "(kg/min)" : "(lb/min)"));
                titleView.setText("Boost pressure ".concat(metric ? "(bar)" : "(psi)"));
                break;
            }
            case 162: {
                double dpipmax2 = LoanCalculator.getValue(CalcInput.TURBOMAXBOOST) * 2.0;
                // Adding 460 turns the °F intake temperature into the absolute Rankine scale, so
                // the power law below works on an absolute temperature; 460 is subtracted again at
                // the end.
                double dtin = LoanCalculator.getValue(CalcInput.AIRTEMPINTAKE) + 460.0;
                double dairdens2 = model.airDensityScaled();
                for (double dpip3 = 0.0; dpip3 <= dpipmax2; dpip3 += 1.0) {
                    double dplot = dpip3 * (metric ? 0.0689476 : 1.0);
                    // Compressor outlet pressure adds the intercooler pressure drop to the boost
                    // when TURBOICTYPE is nonzero; dpin then adds airDensityScaled, the same value
                    // later used as the ratio's divisor.
                    double dpout = dpip3 + (LoanCalculator.getValue(CalcInput.TURBOICTYPE) == 0.0 ? 0.0
                            : LoanCalculator.getValue(CalcInput.TURBOICPRESSUREDROP));
                    double dpin = dpout + dairdens2;
                    // compressor outlet temperature in degrees F
                    double dtres = (Math.pow(dpin / (dairdens2 + -0.5), 0.263) + -1.0) * dtin / 0.72 + dtin - 460.0;
                    // Metric temperature series plot convertUnit's result; temperature differences
                    // such as dtr are instead divided by 1.8, since a difference takes the scale
                    // factor but no offset.
                    double dtkres = AppUtils.convertUnit(dtres, 510.0, true);
                    double dtr;
                    // With no intercooler type the reduction is zero, so the intercooler outlet
                    // temperature equals the compressor outlet temperature and dpercent is 100.
                    if (LoanCalculator.getValue(CalcInput.TURBOICTYPE) == 0.0) {
                        dtr = 0.0;
                    } else {
                        dtr = FormulaUtil.scaleByConstant(
                                CalcInput.TURBOICEFF,
                                dtres - LoanCalculator.getValue(CalcInput.TURBOICMEDIUMTEMP),
                                0.01);
                    }
                    double dtrk = dtr / 1.8;
                    double dtres2 = dtres - dtr;
                    double dtres2k = AppUtils.convertUnit(dtres2, 510.0, true);
                    // Share of the compressor outlet temperature left after the intercooler, both
                    // in °F: 200 °F reduced by 60 to 140 °F gives 70.
                    double dpercent = dtres2 / dtres * 100.0;
                    addEntry(0, dplot, dpin / dairdens2 * 100.0);
                    addEntry(1, dplot, metric ? dtkres : dtres);
                    addEntry(2, dplot, dpout * (metric ? 0.0689476 : 1.0));
                    addEntry(3, dplot, metric ? dtres2k : dtres2);
                    // Series 4, labelled intercooler outlet pressure, is the boost converted like
                    // the x value, while series 2 carries the pressure drop added on top.
                    addEntry(4, dplot, dpip3 * (metric ? 0.0689476 : 1.0));
                    addEntry(5, dplot, metric ? dtrk : dtr);
                    addEntry(6, dplot, dpercent);
                }
                // Seven data sets in the order of series 0 to 6 filled above.
                addLineDataSet("Pressure ratio X 100");
                addLineDataSet("Compressor outlet temperature ".concat(metric ? "(°C)" : "(°F)"));
                addLineDataSet("Compressor outlet pressure ".concat(metric ? "(bar)" : "(psi)"));
                addLineDataSet("Intercooler outlet temperature ".concat(metric ? "(°C)" : "(°F)"));
                addLineDataSet("Intercooler outlet pressure ".concat(metric ? "(bar)" : "(psi)"));
                addLineDataSet("Intercooler temperature reduction ".concat(metric ? "(°C)" : "(°F)"));
                addLineDataSet("Intercooler temperature reduction (%)");
                titleView.setText("Boost pressure ".concat(metric ? "(bar)" : "(psi)"));
                break;
            }
            case 163:
                plotIntercoolerEfficiency();
                break;
            case 164: {
                // Outlet temperature is swept from TURBOICMEDIUMTEMP up to TURBOICTEMPIN in 1
                // degree steps; when the medium temperature is above the inlet temperature the
                // loop does not run and no points are added.
                double dtout2 = LoanCalculator.getValue(CalcInput.TURBOICMEDIUMTEMP);
                while (dtout2 <= LoanCalculator.getValue(CalcInput.TURBOICTEMPIN)) {
                    double dplot;
                    if (this.metric) {
                        dplot = AppUtils.convertUnit(dtout2, 510.0, true);
                    } else {
                        dplot = dtout2;
                    }
                    double dtres = LoanCalculator.getValue(CalcInput.TURBOICTEMPIN) - dtout2;
                    double dtretk = dtres / 1.8;
                    // Efficiency is the reduction divided by the full possible span: with inlet
                    // 150 and medium 80, an outlet of 100 gives 50 / 70 = 71.4 %. A zero span
                    // leaves it at 0 instead of dividing, and the result is clamped to 0..100.
                    double dpdn = LoanCalculator.getValue(CalcInput.TURBOICTEMPIN)
                            - LoanCalculator.getValue(CalcInput.TURBOICMEDIUMTEMP);
                    double dpercent = 0.0;
                    if (dpdn != 0.0) {
                        dpercent = dtres / dpdn;
                    }
                    addEntry(0, dplot, AppUtils.clamp(dpercent * 100.0, 0.0, 100.0));
                    addEntry(1, dplot, this.metric ? dtretk : dtres);
                    dtout2 += 1.0;
                }
                addLineDataSet("Intercooler efficiency (%)");
                addLineDataSet("Temperature reduction ".concat(this.metric ? "(°C)" : "(°F)"));
                this.titleView.setText("Intercooler outlet temperature ".concat(this.metric ? "(°C)" : "(°F)"));
                break;
            }
            case 165: {
                // AppConfig.fallbackInstance is created on first use and shared by graphs 165 to
                // 168; an infeasible strategy shows a string resource, and planStrategy is not
                // called.
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig callerConfig = AppConfig.fallbackInstance;
                if (!callerConfig.isStrategyFeasible()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                // LapHistory is read only after planStrategy has run on the shared config.
                callerConfig.planStrategy();
                // Plotting starts at the lap after STRATLAPSCOMPLETED. The outer check keeps the
                // do-while from starting past the last lap, and lap2++ != laps compares before
                // incrementing, so with 2 laps completed and 5 in history laps 3, 4 and 5 are
                // plotted.
                int lap2 = LoanCalculator.getIntValue(CalcInput.STRATLAPSCOMPLETED) + 1;
                int laps = LapHistory.laps.size();
                if (lap2 <= laps) {
                    do {
                        LapRecord entry = LapHistory.lapAt(lap2);
                        if (entry != null) {
                            double dlap = lap2;
                            addEntry(0, dlap, entry.lapTime);
                            // Race time is divided by 100 and metric fuel is multiplied by
                            // 3.7854118 liters per gallon to match the legend; laps for which
                            // lapAt returns null are skipped.
                            addEntry(1, dlap, entry.raceTime / 100.0);
                            addEntry(2, dlap, entry.remainingFuel * (metric ? 3.7854118 : 1.0));
                            addEntry(3, dlap, entry.remainingFuelLaps);
                            addEntry(4, dlap, entry.remainingLaps);
                        }
                    } while (lap2++ != laps);
                }
                addLineDataSet("Lap time (seconds)");
                addLineDataSet("Race time (seconds X 100)");
                addLineDataSet("Remaining fuel ".concat(metric ? "(liters)" : "(gallons)"));
                addLineDataSet("Remaining fuel (laps)");
                addLineDataSet("Remaining race (laps)");
                titleView.setText("Lap");
                break;
            }
            case 166: {
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig callerConfig5 = AppConfig.fallbackInstance;
                if (!callerConfig5.isStrategyFeasible()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                callerConfig5.planStrategy();
                int lap3 = LoanCalculator.getIntValue(CalcInput.STRATLAPSCOMPLETED) + 1;
                int laps = LapHistory.laps.size();
                int stint = 0;
                int stintLaps;
                // one bar per stint, each as long as the laps driven before the next stop
                for (; lap3 <= laps; lap3 += stintLaps) {
                    // Each stint bar spans stintLapsFrom(lap3) + 1 laps, and the next stint starts
                    // right after it. The loop advances only while stintLapsFrom returns zero or
                    // more. With 9 laps, returns of 3 at lap 1 and 4 at lap 5 give bars of 4 and 5
                    // at x 0 and 1.
                    stintLaps = LapHistory.stintLapsFrom(lap3) + 1;
                    addBarEntry(0, stint, stintLaps);
                    stint++;
                }
                addBarDataSet("");
                // These axis and legend settings go on barChart before setData is called at the
                // end of updateChart; x values here are stint numbers counted from 0.
                barChart.getAxisLeft().f(0.0f);
                barChart.getXAxis().s = false;
                barChart.getXAxis().q = false;
                barChart.getLegend().a = false;
                titleView.setText("Laps");
                break;
            }
            case 167: {
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig callerConfig2 = AppConfig.fallbackInstance;
                if (!callerConfig2.isStrategyFeasible()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                callerConfig2.planStrategy();
                int laps = LapHistory.laps.size();
                // The lap loop runs from 1 to laps - 1, so the last lap in history is never
                // checked; only records with pitStop set produce a bar at their lap number.
                for (int lap4 = 1; lap4 < laps; lap4++) {
                    LapRecord entry = LapHistory.recordAt(lap4);
                    if (entry != null && entry.pitStop) {
                        addBarEntry(0, lap4, entry.stopTime);
                    }
                }
                // This check reads barEntries.get(0), so the graph relies on chartKind having
                // ordinal 1, which creates that list at the start of updateChart; with no stops
                // the fixed "No stops" text is shown.
                if (((ArrayList) this.barEntries.get(0)).isEmpty()) {
                    this.errorMessage = "No stops";
                    break;
                }
                // The axis calls, given 0 and the total lap count, run only when at least one stop
                // was found.
                barChart.getAxisLeft().f(0.0f);
                barChart.getXAxis().f(0.0f);
                barChart.getXAxis().e(LapHistory.laps.size());
                addBarDataSet("Time (seconds)");
                titleView.setText("Lap");
                break;
            }
            case 168: {
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig callerConfig3 = AppConfig.fallbackInstance;
                if (!callerConfig3.isStrategyFeasible()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                callerConfig3.planStrategy();
                int laps = LapHistory.laps.size();
                for (int lap5 = 1; lap5 < laps; lap5++) {
                    LapRecord entry = LapHistory.recordAt(lap5);
                    if (entry != null && entry.pitStop) {
                        // Same steps as graph 167, but the bar height is fuelAdded, multiplied by
                        // 3.7854118 for liters when metric.
                        addBarEntry(0, lap5, entry.fuelAdded * (metric ? 3.7854118 : 1.0));
                    }
                }
                if (((ArrayList) this.barEntries.get(0)).isEmpty()) {
                    this.errorMessage = "No stops";
                    break;
                }
                barChart.getAxisLeft().f(0.0f);
                barChart.getXAxis().f(0.0f);
                barChart.getXAxis().e(LapHistory.laps.size());
                addBarDataSet("Fuel ".concat(metric ? "(liters)" : "(gallons)"));
                titleView.setText("Lap");
                break;
            }
            case 169:
                // 73 points from 0 to 360 degrees in steps of 5; both series share their x values,
                // so sine and cosine line up.
                for (int deg = 0; deg <= 360; deg += 5) {
                    double dloopDeg = deg;
                    double theta = dloopDeg * 0.0174532925;
                    addEntry(0, dloopDeg, Math.sin(theta));
                    addEntry(1, dloopDeg, Math.cos(theta));
                }
                addLineDataSet("Sine");
                addLineDataSet("Cosine");
                lineChart.getXAxis().e(360.0f);
                titleView.setText("Angle (degrees)");
                break;
            case 170:
                for (int deg2 = 0; deg2 < 361; deg2++) {
                    double dloop2 = deg2;
                    // 90 and 270 degrees are skipped because the tangent is undefined there and
                    // Math.tan would return a very large value; the left axis is given -60 and 60.
                    if (dloop2 != 90.0 && dloop2 != 270.0) {
                        addEntry(0, dloop2, Math.tan(dloop2 * 0.0174532925));
                    }
                }
                addLineDataSet("Tangent");
                lineChart.getXAxis().e(360.0f);
                lineChart.getAxisLeft().f(-60.0f);
                lineChart.getAxisLeft().e(60.0f);
                titleView.setText("Angle (degrees)");
                break;
            case 171: {
                // Fewer than one entry in SharedState.reverseMotor shows a string resource;
                // otherwise points are numbered from 1.
                int points = ((ArrayList) SharedState.reverseMotor.entries).size();
                if (points < 1) {
                    this.errorMessage = context.getString(2131886237);
                    break;
                }
                // dmin starts at 0, so it is never positive: values 3, -2 and 5 give -2, and
                // all-positive values give 0. That value is passed to getAxisLeft().f.
                double dmin = 0.0;
                for (int point = 0; point < points; point++) {
                    double dend = SharedState.reverseMotor.valueAt(point);
                    addEntry(0, point + 1.0, dend);
                    dmin = Math.min(dmin, dend);
                }
                addCircleLineSet("", 1.5f);
                lineChart.getLegend().a = false;
                lineChart.getXAxis().a = false;
                lineChart.getAxisLeft().f((float) dmin);
                break;
            }
            case 172: {
                // Bar version of graph 171, with the same numbering from 1 and the same dmin rule.
                int points = ((ArrayList) SharedState.reverseMotor.entries).size();
                if (points < 1) {
                    this.errorMessage = context.getString(2131886237);
                    break;
                }
                double dmin = 0.0;
                for (int point = 0; point < points; point++) {
                    double dend = SharedState.reverseMotor.valueAt(point);
                    addBarEntry(0, point + 1.0, dend);
                    dmin = Math.min(dmin, dend);
                }
                addBarDataSet("");
                barChart.getLegend().a = false;
                barChart.getXAxis().a = false;
                barChart.getAxisLeft().f((float) dmin);
                break;
            }
            case 173: {
                // Graph 173 plots the other units of one conversion group against the chosen unit;
                // this.title selects the group, and the preferences decide which units are shown.
                SharedPreferences sap = a0.z_2.a(context);
                UnitGroup unitgroup = new Conversions(context).getConversion(this.title);
                double dbp6 = this.scale;
                double dlower;
                // A negative scale samples from twice the scale up to 0; otherwise from 0 (or 1
                // for "Fuel consumption") up to twice the scale, but at least one above the lower
                // bound. Scale 5 gives 0 to 10, -3 gives -6 to 0, 0 gives 0 to 1, and "Fuel
                // consumption" with 0.2 gives 1 to 2.
                if (dbp6 < 0.0) {
                    dlower = dbp6 * 2;
                } else if ("Fuel consumption".equals(this.title)) {
                    dlower = 1.0;
                } else {
                    dlower = 0.0;
                }
                double dupper = 0.0;
                double dbp7 = this.scale;
                if (!(dbp7 < 0.0)) {
                    dupper = Math.max(dbp7 * 2.0, dlower + 1.0);
                }
                // One hundredth of the range per step gives about 101 samples; floating-point
                // accumulation can drop the last one.
                double ddd = (dupper - dlower) / 100.0;
                for (; dlower <= dupper; dlower += ddd) {
                    // convert receives the sample and unitIndex, and each item's value is then
                    // read as the y value for that unit.
                    unitgroup.convert(dlower, unitIndex);
                    int series = 0;
                    // Only units other than unitIndex whose "Conversion <group title> <unit name>
                    // graph" preference is true get a series, numbered in order and capped at
                    // seriesCount; the preference defaults to false.
                    for (int i14 = 0; i14 < unitgroup.items.size() && series < seriesCount; i14++) {
                        String str6 = unitgroup.getItem(i14).name;
                        boolean shown = sap.getBoolean("Conversion " + unitgroup.title + " " + str6 + " graph", false);
                        if (i14 != unitIndex && shown) {
                            addEntry(series, dlower, unitgroup.getItem(i14).value);
                            series++;
                        }
                    }
                }
                // The label loop repeats the same filter and cap, so each label lands on the
                // series index its entries used.
                int series = 0;
                for (int i15 = 0; i15 < unitgroup.items.size() && series < seriesCount; i15++) {
                    String str6 = unitgroup.getItem(i15).name;
                    boolean shown = sap.getBoolean("Conversion " + unitgroup.title + " " + str6 + " graph", false);
                    if (i15 != unitIndex && shown) {
                        addLineDataSet(unitgroup.getItem(i15).name);
                        series++;
                    }
                }
                // When no unit is selected, no series exists and a string resource is shown
                // instead.
                if (series == 0) {
                    this.errorMessage = context.getString(2131886237);
                    break;
                }
                titleView.setText(unitgroup.getItem(unitIndex).name);
                break;
            }
            default:
                break;
        }
        // With exactly one line data set, its c value becomes the subtitle and the legend's a is
        // set to false.
        TextView subtitleView = this.subtitleView;
        if (chartKind == ChartType.LINE) {
            if (this.lineDataSets.size() == 1) {
                subtitleView.setText(((v0.i_2) this.lineDataSets.get(0)).c);
                lineChart.getLegend().a = false;
            }
        }
        // 0 is View.VISIBLE; the title and subtitle appear only when a case set text, and a
        // subtitle also reveals the layout found by its id.
        if (titleView.getText().toString().length() > 0) {
            titleView.setVisibility(0);
        }
        if (subtitleView.getText().toString().length() > 0) {
            subtitleView.setVisibility(0);
            ((LinearLayout) rootView.findViewById(2131296520)).setVisibility(0);
        }
        // On an error the method returns here, so none of the setData or colour calls below are
        // made.
        if (errorMessage.length() > 0) {
            TextView errorView = (TextView) rootView.findViewById(2131296873);
            errorView.setVisibility(0);
            errorView.setText(errorMessage);
            return;
        }
        int i16 = chartKind.ordinal();
        t0.e scatterChart = this.scatterChart;
        // Each kind receives only its own data-set list; the tire bar graphs then pass 0.6 or 0.4
        // to barChart.i.
        if (i16 == 0) {
            lineChart.setData(new v0.h_2(this.lineDataSets));
        } else if (i16 == 1) {
            barChart.setData(new v0.a_2(this.barDataSets));
            if (kind == GraphId.GRAPH_TIRETEMPS_BAR1 || kind == GraphId.GRAPH_TIRETREAD_BAR1) {
                barChart.i(0.6f);
            }
            if (kind == GraphId.GRAPH_TIRETEMPS_BAR2 || kind == GraphId.GRAPH_TIRETREAD_BAR2) {
                barChart.i(0.4f);
            }
        } else if (i16 == 2) {
            scatterChart.setData(new v0.k_2(this.scatterDataSets));
        }
        // The accent colour goes to both texts and to the axes and legend of the chart matching
        // chartKind; only the line chart also gets borders, with a resource colour and width 0.3.
        int accentColor = this.accentColor;
        titleView.setTextColor(accentColor);
        subtitleView.setTextColor(accentColor);
        int i71 = chartKind.ordinal();
        if (i71 == 0) {
            lineChart.getXAxis().a(accentColor);
            lineChart.getAxisLeft().a(accentColor);
            lineChart.getAxisRight().a(accentColor);
            lineChart.getLegend().a(accentColor);
            lineChart.setDrawBorders(true);
            lineChart.setBorderColor(x.b.a(context, 2131100446));
            lineChart.setBorderWidth(0.3f);
        } else if (i71 == 1) {
            barChart.getXAxis().a(accentColor);
            barChart.getAxisLeft().a(accentColor);
            barChart.getAxisRight().a(accentColor);
            barChart.getLegend().a(accentColor);
        } else if (i71 == 2) {
            scatterChart.getXAxis().e = accentColor;
            scatterChart.getAxisLeft().a(accentColor);
            scatterChart.getAxisRight().a(accentColor);
            scatterChart.getLegend().a(accentColor);
        }
    }
}
