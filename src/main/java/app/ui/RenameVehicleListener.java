/*
 * Dialog confirm handler that renames the selected vehicle's JSON file to the name typed into an
 * EditText. The trimmed text goes to validateName as a StringBuilder, and only on success is the
 * result trimmed again and used. On a successful rename the new name becomes the selected vehicle,
 * the vehicle file is written and the list is refreshed; if the rename fails, only a log entry is
 * made.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import app.vehicle.VehicleFile;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RenameVehicleListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final VehiclesFragment owner;
    public final AppCompatActivity activity;

    public RenameVehicleListener(EditText editText, VehiclesFragment vehiclesFragment, AppCompatActivity hostActivity) {
        this.input = editText;
        this.owner = vehiclesFragment;
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        StringBuilder sb = new StringBuilder(StringsKt
                .trim((CharSequence) this.input.getText().toString())
                .toString());
        VehiclesFragment vehiclesFragment = this.owner;
        if (vehiclesFragment.validateName(sb)) {
            // Despite its name, oldName holds the validated new name; the current name comes from
            // getVehicleFileName.
            String oldName = sb.toString();
            Intrinsics.checkNotNullExpressionValue(oldName, "toString(...)");
            String newName = StringsKt.trim((CharSequence) oldName).toString();
            AppCompatActivity hostActivity = this.activity;
            File src = new File(AppUtils.getDataDirPath(hostActivity)
                    + AppUtils.getVehicleFileName(hostActivity) + ".json");
            // Paths are joined by plain concatenation, so renaming to Track Car moves the data
            // directory's current .json file to "Track Car.json" in the same directory; this needs
            // getDataDirPath to end with a separator.
            if (src.renameTo(new File(AppUtils.getDataDirPath(hostActivity) + newName + ".json"))) {
                AppUtils.setSelectedVehicle(hostActivity, newName);
                // The vehicle file is written only after the selection has changed to the new
                // name.
                new VehicleFile((Context) hostActivity).write();
                vehiclesFragment.refreshList();
            } else {
                AppUtils.appendLog("VehiclesFragment.rename", "rename failed");
            }
        }
    }
}
