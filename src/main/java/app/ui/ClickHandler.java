/*
 * Adds or restores electric-motor entries in the shared motor table SharedState.motorOne, then
 * refreshes the owning EvMotorsFragment. Variant 0 appends one entry copied field by field from
 * the fragment's templateMotor. Any other variant rebuilds the table from the fragment's
 * backupMotors list. Both paths end by calling refreshList(0); the add path also hides the
 * fragment's empty-list message afterwards.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0 adds the template motor, and every other value restores the
     * backup list.
     */
    public final int variant;
    public final EvMotorsFragment owner;

    public ClickHandler(EvMotorsFragment evMotorsFragment, int i) {
        this.variant = i;
        this.owner = evMotorsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                EvMotorsFragment evMotorsFragment = this.owner;
                Intrinsics.checkNotNullParameter(evMotorsFragment, "this$0");
                VehicleTable vehicleTable = SharedState.motorOne;
                LoanConfig loanConfig = evMotorsFragment.templateMotor;
                vehicleTable.getClass();
                Intrinsics.checkNotNullParameter(loanConfig, "source");
                // The eight LoanConfig fields are passed in a fixed order (term, principal,
                // startYear, interestRate, then rankA to rankD), which addMotor must match.
                vehicleTable.addMotor(loanConfig.term, loanConfig.principal, loanConfig.startYear, loanConfig.interestRate, loanConfig.rankA, loanConfig.rankB, loanConfig.rankC, loanConfig.rankD);
                evMotorsFragment.refreshList(0);
                evMotorsFragment.hideEmptyMessage();
                break;
            default:
                EvMotorsFragment evMotorsFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(evMotorsFragment2, "this$0");
                ArrayList arrayList = evMotorsFragment2.backupMotors;
                // The size is read once before the loop, so the loop runs exactly that many times.
                int size = arrayList.size();
                evMotorsFragment2.hideEmptyMessage();
                // The table is reset before the backups are re-added, so the restored table holds
                // the defaults plus one entry per backup rather than a copy appended to the
                // current entries.
                SharedState.motorOne.resetDefaults();
                for (int i = 0; i < size; i++) {
                    SharedState.motorOne.addMotor(((LoanConfig) arrayList.get(i)).term, ((LoanConfig) arrayList.get(i)).principal, ((LoanConfig) arrayList.get(i)).startYear, ((LoanConfig) arrayList.get(i)).interestRate, ((LoanConfig) arrayList.get(i)).rankA, ((LoanConfig) arrayList.get(i)).rankB, ((LoanConfig) arrayList.get(i)).rankC, ((LoanConfig) arrayList.get(i)).rankD);
                }
                evMotorsFragment2.refreshList(0);
                break;
        }
    }
}
