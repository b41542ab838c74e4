/*
 * Handles the two power-curve buttons, chosen by mode. Mode 0 puts the last deleted point back;
 * any other mode replays every backed-up point. Both clear the fragment's deleted entry and
 * refresh the rows once.
 */
package app.ui;

import android.view.View;

import app.maintenance.MaintenanceData;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ButtonActionListener implements android.view.View.OnClickListener {
	public final PowerCurveFragment owner;
	public final int mode;

	public ButtonActionListener(PowerCurveFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (this.mode) {
		case 0:
			PowerCurveFragment fragment = this.owner;
			Intrinsics.checkNotNullParameter(fragment, "this$0");
			double rpm = fragment.deletedRpm;
			double torque = fragment.deletedTorque;
			// getClass() only makes a null brakeCurve fail with NullPointerException;
			// putCurvePoint itself is called statically.
			SharedState.brakeCurve.getClass();
			MaintenanceData.putCurvePoint(rpm, torque);
			fragment.refreshRows(0.0);
			fragment.resetDeletedEntry();
			break;
		default:
			PowerCurveFragment target = this.owner;
			Intrinsics.checkNotNullParameter(target, "this$0");
			ArrayList entries = target.backupEntries;
			// The size is read before resetDeletedEntry runs, and the loop replays exactly that
			// many entries.
			int count = entries.size();
			target.resetDeletedEntry();
			SharedState.brakeCurve.getClass();
			// FavoritesStore.items is emptied before any backed-up point is put back.
			FavoritesStore.items.clear();
			int index = 0;

			// Put every backed-up entry back onto the curve.
			while (true) {
				if (index >= count) {
					target.refreshRows(0.0);
					break;
				}

				MaintenanceData curve = SharedState.brakeCurve;
				double pointRpm = ((HorsepowerCalc) entries.get(index)).rpm;
				double pointTorque = ((HorsepowerCalc) entries.get(index)).torque;
				curve.getClass();
				MaintenanceData.putCurvePoint(pointRpm, pointTorque);
				++index;
			}
		}

	}
}
