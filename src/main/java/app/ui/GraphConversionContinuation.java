package app.ui;

/**
 * Copies the conversion settings from the state into the chart, then redraws it.
 */
public final class GraphConversionContinuation extends U1.f_2 implements b2.p_2 {
    public final GraphState state;
    public final ChartBuilder2 graph;

    public GraphConversionContinuation(GraphState state, ChartBuilder2 graph, S1.d_2 completion) {
        super(completion);
        this.state = state;
        this.graph = graph;
    }

    @Override
    public final S1.d_2 a(S1.d_2 completion, Object obj) {
        // Returns a fresh instance bound to the new completion that shares the same state and
        // graph.
        return new GraphConversionContinuation(this.state, this.graph, completion);
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        P1.f_2 unit = P1.f_2.c;
        ((GraphConversionContinuation) a((S1.d_2) continuation, scope)).f(unit);
        return unit;
    }

    @Override
    public final Object f(Object result) {
        // Only the conversion graph takes its name, steps and scale from the state. Other types
        // redraw with the chart's current settings.
        if (this.state.graphType == GraphId.GRAPH_CONVERSION) {
            String str = this.state.name;
            int i = this.state.steps;
            double d = this.state.scale;
            this.graph.title = str;
            this.graph.chartType = i;
            this.graph.scale = d;
        }
        this.graph.updateChart();
        return P1.f_2.c;
    }
}
