package app.core;

import W0.o_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the supplied dialog or a lazily built fallback, and passes cancel events on.
 */
public class ErrorDialogFragment extends androidx.fragment.app.l_2 {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    @Override
    public final Dialog N() {
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            this.e0 = false;
            // without a supplied dialog an empty one is built once and reused
            if (this.fallbackDialog == null) {
                Context context = this.i();
                o_2.b(context);
                this.fallbackDialog = new AlertDialog.Builder(context).create();
            }

            dialog = this.fallbackDialog;
        }

        return dialog;
    }

    /**
     * Cancel is forwarded only when a listener was set.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }

    }
}
