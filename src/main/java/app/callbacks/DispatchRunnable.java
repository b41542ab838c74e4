package app.callbacks;

import app.ui.GraphValuesFragment;
import com.zalvalor.pro.MainActivity;

/**
 * Deferred page actions posted on the main looper; kind picks what owner is and what runs.
 * Kind 11: a value was picked on the "Graph values" page, so the "Graph" page is shown with it.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DispatchRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                GraphValuesFragment fragment = (GraphValuesFragment) this.owner;
                MainActivity activity = (MainActivity) fragment.getActivity();
                if (activity != null) {
                    activity.showPage("Graph");
                }
                return;
            }
            default:
                return;
        }
    }
}
