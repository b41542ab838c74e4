package app.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import app.vehicle.VehicleFile;

/**
 * Chart host of the "Graph" page: compares the value picked on "Graph values" ("Acceleration
 * <series> by <time|speed|distance>") across the vehicles picked on "Graph vehicles". Each
 * vehicle is loaded in turn and its acceleration timeline computed; when a timeline is done it
 * calls dismissProgress(), which keeps that vehicle's series from its acceleration chart under
 * the vehicle's name and goes on with the next one. The vehicle that was selected is reloaded
 * at the end.
 */
public final class ChartBuilder {
    public final GraphFragment fragment;
    public final AppCompatActivity host;
    public final ArrayList<String> vehicles = new ArrayList<>();
    public final ArrayList<LineDataSet> dataSets = new ArrayList<>();
    public String value = "";
    public String selectedVehicle = "";
    public int next;
    public LineChart chart;
    public ProgressDialog progress;

    public ChartBuilder(GraphFragment fragment, AppCompatActivity host) {
        this.fragment = fragment;
        this.host = host;
    }

    /** Reads the chosen value and the chosen vehicles (in name order). */
    public final void prepare() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
        value = prefs.getString("Graph value", "Acceleration engine speed by speed");
        Set<String> names = prefs.getStringSet("Graph vehicles", null);
        vehicles.clear();
        if (names != null) vehicles.addAll(names);
        Collections.sort(vehicles);
        selectedVehicle = AppUtils.getVehicleFileName(host);
    }

    /** The chart the vehicles' series go into; starts loading the first vehicle. */
    public final View createView() {
        chart = new LineChart(host);
        chart.getDescription().setText("");
        chart.getLegend().setWordWrapEnabled(true);
        chart.setNoDataText(vehicles.isEmpty() ? "No vehicles are chosen on the Graph vehicles page." : "");
        if (!vehicles.isEmpty()) {
            progress = new ProgressDialog(host);
            progress.setCancelable(false);
            progress.show();
            next = 0;
            loadNext();
        }
        return chart;
    }

    public final void setTitle(String title) {
        if (progress != null) progress.setTitle(title);
    }

    /** Called when the current vehicle's timeline is done. */
    public final void dismissProgress() {
        String[] parts = value.toLowerCase(Locale.US).split(" by ");
        String series = parts[0].startsWith("acceleration ") ? parts[0].substring(13) : parts[0];
        String x = parts.length > 1 ? parts[1] : "speed";
        GraphId graph = x.equals("time") ? GraphId.GRAPH_ACCELERATION_TIME
                : x.equals("distance") ? GraphId.GRAPH_ACCELERATION_DISTANCE : GraphId.GRAPH_ACCELERATION_SPEED;
        ChartBuilder2 source = new ChartBuilder2(host, graph);
        source.updateChart();
        for (Object set : source.lineDataSets) {
            LineDataSet lineSet = (LineDataSet) set;
            String label = lineSet.getLabel().toLowerCase(Locale.US);
            if (label.equals(series) || label.startsWith(series + " (")) {
                LineDataSet copy = new LineDataSet(new ArrayList<Entry>(lineSet.getEntries()), vehicles.get(next - 1));
                copy.setColor(source.colors[(next - 1) % source.colors.length]);
                copy.setDrawCircles(false);
                copy.setDrawValues(false);
                dataSets.add(copy);
                break;
            }
        }
        loadNext();
    }

    /** Loads the next vehicle and starts its timeline, or shows the chart when all are done. */
    public final void loadNext() {
        if (next < vehicles.size()) {
            setTitle(vehicles.get(next));
            AppUtils.setSelectedVehicle(host, vehicles.get(next++));
            new VehicleFile(host).read(null);
            TimelineCalculator timeline = new TimelineCalculator((LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(fragment));
            timeline.graphView = this;
            timeline.computeTimeline();
            return;
        }
        AppUtils.setSelectedVehicle(host, selectedVehicle);
        new VehicleFile(host).read(null);
        if (progress != null) progress.dismiss();
        if (chart != null) {
            if (!dataSets.isEmpty()) chart.setData(new LineData(dataSets));
            chart.invalidate();
        }
    }
}
