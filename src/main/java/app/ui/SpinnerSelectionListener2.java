/*
 * Spinner listener whose action depends on kind. Kind 0 stores the selected position as a
 * CalcInput's value in the engine model and refreshes the CalcFragment's tracking and graphs.
 * Other kinds copy the list element at that position into the Selection2's data field. Clearing
 * the selection changes nothing in either case.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.shape.EngineModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With kind 0, target is a CalcFragment and source is a CalcInput. Otherwise, source is an
 * ArrayList and target is the Selection2 holding the chosen item.
 */
public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Serializable source;
    public final Object target;

    public SpinnerSelectionListener2(Object obj, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = obj;
        this.source = serializable;
    }

    private final void nothingSelectedInput(AdapterView adapterView) {}

    private final void nothingSelectedList(AdapterView adapterView) {}

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                CalcFragment calcFragment = (CalcFragment) this.target;
                EngineModel inputStore = calcFragment.inputStore;
                CalcInput inputID = (CalcInput) this.source;
                inputStore.getClass();
                // The position itself is the stored value, so the spinner's item order must match
                // the input's value numbering; the item at position 2 stores 2.
                EngineModel.setValue(inputID, position);
                calcFragment.startTracking();
                calcFragment.addGraphs();
                return;
            default:
                // position must be within the list's size or get throws IndexOutOfBoundsException,
                // and a null element fails the not-null check.
                Object itemAtPosition = ((ArrayList) this.source).get(position);
                Intrinsics.checkNotNullExpressionValue(itemAtPosition, "get(...)");
                ((app.reflect.Selection2) this.target).data = itemAtPosition;
                return;
        }
    }

    /**
     * Neither kind reacts, so the engine value and data keep the last selection.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.kind) {
        }
    }
}
