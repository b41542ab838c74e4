/*
 * Builds one chart view for a chosen graph and fills it with computed series. The constructor
 * inflates the layout, picks bar, scatter or line from the graph's ordinal, and creates and
 * attaches only that one chart widget. Each graph method then reads calculator inputs or shared
 * data, sweeps one input across a range, adds points per series, adds the labelled data sets, and
 * writes the x-axis caption into titleView. When inputs are missing, a method sets errorMessage
 * and builds no data sets. Callers must run the method matching the chart kind, because the other
 * two widget fields stay null.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.zalvalor.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.calc.CalcReports;
import app.calc.output.CalcOutputs;
import app.core.AppConfig;
import app.dispatch.ColumnSeries;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import app.shape.LoanCalculator;
import app.text.Interpolator;
import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.RangesKt;

/**
 * Points pile up in the builder's fields with each call; only labels is cleared by a method (D),
 * so building a second graph on the same instance adds to the first graph's data.
 */
public class ChartBuilder2 {
    /**
     * A1, B1 and C1 index this directly as a list of per-series lists, so it must already hold as
     * many inner lists as they write (four for A1) before they run.
     */
    public ArrayList lineEntries;
    public ArrayList lineDataSets;
    public ArrayList scatterDataSets;
    public ArrayList barDataSets;
    public ArrayList barEntries;
    public double scale;
    public int chartType;
    public final VehicleTable model = new VehicleTable(2);
    public final CalcOutputs unitConverter = new CalcOutputs();
    /**
     * Read once at construction; every method uses it both to scale values and to pick the unit
     * text, so a change of unit setting needs a new builder.
     */
    public final boolean metric;
    public final GraphId settings;
    public final Context context;
    public final View rootView;
    public String errorMessage;
    public String title;
    public final int accentColor;
    public final int seriesCount = 12;
    /**
     * The palette has exactly seriesCount entries; keep the two in step when adding or removing
     * colours.
     */
    public final int[] colors;
    /**
     * Category captions for bar charts; D refills it and copies it into the x-axis label array.
     */
    public final ArrayList labels;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Fixed once from the graph ordinal, and it decides which single widget field below gets
     * created.
     */
    public final ChartType chartKind;
    /**
     * Only one of these three widget fields is assigned, by the constructor's second switch;
     * methods that touch the wrong one hit a null field.
     */
    public ScatterChart scatterChart;
    public BarChart barChart;
    public LineChart lineChart;
    /**
     * The same objects as model, titleView, metric, colors and chartKind under the names some
     * fillers use (the driveshaft, tread and loan fillers; the trip, EV and curve fillers; the
     * clutch, spring and suspension fillers). Set once in the constructor, never reassigned.
     */
    public final VehicleTable calculator;
    public final TextView xAxisLabel;
    public final VehicleTable mPower;
    public final TextView mChartTitle;
    public final boolean mIsStandard;
    public final int[] mColors;
    public final ChartType mChartType;
    public final boolean nightMode;

    public ChartBuilder2(Context context, GraphId graph) {
        metric = AppUtils.isMeasureSwitchOn(context);
        this.settings = graph;
        this.context = context;
        // The inflated layout supplies the chart container and the title and subtitle views looked
        // up below; it is not attached to a parent here.
        this.rootView = View.inflate(context, R.layout.content_chart, null);
        this.errorMessage = "";
        this.title = "";
        this.accentColor = ContextCompat.getColor(context, 2131100444);
        this.colors = new int[]{Color.rgb(255, 0, 0), Color.rgb(0, 0, 255), Color.rgb(0, 192, 0), Color.rgb(0, 228, 228), Color.rgb(255, 0, 255), Color.rgb(255, 166, 255), Color.rgb(255, 219, 100), Color.rgb(150, 0, 58), Color.rgb(0, 0, 128), Color.rgb(0, 125, 180), Color.rgb(0, 100, 0), Color.rgb(0, 0, 0)};
        this.labels = new ArrayList();
        LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.vw_graph);
        // -1 is MATCH_PARENT for width and height, and weight 1 lets the chart take the
        // container's remaining space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        View childAt2 = this.rootView.findViewById(R.id.tvw_title);
        this.titleView = (TextView) childAt2;
        View childAt3 = this.rootView.findViewById(R.id.tvw_subtitle);
        this.subtitleView = (TextView) childAt3;
        // This mapping depends on GraphId's declaration order: the listed ordinals become bar
        // charts, 122 and 123 scatter, and every other ordinal a line chart, so inserting or
        // moving a GraphId constant changes which graphs get which chart.
        int ordinal = graph.ordinal();
        // Each graph is drawn as a bar, scatter or line chart
        switch(ordinal) {
            case 25:
            case 26:
            case 43:
            case 54:
            case 55:
            case 76:
            case 77:
            case 126:
            case 151:
            case 152:
            case 155:
            case 156:
            case 166:
            case 167:
            case 168:
            case 172:
                this.chartKind = ChartType.VERTICAL_BAR;
                break;
            default:
                switch(ordinal) {
                    case 122:
                    case 123:
                        this.chartKind = ChartType.SCATTER;
                        break;
                    default:
                        this.chartKind = ChartType.LINE;
                        break;
                }
        }

        // Switches on ChartType's ordinal, not its constants, so the case numbers depend on that
        // enum's order. Each branch clears the description, sets the same legend flag and an empty
        // no-data text, turns off two right-axis flags (each guarded against a null axis) and adds
        // the widget with the shared layout params.
        switch (this.chartKind.ordinal()) {
            case 1:
                this.barChart = new BarChart(context);
                BarChart barChartView = this.barChart;

                // Only the bar widget gets setFitBars.
                barChartView.getDescription().setText("");
                barChartView.getLegend().setWordWrapEnabled(true);
                barChartView.setFitBars(true);
                barChartView.setNoDataText("");
                YAxis axisRight = barChartView.getAxisRight();

                if (axisRight != null) {
                    axisRight.setDrawLabels(false);
                }

                YAxis axisRight3 = barChartView.getAxisRight();

                if (axisRight3 != null) {
                    axisRight3.setDrawGridLines(false);
                }

                linearLayout.addView(barChartView, layoutParams);
                break;
            case 0:
                this.lineChart = new LineChart(context);
                LineChart chartBase = this.lineChart;

                chartBase.getDescription().setText("");
                chartBase.getLegend().setWordWrapEnabled(true);
                chartBase.setNoDataText("");
                YAxis axisRight5 = chartBase.getAxisRight();

                if (axisRight5 != null) {
                    axisRight5.setDrawLabels(false);
                }

                YAxis axisRight7 = chartBase.getAxisRight();

                if (axisRight7 != null) {
                    axisRight7.setDrawGridLines(false);
                }
                linearLayout.addView(chartBase, layoutParams);
                break;
            case 2:
                this.scatterChart = new ScatterChart(context);
                ScatterChart scatterChart = this.scatterChart;

                scatterChart.getDescription().setText("");
                scatterChart.getLegend().setWordWrapEnabled(true);
                scatterChart.setNoDataText("");
                YAxis axisRight9 = scatterChart.getAxisRight();

                if (axisRight9 != null) {
                    axisRight9.setDrawLabels(false);
                }

                YAxis axisRight11 = scatterChart.getAxisRight();

                if (axisRight11 != null) {
                    axisRight11.setDrawGridLines(false);
                }

                linearLayout.addView(scatterChart, layoutParams);
                break;
        }
        this.calculator = this.model;
        this.xAxisLabel = this.titleView;
        this.mPower = this.model;
        this.mChartTitle = this.titleView;
        this.mIsStandard = this.metric;
        this.mColors = this.colors;
        this.mChartType = this.chartKind;
        this.nightMode = this.metric;
    }

    /**
     * Plots the value from quotientByConstant against wire diameter, from half to twice the
     * entered diameter in 50 equal steps; an entry of 0.1 in gives 0.05 to 0.2 in steps of 0.003,
     * about 51 points depending on float rounding at the top end.
     */
    public final void A() {
        double intValue = LoanCalculator.getValue(CalcInput.WIREDIAMETER) * 0.5d;
        double value = 2.0d * LoanCalculator.getValue(CalcInput.WIREDIAMETER);
        double d = 50;
        double d2 = (value - intValue) / d;
        boolean z = this.metric;
        while (intValue <= value) {
            double d4 = LoanCalculator.getValue(CalcInput.ACTIVECOILS) * 8.0d;
            double d5 = LoanCalculator.getValue(CalcInput.COILDIAMETER) * d4;
            // The second argument works out to 8 × active coils × coil diameter², the third to
            // wire diameter⁴ × 1.2E07; only the wire diameter changes between passes.
            double rate = FormulaUtil.quotientByConstant(CalcInput.COILDIAMETER, LoanCalculator.getValue(CalcInput.COILDIAMETER) * d5, intValue * intValue * intValue * intValue * 1.2E07);
            // lb/in to kg/m
            addEntry(0, (z ? 25.4d : 1.0d) * intValue, (z ? 17.857968d : 1.0d) * rate);
            intValue += d2;
        }
        // Label and caption follow the same metric flag that scaled the points, with x in mm by
        // the factor 25.4.
        addLineDataSet("Spring rate " + (z ? "(kg/m)" : "(lb/in)"));
        String string = "Wire diameter " + (z ? "(mm)" : "(in)");
        this.titleView.setText(string);
    }

    /**
     * Needs at least three loaded points; with n points it plots n-1 records, for indexes 0 to
     * n-2, each built as FuelRangeStats(i, i) and plotted against its odometer value.
     */
    public final void A0() {
        int size = ((ArrayList) SharedState.tractionMotor.items).size();
        if (size < 3) {
            String string = this.context.getString(R.string.msg_points_not_loaded);
            this.errorMessage = string;
            return;
        }
        int i2 = size - 1;
        int i3 = 0;
        while (true) {
            boolean z = this.metric;
            if (i3 < i2) {
                FuelRangeStats fuelEconomyRecord = new FuelRangeStats(i3, i3);
                double odometer = fuelEconomyRecord.odometer * (z ? 1.609344d : 1.0d);
                addEntry(0, odometer, fuelEconomyRecord.volume * (z ? 1.609344d : 1.0d));
                addEntry(1, odometer, fuelEconomyRecord.cost);
                addEntry(2, odometer, z ? fuelEconomyRecord.costPerLiter : fuelEconomyRecord.costPerGallon);
                // Cost per distance is multiplied by 10 and distance divided by 10 so they share
                // one axis with the other series; their labels name the factor.
                addEntry(3, odometer, (z ? fuelEconomyRecord.costPerKm : fuelEconomyRecord.costPerMile) * 10.0d);
                addEntry(4, odometer, (z ? fuelEconomyRecord.distanceKm : fuelEconomyRecord.distanceMiles) / 10.0d);
                addEntry(5, odometer, z ? fuelEconomyRecord.kmPerLiter : fuelEconomyRecord.mpg);
                addEntry(6, odometer, fuelEconomyRecord.litersPer100Km);
                addEntry(7, odometer, fuelEconomyRecord.days);
                i3++;
            } else {
                // The eight labels are added after the loop, in the same order as entry indexes 0
                // to 7.
                addCircleLineSet("Volume " + (z ? "(ltr)" : "(gal)"), 1.0f);
                addCircleLineSet("Cost", 1.0f);
                addCircleLineSet("Cost / " + (z ? "ltr" : "gal"), 1.0f);
                addCircleLineSet("Cost / " + (z ? "km" : "mi") + " X 10", 1.0f);
                addCircleLineSet("Distance " + (z ? "(km)" : "(mi) / 10"), 1.0f);
                addCircleLineSet("Rate " + (z ? "(km/l)" : "(mpg)"), 1.0f);
                addCircleLineSet("Rate (l/hkm)", 1.0f);
                addCircleLineSet("Days", 1.0f);
                // Uses lineChart, so this method only works for a graph whose chartKind is LINE.
                BarLineChartBase lineChart = this.lineChart;
                lineChart.getAxisLeft().setAxisMinimum(0.0f);
                break;
            }
        }
        this.titleView.setText("Odometer");
    }

    /**
     * Plots four front and rear anti-geometry values against suspension travel; when
     * validateGeometry fails, only errorMessage is set and nothing is plotted.
     */
    public final void A1() {
        Context context = this.context;
        SuspensionGeometry suspension = new SuspensionGeometry(context);
        if (!suspension.validateGeometry()) {
            String string = context.getString(R.string.msg_incomplete_data);
            this.errorMessage = string;
        }
        else {
            ArrayList lineEntries = this.lineEntries;

            // Travel runs from minus droop up to plus bump in 0.25 steps; droop 2 and bump 3 give
            // -2.0 to 3.0, 21 samples, and 0.25 is exact in float, so no drift builds up.
            float travel = (float) -LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
            while (travel <= LoanCalculator.getValue(CalcInput.BUMPTRAVEL)) {
                // Travel must be stored before updateGeometry, since the instant centres read next
                // come from that update.
                suspension.rideHeight = travel;
                suspension.updateGeometry();
                // The height passed to each intersection helper is CG height plus the current
                // travel, paired with the front or rear instant centre.
                double value3 = EngineModel.getValue(CalcInput.CGHEIGHT) + suspension.rideHeight;
                ((ArrayList) lineEntries.get(0)).add(new Entry(travel, (float) suspension.lineSegments.brakingAntiDive(value3, suspension.frontInstantCenterX, suspension.frontInstantCenterY)));
                ((ArrayList) lineEntries.get(1)).add(new Entry(travel, (float) suspension.lineSegments.accelAntiLift(value3, suspension.frontInstantCenterX, suspension.frontInstantCenterY)));
                ((ArrayList) lineEntries.get(2)).add(new Entry(travel, (float) suspension.lineSegments.accelAntiSquat(value3, suspension.rearInstantCenterX, suspension.rearInstantCenterY)));
                ((ArrayList) lineEntries.get(3)).add(new Entry(travel, (float) suspension.lineSegments.brakingAntiLift(value3, suspension.rearInstantCenterX, suspension.rearInstantCenterY)));
                travel += 0.25f;
            }
            addLineDataSet("Anti-dive (front)");
            addLineDataSet("Anti-lift (front)");
            addLineDataSet("Anti-squat (rear)");
            addLineDataSet("Anti-lift (rear)");
            this.titleView.setText("Travel " + (this.metric ? "(mm)" : "(in)"));
        }
    }

    /**
     * Three points at 0, 2 and 4 with y = 1.911·x; metric scales both axes by 2.54, so x 2 in
     * becomes 5.08 cm and y 3.822 in becomes 9.70788 cm.
     */
    public final void B() {
        boolean z = this.metric;
        for (double d2 = 0.0d; d2 <= 4.0d; d2 += 2.0d) {
            addEntry(0, d2 * (z ? 2.54d : 1.0d), (z ? 2.54d : 1.0d) * (1.911d * d2));
        }
        addLineDataSet(z ? "Collector diameter (cm)" : "Collector diameter (in)");
        String string = z ? "Header tube diameter (cm)" : "Header tube diameter (in)";
        this.titleView.setText(string);
    }

    /**
     * Specific energy of gasoline blended with each of four fuels, taken from FuelBlend indexes 0
     * to 4.
     */
    public final void B0() {
        FuelBlend record = new FuelBlend();
        double gasolineEnergy = record.getFuelValue(0);
        double isooctaneEnergy = record.getFuelValue(1);
        double methanolEnergy = record.getFuelValue(2);
        double ethanolEnergy = record.getFuelValue(3);
        double nitromethaneEnergy = record.getFuelValue(4);
        // Whatever warning FuelBlend reports is stored even though points are still added, so a
        // graph can carry both data and a message.
        this.errorMessage = record.validateMix();
        for (double d2 = 0.0d; d2 <= 100.0d; d2 += 50.0d) {
            // d3 is gasoline's share: at 50 percent, half the gasoline energy plus half the
            // additive's energy, and the sum is scaled by 2.9; steps of 50 give only 0, 50 and
            // 100.
            double d3 = ((100.0d - d2) * gasolineEnergy) * 0.01d;
            addEntry(0, d2, (isooctaneEnergy * d2 * 0.01d + d3) * 2.9d);
            addEntry(1, d2, (methanolEnergy * d2 * 0.01d + d3) * 2.9d);
            addEntry(2, d2, (ethanolEnergy * d2 * 0.01d + d3) * 2.9d);
            addEntry(3, d2, (nitromethaneEnergy * d2 * 0.01d + d3) * 2.9d);
        }
        addLineDataSet("Isooctane blend");
        addLineDataSet("Methanol blend");
        addLineDataSet("Ethanol blend");
        addLineDataSet("Nitromethane blend");
        this.titleView.setText("Percent");
        this.subtitleView.setText("Specific energy");
        BarLineChartBase lineChart = this.lineChart;
        lineChart.getAxisLeft().setAxisMinimum(0.0f);
    }

    /**
     * Plots the front and rear instant-centre heights over the same travel sweep as A1, with the
     * same validation and early exit.
     */
    public final void B1() {
        String string;
        if (this.metric) {
            string = "(mm)";
        } else {
            string = "(in)";
        }
        Context context = this.context;
        SuspensionGeometry suspension = new SuspensionGeometry(context);
        if (!suspension.validateGeometry()) {
            String string2 = context.getString(R.string.msg_incomplete_data);
            this.errorMessage = string2;
        }
        else {
            ArrayList lineEntries = this.lineEntries;

            float travel = (float) -LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
            while (travel <= LoanCalculator.getValue(CalcInput.BUMPTRAVEL)) {
                suspension.rideHeight = travel;
                suspension.updateGeometry();
                ((ArrayList) lineEntries.get(0)).add(new Entry(travel, (float) (suspension.frontInstantCenterY * (suspension.isNightMode ? 25.4d : 1.0d))));
                ((ArrayList) lineEntries.get(1)).add(new Entry(travel, (float) (suspension.rearInstantCenterY * (suspension.isNightMode ? 25.4d : 1.0d))));
                travel += 0.25f;
            }
            addLineDataSet("Front instant center Y " + string);
            addLineDataSet("Rear instant center Y " + string);

            this.titleView.setText("Travel " + string);
        }
    }

    /**
     * Three points at 0, 50 and 100 with y = 0.444·x, both axes scaled by 2.54 when metric.
     */
    public final void C() {
        boolean z = this.metric;
        for (double d2 = 0.0d; d2 <= 100.0d; d2 += 50.0d) {
            addEntry(0, d2 * (z ? 2.54d : 1.0d), (z ? 2.54d : 1.0d) * (0.444d * d2));
        }
        addLineDataSet(z ? "Collector length (cm)" : "Collector length (in)");
        String string = z ? "Header tube length (cm)" : "Header tube length (in)";
        this.titleView.setText(string);
    }

    /**
     * AFRs come from the entered calculator inputs here; a fresh FuelBlend supplies only the
     * warning text.
     */
    public final void C0() {
        double value = LoanCalculator.getValue(CalcInput.FUELGASOLINEAFR);
        double value2 = LoanCalculator.getValue(CalcInput.FUELISOOCTANEAFR);
        double value3 = LoanCalculator.getValue(CalcInput.FUELMETHANOLAFR);
        double value4 = LoanCalculator.getValue(CalcInput.FUELETHANOLAFR);
        double value5 = LoanCalculator.getValue(CalcInput.FUELNITROMETHANEAFR);
        this.errorMessage = new FuelBlend().validateMix();
        for (double d2 = 0.0d; d2 <= 100.0d; d2 += 50.0d) {
            // d3 is gasoline's AFR weighted by its remaining share, passed to multiplyAdd with
            // each fuel's AFR and the blend percent.
            double d3 = ((100.0d - d2) * value) * 0.01d;
            addEntry(0, d2, FormulaUtil.multiplyAdd(value2, d2, 0.01d, d3));
            addEntry(1, d2, FormulaUtil.multiplyAdd(value3, d2, 0.01d, d3));
            addEntry(2, d2, FormulaUtil.multiplyAdd(value4, d2, 0.01d, d3));
            addEntry(3, d2, FormulaUtil.multiplyAdd(value5, d2, 0.01d, d3));
        }
        addLineDataSet("Isooctane blend");
        addLineDataSet("Methanol blend");
        addLineDataSet("Ethanol blend");
        addLineDataSet("Nitromethane blend");
        this.titleView.setText("Percent");
        this.subtitleView.setText("AFR");
        BarLineChartBase lineChart = this.lineChart;
        lineChart.getAxisLeft().setAxisMinimum(0.0f);
    }

    /**
     * Same sweep as A1, plotting the suspension's rollCenterX and rollCenterY as pitch centre
     * values.
     */
    public final void C1() {
        String string;
        if (this.metric) {
            string = "(mm)";
        } else {
            string = "(in)";
        }
        Context context = this.context;
        SuspensionGeometry suspension = new SuspensionGeometry(context);
        if (!suspension.validateGeometry()) {
            String string2 = context.getString(R.string.msg_incomplete_data);
            this.errorMessage = string2;
        }
        else {
            ArrayList lineEntries = this.lineEntries;

            float travel = (float) -LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
            while (travel <= LoanCalculator.getValue(CalcInput.BUMPTRAVEL)) {
                suspension.rideHeight = travel;
                suspension.updateGeometry();
                ((ArrayList) lineEntries.get(0)).add(new Entry(travel, (float) ((suspension.rearRollCenterX * 0.1d) * (suspension.isNightMode ? 25.4d : 1.0d))));
                ((ArrayList) lineEntries.get(1)).add(new Entry(travel, (float) (suspension.rearRollCenterY * (suspension.isNightMode ? 25.4d : 1.0d))));
                travel += 0.25f;
            }
            addLineDataSet("Pitch center X / 10 " + string);
            addLineDataSet("Pitch center Y " + string);
            this.titleView.setText("Travel " + string);
        }
    }

    /**
     * Bar chart of one pressure per loaded gear-ratio point; with no points it sets errorMessage
     * and returns before touching labels or the chart.
     */
    public final void D() {
        int i = 0;
        int quantity = ((ArrayList) SharedState.gearRatios.primary).size();
        if (quantity == 0) {
            String string = this.context.getString(R.string.msg_points_not_loaded);
            this.errorMessage = string;
            return;
        }
        ArrayList arrayList = this.labels;
        // Clearing first keeps repeated calls from appending a second set of captions.
        arrayList.clear();
        while (true) {
            boolean z = this.metric;
            if (i < quantity) {
                // psi to bar
                addBarEntry(0, i, (z ? 0.0689476d : 1.0d) * SharedState.gearRatios.getPressure(i));
                arrayList.add(String.valueOf(SharedState.gearRatios.getCylinder(i)));
                i++;
            } else {
                addBarDataSet("Pressure " + (z ? "(bar)" : "(psi)"));
                BarChart barChartView = this.barChart;
                barChartView.getAxisLeft().setAxisMinimum(0.0f);
                barChartView.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                XAxis xAxis = barChartView.getXAxis();
                // The captions label the x axis; they are in bar order, so caption i belongs to
                // bar i.
                String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                xAxis.setValueFormatter(new IndexAxisValueFormatter(strArr));
                return;
            }
        }
    }

    /**
     * Like C0 but takes AFRs from FuelBlend and steps by 10, giving 11 points from 0 to 100
     * percent.
     */
    public final void D0() {
        FuelBlend record = new FuelBlend();
        double gasolineAfr = record.getFuelSecondary(0);
        double isooctaneAfr = record.getFuelSecondary(1);
        double methanolAfr = record.getFuelSecondary(2);
        double ethanolAfr = record.getFuelSecondary(3);
        double nitromethaneAfr = record.getFuelSecondary(4);
        this.errorMessage = record.validateMix();
        for (double d = 0.0d; d <= 100.0d; d += 10.0d) {
            double d2 = ((100.0d - d) * gasolineAfr) * 0.01d;
            addEntry(0, d, FormulaUtil.multiplyAdd(isooctaneAfr, d, 0.01d, d2));
            addEntry(1, d, FormulaUtil.multiplyAdd(methanolAfr, d, 0.01d, d2));
            addEntry(2, d, FormulaUtil.multiplyAdd(ethanolAfr, d, 0.01d, d2));
            addEntry(3, d, FormulaUtil.multiplyAdd(nitromethaneAfr, d, 0.01d, d2));
        }
        addLineDataSet("Isooctane blend");
        addLineDataSet("Methanol blend");
        addLineDataSet("Ethanol blend");
        addLineDataSet("Nitromethane blend");
        this.titleView.setText("Percent");
        this.subtitleView.setText("AFR");
        BarLineChartBase lineChart = this.lineChart;
        lineChart.getAxisLeft().setAxisMinimum(0.0f);
    }

    /**
     * Sweeps the measured distance from half to twice its entered value in 100 equal steps,
     * plotting actual speed, absolute error and percent error.
     */
    public final void D1() {
        double value = LoanCalculator.getValue(CalcInput.SPEEDOERRORDISTANCE) * 0.5d;
        double value2 = 2.0d * LoanCalculator.getValue(CalcInput.SPEEDOERRORDISTANCE);
        double step = (value2 - value) / 100;
        boolean z = this.metric;
        while (value <= value2) {
            double d = value * (z ? 1.609344d : 1.0);
            double value3 = LoanCalculator.getValue(CalcInput.SPEEDOERRORMINUTES);
            // distance over elapsed hours
            double value4 = value / ((LoanCalculator.getValue(CalcInput.SPEEDOERRORSECONDS) / 60.0d + value3) / 60.0d);
            // Error is indicated speed minus actual speed: 1 mi in 1 min 0 s gives 60 mph, so an
            // indicated 62 gives an error of 2, or about 3.33 percent.
            double value5 = LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED) - value4;
            double value6 = 0.0;
            // Percent error stays 0 when actual speed is 0, instead of dividing by zero.
            if (value4 != 0.0) {
                value6 = value5 / value4 * 100.0d;
            }
            addEntry(0, d, value4 * (z ? 1.609344d : 1.0));
            addEntry(1, d, value5 * (z ? 1.609344d : 1.0));
            addEntry(2, d, value6);
            value += step;
        }
        addLineDataSet("Actual speed " + (z ? "(km/h)" : "(mph)"));
        addLineDataSet("Error " + (z ? "(km/h)" : "(mph)"));
        addLineDataSet("Error (%)");
        String string = "Distance " + (z ? "(km)" : "(mi)");
        this.titleView.setText(string);
    }

    /**
     * Air density at 0 to 120 in steps of 10, 13 points, shown in three units from one
     * VehicleTable value.
     */
    public final void E() {
        boolean z = this.metric;
        for (double d = 0.0d; d <= 120.0d; d += 10.0d) {
            // Only the plotted x is converted when metric; density is still computed from the
            // unconverted d.
            double x = z ? AppUtils.convertUnit(d, 510.0, true) : d;

            double airDensity = this.model.airDensity(d);
            addEntry(0, x, airDensity * 10.0);
            addEntry(1, x, airDensity * 32.1740486);
            addEntry(2, x, airDensity * 16.0185);
        }

        addLineDataSet("Density (slugs/cu. ft X 10)");
        addLineDataSet("Density (lb/cu. ft.)");
        addLineDataSet("Density (mg/cc)");

        String string = "Temperature " + (z ? "(\u00b0C)" : "(\u00b0F)");
        this.titleView.setText(string);
    }

    /**
     * Overall, differential and transmission ratios against engine speed.
     */
    public final void E0() {
        double i = LoanCalculator.getIntValue(CalcInput.TRANSTYPE) == 1 ? 335.0d : 340.0d;
        double rpm = 0.0d;
        while (rpm <= LoanCalculator.getValue(CalcInput.MAXRPM)) {
            double dTrueSpeed = LoanCalculator.getValue(CalcInput.TIREDIAMETER) * rpm;
            double drrcGrade = FormulaUtil.quotientByConstant(CalcInput.SPEED, i, dTrueSpeed);
            // Dividing the overall ratio by the transmission ratio leaves the differential's
            // share, which is why entry 1 carries the differential label; dividing by the
            // differential ratio gives the transmission's, entry 2.
            double upperEnd = drrcGrade / LoanCalculator.getValue(CalcInput.GEARRATIO);
            double rearWidthMm = drrcGrade / LoanCalculator.getValue(CalcInput.DIFFRATIO);
            addEntry(0, rpm, drrcGrade);
            addEntry(1, rpm, upperEnd);
            addEntry(2, rpm, rearWidthMm);
            // The step equals MAXRPM, so each series gets points only at 0 and at MAXRPM, a
            // straight line.
            rpm += LoanCalculator.getValue(CalcInput.MAXRPM);
        }
        addLineDataSet("Overall gear ratio");
        addLineDataSet("Differential gear ratio");
        addLineDataSet("Transmission gear ratio");
        this.titleView.setText("Engine speed (rpm)");
    }

    // ---- from ChartBuilder2.2.java ----
    /*
     * Fills chart series from the vehicle and engine inputs. Each plot method sweeps one quantity over
     * a fixed or input-bounded range and rereads the other inputs from ParamStore.engineModel on every
     * step. It computes one or more y values and stores (x, y) pairs by series index, through addEntry
     * or addBarEntry or directly into lineEntries. Afterwards it passes one name per series to
     * addLineDataSet or addBarDataSet, in series-index order, and most methods then write the x-axis
     * caption to titleView. The metric flag switches both the converted numbers and the unit text, and
     * methods that reject their inputs set errorMessage and return early.
     */

    /**
     * Plots intake tube length versus tube diameter.
     */
    public final void plotTubeDimensions() {
        // Plot the graph in "D"
        double D;
        double L;
        // D runs from 1.0 to 3.0 in 0.01 steps, about 200 points. Because 0.01 is not exact in
        // binary the sum drifts, so rounding decides whether 3.0 itself is reached.
        for (D = 1.0; D <= 3.0; D += 0.01) {
            // The inputs are reread on each pass, so the curve reflects the model values at the
            // moment of the call.
            double V = ParamStore.engineModel.getValue(CalcInput.DISPLACEMENT);
            double A = FormulaUtil.productOverInput(CalcInput.CYLINDERS, 15200.0, V);
            L = FormulaUtil.combineWithInput(CalcInput.RPM, D * D, A);

            // Move "D" to a local control variable to simplify conversions.
            double D2 = D;

            // Both axes are scaled by 2.54 in metric, so the x and y values stay in the same
            // length unit as the labels below.
            if (metric) {
                D2 *= 2.54; // Convert to cm
                L *= 2.54; // Convert to cm
            }

            this.addEntry(0, D2, L);
        }

        String tubeLength;
        tubeLength = metric ? "Tube length (cm)" : "Tube length (in)";
        this.addLineDataSet(tubeLength);

        String tubeDiameter;
        tubeDiameter = metric ? "Tube diameter (cm)" : "Tube diameter (in)";
        // The diameter text becomes the x-axis caption, while the length text names series 0, the
        // only series filled here.
        titleView.setText(tubeDiameter);
    }

    /**
     * Plots the instant centers and the roll center of the suspension geometry versus roll angle.
     * @param isFrontSuspensionGraph If true, plot front suspension geometry graph.  Otherwise,
     *                               plot rear suspension geometry.
     */
    public final void plotRollCenter(boolean isFrontSuspensionGraph) {
        int tag = 0;
        String units = metric ? "(mm)" : "(in)";

        // If isGeometryValid fails, the resource message is stored and every series is left
        // untouched.
        SuspensionDiagram diagram = new SuspensionDiagram(context, isFrontSuspensionGraph);
        if( !diagram.isGeometryValid() ){
            errorMessage = this.context.getString(R.string.dataDoesNotMakeSense);
            return;
        }

        // lineEntries is filled directly rather than through addEntry, so indices 0 to 5 must
        // already exist.
        ArrayList arrayList = this.lineEntries;
        float m = -3.0F;
        // m runs from -3.0 to 3.0 in 0.25 steps. Since 0.25 is exact in binary, this gives exactly
        // 25 points, including both ends.
        for (float n = 0.25F; m <= 3.0F; m += n) {
            // The angle must be set before updateGeometry, because the fields read below are the
            // results of that update for this angle.
            diagram.steerAngle = m;
            diagram.updateGeometry();
            float steerAngle = m;

            double noScale = 1.0;

            // The diagram decides the length units of its results.
            double f;
            // The factor follows diagram.metric, not this builder's metric flag: when the diagram
            // reports metric, a value of 2.0 is plotted as 50.8, and otherwise as 2.0. The label
            // units below follow this.metric.
            f = diagram.metric ? 25.4 : noScale;
            float instantCenterFY = (float)(diagram.upperArmDropF * f);
            ((ArrayList) arrayList.get(tag)).add(new Entry(steerAngle, instantCenterFY));

            f = diagram.metric ? 25.4 : noScale;
            float rollCenterX = (float)(diagram.rollCenterH * f);
            ((ArrayList) arrayList.get(1)).add(new Entry(steerAngle, rollCenterX));

            f = diagram.metric ? 25.4 : noScale;
            float instantCenterGY = (float)(diagram.upperArmDropG * f);
            ((ArrayList) arrayList.get(2)).add(new Entry(steerAngle, instantCenterGY));

            f = diagram.metric ? 25.4 : noScale;
            float instantCenterHY = (float)(diagram.rollCenterI * f);
            ((ArrayList) arrayList.get(3)).add(new Entry(steerAngle, instantCenterHY));

            f = diagram.metric ? 25.4 : noScale;
            float instantCenterJX = (float)(diagram.contactPointR * f);
            ((ArrayList) arrayList.get(4)).add(new Entry(steerAngle, instantCenterJX));

            // contactPointX goes into series 5, the highest index this loop needs in lineEntries.
            f = diagram.metric ? 25.4 : noScale;
            float contactPointX = (float)(diagram.contactPointS * f);
            ((ArrayList) arrayList.get(5)).add(new Entry(steerAngle, contactPointX));
        }

        String lineDataSetName8;

        // Names are added in the same order as series 0 to 5 are filled above. Reordering either
        // side alone pairs names with the wrong data.
        lineDataSetName8 = "Left instant center X " + units;
        this.addLineDataSet(lineDataSetName8);
        String lineDataSetName7;
        lineDataSetName7 = "Right instant center X " + units;

        this.addLineDataSet(lineDataSetName7);
        String lineDataSetName6;
        lineDataSetName6 = "Left instant center Y " + units;

        this.addLineDataSet(lineDataSetName6);
        String lineDataSetName5;
        lineDataSetName5 = "Right instant center Y " + units;

        this.addLineDataSet(lineDataSetName5);
        String lineDataSetName4;
        lineDataSetName4 = "Roll center X " +units;

        this.addLineDataSet(lineDataSetName4);
        String lineDataSetName3;
        lineDataSetName3 = "Roll center Y " + units;

        this.addLineDataSet(lineDataSetName3);
        String titleText;
        titleText = "Roll angle (degrees)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots cylinder volume versus compression ratio.
     */
    public final void plotCylinderVolume() {
        String units;
        units = metric ? "(cc)" : "(ci)";
        // r sweeps from 5.0 to 15.0 in 0.1 steps, roughly 100 points.
        for (double r = 5.0; r <= 15.0; r += 0.1) {
            double cylinderVolumeInput = ParamStore.engineModel.getValue(CalcInput.CHAMBERVOLUME);
            // The volume is (r - 1) times CHAMBERVOLUME; for example, a chamber of 5 at r = 10
            // gives 45.
            double displacement = (r - 1) * cylinderVolumeInput;

            if ( metric ) {
                // 16.387064 converts cubic inches to cubic centimetres, matching the "(cc)" label,
                // so 45 becomes about 737.4.
                displacement *= 16.387064;
            }

            this.addEntry(0, r, displacement);
        }

        String lineDataSetName;
        lineDataSetName = "Cylinder volume " + units;
        addLineDataSet(lineDataSetName);

        String titleText;
        titleText = "Compression ratio";

        this.titleView.setText(titleText);
    }

    /**
     * Plots exhaust tube length and diameter versus the exhaust valve opening point.
     */
    public final void plotExhaustValveTiming() {
        double timeFactor = 2.1;
        double fudgeFactor = 3.0;

        // Plot the graph in "BDBC"
        double BDBC;
        // BDBC runs from -10 to 90 in whole steps, giving 101 points, and is the x value of both
        // series.
        for (BDBC = -10.0; BDBC <= 90.0; ++BDBC) {

            double ODC = 360.0;
            double EPD = ODC - BDBC;
            // EPD is 360 minus BDBC. With BDBC 60 and RPM 6000, EPD is 300 and EPRPM is 300 * 850
            // / 6000 - 3 = 39.5.
            double EPRPM = EPD * 850.0 / ParamStore.engineModel.getValue(CalcInput.RPM) - fudgeFactor;

            double S = 25.0;
            // Continuing the example, L is (3 + 39.5) * 25 = 1062.5. L only divides the area term
            // below and is never plotted.
            double L = (3.0 + EPRPM) * S;

            // Compute diameter scaled by timing length
            double H = ParamStore.engineModel.getValue(CalcInput.DISPLACEMENT);
            // Because A is divided by L, a longer L gives a smaller diameter at the same BDBC.
            double A = FormulaUtil.productOverInput(CalcInput.CYLINDERS, H, 16.38) / L;
            double B = Math.sqrt(A) * timeFactor;

            // The plotted length is EPRPM itself, 39.5 in the example, not L.
            double plotTubeLength = EPRPM;
            // The factor of 10 is applied in both unit systems, before the metric scaling below.
            double plotTubeDiameter = B * 10.0;

            if (metric) {
                plotTubeLength *= 2.54; // Convert to cm
                plotTubeDiameter  *= 2.54; // Convert to cm
            }

            // Series 0 holds length and series 1 holds diameter, matching the order of the two
            // names that follow.
            this.addEntry(0, BDBC, plotTubeLength);
            this.addEntry(1, BDBC, plotTubeDiameter);
        }
        String lineDataSetNameB = "Tube length " + (metric ? "(cm)" : "(in)");
        this.addLineDataSet(lineDataSetNameB);

        String lineDataSetNameA = "Tube diameter " + (!metric ? "(in X 10)" : "(cm)");
        this.addLineDataSet(lineDataSetNameA);
        String titleText = "Exhaust valve opens (°BBDC)";
        this.titleView.setText(titleText);
    }

    /**
     * Plots the front or rear geometry over the suspension travel.
     * @param isFrontSuspensionGraph If true, plot front suspension geometry graph.  Otherwise,
     *                               plot rear suspension geometry.
     */
    public final void plotSuspensionTravel(boolean isFrontSuspensionGraph) {
        // Holds the current plot index.
        int plotIndex = 0;


        String units = metric ? "(mm)" : "(in)";

        SuspensionDiagram diagram = new SuspensionDiagram(context, isFrontSuspensionGraph);

        // This is the same early return as in plotRollCenter; nothing is added for invalid
        // geometry.
        if( !diagram.isGeometryValid() ){
            errorMessage = this.context.getString(R.string.dataDoesNotMakeSense);
            return;
        }

        // Direct indexing requires lineEntries to hold at least four inner lists.
        ArrayList arrayList = this.lineEntries;
        // The sweep starts at the negated DROOPTRAVEL. With droop 3 and bump 2 it covers -3.0 to
        // 2.0 in 0.25 steps, 21 points; if BUMPTRAVEL lies below that start, no points are added
        // but the names still are.
        float maxDroop = (float)-ParamStore.engineModel.getValue(CalcInput.DROOPTRAVEL);

        for (float travel = maxDroop; (double)travel <= ParamStore.engineModel.getValue(CalcInput.BUMPTRAVEL); travel += 0.25F) {
            // groundOffset must be set before updateGeometry, so the fields read below belong to
            // this travel.
            diagram.groundOffset = travel;
            diagram.updateGeometry();
            float latitude =  travel;

            plotIndex = 0;
            // Series 0 takes wheelAngleX unscaled, because it is an angle labelled in degrees.
            float cameraAngle = (float)diagram.wheelAngleX;
            ((ArrayList) arrayList.get(plotIndex)).add(new Entry(latitude, cameraAngle));

            plotIndex = 1;

            // The diagram decides the length units of its results.
            double f;
            // As in plotRollCenter, diagram.metric selects the 25.4 factor, while the label units
            // follow this.metric.
            f = diagram.metric ? 25.4 : 1.0;
            // latitude is reused as a scratch y value here; the x value for these series is
            // travel.
            latitude = (float)(diagram.upperArmDropF * f);
            ((ArrayList) arrayList.get(plotIndex)).add(new Entry(travel, latitude));

            plotIndex = 2;

            f = diagram.metric ? 25.4 : 1.0;
            latitude = (float)(diagram.upperArmDropG * f);
            ((ArrayList) arrayList.get(plotIndex)).add(new Entry(travel, latitude));

            plotIndex = 3;
            f = diagram.metric ? 25.4 : 1.0;
            latitude = (float)(diagram.contactPointS * f);

            ((ArrayList) arrayList.get(plotIndex)).add(new Entry(travel, latitude));
        }

        String lineDataSetName9;
        lineDataSetName9 = "Camber angle (degrees)";

        // Names follow series order 0 to 3: the angle first, then the three length series.
        this.addLineDataSet(lineDataSetName9);
        String lineDataSetName8;
        lineDataSetName8 = "Instant center X " + units;

        this.addLineDataSet(lineDataSetName8);
        String lineDataSetName7;
        lineDataSetName7 = "Instant center Y " +units;

        this.addLineDataSet(lineDataSetName7);
        String lineDataSetName6;
        lineDataSetName6 = "Roll center Y " + units;

        this.addLineDataSet(lineDataSetName6);
        String titleText;
        titleText = "Travel " + units;
        this.titleView.setText(titleText);
    }

    /**
     * Plots the dish / dome volume versus the measured cylinder volume.
     */
    public final void plotDishVolume() {
        // expectedCylVol, BORE squared times STROKE, only bounds the sweep. Bore 4 and stroke 3.5
        // give 56, so the loop plots 0, 10, up to 50, six points.
        double expectedCylVol = ParamStore.engineModel.getValue(CalcInput.BORE) * ParamStore.engineModel.getValue(CalcInput.BORE)
                * ParamStore.engineModel.getValue(CalcInput.STROKE);
        String units;
        units = metric ? "(cc)" : "(ci)";
        for(double measuredCylinderVolumeInput = 0.0D; measuredCylinderVolumeInput <= expectedCylVol; measuredCylinderVolumeInput += 10.0D) {
            double volumeValue = measuredCylinderVolumeInput * (metric ? 16.387064 : 1.0D);
            // diameter does not depend on the loop variable; it is recomputed each pass from BORE
            // with the constant 0.7854.
            double diameter = FormulaUtil.scaleByConstant(CalcInput.BORE, ParamStore.engineModel.getValue(CalcInput.BORE), 0.7854);
            // FormulaUtil.dishVolume receives the unconverted measured volume, and its result is
            // multiplied by the metric factor before plotting.
            double dishVolume = FormulaUtil.dishVolume(CalcInput.PISTONDEPTH, diameter, measuredCylinderVolumeInput) * (metric ? 16.387064 : 1.0D);
            this.addEntry(0, volumeValue, dishVolume);
        }

        String lineDataSetName;
        lineDataSetName = "Dish / dome volume " + units;
        this.addLineDataSet(lineDataSetName);

        String titleText;
        titleText = "Measured cylinder volume " + units;
        titleView.setText(titleText);
    }

    /**
     * Plots the intercooler medium temperature versus efficiency.
     */
    public final void plotIntercoolerEfficiency() {
        // This graph fails when output temperature is higher than input temperature.
        double output = ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPOUT);
        // The method stops with a fixed message only when the inlet is strictly colder than the
        // outlet; equal values pass.
        if (ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPIN) < output) {
            this.errorMessage = "Outlet temperature is higher than inlet temperature";
            return;
        }

        // mediumTemperature steps by 1 from 0 up to TURBOICTEMPOUT, so an outlet of 120 gives 121
        // points.
        for (double mediumTemperature = 0.0D; mediumTemperature <= ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPOUT); ++mediumTemperature) {
            // Only the x value is converted in metric; efficiency is a percentage in both systems.
            double mediumTemperatureC = metric ? AppUtils.convertUnit(mediumTemperature, (double)510.0F, true) : mediumTemperature;
            double inputTemperature = ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPIN) - ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPOUT);
            double outputTemperature =  ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPIN) - mediumTemperature;
            // Efficiency is (in - out) / (in - medium); with in 200, out 120 and medium 40 it is
            // 80 / 160 = 0.5. A zero denominator, where the medium equals the inlet temperature,
            // yields 0 instead of dividing.
            double efficiency = outputTemperature == 0.0 ? 0 : inputTemperature / outputTemperature;
            efficiency = RangesKt.coerceIn(efficiency * 100.0, 0.0D, 100.0D);
            this.addEntry(0, mediumTemperatureC, efficiency);
        }

        String lineDataSetName;
        lineDataSetName = "Intercooler efficiency (%)";
        this.addLineDataSet(lineDataSetName);
        String titleText;
        titleText = "Intercooler medium temperature " + (metric ? "(°C)" : "(°F)");
        this.titleView.setText(titleText);
    }

    /**
     * Plots tire pressure versus tire circumference from the loaded sidewall and its growth.
     */
    public final void plotTirePressure() {
        double partialCircumference = ParamStore.engineModel.getValue(CalcInput.WHEELDIAMETER);

        String units;
        double i;

        double stepInterval = 1.0;
        // The sweep covers the declared min to max of the TIREPRESSURE input in steps of 1, not
        // only its current value.
        double minPressure = EngineModel.findInput(CalcInput.TIREPRESSURE).minValue;
        double maxPressure = EngineModel.findInput(CalcInput.TIREPRESSURE).maxValue;

        for(i = minPressure; i <= maxPressure; i += stepInterval) {
            // The loaded sidewall enters twice: it is added to the wheel radius and, scaled by
            // speed squared, as growth.
            double loss = this.model.deflectionAt(i);
            double speed =  ParamStore.engineModel.getValue(CalcInput.SPEED);
            double tireGrowth = speed * speed * 6e-06 * loss;
            double halfCircumference = tireGrowth + (0.5 * partialCircumference + loss);
            // Doubling the half value and multiplying by π gives the circumference. With diameter
            // 15, loss 4 and speed 100, growth is 100 * 100 * 6e-06 * 4 = 0.24, the radius is
            // 11.74, and the circumference is about 73.76.
            double circumference = (halfCircumference + halfCircumference) * Math.PI;

            if ( metric ) {
                circumference *= 2.54;
            }

            // 0.0689476 converts psi to bar for the x axis, so 30 psi becomes about 2.07 bar.
            double pressure = metric ? 0.0689476 * i : i;
            addEntry(0, pressure, circumference);
        }

        units = metric ? "(cm)" : "(in)";
        String lineDataSetName;
        lineDataSetName = "Tire circumference " + units;

        addLineDataSet(lineDataSetName);
        units = metric ? "(bar)" : "(psi)";
        String titleText;
        titleText = "Tire pressure " + units;

        this.titleView.setText(titleText);
    }

    /**
     * Plots displacement versus bore.
     */
    public final void plotBore() {
        double stepInterval = 0.1D;

        double boreMax = 10.0D;

        // The bore sweeps from 0 to 10 in 0.1 steps, about 100 points, starting at zero
        // displacement.
        for(double i = 0.0D; i <= boreMax; i += stepInterval) {
            double boreScaled = i * i * 0.7854;

            double displacement = ParamStore.engineModel.getValue(CalcInput.STROKE) * boreScaled;
            // Displacement is CYLINDERS * STROKE * bore² * 0.7854. Bore 4, stroke 3.5 and eight
            // cylinders give about 351.9, or about 5766 after the metric factor.
            double local = ParamStore.engineModel.getValue(CalcInput.CYLINDERS) * displacement;

            if ( metric ) {
                local *= 16.387064;
            }
            // Scale both axis units if metric is used.
            double scale = metric ? 25.4 : 1.0;

            // In metric the bore is multiplied by 25.4, so 4 becomes 101.6; y was already
            // converted above.
            this.addEntry(0, (double)scale * i, (double)local);
        }

        String lineDataSetNameA = metric ? "Displacement (cc)" : "Displacement (ci)";
        this.addLineDataSet(lineDataSetNameA);

        String titleText = metric ? "Bore (mm)" : "Bore (in)";

        titleView.setText(titleText);
    }

    /**
     * Plots injector size versus power.
     */
    public final void plotInjectorSize() {
        double stepInterval = 100.0D;
        double bmepMax = 1000.0D;
        // The swept value steps from 0 to 1000 by 100, giving 11 points, and is the power x axis.
        for(  double bmepInput = 0.0D; bmepInput <= bmepMax; bmepInput += stepInterval) {
            // The per-injector value is the swept value over INJECTORS times BSFC; 500 over 8
            // injectors at BSFC 0.5 gives 31.25.
            double gramsPerHourPerInjector = (bmepInput / ParamStore.engineModel.getValue(CalcInput.INJECTORS))
                    * ParamStore.engineModel.getValue(CalcInput.BSFC);

            // Adjust fuel flow for pressure sensitivity, 1.2 percent change per unit of
            // fuel pressure away from a base of 40.
            double flowAdj = (ParamStore.engineModel.getValue(CalcInput.FUELPRESSURE) - 40.0) * gramsPerHourPerInjector * 0.012;
            // At FUELPRESSURE 50 the adjustment is 10 * 31.25 * 0.012 = 3.75, leaving 27.5. A
            // pressure below 40 makes the adjustment negative and raises the result.
            double flowAdjusted = gramsPerHourPerInjector - flowAdj;

            if ( metric ) {
                flowAdjusted = flowAdjusted * 10.416667;
            }

            // In metric, 0.7456999 converts the power axis to kW, so 500 becomes about 372.9.
            this.addEntry(0, metric ? 0.7456999 * bmepInput : bmepInput, flowAdjusted);
        }

        String lineDataSetNameA = metric ? "Injector size (cc/min)" : "Injector size (lb/hr)";
        this.addLineDataSet(lineDataSetNameA);

        String titleText = metric ? "Power (kw)" : "Power (hp)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots tire circumference versus speed.
     */
    public final void plotSpeed() {
        String units;
        double circumference;
        double i;

        double stepInterval = 5.0D;

        double speedMax = 200.0D;

        double partialCircumference = ParamStore.engineModel.getValue(CalcInput.WHEELDIAMETER);

        // Speed runs from 0 to 200 in steps of 5, giving 41 points.
        for( i = 0.0D; i <= speedMax; i += stepInterval) {
            double pressure = 0.0D;
            // Pressure 0 takes the TIREPRESSURE input, so the loaded sidewall is the same on every
            // pass and only the speed-squared growth term bends the curve.
            double loss = this.model.deflectionAt(pressure);
            double tireGrowth = i * i * 6e-06 * loss;
            double halfCircumference = tireGrowth + (0.5D * partialCircumference + loss);
            circumference = (halfCircumference + halfCircumference) * Math.PI;
            if ( metric ) {
                circumference = circumference * 2.54;
            }
            // 1.609344 converts mph to km/h for the x axis, so 100 becomes about 160.9.
            double speed = metric ? 1.609344 * i : i;
            this.addEntry(0, speed, circumference);
        }

        units = metric ? "(cm)" : "(in)";
        String lineDataSetNameA;
        lineDataSetNameA = "Tire circumference " + units;
        this.addLineDataSet(lineDataSetNameA);

        units = metric ? "(km/h)" : "(mph)";
        String titleText;
        titleText = "Speed " + units;

        this.titleView.setText(titleText);
    }

    /**
     * Plots displacement versus stroke.
     */
    public final void plotStroke() {
        double stepInterval = 5.0;
        double strokeMax = 10.0D;
        double stroke = 0.0D;

        // The initializer adds 0 and leaves stroke at 0; with step 5 and maximum 10 the loop plots
        // only 0, 5 and 10.
        for(stroke += 0.0D; stroke <= strokeMax; stroke += stepInterval) {
            double boreDiameter = ParamStore.engineModel.getValue(CalcInput.BORE);
            double strokeVolume = boreDiameter * boreDiameter * 0.7854 * stroke;
            // Bore 4, stroke 5 and eight cylinders give 16 * 0.7854 * 5 * 8, about 502.7.
            double plotDisplacement = strokeVolume * ParamStore.engineModel.getValue(CalcInput.CYLINDERS);

            if ( metric ) {
                plotDisplacement = plotDisplacement * 16.387064;
            }

            double plotStroke = metric ? 25.4 * stroke : stroke;

            this.addEntry(0, plotStroke, plotDisplacement);
        }

        String lineDataSetNameA = metric ? "Displacement (cc)" : "Displacement (ci)";
        this.addLineDataSet(lineDataSetNameA);

        String titleText = metric ? "Stroke (mm)" : "Stroke (in)";
        this.titleView.setText(titleText);
    }

    /**
     * Plots port, runner, tract and plenum volume.
     */
    public final void plotPortVolumes() {
        int tag = 0;
        // UC is the cubic-inch to cc factor in metric and 1 otherwise; it is applied to each of
        // the four volumes.
        double UC = this.metric ? 16.387064 : 1.0D;
        double P = ParamStore.engineModel.getValue(CalcInput.CYLINDERS);
        double B = ParamStore.engineModel.getValue(CalcInput.INTAKEPORTDIAMETER);
        double H = this.unitConverter.circleArea(B);
        double L = ParamStore.engineModel.getValue(CalcInput.INTAKEPORTLENGTH);
        double PL = H * L;
        PL *= P;
        PL *= UC;
        // The runner volume Q reuses INTAKEPORTDIAMETER for its area, with INTAKERUNNERLENGTH as
        // the length.
        B = ParamStore.engineModel.getValue(CalcInput.INTAKEPORTDIAMETER);
        H = this.unitConverter.circleArea(B);
        L = ParamStore.engineModel.getValue(CalcInput.INTAKERUNNERLENGTH);
        double Q = H * L;
        Q *= P;
        Q *= UC;
        L = ParamStore.engineModel.getValue(CalcInput.INTAKEPLENUMVOLUME);
        double PV = L * UC;
        // T sums port and runner volumes; the plenum volume PV is not part of it.
        double T = PL + Q;
        String units = this.metric ? "(cc)" : "(ci)";

        int barIndexA;
        double portVolume = PL;

        // Each volume goes into its own bar series, 0 to 3, at x positions 1 to 4, so every bar
        // has its own slot and name.
        this.addBarEntry(tag, 1.0F, portVolume);
        barIndexA = 1;

        double barValue;
        barValue = Q;

        this.addBarEntry(barIndexA, 2.0F, barValue);
        barValue = T;

        barIndexA = 2;
        this.addBarEntry(barIndexA, 3.0F, barValue);
        barValue = PV;

        barIndexA = 3;
        this.addBarEntry(barIndexA, 4.0F, barValue);
        String lineDataSetNameA;
        lineDataSetNameA = "Port volume " + units;

        // Bar names are added in series order 0 to 3, and no caption is written for this chart.
        this.addBarDataSet(lineDataSetNameA);
        String lineDataSetNameB;
        lineDataSetNameB = "Runner volume " + units;

        this.addBarDataSet(lineDataSetNameB);
        String lineDataSetNameC;
        lineDataSetNameC = "Tract volume " + units;

        this.addBarDataSet(lineDataSetNameC);
        String lineDataSetNameD;
        lineDataSetNameD = "Plenum volume "  + units;

        this.addBarDataSet(lineDataSetNameD);
    }

    /**
     * Plots the bank angle versus the tire circumference difference across the track.
     */
    public final void plotBankAngle() {
        String units;
        double rearCircumference;
        double frontCircumference;

        double a;
        // The bank angle runs from 0 to 45 degrees in whole steps, giving 46 points.
        for(a = 0.0D; a <= 45.0D; ++a) {

            double rawTrack = ParamStore.engineModel.getValue(CalcInput.TRACKFRONT);
            double angle = a * 0.0174532925;
            // 0.0174532925 converts degrees to radians for Math.cos, so the effective track
            // shrinks as the angle grows; 60 at 45 degrees becomes about 42.4.
            double scaledTrack = Math.cos(angle) * rawTrack;
            double Rw = ParamStore.engineModel.getValue(CalcInput.CORNERRADIUS) * 12.0;
            double Rc = Rw + scaledTrack / 2.0D;
            double Rt = Rw - scaledTrack / 2.0D;
            // The 2π factors cancel, leaving Rc / Rt - 1. A corner radius of 100 (1200 after the
            // factor 12) with track 60 at 0 degrees gives 1230 / 1170 - 1 ≈ 0.0513.
            double circumferenceRatio = Rc * 6.283185307179586 / (Rt * 6.283185307179586) - 1.0D;

            // Compute front tire circumference difference.
            frontCircumference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERFRONT, circumferenceRatio, Math.PI);
            double frontPlot = metric ? 25.4 * frontCircumference : frontCircumference;

            addEntry(0, a, frontPlot);

            // Compute rear tire circumference difference.
            rawTrack = ParamStore.engineModel.getValue(CalcInput.TRACKREAR);
            angle = a * 0.0174532925;
            scaledTrack = Math.cos(angle) * rawTrack;
            Rw = ParamStore.engineModel.getValue(CalcInput.CORNERRADIUS) * 12.0;
            Rc = Rw + scaledTrack / 2.0D;
            Rt = Rw - scaledTrack / 2.0D;
            circumferenceRatio = Rc * 6.283185307179586 / (Rt * 6.283185307179586) - 1.0D;
            rearCircumference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERREAR, circumferenceRatio, Math.PI);

            rearCircumference = metric ? 25.4 * rearCircumference : rearCircumference;
            addEntry(1, a, rearCircumference);
        }

        units = metric ? "(mm)" : "(in)";
        String lineDataSetNameD;
        lineDataSetNameD = "Front circumference difference "+ units;

        this.addLineDataSet(lineDataSetNameD);
        units = metric ? "(mm)" : "(in)";

        String lineDataSetNameB;
        lineDataSetNameB = "Rear circumference difference " + units;

        this.addLineDataSet(lineDataSetNameB);
        String titleText;
        titleText = "Bank angle (degrees)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots vehicle weight versus the drag coefficient calculated from coast-down measurements.
     */
    public final void plotDragCoefficient() {
        // Twice the vehicle weight in pounds.
        double vehicleWeight = 2.0 * ParamStore.engineModel.getValue(CalcInput.WEIGHT);

        // Vehicle speed at the start of the first timed range.
        double speedA = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMA);

        // Vehicle speed at the start of the second timed range.
        double speedB = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMB);

        // Vehicle speed at the end of the first timed range.
        double speedC = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOA);

        // Vehicle speed at the end of the second timed range.
        double speedD = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOB);

        // Vehicle frontal area (square meters) provided by the user input
        double frontalArea = 0.092903 * (ParamStore.engineModel.getValue(CalcInput.FRONTALAREA));

        double aveSpeedA = (speedA+speedC)/2.0;
        double aveSpeedB = (speedB+speedD)/2.0;

        // Each rate is the speed drop of a range divided by that range's COASTTIME.
        double deltaVelocity1 = ((speedA-speedC)/ParamStore.engineModel.getValue(CalcInput.COASTTIMEA)) ;
        double deltaVelocity2 = ((speedB-speedD)/ParamStore.engineModel.getValue(CalcInput.COASTTIMEB)) ;

        // Vehicle weight in kilograms.
        double w = 0.4535924 * vehicleWeight;

        // Jerk factor.
        double Gjf = 6.0;


        // Example: 3000 lb doubles to a w of 2721.6 kg; range A goes 60→50 mph in 8 s, range B
        // goes 30→20 mph in 10 s, and the area is 20 sq ft. The rates are 2.012 and 1.609 and the
        // averages 88.5 and 40.2, so Cd ≈ 0.4023 * 16329.6 / (1.858 * 6215) ≈ 0.57.
        double Cd=(deltaVelocity1-deltaVelocity2)*(w*Gjf)/((frontalArea)*(aveSpeedA*aveSpeedA-aveSpeedB*aveSpeedB));

        // Reject inputs for which the computed coefficient makes no sense.
        boolean slowRollingPossible = aveSpeedA < aveSpeedB + 5.0;
        boolean slowRollingInputError = slowRollingPossible;
        boolean slowRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEA) < 1.0;
        boolean fastRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEB) < 1.0;
        // Cd must be above 0 and at most 20; equal deceleration rates give 0 and are rejected.
        boolean cdInputError = Cd<=0.0 || Cd>20.0;

        if( slowRollingInputError || slowRollingTimeError || fastRollingTimeError || cdInputError){
            errorMessage = this.context.getString(R.string.dataDoesNotMakeSense);
            return;
        }

        // The plotted x is the doubled weight, in kg when metric.
        double w2 = metric
                ? 0.4535924 * vehicleWeight
                : vehicleWeight;

        // Add graph points and labels to provide some context to the graph.
        this.addEntry(0, 0.0, 0.0);
        // The series is two points, the origin and (weight, Cd), so it draws a single line from
        // zero.
        this.addEntry(0, w2, Cd);
        this.addLineDataSet("Drag coefficient");
        String lineDataSetName = "Weight " + (metric ? "(kg)" : "(lb)");
        this.titleView.setText(lineDataSetName);
    }

    /**
     * Plots intake runner area, diameter and length versus engine speed.
     */
    public final void plotRunnerDimensions() {
        double selectedRPM;

        int i;

        // Plot the graph in "selectedRPM"
        for( selectedRPM = ParamStore.engineModel.getValue(CalcInput.IDLERPM); selectedRPM <= ParamStore.engineModel.getValue(CalcInput.MAXRPM); selectedRPM += 100) {

            // Displacement per cylinder does not change across the sweep, which steps from IDLERPM
            // to MAXRPM by 100; 350 over 8 cylinders gives 43.75, and at 6000 rpm the area is
            // 43.75 * 6000 / 72000 ≈ 3.646.
            double displacementPerCylinder = ParamStore.engineModel.getValue(CalcInput.DISPLACEMENT) / ParamStore.engineModel.getValue(CalcInput.CYLINDERS);

            // Compute intake runner area.
            double intakeTubeArea = (displacementPerCylinder * selectedRPM) / 72000;

            // Compute intake runner approximate diameter.
            double intakeTubeDiameter = 1.128 * Math.sqrt(intakeTubeArea);

            // Compute runner length.
            double compressionRatio = ParamStore.engineModel.getValue(CalcInput.COMPRESSION);
            // With COMPRESSION 10 and that area, VelocityRatio is 9 * 3.646 / (11 * 43.75) ≈
            // 0.0682.
            double VelocityRatio = (compressionRatio - 1.0) * intakeTubeArea / ((compressionRatio + 1.0) * displacementPerCylinder);

            double designFudgeFactor = ParamStore.engineModel.getValue(CalcInput.TDFCAMFACTOR);

            double AC2 = (186300);
            double NL = AC2 / (designFudgeFactor * selectedRPM) * VelocityRatio;
            // NL2 applies 186300 / (TDFCAMFACTOR * rpm) twice to VelocityRatio. Since
            // VelocityRatio grows in proportion to rpm, the plotted length falls as 1/rpm overall.
            double NL2 = AC2 / (designFudgeFactor * selectedRPM) * NL;

            // Plot the intake runner area versus rpm.
            double metricUnitsConverter = 100.0;
            i = 0;
            // Area is multiplied by 100 to match the "X 100" label, so 3.646 becomes 364.6, or
            // about 2352 after the metric factor 6.4516.
            double V1 = (intakeTubeArea * metricUnitsConverter);
            V1 = metric ? 6.4516 * V1 : V1;
            this.addEntry(i, selectedRPM, V1);

            // Plot the intake runner diameter versus rpm.
            i = 1;
            // The diameter 1.128 * √3.646 ≈ 2.154 is plotted as 215.4.
            double V = (intakeTubeDiameter * metricUnitsConverter);
            V = metric ? 2.54 * V : V;
            this.addEntry(i, selectedRPM, V);

            // Plot the intake runner length versus rpm.
            i = 2;
            // The length has no factor of 100, matching its label, which carries no multiplier.
            double V2 = NL2;
            V2 = metric ? 2.54 * V2 : V2;
            this.addEntry(i, selectedRPM, V2);

        }

        String lineDataSetName;
        String units = metric ? "(sq cm X 100)" : "(sq in X 100)";
        lineDataSetName = "Runner area" + units;

        this.addLineDataSet(lineDataSetName);
        units = metric ? "(cm X 100)" : "(in X 100)";
        lineDataSetName = "Runner diameter" +units;

        this.addLineDataSet(lineDataSetName);
        units = metric ? "(cm)" : "(in)";
        String titleText;
        lineDataSetName = "Runner length" + units;

        this.addLineDataSet(lineDataSetName);
        titleText = "Engine speed (rpm)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots the tire circumference difference across the track versus corner radius.
     */
    public final void plotCornerRadius() {
        // Track scale factor for the banking angle.
        double Rb;

        // Adjust track for banking angle.
        double banking = ParamStore.engineModel.getValue(CalcInput.BANKING);
        // Banking 10 degrees gives Rb ≈ 0.9848, which narrows both tracks.
        Rb = Math.cos(0.0174532925 * banking);

        // Negative banking angles use 2 - cos instead of cos.
        Rb = banking >= 0.0 ? Rb : 2.0 - Rb;

        // For negative banking the 2 - cos rule applied just above makes -10 degrees give Rb ≈
        // 1.0152, widening the track. Both tracks are scaled once here because they do not depend
        // on R.
        double scaledTrackFront = ParamStore.engineModel.getValue(CalcInput.TRACKFRONT) * Rb;
        double scaledTrackRear = ParamStore.engineModel.getValue(CalcInput.TRACKREAR) * Rb;

        // R runs from 50 to 500 in steps of 5, giving 91 points.
        for(double R = 50.0; R <= 500.0; R += 5.0) {

            double RWT = 12.0*R + scaledTrackFront / 2.0D;
            double RWA = 12.0*R - scaledTrackFront / 2.0D;

            // The 2π factors cancel: R 100 with scaled track 60 gives 1230 / 1170, so B2 ≈ 0.0513.
            double B  = (RWT * 6.283185307179586) / (RWA * 6.283185307179586);
            double B2  = B - 1;

            double frontTireDiameterDifference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERFRONT,B2, Math.PI);
            double ftd = metric ? 25.4 * frontTireDiameterDifference : frontTireDiameterDifference;

            // 0.3048 converts the corner radius axis to metres in metric, so 100 becomes 30.48.
            double frontDiameterUnitScale = metric ? 0.3048 : 1.0D;
            double frontDiameterScaledUnits = frontDiameterUnitScale * R;

            // Plot front diameter difference to the graph.
            this.addEntry(0, frontDiameterScaledUnits, ftd);


            // Compute rear tire diameter difference.
            RWT = 12.0 * R + scaledTrackRear / 2.0D;
            RWA =  12.0 * R - scaledTrackRear / 2.0D;
            B = (RWT * 6.283185307179586) / (RWA * 6.283185307179586);
            B -= 1;

            // The rear pass repeats the front steps with the rear track and TIREDIAMETERREAR and
            // fills series 1.
            double rearTireDiameterDifference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERREAR,B, Math.PI);
            double rearTireDiameterTenthsMm = metric ? 25.4 * rearTireDiameterDifference : rearTireDiameterDifference;

            double corenerRadiusUnitRatio = metric ? 0.3048 : 1.0D;
            double processedCornerRadius = R * corenerRadiusUnitRatio;
            // Plot rear diameter difference to the graph.
            this.addEntry(1, processedCornerRadius, rearTireDiameterTenthsMm);
        }

        // Add a label to the front series.
        String lineDataSetNameB;
        String units = metric ? "(mm)" : "(in)";
        lineDataSetNameB = "Front circumference difference "
                + units;
        this.addLineDataSet(lineDataSetNameB);

        // Add a label to the rear series.
        String lineDataSetNameA;
        units = metric ? "(mm)" : "(in)";
        lineDataSetNameA = "Rear circumference difference "
                + units;
        this.addLineDataSet(lineDataSetNameA);

        // Add a label to the graph title
        String titleText;
        units = metric ? "(meters)" : "(feet)";
        titleText = "Corner radius " + units;
        this.titleView.setText(titleText);
    }

    /**
     * Plots the drag coefficient calculated from coast-down measurements versus frontal area.
     */
    public final void plotFrontalDrag() {
        String titleText;
        String errorText;
        String unit;

        // Holds the iteration loop counter
        double frontalArea;

        // Vehicle speed at the start of the first timed range.
        double speedA;

        // Vehicle speed at the start of the second timed range.
        double speedB;

        // Vehicle speed at the end of the first timed range.
        double speedC;

        // Vehicle speed at the end of the second timed range.
        double speedD;

        double deltaVelocity1;
        double deltaVelocity2;

        double aveSpeedA;
        double aveSpeedB;

        // Vehicle weight in kilograms.
        double w;

        // Jerk factor.
        double Gjf;

        double Cd;
        boolean slowRollingPossible;
        boolean slowRollingInputError;
        boolean slowRollingTimeError;
        boolean fastRollingTimeError;
        boolean cdInputError;
        double frontalAreaSquareMeters;

        // Start at 1 since a zero frontal area would divide by zero.
        for (frontalArea = 1.0D; frontalArea < 100.0D; ++frontalArea) {
            // Only the plotted x uses the metric factor; the Cd formula below always multiplies
            // the swept value by 0.092903.
            frontalAreaSquareMeters = frontalArea * (metric ? 0.092903D : 1.0D);

            // None of these reads depends on frontalArea, so every value except Cd is the same on
            // each pass.
            speedA = 1.609344D * (ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMA));
            speedB = 1.609344D * (ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMB));
            speedC = 1.609344D * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOA);
            speedD =  1.609344D * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOB);
            // Vehicle weight in kilograms.
            double w2 = 0.4535924D * (ParamStore.engineModel.getValue(CalcInput.WEIGHT));
            aveSpeedA = (speedA + speedC) / 2.0D;
            aveSpeedB = (speedB + speedD) / 2.0D;
            deltaVelocity1 = ((speedA - speedC) / ParamStore.engineModel.getValue(CalcInput.COASTTIMEA));
            deltaVelocity2 = ((speedB - speedD) / ParamStore.engineModel.getValue(CalcInput.COASTTIMEB));
            w = w2;

            Gjf = 6.0D;

            // This is the same formula as plotDragCoefficient, but w is the undoubled WEIGHT in
            // kg. Cd falls as 1/frontalArea, so 12 at area 1 becomes 0.6 at area 20.
            Cd=(deltaVelocity1-deltaVelocity2)*(w*Gjf)/((0.092903D*frontalArea)*(aveSpeedA*aveSpeedA-aveSpeedB*aveSpeedB));
            slowRollingPossible = aveSpeedA < aveSpeedB + 5.0D;
            slowRollingInputError = aveSpeedA < aveSpeedB + 5.0D;
            slowRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEA) < 1.0D;
            fastRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEB) < 1.0D;
            cdInputError = Cd<=0.0D || Cd>20.0D;
            // Only Cd changes between passes, and it keeps its sign while shrinking as the area
            // grows. This return can therefore fire only on the first pass, before any point is
            // added.
            if (slowRollingPossible || slowRollingInputError || slowRollingTimeError || fastRollingTimeError || cdInputError) {
                errorText = this.context.getString(R.string.dataDoesNotMakeSense);
                this.errorMessage = errorText;
                return;
            }

            // Series 0 pairs the x-axis area value with Cd; the sweep covers 1 to 99, giving 99
            // points.
            this.addEntry(0, frontalAreaSquareMeters, Cd);
        }

        String lineDataSetNameA;
        lineDataSetNameA = "Drag coefficient";

        this.addLineDataSet(lineDataSetNameA);
        unit = metric ? "(sq m)" : "(sq ft)";
        titleText = "Frontal area " + unit;

        this.titleView.setText(titleText);
    }

    // ---- from ChartBuilder2.3.java ----
    /*
     * Builds the data for one engineering chart at a time from the calculator's stored inputs. Each
     * show method reads values with LoanCalculator.getValue, derives a set of points and passes them
     * to addEntry or addBarEntry under a series index. It then names those series with addLineDataSet,
     * addBarDataSet or addCircleLineSet and finishes by setting titleView. The metric flag switches
     * both the plotted numbers and the unit text in the labels, so the two always agree. The label
     * calls follow the same order as the series indexes 0, 1, 2 used for the entries, so reordering
     * one without the other pairs names with the wrong points.
     */
    /*
     * All show methods share titleView, metric and the two chart fields; lineChart is used only by the
     * tire-temperature line views and barChart only by the tire-temperature bar views.
     */

    /**
     * Plots a length against an rpm multiplier from 1 to 2.5 that scales the TDFRPM1 input; every
     * input is re-read on each pass, so the curve reflects the values stored when the method runs.
     */
    public final void showRunnerLength() {
        // The 0.1 steps accumulate rounding error, so whether the final 2.5 point is drawn depends
        // on floating-point rounding.
        for (double rpm = 1; rpm <= 2.5; rpm = rpm + 0.1) {
            // Displacement per cylinder, for example 5000 over 8 gives 625; a zero CYLINDERS value
            // makes this infinite and carries through every point.
            double bore = LoanCalculator.getValue(CalcInput.DISPLACEMENT)
                    / LoanCalculator.getValue(CalcInput.CYLINDERS);

            double angP = Interpolator.interpolate(
                    CalcInput.TDFRPM1, bore, 72000);
            // Scales the interpolated value by (compression - 1) / ((compression + 1) * bore);
            // with compression 10 and bore 625 that factor is 9 / 6875, about 0.00131.
            angP = angP * (LoanCalculator.getValue(CalcInput.COMPRESSION) - 1)
                    / ((LoanCalculator.getValue(CalcInput.COMPRESSION) + 1)  * bore);

            // The term 186300 / (rpm * TDFRPM1) appears twice and is multiplied, so length goes
            // with the square of that term times angP; doubling rpm quarters the length, and
            // metric output multiplies by 2.54 for centimetres.
            double length = 186300 / (rpm * LoanCalculator.getValue(
                    CalcInput.TDFRPM1))
                    * (186300 / (rpm * LoanCalculator.getValue(
                    CalcInput.TDFRPM1))
                    * angP)
                    * (metric ? 2.54 : 1) ;

            // Every point goes into series 0, the single series named after the loop.
            addEntry(0, rpm, length);
        }

        addLineDataSet("Runner length" + (metric ? "(cm)" : "(in)"));
        titleView.setText("Cam timing factor");
    }

    /**
     * Draws twelve bars as four series of three: series 0 to 3 are front left, front right, rear
     * left and rear right, and x positions 0 to 11 run outside, center and inside for each tire in
     * turn, which is the grouping the caption describes.
     */
    public final void showTireTempBarsByAxle() {
        String unit = metric ? "(°C)" : "(°F)";

        // Each reading is converted only when metric is set, and temp is reused for all twelve
        // reads.
        double temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addBarEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addBarEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addBarEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addBarEntry(1, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addBarEntry(1, 4, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addBarEntry(1, 5, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addBarEntry(2, 6, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addBarEntry(2, 7, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addBarEntry(2, 8, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addBarEntry(3, 9, metric ? AppUtils.convertUnit(temp, 510.0, true): temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addBarEntry(3, 10, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addBarEntry(3, 11, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // front left
        addBarDataSet("Front left " + unit);
        // front right
        addBarDataSet("Front right " + unit);
        // rear left
        addBarDataSet("Rear left " + unit);
        // rear right
        addBarDataSet("Rear right " + unit);

        barChart.getXAxis().setEnabled(false);

        titleView.setText("Outside | Center | Inside");
    }

    /**
     * Samples drag every 10 speed units from 10 up to and including model.topSpeed(); a top speed
     * of 155 gives 15 points from 10 to 150, and a top speed under 10 gives no points.
     */
    public final void showDrag() {

        double maxSpeed = model.topSpeed();
        for (double speed = 10; speed <= maxSpeed; speed = speed + 10) {
            // On x, 10 mph becomes 16.09344 km/h in metric mode, and the force is scaled by
            // 0.4535924 from pounds to kilograms.
            addEntry(0, (metric ? 1.609344 : 1) * speed,
                    model.dragForce(speed) * (metric ? 0.4535924 : 1));
        }

        addLineDataSet("Drag " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Spring-rate bars for leaf counts 1 to 12; the thickness-to-length ratio is computed once
     * because neither input changes inside the loop.
     */
    public final void showLeafSpringRate() {

        // Thickness times 1000 over length, for example 0.25 * 1000 / 50 = 5, which is cubed below
        // to 125; a zero LEAFLENGTH makes the ratio infinite.
        double binaryPI = LoanCalculator.getValue(CalcInput.LEAFTHICKNESS)
                * 1000 / LoanCalculator.getValue(CalcInput.LEAFLENGTH);
        for (double leafCount = 1; leafCount <= 12; leafCount = leafCount + 1) {

            // Rate goes with the cube of binaryPI, so a leaf 10 percent thicker gives about 33
            // percent more rate (1.1 cubed is 1.331).
            double springRate = binaryPI * binaryPI * binaryPI
                    * Interpolator.interpolate(
                    CalcInput.LEAFWIDTH, leafCount, 12)
                    * (metric ? 17.857968 : 1);

            // The leaf count itself is the x position, so bars sit at 1 to 12 in series 0.
            addBarEntry(0, leafCount, springRate);
        }

        addBarDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));

        titleView.setText("Leaf count");
    }

    /**
     * Uses the same twelve readings as showTireTempBarsByAxle but groups them by zone: series 0, 1
     * and 2 are outside, center and inside, each over four consecutive x positions in front left,
     * front right, rear left, rear right order.
     */
    public final void showTireTempBarsBySide() {
        String unit = metric ? "(°C)" : "(°F)";

        double temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addBarEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addBarEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addBarEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addBarEntry(0, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addBarEntry(1, 4, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addBarEntry(1, 5, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addBarEntry(1, 6, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addBarEntry(1, 7, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addBarEntry(2, 8, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addBarEntry(2, 9, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addBarEntry(2, 10, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addBarEntry(2, 11, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // outside
        addBarDataSet("Outside " + unit);
        // center
        addBarDataSet("Center " + unit);
        // inside
        addBarDataSet("Inside " + unit);

        barChart.getXAxis().setEnabled(false);

        titleView.setText("Front left | Front right | Rear left | Rear right");
    }

    /**
     * Uses the same 10-unit speed sweep as showDrag, plotting model.aeroDragForce scaled by
     * 0.7456999 from hp to kW in metric mode, with x converted to km/h.
     */
    public final void showPowerLoss() {

        double power;
        double maxSpeed = model.topSpeed();
        for (double speed = 10; speed <= maxSpeed; speed = speed + 10) {
            power = model.aeroDragForce(speed)
                    * (metric ? 0.7456999 : 1);

            addEntry(0, (metric ? 1.609344 : 1) * speed, power);
        }

        addLineDataSet("Power loss " + (metric ? "(kw)" : "(hp)"));
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Sweeps leaf length from half to twice LEAFLENGTH in 50 intervals and plots the spring rate;
     * LEAFWIDTH is re-read on each pass but stays constant.
     */
    public final void showLeafLengthRate() {

        // length from half to double
        double minLen = 0.5 * LoanCalculator.getValue(CalcInput.LEAFLENGTH);
        double maxLen = 2.0 * LoanCalculator.getValue(CalcInput.LEAFLENGTH);
        // One fiftieth of the span, so a length of 40 gives 20 to 80 in steps of 1.2; LEAFLENGTH
        // must be positive, because zero gives a zero interval and leafLen never moves past
        // minLen.
        double interval = (maxLen - minLen) / 50.0;

        // Rounding in the repeated additions decides whether the exact maxLen point is included.
        for (double leafLen = minLen; leafLen <= maxLen; leafLen += interval) {

            double leafThickness = Interpolator.interpolate(
                    CalcInput.LEAFTHICKNESS, 1000, leafLen);
            double leafWidth = LoanCalculator.getValue(
                    CalcInput.LEAFWIDTH);

            double springRate = leafThickness * leafThickness * leafThickness
                    * Interpolator.interpolate(
                    CalcInput.LEAFCOUNT, leafWidth, 12)
                    * (metric ? 17.857968 : 1);

            // The length goes on x, scaled by 25.4 from inches to millimetres in metric mode.
            addEntry(0, (metric ? 25.4 : 1) * leafLen, springRate);
        }

        addLineDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Leaf length " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * One line series per tire (0 to 3) over x positions 0, 1 and 2 for outside, center and
     * inside, plus series 4 holding the mean of each zone across the four tires.
     */
    public final void showTireTempLines() {

        String unit = metric ? "(°C)" : "(°F)";
        double temp;

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addEntry(1, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addEntry(1, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addEntry(1, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addEntry(2, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addEntry(2, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addEntry(2, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addEntry(3, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addEntry(3, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addEntry(3, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // averages over the four tires
        double outsideAvg = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRO,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLO),
                4.0);
        // Each zone average passes the right-rear reading as the first argument and the other
        // three tires summed as the second, with 4.0 as the divisor.
        double centerAvg = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRC,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLC)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRC)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLC),
                4.0);
        double insideAvg = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRI,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLI)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRI)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLI),
                4.0);
        // The averages are built from raw readings and converted only here, so metric mode
        // converts the mean rather than averaging converted values.
        addEntry(4, 0, metric ? AppUtils.convertUnit(outsideAvg, 510.0, true) : outsideAvg);
        addEntry(4, 1, metric ? AppUtils.convertUnit(centerAvg, 510.0, true) : centerAvg);
        addEntry(4, 2, metric ? AppUtils.convertUnit(insideAvg, 510.0, true) : insideAvg);

        // front left
        addCircleLineSet("Front left " + unit, 1.5F);
        // front right
        addCircleLineSet("Front right " + unit, 1.5F);
        // rear left
        addCircleLineSet("Rear left " + unit, 1.5F);
        // rear right
        addCircleLineSet("Rear right " + unit, 1.5F);
        // average
        addCircleLineSet("Average " + unit, 1.5F);

        lineChart.getXAxis().setEnabled(false);

        titleView.setText("Outside | Center | Inside");
    }

    /**
     * Sweeps power from half to twice POWER in fixed steps of 10 while WEIGHT is held, plotting
     * five performance curves; 300 hp gives 150 to 600, which is 46 points.
     */
    public final void showQuarterMile() {

        // power from half to double
        double minP = 0.5 * LoanCalculator.getValue(CalcInput.POWER);
        double maxP = 2.0 * LoanCalculator.getValue(CalcInput.POWER);
        double interval = 10;

        for (double power = minP; power <= maxP; power += interval) {

            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            // With weight 3000 and power 300, weight/power is 10 and its cube root is about 2.154,
            // so the time is about 11.80 s; the speed term gives 10 + 221 * 0.4642, about 112.6.
            double timeQtrMile = 1.05 + 4.99 * Math.pow(weight / power, 1.0 / 3);
            double speedQtrMile = 10.0 + 221.0 * Math.pow(power / weight, 1.0 / 3);
            // The eighth-mile values use the same cube-root ratios without offsets: about 8.15 s
            // and 89.1 for the example above.
            double timeEighthMile = 3.783 * Math.pow(weight / power, 1.0 / 3);
            double speedEighthMile = 191.88 * Math.pow(power / weight, 1.0 / 3);
            double zeroTo60mph = Math.pow(Interpolator.interpolate(CalcInput.WEIGHT, 2, power), 0.6);

            // x is power; series: quarter-mile time, quarter-mile speed,
            // eighth-mile time, eighth-mile speed, zero-to-sixty time
            addEntry(0, power * (metric ? 0.7456999 : 1), 10 * timeQtrMile);
            // Only the speeds get the 1.609344 factor, and the times in series 0, 2 and 4 are
            // multiplied by 10 to match their "(sec X 10)" labels; every x value is converted from
            // hp to kW in metric mode.
            addEntry(1, power * (metric ? 0.7456999 : 1), speedQtrMile * (metric ? 1.609344 : 1));
            addEntry(2, power * (metric ? 0.7456999 : 1), 10 * timeEighthMile);
            addEntry(3, power * (metric ? 0.7456999 : 1), speedEighthMile * (metric ? 1.609344 : 1));
            addEntry(4, power * (metric ? 0.7456999 : 1), 10 * zeroTo60mph);
        }

        // These are registered in the same order as series 0 to 4 above.
        addLineDataSet("Quarter-mile time (sec X 10)");
        addLineDataSet("Quarter-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Eighth-mile time (sec X 10)");
        addLineDataSet("Eighth-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Zero-to-sixty mph time (sec X 10)");

        titleView.setText("Power " + (metric ? "(kw)" : "(hp)"));
    }

    /**
     * Sweeps leaf thickness from half to twice its stored value in 50 intervals and recomputes the
     * ratio on each pass; with the other factor unchanged, the cube makes the last point 64 times
     * the first.
     */
    public final void showLeafThicknessRate() {

        // thickness from half to double
        double minThick = 0.5 * LoanCalculator.getValue(CalcInput.LEAFTHICKNESS);
        double maxThick = 2.0 * LoanCalculator.getValue(CalcInput.LEAFTHICKNESS);
        // LEAFTHICKNESS must be positive, because a zero value gives a zero step and the loop
        // cannot advance.
        double interval = (maxThick - minThick) / 50.0;

        for (double leafThickness = minThick; leafThickness <= maxThick; 
             leafThickness += interval) {

            double binaryPI = leafThickness * 1000
                    / LoanCalculator.getValue(CalcInput.LEAFLENGTH);

            double springRate = binaryPI * binaryPI * binaryPI
                    * Interpolator.interpolate(
                    CalcInput.LEAFCOUNT,
                    LoanCalculator.getValue(CalcInput.LEAFWIDTH), 12)
                    * (metric ? 17.857968 : 1);

            // Thickness is shown in millimetres on x, while the rate is computed from the
            // unconverted thickness.
            addEntry(0, leafThickness * (metric ? 25.4 : 1), springRate);
        }

        addLineDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));

        titleView.setText("Leaf thickness " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * Uses the same twelve readings as showTireTempLines regrouped by zone: series 0, 1 and 2 are
     * outside, center and inside across x positions 0 to 3 for the four tires, and series 3 holds
     * each tire's three-zone average.
     */
    public final void showTireTempLinesBySide() {
        String unit = metric ? "(°C)" : "(°F)";
        double temp;

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addEntry(0, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addEntry(1, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addEntry(1, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addEntry(1, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addEntry(1, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addEntry(2, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addEntry(2, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addEntry(2, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addEntry(2,3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // averages over the three zones of each tire
        double valueLeft = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPFLI,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFLC),
                3.0);

        // As for the front left, each tire passes its inside reading as the first argument and its
        // outside plus center as the sum, divided by 3.0.
        double valueRight = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPFRI,
                LoanCalculator.getValue(CalcInput.TIRETEMPFRO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRC),
                3.0);

        double valueRLeft = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRLI,
                LoanCalculator.getValue(CalcInput.TIRETEMPRLO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLC),
                3.0);

        double valueRRight = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRI,
                LoanCalculator.getValue(CalcInput.TIRETEMPRRO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRRC),
                3.0);

        // The averages are converted after averaging and land in series 3 at the same x positions
        // 0 to 3 as the tires they summarise.
        addEntry(3, 0, metric ? AppUtils.convertUnit(valueLeft, 510.0, true) : valueLeft);
        addEntry(3, 1, metric ? AppUtils.convertUnit(valueRight, 510.0, true) : valueRight);
        addEntry(3, 2, metric ? AppUtils.convertUnit(valueRLeft, 510.0, true) : valueRLeft);
        addEntry(3, 3, metric ? AppUtils.convertUnit(valueRRight, 510.0, true) : valueRRight);

        // outside
        addCircleLineSet("Outside " + unit, 1.5F);
        // center
        addCircleLineSet("Center " + unit, 1.5F);
        // inside
        addCircleLineSet("Inside " + unit, 1.5F);
        // average
        addCircleLineSet("Average " + unit, 1.5F);

        lineChart.getXAxis().setEnabled(false);

        titleView.setText("Front left | Front right | Rear left | Rear right");
    }

    /**
     * Matches showQuarterMile but sweeps weight in steps of 10 while POWER is held; 3000 lb gives
     * 1500 to 6000, which is 451 points.
     */
    public final void showWeightPerformance() {

        // weight from half to double
        double minW = 0.5 * LoanCalculator.getValue(CalcInput.WEIGHT);
        double maxW = 2.0 * LoanCalculator.getValue(CalcInput.WEIGHT);
        double interval = 10;

        for (double weight = minW; weight <= maxW; weight += interval) {

            double power = LoanCalculator.getValue(CalcInput.POWER);
            double timeQtrMile = 1.05 + 4.99 * Math.pow(weight / power, 1.0 / 3);
            double speedQtrMile = 10.0 + 221.0 * Math.pow(power / weight, 1.0 / 3);
            double timeEighthMile = 3.783 * Math.pow(weight / power, 1.0 / 3);
            double speedEighthMile = 191.88 * Math.pow(power / weight, 1.0 / 3);
            // With 3000 lb and 300 hp this is 20 to the 0.6 power, about 6.03 s, plotted as 60.3.
            double zeroTo60mph = Math.pow(2.0 * weight / power, 0.6);

            // Weight is converted to kilograms for x only; every formula uses the unconverted
            // weight.
            addEntry(0, weight * (metric ? 0.4535924 : 1), 10 * timeQtrMile);
            addEntry(1, weight * (metric ? 0.4535924 : 1), speedQtrMile * (metric ? 1.609344 : 1));
            addEntry(2, weight * (metric ? 0.4535924 : 1), 10 * timeEighthMile);
            addEntry(3, weight * (metric ? 0.4535924 : 1), speedEighthMile * (metric ? 1.609344 : 1));
            addEntry(4, weight * (metric ? 0.4535924 : 1), 10 * zeroTo60mph);
        }

        addLineDataSet("Quarter-mile time (sec X 10)");
        addLineDataSet("Quarter-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Eighth-mile time (sec X 10)");
        addLineDataSet("Eighth-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Zero-to-sixty mph time (sec X 10)");

        titleView.setText("Weight " + (metric ? "(kg)" : "(lb)"));
    }

    /**
     * Sweeps leaf width from half to twice LEAFWIDTH in 50 intervals with the thickness-to-length
     * ratio fixed, so only the interpolated width term changes between points.
     */
    public final void showLeafWidthRate() {

        // width from half to double
        double minWidth = 0.5 * LoanCalculator.getValue(CalcInput.LEAFWIDTH);
        double maxWidth = 2.0 * LoanCalculator.getValue(CalcInput.LEAFWIDTH);
        double interval = (maxWidth - minWidth) / 50.0;
        double binaryPI = LoanCalculator.getValue(CalcInput.LEAFTHICKNESS)
                * 1000 / LoanCalculator.getValue(CalcInput.LEAFLENGTH);

        for (double leafWidth = minWidth; leafWidth <= maxWidth; 
             leafWidth += interval) {

            double springRate = binaryPI * binaryPI * binaryPI
                    * Interpolator.interpolate(
                    CalcInput.LEAFCOUNT, leafWidth, 12)
                    * (metric ? 17.857968 : 1);

            // Width is shown in millimetres on x in metric mode, and the rate keeps the same
            // 17.857968 factor as the other leaf views.
            addEntry(0, leafWidth * (metric ? 25.4 : 1), springRate);
        }

        addLineDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));

        titleView.setText("Leaf width " + (metric ? "(mm)" : "(in)"));
    }

    // ---- from ChartBuilder2.4.java ----
    /*
     * Builds chart series for one vehicle calculation at a time. Each public method reads its inputs
     * from EngineModel.getValue or from the VehicleCalculator, converts them to metric when the metric
     * flag is set, and appends points through addLineEntry or addBarEntry under fixed data-set
     * indices. After the points, the method registers one labelled data set per index, in index order,
     * and writes the axis caption to xAxisLabel. The entry lists are addressed by position, so they
     * must already hold a list for every index a method uses. When the inputs cannot produce a chart,
     * the method stores a message in errorMessage and adds no points.
     */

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
      this.barChart.getXAxis().setEnabled(false);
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
      VehicleTable calculator = this.calculator;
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
      ((ArrayList)this.lineEntries.get(dataSetIndex)).add(new Entry((float)x, (float)y));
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
      this.barChart.getXAxis().setEnabled(false);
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
      this.lineChart.getXAxis().setEnabled(false);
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
      this.lineChart.getXAxis().setEnabled(false);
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
         VehicleTable model = this.model;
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
    * with its own errorMessage, when FavoritesStore.items is empty, when the store has no data
    * points, or when the gearbox (SharedState.regenMotor) has no gears.
    */
   public final void accelerationCharts(int xAxisMode) {
      if (FavoritesStore.items.size() == 0) {
         this.errorMessage = "Power curve is empty.";
      } else {
         // The shared store is created on first use with argument 0, so the emptiness check below
         // always has an instance to test.
         if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
         }

         AccelDataStore store = AccelDataStore.sharedInstance;
         if (store.items.isEmpty()) {
            this.errorMessage = this.context.getString(2131886237);
         } else if (((ArrayList)SharedState.regenMotor.items).size() == 0) {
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
               AccelDataPoint point = store.getAt(time);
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
               this.addEntry(2, x, point.rpm);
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
            this.lineChart.getAxisLeft().setAxisMinimum(0.0F);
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
         VehicleTable model = this.model;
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

    // =========================================================
    // Chart fillers
    // =========================================================

    // ---- from ChartBuilder2.5.java ----
    /*
     * Turns calculator inputs read from ParamStore.LoanCalculator, plus recorded trip samples, into
     * labelled chart series and sets the chart title text. Each filler computes points and appends
     * them by series index through addEntry, then calls an add...DataSet helper once per series. The
     * helper takes the current number of built sets as the position of the entry list and of the
     * color, so the series must be added in the same order as their indices. When mIsStandard is true,
     * values are scaled to metric and labels show metric units. A filler that rejects its input sets
     * mErrorText and returns before building any set.
     */
    /*
     * Holds the chart, title view, palette and entry lists that the fillers and helpers share; the
     * builder is stateful, so one instance is filled for one chart.
     */

    public final void fillSpringTravel() {
        // Inch-to-millimetre factor for metric, applied to both axes.
        double factor = mIsStandard ? 25.4 : 1;
        double ratioSprCal = ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING) / ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTH);
        double motionAngle = CalcOutputs.slopeAngle(
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUY),
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLY));
        // The slope angle is in degrees and is converted to radians for Math.sin; the result
        // scales wheel travel into spring travel by the lever ratio.
        double calMotion = Math.sin(motionAngle * 0.0174532925) * ratioSprCal;
        double droop = -ParamStore.LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
        // Two points, full droop as a negative x and full bump as a positive x, give a straight
        // line through the origin.
        addEntry(0, droop * factor, droop * calMotion * factor);
        double bump = ParamStore.LoanCalculator.getValue(CalcInput.BUMPTRAVEL);
        addEntry(0, bump * factor, calMotion * bump * factor);
        addLineDataSet("Spring travel " + (mIsStandard ? "(mm)" : "(in)"));
        mChartTitle.setText("Wheel travel " + (mIsStandard ? "(mm)" : "(in)"));
    }

    public final void fillTorqueCurve() {
        // The test speed range must span at least 5, otherwise the method stops with an error and
        // adds no data.
        double interval = ParamStore.LoanCalculator.getValue(CalcInput.TORQUETESTTO) - ParamStore.LoanCalculator.getValue(CalcInput.TORQUETESTFROM);
        if (interval < 5) {
            errorMessage = context.getString(R.string.add_baseline_pairng_of_speed_and_acceleration);
            return;
        }
        // mph to feet per second
        double speedDelta = interval * 1.46666667;
        // Plots 117 points for times from 1 to 30 seconds in quarter steps; the time is the
        // divisor in the acceleration term, so it starts at 1 and never at 0.
        for (double t = 1; t <= 30; t += 0.25) {
            // Force needed to cover the speed range in t seconds; for example, an interval of 60
            // gives 88 ft/s, so at t = 4 with a weight of 3000 this is 3000 × 22 / 32.174 ≈ 2051.
            double accel = ParamStore.LoanCalculator.getValue(CalcInput.WEIGHT) * (speedDelta / t / 32.17404855643);
            double tr = FormulaUtil.constantOverTimes(CalcInput.TIREDIAMETER, 24, accel);
            double gear = ParamStore.LoanCalculator.getValue(CalcInput.GEARRATIO);
            double drive = ParamStore.LoanCalculator.getValue(CalcInput.DIFFRATIO) * gear;
            // Wheel torque is taken back through the combined gear and differential ratio and the
            // drivetrain efficiency to give engine torque.
            double torque = tr / (mPower.drivetrainEfficiency() * drive) * (mIsStandard ? 0.138255 : 1);
            addEntry(0, t, torque);
        }
        lineChart.getAxisLeft().setAxisMinimum(0.0F);
        addLineDataSet("Torque " + (mIsStandard ? "(kg-m)" : "(lb-ft)"));
        mChartTitle.setText("Time (sec)");
    }

    public final void fillMotionRatio() {
        double factor = mIsStandard ? 25.4 : 1;
        double motionAngle = CalcOutputs.slopeAngle(
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUY),
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLY));
        double calWheel = (ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTH));
        double calNinety = 0.5 * ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING);
        // Spring mounts at half and at one and a half times the spring arm length give two points
        // of a straight motion-ratio line; the ratio is length over full arm length times the sine
        // of the mount angle.
        addEntry(0, calNinety * factor, calNinety / calWheel * Math.sin(0.0174532925 * motionAngle));
        calNinety = 1.5 * ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING);
        addEntry(0, factor * calNinety, Math.sin(0.0174532925 * motionAngle) * (calNinety / calWheel));
        addLineDataSet("Motion ratio");
        mChartTitle.setText("Length to spring " + (mIsStandard ? "(mm)" : "(in)"));
    }

    public final void fillBarRate() {
        // Sweeps the arm length from half to twice its set value; d2 is the bore of the tube, the
        // outer diameter minus two walls, e.g. 1.0 − 0.1 − 0.1 = 0.8.
        double s3 = 0.5 * ParamStore.LoanCalculator.getValue(CalcInput.TBARARMLENGTH), s4 = 2 *
                ParamStore.LoanCalculator.getValue(CalcInput.TBARARMLENGTH), d2 = ParamStore.LoanCalculator.getValue(CalcInput.TBARDIAMETER) -
                ParamStore.LoanCalculator.getValue(CalcInput.TBARWALL) - ParamStore.LoanCalculator.getValue(CalcInput.TBARWALL);
        // The arm length grows in steps of 0.1, so floating-point drift can drop or keep the final
        // point near s4.
        while (s3 <= s4) {
            double x = s3 * (mIsStandard ? 25.4 : 1);
            double rs = FormulaUtil.divideByConstant(CalcInput.TBARLENGTH, s3, s3,
                    Math.pow(ParamStore.LoanCalculator.getValue(CalcInput.TBARDIAMETER), 4) * 1.178E06);
            // Tubular rate uses the difference of fourth powers of outer and inner diameter; with
            // 1.0 and 0.8 that is 1 − 0.4096 = 0.5904 of the solid-bar term.
            double rt = (Math.pow(ParamStore.LoanCalculator.getValue(CalcInput.TBARDIAMETER), 4) -
                    Math.pow(d2, 4)) * 1.178E06 / (s3 * s3 * ParamStore.LoanCalculator.getValue(CalcInput.TBARLENGTH));
            // Series 0 is the solid bar and series 1 the tube, matching the order of the two
            // addLineDataSet calls below.
            addEntry(0, x, rs * (mIsStandard ? 17.857968 : 1));
            addEntry(1, x, rt * (mIsStandard ? 17.857968 : 1));
            s3 += 0.1;
        }
        addLineDataSet("Solid bar rate" + (mIsStandard ? "(kg/m)" : "(lb/in)"));
        addLineDataSet("Tubular bar rate" + (mIsStandard ? "(kg/m)" : "(lb/in)"));
        mChartTitle.setText("Arm length " + (mIsStandard ? "(mm)" : "(in)"));
    }

    public final void fillWingAngle() {
        // About 201 angles from 0 to 20 degrees, each adding one point to each of five series, 0
        // to 4.
        for (double a = 0; a <= 20; a += 0.1) {
            double lift = VehicleTable.liftCoefficient(a);
            double drag = VehicleTable.dragCoefficient(a);
            double liftForce = mPower.aeroForce(VehicleTable.liftCoefficient(a));
            double dragForce = mPower.aeroForce(VehicleTable.dragCoefficient(a));
            // The ratio is set to 0 when the drag force is not positive, so a zero drag never
            // produces a division by zero.
            double liftDrag = dragForce > 0 ? (liftForce / dragForce) : 0;
            // Coefficients and lift force are multiplied or divided by fixed factors so all five
            // curves fit one y-axis; the labels below state each factor.
            addEntry(0, a, lift * 10);
            addEntry(1, a, drag * 100);
            addEntry(2, a, liftForce * (mIsStandard ? 1.609344 : 1) * 0.1);
            addEntry(3, a, dragForce * (mIsStandard ? 1.609344 : 1));
            addEntry(4, a, liftDrag);
        }
        addLineDataSet("Coefficient of lift (downforce) X 10");
        addLineDataSet("Coefficient of drag X 100");
        addLineDataSet("Maximum lift (downforce) " + (mIsStandard ? "(kg / 10)" : "(lb / 10)"));
        addLineDataSet("Maximum drag " + (mIsStandard ? "(kg)" : "(lb)"));
        addLineDataSet("Lift/drag ratio");
        mChartTitle.setText("Wing angle (degrees)");
    }

    public final void fillTemperatureChart() {
        double fuel = ParamStore.LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        // Integer temperatures from −14 to 44; in imperial mode the x value is converted with
        // UnitConverter while the discharge rate is still computed from the original value.
        for (int t = -14; t < 45; t++) {
            double temperature = t;
            new CalcOutputs();
            double rate = VehicleTable.monthlyDischargePercent(fuel, temperature);
            addEntry(0, metric ? temperature : AppUtils.convertUnit(temperature, 510, false), rate);
        }
        addLineDataSet("Percent per month");
        mChartTitle.setText("Temperature " + (mIsStandard ? "\u00b0C" : "\u00b0F"));
    }

    public final void fillPercentCharge() {
        // Steps from 100 down to 0 percent; the computed value goes on the x-axis and the
        // percentage on the y-axis.
        for (double p = 100.0; p >= 0.0; p -= 1.0) {
            addEntry(0, new VehicleTable(2).powerAtTemp(p), p);
        }
        addLineDataSet("Percent charge");
        mChartTitle.setText("Percent per month");
    }

    public final void fillChargeTime() {
        double cycles = 0, fuel = ParamStore.LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE), holdDischarge = ParamStore.LoanCalculator.getValue(
                CalcInput.EVCHARGEPCTENDDISCHARGE);
        // The starting charge must be above the end charge, otherwise the method stops with an
        // error and no curve.
        if (fuel <= holdDischarge) {
            errorMessage = context.getString(R.string.add_baseline_pairng_of_speed_and_acceleration);
            return;
        }
        // Each pass is one month: the current charge is plotted, then reduced by that month's
        // discharge percentage; the first value below the end level is computed but never plotted.
        // With a steady 5% per month from 100 to an end of 90, this plots 100, 95 and 90.25.
        while (fuel >= holdDischarge) {
            addEntry(0, cycles, fuel);
            new CalcOutputs();
            fuel *= (100.0 - VehicleTable.monthlyDischargePercent(fuel, AppUtils.convertUnit(
               ParamStore.LoanCalculator.getValue(CalcInput.AIRTEMP), 510, true))) / 100.0;
            cycles += 1.0;
        }
        addLineDataSet("Percent charge");
        mChartTitle.setText("Time (months)");
    }

    public final void fillValveLift() {
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3);
        CamTimingRenderer cm = new CamTimingRenderer(null);

        String units = mIsStandard ? "(sq cm)" : "(sq in)";
        // Crank angle runs 0 to 720 degrees in steps of 5, a full four-stroke cycle, giving 145
        // points per series.
        for (int a = 0; a <= 720; a += 5) {
            double el = cm.exhaustLift((a));
            // Cam lift times the rocker ratio gives the lift at the valve.
            double ea = el * ParamStore.LoanCalculator.getValue(CalcInput.ROCKERRATIO);
            double il = cm.intakeLift((a));
            double ia = il * ParamStore.LoanCalculator.getValue(CalcInput.ROCKERRATIO);

            addEntry(0, (double) a, ea * (mIsStandard ? 25.4 : 1));
            addEntry(1, (double) a, ia * (mIsStandard ? 25.4 : 1));

            // Area series are numbered from 2 only for valves with a positive size, so a missing
            // valve shifts the indices of those after it instead of leaving a gap.
            int index = 2;
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1) * ea *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2) * ea *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3) * ea *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1) * ia *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2) * ia *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3) > 0)
                addEntry(index, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3) * ia *
                        (mIsStandard ? 6.4516 : 1));
        }
        addLineDataSet("Exhaust valve lift " + (mIsStandard ? "(mm)" : "(inches)"));
        addLineDataSet("Intake valve lift " + (mIsStandard ? "(mm)" : "(inches)"));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1) > 0)
            addLineDataSet("Exhaust valve 1 area " + units);
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2) > 0)
            addLineDataSet("Exhaust valve 2 area " + units);
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3) > 0)
            addLineDataSet("Exhaust valve 3 area " + units);
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1) > 0)
            addLineDataSet("Intake valve 1 area " + units);
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2) > 0)
            addLineDataSet("Intake valve 2 area " + units);
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3) > 0)
            addLineDataSet("Intake valve 3 area " + units);

        configureAxis(true);
    }

    public final void fillCompressionChart() {
        // Four compression ratios, 5, 10, 15 and 20, at the current spark advance.
        for (double c = 5; c <= 20; c += 5) {
            double temp = model.requiredOctane(c, EngineModel.getValue(CalcInput.ADVANCE));
            addEntry(0, c, temp);
        }
        addLineDataSet("Fuel octane (RON)");
        mChartTitle.setText("Compression ratio");
    }

    public final void fillOctaneChart() {
        // Five advance values, −10, 10, 30, 50 and 70, at the current compression ratio.
        for (double t = -10.0; t <= 70.0; t += 20.0) {
            double temp = model.requiredOctane(EngineModel.getValue(CalcInput.COMPRESSION), t);
            addEntry(0, t, temp);
        }
        addLineDataSet("Fuel octane (RON)");
        mChartTitle.setText("Spark advance (\u00b0BTDC)");
    }

    public final void fillWheelThrust() {
        double maxSpeed = mPower.maxSpeed();
        // One point per whole speed unit from 1 up to the maximum speed; a maximum below 1 adds no
        // points.
        for (double s = 1; s <= maxSpeed; s += 1.0) {
            double force = mPower.wheelThrust(s);
            addEntry(0, (mIsStandard ? 1.609344 : 1.0) * s, force * (mIsStandard ? 0.138255 : 1.0));
        }
        addLineDataSet("Wheel thrust " + (mIsStandard ? "(kg-m)" : "(lb-ft)"));
        mChartTitle.setText("Speed " + (mIsStandard ? "(km/h)" : "(mph)"));
        lineChart.getAxisLeft().setAxisMinimum(0.0F);
    }

    public final void fillDistanceChart(int metric) {
        // A missing torque curve or an empty trip record sets the error text and returns before
        // any series is built.
        if (((List) FavoritesStore.items).size() == 0) {
            errorMessage = "Torque curve is empty.";
            return;
        }
        if (AccelDataStore.sharedInstance == null) AccelDataStore.sharedInstance = new AccelDataStore(0);
        AccelDataStore store = AccelDataStore.sharedInstance;
        if (store.items.isEmpty()) {
            errorMessage = context.getString(R.string.time_distance_chart_requires_trip_data);
            return;
        }
        if (AccelDataStore.sharedInstance == null) AccelDataStore.sharedInstance = new AccelDataStore(0);
        AccelDataStore data = AccelDataStore.sharedInstance;

        // Metric factors: mph to km/h, feet to metres and pounds to kilograms.
        double speedFactor = this.metric ? 1.609344 : 1.0;
        double distanceFactor = this.metric ? 0.3048 : 1.0;
        double timespan = ParamStore.LoanCalculator.getValue(CalcInput.TIMESPAN);
        double weight = ParamStore.LoanCalculator.getValue(CalcInput.WEIGHT);
        double weightFactor = this.metric ? 0.4535924 : 1.0;
        // Samples every 0.1 s up to the set time span, and stops at the first time the store has
        // no sample for.
        for (double t = 0.0; t <= timespan; t += 0.1) {
            AccelDataPoint sample = data.getAt(t);
            if (sample == null) {
                break;
            }
            double speed = sample.speed;
            double distance = sample.distance;
            double x;
            // metric picks the x-axis: 0 is time, 1 is speed and 2 is distance; the first two
            // series plot the two quantities not on the x-axis.
            if (metric == 0) {
                x = t;
            } else if (metric == 1) {
                x = speed * speedFactor;
            } else {
                x = distance * distanceFactor;
            }
            if (metric == 0) {
                addEntry(0, x, speed * 10.0 * speedFactor);
                addEntry(1, x, distance * distanceFactor);
            } else if (metric == 1) {
                addEntry(0, x, t * 100.0);
                addEntry(1, x, distance * distanceFactor);
            } else if (metric == 2) {
                addEntry(0, x, t * 100.0);
                addEntry(1, x, speed * 10.0 * speedFactor);
            }
            // Series 2 to 8 are always the same quantities whatever metric is chosen, so their
            // indices stay fixed.
            addEntry(2, x, sample.rpmFront / 10.0);
            addEntry(3, x, sample.rpmRear / 10.0);
            double weightTransfer = sample.weightTransfer;
            addEntry(4, x, weightTransfer * weightFactor);
            // Wheel force is divided by vehicle weight to give a g value, then scaled by 1000 for
            // display.
            addEntry(5, x, sample.forceFront / weight * 1000.0);
            addEntry(6, x, sample.forceRear / weight * 1000.0);
            addEntry(7, x, mPower.potentialAccelerationForce(weightTransfer) * 1000.0);
            addEntry(8, x, sample.accelerationRate * 100.0);
        }

        String speedLabel = this.metric ? "Speed (km/h X 10)" : "Speed (mph X 10)";
        // The distance label follows the same order as the series above, so the label list must
        // stay in step with the entry indices.
        String distanceLabel = !this.metric ? "Distance (feet)" : "Distance (meters X 10)";
        if (metric == 0) {
            addLineDataSet(speedLabel);
            addLineDataSet(distanceLabel);
        } else if (metric == 1) {
            addLineDataSet("Time (seconds X 100)");
            addLineDataSet(distanceLabel);
        } else if (metric == 2) {
            addLineDataSet("Time (seconds X 100)");
            addLineDataSet(speedLabel);
        }
        addLineDataSet("Engine speed front (rpm / 10)");
        addLineDataSet("Engine speed rear (rpm / 10)");
        addLineDataSet(this.metric ? "Weight transfer (kg)" : "Weight transfer (lb)");
        addLineDataSet("Acceleration force front (g X 100)");
        addLineDataSet("Acceleration force rear (g X 100)");
        addLineDataSet("Potential acceleration force (g X 1000)");
        addLineDataSet("Acceleration rate (mph\u00B2 X 1000)");
        // Feet is the default title, used for metric 2 in imperial mode and for any other metric
        // value.
        String title = "Distance (feet)";
        if (metric == 0) {
            title = "Time (seconds)";
        } else if (metric == 1 && this.metric) {
            title = "Speed (km/h)";
        } else if (metric == 1 && !this.metric) {
            title = "Speed (mph)";
        } else if (metric == 2 && this.metric) {
            title = "Distance (meters)";
        }
        mChartTitle.setText(title);
        lineChart.getAxisLeft().setAxisMinimum(0.0F);
    }

    // ── Helper methods ────────────────────────────────────────────

    public final void addLineDataSet(String label) {
        // Uses the number of built line sets as the series index, so the nth call always takes
        // entry list n and color n.
        int index = lineDataSets.size();
        // The entry list is sorted in place before wrapping, so it is reordered and not copied.
        Collections.sort((List) lineEntries.get(index), new EntryXComparator());
        List entries = (List) lineEntries.get(index);
        LineDataSet ds = new LineDataSet(entries, label);
        ds.setColor(colors[index]);
        ds.setDrawCircles(false);
        ds.setDrawValues(false);
        lineDataSets.add(ds);
    }

    public final void addCircleLineSet(String label, float circleSize) {
        // Shares the line-set counter with addLineDataSet, so mixing the two calls still takes
        // entry lists in order.
        int index = lineDataSets.size();
        Collections.sort((List) lineEntries.get(index), new EntryXComparator());
        List entries = (List) lineEntries.get(index);
        LineDataSet ds = new LineDataSet(entries, label);
        ds.setColor(colors[index]);
        // A radius below 1 is ignored and the default radius is kept; the set is still added.
        ds.setCircleRadius(circleSize);
        // Circles take the data set's color
        int color = mColors[index];
        ds.setCircleColor(color);
        ds.setDrawCircleHole(false);
        ds.setDrawValues(false);
        lineDataSets.add(ds);
    }

    /**
     * Like addLineDataSet, with the given line width (the tire tread line charts use 1.5).
     */
    public final void addLineDataSetWithWidth(String label, float lineWidth) {
        addLineDataSet(label);
        ((LineDataSet) lineDataSets.get(lineDataSets.size() - 1)).setLineWidth(lineWidth);
    }

    public final void addBarDataSet(String label) {
        // Bar sets keep their own counter and entry lists, separate from line sets.
        int index = barDataSets.size();
        Collections.sort((List) barEntries.get(index), new EntryXComparator());
        List entries = (List) barEntries.get(index);
        BarDataSet ds = new BarDataSet(entries, label);
        ds.setColor(colors[index]);
        barDataSets.add(ds);
    }

    public final void addScatterDataSet(String label) {
        // Scatter sets are counted separately but take their points from lineEntries, so scatter
        // series must be filled through the same indexed line-entry lists.
        int index = scatterDataSets.size();
        Collections.sort((List) lineEntries.get(index), new EntryXComparator());
        List entries = (List) lineEntries.get(index);
        ScatterDataSet ds = new ScatterDataSet(entries, label);
        ds.setScatterShapeSize(8.0F);
        ds.setColor(colors[index]);
        ds.setDrawValues(false);
        scatterDataSets.add(ds);
    }

    /**
     * Reports the data sets built for the active chart type; any ordinal other than 0, 1 or 2
     * throws.
     */
    public final int getDataSetCount() {
        switch (mChartType.ordinal()) {
            case 0:  return lineDataSets.size();
            case 1:  return barDataSets.size();
            case 2:  return scatterDataSets.size();
            default: throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    // ---- from ChartBuilder2.6.java ----
    /*
     * Builds chart points for vehicle and electric-vehicle calculators. Each plot method reads the
     * current inputs through LoanCalculator.getValue, steps one variable across a range, and adds each
     * point with addEntry under a numeric series index. When metric is set, values are multiplied by
     * conversion factors, and 1.0 is used otherwise. After the loop, the method names the series with
     * addLineDataSet or addCircleLineSet in index order and writes the x-axis caption to titleView.
     * Bad inputs or empty tables set errorMessage and return before any point is added, so callers
     * should check errorMessage after each plot call.
     */

    public final void plotBatteryLife() {
        double batteryType = LoanCalculator.getValue(CalcInput.BATTERYTYPE);
        // Full-charge voltage by battery type: 0 gives 12.6, 1 gives 12.7, and any other value
        // gives 12.68.
        double fullCharge = batteryType == 0.0d ? 12.6d : batteryType == 1.0d ? 12.7d : 12.68d;
        double tempClamped = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0d, true);
        // Daily self-discharge multiplier. At 25 degrees the exponent is 0, giving 1 - 0.006 =
        // 0.994. Each 10 degrees warmer doubles the loss, so 35 degrees gives 0.988. Math.pow is
        // always positive, so the rate is always below 1.
        double selfDischargeRate = 1.0d - (Math.pow(2.0d, (tempClamped - 25.0d) / 10.0d) * 0.6d * 0.01d);
        double dailyDrain = Interpolator.interpolate(CalcInput.BATTERYPARASITIC, 24.0d, 1000.0d);
        double batteryCapacity = LoanCalculator.getValue(CalcInput.BATTERYCAPACITY);
        // Capacity at which the voltage reaches 11.7 if voltage scales with charge. For example,
        // 12.6 V and 100 Ah give 100 - 0.9/12.6*100, about 92.86 Ah.
        double cutoffCapacity = batteryCapacity - ((fullCharge - 11.7d) / fullCharge * batteryCapacity);
        addEntry(0, 0.0d, fullCharge);
        double remaining = batteryCapacity;
        int i = 0;
        // One iteration per day: subtract the parasitic drain, then apply self-discharge. Because
        // the rate is below 1, remaining shrinks even with zero drain, so the loop ends. The last
        // point plotted is the first day below the cutoff.
        while (remaining > cutoffCapacity) {
            remaining = (remaining - dailyDrain) * selfDischargeRate;
            addEntry(0, i + 1.0d, (remaining / batteryCapacity) * fullCharge);
            i++;
        }
        addLineDataSet("Voltage");
        titleView.setText("Days");
    }

    public final void plotEvRange2() {
        double startCharge = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endCharge = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        // Equal or reversed bounds would give zero or negative usable energy, so the plot is
        // refused.
        if (startCharge <= endCharge) {
            String string = context.getString(R.string.err_mismatchedDischarge);
            errorMessage = string;
            return;
        }
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new CalcOutputs();
        // Usable fraction of the pack. A start of 90 and an end of 10 give 0.8.
        double usableEnergy = (startCharge - endCharge) / 100.0d;
        double tempClamped = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0d, true);
        double mTempfactor = VehicleTable.tempFactor(tempClamped);
        double usableCapacity = usableEnergy * (mTempfactor * batteryCapacity);
        // The upper bound comes from u2.a_2.E. The loop below exits only when i2, stepping by 2
        // from 10, equals that bound exactly.
        int i = ProgressionUtilKt.getProgressionLastElement(10, 100, 2);
        int i2 = 10;
        if (10 <= i) {
            while (true) {
                // Usable kWh divided by efficiency in kWh per 100 gives the range in hundreds. For
                // example, 60 kWh at 20 gives 3, which becomes 300 miles. Range is the x value and
                // efficiency is the y value.
                double rangeBase = usableCapacity / i2;
                double rangeSpeed2 = metric ? 1.609344d : 1.0d;
                addEntry(0, (rangeBase * 100.0d) * rangeSpeed2, i2);
                if (i2 == i) {
                    break;
                } else {
                    i2 += 2;
                }
            }
        }
        String str = metric ? "Range (km)" : "Range (miles)";
        titleView.setText(str);
        addLineDataSet("Efficiency (kWh/100 mi)");
    }

    public final void plotPowerTorqueCompression() {
        // Compression ratio takes the values 5, 10, 15 and 20, so each series has four points.
        double i = 5.0d;
        while (true) {
            if (!(i <= 20.0d)) {
                break;
            }
            double maxBoost = LoanCalculator.getValue(CalcInput.TURBOMAXBOOST);
            VehicleTable vehicleTable = model;
            double rpm = LoanCalculator.getValue(CalcInput.POWERRPM);
            double airflowPower = vehicleTable.airflowPower(rpm, i, maxBoost);
            double airflowPower2 = metric ? 0.7456999d : 1.0d;
            addEntry(0, i, airflowPower * airflowPower2);
            // Torque from power and rpm through the 5252 relation. For example, 300 hp at 6000 rpm
            // gives about 262.6 lb-ft.
            double torque = (5252.0d * airflowPower) / LoanCalculator.getValue(CalcInput.POWERRPM);
            double torque2 = metric ? 0.138255d : 1.0d;
            addEntry(1, i, torque * torque2);
            i += 5.0d;
        }
        addLineDataSet(metric ? "Power (kw)" : "Power (hp)");
        addLineDataSet(metric ? "Torque (kg-m)" : "Torque (lb-ft)");
        titleView.setText("Compression ratio");
    }

    public final void plotBoost() {
        // An empty weightTable has nothing to plot and reports the not-in-database error.
        if (((ArrayList) SharedState.weightTable.entries).size() == 0) {
            String string = context.getString(R.string.err_notInDatabase);
            errorMessage = string;
            return;
        }
        int size = ((ArrayList) SharedState.weightTable.entries).size();
        for (int i = 0; i < size; i++) {
            double boostPoint = SharedState.weightTable.getX(i);
            double peakPoint = SharedState.weightTable.getY(i);
            // Converts psi to bar. The bar value is then multiplied by 10 so it fits the psi
            // scale: 15 psi becomes 1.034 bar, plotted as 10.34.
            double peakAsBar = peakPoint * 0.0689476d;
            // A row with a zero or negative value on either axis is skipped for both series, so
            // the two series always hold the same x values.
            if (boostPoint > 0.0d && peakPoint > 0.0d) {
                addEntry(0, boostPoint, peakPoint);
                addEntry(1, boostPoint, peakAsBar * 10);
            }
        }
        addCircleLineSet("Boost (psi)", 1.5f);
        addCircleLineSet("Boost (bar X 10)", 1.5f);
        BarLineChartBase lineChart = this.lineChart;
        lineChart.getAxisLeft().setAxisMinimum(0.0f);
        titleView.setText("Engine speed (rpm)");
    }

    public final void plotMpge() {
        double eff = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double mpg = LoanCalculator.getValue(CalcInput.EVMPGAVERAGE);
        double mpgCity = LoanCalculator.getValue(CalcInput.EVMPGCITY);
        double mpgHighway = LoanCalculator.getValue(CalcInput.EVMPGHIGHWAY);
        double pctHighway = LoanCalculator.getValue(CalcInput.EVPCTHWY);
        // City part of the energy use. Efficiency is scaled by mpg/mpgCity and weighted by the
        // city share. For example, eff 30, mpg 100, city 120 and 40 percent highway give
        // 30/1.2*60/100 = 15.
        double cityRate = eff / (mpgCity / mpg) * (100.0d - pctHighway) / 100.0d;
        double rangeStart = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double rangeEnd = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        if (rangeStart <= rangeEnd) {
            String string = context.getString(R.string.err_mismatchedDischarge);
            errorMessage = string;
            return;
        }
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new CalcOutputs();
        // Usable kWh, computed as in plotEvRange2: temperature factor times capacity times the
        // discharge window.
        double baseRate = VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0d, true)) * batteryCapacity * ((rangeStart - rangeEnd) / 100.0d);
        // Highway MPGe starts at half the entered value and steps by 5. The loop stops only when i
        // equals the bound returned by u2.a_2.E, which is given twice the highway value.
        int i = (int) (mpgHighway / 2.0d);
        int i2 = ProgressionUtilKt.getProgressionLastElement(i, (int) (mpgHighway * 2.0d), 5);
        if (i <= i2) {
            while (true) {
                double speedBase = i;
                // Highway part for the trial MPGe, added to cityRate to get kWh per 100. With eff
                // 30, mpg 100, a trial value of 50 and 40 percent, this gives 24. Adding 15 gives
                // 39, so 60 usable kWh yields about 153.8 miles.
                double mpgRate = eff / (speedBase / mpg) * pctHighway / 100.0d;
                double rangeSpeed = metric ? 1.609344d : 1.0d;
                addEntry(0, rangeSpeed * (baseRate / (mpgRate + cityRate) * 100.0d), speedBase);
                if (i == i2) {
                    break;
                } else {
                    i += 5;
                }
            }
        }
        String str = metric ? "Range (km)" : "Range (miles)";
        titleView.setText(str);
        addLineDataSet("MPGe highway");
    }

    public final void plotPowerTorqueRpm() {
        ArrayList points = FavoritesStore.items;
        // FavoritesStore.items only bounds the loop. Values come from MaintenanceData by the same
        // index, so both must describe the same curve.
        if (points.size() == 0) {
            String string = context.getString(R.string.err_notInDatabase);
            errorMessage = string;
            return;
        }
        int size = points.size();
        for (int i = 0; i < size; i++) {
            double rpm = MaintenanceData.getCurveRpm(i);
            double hp = MaintenanceData.getCurveHp(i);
            double power = metric ? 0.7456999d : 1.0d;
            addEntry(0, rpm, hp * power);
            double torque = MaintenanceData.getCurveTorque(i);
            double power2 = metric ? 0.138255d : 1.0d;
            addEntry(1, rpm, torque * power2);
        }
        addCircleLineSet("Power " + (metric ? "(kw)" : "(hp)"), 1.5f);
        addCircleLineSet("Torque " + (metric ? "(kg-m)" : "(lb-ft)"), 1.5f);
        BarLineChartBase lineChart = this.lineChart;
        YAxis axisLeft = lineChart.getAxisLeft();
        // Left-axis limits come from MaintenanceData rather than from the plotted values.
        axisLeft.setAxisMinimum(MaintenanceData.getChartMinAxis());
        lineChart.getAxisLeft().setAxisMaximum(MaintenanceData.getChartMaxAxis());
        titleView.setText("Engine speed (rpm)");
    }

    public final void plotBrakingForce() {
        double i = 10.0d;
        // The step of 490 means pedal force takes only 10 and 500, so every series has two points.
        while (i <= 500.0d) {
            double pedalForce2 = metric ? 0.4535924d : 1.0d;
            // Only the x value uses the pedal force converted to kg. The formulas below use the
            // raw value i.
            double pedalForce = i * pedalForce2;
            double btPedalForce = LoanCalculator.getValue(CalcInput.BRAKEPEDALRATIO) * i;
            double btBoostCurve = 0.4912d;
            double btVacuum = LoanCalculator.getValue(CalcInput.BRAKEBOOSTERVACUUM);
            double btBoostCurve2 = btBoostCurve * btVacuum;
            double btBoostDiaCm = LoanCalculator.getValue(CalcInput.BRAKEBOOSTERDIAMETER);
            // Force on the master cylinder: pedal force times pedal ratio, plus booster assist.
            // The assist is vacuum scaled by 0.4912, times the booster diaphragm area.
            double btBoosterArea = btPedalForce + (btBoostCurve2 * CalcOutputs.circleArea(btBoostDiaCm));
            // The interpolated force per axle is divided by master cylinder area to get line
            // pressure. That pressure times the summed caliper piston areas gives clamp force.
            double btpFront = Interpolator.interpolate(CalcInput.BRAKEMCPROPFRONT, btBoosterArea, 100.0d);
            double btpRear = Interpolator.interpolate(CalcInput.BRAKEMCPROPREAR, btBoosterArea, 100.0d);
            double mcFrontArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEMCDIAMETERFRONT));
            double mcRearArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEMCDIAMETERREAR));
            double bttDiam1mmBase = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF1));
            double bttDiam2mmBase = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF2));
            double bttDiam3mmBase = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF3));
            double bttDiamFrontBase = bttDiam1mmBase + bttDiam2mmBase + bttDiam3mmBase;
            double bttDiam1mRearBase = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR1));
            double bttDiam2mmRearBase = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR2));
            double bttDiam3mmRearBase = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR3));
            double bttDiamRearBase = bttDiam1mRearBase + bttDiam2mmRearBase + bttDiam3mmRearBase;
            // Pad coefficient times clamp force gives friction force at the rotor. Rotor radius
            // then turns it into torque.
            double discBrakeForceFront = LoanCalculator.getValue(CalcInput.BRAKEPADCOEFFICIENT) * (btpFront / mcFrontArea * bttDiamFrontBase);
            double discBrakeForceRear = LoanCalculator.getValue(CalcInput.BRAKEPADCOEFFICIENT) * (btpRear / mcRearArea * bttDiamRearBase);
            double disBrakeTorqueF = LoanCalculator.getValue(CalcInput.BRAKEROTORRADIUSFT) * discBrakeForceFront;
            double disBrakeTorqueR = LoanCalculator.getValue(CalcInput.BRAKEROTORRADIUSRR) * discBrakeForceRear;
            double tireRadiusFront = LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT) / 2.0d;
            double tireRadiusRear = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR) / 2.0d;
            // Dividing rotor torque by tire radius moves the force to the tire contact patch.
            double frontTireForce = disBrakeTorqueF / tireRadiusFront;
            double rearTireForce = disBrakeTorqueR / tireRadiusRear;
            // Each axle force is counted twice, once per wheel on that axle.
            double totalTireForce = frontTireForce + frontTireForce + rearTireForce + rearTireForce;
            double conversionFactor = metric ? 0.4535924d : 1.0d;
            addEntry(0, pedalForce, frontTireForce * conversionFactor);
            double rearConversionFactor = metric ? 0.4535924d : 1.0d;
            addEntry(1, pedalForce, rearTireForce * rearConversionFactor);
            double totalConversionFactor = metric ? 0.4535924d : 1.0d;
            addEntry(2, pedalForce, totalTireForce * totalConversionFactor);
            i += 490.0d;
        }
        StringBuilder builderFront = new StringBuilder("Front braking force ");
        builderFront.append(metric ? "(kg)" : "(lb)");
        addLineDataSet(builderFront.toString());
        StringBuilder builderRear = new StringBuilder("Rear braking force ");
        builderRear.append(metric ? "(kg)" : "(lb)");
        addLineDataSet(builderRear.toString());
        StringBuilder builderTotal = new StringBuilder("Total braking force ");
        builderTotal.append(metric ? "(kg)" : "(lb)");
        addLineDataSet(builderTotal.toString());
        StringBuilder builderPedal = new StringBuilder("Pedal pressure ");
        builderPedal.append(metric ? "(kg)" : "(lb)");
        titleView.setText(builderPedal.toString());
        BarLineChartBase chart = this.lineChart;
        chart.getAxisLeft().setAxisMinimum(0.0f);
    }

    public final void plotRemainingCharge() {
        double eff2ml = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new CalcOutputs();
        double usableCapacity = VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0d, true)) * batteryCapacity;
        double startingCharge = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        // Two points make a straight line: the starting charge at distance 0, and 0 percent at the
        // full range.
        addEntry(0, 0.0d, startingCharge);
        // Example: 80 percent of a 60 kWh usable pack is 48 kWh. Dividing by 25 kWh per 100 gives
        // 1.92, so the range is 192 miles.
        double rangeBase = ((startingCharge / 100.0d) * usableCapacity) / eff2ml;
        double range2ml = rangeBase * 100.0d;
        double rangeSpeed = metric ? 1.609344d : 1.0d;
        double v2 = range2ml * rangeSpeed;
        addEntry(0, v2, 0.0d);
        String str = metric ? "Range (km)" : "Range (miles)";
        titleView.setText(str);
        addLineDataSet("Remaining charge (%)");
    }

    public final void plotNitrousFlow() {
        double oldFlowRate = LoanCalculator.getValue(CalcInput.NITROUSFLOW);
        LoanCalculator.getValue(CalcInput.NITROUSFLOW);
        // Power without nitrous, measured with the flow temporarily set to zero
        LoanCalculator.setValue(CalcInput.NITROUSFLOW, 0.0d);
        // If boostPower throws, the zero flow set above is never restored, because there is no
        // finally block.
        double maxRpm = LoanCalculator.getValue(CalcInput.MAXRPM);
        double increase = model.boostPower(maxRpm);
        // The point at flow 50 is the no-nitrous power plus a fixed constant. It does not depend
        // on the saved flow.
        double flowPower = increase + 1048.2179999999998d;
        // Restoring the saved flow leaves the shared input as it was before the call.
        LoanCalculator.setValue(CalcInput.NITROUSFLOW, oldFlowRate);
        addEntry(0, 0.0d, increase * (metric ? 0.7456999d : 1.0d));
        double powerFactor = metric ? 0.7456999d : 1.0d;
        addEntry(0, 50.0d, flowPower * powerFactor);
        double torqueFactor = metric ? 0.138255d : 1.0d;
        // Torque at MAXRPM is derived from power with the same 5252 relation used in
        // plotPowerTorqueCompression.
        addEntry(1, 0.0d, ((5252.0d * increase) / LoanCalculator.getValue(CalcInput.MAXRPM)) * torqueFactor);
        double torqueFactor2 = metric ? 0.138255d : 1.0d;
        addEntry(1, 50.0d, ((5252.0d * flowPower) / LoanCalculator.getValue(CalcInput.MAXRPM)) * torqueFactor2);
        addLineDataSet(metric ? "Power (kw)" : "Power (hp)");
        addLineDataSet(metric ? "Torque (kg-m)" : "Torque (lb-ft)");
        titleView.setText("nitrous flow (lb/min)");
    }

    public final void plotBrakingSpeed() {
        double maxSpeed = model.topSpeed();
        double i = 0.0d;
        // Speed runs from 0 to topSpeed in 1 mph steps. The x value is converted, but the formulas
        // use mph.
        while (i <= maxSpeed) {
            double speed = metric ? 1.609344d : 1.0d;
            double v2 = i * speed;
            // Reaction distance. The factor 1.47 converts mph to feet per second before scaling by
            // the reaction time.
            double brTime = FormulaUtil.scaleByConstant(CalcInput.REACTIME, i, 1.47d);
            double slopeFactor = unitConverter.getRoadGradeSine() + 1.0d;
            double brTime2 = FormulaUtil.divideByConstant(CalcInput.BRAKINGRATE, 29.938d, slopeFactor, i * i);
            double brTime4 = FormulaUtil.divideByConstant(CalcInput.BRAKINGRATE, 21.955d, slopeFactor, i);
            // Time is multiplied by 100 so it shares an axis with distance.
            addEntry(0, v2, brTime4 * 100.0d);
            double unitFactor = metric ? 0.3048d : 1.0d;
            // Stopping distance is the braking term, which takes speed squared, plus the reaction
            // distance.
            addEntry(1, v2, (brTime2 + brTime) * unitFactor);
            i += 1.0d;
        }
        addLineDataSet("Time (sec x 100)");
        addLineDataSet("Distance " + (metric ? "(m)" : "(ft)"));
        StringBuilder builderSpeed = new StringBuilder("Speed ");
        builderSpeed.append(metric ? "(km/h)" : "(mph)");
        titleView.setText(builderSpeed.toString());
    }

    public final void plotEnergyCost() {
        double distancePerYear = LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double costPerKwh = LoanCalculator.getValue(CalcInput.EVKWHCOST);
        double kwSavedLow = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        // Both efficiency and yearly distance must be positive. Otherwise control falls through to
        // the error below.
        if (!(kwSavedLow <= 0.0d)) {
            if (!(distancePerYear <= 0.0d)) {
                // Efficiency on the x axis spans 0.1 to 5 times the entered value. Cost is kWh per
                // 100 times distance times price, divided by 100. For example, eff 30 gives a low
                // x of 3, and 3*12000*0.15/100 = 54.
                double kwSavedHigh = kwSavedLow * 5.0d;
                double kwSavedLow2 = kwSavedLow * 0.1d;
                double yearlyCostLow = ((kwSavedLow2 * distancePerYear) * costPerKwh) / 100.0d;
                addEntry(0, kwSavedLow2, yearlyCostLow);
                addEntry(0, kwSavedHigh, ((kwSavedHigh * distancePerYear) * costPerKwh) / 100.0d);
                addLineDataSet("Cost/year");
                titleView.setText("kWh/100 miles");
                return;
            }
        }
        String string = context.getString(R.string.err_mismatchedDischarge);
        errorMessage = string;
    }

    public final void plotPowerSpeed() {
        double maxSpeed = model.topSpeed();
        double i = 10.0d;
        while (i <= maxSpeed) {
            // Power grows with the cube of speed over 234. At 234 mph the power equals the weight,
            // so 3000 lb at 117 mph needs 0.125*3000 = 375 hp.
            double speedRatio = i / 234.0d;
            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            double powerLow = speedRatio * speedRatio * speedRatio * weight;
            double powerLow2 = metric ? 0.7456999d : 1.0d;
            addEntry(0, i * (metric ? 1.609344d : 1.0d), powerLow * powerLow2);
            i += 10.0d;
        }
        addLineDataSet("Power " + (metric ? "(kw)" : "(hp)"));
        StringBuilder builderSpeed = new StringBuilder("Speed ");
        builderSpeed.append(metric ? "(km/h)" : "(mph)");
        titleView.setText(builderSpeed.toString());
    }

    public final void plotAdhesionLimit() {
        double frontWeightPlus = LoanCalculator.getValue(CalcInput.WEIGHTFRONT);
        double frontAdhesionBase = LoanCalculator.getValue(CalcInput.BRAKINGWEIGHTXFER);
        // Under braking the front axle gains the transferred weight and the rear loses it.
        double frontMax = frontWeightPlus + frontAdhesionBase;
        double rearMax = LoanCalculator.getValue(CalcInput.WEIGHTREAR) - LoanCalculator.getValue(CalcInput.BRAKINGWEIGHTXFER);
        // Halved to get a per-wheel load for the braking-rate formulas.
        double frontAdhesionBase2 = frontMax / 2.0d;
        double rearAdhesionBase = rearMax / 2.0d;
        double i = 0.1d;
        // The g value steps by 0.01 from 0.1. Floating-point accumulation can leave the final
        // value just below or above 2.0, so the last point may be dropped.
        while (i <= 2.0d) {
            double frontAdhesion = i * frontAdhesionBase2;
            double frontBrake = FormulaUtil.constantOverTimes(CalcInput.BRAKINGFORCEFRONT, frontAdhesion, 100.0d);
            // Braking percent is capped at 100, then multiplied by 10 so it shares the weight
            // axis, with a maximum of 1000.
            double frontBrakeCapped = Math.min(frontBrake, 100.0d);
            double frontBrake2 = i * rearAdhesionBase;
            double rearBrake = FormulaUtil.constantOverTimes(CalcInput.BRAKINGFORCEREAR, frontBrake2, 100.0d);
            double rearBrakeCapped = Math.min(rearBrake, 100.0d);
            addEntry(0, i, frontMax * i * (metric ? 0.4535924d : 1.0d));
            addEntry(1, i, rearMax * i * (metric ? 0.4535924d : 1.0d));
            addEntry(2, i, frontBrakeCapped * 10.0d);
            addEntry(3, i, rearBrakeCapped * 10.0d);
            i += 0.01d;
        }
        addLineDataSet("Front adhesion limit " + (metric ? "(kg)" : "(lb)"));
        addLineDataSet("Rear adhesion limit " + (metric ? "(kg)" : "(lb)"));
        addLineDataSet("Front braking rate (percent X 10)");
        addLineDataSet("Rear braking rate (percent X 10)");
        titleView.setText("Braking rate (traction) (g)");
    }

    public final void plotCostPerKwh() {
        double distancePerYear = LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double costPerKwh = LoanCalculator.getValue(CalcInput.EVKWHCOST);
        double kwSavedLow = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        // Mirrors plotEnergyCost, but price is the x value and efficiency is fixed. Price must be
        // positive, as must distance.
        if (!(costPerKwh <= 0.0d)) {
            if (!(distancePerYear <= 0.0d)) {
                // Price spans 0.1 to 5 times the entered value. For example, 0.15 gives x values
                // of 0.015 and 0.75.
                double kwSavedHigh = costPerKwh * 5.0d;
                double costPerKwhLow = costPerKwh * 0.1d;
                double yearlyCostLow = (kwSavedLow * distancePerYear * costPerKwhLow) / 100.0d;
                addEntry(0, costPerKwhLow, yearlyCostLow);
                addEntry(0, kwSavedHigh, ((kwSavedLow * distancePerYear) * kwSavedHigh) / 100.0d);
                addLineDataSet("Cost/year");
                titleView.setText("Price per kWh");
                return;
            }
        }
        String string = context.getString(R.string.err_mismatchedDischarge);
        errorMessage = string;
    }

    public final void plotTimeToPower() {
        double i = 5.0d;
        while (i <= 20.0d) {
            // Power falls with the cube of time over 5.825. At 5.825 s the power equals the
            // weight, and doubling the time to 11.65 s needs one eighth of that: 375 hp for 3000
            // lb.
            double timeRatio = i / 5.825d;
            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            double powerLow = weight / (timeRatio * timeRatio * timeRatio);
            double powerLow2 = metric ? 0.7456999d : 1.0d;
            addEntry(0, i, powerLow * powerLow2);
            i += 0.2d;
        }
        addLineDataSet("Power " + (metric ? "(kw)" : "(hp)"));
        titleView.setText("Time (sec)");
    }

    public final void plotWeightTransfer2() {
        addEntry(0, 0.0d, 0.0d);
        double xferRate = LoanCalculator.getValue(CalcInput.CGHEIGHT) * 2.0d;
        double wheelbase2 = LoanCalculator.getValue(CalcInput.WHEELBASE);
        // Transfer at 2 g is weight times 2*cgHeight/wheelbase, capped at the whole weight. For
        // example, 3000 lb, cg 20 and wheelbase 100 give 1200 lb. Two points from the origin make
        // a straight line.
        double weightTransfer = LoanCalculator.getValue(CalcInput.WEIGHT) * Math.min(xferRate / wheelbase2, 1.0d);
        double xferRate2 = metric ? 0.4535924d : 1.0d;
        addEntry(0, 2.0d, weightTransfer * xferRate2);
        addLineDataSet("Weight transfer " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Braking rate (g)");
    }

    public final void plotSpeedPower() {
        // The emptiness check reads motorTwo, while the gear, rpm and power values below come from
        // motorOne.
        if (((List) SharedState.motorTwo.items).size() == 0) {
            String string = context.getString(R.string.err_notInDatabase);
            errorMessage = string;
            return;
        }
        double tireDiamF = LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT);
        double tireDiamR = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR);
        VehicleTable motorOne = SharedState.motorOne;
        double gearF = motorOne.primaryGearRatio();
        double gearR = motorOne.secondaryGearRatio();
        int engineF = motorOne.getFrontMaxRpm();
        int engineR = motorOne.getRearMaxRpm();
        // Top wheel speed in mph from tire diameter, rpm and gear ratio with the 336 constant. For
        // example, 26, 6000 rpm and 3.5 give about 132.7 mph.
        double wheelSpeedF = (tireDiamF * engineF) / (336.0d * gearF);
        double wheelSpeedR = (tireDiamR * engineR) / (336.0d * gearR);
        // Tire and gear of the axle with the lower top speed limit the curve
        if (!(wheelSpeedR > wheelSpeedF)) {
            tireDiamF = tireDiamR;
        }
        if (!(wheelSpeedR > wheelSpeedF)) {
            gearF = gearR;
        }
        int engineRpm = wheelSpeedR > wheelSpeedF ? engineF : engineR;
        double mphByWheel = wheelSpeedF;
        // If one axle gives zero, the other axle's speed is used. Otherwise the lower of the two
        // caps the curve.
        if (wheelSpeedF == 0.0d) {
            mphByWheel = wheelSpeedR;
        } else if (wheelSpeedR != 0.0d) {
            mphByWheel = Math.min(wheelSpeedF, wheelSpeedR);
        }
        // Power steps by 10 up to the combined front and rear power.
        double maxHorsepower = motorOne.sumPowerFront() + motorOne.sumPowerRear();
        double power = 10.0d;
        while (power <= maxHorsepower) {
            double speedRatio = metric ? 0.7456999d : 1.0d;
            // Despite its name, kmh holds the power, converted to kW when metric is set. It
            // becomes the x value.
            double kmh = power * speedRatio;
            double mphByEngine = (engineRpm * tireDiamF) / (gearF * 336.0d);
            // Stops once the road load at the geared top speed is below the current power. A
            // larger power could not be reached before the gearing limit.
            if (model.totalRoadLoad(mphByEngine) < power) {
                break;
            }
            // Coarse-to-fine search for the speed at which the road load matches this power
            double mph = 0.0d;
            double mphTry = 0.0d;
            // Each stage overshoots and then backs off with a finer step: 100, 10, 1, then 0.1
            // mph. The step is applied after each evaluation, so mph ends one step past the last
            // speed tried. The mph > 0 checks stop the downward passes at zero.
            while (mphTry < power) {
                mphTry = model.totalRoadLoad(mph);
                mph += 100.0d;
            }
            while (mphTry > power && mph > 0.0d) {
                mphTry = model.totalRoadLoad(mph);
                mph -= 10.0d;
            }
            while (mphTry < power) {
                mphTry = model.totalRoadLoad(mph);
                mph += 1.0d;
            }
            while (mphTry > power && mph > 0.0d) {
                mphTry = model.totalRoadLoad(mph);
                mph -= 0.1d;
            }
            // The found speed is capped by the wheel-limited top speed from both axles.
            double mphFinal = Math.min(mph, mphByWheel);
            double speed = metric ? 1.609344d : 1.0d;
            addEntry(0, kmh, mphFinal * speed);
            power += 10.0d;
        }
        addLineDataSet("Speed " + (metric ? "(km/h)" : "(mph)"));
        titleView.setText("Power " + (metric ? "(kw)" : "(hp)"));
    }

    // ---- from ChartBuilder2.7.java ----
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
    /*
     * Holds one graph's configuration in final fields and rebuilds its chart data on every updateChart
     * call; the entry and data-set lists for the current kind are replaced at the start of each call,
     * so points from an earlier call are not carried over.
     */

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
        BarChart barChart = this.barChart;
        LineChart lineChart = this.lineChart;
        Context context = this.context;
        VehicleTable model = this.model;
        TextView titleView = this.titleView;
        boolean metric = this.metric;
        // Graph 173 reads the chosen unit under this name.
        int unitIndex = this.chartType;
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
                CalcReports perm = SharedState.gearRatios;
                Collections.sort((ArrayList) perm.primary, (Comparator) perm.tertiary);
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
                ColumnSeries tb = SharedState.weightTable;
                // An empty weight table shows a string resource instead of five empty series.
                if (((ArrayList) tb.rows).size() == 0) {
                    this.errorMessage = context.getString(2131886237);
                    break;
                }
                // Each row gives one x value (rpm) and five y values; the model is asked for
                // fuelFlowRate and airFlowRate at that row's boost and rpm.
                int pts = ((ArrayList) tb.rows).size();
                for (int pt = 0; pt < pts; pt++) {
                    ColumnSeries tb2 = SharedState.weightTable;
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
                    // temperature equals the compressor outlet temperature and dpercent is 0.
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
                    // Share of the compressor outlet temperature that the intercooler removes, both
                    // in °F: 200 °F reduced by 60 to 140 °F gives 30.
                    double dpercent = dtr / dtres * 100.0;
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
                if (!callerConfig.isStrategyValid()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                // The lap history is read only after calculateStrategy has run on the shared config.
                callerConfig.calculateStrategy();
                // Plotting starts at the lap after STRATLAPSCOMPLETED. The outer check keeps the
                // do-while from starting past the last lap, and lap2++ != laps compares before
                // incrementing, so with 2 laps completed and 5 in history laps 3, 4 and 5 are
                // plotted.
                int lap2 = LoanCalculator.getIntValue(CalcInput.STRATLAPSCOMPLETED) + 1;
                int laps = SharedInstances.instance.items.size();
                if (lap2 <= laps) {
                    do {
                        LapRecord entry = SharedInstances.instance.getLap(lap2);
                        if (entry != null) {
                            double dlap = lap2;
                            addEntry(0, dlap, entry.lapTime);
                            // Race time is divided by 100 and metric fuel is multiplied by
                            // 3.7854118 liters per gallon to match the legend; laps for which
                            // lapAt returns null are skipped.
                            addEntry(1, dlap, entry.timeEnd / 100.0);
                            addEntry(2, dlap, entry.fuelEnd * (metric ? 3.7854118 : 1.0));
                            addEntry(3, dlap, entry.lapsOfFuelEnd);
                            addEntry(4, dlap, entry.lapsRemaining);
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
                if (!callerConfig5.isStrategyValid()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                callerConfig5.calculateStrategy();
                int lap3 = LoanCalculator.getIntValue(CalcInput.STRATLAPSCOMPLETED) + 1;
                int laps = SharedInstances.instance.items.size();
                int stint = 0;
                int stintLaps;
                // one bar per stint, each as long as the laps driven before the next stop
                for (; lap3 <= laps; lap3 += stintLaps) {
                    // Each stint bar spans (the stint end lap - lap3) + 1 laps, and the next stint starts
                    // right after it. The loop advances only while that difference is zero or
                    // more. With 9 laps, returns of 3 at lap 1 and 4 at lap 5 give bars of 4 and 5
                    // at x 0 and 1.
                    stintLaps = (SharedInstances.instance.getEndingLap(lap3) - lap3) + 1;
                    addBarEntry(0, stint, stintLaps);
                    stint++;
                }
                addBarDataSet("");
                // These axis and legend settings go on barChart before setData is called at the
                // end of updateChart; x values here are stint numbers counted from 0.
                barChart.getAxisLeft().setAxisMinimum(0.0f);
                barChart.getXAxis().setDrawLabels(false);
                barChart.getXAxis().setDrawGridLines(false);
                barChart.getLegend().setEnabled(false);
                titleView.setText("Laps");
                break;
            }
            case 167: {
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig callerConfig2 = AppConfig.fallbackInstance;
                if (!callerConfig2.isStrategyValid()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                callerConfig2.calculateStrategy();
                int laps = SharedInstances.instance.items.size();
                // The lap loop runs from 1 to laps - 1, so the last lap in history is never
                // checked; only records with pitStop set produce a bar at their lap number.
                for (int lap4 = 1; lap4 < laps; lap4++) {
                    LapRecord entry = SharedInstances.instance.getLapByNumber(lap4);
                    if (entry != null && entry.pitIn) {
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
                barChart.getAxisLeft().setAxisMinimum(0.0f);
                barChart.getXAxis().setAxisMinimum(0.0f);
                barChart.getXAxis().setAxisMaximum(SharedInstances.instance.items.size());
                addBarDataSet("Time (seconds)");
                titleView.setText("Lap");
                break;
            }
            case 168: {
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig callerConfig3 = AppConfig.fallbackInstance;
                if (!callerConfig3.isStrategyValid()) {
                    this.errorMessage = context.getString(2131886241);
                    break;
                }
                callerConfig3.calculateStrategy();
                int laps = SharedInstances.instance.items.size();
                for (int lap5 = 1; lap5 < laps; lap5++) {
                    LapRecord entry = SharedInstances.instance.getLapByNumber(lap5);
                    if (entry != null && entry.pitIn) {
                        // Same steps as graph 167, but the bar height is fuelAdded, multiplied by
                        // 3.7854118 for liters when metric.
                        addBarEntry(0, lap5, entry.fuelAdded * (metric ? 3.7854118 : 1.0));
                    }
                }
                if (((ArrayList) this.barEntries.get(0)).isEmpty()) {
                    this.errorMessage = "No stops";
                    break;
                }
                barChart.getAxisLeft().setAxisMinimum(0.0f);
                barChart.getXAxis().setAxisMinimum(0.0f);
                barChart.getXAxis().setAxisMaximum(SharedInstances.instance.items.size());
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
                lineChart.getXAxis().setAxisMaximum(360.0f);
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
                lineChart.getXAxis().setAxisMaximum(360.0f);
                lineChart.getAxisLeft().setAxisMinimum(-60.0f);
                lineChart.getAxisLeft().setAxisMaximum(60.0f);
                titleView.setText("Angle (degrees)");
                break;
            case 171: {
                // Fewer than one entry in SharedState.reverseMotor shows a string resource;
                // otherwise points are numbered from 1.
                int points = ((ArrayList) SharedState.reverseMotor.items).size();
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
                lineChart.getLegend().setEnabled(false);
                lineChart.getXAxis().setEnabled(false);
                lineChart.getAxisLeft().setAxisMinimum((float) dmin);
                break;
            }
            case 172: {
                // Bar version of graph 171, with the same numbering from 1 and the same dmin rule.
                int points = ((ArrayList) SharedState.reverseMotor.items).size();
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
                barChart.getLegend().setEnabled(false);
                barChart.getXAxis().setEnabled(false);
                barChart.getAxisLeft().setAxisMinimum((float) dmin);
                break;
            }
            case 173: {
                // Graph 173 plots the other units of one conversion group against the chosen unit;
                // this.title selects the group, and the preferences decide which units are shown.
                SharedPreferences sap = PreferenceManager.getDefaultSharedPreferences(context);
                UnitCategory unitgroup = new Conversions(context).getConversion(this.title);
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
                    // convert receives the sample and unitIndex, and each item's converted amount
                    // (factor) is then read as the y value for that unit.
                    unitgroup.convert(dlower, unitIndex);
                    int series = 0;
                    // Only units other than unitIndex whose "Conversion <group title> <unit name>
                    // graph" preference is true get a series, numbered in order and capped at
                    // seriesCount; the preference defaults to false.
                    for (int i14 = 0; i14 < unitgroup.items.size() && series < seriesCount; i14++) {
                        String str6 = unitgroup.getItem(i14).unit;
                        boolean shown = sap.getBoolean("Conversion " + unitgroup.title + " " + str6 + " graph", false);
                        if (i14 != unitIndex && shown) {
                            addEntry(series, dlower, unitgroup.getItem(i14).factor);
                            series++;
                        }
                    }
                }
                // The label loop repeats the same filter and cap, so each label lands on the
                // series index its entries used.
                int series = 0;
                for (int i15 = 0; i15 < unitgroup.items.size() && series < seriesCount; i15++) {
                    String str6 = unitgroup.getItem(i15).unit;
                    boolean shown = sap.getBoolean("Conversion " + unitgroup.title + " " + str6 + " graph", false);
                    if (i15 != unitIndex && shown) {
                        addLineDataSet(unitgroup.getItem(i15).unit);
                        series++;
                    }
                }
                // When no unit is selected, no series exists and a string resource is shown
                // instead.
                if (series == 0) {
                    this.errorMessage = context.getString(2131886237);
                    break;
                }
                titleView.setText(unitgroup.getItem(unitIndex).unit);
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
                subtitleView.setText(((LineDataSet) this.lineDataSets.get(0)).getLabel());
                lineChart.getLegend().setEnabled(false);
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
        ScatterChart scatterChart = this.scatterChart;
        // Each kind receives only its own data-set list; the tire bar graphs then pass 0.6 or 0.4
        // to barChart.i.
        if (i16 == 0) {
            lineChart.setData(new LineData(this.lineDataSets));
        } else if (i16 == 1) {
            barChart.setData(new BarData(this.barDataSets));
            if (kind == GraphId.GRAPH_TIRETEMPS_BAR1 || kind == GraphId.GRAPH_TIRETREAD_BAR1) {
                barChart.getBarData().setBarWidth(0.6f);
            }
            if (kind == GraphId.GRAPH_TIRETEMPS_BAR2 || kind == GraphId.GRAPH_TIRETREAD_BAR2) {
                barChart.getBarData().setBarWidth(0.4f);
            }
        } else if (i16 == 2) {
            scatterChart.setData(new ScatterData(this.scatterDataSets));
        }
        // The accent colour goes to both texts and to the axes and legend of the chart matching
        // chartKind; only the line chart also gets borders, with a resource colour and width 0.3.
        int accentColor = this.accentColor;
        titleView.setTextColor(accentColor);
        subtitleView.setTextColor(accentColor);
        int i71 = chartKind.ordinal();
        if (i71 == 0) {
            lineChart.getXAxis().setTextColor(accentColor);
            lineChart.getAxisLeft().setTextColor(accentColor);
            lineChart.getAxisRight().setTextColor(accentColor);
            lineChart.getLegend().setTextColor(accentColor);
            lineChart.setDrawBorders(true);
            lineChart.setBorderColor(ContextCompat.getColor(context, 2131100446));
            lineChart.setBorderWidth(0.3f);
        } else if (i71 == 1) {
            barChart.getXAxis().setTextColor(accentColor);
            barChart.getAxisLeft().setTextColor(accentColor);
            barChart.getAxisRight().setTextColor(accentColor);
            barChart.getLegend().setTextColor(accentColor);
        } else if (i71 == 2) {
            scatterChart.getXAxis().setTextColor(accentColor);
            scatterChart.getAxisLeft().setTextColor(accentColor);
            scatterChart.getAxisRight().setTextColor(accentColor);
            scatterChart.getLegend().setTextColor(accentColor);
        }
    }
    
    /* lift */
    // ---- from ChartBuilder2.8.java ----
    /*
     * Builds the data for a set of engine, fuel, suspension and gearing charts from values in
     * ParamStore.engine and SharedState, multiplying by unit conversion factors when the metric flag
     * is set. Each build method fills numbered series through addEntry or addBarEntry, then names
     * those series in index order through addLineDataSet, addBarDataSet, addScatterDataSet or
     * addCircleLineSet, and writes axis text into titleView and subtitleView. When the inputs can't
     * make a chart, a method sets errorMessage and returns before any data set is added, so callers
     * should check errorMessage after a build. The instant-center builder temporarily overwrites eight
     * stored geometry inputs and puts them back when it is done.
     */
    /*
     * Holds the chart state that all build methods share; entry lists and chart references are public
     * mutable fields that each builder fills, while the final fields fix units, context and views for
     * the life of the object.
     */

    public final void buildLiftChart() {
        // x is crank angle in degrees, run from 0 to 720 in steps of 2, which gives 361 points per
        // series over two full turns.
        int x = 0;
        // scaler turns inches into millimetres (25.4) in metric mode; scaler1 and scaler2 enlarge
        // velocity by 10 and acceleration by 100 so they share the lift axis, matching the X 10
        // and X 100 legends.
        double
            scaler = (metric ? 25.4 : 1),
            scaler1 = 10.0,
            scaler2 = 100.0;
        
        CamTimingRenderer lift = new CamTimingRenderer(null);
        
        // calc value at each 2-degree increment
        while (x <= 720) {
            addEntry(0, x, scaler * lift.exhaustLift(x));
            addEntry(1, x, scaler * lift.intakeLift(x));
            addEntry(2, x, scaler * (scaler1 * lift.exhaustLiftStep(x)));
            addEntry(3, x, scaler * (scaler1 * lift.intakeLiftStep(x)));
            // Acceleration is a backward difference of the step function over 5 degrees divided by
            // 5; below x = 5 the earlier sample would be a negative angle, so 0 is used. Example:
            // step values 0.30 at 40 and 0.25 at 35 give (0.05 / 5) * 100 = 1.0 before unit
            // scaling.
            addEntry(4, x, scaler * (scaler2 * (x < 5 ? 0 : (lift.exhaustLiftStep(x) - lift.exhaustLiftStep(x - 5)) / 5.0)));
            addEntry(5, x, scaler * (scaler2 * (x < 5 ? 0 : (lift.intakeLiftStep(x) - lift.intakeLiftStep(x - 5)) / 5.0)));
            x += 2;
        }
        
        // load data
        addLineDataSet(metric ? "Exh. lift (mm)" : "Exh. lift (in)");
        addLineDataSet(metric ? "Int. lift (mm)" : "Int. lift (in)");
        addLineDataSet(metric ? "Exh. velocity (mm/deg X 10)" : "Exh. velocity (in/deg X 10)");
        addLineDataSet(metric ? "Int. velocity (mm/deg X 10)" : "Int. velocity (in/deg X 10)");
        addLineDataSet(metric ? "Exh. accel. (mm/deg² X 100)" : "Exh. accel. (in/deg² X 100)");
        addLineDataSet(metric ? "Int. accel. (mm/deg² X 100)" : "Int. accel. (in/deg² X 100)");
        
        configureAxis(true);
    }
    
    /* torque */
    public final void buildTorqueChart() {
        // An empty entry list leaves nothing to plot, so a string resource is stored as the error
        // and no data set is created.
        if (((List) SharedState.motorTwo.items).size() == 0) {
            errorMessage = context.getString(2131886237);
            return;
        }
        for (int x = 0; x < ((List) SharedState.motorTwo.items).size(); x++) {
            // x is the stored rpm value, times 1.609344 in metric mode, and y the torque times
            // 0.138255, which turns lb-ft into kg-m; 300 lb-ft becomes about 41.5.
            addEntry(0,
                (metric ? 1.609344 : 1) * SharedState.motorTwo.getRpm(x),
                (metric ? 0.138255 : 1) * SharedState.motorTwo.getTorque(x));
        }
        
        addCircleLineSet("Torque " + (metric ? "(kg-m)" : "(lb-ft)"), 1.5f);
        
        /* set y axis limits */
        YAxis axis = lineChart.getAxisLeft();
        axis.setAxisMinimum(SharedState.motorTwo.roundedMinRpm());
        axis.setAxisMaximum(SharedState.motorTwo.roundedMaxRpm());
        
        titleView.setText(metric ? "Speed (km/h)" : "Speed (mph)");
    }
    
    /* mpg city */
    public final void buildCityMpgChart() {
        // All five inputs are read from the shared store at build time, so the chart reflects
        // whatever values are stored when the method runs.
        double
            start = ParamStore.engine.getValue(CalcInput.FUELVOLUMESTARTING),
            end   = ParamStore.engine.getValue(CalcInput.FUELVOLUMEENDING),
            hwy   = ParamStore.engine.getValue(CalcInput.EVPCTHWY),
            city  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONCITY),
            highway  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONHWY),
            range = 0;
        
        // At least one unit of fuel must have been used; a smaller difference, including an ending
        // volume above the starting one, stops the build with an error.
        if (start - end < 1) {
            errorMessage = "Invalid fuel volumes";
            return;
        }
        
        /* range at half and at double the city consumption, highway share unchanged */
        double
            cityShare = (100 - hwy) / 100,
            halfCity = city / 2,
            highwayPart = highway * (hwy / 100),
            doubleCity = city * 2;
        // Range is the weighted consumption times the fuel used. With hwy 40, city 20, highway 30
        // and 10 units used: halfCity is 10, cityShare 0.6 and highwayPart 12, so range = (6 + 12)
        // * 10 = 180.
        range = (halfCity * cityShare + highwayPart) * (start - end);
        addEntry(0, range * (metric ? 1.609344 : 1), halfCity);
        // The second point uses the doubled city figure: in the same example (0.6 * 40 + 12) * 10
        // = 360, so the line runs from half to double the city value, with x in miles or, times
        // 1.609344, in km.
        addEntry(0, (cityShare * doubleCity + highwayPart) * (start - end) * (metric ? 1.609344 : 1), doubleCity);
        
        titleView.setText(metric ? "Range (km)" : "Range (miles)");
        String legend = metric ? "MPG city" : "MPG city";
        addLineDataSet(legend);
    }
    
    /**
     * Plots cam lift and valve lift over 0 to 720 degrees in 2-degree steps, where valve lift is
     * cam lift times the stored rocker ratio.
     */
    public final void buildCamLiftChart() {
        int x = 0;
        double scaler = (metric ? 25.4 : 1);
        
        CamTimingRenderer lift = new CamTimingRenderer(null);
        
        // calc value at each 2-degree increment
        while (x <= 720) {
            addEntry(0, x, scaler * lift.exhaustLift(x));
            addEntry(1, x, scaler * lift.intakeLift(x));
            // The rocker ratio is read on every iteration; with a ratio of 1.5 and 0.300 in of cam
            // lift the valve series gets 0.450 in, and in metric mode 0.300 in first becomes 7.62
            // mm, giving 11.43 mm.
            addEntry(2, x, ParamStore.engine.getValue(CalcInput.ROCKERRATIO)
                * (scaler * lift.exhaustLift(x)));
            addEntry(3, x, ParamStore.engine.getValue(CalcInput.ROCKERRATIO)
                * (scaler * lift.intakeLift(x)));
            x += 2;
        }
        
        // load data
        addLineDataSet(metric ? "Exhaust cam lift (mm)"
            : "Exhaust cam lift (inches)");
        addLineDataSet(metric ? "Intake cam lift (mm)"
            : "Intake cam lift (inches)");
        addLineDataSet(metric ? "Exhaust valve lift (mm)"
            : "Exhaust valve lift (inches)");
        addLineDataSet(metric ? "Intake valve lift (mm)"
            : "Intake valve lift (inches)");
        
        configureAxis(true);
    }
    
    /* port volume */
    public final void buildPortVolumeChart() {
        // Each volume is cross-section area times length; the port, header and collector volumes
        // are also multiplied by the cylinder count, and 16.387064 turns cubic inches into cc.
        double
            totalExhaustPort = 0,
            totalHeader = 0,
            totalCollector = 0,
            totalExhaust = 0,
            scaler = (metric ? 16.387064 : 1),
            numCylinders = ParamStore.engine.getValue(CalcInput.CYLINDERS),
            areaPort = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.EXHAUSTPORTDIAMETER)),
            areaHeader = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.HEADERDIAMETER)),
            areaCollector = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.COLLECTORDIAMETER)),
            areaExhaust = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.EXHAUSTDIAMETER));
        
        // Example: an area of 2 sq in, a length of 4 in and 8 cylinders give 64 ci, or about
        // 1048.8 cc in metric mode.
        totalExhaustPort = areaPort
            * ParamStore.engine.getValue(CalcInput.EXHAUSTPORTLENGTH)
            * numCylinders * scaler;
        totalHeader = areaHeader
            * ParamStore.engine.getValue(CalcInput.HEADERLENGTH)
            * numCylinders * scaler;
        totalCollector = areaCollector
            * ParamStore.engine.getValue(CalcInput.COLLECTORLENGTH)
            * numCylinders * scaler;
        // The tube volume goes through FormulaUtil.scaleByConstant with the EXHAUSTCOUNT key
        // instead of being multiplied by the cylinder count.
        totalExhaust = FormulaUtil.scaleByConstant(
                    CalcInput.EXHAUSTCOUNT,
                    areaExhaust * ParamStore.engine.getValue(CalcInput.EXHAUSTLENGTH),
                    scaler);
        
        String extension = " " + (metric ? "(cc)" : "(ci)");
        // Each volume goes into its own bar series, index 0 to 3, paired with positions 1 to 4;
        // the four data sets below are named in that same order.
        addBarEntry(0, 1, totalExhaustPort);
        addBarEntry(1, 2, totalHeader);
        addBarEntry(2, 3, totalCollector);
        addBarEntry(3, 4, totalExhaust);
        
        addBarDataSet("Port volume" + extension);
        addBarDataSet("Header volume" + extension);
        addBarDataSet("Collector volume" + extension);
        addBarDataSet("Tube volume" + extension);
    }
    
    /* mpg highway */
    public final void buildHighwayMpgChart() {
        double
            start = ParamStore.engine.getValue(CalcInput.FUELVOLUMESTARTING),
            end   = ParamStore.engine.getValue(CalcInput.FUELVOLUMEENDING),
            hwy   = ParamStore.engine.getValue(CalcInput.EVPCTHWY),
            city  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONCITY),
            highway  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONHWY),
            range = 0;
        
        // Same guard as the city chart: less than one unit of fuel used stops the build with an
        // error.
        if (start - end < 1) {
            errorMessage = "Invalid fuel volumes";
            return;
        }
        
        /* range at half and at double the highway consumption, city share unchanged */
        double
            highwayShare = hwy / 100,
            cityPart = city * ((100 - hwy) / 100),
            halfHighway = highway / 2,
            doubleHighway = highway * 2;
        // With hwy 40, city 20, highway 30 and 10 units used: highwayShare is 0.4, cityPart 12 and
        // halfHighway 15, so range = (6 + 12) * 10 = 180, and the doubled point gives (0.4 * 60 +
        // 12) * 10 = 360.
        range = (halfHighway * highwayShare + cityPart) * (start - end);
        addEntry(0, range * (metric ? 1.609344 : 1), halfHighway);
        addEntry(0, (highwayShare * doubleHighway + cityPart) * (start - end) * (metric ? 1.609344 : 1), doubleHighway);
        
        titleView.setText(metric ? "Range (km)" : "Range (miles)");
        String legend = metric ? "MPG highway" : "MPG highway";
        addLineDataSet(legend);
    }
    
    /* lifted weight effect */
    public final void buildLiftedWeightChart() {
        // x runs from 1 to 300 in steps of 1; in metric mode scaler2 (0.4535924) scales x and
        // scaler1 (2.54) scales y.
        double
            y,
            scaler1 = (metric ? 2.54 : 1),
            scaler2 = (metric ? 0.4535924 : 1),
            x = 1.0;
        
        while (x <= 300.0) {
            // Math.max clamps the interpolated value at 0 so Math.sqrt never gets a negative
            // argument; the result is divided by weight times lift height, so a zero in either
            // input produces infinite or NaN points.
            y = FormulaUtil.scaleByConstant(
                                CalcInput.WHEELBASE,
                                Math.sqrt(Math.max(Interpolator.interpolate(
                                                CalcInput.LIFTHEIGHT,
                                                x,
                                                ParamStore.engine.getValue(CalcInput.WHEELBASE)
                                                * ParamStore.engine.getValue(CalcInput.WHEELBASE)), 0)),
                                x)
                / (ParamStore.engine.getValue(CalcInput.WEIGHT)
                * ParamStore.engine.getValue(CalcInput.LIFTHEIGHT));
            addEntry(0, scaler2 * x, scaler1 * y);
            x += 1.0;
        }
        
        addLineDataSet("Center Y " + (metric ? "(mm)" : "(in)"));
        titleView.setText("Lifted weight " + (metric ? "(kg)" : "(lb)"));
    }
    
    public final void buildAirFlowChart() {
        // In metric mode multiplier1 turns cubic feet into litres (28.316866) and multiplier2
        // turns pounds into grams (453.5924); otherwise multiplier2 is 10, matching the X 10
        // legend.
        double
            multiplier1 = (metric ? 28.316866 : 1),
            multiplier2 = (metric ? 453.5924 : 10);
        
        /* use all available rpm values */
        for (double rpm = 0; rpm <= ParamStore.engine.getValue(CalcInput.MAXRPM); rpm += ParamStore.engine.getValue(CalcInput.MAXRPM)) {
            // Because the step equals MAXRPM, a positive MAXRPM yields points at 0 and at MAXRPM
            // only.
            addEntry(0, rpm,
                multiplier1 * model.fuelFlowRate(ParamStore.engine.getValue(CalcInput.TURBOMAXBOOST), rpm));
            addEntry(1, rpm, multiplier2 * model.powerFromDisplacement(rpm));
        }
        
        // load data
        addLineDataSet(metric ? "Air flow (l/min)" : "Air flow (cf/min)");
        addLineDataSet(metric ? "Fuel flow (g/hr)" : "Fuel flow (lb/hr X 10)");
        
        titleView.setText("Engine speed (rpm)");
    }
    
    /* remaining fuel */
    public final void buildRemainingFuelChart() {
        double
            start = ParamStore.engine.getValue(CalcInput.FUELVOLUMESTARTING),
            hwy   = ParamStore.engine.getValue(CalcInput.EVPCTHWY),
            city  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONCITY),
            highway  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONHWY),
            range = 0;
        
        /* range from combining altered proportion of each type */
        range = (city * ((100 - hwy) / 100) + (highway * (hwy / 100))) * start;
        // The line has two points, a full tank at distance 0 and an empty tank at the full range.
        // With city 20, highway 30, hwy 40 and 15 units, range = (12 + 12) * 15 = 360 miles, which
        // plots as about 579.4 km against 56.8 litres in metric mode.
        addEntry(0, 0, (metric ? 3.7854118 : 1) * start);
        addEntry(0, (metric ? 1.609344 : 1) * range, 0);
        
        titleView.setText("Range " + (metric ? "(km)" : "(miles)"));
        String legend = "Remaining fuel "
            + (metric ? "(liters)" : "(gallons)");
        addLineDataSet(legend);
    }
    
    /* wheelbase */
    public final void buildWheelbaseChart() {
        // x runs from 10 to 300 in steps of 1, giving 291 points per series, and scaler multiplies
        // both axes.
        double
            rear,
            front,
            scaler = (metric ? 2.54 : 1),
            x = 10.0;
        
        // 2.54cm = 1 inch ( 1 inch value if non-metric )
        while (x <= 300.0) {
            // rear comes from FormulaUtil.ratioTimesConstant applied to the stored rear weight and
            // the current x.
            rear = FormulaUtil.ratioTimesConstant(
                CalcInput.WEIGHT,
                ParamStore.engine.getValue(CalcInput.WEIGHTREAR),
                x);
            // Like the lifted-weight chart, the interpolated value is clamped at 0 before
            // Math.sqrt, then multiplied by x and the stored lift weight before
            // FormulaUtil.quotientByConstant is applied.
            front = FormulaUtil.quotientByConstant(
                    CalcInput.WEIGHT,
                    ParamStore.engine.getValue(CalcInput.LIFTHEIGHT),
                                Math.sqrt(Math.max(Interpolator.interpolate(
                                    CalcInput.LIFTHEIGHT,
                    ParamStore.engine.getValue(CalcInput.LIFTHEIGHT),
                                    x * x), 0)) * x
                            * ParamStore.engine.getValue(CalcInput.LIFTWEIGHT));
            addEntry(0, scaler * x, scaler * rear);
            addEntry(1, scaler * x, scaler * front);
            x += 1.0;
        }
        
        // load data
        addLineDataSet("Center X " + (metric ? "(mm)" : "(in)"));
        addLineDataSet("Center Y " + (metric ? "(mm)" : "(in)"));
        
        titleView.setText("Wheelbase " + (metric ? "(cm)" : "(in)"));
    }
    
    /* instant center */
    public final void buildInstantCenterChart() {
        // Sweeps every combination of stored mounting holes, writes each one into the shared
        // store, and plots slope against intercept for each layout that passes checkLayout.
        SteeringGeometry2 sg = new SteeringGeometry2(context);
        // The eight current coordinates are saved so the selected layout can be recognised during
        // the sweep and restored afterwards.
        double
            original_urx = ParamStore.engine.getValue(CalcInput.SG4LURX),
            original_ufx = ParamStore.engine.getValue(CalcInput.SG4LUFX),
            original_lrx = ParamStore.engine.getValue(CalcInput.SG4LLRX),
            original_lfx = ParamStore.engine.getValue(CalcInput.SG4LLFX),
            original_ury = ParamStore.engine.getValue(CalcInput.SG4LURY),
            original_ufy = ParamStore.engine.getValue(CalcInput.SG4LUFY),
            original_lry = ParamStore.engine.getValue(CalcInput.SG4LLRY),
            original_lfy = ParamStore.engine.getValue(CalcInput.SG4LLFY);
        
        /* run through the grid of values with the available combinations */
        for (int u_rear = SharedState.auxMotor.countType(0) - 1;
                -1 < u_rear; u_rear--) {
            // Every combination of one hole from each of the types 0 to 3 is tried, counting down
            // to index 0; with 3, 2, 4 and 2 holes of each type that is 48 layouts, and if any
            // type has no holes the body never runs.
            for (int u_front = SharedState.auxMotor.countType(1) - 1;
                    -1 < u_front; u_front--) {
                for (int l_rear = SharedState.auxMotor.countType(2) - 1;
                        -1 < l_rear; l_rear--) {
                    for (int l_front = SharedState.auxMotor.countType(3) - 1;
                            -1 < l_front; l_front--) {
                        
                        // A hole's amount goes into the X input and its price into the Y input,
                        // overwriting the shared stored values for each candidate.
                        ParamStore.engine.setValue(CalcInput.SG4LURX, SharedState.auxMotor.getAmountFor(0, u_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LUFX, SharedState.auxMotor.getAmountFor(1, u_front));
                        ParamStore.engine.setValue(CalcInput.SG4LLRX, SharedState.auxMotor.getAmountFor(2, l_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LLFX, SharedState.auxMotor.getAmountFor(3, l_front));
                        
                        ParamStore.engine.setValue(CalcInput.SG4LURY, SharedState.auxMotor.getPriceFor(0, u_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LUFY, SharedState.auxMotor.getPriceFor(1, u_front));
                        ParamStore.engine.setValue(CalcInput.SG4LLRY, SharedState.auxMotor.getPriceFor(2, l_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LLFY, SharedState.auxMotor.getPriceFor(3, l_front));
                        
                        // Layouts rejected by checkLayout add no point; for accepted ones,
                        // updateGeometry is called before slope and intercept are read.
                        if (sg.checkLayout()) {
                            sg.updateGeometry();
                            /* add to chart series */
                            double x = sg.slope;
                            double y = sg.intercept;
                            
                            /* add as current calculated value */
                            if ((original_urx == ParamStore.engine.getValue(CalcInput.SG4LURX))
                                    && (original_ufx == ParamStore.engine.getValue(CalcInput.SG4LUFX))
                                    && (original_lrx == ParamStore.engine.getValue(CalcInput.SG4LLRX))
                                    && (original_lfx == ParamStore.engine.getValue(CalcInput.SG4LLFX))
                                    && (original_ury == ParamStore.engine.getValue(CalcInput.SG4LURY))
                                    && (original_ufy == ParamStore.engine.getValue(CalcInput.SG4LUFY))
                                    && (original_lry == ParamStore.engine.getValue(CalcInput.SG4LLRY))
                                    && (original_lfy == ParamStore.engine.getValue(CalcInput.SG4LLFY))) {
                                // Only a combination whose eight values exactly equal the saved
                                // ones goes to series 0; every other accepted layout goes to
                                // series 1, so series 0 holds several points if duplicate holes
                                // repeat the saved layout.
                                addEntry(0, x, y);
                            } else {
                                // add as other possible value
                                addEntry(1, x, y);
                            }
                            
                        }
                    }
                }
            }
        }
        /* put the original values back */
        ParamStore.engine.setValue(CalcInput.SG4LURX, original_urx);
        // Without these restores the last combination tried, index 0 of each type, would remain in
        // ParamStore.
        ParamStore.engine.setValue(CalcInput.SG4LUFX, original_ufx);
        ParamStore.engine.setValue(CalcInput.SG4LLRX, original_lrx);
        ParamStore.engine.setValue(CalcInput.SG4LLFX, original_lfx);
        ParamStore.engine.setValue(CalcInput.SG4LURY, original_ury);
        ParamStore.engine.setValue(CalcInput.SG4LUFY, original_ufy);
        ParamStore.engine.setValue(CalcInput.SG4LLRY, original_lry);
        ParamStore.engine.setValue(CalcInput.SG4LLFY, original_lfy);
        
        /* build the scatter sets */
        String[] labels = new String[] {
            "Selected instant center",
            "Other instant centers"
        };
        // The selected set is always added, even when empty; the second set is added only if
        // series 1 received points.
        addScatterDataSet(labels[0]);
        if (((ArrayList) lineEntries.get(1)).size() > 0) {
            /* put in second callout */
            addScatterDataSet(labels[1]);
        }
        
        /* complete the axis and labels */
        titleView.setText("Instant center X " + (metric ? "(mm)" : " (in)"));
        subtitleView.setText("Instant center Y " + (metric ? "(mm)" : " (in)"));
        subtitleView.setText("Instant center Y " + (metric ? "(mm)" : " (in)"));
    }
    
    /* engine and transmission torque by speed */
    public final void buildTransmissionTorqueChart() {
        double topSpeed = model.topSpeed();
        // An entry list of exactly one item stops the build with a string resource as the error.
        if (((ArrayList) SharedState.regenMotor.items).size() == 1) {
            errorMessage = context.getString(2131886361);
            return;
        }
        // speed runs from 5 in steps of 1 up to model.topSpeed; only x is converted to km/h, while
        // rpmAtSpeed and gearForSpeed receive the unconverted speed.
        for (double speed = 5.0; speed <= topSpeed; speed += 1.0) {
            double x = speed * (metric ? 1.609344 : 1);
            double rpm = model.rpmAtSpeed(speed);
            int gear = SharedState.regenMotor.gearForSpeed(speed);
            // stop once the engine leaves its usable speed range
            if (rpm <= 0 || rpm > ParamStore.engine.getValue(CalcInput.MAXRPM)) {
                break;
            }
            addEntry(0, x, rpm);
            // 13.8255 is 0.138255 times 100 and 10 is the imperial scale, matching the X 100 and X
            // 10 legends; 200 lb-ft plots as 2000, or about 2765 in metric mode.
            addEntry(1, x, FormulaUtil.torqueAt(rpm) * (metric ? 13.825499999999998 : 10));
            // rpm is truncated to an int for transmissionTorque, and the result is multiplied by
            // 10 and, in metric mode, by 0.138255.
            addEntry(2, x, VehicleTable.transmissionTorque((int) rpm, gear) * 10.0 * (metric ? 0.138255 : 1));
        }
        
        // load data
        addLineDataSet("Engine speed (rpm)");
        addLineDataSet("Engine torque " + (metric ? "(kg-m X 100)" : "(lb-ft X 10)"));
        addLineDataSet("Transmission torque " + (metric ? "(kg-m X 10)" : "(lb-ft X 10)"));
        
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }
    
    /* compression */
    public final void buildCompressionChart() {
        // x is the compression ratio from 5 to 15 in steps of 0.1, and chamber volume = cylinder
        // volume / (ratio - 1); 30 ci at a ratio of 10 gives 3.33 ci, about 54.6 cc.
        for (double x = 5.0; x <= 15; x += 0.1) {
            addEntry(0, x, (metric ? 16.387064 : 1)
                    * (ParamStore.engine.getValue(CalcInput.CYLINDERVOLUME) / (x - 1.0)));
        }
        
        // load data
        String legend = "Chamber volume "
            + (metric ? "(cc)" : "(ci)");
        addLineDataSet(legend);
        
        titleView.setText("Compression ratio");
    }
    
    public final void buildMotorHolesChart() {
        // The type of each hole selects its series (0 to 3), with amount as x and price as y, both
        // times 25.4 in metric mode; the four scatter sets below are named in type order.
        for (int hole = 0; hole < ((ArrayList) SharedState.auxMotor.items).size(); hole++) {
            addEntry(
                    SharedState.auxMotor.getMotorType(hole),
                    SharedState.auxMotor.getAmount(hole) * (metric ? 25.4 : 1),
                    SharedState.auxMotor.getPrice(hole) * (metric ? 25.4 : 1));
        }
        // add 4 possible datasets
        addScatterDataSet("Upper rear holes");
        addScatterDataSet("Upper front holes");
        addScatterDataSet("Lower rear holes");
        addScatterDataSet("Lower front holes");
        
        // The left axis starts at 0 whatever the smallest price is.
        scatterChart.getAxisLeft().setAxisMinimum(0f);
        
        titleView.setText("X distance from axle " + (metric ? "(mm)" : "(in)"));
        subtitleView.setText("Y distance from ground " + (metric ? "(mm)" : "(in)"));
    }
    
    public final void buildGearingChart() {
        double
            valvetrainMax = ParamStore.engine.getValue(CalcInput.MAXRPM),
            ratioRatio = 0,
            tireDiameter = ParamStore.engine.getValue(CalcInput.TIREDIAMETER),
            // speed factor from rpm, tire diameter and axle ratio
            finalInMiles = ParamStore.engine.getValue(CalcInput.DIFFRATIO) * 336.0,
            finalDrive = (metric ? finalInMiles / 1.609344 : finalInMiles),
            maxSpeed = model.topSpeed() * (metric ? 1.609344 : 1.0);
        
        /* separate the ratios */
        double[] ratioList = SharedState.regenMotor.getRatios();
        int[] extraRpm = SharedState.regenMotor.getRpms();
        
        /* start with 0 for all */
        addEntry(0, 0, 0);
        addEntry(1, 0, 0);
        addEntry(2, 0, 0);
        addEntry(3, 0, 0);
        addEntry(4, 0, 0);
        
        // The loop stops at the smallest of entry count, ratio count and rpm count, each minus 1,
        // so ratioList[cg + 1] stays in range; 5 entries, 5 ratios and 5 rpms give cg = 0 to 3.
        for (int cg = 0;
                (cg < ((ArrayList) SharedState.regenMotor.items).size() - 1)
                        && (cg < (ratioList.length - 1))
                        && (cg < (extraRpm.length - 1));
                cg++) {
            /* for every shift point */
            double
                gearSpeed = ratioList[cg] * finalDrive,
                torqueShift = model.calcShiftPoint(cg, true),
                powerShift = model.calcShiftPoint(cg, false),
                efficiencyShift = model.efficiencyShiftRpm(cg, cg + 1),
                currentTorque = extraRpm[cg];
            
            /* add for this gear */
            /* ratio multiplier for comparing gears on the same chart */
            ratioRatio = ratioList[cg + 1] / ratioList[cg];
            
            // x is tireDiameter * rpm / gearSpeed; each shift adds two points at the same x, the
            // rpm before and after the shift, which draws a vertical drop in every series.
            addEntry(0, tireDiameter * torqueShift / gearSpeed, torqueShift);
            addEntry(1, tireDiameter * powerShift / gearSpeed, powerShift);
            addEntry(2, tireDiameter * valvetrainMax / gearSpeed, valvetrainMax);
            addEntry(3, tireDiameter * efficiencyShift / gearSpeed, efficiencyShift);
            addEntry(4, tireDiameter * currentTorque / gearSpeed, currentTorque);
            /* rpm after the shift into the next gear */
            addEntry(0,
                    tireDiameter * torqueShift / gearSpeed,
                    torqueShift * ratioRatio);
            addEntry(1,
                    tireDiameter * powerShift / gearSpeed,
                    powerShift * ratioRatio);
            addEntry(2,
                    tireDiameter * valvetrainMax / gearSpeed,
                    valvetrainMax * ratioRatio);
            addEntry(3,
                    tireDiameter * efficiencyShift / gearSpeed,
                    efficiencyShift * ratioRatio);
            addEntry(4,
                    tireDiameter * currentTorque / gearSpeed,
                    currentTorque * ratioRatio);
        }
        
        /* add for top speed */
        addEntry(0, maxSpeed, valvetrainMax);
        addEntry(1, maxSpeed, valvetrainMax);
        addEntry(2, maxSpeed, valvetrainMax);
        addEntry(3, maxSpeed, valvetrainMax);
        addEntry(4, maxSpeed, valvetrainMax);
        
        // load data
        addLineDataSet("By torque curve");
        addLineDataSet("By torque rpm");
        addLineDataSet("At redline");
        addLineDataSet("For efficiency");
        addLineDataSet("Entered values");
        
        titleView.setText(metric ? "Speed (km/h)" : "Speed (mph)");
        subtitleView.setText("Engine speed (rpm)");
    }

    // ---- from ChartBuilder2.9.java ----
    /*
     * Builds the point series for one chart at a time from the parameter values held in ParamStore,
     * the vehicle in Garage and the suspension or steering models. Each update method checks its
     * inputs first. On bad input it sets errorMessage and returns early; otherwise it fills numbered
     * series through addEntry/addBarEntry or straight into lineEntries, and then registers the series
     * with addLineDataSet/addBarDataSet. The nightMode flag selects the metric output: it scales the
     * values and picks the unit text in the labels. The methods share the entry lists, so each call
     * assumes the series it fills start empty and exist in the right number.
     */

    public final void updateClutchForceChart() {

        // Check exception
        if (EngineModel.getValue(CalcInput.CLUTCHSCID) >= EngineModel.getValue(CalcInput.CLUTCHSCOD)) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        // Master cylinder force = K x pedal force
        var k = EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2) / EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1);
        // Slave cylinder force = master cylinder force / A
        double A = unitConverter.circleArea(EngineModel.getValue(CalcInput.CLUTCHMCDIAM)) /
                (unitConverter.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCOD)) -
                        unitConverter.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCID)));

        var lb_to_kilo = nightMode ? 0.4535924 : 1.0;

        // Not less than 0 lb, not greater than 500 lb
        int maxForce = 500;
        // The step equals the maximum, so only force 0 and 500 are plotted; the relation is
        // linear, so two points define each line. In metric mode x becomes 500 × 0.4535924 ≈ 226.8
        // kg.
        for (double force = 0; force <= maxForce; force += maxForce) {
            double x = force * lb_to_kilo;
            double y0 = force * k;
            double y1 = y0 / A;
            // Bearing force = slave cylinder force / forkRatio
            double y2 = y1 / EngineModel.getValue(CalcInput.CLUTCHFORKRATIO);
            addEntry(0, x, y0 * lb_to_kilo);
            addEntry(1, x, y1 * lb_to_kilo);
            addEntry(2, x, y2 * lb_to_kilo);
        }

        var x = nightMode ? "(kg)" : "(lb)";
        addLineDataSet("Master cylinder force " + x);
        addLineDataSet("Slave cylinder force " + x);
        addLineDataSet("Bearing force " + x);
        titleView.setText("Pedal force " + x);
    }

    public final void updateRakeChart() {
        var data = new SteeringGeometry2(context);
        int range = 10;
        // Sweeps the rake angle over 21 whole degrees. An invalid geometry at any angle aborts the
        // chart, but points already added stay in the series.
        for (int i = -range; i <= range; i++) {
            data.steerAngle = i;
            if (!data.checkLayout()) {
                errorMessage = context.getString(R.string.bad_cylinder);
                return;
            }
            data.updateGeometry();
            // 25.4 converts the instant center from inches to millimetres.
            addEntry(0, i, data.centerX * (metric ? 25.4 : 1.0));
            addEntry(1, i, data.centerY * (metric ? 25.4 : 1.0));
        }

        var x = nightMode ? "(mm)" : "(in)";
        addLineDataSet("Instant center X " + x);
        addLineDataSet("Instant center Y " + x);
        titleView.setText("Rake angle");
    }

    public final void updateSpeedChart() {
        final double maxEngineRpm = EngineModel.getValue(CalcInput.MAXRPM);
        final double[] gearRatios = SharedState.regenMotor.getRatios();
        double tireDiameter = EngineModel.getValue(CalcInput.TIREDIAMETER);
        double diffRatio = EngineModel.getValue(CalcInput.DIFFRATIO);

        // Folds the final drive ratio and the metric factor into one divisor, which is shared by
        // every velocity below.
        double speedFactor = diffRatio * 336.0 * (nightMode ? 1.609344 : 1.0);
        var gears = ((ArrayList) SharedState.regenMotor.items).size();
        var StrUpShift = new StringBuilder("1");
        var StrDownShift = new StringBuilder("2");

        // Fewer than three gears leaves no gear-to-gear+2 shift to plot.
        if (gears < 3) {
            errorMessage = context.getString(R.string.tire_diameter);
            return;
        }

        // Both series start at the origin, so each line rises from standstill.
        addEntry(0, 0, 0);
        addEntry(1, 0, 0);

        // Shifts skip one gear, so each series covers every other gear
        for (int i = 0; i < gears - 2; i += 2) {

            double shiftRpm = model.efficiencyShiftRpm(i, i + 2);
            double velocity = tireDiameter * shiftRpm / (gearRatios[i] * speedFactor);
            // The engine speed drops by the ratio of the two gears. Ratios 3.0 and 1.5 with a
            // shift at 6000 rpm give 3000 rpm.
            double rpmAfterShift = gearRatios[i + 2] / gearRatios[i] * shiftRpm;

            addEntry(0, velocity, shiftRpm);
            addEntry(0, velocity, rpmAfterShift);
            StrUpShift.append("-").append(i + 3);

            // Series starting from second gear
            if (i < gears - 3) {

                shiftRpm = model.efficiencyShiftRpm(i + 1, i + 3);
                velocity = tireDiameter * shiftRpm / (gearRatios[i + 1] * speedFactor);
                rpmAfterShift = gearRatios[i + 3] / gearRatios[i + 1] * shiftRpm;

                addEntry(1, velocity, shiftRpm);
                addEntry(1, velocity, rpmAfterShift);
                StrDownShift.append("-").append(i + 4);
            }
        }

        // Closes both lines at top speed in the last gear at maximum rpm.
        double velocity = tireDiameter * maxEngineRpm / (speedFactor * gearRatios[((ArrayList) SharedState.regenMotor.items).size() - 1]);
        addEntry(0, velocity, maxEngineRpm);
        addEntry(1, velocity, maxEngineRpm);

        addLineDataSet(StrUpShift.toString());
        // With exactly 3 gears, series 1 got only the origin and the top-speed point, so it is not
        // registered.
        if (gears > 3) {
            addLineDataSet(StrDownShift.toString());
        }

        // Set chart labels
        var x = nightMode ? "(km/h)" : "(mph)";
        titleView.setText("Speed " + x);
        subtitleView.setText("Engine speed (rpm)");
    }

    public final void updateClutchFlowChart() {

        // Check exception
        if (EngineModel.getValue(CalcInput.CLUTCHSCID) >= EngineModel.getValue(CalcInput.CLUTCHSCOD)) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        // Pedal stroke range: twice the master cylinder stroke
        double maxPedalStroke = EngineModel.getValue(CalcInput.CLUTCHMCSTROKE) * 2;
        double area = unitConverter.circleArea(EngineModel.getValue(CalcInput.CLUTCHMCDIAM));
        // The same bore-to-annulus ratio as A in the clutch force chart. It turns master travel
        // into slave travel.
        double k = area /
                (unitConverter.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCOD)) -
                        unitConverter.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCID)));

        double scale = nightMode ? 2.54 : 1.0;
        for (double i = 0; i <= maxPedalStroke; i += maxPedalStroke) {
            double y = i * scale;
            double x1 = EngineModel.getValue(CalcInput.CLUTCHFORKRATIO) * (i * k);
            // The clutch only moves once the bearing gap is taken up, so this stroke is clamped at
            // zero rather than going negative.
            double x2 = Math.max(x1 - EngineModel.getValue(CalcInput.CLUTCHBEARINGGAP), 0);
            // Swept volume is bore area × stroke. 16.387064 converts cubic inches to cubic
            // centimetres.
            addEntry(0, y, area * i * (nightMode ? 16.387064 : 1.0));
            addEntry(1, y, x1 * scale);
            addEntry(2, y, x2 * scale);
        }

        var x = nightMode ? "(cm)" : "(in)";
        var y = nightMode ? "(cc)" : "(ci)";
        addLineDataSet("Flow " + y);
        addLineDataSet("Bearing stroke " + x);
        addLineDataSet("Clutch stroke " + x);
        titleView.setText("Pedal stroke " + x);
    }

    public final void updateTravelChart() {
        var data = new SteeringGeometry2(context);
        double step = FormulaUtil.spanStep(CalcInput.DROOPTRAVEL, EngineModel.getValue(CalcInput.BUMPTRAVEL), 24.0);
        // Plots 25 points from -droop travel upward in equal steps. The first point, at i=1, sits
        // at exactly -droop.
        for (int i = 1; i < 26; i++) {
            double travel = (i - 1) * step - EngineModel.getValue(CalcInput.DROOPTRAVEL);
            data.bodyOffset = travel;
            if (!data.checkLayout()) {
                errorMessage = context.getString(R.string.bad_cylinder);
                return;
            }
            data.updateGeometry();
            addEntry(0, travel, data.centerX * (metric ? 25.4 : 1.0));
            addEntry(1, travel, data.centerY * (metric ? 25.4 : 1.0));
        }

        var x = nightMode ? "(mm)" : "(in)";
        addLineDataSet("Instant center X " + x);
        addLineDataSet("Instant center Y " + x);
        titleView.setText("Travel");
    }

    public final void updateAntiGeometryChart() {
        var geo = new SuspensionGeometry(context);
        if (!geo.validateGeometry()) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        // Writes straight into the first four line series, so lineEntries must hold at least four
        // lists.
        var data = lineEntries;
        // -3 to +3 degrees

        for (float i = -3.0F; i <= 3.0F; i += 0.25F) {
            geo.tiltAngle = i;
            geo.updateGeometry();
            // The anti percentages take the centre of gravity height above ground, so the ride
            // height at this tilt is added.
            double cg = EngineModel.getValue(CalcInput.CGHEIGHT) + geo.rideHeight;
            ((ArrayList) data.get(0)).add(new Entry(i, (float) geo.lineSegments.brakingAntiDive(cg, geo.frontInstantCenterX, geo.frontInstantCenterY)));
            ((ArrayList) data.get(1)).add(new Entry(i, (float) geo.lineSegments.accelAntiLift(cg, geo.frontInstantCenterX, geo.frontInstantCenterY)));
            ((ArrayList) data.get(2)).add(new Entry(i, (float) geo.lineSegments.accelAntiSquat(cg, geo.rearInstantCenterX, geo.rearInstantCenterY)));
            ((ArrayList) data.get(3)).add(new Entry(i, (float) geo.lineSegments.brakingAntiLift(cg, geo.rearInstantCenterX, geo.rearInstantCenterY)));
        }

        addLineDataSet("Anti-dive (front)");
        addLineDataSet("Anti-lift (front)");
        addLineDataSet("Anti-squat (rear)");
        addLineDataSet("Anti-lift (rear)");

        titleView.setText("Rake angle (degrees)");
    }

    public final void updateSpringRateChart() {
        // Set parameters
        double coilD = EngineModel.getValue(CalcInput.COILDIAMETER);
        double wireD = EngineModel.getValue(CalcInput.WIREDIAMETER);
        // The spring rate scales with wire diameter to the fourth power and inversely with active
        // coils and coil diameter cubed.
        double wireDPow4 = wireD * wireD * wireD * wireD;

        // Active coils sweep from 1 to 20 in quarter-coil steps, which gives 77 points.
        for (double i = 1; i <= 20; i += 0.25) {
            double y = wireDPow4 * 12000000 / (8 * i * coilD * coilD * coilD) * (nightMode ? 17.857968 : 1.0);
            addEntry(0, i, y);
        }

        addLineDataSet("Spring rate " + (nightMode ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Active coils");
    }

    public final void updateFrontalAreaChart() {
        // Set parameters
        double factor = nightMode ? 0.092903 : 1.0;

        for (int i = 0; i <= 100; i += 50) {
            double windHeight = EngineModel.getValue(CalcInput.FRONTALAREAHEIGHT);
            double windWidth = EngineModel.getValue(CalcInput.FRONTALAREAWIDTH);
            // Dividing by 14400 converts square inches to square feet (144) and the percentage to
            // a fraction (100). A 60 × 72 in area at 50% gives 15 sq ft.
            double y = windWidth * windHeight * i / 14400 * factor;
            addEntry(0, i, y);
        }

        addLineDataSet("Frontal area " + (nightMode ? "(sq m)" : "(sq ft)"));
        titleView.setText("Percentage");
    }

    public final void updateInstantCenterYChart() {
        var x = nightMode ? "(mm)" : "(in)";
        var data = new SuspensionGeometry(context);
        if (!data.validateGeometry()) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        var lineSet = lineEntries;
        // -3 to +3 degrees

        for (float y = -3.0F; y <= 3.0F; y += 0.25F) {
            data.tiltAngle = y;
            data.updateGeometry();

            // The scale here follows the geometry's own metric flag, while the label text follows
            // nightMode.
            double scale = data.isNightMode ? 25.4 : 1.0;
            ((ArrayList) lineSet.get(0)).add(new Entry(y, (float) (data.frontInstantCenterY * scale)));
            ((ArrayList) lineSet.get(1)).add(new Entry(y, (float) (data.rearInstantCenterY * scale)));
        }

        addLineDataSet("Front instant center Y " + x);
        addLineDataSet("Rear instant center Y " + x);
        titleView.setText("Rake angle (degrees)");
    }

    public final void updateCoilDiameterChart() {
        // Set parameters
        double diameter = EngineModel.getValue(CalcInput.COILDIAMETER);
        final double lowerBound = diameter * 0.5;
        final double upperBound = diameter * 2.0;
        final int sets = 50;
        // Fifty equal steps from half to twice the current coil diameter. A 2 in coil gives 1 to 4
        // in with a step of 0.06.
        double step = (upperBound - lowerBound) / sets;
        double wireD = EngineModel.getValue(CalcInput.WIREDIAMETER);
        double wireDPow4 = wireD * wireD * wireD * wireD;

        for (double x = lowerBound; x <= upperBound; x += step) {
            double y = wireDPow4 * 12000000 / (EngineModel.getValue(CalcInput.ACTIVECOILS) * 8 * x * x * x) * (metric ? 17.857968 : 1.0);
            addEntry(0, x * (nightMode ? 25.4 : 1.0), y);
        }

        var x = nightMode ? "(mm)" : "(in)";

        addLineDataSet("Spring rate " + (nightMode ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Coil diameter " + x);
    }

    public final void updateRateChart() {
        int count = ((ArrayList) SharedState.tractionMotor.items).size();

        // Requires at least three entries and plots one bar fewer than the count.
        if (count < 3) {
            errorMessage = context.getString(R.string.first_gear);
            return;
        }

        for (int i = 0; i < count - 1; i++) {

            FuelRangeStats estimate = new FuelRangeStats(i, i);

            addBarEntry(0, i, nightMode ? estimate.kmPerLiter : estimate.mpg);
        }

        var x = nightMode ? "(km/l)" : "(mpg)";

        addBarDataSet("Rate " + x);
        // Bars are anchored at zero and the x axis is hidden, since the bar index carries no unit.
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getXAxis().setEnabled(false);
    }

    public final void updatePitchCenterChart() {
        var hasHidden = nightMode ? "(mm)" : "(in)";
        var data = new SuspensionGeometry(context);
        if (!data.validateGeometry()) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        var lineSet = lineEntries;
        // -3 to +3 degrees

        for (float i = -3.0F; i <= 3.0F; i += 0.25F) {
            data.tiltAngle = i;
            data.updateGeometry();

            double scale = data.isNightMode ? 25.4 : 1.0;
            // X is divided by ten so both pitch center lines share one y axis; the label states
            // this.
            ((ArrayList) lineSet.get(0)).add(new Entry(i, (float) (data.rearRollCenterX * 0.1 * scale)));
            ((ArrayList) lineSet.get(1)).add(new Entry(i, (float) (data.rearRollCenterY * scale)));
        }

        var i = "Pitch center X / 10 " + hasHidden;
        addLineDataSet(i);
        addLineDataSet("Pitch center Y " + hasHidden);
        titleView.setText("Rake angle (degrees)");
    }

    // ---- from GraphConfig.java ----
    /*
     * Turns the current calculator inputs, read through LoanCalculator.getValue keyed by CalcInput,
     * into chart series for a set of vehicle and engine graphs. Each plot method sweeps one quantity
     * across a fixed or input-derived range and adds one point per step to numbered series, through
     * addEntry or addBarEntry or straight into lineEntries. It then names those series by calling
     * addLineDataSet or addBarDataSet in series-index order and writes the x-axis caption into
     * titleView. Formulas use the inputs as read, and only the plotted values are multiplied by a
     * conversion factor when metric is set. A method that cannot draw its chart stores errorMessage
     * and returns before adding any data set.
     */

    public final Context getContext() {
        return this.context;
    }

    public View getView() {
        return this.rootView;
    }

    public final void plotSpeedometerError() {
        // Indicated speed is swept from half to twice the entered value in steps of 1. For
        // example, 60 gives 30 to 120, which is 91 points.
        double d = LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED) * 0.5d;
        double end = 2.0d * LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED);
        while (d <= end) {
            double x = d * (this.metric ? 1.609344d : 1.0d);
            double minutes = LoanCalculator.getValue(CalcInput.SPEEDOERRORMINUTES);
            // Elapsed time in hours, so actual speed is distance over time and is the same on
            // every pass. Distance 1 in 1 min 0 s gives 1/60 h and 60; at indicated 30 the error
            // is then -30 and the percent is -50.
            double hours = (LoanCalculator.getValue(CalcInput.SPEEDOERRORSECONDS) / 60.0d + minutes) / 60.0d;
            double actual = LoanCalculator.getValue(CalcInput.SPEEDOERRORDISTANCE) / hours;
            double error = d - actual;
            double percent = 0.0d;
            // The percent stays 0 when actual speed is zero, so that ratio is never taken with a
            // zero divisor.
            if (actual != 0.0d) {
                percent = (error / actual) * 100.0d;
            }
            // The error is converted with the same factor as x, while the percent has no unit and
            // is plotted unchanged.
            addEntry(0, x, error * (this.metric ? 1.609344d : 1.0d));
            addEntry(1, x, percent);
            d += 1.0d;
        }
        addLineDataSet("Error " + (this.metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Error (%)");
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    public final void plotActualSpeedError() {
        // Total time in seconds; the sweep runs from half to twice that time in 1-second steps, so
        // 1 min 0 s sweeps 30 to 120 s.
        double value = LoanCalculator.getValue(CalcInput.SPEEDOERRORMINUTES) * 60.0f;
        double value2 = LoanCalculator.getValue(CalcInput.SPEEDOERRORSECONDS) + value;
        double d = 0.5d * value2;
        while (d <= value2 * 2.0d) {
            // Distance divided by the time in hours: distance 1 at 60 s gives 1 / (60/3600) = 60.
            // The error is the entered speed minus this value.
            double value3 = LoanCalculator.getValue(CalcInput.SPEEDOERRORDISTANCE) / (d / 3600.0d);
            double value4 = LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED) - value3;
            double d2 = 0.0d;
            if (value3 != 0.0d) {
                d2 = (value4 / value3) * 100.0d;
            }
            addEntry(0, d, value3 * (this.metric ? 1.609344d : 1.0d));
            addEntry(1, d, value4 * (this.metric ? 1.609344d : 1.0d));
            addEntry(2, d, d2);
            d += 1.0d;
        }
        addLineDataSet("Actual speed " + (this.metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Error " + (this.metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Error (%)");
        this.titleView.setText("Time (seconds)");
    }

    public final void plotDensityAltitude() {
        double d;
        // Reference temperature is 59 minus 0.0054 per unit of altitude, where a metric altitude
        // is first divided by 0.3048 to give feet. At altitude 0 the reference is 59.
        double value = 59.0d - ((LoanCalculator.getValue(CalcInput.ALTITUDE) * 0.0054d) / (this.metric ? 0.3048d : 1.0d));
        double d2 = 0.0d;
        while (d2 <= 120.0d) {
            // Temperature runs from 0 to 120 in steps of 10 (13 points), and each degree away from
            // the reference moves the result by 66. At altitude 0, a temperature of 69 gives 660.
            double value2 = ((d2 - value) * 66.0d) + LoanCalculator.getValue(CalcInput.ALTITUDE);
            if (this.metric) {
                // For metric, only x passes through AppUtils.convertUnit; the y value is plotted
                // as computed.
                d = AppUtils.convertUnit(d2, 510.0d, true);
            } else {
                d = d2;
            }
            addEntry(0, d, value2);
            d2 += 10.0d;
        }
        addLineDataSet("Density altitude " + (this.metric ? "(meters)" : "(feet)"));
        this.titleView.setText("Temperature " + (this.metric ? "(°C)" : "(°F)"));
    }

    public final void plotGearRatios() {
        double topSpeed = this.model.topSpeed();
        // The divisor is 335 when TRANSTYPE is 1 and 340 for any other value.
        double d2 = LoanCalculator.getIntValue(CalcInput.TRANSTYPE) == 1 ? 335.0d : 340.0d;
        double d3 = 20.0d;
        // Speed runs from 20 up to the model's top speed in steps of 1, so a top speed below 20
        // adds no points.
        while (d3 <= topSpeed) {
            double d = d3 * (this.metric ? 1.609344d : 1.0d);
            double value = LoanCalculator.getValue(CalcInput.RPM);
            // Overall ratio at each speed: a tire of 26 at 3000 rpm, 60 mph and divisor 340 gives
            // 78000 / 20400 ≈ 3.82. The next two lines divide this by the GEARRATIO and DIFFRATIO
            // inputs.
            double d4 = (LoanCalculator.getValue(CalcInput.TIREDIAMETER) * value) / (d3 * d2);
            double differential = d4 / LoanCalculator.getValue(CalcInput.GEARRATIO);
            double transmission = d4 / LoanCalculator.getValue(CalcInput.DIFFRATIO);
            addEntry(0, d, d4);
            addEntry(1, d, differential);
            addEntry(2, d, transmission);
            d3 += 1.0d;
        }
        addLineDataSet("Overall gear ratio");
        addLineDataSet("Differential gear ratio");
        addLineDataSet("Transmission gear ratio");
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    public final void plotBoilingPointPressure() {
        double d = 0.0d;
        // Pressure takes only the values 0, 20 and 40, so the line has three points.
        while (d <= 40.0d) {
            double value = LoanCalculator.getValue(CalcInput.COOLANT);
            // The boiling point rises by 1.85 per unit of pressure plus a cubic coolant term, with
            // a floor of 212. Coolant 50 at pressure 20 gives 37 + 18.75 + 212 = 267.75.
            double max = Math.max((1.85d * d) + ((value * value * value * 0.00015d) + 212.0d), 212.0d);
            // For metric, 0.0689476 converts psi to bar on the x axis.
            double x = d * (this.metric ? 0.0689476d : 1.0d);
            if (this.metric) {
                max = AppUtils.convertUnit(max, 510.0d, true);
            }
            addEntry(0, x, max);
            d += 20.0d;
        }
        addLineDataSet("Boiling point " + (this.metric ? "(°C)" : "(°F)"));
        this.titleView.setText(this.metric ? "Pressure (bar)" : "Pressure (psi)");
    }

    public final void plotGearRatioBars() {
        // Reads Vehicles.current rather than this.model. getRatios must return at least as many
        // values as gears holds.
        VehicleTable vehicle = SharedState.regenMotor;
        double[] gearRatios = vehicle.getRatios();
        int size = ((ArrayList) vehicle.items).size();
        for (int i = 0; i < size; i++) {
            // Bars are placed at x = 1, 2, … so the first gear sits at 1.
            addBarEntry(0, i + 1.0d, gearRatios[i]);
        }
        addBarDataSet("Gear ratio");
        BarChart barChartView = this.barChart;
        barChartView.getXAxis().setEnabled(false);
        barChartView.getAxisLeft().setAxisMinimum(0.0f);
    }

    public final void plotSpeedPerRpm() {
        double d = 0.0d;
        while (d <= LoanCalculator.getValue(CalcInput.MAXRPM)) {
            double value = LoanCalculator.getValue(CalcInput.GEARRATIO);
            double value2 = LoanCalculator.getValue(CalcInput.TRANSFERRATIO) * value;
            // The overall ratio is gear times transfer times differential, clamped to at least 1
            // so the divisor is never zero. A tire of 26 at 6000 rpm with ratio 3.5 gives 156000 /
            // 1176 ≈ 132.7.
            double max = Math.max(LoanCalculator.getValue(CalcInput.DIFFRATIO) * value2, 1.0d);
            double speed = (LoanCalculator.getValue(CalcInput.TIREDIAMETER) * d) / (max * 336.0d);
            addEntry(0, d / 1000.0d, speed * (this.metric ? 1.609344d : 1.0d));
            // The line is straight, so only zero and the maximum engine speed are plotted
            d += LoanCalculator.getValue(CalcInput.MAXRPM);
        }
        addLineDataSet("Speed " + (this.metric ? "(km/h)" : "(mph)"));
        this.titleView.setText("Engine speed (rpm X 1000)");
    }

    public final void plotCoolantMix() {
        String unit = this.metric ? "(°C)" : "(°F)";
        // Coolant percent runs from 0 to 100 in steps of 1, giving 101 boiling points; freezing
        // points are added only up to 60 percent.
        for (float f = 0.0f; f <= 100.0d; f += 1.0f) {
            double d = f;
            float f2 = f * f;
            // Freezing point falls quadratically from 32 and is capped at 32. At 50 percent it is
            // 32 - (19.25 + 50.05) = -37.3.
            double min = Math.min(32.0d - ((f2 * 0.0077d) + (1.001d * d)), 32.0d);
            // Passes the CAPPRESSURE input, 1.85 and the same cubic coolant term as
            // plotBoilingPointPressure to Interpolator.multiplyAdd, then floors the result at 212.
            double max = Math.max(Interpolator.multiplyAdd(CalcInput.CAPPRESSURE, 1.85d, f2 * f * 0.00015d + 212.0d), 212.0d);
            if (this.metric) {
                max = AppUtils.convertUnit(max, 510.0d, true);
            }
            addEntry(0, d, max);
            if (f <= 60.0f) {
                addEntry(1, d, this.metric ? AppUtils.convertUnit(min, 510.0d, true) : min);
            }
        }
        addLineDataSet("Boiling point " + unit);
        addLineDataSet("Freezing point " + unit);
        this.titleView.setText("Coolant (%)");
    }

    public final void plotGearRatioDifference() {
        VehicleTable vehicle = SharedState.regenMotor;
        double[] gearRatios = vehicle.getRatios();
        int size = ((ArrayList) vehicle.items).size();
        // Each bar compares one gear with the next, so a single gear is rejected. With zero gears
        // this check passes and the loop adds no bars.
        if (size == 1) {
            this.errorMessage = this.context.getString(R.string.error_4_gears_needed);
            return;
        }
        int i = size - 1;
        for (int i2 = 0; i2 < i; i2++) {
            double d2 = gearRatios[i2];
            // Percent drop from a gear to the next, placed at that gear's number: ratios 3.0 and
            // 2.0 give 33.3 at x = 1. n gears therefore give n - 1 bars.
            addBarEntry(0, i2 + 1.0d, ((d2 - gearRatios[i2 + 1]) / d2) * 100.0d);
        }
        addBarDataSet("Gear ratio difference (percent)");
        BarChart barChartView = this.barChart;
        barChartView.getXAxis().setEnabled(false);
        barChartView.getAxisLeft().setAxisMinimum(0.0f);
    }

    public final void plotRpmPerGear() {
        double d2 = this.metric ? 1.609344d : 1.0d;
        double value = LoanCalculator.getValue(CalcInput.IDLERPM);
        double value2 = LoanCalculator.getValue(CalcInput.MAXRPM);
        double value3 = LoanCalculator.getValue(CalcInput.DIFFRATIO);
        double value4 = LoanCalculator.getValue(CalcInput.TIREDIAMETER);
        VehicleTable vehicle = SharedState.regenMotor;
        double[] gearRatios = vehicle.getRatios();
        int size = ((ArrayList) vehicle.items).size();
        int i = 0;
        // Each gear is its own series i with two points, at idle and at maximum rpm, because speed
        // is linear in rpm.
        while (i < size) {
            // The overall ratio, clamped to at least 1, is multiplied by 336. Gear 3.0 with
            // differential 3.5 gives 3528, so a tire of 26 at 800 rpm reaches 20800 / 3528 ≈ 5.9.
            double max = Math.max(gearRatios[i] * value3, 1.0d) * 336.0d;
            addEntry(i, ((value4 * value) / max) * d2, value);
            addEntry(i, ((value4 * value2) / max) * d2, value2);
            // i is incremented before labelling, so ordinalSuffix receives 1 for series 0 and the
            // labels stay in series order.
            i++;
            addLineDataSet(AppUtils.ordinalSuffix(i) + " gear");
        }
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
        // Rpm is on the y axis here, so its caption goes in subtitleView.
        this.subtitleView.setText("Engine speed (rpm)");
    }

    public final void plotLateralAcceleration() {
        double topSpeed = this.model.topSpeed();
        // Effective radius is the radius plus the radius times the tangent of the banking angle,
        // converted from degrees to radians. With no banking it equals the radius.
        double value = LoanCalculator.getValue(CalcInput.CORNERRADIUS) + (LoanCalculator.getValue(CalcInput.CORNERRADIUS) * Math.tan(LoanCalculator.getValue(CalcInput.BANKING) * 0.0174532925d));
        double d3 = 0.0d;
        while (d3 <= topSpeed) {
            double d4 = d3 * (this.metric ? 1.609344d : 1.0d);
            // Converts mph to ft/s, then v²/r gives ft/s², and dividing by 32.174 gives g. Radius
            // 100 at 30 mph gives 44 ft/s, 19.36 ft/s² and 0.60 g, plotted as 1936 and about 602.
            double d5 = 1.46666667d * d3;
            double d6 = (d5 * d5) / value;
            double d7 = d6 / 32.17404855643d;
            double value2 = LoanCalculator.getValue(CalcInput.WEIGHT) * d7;
            double value3 = LoanCalculator.getValue(CalcInput.CGHEIGHT);
            // Weight transfer comes from FormulaUtil.ratioTimesConstant and is capped at half the
            // weight.
            double min = Math.min(FormulaUtil.ratioTimesConstant(CalcInput.TRACK, value3, value2), LoanCalculator.getValue(CalcInput.WEIGHT) / 2.0d);
            addEntry(0, d4, d6 * 100.0d * (this.metric ? 0.3048d : 1.0d));
            addEntry(1, d4, d7 * 1000.0d);
            addEntry(2, d4, value2 * (this.metric ? 0.4535924d : 1.0d));
            addEntry(3, d4, min * (this.metric ? 0.4535924d : 1.0d));
            // Stop once the inner wheels are fully unloaded
            if (min == LoanCalculator.getValue(CalcInput.WEIGHT) / 2.0d) {
                // The capped point has already been added, so every series ends at the speed where
                // the cap is reached.
                break;
            }
            d3 += 1.0d;
        }
        addLineDataSet("Lateral acceleration " + (this.metric ? "(m/sec² X 100)" : "(ft/sec² X 100)"));
        addLineDataSet("Lateral acceleration (g X 1000)");
        addLineDataSet("Lateral force " + (this.metric ? "(kg)" : "(lb)"));
        addLineDataSet("Weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    public final void plotSteeringAngles() {
        Context ctx = this.context;
        // A new geometry is built from the current inputs on every call; when it is invalid an
        // error string is stored and nothing is plotted.
        SteeringGeometry geometry = new SteeringGeometry(ctx);
        if (!geometry.valid) {
            this.errorMessage = ctx.getString(2131886241);
            return;
        }
        // Points go straight into series 0 to 3 of lineEntries, and the labels below follow that
        // order.
        ArrayList entries = this.lineEntries;
        // Rack travel sweeps from minus to plus half the total in steps of 0.1f. A total of 4
        // gives about 41 points, and float accumulation can leave the last step just short of +2.
        double half = LoanCalculator.getValue(CalcInput.RACKTOTALTRAVEL) * 0.5d;
        float f = -(float) half;
        while (f <= half) {
            geometry.rackTravel = f;
            geometry.computeGeometry();
            ((ArrayList) entries.get(0)).add(new Entry(f, (float) geometry.innerSteerAngle));
            ((ArrayList) entries.get(1)).add(new Entry(f, (float) geometry.outerSteerAngle));
            ((ArrayList) entries.get(2)).add(new Entry(f, (float) (geometry.radiusTerm * 10.0d * (geometry.isNightMode ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(3)).add(new Entry(f, (float) (geometry.asinAngle * 10.0d)));
            f += 0.1f;
        }
        addLineDataSet("Left tire angle (degrees)");
        addLineDataSet("Right tire angle (degrees)");
        addLineDataSet("Toe-in " + (this.metric ? "(mm)" : "(in X 10)"));
        addLineDataSet("Toe-in (degrees X 10)");
        this.titleView.setText(this.metric ? "Rack travel (mm)" : "Rack travel (in)");
    }

    public final void plotWeightTransfer() {
        // CG position as a fraction of wheelbase, used to interpolate the roll-centre height under
        // the CG: front 2, rear 6 and fraction 0.4 give 3.6.
        double value = LoanCalculator.getValue(CalcInput.CGPOSITION) / LoanCalculator.getValue(CalcInput.WHEELBASE);
        double value2 = LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR);
        double value3 = ((value2 - LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT)) * value) + LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT);
        // value4 is the CG height above that roll centre; value6 is front plus rear roll
        // stiffness.
        double value4 = LoanCalculator.getValue(CalcInput.CGHEIGHT) - value3;
        double value5 = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSFRONT);
        double value6 = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSREAR) + value5;
        double value7 = LoanCalculator.getValue(CalcInput.WHEELBASE) - LoanCalculator.getValue(CalcInput.CGPOSITION);
        // Lateral g runs from 0 to 2 in steps of 0.5, giving five points. Every transfer is
        // multiplied by g, so the first point is 0.
        for (double d = 0.0d; d <= 2.0d; d += 0.5d) {
            double value9 = LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.TRACKFRONT);
            double lookupCurve = Interpolator.lookupCurve(CalcInput.ROLLSTIFFNESSFRONT, value4, value6);
            double frontShare = value7 / LoanCalculator.getValue(CalcInput.WHEELBASE);
            // The front share is the CG-to-rear distance over the wheelbase; weight per unit of
            // front track is scaled by the roll-centre term plus the lookupCurve term and by g.
            double front = ((LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT) * frontShare) + lookupCurve) * value9 * d;
            double value10 = LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.TRACKREAR);
            double lookupCurve2 = Interpolator.lookupCurve(CalcInput.ROLLSTIFFNESSREAR, value4, value6);
            double rearShare = LoanCalculator.getValue(CalcInput.CGPOSITION) / LoanCalculator.getValue(CalcInput.WHEELBASE);
            // The rear side uses the CG-to-front fraction and the rear track in the same way, and
            // the total is their sum.
            double rear = ((LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR) * rearShare) + lookupCurve2) * value10 * d;
            double total = front + rear;
            addEntry(0, d, front * (this.metric ? 0.4535924d : 1.0d));
            addEntry(1, d, rear * (this.metric ? 0.4535924d : 1.0d));
            addEntry(2, d, total * (this.metric ? 0.4535924d : 1.0d));
        }
        addLineDataSet("Front weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        addLineDataSet("Rear weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        addLineDataSet("Total weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        this.titleView.setText("Lateral acceleration (g)");
    }

    public final void plotAckermann() {
        Context ctx = this.context;
        SteeringGeometry geometry = new SteeringGeometry(ctx);
        if (!geometry.valid) {
            this.errorMessage = ctx.getString(2131886241);
            return;
        }
        // Series 0 to 4 are filled directly. geometry.isNightMode (its unit flag), not this.metric,
        // decides the 25.4 factor, while the labels below follow this.metric.
        ArrayList entries = this.lineEntries;
        double half = LoanCalculator.getValue(CalcInput.RACKTOTALTRAVEL) * 0.5d;
        float f = -(float) half;
        while (f <= half) {
            geometry.rackTravel = f;
            geometry.computeGeometry();
            ((ArrayList) entries.get(0)).add(new Entry(f, (float) geometry.ackermannPercent));
            boolean geometryMetric = geometry.isNightMode;
            ((ArrayList) entries.get(1)).add(new Entry(f, (float) (geometry.pivotX * 100.0d * (geometryMetric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(2)).add(new Entry(f, (float) (geometry.pivotY * 100.0d * (geometryMetric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(3)).add(new Entry(f, (float) (geometry.centerOffset * (geometryMetric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(4)).add(new Entry(f, (float) (geometry.wheelOffset * (geometryMetric ? 25.4d : 1.0d))));
            f += 0.1f;
        }
        addLineDataSet("Ackermann %");
        addLineDataSet("Ackermann X " + (this.metric ? "(mm X 100)" : "(in X 100)"));
        addLineDataSet("Ackermann Y " + (this.metric ? "(mm X 100)" : "(in X 100)"));
        addLineDataSet("Rotation center X " + (this.metric ? "(mm)" : "(in)"));
        addLineDataSet("Rotation center Y " + (this.metric ? "(mm)" : "(in)"));
        this.titleView.setText(this.metric ? "Rack travel (mm)" : "Rack travel (in)");
        Iterator iterator = this.lineEntries.iterator();
        // largest ends as the greatest absolute y over every series; points of -30000 and 12000
        // give 30000.
        float largest = 0.0f;
        while (iterator.hasNext()) {
            for (Entry entry : (ArrayList<Entry>) iterator.next()) {
                if (entry.getY() < -largest) {
                    largest = -entry.getY();
                }
                if (entry.getY() > largest) {
                    largest = entry.getY();
                }
            }
        }
        // Very large values get a vertical zoom so the chart stays readable
        if (largest > 20000.0f) {
            // The zoom factor is how far largest exceeds 20000, with the other factor left at 1;
            // 50000 gives 2.5.
            float scaleY = largest / 20000.0f;
            LineChart chart = this.lineChart;
            chart.zoom(1.0f, scaleY, 0.0f, 0.0f, YAxis.AxisDependency.LEFT);
        }
    }

    public final void plotCompressionRatio() {
        double deck = LoanCalculator.getValue(CalcInput.DECKHEIGHT);
        // Deck volume comes from FormulaUtil.valueProduct on bore and deck height; 0.7854 is π/4
        // for areas from diameters.
        double value = FormulaUtil.valueProduct(CalcInput.BORE, LoanCalculator.getValue(CalcInput.BORE) * deck, 0.7854d);
        // Gasket volume is thickness times gasket bore squared times π/4. Added to deck and head
        // volume, it gives the clearance volume without dish or dome.
        double value2 = LoanCalculator.getValue(CalcInput.HEADGASKET) * LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * 0.7854d;
        double value3 = value2 + value + LoanCalculator.getValue(CalcInput.HEADVOLUME);
        // Dish or dome volume sweeps from -0.6 times the clearance up to 5 in steps of 0.1, so the
        // lowest point still keeps 40 percent of a positive clearance.
        for (double d2 = value3 * (-0.6d); d2 <= 5.0d; d2 += 0.1d) {
            double d3 = d2 * (this.metric ? 16.387064d : 1.0d);
            double max = Math.max(value3 + d2, 1.0d);
            double boreSquared = LoanCalculator.getValue(CalcInput.BORE) * LoanCalculator.getValue(CalcInput.BORE);
            // Compression ratio is (swept + clearance) / clearance: bore 4 and stroke 3.48 sweep
            // about 43.7, and a clearance of 5 gives 48.7 / 5 ≈ 9.75.
            addEntry(0, d3, ((LoanCalculator.getValue(CalcInput.STROKE) * boreSquared * 0.7854d) + max) / max);
        }
        addLineDataSet("Compression ratio");
        this.titleView.setText("Dish / dome volume " + (this.metric ? "(cc)" : "(ci)"));
    }

    public final void plotBrakePower() {
        VehicleTable vehicle = this.model;
        double topSpeed = vehicle.topSpeed();
        double d = 20.0d;
        while (true) {
            // Speed runs from 20 to the lower of top speed and 120 in steps of 1.
            double min = Math.min(topSpeed, 120.0d);
            if (d > min) {
                break;
            }
            double d3 = d * (this.metric ? 1.609344d : 1.0d);
            double aeroDragForce = vehicle.aeroDragForce(d);
            double gradeHorsepower = vehicle.gradeHorsepower(d);
            // Road load is the model's rolling loss plus its aero and grade terms, floored at zero
            // on the next line.
            double rollingLoss = vehicle.rollingLoss(d) + aeroDragForce + gradeHorsepower;
            double d4 = 0.0d;
            double max = Math.max(rollingLoss, 0.0d);
            // Altitude raises the load by altitude / 100000 of itself, so 5000 adds 5 percent.
            double max2 = Math.max((LoanCalculator.getValue(CalcInput.ALTITUDE) / 100000.0d) * max + max, 0.0d);
            // The drivetrain and parasitic ratios each add their fraction of that load to give
            // brake power.
            double drivetrainLossRatio = max2 + (vehicle.drivetrainLossRatio() * max2) + (vehicle.parasiticRatio() * max2);
            double fuelFlow = Interpolator.lookupCurve(CalcInput.BSFC, drivetrainLossRatio, 6.2601d);
            // Fuel economy is speed over the lookupCurve result and stays 0 unless that result is
            // positive.
            if (fuelFlow > 0.0d) {
                d4 = d / fuelFlow;
            }
            // 0.7456999 converts hp to kW; fuel economy goes through AppUtils.convertUnit instead.
            addEntry(0, d3, drivetrainLossRatio * (this.metric ? 0.7456999d : 1.0d));
            addEntry(1, d3, this.metric ? AppUtils.convertUnit(d4, 235.214583d, true) : d4);
            d += 1.0d;
        }
        addLineDataSet("Brake power requirement " + (this.metric ? "(kw)" : "(hp)"));
        addLineDataSet("Fuel consumption " + (this.metric ? "(l/100km)" : "(mi/gal)"));
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Sets up only the caption and x axis, passing 720 for camshaft and 360 otherwise; it adds no
     * series.
     */
    public final void setupValveTimingAxis(boolean camshaft) {
        this.titleView.setText(camshaft ? "Camshaft position" : "Crankshaft position");
        BarLineChartBase chart = this.lineChart;
        chart.getXAxis().setAxisMaximum(camshaft ? 720.0f : 360.0f);
        chart.getXAxis().setValueFormatter(new AngleLabelFormatter());
    }

    public final void plotGasketThickness() {
        double deck = LoanCalculator.getValue(CalcInput.DECKHEIGHT);
        double value = FormulaUtil.valueProduct(CalcInput.BORE, LoanCalculator.getValue(CalcInput.BORE) * deck, 0.7854d);
        double d2 = 0.0d;
        // Gasket thickness runs from 0 to 0.5 in steps of 0.01, about 51 points, and x is
        // multiplied by 25.4 for metric.
        while (d2 <= 0.5d) {
            double d3 = LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * d2;
            // Gasket volume grows linearly with thickness: gasket bore 4 at 0.04 gives 4 × 0.16 ×
            // 0.7854 ≈ 0.50, added to deck volume.
            double value2 = LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * d3 * 0.7854d + value;
            double headVolume = LoanCalculator.getValue(CalcInput.HEADVOLUME);
            double max = Math.max(LoanCalculator.getValue(CalcInput.DISHVOLUME) + headVolume + value2, 1.0d);
            double boreSquared = LoanCalculator.getValue(CalcInput.BORE) * LoanCalculator.getValue(CalcInput.BORE);
            // Same ratio as plotCompressionRatio, with the dish input held fixed while thickness
            // varies.
            double ratio = ((LoanCalculator.getValue(CalcInput.STROKE) * boreSquared * 0.7854d) + max) / max;
            addEntry(0, (this.metric ? 25.4d : 1.0d) * d2, ratio);
            d2 += 0.01d;
        }
        addLineDataSet("Compression ratio");
        this.titleView.setText("Gasket thickness " + (this.metric ? "(mm)" : "(in)"));
    }

    // ---- from ChartBuilder.java ----
    /*
     * Builds chart data from the current calculator inputs. Each plot method reads values through the
     * static EngineModel.getValue and sweeps one input, usually from half to double its current value.
     * At every x value it computes one to four outputs and passes them to addEntry with a series
     * index. It then names the series with addLineDataSet in the same index order, and sets titleView
     * to the x-axis caption or calls configureAxis. When inputs are unusable, a method puts a string
     * resource in errorMessage and adds no points, so callers must check that field after calling a
     * plot method.
     */

    /**
     * Plots four suspension percentages against CG height. The instant-center inputs stay fixed
     * while only the CG height varies.
     */
    public final void plotCgHeight() {
        double originalHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double minX = originalHeight * 0.5;
        double maxX = originalHeight * 2.0;
        // Fifty equal steps cover the range, e.g. a 20 in height gives x from 10 to 40 in steps of
        // 0.6; a negative height makes minX larger than maxX, so no points are added.
        double stepSize = (maxX - minX) / 50.0;

        // The instant-center coordinates are read once, because only the CG height changes inside
        // the loop.
        double ficX = EngineModel.getValue(CalcInput.SGFICX);
        double ficY = EngineModel.getValue(CalcInput.SGFICY);
        double ricX = EngineModel.getValue(CalcInput.SGRICX);
        double ricY = EngineModel.getValue(CalcInput.SGRICY);

        for (double cgHeight = minX; cgHeight <= maxX; cgHeight += stepSize) {
            double xAxis = metric ? cgHeight * 25.4 : cgHeight;
            // Series indices 0 to 3 match the four addLineDataSet labels below in call order, so
            // reordering either list mislabels the curves.
            addEntry(0, xAxis, model.accelAntiLift(cgHeight, ficX, ficY));
            addEntry(1, xAxis, model.accelAntiSquat(cgHeight, ficX, ficY));
            addEntry(2, xAxis, model.brakingAntiDive(cgHeight, ricX, ricY));
            addEntry(3, xAxis, model.brakingAntiLift(cgHeight, ricX, ricY));
        }

        addLineDataSet("Accel. anti-lift (%)");
        addLineDataSet("Accel. anti-squat (%)");
        addLineDataSet("Braking anti-dive (%)");
        addLineDataSet("Braking anti-lift (%)");

        titleView.setText("CG height " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * Plots charge time against state of charge as a two-point line from the starting percentage
     * to the ending one.
     */
    public final void plotEvChargeTime() {
        // A kWh cost of zero or less aborts the chart before any input is read or any entry is
        // added.
        if (EngineModel.getValue(CalcInput.EVKWHCOST) <= 0.0) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
            return;
        }

        double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
        double chargeCurrent = EngineModel.getValue(CalcInput.EVCHARGECURRENT);
        double chargeVoltage = EngineModel.getValue(CalcInput.EVCHARGEVOLTAGE);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDCHARGE);
        new CalcOutputs();
        // Charge power in kW is amps times volts divided by 1000; e.g. a 60 kWh pack at 32 A and
        // 240 V gives 60 / 7.68 = 7.8125 h for a full charge, times 0.6 for 20% to 80% = 4.6875 h,
        // before division by the temperature factor.
        double chargeTime = (batteryCapacity / (chargeCurrent * chargeVoltage / 1000.0))
                * ((endChargePct - startChargePct) / 100.0)
                / VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));

        // The line runs from zero hours at the start percentage to the full computed time at the
        // end percentage.
        addEntry(0, startChargePct, 0.0);
        addEntry(0, endChargePct, chargeTime);

        addLineDataSet("Time (hours)");
        titleView.setText("Percent charge");
    }

    /**
     * Eight points at ratios 0 to 7; with a gear ratio of 3 the line rises from 0 to 21, a
     * straight line through the origin.
     */
    public final void plotDifferentialRatio() {
        for (double diffRatio = 0.0; diffRatio <= 7.0; diffRatio += 1.0) {
            addEntry(0, diffRatio, EngineModel.getValue(CalcInput.GEARRATIO) * diffRatio);
        }
        addLineDataSet("Overall gear ratio");
        titleView.setText("Differential ratio");
    }

    /**
     * Plots wing lift and drag against wing area, from half to double the current area, at the
     * fixed speed and angle inputs.
     */
    public final void plotWingLiftDrag() {
        double wingArea = EngineModel.getValue(CalcInput.WINGAREA);
        double wingAreaMin = wingArea * 0.5;
        double wingAreaMax = wingArea * 2.0;

        double wingAngle = EngineModel.getValue(CalcInput.WINGANGLE);
        double rollingResistance = VehicleTable.rollingFactor(wingAngle);
        double tireRollingCoeff = VehicleTable.tireRollingCoeff(EngineModel.getValue(CalcInput.WINGANGLE));
        // mph to ft/sec
        double speed = 1.46666667 * EngineModel.getValue(CalcInput.WINGSPEED);
        // Halving the density gives each force the form coefficient × area × ½ρv² in the loop
        // below.
        double airDensity = VehicleTable.defaultAirDensity(model) / 2.0;

        // The area advances by 1 whatever its size, e.g. 10 sq ft gives 16 points from 5 to 20,
        // while 0.8 sq ft gives only 0.4 and 1.4.
        for (double area = wingAreaMin; area <= wingAreaMax; ++area) {
            double xAxis = metric ? area * 0.092903 : area;
            double lift = rollingResistance * area * airDensity * speed * speed * (metric ? 1.609344 : 1.0);
            double drag = tireRollingCoeff * area * airDensity * speed * speed * (metric ? 1.609344 : 1.0);
            // Lift is scaled by 0.1 to match the "/ 10" in its series label, so both curves fit
            // one axis.
            addEntry(0, xAxis, lift * 0.1);
            addEntry(1, xAxis, drag);
        }

        addLineDataSet("Maximum lift (downforce) " + (metric ? "(kg / 10)" : "(lb / 10)"));
        addLineDataSet("Minimum drag " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Wing area " + (metric ? "(sq m)" : "(sq ft)"));
    }

    /**
     * Runs two sweeps in sequence. The while loop first steps x over the front range for the two
     * acceleration series (0 and 1). Once x passes the maximum, the exit branch sweeps the braking
     * series (2 and 3), adds all four labels and returns.
     */
    public final void plotInstantCenterX() {
        double ficX = EngineModel.getValue(CalcInput.SGFICX);
        double ficXMin = ficX * 0.5;
        double ficXMax = ficX * 2.0;
        // This value is read from SGFICX, the same input as ficX, so the braking sweep covers the
        // same range as the acceleration sweep.
        double ficY = EngineModel.getValue(CalcInput.SGFICX);
        double ficYMin = ficY * 0.5;
        double ficYMax = ficY * 2.0;
        double xSteps = (ficXMax - ficXMin) / 50.0;
        double ySteps = (ficYMax - ficYMin) / 50.0;
        double cgHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double sgFicY = EngineModel.getValue(CalcInput.SGFICY);
        double sgRicY = EngineModel.getValue(CalcInput.SGRICY);
        double x = ficXMin;

        while (true) {
            if (!(x <= ficXMax)) {
                for (double y = ficYMin; y <= ficYMax; y += ySteps) {
                    double y2 = metric ? y * 25.4 : y;
                    // The swept value is passed as the second argument, with the rear Y input held
                    // fixed.
                    addEntry(2, y2, model.brakingAntiDive(cgHeight, y, sgRicY));
                    addEntry(3, y2, model.brakingAntiLift(cgHeight, y, sgRicY));
                }

                addLineDataSet("Accel. anti-lift (%)");
                addLineDataSet("Accel. anti-squat (%)");
                addLineDataSet("Braking anti-dive (%)");
                addLineDataSet("Braking anti-lift (%)");
                titleView.setText("Instant center X " + (metric ? "(mm)" : "(in)"));
                return;
            }

            double x2 = metric ? x * 25.4 : x;
            // The swept x replaces the front X argument while CG height and front Y stay fixed.
            addEntry(0, x2, model.accelAntiLift(cgHeight, x, sgFicY));
            addEntry(1, x2, model.accelAntiSquat(cgHeight, x, sgFicY));
            x += xSteps;
        }
    }

    /**
     * Plots charge time against charge current as two endpoints.
     */
    public final void plotEvChargeCurrent() {
        double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
        double nominalCurrent = EngineModel.getValue(CalcInput.EVCHARGECURRENT);
        // The range is a quarter to four times the nominal current, clipped to the input's own
        // limits; e.g. a nominal 32 A with limits 6 to 80 gives 8 to 80 A.
        double minCurrent = Math.max(nominalCurrent / 4.0, EngineModel.findInput(CalcInput.EVCHARGECURRENT).minValue);
        double maxCurrent = Math.min(nominalCurrent * 4.0, EngineModel.findInput(CalcInput.EVCHARGECURRENT).maxValue);
        double chargeVoltage = EngineModel.getValue(CalcInput.EVCHARGEVOLTAGE);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDCHARGE);

        double chargePctDiff = (endChargePct - startChargePct) / 100.0;
        new CalcOutputs();
        double timeAtMinCurrent = (batteryCapacity / (minCurrent * chargeVoltage / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));
        new CalcOutputs();
        double timeAtMaxCurrent = (batteryCapacity / (chargeVoltage * maxCurrent / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));

        // Only the two endpoint times are added, so the chart draws a straight segment between
        // them.
        addEntry(0, minCurrent, timeAtMinCurrent);
        addEntry(0, maxCurrent, timeAtMaxCurrent);
        addLineDataSet("Time (hours)");
        titleView.setText("Current (amps)");
    }

    /**
     * Adds three points, at ratios 0, 2 and 4, each scaled by the differential ratio.
     */
    public final void plotTransmissionRatio() {
        for (double gearRatio = 0.0; gearRatio <= 4.0; gearRatio += 2.0) {
            addEntry(0, gearRatio, EngineModel.getValue(CalcInput.DIFFRATIO) * gearRatio);
        }
        addLineDataSet("Overall gear ratio");
        titleView.setText("Transmission gear ratio");
    }

    /**
     * Plots wing lift and drag against speed at the fixed area and angle.
     */
    public final void plotSpeedLiftDrag() {
        double wingAngle = EngineModel.getValue(CalcInput.WINGANGLE);
        double rollingResistance = VehicleTable.rollingFactor(wingAngle);
        double tireRollingCoeff = VehicleTable.tireRollingCoeff(EngineModel.getValue(CalcInput.WINGANGLE));
        double airDensity = VehicleTable.defaultAirDensity(model) / 2.0;

        // 201 points at 1 mph steps from 0 to 200; the metric x axis shows km/h.
        for (double speed = 0.0; speed <= 200.0; ++speed) {
            double xAxis = metric ? speed * 1.609344 : speed;
            // mph to ft/sec
            double velocity = 1.46666667 * speed;
            double lift = EngineModel.getValue(CalcInput.WINGAREA) * rollingResistance * airDensity * velocity * velocity;
            double drag = EngineModel.getValue(CalcInput.WINGAREA) * tireRollingCoeff * airDensity * velocity * velocity;
            addEntry(0, xAxis, lift * (metric ? 0.4535924 : 1.0) * 0.1);
            addEntry(1, xAxis, drag * (metric ? 0.4535924 : 1.0));
        }

        addLineDataSet("Maximum lift (downforce) " + (metric ? "(kg / 10)" : "(lb / 10)"));
        addLineDataSet("Minimum drag " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Mirrors plotInstantCenterX, but the swept value is passed as the third (Y) argument while
     * the X inputs stay fixed. The acceleration sweep runs first, then the braking sweep runs in
     * the exit branch.
     */
    public final void plotInstantCenterY() {
        double ficX = EngineModel.getValue(CalcInput.SGFICX);
        double ficXMin = ficX * 0.5;
        double ficXMax = ficX * 2.0;
        double ficY = EngineModel.getValue(CalcInput.SGFICX);
        double ficYMin = ficY * 0.5;
        double ficYMax = ficY * 2.0;
        double xSteps = (ficXMax - ficXMin) / 50.0;
        double ySteps = (ficYMax - ficYMin) / 50.0;
        double cgHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double sgFicX = EngineModel.getValue(CalcInput.SGFICX);
        double sgRicX = EngineModel.getValue(CalcInput.SGRICX);
        double y = ficXMin;

        while (true) {
            if (!(y <= ficXMax)) {
                // Both sweeps take their range from SGFICX, through ficXMin/ficXMax and
                // ficYMin/ficYMax.
                for (double x = ficYMin; x <= ficYMax; x += ySteps) {
                    double x2 = metric ? x * 25.4 : x;
                    addEntry(2, x2, model.brakingAntiDive(cgHeight, sgRicX, x));
                    addEntry(3, x2, model.brakingAntiLift(cgHeight, sgRicX, x));
                }

                addLineDataSet("Accel. anti-lift (%)");
                addLineDataSet("Accel. anti-squat (%)");
                addLineDataSet("Braking anti-dive (%)");
                addLineDataSet("Braking anti-lift (%)");
                titleView.setText("Instant center Y " + (metric ? "(mm)" : "(in)"));
                return;
            }

            double y2 = metric ? y * 25.4 : y;
            // The swept value is passed as the front Y argument, with the front X input held
            // fixed.
            addEntry(0, y2, model.accelAntiLift(cgHeight, sgFicX, y));
            addEntry(1, y2, model.accelAntiSquat(cgHeight, sgFicX, y));
            y += xSteps;
        }
    }

    /**
     * Plots charge time against charge voltage, using the same two-endpoint approach as
     * plotEvChargeCurrent.
     */
    public final void plotEvChargeVoltage() {
        double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
        double chargeCurrent = EngineModel.getValue(CalcInput.EVCHARGECURRENT);
        double nominalVoltage = EngineModel.getValue(CalcInput.EVCHARGEVOLTAGE);
        // A nominal 240 V gives 60 to 960 V before the input's minimum and maximum clip it.
        double minVoltage = Math.max(nominalVoltage / 4.0, EngineModel.findInput(CalcInput.EVCHARGEVOLTAGE).minValue);
        double maxVoltage = Math.min(nominalVoltage * 4.0, EngineModel.findInput(CalcInput.EVCHARGEVOLTAGE).maxValue);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDCHARGE);

        double chargePctDiff = (endChargePct - startChargePct) / 100.0;
        new CalcOutputs();
        double timeAtMinVoltage = (batteryCapacity / (chargeCurrent * minVoltage / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));
        new CalcOutputs();
        double timeAtMaxVoltage = (batteryCapacity / (chargeCurrent * maxVoltage / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));

        addEntry(0, minVoltage, timeAtMinVoltage);
        addEntry(0, maxVoltage, timeAtMaxVoltage);
        addLineDataSet("Time (hours)");
        titleView.setText("Voltage");
    }

    /**
     * Plots piston velocity, a second quantity from computeFrictionForce and a converted force
     * against crank angle.
     */
    public final void plotVelocityAcceleration() {
        double stroke = EngineModel.getValue(CalcInput.STROKE) * 0.53;
        // The chart is refused when 0.53 × stroke reaches the rod length; e.g. a 3.5 in stroke
        // gives 1.855, which a 6 in rod passes.
        if (stroke >= EngineModel.getValue(CalcInput.RODLENGTH)) {
            String msg = context.getString(2131886244);
            errorMessage = msg;
        } else {
            // This local EngineModel hides the VehicleTable field of the same name for the rest of
            // this branch.
            EngineModel model = new EngineModel();

            // 73 samples, from 0 to 360 degrees in 5-degree steps.
            for (int angle = 0; angle <= 360; angle += 5) {
                double force = model.computeFrictionForce(angle);
                // Velocity is multiplied by 1000 to match the "X 1000" label.
                addEntry(0, (double) angle, model.pistonVelocity(angle) * 1000.0 * (metric ? 0.3048 : 1.0));
                addEntry(1, (double) angle, force * (metric ? 0.3048 : 1.0));
                addEntry(2, (double) angle, model.convertLengthToMetric(force));
            }

            addLineDataSet(metric ? "Velocity (m/sec X 1000)" : "Velocity (ft/sec X 1000)");
            addLineDataSet(metric ? "Acceleration (m/sec\u00B2)" : "Acceleration (ft/sec\u00B2)");
            addLineDataSet("Force (N)");
            // Sets no title; the axis is configured through configureAxis instead.
            configureAxis(false);
        }
    }

    /**
     * Plots solid and tubular anti-roll bar rates against arm length, from half to double the
     * current arm length.
     */
    public final void plotBarRate() {
        double barLengthMin = EngineModel.getValue(CalcInput.BARARMLENGTH) * 0.5;
        double barLengthMax = 2.0 * EngineModel.getValue(CalcInput.BARARMLENGTH);
        // Subtracts the wall thickness twice to get the bore of the tube; e.g. a diameter of 1.0
        // and a wall of 0.1 give 0.8.
        double wall = EngineModel.getValue(CalcInput.BARDIAMETER) - EngineModel.getValue(CalcInput.BARWALL) - EngineModel.getValue(CalcInput.BARWALL);

        // Steps of 0.1 in; a 10 in arm gives about 151 points from 5 to 20.
        for (double length = barLengthMin; length <= barLengthMax; length += 0.1) {
            double ratio = 1.178E6;
            double xValue = metric ? length * 25.4 : length;
            // The solid bar uses D⁴, while the tubular bar uses D⁴ − d⁴; with the example above
            // that is 1 − 0.4096 = 0.5904, about 59% of the solid value.
            double barRateSolid = FormulaUtil.divideByConstant(CalcInput.BARLENGTH, length, length, Math.pow(EngineModel.getValue(CalcInput.BARDIAMETER), 4.0) * ratio);
            double barRateTubular = FormulaUtil.divideByConstant(CalcInput.BARLENGTH, length, length, (Math.pow(EngineModel.getValue(CalcInput.BARDIAMETER), 4.0) - Math.pow(wall, 4.0)) * ratio);
            // In metric mode, 17.857968 converts lb/in to the kg/m named in the labels.
            addEntry(0, xValue, barRateSolid * (metric ? 17.857968 : 1.0));
            addEntry(1, xValue, barRateTubular * (metric ? 17.857968 : 1.0));
        }

        addLineDataSet("Solid bar rate " + (metric ? "(kg/m)" : "(lb/in)"));
        addLineDataSet("Tubular bar rate " + (metric ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Arm length " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * Plots EV efficiency in MPGe against temperature, using the discharge range rather than the
     * charge range.
     */
    public final void plotEvEfficiencyTemp() {
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        // The chart needs a start percentage above the end percentage; equal values or a reversed
        // order set the error and add nothing.
        if (startChargePct <= endChargePct) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
        } else {
            double chargePctDiff = (startChargePct - endChargePct) / 100.0;
            double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
            double range = EngineModel.getValue(CalcInput.EVRANGE);
            double kWhNeeded = chargePctDiff * batteryCapacity;
            // 33.7 kWh per gallon equivalent
            double batteryEnergy = kWhNeeded / 33.7;

            // The loop variable is the temperature fed straight to tempFactor, and is shown
            // unchanged when metric; 59 points, from −14 to 44.
            for (int temp = -14; temp < 45; ++temp) {
                new CalcOutputs();
                double efficiency = range / batteryEnergy * VehicleTable.tempFactor((double) temp);
                // For imperial display only the x value is converted; the efficiency is still
                // computed at the unconverted temperature.
                double xValue = metric ? (double) temp : AppUtils.convertUnit((double) temp, 510.0, false);
                addEntry(0, xValue, efficiency);
            }

            addLineDataSet("Efficiency (MPGe)");
            titleView.setText("Temperature " + (metric ? "\u00B0C" : "\u00B0F"));
        }
    }

    /**
     * Plots piston travel, swept volume and the rod's angles to the bore and the crank against
     * crank angle.
     */
    public final void plotPistonPosition() {
        double stroke = EngineModel.getValue(CalcInput.STROKE) * 0.53;
        if (stroke >= EngineModel.getValue(CalcInput.RODLENGTH)) {
            String msg = context.getString(2131886244);
            errorMessage = msg;
        } else {
            EngineModel model = new EngineModel();
            double radius = EngineModel.getValue(CalcInput.BORE) / 2.0;
            // Despite its name, this holds the piston face area πr², which multiplied by travel
            // gives swept volume.
            double bore = 3.141592653589793 * radius * radius;

            for (int angle = 0; angle <= 360; angle += 5) {
                double length = model.pistonTravel(angle);
                double volume = bore * length;
                // Travel is multiplied by 10 to match the "inches X 10" label.
                addEntry(0, (double) angle, length * 10.0 * (metric ? 2.54 : 1.0));
                addEntry(1, (double) angle, volume * (metric ? 16.387064 : 1.0));
                addEntry(2, (double) angle, model.rodAngle(angle));
                // The crank, rod and bore form a triangle, so the rod-to-crank angle is 180 minus
                // the crank and rod angles; e.g. 90° and 15° give 75°.
                addEntry(3, (double) angle, Math.abs(180.0 - (double) angle - model.rodAngle(angle)));
            }

            addLineDataSet(metric ? "Position (cm)" : "Position (inches X 10)");
            addLineDataSet(metric ? "Volume (cu. cm)" : "Volume (cu. in.)");
            addLineDataSet("Rod / bore angle (degrees)");
            addLineDataSet("Rod / crank angle (degrees)");
            configureAxis(false);
        }
    }

    /**
     * Appends one bar point to the inner list at index; the index must already exist in
     * barEntries, or get throws.
     */
    public final void addBarEntry(int index, double x, double y) {
        ArrayList barEntries = this.barEntries;
        ArrayList mEntries = (ArrayList) barEntries.get(index);
        // Both coordinates are narrowed to float when stored.
        mEntries.add(new BarEntry((float) x, (float) y));
    }

    /**
     * Plots battery capacity against range as a line from the origin.
     */
    public final void plotEvRange() {
        double efficiency = EngineModel.getValue(CalcInput.EVEFFICIENCY);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);

        if (startChargePct <= endChargePct) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
        } else {
            double chargePctDiff = (startChargePct - endChargePct) / 100.0;
            double batteryCapacity = 200.0;
            // The capacity is the constant 200, not an input; e.g. discharging from 90% to 10% at
            // an efficiency of 30 gives 0.8 × 200 / 30 × 100 ≈ 533.3.
            double range = chargePctDiff * batteryCapacity / efficiency * 100.0;

            // The line starts at the origin, meaning zero range at zero capacity.
            addEntry(0, 0.0, 0.0);
            addEntry(0, range * (metric ? 1.609344 : 1.0), batteryCapacity);
            titleView.setText(metric ? "Range (km)" : "Range (miles)");
            addLineDataSet("Battery capacity (kWh)");
        }
    }

    /**
     * Plots intake port gas velocity against port diameter, from 0.25 to 3.0 in in 0.01 steps
     * (about 276 points).
     */
    public final void plotPortVelocity() {
        for (double diameter = 0.25; diameter <= 3.0; diameter += 0.01) {
            // Recomputed on every pass although its inputs do not change inside the loop.
            double pistonSpeed = Interpolator.pistonSpeed(CalcInput.STROKE, EngineModel.getValue(CalcInput.RPM), 360.0);
            double bore = EngineModel.getValue(CalcInput.BORE);
            // Velocity scales by the area ratio (bore / port)², so a 4 in bore through a 2 in port
            // gives four times the piston speed.
            double value = EngineModel.getValue(CalcInput.BORE) * bore / (diameter * diameter) * pistonSpeed;
            addEntry(0, (metric ? 25.4 : 1.0) * diameter, value * (metric ? 0.3048 : 1.0));
        }

        addLineDataSet(metric ? "Velocity (m/sec)" : "Velocity (ft/sec)");
        titleView.setText(metric ? "Port diameter (mm)" : "Port diameter (in)");
    }

    /**
     * Plots charge level and electrolyte freezing point against battery voltage, each as a
     * two-point line.
     */
    public final void plotBatteryVoltage() {
        // Type 0 maps to 12.6 V and type 1 to 12.7 V; any other clamped value, including
        // fractions, falls to 12.68 V.
        double batteryType = RangesKt.coerceIn(EngineModel.getValue(CalcInput.BATTERYTYPE), 0.0, 2.0);

        double maxVoltage;
        if (batteryType == 0.0) {
            maxVoltage = 12.6;
        } else if (batteryType == 1.0) {
            maxVoltage = 12.7;
        } else {
            maxVoltage = 12.68;
        }

        double minChargePercent = 0.0;
        double maxChargePercent = 100.0;
        double minVoltage = 11.7;
        double voltageRange = maxVoltage - minVoltage;
        // For type 0 the range is 0.9 V, so pctPerVolt is 111.11 and 100% of charge sits 0.9 V
        // above the 11.7 V floor.
        double pctPerVolt = 100.0 / voltageRange;

        double avgTemp = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true);
        double voltsPerDegreeC = 0.0225;
        // full-charge voltage, corrected for temperature relative to 20 degrees C
        double maxChargeVoltage = maxChargePercent / pctPerVolt + ((avgTemp - 20.0) * voltsPerDegreeC + minVoltage);

        addEntry(0, minVoltage, minChargePercent);
        addEntry(0, maxChargeVoltage, maxChargePercent);

        // Each metric value is the Fahrenheit one converted: 18 °F = −7.78 °C and −75 °F = −59.44
        // °C.
        double freezingPointMax = metric ? -7.78 : 18.0;
        double freezingPointMin = metric ? -59.44 : -75.0;

        addEntry(1, minVoltage, freezingPointMax);
        addEntry(1, maxChargeVoltage, freezingPointMin);
        addLineDataSet("Charge level (%)");
        addLineDataSet("Freezing point " + (metric ? "(\u00B0C)" : "(\u00B0F)"));
        titleView.setText("Voltage");
    }

    /**
     * Plots the city MPGe that would produce each range, with the highway share of consumption
     * held fixed.
     */
    public final void plotEvRangeCity() {
        double efficiency = EngineModel.getValue(CalcInput.EVEFFICIENCY);
        double averageMpg = EngineModel.getValue(CalcInput.EVMPGAVERAGE);
        double cityMpg = EngineModel.getValue(CalcInput.EVMPGCITY);
        // Highway MPGe relative to the average; the highway share of consumption divides the base
        // efficiency by this factor.
        double highwayFactor = EngineModel.getValue(CalcInput.EVMPGHIGHWAY) / averageMpg;
        double highwayPct = EngineModel.getValue(CalcInput.EVPCTHWY);
        double cityPct = 100.0 - highwayPct;
        double highwayUse = efficiency / highwayFactor * highwayPct / 100.0;
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        // As in the other discharge charts, a start at or below the end percentage sets the error
        // and plots nothing.
        if (startChargePct <= endChargePct) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
        } else {
            double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
            new CalcOutputs();
            // Usable energy is pack capacity times the discharged fraction, scaled by the
            // temperature factor at the current air temperature.
            double usableEnergy = VehicleTable.tempFactor(AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true))
                    * batteryCapacity * ((startChargePct - endChargePct) / 100.0);

            // Integer steps of 5 from half to double the city figure; e.g. 120 MPGe gives 60 to
            // 240, 37 points, with both ends truncated toward zero.
            int lastMpg = (int) (cityMpg * 2.0);
            for (int mpg = (int) (cityMpg / 2.0); mpg <= lastMpg; mpg += 5) {
                double mpgValue = mpg;
                // Consumption per 100 miles is the city share, with efficiency scaled by how the
                // swept value compares to the average, plus the fixed highway share; range is
                // usable energy over that.
                double range = usableEnergy / (efficiency / (mpgValue / averageMpg) * cityPct / 100.0 + highwayUse) * 100.0;
                // Range goes on the x axis and the swept MPGe on the y axis, reversing the loop's
                // roles.
                addEntry(0, (metric ? 1.609344 : 1.0) * range, mpgValue);
            }

            titleView.setText(metric ? "Range (km)" : "Range (miles)");
            addLineDataSet("MPGe city");
        }
    }

    /**
     * Three points at 0, 25 and 50 psi of boost, for power and torque at the power-peak rpm.
     */
    public final void plotBoostPower() {
        for (double boost = 0.0; boost <= 50.0; boost += 25.0) {
            double compression = EngineModel.getValue(CalcInput.COMPRESSION);
            double power = model.airflowPower(EngineModel.getValue(CalcInput.POWERRPM), compression, boost);
            addEntry(0, boost * (metric ? 0.0689476 : 1.0), power * (metric ? 0.7456999 : 1.0));
            // Torque comes from the standard relation torque = hp × 5252 / rpm.
            addEntry(1, boost * (metric ? 0.0689476 : 1.0), power * 5252.0 / EngineModel.getValue(CalcInput.POWERRPM) * (metric ? 0.138255 : 1.0));
        }

        addLineDataSet(metric ? "Power (kw)" : "Power (hp)");
        addLineDataSet(metric ? "Torque (kg-m)" : "Torque (lb-ft)");
        titleView.setText(metric ? "Boost pressure (bar)" : "Boost pressure (psi)");
    }

    // The names updateChart and the other fillers call, for bodies above that carry another name.
    public final void showSpringRate() { A(); }
    public final void showFuelCostChart() { A0(); }
    public final void showAntiDiveChart() { A1(); }
    public final void showCollectorDiameter() { B(); }
    public final void showSpecificEnergyChart() { B0(); }
    public final void showInstantCenterChart() { B1(); }
    public final void showCollectorLength() { C(); }
    public final void showAfrChart() { C0(); }
    public final void showPitchCenterChart() { C1(); }
    public final void showPressureChart() { D(); }
    public final void showAfrBlendChart() { D0(); }
    public final void plotSpeedometerReading() { D1(); }
    public final void showDensityChart() { E(); }
    public final void showGearRatioChart() { E0(); }
    public final void plotSteeringRatio() { plotTirePressure(); }
    public final void plotTurningCircle() { plotSpeed(); }
    public final void plotBumpSteer() { plotBankAngle(); }
    public final void plotDragArea() { plotFrontalDrag(); }
    public final void fillTireTreadBars() { tireTreadBarsByWheel(); }
    public final void fillAngularAcceleration() { driveshaftAcceleration(); }
    public final void addEntry(int dataSetIndex, double x, double y) { addLineEntry(dataSetIndex, x, y); }
    public final void fillTireTreadByPosition() { tireTreadBarsByPosition(); }
    public final void fillAngularVelocityDeg() { driveshaftVelocityDegrees(); }
    public final void fillLoanPrincipalInterest() { paymentBreakdown(); }
    public final void fillTireTreadLines() { tireTreadLinesByWheel(); }
    public final void fillAngularVelocityRad() { driveshaftVelocityRadians(); }
    public final void fillLoanBalance() { paymentBalance(); }
    public final void fillTireTreadLineChart() { tireTreadLinesByPosition(); }
    public final void fillDriveshaftSpeed() { driveshaftSpeed(); }
    public final void fillPistonSpeed() { pistonSpeed(); }
    public final void fillSpeedPower() { speedVersusPower(); }
    public final void fillAccelerationChart(int xAxisMode) { accelerationCharts(xAxisMode); }
    public final void fillEngineAirFuel() { turboEfficiency(); }
    public final void buildSpeedTorqueChart() { buildTransmissionTorqueChart(); }
    public final void buildHolesChart() { buildMotorHolesChart(); }
    public final void plotSpeedError() { plotSpeedometerError(); }
    public final void plotBoilingPoint() { plotBoilingPointPressure(); }
    public final void plotEngineSpeed() { plotSpeedPerRpm(); }
    public final void plotCoolant() { plotCoolantMix(); }
    public final void plotRackTravel() { plotSteeringAngles(); }
    public final void configureAxis(boolean camshaft) { setupValveTimingAxis(camshaft); }
}
