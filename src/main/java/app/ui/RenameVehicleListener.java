package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import app.format.Formatter;
import app.vehicle.VehicleFile;

import d.i_2;

import j2.j_2;

import kotlin.jvm.internal.Intrinsics;

public final class RenameVehicleListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final VehiclesFragment owner;
    public final i_2 activity;

    public RenameVehicleListener(EditText editText, VehiclesFragment vehiclesFragment, i_2 hostActivity) {
        this.input = editText;
        this.owner = vehiclesFragment;
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // validateName receives the builder itself. The new name is therefore taken from the
        // builder's contents after the check.
        StringBuilder sb = new StringBuilder(j_2
                .p0(this.input.getText().toString())
                .toString());
        VehiclesFragment vehiclesFragment = this.owner;
        if (vehiclesFragment.validateName(sb)) {
            String oldName = sb.toString();
            Intrinsics.checkNotNullExpressionValue(oldName, "toString(...)");
            String newName = j_2.p0(oldName).toString();
            i_2 hostActivity = this.activity;
            // The source is the currently selected vehicle's .json file in the data directory. The
            // target is a file in the same directory named after the new name.
            File src = new File(Formatter.concat3(AppUtils.getDataDirPath(hostActivity),
                    AppUtils.getVehicleFileName(hostActivity), ".json"));
            // The selection, the saved file and the list change only after a successful rename. On
            // failure, only a log entry is written and the old name stays selected.
            if (src.renameTo(new File(Formatter.concat3(AppUtils.getDataDirPath(hostActivity), newName, ".json")))) {
                AppUtils.setSelectedVehicle(hostActivity, newName);
                // Written only after the selection already points at the new name.
                new VehicleFile((Context) hostActivity).write();
                vehiclesFragment.reloadVehicles();
            } else {
                AppUtils.appendLog("VehiclesFragment.rename", "rename failed");
            }
        }
    }
}
