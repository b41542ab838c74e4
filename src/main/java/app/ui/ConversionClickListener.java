/*
 * Handles the taps of a conversion page, with one listener class serving several buttons through
 * the action code given at construction. Action 0 puts the fragment's previous input back and
 * hides the undo bar. Actions 1 to 4 read one input of the current page, convert it or pass it on
 * unchanged, save it under the target category's preference keys and ask MainActivity to show that
 * category's page. Any other action toggles the graph flags of every unit in the fragment's
 * category and rebuilds the inputs. All state lives in the fragment and in SharedPreferences, so
 * the listener keeps only its action code and its fragment.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import androidx.preference.PreferenceManager;
import android.widget.EditText;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import app.ui.ParamStore;

public final class ConversionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4 falls through to the graph toggle.
     */
    public final int action;
    public final ConversionFragment fragment;

    /**
     * One fragment can have several listeners, one for each action code.
     */
    public ConversionClickListener(ConversionFragment conversionFragment, int i) {
        this.action = i;
        this.fragment = conversionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ConversionFragment conversionFragment = this.fragment;
                View rootView = conversionFragment.getView();
                View inputLayout = null;
                // Each lookup returns early when the fragment has no view yet or the box is not
                // found, so nothing changes and the undo bar stays as it was.
                View inputLabel = rootView != null ? rootView.findViewById(200) : null;
                EditText inputBox = (EditText) inputLabel;
                if (inputBox != null) {
                    inputBox.setText(conversionFragment.previousValue);
                    // Recomputes the page from the restored text before the undo bar is hidden.
                    conversionFragment.updateValues(0);
                    View rootView2 = conversionFragment.getView();
                    if (rootView2 != null) {
                        inputLayout = rootView2.findViewById(R.id.undo_bar);
                    }
                    if (inputLayout != null) {
                        // View.GONE takes the undo bar out of the layout until something shows it
                        // again.
                        inputLayout.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ConversionFragment conversionFragment2 = this.fragment;
                Conversions conversions = conversionFragment2.conversions;
                UnitCategory flowByVolume = conversions.getConversion("Flow by volume");
                double airTemp = ParamStore.getValue(CalcInput.AIRTEMP);
                // Air density from the air pressure and temperature inputs
                double density = ParamStore.getValue(CalcInput.AIRPRESS) / 0.000299295 / ((AppUtils.convertTemperature(airTemp, 510.0, true) + 273.15) * 287.058) * 0.00194 * 32.17404855643;
                // The density is recomputed from ParamStore on every tap. Case 1 divides the input
                // at index 6 by it, and case 2 multiplies the input at index 15 by it. A value
                // sent one way and back therefore returns to itself while the air inputs stay
                // unchanged.
                double value = conversionFragment2.getInputValue(6) / density;
                MainActivity mainActivity = (MainActivity) conversionFragment2.getActivity();
                // The index passed to convert is the same offset saved below, 15 here, so the
                // stored offset matches the one used for the conversion.
                flowByVolume.convert(value, 15);
                // Stored as typing stores it, so the target page shows the value when it resumes.
                PreferenceManager.getDefaultSharedPreferences(conversionFragment2.requireContext()).edit().putString("Conversion " + flowByVolume.title + " value", String.valueOf(value)).putInt("Conversion " + flowByVolume.title + " offset", 15).apply();
                // getActivity is null once the fragment is detached; the values are still saved,
                // but no page switch happens.
                if (mainActivity != null) {
                    mainActivity.showPage("Flow by volume conversions");
                    return;
                }
                return;
            case 2:
                ConversionFragment conversionFragment3 = this.fragment;
                Conversions conversions2 = conversionFragment3.conversions;
                UnitCategory flowByMass = conversions2.getConversion("Flow by mass");
                double airTemp2 = ParamStore.getValue(CalcInput.AIRTEMP);
                double density2 = ParamStore.getValue(CalcInput.AIRPRESS) / 0.000299295 / ((AppUtils.convertTemperature(airTemp2, 510.0, true) + 273.15) * 287.058) * 0.00194 * 32.17404855643;
                double inputValue = conversionFragment3.getInputValue(15) * density2;
                MainActivity mainActivity2 = (MainActivity) conversionFragment3.getActivity();
                flowByMass.convert(inputValue, 6);
                // Stored as typing stores it, so the target page shows the value when it resumes.
                PreferenceManager.getDefaultSharedPreferences(conversionFragment3.requireContext()).edit().putString("Conversion " + flowByMass.title + " value", String.valueOf(inputValue)).putInt("Conversion " + flowByMass.title + " offset", 6).apply();
                if (mainActivity2 != null) {
                    mainActivity2.showPage("Flow by mass conversions");
                    return;
                }
                return;
            case 3:
                ConversionFragment conversionFragment4 = this.fragment;
                Conversions conversions3 = conversionFragment4.conversions;
                UnitCategory weightMass = conversions3.getConversion("Weight / mass");
                // Cases 3 and 4 pass the input on unconverted: index 6 here goes to offset 1 of
                // "Weight / mass", and case 4 sends index 1 to offset 6 of "Volume / capacity".
                double inputValue2 = conversionFragment4.getInputValue(6);
                MainActivity mainActivity3 = (MainActivity) conversionFragment4.getActivity();
                weightMass.convert(inputValue2, 1);
                // Stored as typing stores it, so the target page shows the value when it resumes.
                PreferenceManager.getDefaultSharedPreferences(conversionFragment4.requireContext()).edit().putString("Conversion " + weightMass.title + " value", String.valueOf(inputValue2)).putInt("Conversion " + weightMass.title + " offset", 1).apply();
                if (mainActivity3 != null) {
                    mainActivity3.showPage("Weight / mass conversions");
                    return;
                }
                return;
            case 4:
                ConversionFragment conversionFragment5 = this.fragment;
                Conversions conversions4 = conversionFragment5.conversions;
                UnitCategory volumeCapacity = conversions4.getConversion("Volume / capacity");
                double inputValue3 = conversionFragment5.getInputValue(1);
                MainActivity mainActivity4 = (MainActivity) conversionFragment5.getActivity();
                volumeCapacity.convert(inputValue3, 6);
                // Stored as typing stores it, so the target page shows the value when it resumes.
                PreferenceManager.getDefaultSharedPreferences(conversionFragment5.requireContext()).edit().putString("Conversion " + volumeCapacity.title + " value", String.valueOf(inputValue3)).putInt("Conversion " + volumeCapacity.title + " offset", 6).apply();
                if (mainActivity4 != null) {
                    mainActivity4.showPage("Volume / capacity conversions");
                    return;
                }
                return;
            default:
                ConversionFragment conversionFragment6 = this.fragment;
                UnitCategory unitCategory = conversionFragment6.conversion;
                Context context = conversionFragment6.getContext();
                if (context != null) {
                    // This is the same file name the default preferences use, so these flags sit
                    // beside the values written by the other branches; mode 0 keeps the file
                    // private to the app.
                    String prefsName = context.getPackageName() + "_preferences";
                    boolean showGraph = false;
                    SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                    int size = unitCategory.items.size();
                    int i2 = 0;
                    // Show all graphs unless every one is already shown, then hide them all
                    while (i2 < size) {
                        // With three units and one flag false, showGraph becomes true and all
                        // three are set true. With all three true it stays false and all three are
                        // cleared. An empty unit list writes nothing.
                        if (!sharedPreferences.getBoolean("Conversion " + unitCategory.title + ' ' + unitCategory.getItem(i2).unit + " graph", false)) {
                            showGraph = true;
                        }
                        i2++;
                    }
                    int size2 = unitCategory.items.size();
                    for (int i3 = 0; i3 < size2; i3++) {
                        // Each unit gets its own edit and apply call.
                        sharedPreferences.edit().putBoolean("Conversion " + unitCategory.title + ' ' + unitCategory.getItem(i3).unit + " graph", showGraph).apply();
                    }
                }
                // Runs even without a context, so the inputs are rebuilt from whatever flags are
                // already stored.
                conversionFragment6.buildInputs();
                return;
        }
    }
}
