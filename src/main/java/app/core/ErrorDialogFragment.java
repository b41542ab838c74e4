/*
 * Shows a supplied AlertDialog as a DialogFragment and passes each cancel on to a supplied
 * listener. The dialog field is read when the fragment creates its dialog and the listener on each
 * cancel; either may be null.
 */
package app.core;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.common.internal.Preconditions;

public class ErrorDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    /**
     * Without a supplied dialog it turns off showsDialog and falls back to an empty AlertDialog;
     * the fragment needs an attached context then, or checkNotNull throws.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            setShowsDialog(false);
            // without a supplied dialog an empty one is built once and reused
            if (this.fallbackDialog == null) {
                Context context = getContext();
                Preconditions.checkNotNull(context);
                this.fallbackDialog = new AlertDialog.Builder(context).create();
            }

            dialog = this.fallbackDialog;
        }

        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }

    }
}
