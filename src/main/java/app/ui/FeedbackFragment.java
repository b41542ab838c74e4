/*
 * Shows a feedback screen whose options menu offers help and sending. Each time the fragment
 * resumes, onResume rebuilds a header area in the layout. onOptionsItemSelected either opens the
 * Feedback.html help page or builds an email intent. The email body is the typed text, followed by
 * the contents of log.txt from the app's data directory when that file exists. Checked exceptions
 * from reading the log escape through sneakyThrow instead of being declared.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalvalor.pro.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class FeedbackFragment extends androidx.fragment.app.Fragment {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call the fragment's menu items would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(2131492952, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            View view = this.getView();
            if (view != null) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(2131296516);
                // Clearing first keeps repeated resumes from stacking duplicate category and
                // header views.
                linearLayout.removeAllViews();
                AppUtils.addCategoryView(mainActivity, linearLayout, "System");
                AppUtils.addVehicleHeader(mainActivity, linearLayout);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The whole body is wrapped so that an IOException from reading the log can leave without
        // a throws clause.
        try {
            boolean handled;
            String errorLog;
            int itemId = menuItem.getItemId();
            if (itemId == 2131296323) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.openHelp("Feedback.html");
                }
                handled = true;
            } else if (itemId != 2131296337) {
                handled = false;
            } else {
                View view = this.getView();
                if (view != null) {
                    Editable text = ((EditText) view.findViewById(2131296430)).getText();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("message/rfc822");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@feedback.example"});
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(2131886130));
                    sb.append(" Feedback");
                    // The subject is a string resource followed by " Feedback".
                    intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
                    Context context = this.getContext();
                    String noLog = "";
                    // The log is appended only when a context is available and log.txt exists;
                    // otherwise the body is the typed text alone.
                    if (context != null) {
                        File file = new File(FormulaUtil.concat(AppUtils.getDataDirPath(context), "log.txt"));
                        if (file.exists()) {
                            StringBuilder logBuilder = new StringBuilder();
                            logBuilder.append(noLog);
                            logBuilder.append("\n\n\nError log:\n");
                            // try-with-resources closes the reader even if readText fails.
                            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                                logBuilder.append(kotlin.io.TextStreamsKt.readText(reader));
                            }
                            errorLog = logBuilder.toString();
                        } else {
                            errorLog = noLog;
                        }
                    } else {
                        errorLog = noLog;
                    }
                    StringBuilder bodyBuilder = new StringBuilder();
                    bodyBuilder.append(text);
                    bodyBuilder.append(errorLog);
                    intent.putExtra("android.intent.extra.TEXT", bodyBuilder.toString());
                    try {
                        // The chooser lets the user pick a mail app. When none is installed, the
                        // launch throws ActivityNotFoundException and a toast is shown instead.
                        this.startActivity(Intent.createChooser(intent, "Send feedback..."));
                    } catch (ActivityNotFoundException unused) {
                        AppUtils.showToast(view, "There are no email clients installed.");
                    }
                }
                // The item counts as handled even when the view is null and nothing was sent.
                handled = true;
            }
            return handled;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from reading the log without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
