/*
 * Handles a tap on a row of the owner fragment's list. It first marks that row as selected in the
 * adapter and redraws the list, then acts on the row's position. Positions 0, 4 and 6 open the
 * navigation drawer, positions 1, 2, 3 and 5 ask the activity for a named page, and position 7
 * opens its options menu. Any other position only moves the highlight.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.google.android.material.navigation.NavigationView;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    public final GettingStartedFragment owner;
    public final MainActivity activity;

    public DrawerItemClickListener(GettingStartedFragment owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView view, View view1, int position, long id) {
        GettingStartedFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        BoostPointAdapter listAdapter = owner.listAdapter;
        // The adapter is assigned elsewhere in the owner; a tap that arrives before that throws an
        // uninitialized-property exception.
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        listAdapter.selectedPosition = position;
        listAdapter.notifyDataSetChanged();
        MainActivity activity = this.activity;
        switch (position) {
            case 0:
            case 4:
            case 6:
                // The drawer is taken from the owner's current host, not from the stored activity,
                // and nothing opens while the owner is detached.
                MainActivity drawer = (MainActivity) owner.getActivity();
                if (drawer == null) {
                    break;
                }
                ((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer((NavigationView) drawer.findViewById(R.id.nav_view));
                break;
            case 1:
                activity.showPage("System category");
                break;
            case 2:
            case 3:
                activity.showPage("Vehicles");
                break;
            case 5:
                activity.showPage("General category");
                break;
            case 7:
                activity.openOptionsMenu();
                break;
        }
    }
}
