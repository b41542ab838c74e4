/*
 * Long-press handler for the vehicle list that selects the pressed vehicle by position and
 * switches the main activity to its Vehicle page. Returning true marks the long press as consumed.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalvalor.pro.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleLongClickListener implements AdapterView.OnItemLongClickListener {

    public final VehiclesFragment owner;

    public VehicleLongClickListener(VehiclesFragment vehiclesFragment) {
        this.owner = vehiclesFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        VehiclesFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.selectVehicle(position);
        // When the fragment has no activity, the vehicle is still selected but the page does not
        // change.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        if (mainActivity != null) {
            mainActivity.showPage("Vehicle");
        }
        return true;
    }
}
