/*
 * Coroutine body that redraws a chart from the graph state. When the state holds the conversion
 * graph, it first copies the state's name, step count and scale into the chart builder. invoke
 * builds a fresh instance through create for each call and runs it at once, and invokeSuspend
 * never suspends.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GraphConversionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GraphState state;
    public final ChartBuilder2 graph;

    public GraphConversionContinuation(GraphState state, ChartBuilder2 graph, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.graph = graph;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new GraphConversionContinuation(this.state, this.graph, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((GraphConversionContinuation) create(scope, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // For other graph types the chart keeps its title, type and scale and is only redrawn. The
        // steps value is written to chartType.
        if (this.state.graphType == GraphId.GRAPH_CONVERSION) {
            String str = this.state.name;
            int i = this.state.steps;
            double d = this.state.scale;
            this.graph.title = str;
            this.graph.chartType = i;
            this.graph.scale = d;
        }
        this.graph.updateChart();
        return Unit.INSTANCE;
    }
}
