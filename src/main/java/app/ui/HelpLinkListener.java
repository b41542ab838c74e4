/*
 * Opens one help page when clicked, chosen by a fixed index given at construction, through the
 * activity held by the owning BoostPointAdapter. Indexes 0 to 7 each map to their own page, and
 * any other value, negative ones included, opens the terms index. The activity is read from the
 * owner on every click, so a missing activity makes the click do nothing.
 */
package app.ui;

import com.zalvalor.pro.MainActivity;

public final class HelpLinkListener implements android.view.View.OnClickListener {

    /**
     * Set once in the constructor and used in onClick to pick the page; for example, 4 opens
     * Graphs.html.
     */
    public final int index;
    /**
     * The activity is read from this adapter at click time rather than cached, so later changes to
     * it are seen.
     */
    public final app.ui.BoostPointAdapter owner;

    public HelpLinkListener(app.ui.BoostPointAdapter entity, int idx) {
        super();
        this.index = idx;
        this.owner = entity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Every branch repeats the null check because the owner's activity may be absent, and the
        // click is then ignored.
        switch (index) {
            case 0: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Start.html");
                }
                break;
            }
            case 1: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("calculations/index.html");
                }
                break;
            }
            case 2: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Calc_Pages.html");
                }
                break;
            }
            case 3: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Calc_Inputs.html");
                }
                break;
            }
            case 4: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Graphs.html");
                }
                break;
            }
            case 5: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Navigation.html");
                }
                break;
            }
            case 6: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Vehicles.html");
                }
                break;
            }
            case 7: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("Abbreviations.html");
                }
                break;
            }
            // Reached for any index outside 0 to 7, such as -1 or 8.
            default: {
                MainActivity activity = owner.activity;
                if (activity != null) {
                    activity.openHelp("terms/index.html");
                }
                break;
            }
        }
    }
}
