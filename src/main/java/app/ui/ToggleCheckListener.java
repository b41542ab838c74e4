/*
 * Writes a checkbox's state into the engine model as 1.0 or 0.0 and updates the checkbox's text to
 * "Yes" or "No". It then tells the fragment to start tracking and rebuild its graphs.
 */
package app.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.shape.EngineModel;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final CalcFragment $fragment;
   public final CalcInput $field;
   public final CheckBox $v;

   public ToggleCheckListener(CalcFragment fragment, CalcInput field, CheckBox v) {
      this.$fragment = fragment;
      this.$field = field;
      this.$v = v;
   }

   @Override
   public final void onCheckedChanged(CompoundButton view, boolean checked) {
      CalcFragment fragment = this.$fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      CalcInput field = this.$field;
      TextView textView = this.$v;
      // Changes made while the fragment isn't ready are ignored, so nothing is written and the
      // label stays as it was.
      if (fragment.ready) {
         double value = checked ? 1.0 : 0.0;
         fragment.inputStore.getClass();
         EngineModel.setValue(field, value);
         textView.setText(checked ? "Yes" : "No");
         fragment.startTracking();
         fragment.addGraphs();
      }

   }
}
