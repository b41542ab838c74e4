/*
 * Shows thirteen editable vehicle fields backed by CalcOutputs, plus a sidebar, and handles the
 * print, report, restore, clear and help menu items. Rows are rebuilt from CalcOutputs in onResume
 * and after each menu change, and each EditText gets a generated ID stored in vehicleInputIds at
 * its field index. readInputValues walks those IDs to write the text back through setOutputs, so
 * the rows must exist before it runs. savedValues is a snapshot taken once per vehicle file and
 * copied back by the restore item; defaultValues receives the values that a restore or clear
 * replaces, after which the reset bar is shown.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.calc.output.CalcOutputs;
import textfield.ClickHandler;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;

public final class VehicleFragment extends Fragment {
    // Input field IDs
    public final ArrayList vehicleInputIds = new ArrayList();

    // Saved UI values
    public final ArrayList savedValues = new ArrayList();

    // Values before the last restore or clear, kept for undo
    public final ArrayList defaultValues = new ArrayList();

    // Vehicle file the saved values belong to
    public String savedUnits = "";

    // List of string resource labels (13 items)
    public final int[] fieldLabelIds = {
            2131886391,
            2131886393,
            2131886397,
            2131886386,
            2131886394,
            2131886392,
            2131886389,
            2131886390,
            2131886398,
            2131886388,
            2131886387,
            2131886396,
            2131886395
    };

    /**
     * Must match the length of fieldLabelIds; every loop below uses it to index labels, input IDs,
     * saved values and CalcOutputs positions together.
     */
    public final int fieldCount = 13;

    /**
     * Only the sidebar is built here; the input rows follow in onResume, which runs after this
     * callback.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        buildSidebar();
    }

    /**
     * Empties the sidebar before refilling it, so calls from both onViewCreated and onResume leave
     * a single set of entries; without an activity or view it does nothing.
     */
    public final void buildSidebar() {
        MainActivity activity = (MainActivity) getActivity();
        View root = getView();
        if (activity != null && root != null) {
            LinearLayout sidebar = root.findViewById(2131296516);
            sidebar.removeAllViews();
            String tag = "General";
            AppUtils.addCategoryView(activity, sidebar, tag);
            AppUtils.addVehicleHeader(activity, sidebar);
            AppUtils.addCalculatorLinks(activity, CalcMode.CALC_VEHICLE, sidebar);
        }
    }

    /**
     * Reads the fields first so the report reflects edits not yet saved; each line is a field
     * label, a space and the output at the same index. With no activity it returns only the
     * opening markup and heading.
     */
    public final String buildReportHtml() {
        readInputValues();
        Context context = getActivity();
        StringBuilder sb = new StringBuilder("<html><body><b>Vehicle report</b><hr>");
        if (context != null) {
            int i = 0;
            while (i < fieldCount) {
                sb.append(context.getString(fieldLabelIds[i]));
                sb.append(" ");
                SharedState.tireSpec.getClass();
                String output = CalcOutputs.getOutput(i);
                // Encoding keeps characters such as < or & in a value from being read as markup.
                sb.append(TextUtils.htmlEncode(output));
                sb.append("<br>");
                i++;
            }
            sb.append("</body></html>");
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * Rebuilds one row per field, a label plus a single-line EditText holding the current output,
     * after first refreshing savedValues when it is empty or was taken for another vehicle file.
     */
    public final void buildInputRows() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            View root = getView();
            if (root != null) {
                LinearLayout content = root.findViewById(2131296515);

                ArrayList saved = this.savedValues;
                boolean emptySaved = saved.isEmpty();
                // For example, on first use savedUnits is empty and savedValues has no entries, so
                // all thirteen outputs are copied and the current file name is recorded; a later
                // call for the same file keeps the old snapshot.
                if (emptySaved || !Intrinsics.areEqual(this.savedUnits, AppUtils.getVehicleFileName(activity))) {
                    saved.clear();
                    int i = 0;
                    while (i < this.fieldCount) {
                        SharedState.tireSpec.getClass();
                        String value = CalcOutputs.getOutput(i);
                        saved.add(value);
                        i++;
                    }
                    this.savedUnits = AppUtils.getVehicleFileName(activity);
                }

                ArrayList ids = this.vehicleInputIds;
                // IDs are cleared along with the views so that, after the loop, entry i again
                // belongs to field i.
                ids.clear();

                if (content != null) {
                    content.removeAllViews();
                }

                int i = 0;
                while (i < this.fieldCount) {
                    if (content != null) {
                        int labelRes = fieldLabelIds[i];
                        SharedState.tireSpec.getClass();
                        String value = CalcOutputs.getOutput(i);
                        AppCompatActivity ctx = (AppCompatActivity) getActivity();
                        if (ctx != null) {
                            LinearLayout row = new LinearLayout(ctx);

                            TextView label = new TextView(ctx);
                            label.setTextSize(14.0f);
                            label.setGravity(8388613);

                            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
                            labelParams.gravity = 48;

                            label.setPadding(0, 10, 10, 5);
                            label.setMinWidth(AppUtils.dpToPx(ctx, 100));
                            label.setText(labelRes);

                            row.addView(label, labelParams);

                            EditText input = new EditText(ctx);
                            input.setText(value);
                            input.setSingleLine();
                            input.setPadding(10, 10, 10, 10);
                            input.setTextSize(18.0f);
                            input.setMinWidth(AppUtils.dpToPx(ctx, 100));
                            input.setBackgroundResource(2131230877);

                            // A fresh ID on each build lets readInputValues find every field by
                            // the index it is stored at.
                            int id = View.generateViewId();
                            input.setId(id);
                            ids.add(Integer.valueOf(id));

                            LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, -2);
                            inputParams.bottomMargin = 20;
                            inputParams.rightMargin = 10;

                            row.addView(input, inputParams);
                            content.addView(row);
                        }
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Needs vehicleInputIds to hold fieldCount entries from buildInputRows, since it reads IDs 0
     * to 12 by index. A field that can't be found yields the text "null", which String.valueOf
     * gives for a null reference.
     */
    public final void readInputValues() {
        View root = getView();
        if (root != null) {
            ArrayList out = new ArrayList();
            int i = 0;
            while (i < this.fieldCount) {
                ArrayList ids = this.vehicleInputIds;
                Object idObj = ids.get(i);
                int id = ((Number) idObj).intValue();

                TextView field = root.findViewById(id);
                CharSequence text = null;
                if (field != null) {
                    text = field.getText();
                }
                String value = String.valueOf(text);
                out.add(value);
                i++;
            }

            SharedState.tireSpec.getClass();
            // All thirteen values are written at once in field order, and the shared state is then
            // marked initialized.
            CalcOutputs.setOutputs(out);
            SharedState.initialized = true;
        }
    }

    /**
     * Shows the reset bar, sets its text by the flag (true after a clear, false after a restore)
     * and installs its click handler; each step is skipped when the view or element is absent.
     */
    public final void setResetButton(boolean reset) {
        View root = getView();
        View resetLayout = null;
        if (root != null) {
            resetLayout = root.findViewById(2131296731);
        }
        if (resetLayout != null) {
            resetLayout.setVisibility(0);
        }

        View root2 = getView();
        if (root2 != null) {
            TextView resetText = root2.findViewById(2131296853);
            if (resetText != null) {
                int id;
                if (reset) {
                    id = 2131886186;
                } else {
                    id = 2131886415;
                }
                resetText.setText(id);
            }
        }

        View root3 = getView();
        if (root3 != null) {
            View button = root3.findViewById(2131296865);
            if (button != null) {
                ClickHandler listener = new ClickHandler(9, this);
                button.setOnClickListener(listener);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onOptionsItemSelected would not receive menu clicks.
        setHasOptionsMenu(true);
    }

    /**
     * Dispatches on the item ID: print, the restore and clear items, help, and the report item
     * handled at the end; any other ID returns false so the click stays unhandled here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();

        int printMenuId = 2131296331;
        int reportMenuId = 2131296334;
        int saveMenuId = 2131296335;

        if (id == printMenuId) {
            AppCompatActivity ctx = (AppCompatActivity) getActivity();
            if (ctx != null) {
                String html = buildReportHtml();
                AppUtils.printHtml(ctx, html);
            }
            return true;
        }

        if (id != reportMenuId) {
            if (id == saveMenuId) {
                // Reading first makes the comparison below use the text now in the fields.
                readInputValues();
                int total = this.fieldCount;
                ArrayList saved = this.savedValues;

                int idx = 0;
                // Stops at the first index whose output differs from the saved one. For example,
                // with field 5 changed it breaks at idx 5 and the restore goes ahead, while if all
                // thirteen match, the toast appears at idx 12 and nothing changes.
                while (true) {
                    if (idx >= total) {
                        break;
                    }

                    SharedState.tireSpec.getClass();
                    String current = CalcOutputs.getOutput(idx);

                    Object savedObj = saved.get(idx);
                    if (!current.equals(savedObj)) {
                        break;
                    }

                    // Every value already matches the saved one
                    if (idx == total - 1) {
                        AppUtils.showToastFromResource(getView(), 2131886414);
                        return true;
                    }

                    idx++;
                }

                // Keep the current values so the change can be undone
                ArrayList defaults = this.defaultValues;
                defaults.clear();

                int j = 0;
                while (j < total) {
                    SharedState.tireSpec.getClass();
                    String current = CalcOutputs.getOutput(j);
                    defaults.add(current);
                    j++;
                }

                // Passing false selects the second reset text; the clear branch passes true.
                setResetButton(false);

                SharedState.tireSpec.getClass();
                // The saved values become the outputs, and buildInputRows then redraws the fields
                // from them; its snapshot check leaves savedValues unchanged for the same vehicle
                // file.
                CalcOutputs.setOutputs(saved);

                buildInputRows();
                return true;
            }

            // Clear item: snapshots the current outputs into defaultValues, shows the reset bar,
            // clears the outputs, then redraws the fields from what remains.
            if (id == 2131296319) {
                ArrayList defaults = this.defaultValues;
                defaults.clear();

                int k = 0;
                while (k < this.fieldCount) {
                    SharedState.tireSpec.getClass();
                    String current = CalcOutputs.getOutput(k);
                    defaults.add(current);
                    k++;
                }

                setResetButton(true);

                SharedState.tireSpec.getClass();
                CalcOutputs.clearOutputs();

                buildInputRows();
                return true;
            }

            if (id != 2131296323) {
                return false;
            }

            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.openHelp("calculations/Vehicle.html");
            }
            return true;
        }

        // Report item: the HTML and a title go to ReportActivity as extras, and the activity is
        // started only when the fragment still has one.
        Intent intent = new Intent(getActivity(), ReportActivity.class)
                .putExtra("html", buildReportHtml())
                .putExtra("title", "Vehicle report");
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");

        Context ctx = getActivity();
        if (ctx != null) {
            ctx.startActivity(intent);
        }
        return true;
    }

    /**
     * Reading the fields here writes edits back to CalcOutputs before the fragment leaves the
     * screen; the reset bar is then hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        readInputValues();

        View root = getView();
        View resetLayout = null;
        if (root != null) {
            resetLayout = root.findViewById(2131296731);
        }
        if (resetLayout != null) {
            resetLayout.setVisibility(8);
        }
    }

    /**
     * Rows are rebuilt on each resume so they show outputs changed elsewhere, which also creates
     * the IDs that readInputValues relies on.
     */
    @Override
    public final void onResume() {
        super.onResume();
        buildSidebar();
        buildInputRows();
    }

    /**
     * The view is inflated without attaching it, since the fragment manager adds it to the
     * container itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131492982, container, false);
    }
}
