/*
 * One click listener serves several views: mode chooses the action, and host, target and extra are
 * cast to whatever that action needs. Mode 0 shows, in the main activity, the page named by the
 * calculation for a calculator mode. Mode 1, and any mode other than 0, 1 or 2, toggles a favorite
 * icon by its image alpha and adds or removes the calculation name through the adapter's context.
 * Mode 2 copies a curve row's four values into fixed slots of the shared input list when the EV
 * module is enabled. Objects that don't match the mode's casts make the click throw a
 * ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.core.AppConfig;

import com.zalvalor.pro.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int mode;
    /**
     * The three slots are cast per mode: host is the activity, image view or curve row; target is
     * the fragment or adapter; extra is the calculator mode, calculation name or snackbar parent
     * view.
     */
    public final Object host;
    public final Object target;
    public final Object extra;

    public ActionClickListener7(Object host, Object target, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity activity = (MainActivity) this.host;
                CalcFragment fragment = (CalcFragment) this.target;
                // A null fragment is rejected before any navigation happens.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CalcMode mode = (CalcMode) this.extra;

                fragment.calcStore.getClass();

                // The calculation found for the mode supplies the name that showPage receives.
                activity.showPage(AppConfig.getCalculation(mode).name);
                break;

            case 1:
                MixedListAdapter adapter = (MixedListAdapter) this.target;
                String calculationName = (String) this.extra;
                ImageView imageView = (ImageView) this.host;

                // Image alpha doubles as the favorite state: an icon at 50 is below 255, so it
                // becomes 255 and the name is added; one at 255 drops to 50 and the name is
                // removed.
                boolean willEnable = imageView.getImageAlpha() < 255;
                int alpha;
                if (willEnable) {
                    alpha = 255;
                } else {
                    alpha = 50;
                }
                imageView.setImageAlpha(alpha);

                Context ctx = adapter.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");

                if (willEnable) {
                    AppUtils.addFavorite(ctx, calculationName);
                } else {
                    AppUtils.removeFavorite(ctx, calculationName);
                }
                break;

            case 2:
                CurveRow row = (CurveRow) this.host;
                MixedListAdapter adapter2 = (MixedListAdapter) this.target;
                // Without the EV module nothing is written, and a lock snackbar is shown instead.
                if (AppConfig.isModuleEnabled("EV")) {
                    // Fixed positions of the EV inputs in the shared input list
                    CalcInput efficiency = CalcInput.EVEFFICIENCY;
                    // The flag is set before each index check, so it becomes true even when every
                    // write below is skipped and only logged.
                    SharedState.initialized = true;
                    ArrayList inputs = SharedState.history;
                    // Each write is guarded by the list size; with 165 entries, indexes 162 and
                    // 164 are written, while 165 and 166 only log an error.
                    if (162 < inputs.size()) {
                        ((InputRow) inputs.get(162)).currentValue = row.scale;
                    } else {
                        AppUtils.logError("Inputs.setValue", "Cannot find " + efficiency);
                    }
                    CalcInput mpgAverage = CalcInput.EVMPGAVERAGE;
                    SharedState.initialized = true;
                    if (164 < inputs.size()) {
                        ((InputRow) inputs.get(164)).currentValue = row.minimum;
                    } else {
                        AppUtils.logError("Inputs.setValue", "Cannot find " + mpgAverage);
                    }
                    CalcInput mpgCity = CalcInput.EVMPGCITY;
                    SharedState.initialized = true;
                    if (165 < inputs.size()) {
                        ((InputRow) inputs.get(165)).currentValue = row.maximum;
                    } else {
                        AppUtils.logError("Inputs.setValue", "Cannot find " + mpgCity);
                    }
                    CalcInput mpgHighway = CalcInput.EVMPGHIGHWAY;
                    SharedState.initialized = true;
                    if (166 < inputs.size()) {
                        ((InputRow) inputs.get(166)).currentValue = row.step;
                    } else {
                        AppUtils.logError("Inputs.setValue", "Cannot find " + mpgHighway);
                    }
                } else {
                    // In this mode extra is the snackbar's parent view, and the adapter's category
                    // field must hold the MainActivity.
                    View snackbarParent = (View) this.extra;
                    AppUtils.showModuleLockSnackbar(
                            (MainActivity) adapter2.category,
                            snackbarParent,
                            "EV");
                }
                break;

            default:
                // Same toggle as mode 1, but the context comes from an ItemAdapter.
                ItemAdapter adapter3 = (ItemAdapter) this.target;
                String calculationName2 = (String) this.extra;
                ImageView imageView2 = (ImageView) this.host;

                boolean willEnable2 = imageView2.getImageAlpha() < 255;
                int alpha2;
                if (willEnable2) {
                    alpha2 = 255;
                } else {
                    alpha2 = 50;
                }
                imageView2.setImageAlpha(alpha2);

                Context ctx2 = adapter3.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx2, "getContext(...)");

                if (willEnable2) {
                    AppUtils.addFavorite(ctx2, calculationName2);
                } else {
                    AppUtils.removeFavorite(ctx2, calculationName2);
                }
                break;
        }
    }
}
