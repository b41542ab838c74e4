/*
 * Shows the user's favorites by copying UnitRegistry.favorites into the shared module list, and
 * handles two menu items: clearing every favorite and opening a help page. Clearing first copies
 * the favorites into clearedFavorites, then empties and saves them, reloads the list and shows a
 * message view. It also wires a ClickHandler to a button, with this fragment passed to it.
 * showMessage sends a string through a Conversions instance and passes the result to the host's
 * showPage.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import textfield.ClickHandler;
import com.zalvalor.pro.MainActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class FavoritesFragment extends BaseModuleFragment {

    public FavoritesFragment() {
        moduleName = "Favorites";
    }

    @Override
    public final void loadItems() {
        // addAll copies the element references, so items does not follow later changes to
        // favorites until loadItems runs again.
        items.clear();
        items.addAll(UnitRegistry.favorites);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public final void showMessage(String v) {
        // getActivity is null while the fragment is detached, so nothing is shown then; when
        // attached, the host is cast to MainActivity.
        MainActivity host = (MainActivity) getActivity();
        if (host != null) {
            // Conversions.instance is created on the first call that finds it null and is reused
            // by every later call.
            if (Conversions.instance == null) Conversions.instance = new Conversions(1);
            host.showPage(Conversions.instance.translate(v));
        }
    }

    @Override
    public final void onPause() {
        // getView is null before the view exists or after it is destroyed, so the lookup is
        // skipped then.
        View progress = getView() != null ? getView().findViewById(2131296731) : null;
        // 8 is View.GONE, so on pause this view is hidden and takes no layout space.
        if (progress != null) progress.setVisibility(8);
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 2131296313) {
            FragmentActivity host = getActivity();
            if (host != null) {
                // Order matters: clearedFavorites takes favorites before favorites is cleared, so
                // swapping these lines would pin nothing. The list is saved, and then loadItems
                // reloads from the now empty favorites.
                ArrayList favs = UnitRegistry.clearedFavorites;
                favs.clear();
                favs.addAll(UnitRegistry.favorites);
                UnitRegistry.favorites.clear();
                AppUtils.saveFavorites(host);
                loadItems();
                if (getView() != null) {
                    // The view that showAndFind returns is cast to TextView and given the message
                    // text below.
                    TextView txt = (TextView) FormulaUtil.showAndFind(getView(), 2131296731, 0, 2131296853);
                    TextView btn = getView().findViewById(2131296865);
                    txt.setText(2131886157);
                    btn.setOnClickListener(new ClickHandler(5, this));
                }
            }
            // The item counts as handled even when no host is attached and nothing was cleared.
            return true;
        }
        if (id == 2131296323) {
            MainActivity host = (MainActivity) getActivity();
            if (host != null) host.openHelp("calculations/Favorites_category.html");
            return true;
        }
        // Any other menu item goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}
