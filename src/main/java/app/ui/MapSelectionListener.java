/*
 * Handles selection in a list whose choice drives a second list. The picked item is stored in
 * selected, and its string and the values list are passed to
 * MaintenanceData.collectTaskDescriptions. The adapter is then notified, and the first entry of
 * values becomes secondSelected.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.maintenance.MaintenanceData;
import app.reflect.Selection2;

import java.util.ArrayList;

public final class MapSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Selection2 selected;
    public final ArrayList items;
    public final ArrayAdapter adapter;
    public final Selection2 secondSelected;
    public final ArrayList values;

    public MapSelectionListener(final Selection2 selected, final ArrayList items, final ArrayList values, final ArrayAdapter adapter, final Selection2 secondSelected) {
        this.selected = selected;
        this.items = items;
        this.values = values;
        this.adapter = adapter;
        this.secondSelected = secondSelected;
    }

    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int n, final long n2) {
        final Object value = this.items.get(n);
        Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        selected.data = value;
        final MaintenanceData engineCurve = SharedState.engineCurve;
        // Throws if SharedState.engineCurve is null.
        engineCurve.getClass();
        MaintenanceData.collectTaskDescriptions((String)value, values);
        adapter.notifyDataSetChanged();
        // values must be non-empty after the call, or get(0) throws.
        final Object value2 = values.get(0);
        Intrinsics.checkNotNullExpressionValue(value2, "get(...)");
        secondSelected.data = value2;
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }
}
