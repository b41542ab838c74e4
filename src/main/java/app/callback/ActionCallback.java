package app.callback;

/**
 * Marker for the classes R8 merged behind one supertype (EngineModel, DrillChartBuilder): the
 * merged classes share no method, so it declares none.
 */
public interface ActionCallback {
}
