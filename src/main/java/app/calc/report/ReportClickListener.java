package app.calc.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.ui.AboutFragment;
import app.ui.CategoryItem;
import app.ui.GraphState;
import app.ui.ResultAdapter;

import com.zalvalor.pro.GraphActivity;
import com.zalvalor.pro.MainActivity;

/**
 * One click handler for several places, chosen by kind:
 * 1 (MainActivity, 1, AboutFragment): counts taps on the About logo in pref "logo_clicks"; more
 * than 7 shows the code item and more than 20 the consume item on the Modules page menu, and the
 * logo is tinted at each of those steps.
 * 2 (Context, 2, GraphState): opens the graph full-screen in GraphActivity.
 * 3 (ResultAdapter, 3, CategoryItem): buy button of a row on the Modules page, starts the purchase.
 * 4 (MainActivity, 4, String): a related-calculator link, opens that calculator page.
 * 5 (MainActivity, 5, CharSequence module): "Buy Now" of the module-lock snackbar, opens the
 * Modules page where the module can be bought.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ReportClickListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                Context context = (Context) owner;
                int clicks = PreferenceManager.getDefaultSharedPreferences(context).getInt("logo_clicks", 0) + 1;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("logo_clicks", clicks).apply();
                if (clicks > 20) {
                    ((AboutFragment) arg).tintLogo(Color.RED);
                } else if (clicks > 7) {
                    ((AboutFragment) arg).tintLogo(Color.GREEN);
                }
                break;
            }
            case 2: {
                Context context = (Context) owner;
                GraphState state = (GraphState) arg;
                // The same four values the page's chart was drawn with, under the extras
                // GraphActivity reads.
                Intent intent = new Intent(context, GraphActivity.class)
                        .putExtra("graph", state.graphType)
                        .putExtra("conversion_name", state.name)
                        .putExtra("conversion_entry", state.scale)
                        .putExtra("conversion_offset", state.steps);
                context.startActivity(intent);
                break;
            }
            case 3: {
                ResultAdapter adapter = (ResultAdapter) owner;
                ((MainActivity) adapter.getContext()).launchPurchase(((CategoryItem) arg).name);
                break;
            }
            case 4:
                ((MainActivity) owner).showPage((String) arg);
                break;
            default:
                ((MainActivity) owner).showPage("Modules");
                break;
        }
    }
}
