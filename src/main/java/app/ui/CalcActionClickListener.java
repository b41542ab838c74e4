/*
 * Handles the two undo buttons on CompressionTestFragment, and mode picks which one. Mode 0 puts
 * back a single deleted reading from the fragment's deletedCylinder and deletedPressure. Any other
 * mode rebuilds the shared SharedState.gearRatios list from the fragment's backupEntries. Both
 * paths write through recordLap, refresh the fragment's entries and hide the undo bar.
 */
package app.ui;

import android.view.View;

import app.calc.CalcReports;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CalcActionClickListener implements View.OnClickListener {
    public final CompressionTestFragment owner;
    public final int mode;

    public CalcActionClickListener(CompressionTestFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CompressionTestFragment compressionTestFragment = this.owner;
                Intrinsics.checkNotNullParameter(compressionTestFragment, "this$0");
                // The fragment must have stored these values before the undo bar was shown,
                // because they are read here with no check.
                int cyl = compressionTestFragment.deletedCylinder;
                double pressure = compressionTestFragment.deletedPressure;
                SharedState.gearRatios.recordLap(pressure, cyl);
                compressionTestFragment.refreshEntries(0);
                compressionTestFragment.hideUndoBar();
                return;
            default:
                CompressionTestFragment compressionTestFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(compressionTestFragment2, "this$0");
                ArrayList savedList = compressionTestFragment2.backupEntries;
                int count = savedList.size();
                compressionTestFragment2.hideUndoBar();
                ((ArrayList) SharedState.gearRatios.primary).clear();
                for (int i = 0; i < count; i++) {
                    CalcReports gearRatios = SharedState.gearRatios;
                    // Each backup entry gives its period as the cylinder and its amount as the
                    // pressure, which is the same argument order that mode 0 uses.
                    int cyl2 = ((PaymentPeriod) savedList.get(i)).period;
                    gearRatios.recordLap(((PaymentPeriod) savedList.get(i)).amount, cyl2);
                }
                compressionTestFragment2.refreshEntries(0);
                return;
        }
    }
}
