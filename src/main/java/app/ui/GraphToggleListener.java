/*
 * Click handler that toggles whether one conversion item appears in the graph. It stores the
 * choice in SharedPreferences under a key built from the conversion title and the item's unit,
 * sets the button's alpha to match, then redraws the graph.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class GraphToggleListener implements View.OnClickListener {
    public final ImageButton imageButton;
    public final SharedPreferences preferences;
    public final ConversionFragment owner;
    public final int index;

    public GraphToggleListener(ImageButton imageButton, SharedPreferences sharedPreferences, ConversionFragment conversionFragment, int i) {
        this.imageButton = imageButton;
        this.preferences = sharedPreferences;
        this.owner = conversionFragment;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        ConversionFragment conversionFragment = this.owner;
        int i = this.index;
        ImageButton imageButton = this.imageButton;
        SharedPreferences sharedPreferences = this.preferences;

        Intrinsics.checkNotNullParameter(imageButton, "$imageButton");
        Intrinsics.checkNotNullParameter(conversionFragment, "this$0");
        // An alpha below 255 means the item is currently off, so this click turns it on. An alpha
        // of 50 gives shown = true and sets the alpha to 255.
        boolean shown = imageButton.getImageAlpha() < 255;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Throws if the owning fragment's conversion has not been set yet.
        if (conversionFragment.conversion == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mConversion");
            throw null;
        }
        String title = conversionFragment.conversion.getItem(i).unit;
        // One key per conversion and unit pair, so each item's choice is stored separately.
        str = "Conversion " + conversionFragment.conversion.title + " " + title + " graph";
        edit.putBoolean(str, shown).apply();
        imageButton.setImageAlpha(shown ? 255 : 50);
        // Runs after the preference is stored, so the redraw sees the new setting.
        conversionFragment.updateGraph();
    }
}
