/*
 * Click handler that fills shift RPMs into SharedState.regenMotor for indices 0 through count-2,
 * then refreshes the calc fragment. The mode decides how each RPM is computed from the owner's
 * aeroModel, cast to VehicleTable. Mode 0 calls calcShiftPoint with true and mode 1 calls it with
 * false. Any other mode calls efficiencyShiftRpm on each index and the one after it. Every branch
 * ends with updateValues(true), so the fragment redraws even when the loop writes nothing.
 */
package app.ui;

import android.view.View;

import app.calc.report.DrillChartBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class FillClickListener implements View.OnClickListener {
    public final int mode;
    public final int count;
    public final DrillChartBuilder owner;
    public final CalcFragment fragment;

    public FillClickListener(int count, DrillChartBuilder builder, CalcFragment calcFragment, int mode) {
        this.mode = mode;
        this.count = count;
        this.owner = builder;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                DrillChartBuilder this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CalcFragment callback = this.fragment;
                Intrinsics.checkNotNullParameter(callback, "$fragment");
                // The loop writes count-1 entries: a count of 5 sets indices 0 to 3, and a count
                // of 1 or less writes nothing.
                int i = this.count - 1;
                for (int i2 = 0; i2 < i; i2++) {
                    double calcShiftPoint = ((VehicleTable) this$0.aeroModel).calcShiftPoint(i2, true);
                    // The cast truncates the double, so 3499.9 is stored as 3499.
                    SharedState.regenMotor.setShiftRpm(i2, (int) calcShiftPoint);
                }
                callback.updateValues(true);
                return;
            case 1:
                DrillChartBuilder this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                CalcFragment callback2 = this.fragment;
                Intrinsics.checkNotNullParameter(callback2, "$fragment");
                int i3 = this.count - 1;
                for (int i4 = 0; i4 < i3; i4++) {
                    double calcShiftPoint2 = ((VehicleTable) this$02.aeroModel).calcShiftPoint(i4, false);
                    SharedState.regenMotor.setShiftRpm(i4, (int) calcShiftPoint2);
                }
                callback2.updateValues(true);
                return;
            default:
                DrillChartBuilder this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                CalcFragment callback3 = this.fragment;
                Intrinsics.checkNotNullParameter(callback3, "$fragment");
                int i5 = this.count - 1;
                for (int i6 = 0; i6 < i5; i6++) {
                    // Each index is paired with the next, so index 0 uses 0 and 1. The last pair
                    // is count-2 and count-1, which needs count-1 to be a valid index for the
                    // model.
                    double efficiencyShiftRpm = ((VehicleTable) this$03.aeroModel).efficiencyShiftRpm(i6, i6 + 1);
                    SharedState.regenMotor.setShiftRpm(i6, (int) efficiencyShiftRpm);
                }
                callback3.updateValues(true);
                return;
        }
    }
}
