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
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.calc.output.Measure;
import app.shape.LoanCalculator;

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
    public final VehicleTable turbochargers = new VehicleTable(2);
    public final Measure unitConverter = new Measure();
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
    public final int colorCount = 12;
    /**
     * The palette has exactly colorCount entries; keep the two in step when adding or removing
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
    public t0.e scatterChart;
    public t0.a_2 barChart;
    public t0.d_2 lineChart;

    public ChartBuilder2(Context context, GraphId graph) {
        metric = AppUtils.isMeasureSwitchOn(context);
        this.settings = graph;
        this.context = context;
        // The inflated layout supplies the chart container and the title and subtitle views looked
        // up below; it is not attached to a parent here.
        this.rootView = View.inflate(context, R.layout.content_chart, null);
        this.errorMessage = "";
        this.title = "";
        this.accentColor = x.b.a(context, 2131100444);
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
                this.barChart = new t0.a_2(context);
                t0.a_2 barChartView = this.barChart;

                // Only the bar widget gets these four extra flags and setFitBars.
                barChartView.p0 = false;
                barChartView.q0 = true;
                barChartView.r0 = false;
                barChartView.s0 = false;
                barChartView.getDescription().f = "";
                barChartView.getLegend().t = true;
                barChartView.setFitBars(true);
                barChartView.setNoDataText("");
                u0.a_2 axisRight = barChartView.getAxisRight();

                if (axisRight != null) {
                    axisRight.s = false;
                }

                u0.a_2 axisRight3 = barChartView.getAxisRight();

                if (axisRight3 != null) {
                    axisRight3.q = false;
                }

                linearLayout.addView(barChartView, layoutParams);
                break;
            case 0:
                this.lineChart = new t0.d_2(context);
                t0.d_2 chartBase = this.lineChart;

                chartBase.getDescription().f = "";
                chartBase.getLegend().t = true;
                chartBase.setNoDataText("");
                u0.a_2 axisRight5 = chartBase.getAxisRight();

                if (axisRight5 != null) {
                    axisRight5.s = false;
                }

                u0.a_2 axisRight7 = chartBase.getAxisRight();

                if (axisRight7 != null) {
                    axisRight7.q = false;
                }
                linearLayout.addView(chartBase, layoutParams);
                break;
            case 2:
                this.scatterChart = new t0.e(context);
                t0.e scatterChart = this.scatterChart;

                scatterChart.getDescription().f = "";
                scatterChart.getLegend().t = true;
                scatterChart.setNoDataText("");
                u0.a_2 axisRight9 = scatterChart.getAxisRight();

                if (axisRight9 != null) {
                    axisRight9.s = false;
                }

                u0.a_2 axisRight11 = scatterChart.getAxisRight();

                if (axisRight11 != null) {
                    axisRight11.q = false;
                }

                linearLayout.addView(scatterChart, layoutParams);
                break;
        }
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
     * n-2, each built as FuelEconomyRecord(i, i) and plotted against its odometer value.
     */
    public final void A0() {
        int size = ((ArrayList) SharedState.tractionMotor.auxMotor).size();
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
                FuelEconomyRecord fuelEconomyRecord = new FuelEconomyRecord(i3, i3);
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
                t0.b lineChart = this.lineChart;
                lineChart.getAxisLeft().f(0.0f);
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
                suspension.travel = travel;
                suspension.updateGeometry();
                // The height passed to each intersection helper is CG height plus the current
                // travel, paired with the front or rear instant centre.
                double value3 = LoanCalculator.getValue(CalcInput.CGHEIGHT) + suspension.travel;
                ((ArrayList) lineEntries.get(0)).add(new v0.g_2(travel, (float) suspension.lineSegments.intersectionX(value3, suspension.frontInstantCenterX, suspension.frontInstantCenterY)));
                ((ArrayList) lineEntries.get(1)).add(new v0.g_2(travel, (float) suspension.lineSegments.intersectionY(value3, suspension.frontInstantCenterX, suspension.frontInstantCenterY)));
                ((ArrayList) lineEntries.get(2)).add(new v0.g_2(travel, (float) suspension.lineSegments.rearIntersectionX(value3, suspension.rearInstantCenterX, suspension.rearInstantCenterY)));
                ((ArrayList) lineEntries.get(3)).add(new v0.g_2(travel, (float) suspension.lineSegments.rearIntersectionY(value3, suspension.rearInstantCenterX, suspension.rearInstantCenterY)));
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
        double gasolineEnergy = record.getSpecificEnergy(0);
        double isooctaneEnergy = record.getSpecificEnergy(1);
        double methanolEnergy = record.getSpecificEnergy(2);
        double ethanolEnergy = record.getSpecificEnergy(3);
        double nitromethaneEnergy = record.getSpecificEnergy(4);
        // Whatever warning FuelBlend reports is stored even though points are still added, so a
        // graph can carry both data and a message.
        this.errorMessage = record.getWarningText();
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
        t0.b lineChart = this.lineChart;
        lineChart.getAxisLeft().f(0.0f);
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
                suspension.travel = travel;
                suspension.updateGeometry();
                ((ArrayList) lineEntries.get(0)).add(new v0.g_2(travel, (float) (suspension.frontInstantCenterY * (suspension.isNightMode ? 25.4d : 1.0d))));
                ((ArrayList) lineEntries.get(1)).add(new v0.g_2(travel, (float) (suspension.rearInstantCenterY * (suspension.isNightMode ? 25.4d : 1.0d))));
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
        this.errorMessage = new FuelBlend().getWarningText();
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
        t0.b lineChart = this.lineChart;
        lineChart.getAxisLeft().f(0.0f);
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
                suspension.travel = travel;
                suspension.updateGeometry();
                ((ArrayList) lineEntries.get(0)).add(new v0.g_2(travel, (float) ((suspension.rollCenterX * 0.1d) * (suspension.isNightMode ? 25.4d : 1.0d))));
                ((ArrayList) lineEntries.get(1)).add(new v0.g_2(travel, (float) (suspension.rollCenterY * (suspension.isNightMode ? 25.4d : 1.0d))));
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
        int quantity = ((ArrayList) SharedState.gearRatios.points).size();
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
                arrayList.add(String.valueOf(SharedState.gearRatios.getLabel(i)));
                i++;
            } else {
                addBarDataSet("Pressure " + (z ? "(bar)" : "(psi)"));
                t0.a_2 barChartView = this.barChart;
                barChartView.getAxisLeft().f(0.0f);
                barChartView.getXAxis().D = 2;

                u0.a_2 xAxis = barChartView.getXAxis();
                // Builds a w0.b whose a holds the captions and b their count, set as the x axis's
                // f; captions are in bar order, so caption i belongs to bar i.
                w0.b bVar = new w0.b();
                bVar.a = new String[0];
                bVar.b = 0;

                String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                if (strArr == null) {
                    strArr = new String[0];
                }

                bVar.a = strArr;
                bVar.b = strArr.length;
                xAxis.f = bVar;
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
        double gasolineAfr = record.getAfr(0);
        double isooctaneAfr = record.getAfr(1);
        double methanolAfr = record.getAfr(2);
        double ethanolAfr = record.getAfr(3);
        double nitromethaneAfr = record.getAfr(4);
        this.errorMessage = record.getWarningText();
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
        t0.b lineChart = this.lineChart;
        lineChart.getAxisLeft().f(0.0f);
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

            double airDensity = this.turbochargers.airDensity(d);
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

}
