/*
 * Loads the gear preset named by the spinner choice into the shared regenMotor table, using the
 * host activity as context. The mode decides how the owner is cast. Mode 0 treats it as a
 * ShiftPointsFragment and redraws its list. Any other mode treats it as a TransmissionFragment,
 * also marks shared state initialized, and redraws its rows.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** Loads the preset chosen in a spinner and refreshes the owning fragment. */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final CalcFragment owner;
    public final AppCompatActivity activity;
    public final ArrayList items;

    public SpinnerSelectionListener(AppCompatActivity host, ArrayList data, CalcFragment owner, int mode) {
        this.mode = mode;
        this.activity = host;
        this.items = data;
        this.owner = owner;
    }

    @Override public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                VehicleTable list = SharedState.regenMotor;
                // The position indexes the items list passed to the constructor, so that list must
                // match the spinner's entries one for one and hold strings.
                Object item = items.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                list.loadGearPreset(activity, (String) item);
                ((ShiftPointsFragment) owner).refreshList(0.0);
                break;
            default:
                VehicleTable list2 = SharedState.regenMotor;
                Object item2 = items.get(position);
                Intrinsics.checkNotNullExpressionValue(item2, "get(...)");
                list2.loadGearPreset(activity, (String) item2);
                SharedState.initialized = true;
                ((TransmissionFragment) owner).refreshRows(0.0);
                break;
        }
    }

    @Override public final void onNothingSelected(AdapterView<?> parent) {}
}
