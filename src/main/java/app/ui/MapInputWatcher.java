/*
 * Keeps the activity's CropMarginView preview in step with text fields whose ids are stored in
 * editTextIds. Index 1 holds the image url, and indexes 2 to 5 hold the left, right, top and
 * bottom margins. Each watcher knows its field only by id. After every edit it either pushes the
 * new url or rereads all four margins.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalvalor.pro.CompressorMapEditActivity;

/**
 * Watcher on a map text field – when the user types, updates the preview.
 */
public final class MapInputWatcher implements TextWatcher {
    public final CompressorMapEditActivity activity;
    public final int viewId;

    public MapInputWatcher(CompressorMapEditActivity activity, EditText field) {
        this.activity = activity;
        // Only the id is kept, and afterTextChanged compares it against editTextIds to choose a
        // branch.
        this.viewId = field.getId();
    }

    @Override public final void onTextChanged(CharSequence text, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(text, "s");
    }

    @Override public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(text, "s");
    }

    @Override public final void afterTextChanged(Editable text) {
        Intrinsics.checkNotNullParameter(text, "s");
        CompressorMapEditActivity c = activity;
        CropMarginView mv = c.mapView;
        // Edits made while mapView is null are ignored.
        if (mv == null) return;
        int[] n = c.editTextIds;
        int id = viewId;
        if (id == n[1]) {
            mv.setUrl(text.toString());
            String leftText = ((EditText) c.findViewById(n[2])).getText().toString();
            String rightText = ((EditText) c.findViewById(n[3])).getText().toString();
            String topText = ((EditText) c.findViewById(n[4])).getText().toString();
            String bottomText = ((EditText) c.findViewById(n[5])).getText().toString();
            // A url change with all four margin fields empty sets every margin to -1 and redraws
            // the view.
            if (leftText.length() == 0 && rightText.length() == 0 && topText.length() == 0 && bottomText.length() == 0) {
                CropMarginView mv2 = c.mapView;
                if (mv2 != null) {
                    mv2.marginLeft = -1; mv2.marginRight = -1;
                    mv2.marginTop = -1; mv2.marginBottom = -1;
                    mv2.invalidate();
                }
            }
        } else if (id == n[2] || id == n[3] || id == n[4] || id == n[5]) {
            // All four margins are reread, not just the one that changed. Each readNumber result
            // is truncated to an int, so 12.9 becomes 12.
            int ml = (int) FormulaUtil.readNumber((EditText) c.findViewById(n[2]));
            int mr = (int) FormulaUtil.readNumber((EditText) c.findViewById(n[3]));
            int mt = (int) FormulaUtil.readNumber((EditText) c.findViewById(n[4]));
            int mb = (int) FormulaUtil.readNumber((EditText) c.findViewById(n[5]));
            mv.marginLeft = ml; mv.marginRight = mr;
            mv.marginTop = mt; mv.marginBottom = mb;
            mv.invalidate();
        }
    }
}
