/*
 * A dialog click listener that saves one fixed value as a date. It casts the owning fragment by
 * mode, stores the value on that fragment, then writes it to shared storage at the fragment's
 * selected position and cancels the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import androidx.fragment.app.Fragment;
import app.maintenance.MaintenanceData;

public final class ChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * Modes 0 and 1 write to SharedState.dataTable, while other modes write to MaintenanceData. If
	 * owner is not the matching fragment type, the cast throws ClassCastException.
	 */
	public final int mode;
	public final Fragment owner;
	/**
	 * This is fixed at construction, and onClick ignores its which argument, so every button
	 * stores this same value.
	 */
	public final int choice;
	
	public ChoiceListener(Fragment owner, int choice,
	  int mode) {
		this.mode = mode;
		this.owner = owner;
		this.choice = choice;
	}

	// The mode selects which fragment receives the chosen value.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
				RechargingFragment fragment = (RechargingFragment) owner;
				int currentDate = fragment.selectedDate = choice;
				SharedState.dataTable.setDate(fragment.selectedIndex, currentDate);
				dialog.cancel();
				return;
				
			case 1:
				RefuelingFragment fragment1 = (RefuelingFragment) owner;
				int selectedDate = fragment1.selectedDate = choice;
				SharedState.dataTable.setDate(fragment1.selectedPosition, selectedDate);
				dialog.cancel();
				return;
				
			case 2:
				MaintenanceHistoryFragment fragment2 = (MaintenanceHistoryFragment) owner;
				
				fragment2.currentDate = choice;
				int selectedPosition = fragment2.selectedPosition;
				MaintenanceData.setHistoryDate(selectedPosition, choice);

				dialog.cancel();
				return;
				
			// Any mode other than 0, 1 or 2 lands here, so owner must then be a
			// MaintenanceFragment.
			default:
				MaintenanceFragment fragment3 = (MaintenanceFragment) owner;
				
				fragment3.currentDate = choice;
				int selectedIndex = fragment3.selectedIndex;
				MaintenanceData.setTaskDate(selectedIndex, choice);

				dialog.cancel();
		}
	}
}
