/*
 * Reacts to edits in numeric fields on two screens, chosen by kind: 0 for a CalcFragment input,
 * any other value for a ConversionFragment field. beforeTextChanged stores the field's current
 * number in lastValue, and afterTextChanged acts only when the field has focus and, except for
 * Number conversions, the number has changed, so setText calls on other, unfocused fields do not
 * set off a chain of updates. For the calculator it clamps the value to the input's range, stores
 * it in the engine model, mirrors it into the paired unit field and, on the steering screen, keeps
 * toe angle and toe distance consistent before refreshing colours, tracking and graphs. For
 * conversions it converts the value, updates the graph, saves the entry to preferences and
 * refreshes the other fields.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import androidx.preference.PreferenceManager;
import app.core.AppConfig;
import app.format.Formatter;
import app.shape.EngineModel;

import kotlin.jvm.internal.Intrinsics;

/** TextWatcher for calculator and unit conversion input fields. */
public final class InputWatcher implements TextWatcher {

    public final Fragment fragment;
    public final EditText editText;
    /**
     * Picks the branch in every callback; fragment must be a CalcFragment for kind 0 and a
     * ConversionFragment otherwise, or the casts fail.
     */
    public final int kind;
    /**
     * Number read in beforeTextChanged and compared in afterTextChanged, so edits that parse to
     * the same number are skipped.
     */
    public double lastValue;

    public InputWatcher(Fragment fragment, EditText editText, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "s");
                CalcFragment calcFragment = (CalcFragment) this.fragment;
                View view = calcFragment.getView();
                if (view != null) {
                    EditText editText = this.editText;
                    // Only the field the user is typing in is processed; fields filled by code are
                    // normally unfocused, which stops them from re-triggering each other.
                    if (editText.isFocused()) {
                        double input = CalcFragment.readInput(editText);
                        if (input != this.lastValue) {
                            // ids from 300 up belong to the converted-unit fields, ids from 200 up to the base-unit fields
                            boolean myFlag = editText.getId() >= 300;
                            // Field ids encode both the input index and the unit side: id 305
                            // gives myFlag true and index 5, id 205 gives index 5 on the base
                            // side. The partner field is found by adding the other offset, so 305
                            // pairs with 205.
                            int countersID = editText.getId() - (myFlag ? 300 : 200);
                            CalcMode calc = calcFragment.calc;
                            AppConfig calcStore = calcFragment.calcStore;
                            calcStore.getClass();
                            CalcInput inputID = AppConfig.getInput(calc, countersID);
                            EngineModel inputStore = calcFragment.inputStore;
                            inputStore.getClass();
                            // A factor of 1.0 means no second unit field exists, so editOther
                            // stays null and nothing is mirrored.
                            double dGetUnit = EngineModel.findInput(inputID).conversionFactor;
                            if (myFlag) {
                                // Text from the 300-range field is passed through convertUnit with
                                // the input's factor before range checking, so clamping and
                                // storage use the converted figure.
                                input = AppUtils.convertUnit(input, dGetUnit, false);
                            }
                            int dataID = myFlag ? 200 : 300;
                            EditText editOther = dGetUnit == 1.0d ? null : (EditText) view.findViewById(countersID + dataID);
                            inputStore.getClass();
                            // An out-of-range value is replaced by maxValue or minValue before
                            // storing. The focused field's own text is not rewritten here; only
                            // the paired field shows the clamped value.
                            if (input > EngineModel.findInput(inputID).maxValue) {
                                inputStore.getClass();
                                input = EngineModel.findInput(inputID).maxValue;
                            } else {
                                inputStore.getClass();
                                if (input < EngineModel.findInput(inputID).minValue) {
                                    inputStore.getClass();
                                    input = EngineModel.findInput(inputID).minValue;
                                }
                            }
                            inputStore.getClass();
                            EngineModel.setValue(inputID, input);
                            if (dGetUnit != 1.0d && editOther != null) {
                                // The partner field is formatted for the opposite side from the
                                // edited one: myFlag true passes false, and myFlag false passes
                                // true.
                                editOther.setText(calcFragment.formatValue(inputID, myFlag ? false : true));
                            }
                            if (calc == CalcMode.CALC_STEERING) {
                                calcStore.getClass();
                                AppConfig.getInput(CalcMode.CALC_STEERING, 10);
                                CalcInput toeDis = CalcInput.TOEDISTANCE;
                                calcStore.getClass();
                                AppConfig.getInput(CalcMode.CALC_STEERING, 12);
                                CalcInput toeAngleId = CalcInput.TOEANGLE;
                                // keeps toe angle and toe distance in step with each other
                                switch (inputID.ordinal()) {
                                    case 429:
                                        inputStore.getClass();
                                        // Converts degrees to radians with 0.0174532925, which is
                                        // pi/180; distance = 2 × radius × sin(angle). Example:
                                        // radius 10 and angle 30 give 2 × 10 × 0.5 = 10.
                                        double toeAngle = Math.sin(EngineModel.getValue(toeAngleId) * 0.0174532925d);
                                        CalcInput radius = CalcInput.TOERADIUS;
                                        inputStore.getClass();
                                        double toeDistance = EngineModel.getValue(radius) * toeAngle * 2.0d;
                                        inputStore.getClass();
                                        EngineModel.setValue(toeDis, toeDistance);
                                        // Ids 210 and 310 follow the 200/300 scheme for index 10,
                                        // and each is updated only if present in the view.
                                        EditText frontMeasUs = (EditText) view.findViewById(210);
                                        EditText frontMeasEu = (EditText) view.findViewById(310);
                                        if (frontMeasUs != null) {
                                            frontMeasUs.setText(calcFragment.formatValue(toeDis, false));
                                        }
                                        if (frontMeasEu != null) {
                                            frontMeasEu.setText(calcFragment.formatValue(toeDis, true));
                                        }
                                        break;
                                    case 430:
                                    case 431:
                                        inputStore.getClass();
                                        double toeDistance2 = EngineModel.getValue(toeDis);
                                        CalcInput radius2 = CalcInput.TOERADIUS;
                                        inputStore.getClass();
                                        // Inverse of the case above: angle = asin(distance / (2 ×
                                        // radius)) in degrees, so distance 10 with radius 10 gives
                                        // asin(0.5) = 30. A ratio outside -1 to 1 makes asin
                                        // return NaN, and a radius of 0 divides by zero.
                                        double toeAngle2 = Math.asin(toeDistance2 / (EngineModel.getValue(radius2) * 2.0d)) / 0.0174532925d;
                                        inputStore.getClass();
                                        EngineModel.setValue(toeAngleId, toeAngle2);
                                        EditText toeAngEdit = (EditText) view.findViewById(212);
                                        toeAngEdit.setText(calcFragment.formatValue(toeAngleId, false));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Runs after any steering cross-update, so colours, tracking and
                            // graphs reflect every value changed above; colorInputs receives the
                            // index without the id offset.
                            calcFragment.colorInputs(countersID);
                            calcFragment.startTracking();
                            calcFragment.addGraphs();
                        }
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(editable, "s");
                EditText editText2 = this.editText;
                if (editText2.isFocused()) {
                    ConversionFragment conversionFragment = (ConversionFragment) this.fragment;
                    if (conversionFragment.getView() != null) {
                        // Conversion fields use ids from 200 upward, so ix is the unit's position
                        // within the category.
                        int ix = editText2.getId() - 200;
                        UnitCategory unitCategory = conversionFragment.conversion;
                        if (unitCategory == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mConversion");
                            throw null;
                        }
                        // For the Number category the raw text goes to convertRadix with no
                        // lastValue comparison, and nothing is saved to preferences; updateValues
                        // still runs afterwards.
                        if (unitCategory.title.equals("Number")) {
                            UnitCategory unitCategory2 = conversionFragment.conversion;
                            if (unitCategory2 != null) {
                                unitCategory2.convertRadix(editable.toString(), ix);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mConversion");
                                throw null;
                            }
                        } else {
                            double value = AppUtils.parseDoubleSafe(editable.toString());
                            // An unchanged number returns early and skips updateValues as well.
                            if (value == this.lastValue) {
                                return;
                            }
                            UnitCategory unitCategory3 = conversionFragment.conversion;
                            if (unitCategory3 != null) {
                                unitCategory3.convert(value, ix);
                                // The entered value and unit position are recorded on the fragment
                                // before updateGraph is called.
                                conversionFragment.selectedValue = value;
                                conversionFragment.selectedIndex = ix;
                                conversionFragment.updateGraph();
                                Context context = conversionFragment.getContext();
                                if (context != null) {
                                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    StringBuilder sb = new StringBuilder("Conversion ");
                                    UnitCategory unitCategory4 = conversionFragment.conversion;
                                    if (unitCategory4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mConversion");
                                        throw null;
                                    }
                                    // Keys are built from the category title, so for a title of
                                    // Length the text is stored under "Conversion Length value"
                                    // and the position under "Conversion Length offset"; the raw
                                    // text is saved, not the parsed number.
                                    editor.putString(Formatter.appendTo(sb, unitCategory4.title, " value"), editable.toString()).apply();
                                    SharedPreferences.Editor editor2 = sharedPref.edit();
                                    UnitCategory unitCategory5 = conversionFragment.conversion;
                                    if (unitCategory5 != null) {
                                        editor2.putInt("Conversion " + unitCategory5.title + " offset", ix).apply();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mConversion");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mConversion");
                                throw null;
                            }
                        }
                        // Reached on both the Number path and a changed numeric value, so the
                        // other unit fields are refreshed from position ix.
                        conversionFragment.updateValues(ix);
                    }
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                EditText editText = this.editText;
                ((CalcFragment) this.fragment).getClass();
                // Kind 0 reads through CalcFragment.readInput, the same parser afterTextChanged
                // uses, so the two readings can be compared directly.
                this.lastValue = CalcFragment.readInput(editText);
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Uses parseDoubleSafe, matching the parse in the numeric conversion path of
                // afterTextChanged.
                this.lastValue = AppUtils.parseDoubleSafe(charSequence.toString());
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Nothing happens during the change itself; all handling waits for afterTextChanged.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }
}
