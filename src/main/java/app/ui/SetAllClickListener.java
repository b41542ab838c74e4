/*
 * Click handler that writes the same shift RPM value into SharedState.regenMotor for indices 0 to
 * count-2, then refreshes the calc fragment. A count of 6 writes five entries, and 1 or less
 * writes none.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SetAllClickListener implements View.OnClickListener {
    public final int count;
    public final int value;
    public final CalcFragment fragment;

    public SetAllClickListener(int count, int n, CalcFragment calcFragment) {
        this.count = count;
        this.value = n;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CalcFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "$fragment");
        int count = this.count - 1;
        for (int i = 0; i < count; i++) {
            SharedState.regenMotor.setShiftRpm(i, this.value);
        }
        this$0.updateValues(true);
    }
}
