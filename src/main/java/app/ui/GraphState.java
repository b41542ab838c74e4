package app.ui;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Graph settings for one fragment. It starts on the brakes graph, visible, with an empty name.
 */
public final class GraphState {
    public final Fragment fragment;
    public GraphId graphType;
    public double scale;
    public int steps;
    public String name;
    public Job job;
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
        // The previous job is cancelled before a new one is launched, so this field refers only
        // to the latest job.
        Job calcResult = this.job;
        if (calcResult != null) {
            calcResult.cancel(null);
        }
        // Launched in the fragment's lifecycle scope, so it ends when that lifecycle is destroyed.
        this.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GraphViewLoaderKt.loadGraphView(this, continuation));
    }

    public final void setGraphType(GraphId graphId) {
        this.graphType = graphId;
    }
}
