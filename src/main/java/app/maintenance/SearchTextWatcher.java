package app.maintenance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import app.ui.BaseModuleFragment;
import app.ui.CompressorMapListFragment;
import app.ui.EvListFragment;
import app.ui.GraphValuesFragment;
import app.ui.GraphVehiclesFragment;
import app.ui.SearchFragment;
import app.ui.VehiclesFragment;

/**
 * Filter field watcher of the list pages: after each edit the owner's list adapter is filtered on
 * the typed text. kind names the owner: 1 module lists, 2 compressor maps, 3 graph values,
 * 4 graph vehicles, 5 EV list, 6 search, 7 vehicles.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Fragment owner;

    public SearchTextWatcher(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ArrayAdapter adapter;
        switch (this.kind) {
            case 1:
                adapter = ((BaseModuleFragment) this.owner).adapter;
                break;
            case 2:
                adapter = ((CompressorMapListFragment) this.owner).adapter;
                break;
            case 3:
                adapter = ((GraphValuesFragment) this.owner).adapter;
                break;
            case 4:
                adapter = ((GraphVehiclesFragment) this.owner).adapter;
                break;
            case 5:
                adapter = ((EvListFragment) this.owner).vehicleAdapter;
                break;
            case 6:
                adapter = ((SearchFragment) this.owner).adapter;
                break;
            default:
                adapter = ((VehiclesFragment) this.owner).adapter;
                break;
        }
        // The adapter exists only once the owner's view was built with a host activity.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }
}
