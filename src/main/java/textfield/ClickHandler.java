/*
 * Handles undo and clear buttons across several screens: kind chooses the screen, and target holds
 * the fragment or field to act on. Undo on favorites and recents copies a backup list back into
 * the live static list, saves it and reloads the screen. Undo of a map or vehicle deletion renames
 * name.deleted back to name.json in the app's directory and refreshes the list. Other kinds clear
 * an EditText or restore a vehicle's default outputs. Any kind outside 4 to 9 falls to the default
 * branch and is cast to VehiclesFragment, so kind and target type must match.
 */
package textfield;

import app.format.Formatter;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zalvalor.pro.DatePickerLayout;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.io.File;
import java.util.ArrayList;

import app.calc.output.CalcOutputs;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CompressorMapListFragment;
import app.ui.FavoritesFragment;
import app.ui.RecentFragment;
import app.ui.SelectionStore;
import app.ui.SharedState;
import app.ui.UnitRegistry;
import app.ui.VehicleFragment;
import app.ui.VehiclesFragment;
import app.vehicle.VehicleFile;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                CalcFragment calcFragment = (CalcFragment) this.target;
                // checkNotNullParameter throws if the target is null, before any fragment call is
                // made.
                Intrinsics.checkNotNullParameter(calcFragment, "this$0");
                calcFragment.undoChanges();
                break;
            case 5:
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.target;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                // Nothing happens when the fragment has no view, so a click that arrives after the
                // view is destroyed is ignored.
                View currentView = favoritesFragment.getView();
                if (currentView != null) {
                    View undoView = currentView != null ? currentView.findViewById(R.id.undo_bar) : null;
                    if (undoView != null) {
                        // 8 is View.GONE, which hides the undo bar once the undo is taken.
                        undoView.setVisibility(8);
                    }
                    MainActivity mainActivity = (MainActivity) favoritesFragment.getActivity();
                    if (mainActivity != null) {
                        // favorites is refilled from clearedFavorites and saved only while an
                        // activity is attached. The list reloads either way.
                        ArrayList favorites = UnitRegistry.favorites;
                        favorites.clear();
                        favorites.addAll(UnitRegistry.clearedFavorites);
                        AppUtils.saveFavorites(mainActivity);
                    }
                    favoritesFragment.loadItems();
                    break;
                }
                break;
            case 6:
                RecentFragment recentFragment = (RecentFragment) this.target;
                Intrinsics.checkNotNullParameter(recentFragment, "this$0");
                View currentView2 = recentFragment.getView();
                if (currentView2 != null) {
                    View undoView2 = currentView2 != null ? currentView2.findViewById(R.id.undo_bar) : null;
                    if (undoView2 != null) {
                        undoView2.setVisibility(8);
                    }
                    MainActivity mainActivity2 = (MainActivity) recentFragment.getActivity();
                    if (mainActivity2 != null) {
                        // Same steps as the favorites undo: graphNames is emptied, refilled from
                        // graphValues and saved, and the list is reloaded even without an
                        // activity.
                        ArrayList graphNames = SelectionStore.graphNames;
                        graphNames.clear();
                        graphNames.addAll(SelectionStore.graphValues);
                        AppUtils.saveRecents(mainActivity2);
                    }
                    recentFragment.loadItems();
                    break;
                }
                break;
            case 7:
                CompressorMapListFragment mapListFragment = (CompressorMapListFragment) this.target;
                Intrinsics.checkNotNullParameter(mapListFragment, "this$0");
                FragmentActivity host = mapListFragment.getActivity();
                if (host != null) {
                    // Undo renames pendingName.deleted back to pendingName.json inside the maps
                    // directory. A false result from renameTo is only logged, and pendingName is
                    // then kept.
                    if (new File(Formatter.concat(AppUtils.getMapsDirPath(host), mapListFragment.pendingName, ".deleted")).renameTo(new File(Formatter.concat(AppUtils.getMapsDirPath(host), mapListFragment.pendingName, ".json")))) {
                        // pendingName is cleared before purgeDeleted runs, so the purge sees no
                        // pending name.
                        mapListFragment.pendingName = null;
                        mapListFragment.reloadMaps();
                        mapListFragment.purgeDeleted();
                        break;
                    } else {
                        AppUtils.appendLog("CompressorMapListFragment.softDeleteUndo", "rename failed");
                        break;
                    }
                }
                break;
            case 8:
                int i5 = DatePickerLayout.DATE_OFFSET;
                EditText editText2 = (EditText) this.target;
                Intrinsics.checkNotNullParameter(editText2, "$editText");
                // Setting null text empties the field.
                editText2.setText((CharSequence) null);
                break;
            case 9:
                VehicleFragment vehicleFragment = (VehicleFragment) this.target;
                Intrinsics.checkNotNullParameter(vehicleFragment, "this$0");
                View currentView3 = vehicleFragment.getView();
                View undoView3 = currentView3 != null ? currentView3.findViewById(R.id.snackbarUndoClear) : null;
                if (undoView3 != null) {
                    undoView3.setVisibility(8);
                }
                CalcOutputs tireSpec = SharedState.tireSpec;
                ArrayList defaultValues = vehicleFragment.defaultValues;
                // getClass() here only forces a null check: it throws NullPointerException if
                // tireSpec is null, before the static setOutputs call.
                tireSpec.getClass();
                // The fragment's defaultValues become the current outputs, and buildInputRows then
                // rebuilds the input rows.
                CalcOutputs.setOutputs(defaultValues);
                vehicleFragment.buildInputRows();
                break;
            default:
                VehiclesFragment vehiclesFragment = (VehiclesFragment) this.target;
                Intrinsics.checkNotNullParameter(vehiclesFragment, "this$0");
                FragmentActivity host2 = vehiclesFragment.getActivity();
                if (host2 != null) {
                    // Vehicle undo works in the data directory: deletedName.deleted is renamed
                    // back to deletedName.json. Only on success is the vehicle reselected and read
                    // again.
                    if (new File(Formatter.concat(AppUtils.getDataDirPath(host2), vehiclesFragment.deletedName, ".deleted")).renameTo(new File(Formatter.concat(AppUtils.getDataDirPath(host2), vehiclesFragment.deletedName, ".json")))) {
                        AppUtils.setSelectedVehicle(host2, vehiclesFragment.deletedName);
                        // deletedName becomes the empty string, not null, once the file is
                        // restored.
                        vehiclesFragment.deletedName = "";
                        // VehicleFile.read is started with the host activity's lifecycle scope.
                        new VehicleFile((Context) host2).read(LifecycleOwnerKt.getLifecycleScope(host2));
                        vehiclesFragment.refreshList();
                        vehiclesFragment.hideSnackbar();
                        break;
                    } else {
                        AppUtils.appendLog("VehiclesFragment.softDeleteUndo", "rename failed");
                        break;
                    }
                }
                break;
        }
    }
}
