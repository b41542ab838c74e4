/*
 * Function reference bound to a CalcFragment receiver: it takes an input index and an engine
 * speed, maps the index to a CalcInput for the fragment's current calc mode, stores the speed in
 * the engine model, then restarts tracking and redraws the graphs. The receiver must be a
 * CalcFragment, or the cast fails.
 */
package app.ui;

import app.core.AppConfig;
import app.shape.EngineModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EngineSpeedUpdater extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    public EngineSpeedUpdater(int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature, 0);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both arguments are truncated by intValue, so a speed of 2500.9 is stored as 2500.
        int index = ((Number) p0).intValue();
        int rpm = ((Number) p1).intValue();
        CalcFragment calcFragment = (CalcFragment) this.receiver;
        AppConfig calcStore = calcFragment.calcStore;
        CalcMode calc = calcFragment.calc;
        calcStore.getClass();
        CalcInput inputID = AppConfig.getInput(calc, index);
        EngineModel inputStore = calcFragment.inputStore;
        inputStore.getClass();
        EngineModel.setValue(inputID, rpm);
        calcFragment.startTracking();
        calcFragment.addGraphs();
        return Unit.INSTANCE;
    }
}
