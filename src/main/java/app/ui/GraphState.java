package app.ui;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Graph settings for one fragment. It starts on the brakes graph, visible, with an empty name.
 */
public final class GraphState {
    public final Fragment fragment;
    public GraphId graphType;
    public double scale;
    public int steps;
    public String name;
    public k2.G_2 job;
    public LinearLayout layout;
    public boolean visible;

    public GraphState(Fragment fragment) {
        this.fragment = fragment;
        this.graphType = GraphId.GRAPH_BRAKES;
        this.visible = true;
        this.name = "";
    }

    /// <summary>Cancels the running graph job, if any, and launches a new one.</summary>
    public final void restart() {
        // The previous job is handed to k2.o_2.b before a new one is launched, so this field
        // refers only to the latest job.
        k2.G_2 calcResult = this.job;
        if (calcResult != null) {
            k2.o_2.b(calcResult);
        }
        // Launched in the fragment's lifecycle scope, so it ends when that lifecycle is destroyed.
        this.job = k2.o_2.h(LifecycleOwnerKt.getLifecycleScope(this.fragment), null, new GraphViewLoader(this, null), 3);
    }

    public final void setGraphType(GraphId graphId) {
        this.graphType = graphId;
    }
}
