/*
 * Manages an editable list of EV motor entries stored in the shared table SharedState.motorOne.
 * onCreate stores a sorted copy of the table in initialMotors. onCreateView binds displayedMotors
 * to a ResultAdapter2, and refreshList sorts the table and copies it into that list. Menu items
 * open the add or edit dialog, delete the selected entry, clear the table, revert to the stored
 * copy, restore defaults, or print or show an HTML report. Destructive actions first save the old
 * data, in templateMotor for one deletion or backupMotors for bulk changes, and then show an undo
 * bar. Add, edit, delete and clear show a lock snackbar instead when calcEnabled is false.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;
import app.core.AppConfig;
import app.dispatch.StintComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public final class EvMotorsFragment extends Fragment {
    /**
     * Assigned only in onCreateView when an activity is attached; every later use throws an
     * uninitialized-property exception while it is still null.
     */
    public ResultAdapter2 adapter;
    /**
     * Read from AppConfig for categoryKey in onCreate and again in each onResume.
     */
    public boolean calcEnabled;
    /**
     * Cleared and refilled in place by refreshList, then the adapter built on it is notified.
     */
    public final ArrayList displayedMotors = new ArrayList();
    /**
     * Receives a copy of the entry removed by the delete action. showUndoBar reads its term to
     * build the deletion message.
     */
    public final LoanConfig templateMotor = new LoanConfig(4, 200.0d, 18700, 9.0d, 95, 95, 95, 95);
    public final String categoryKey = "EV";
    /**
     * Sorted copy of the table taken once in onCreate; the revert action both compares against it
     * and restores from it.
     */
    public final ArrayList initialMotors = new ArrayList();
    /**
     * Position of the selected entry in the sorted table; refreshList can move it and clamps it to
     * the last entry.
     */
    public int selectedIndex;
    /**
     * Replaced by backupEntries before clear, revert and restore-defaults overwrite the table.
     */
    public final ArrayList backupMotors = new ArrayList();

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        populateLinks();
    }

    /**
     * With edit false the dialog starts from fixed defaults; with edit true it is filled from the
     * adapter item at selectedIndex. OK hands the inputs to ConfirmSaveListener together with this
     * fragment and the edit flag.
     */
    public final void showMotorDialog(final boolean edit) {
        if (!this.calcEnabled) {
            AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.categoryKey);
            return;
        }
        final AppCompatActivity context = (AppCompatActivity) getActivity();
        if (context == null) {
            return;
        }
        hideEmptyMessage();
        View dialogView = LayoutInflater.from(context).inflate(2131492923, null);
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(context);
        b.setTitle(2131886201);
        b.setView(dialogView);
        Spinner driveWheelsSpinner = (Spinner) dialogView.findViewById(2131296440);
        EditText powerHpInput = (EditText) dialogView.findViewById(2131296445);
        EditText powerKwInput = (EditText) dialogView.findViewById(2131296446);
        EditText maxRpmInput = (EditText) dialogView.findViewById(2131296443);
        EditText gearRatioInput = (EditText) dialogView.findViewById(2131296441);
        EditText motorEffInput = (EditText) dialogView.findViewById(2131296444);
        EditText transEffInput = (EditText) dialogView.findViewById(2131296448);
        EditText inverterEffInput = (EditText) dialogView.findViewById(2131296442);
        EditText rectifierEffInput = (EditText) dialogView.findViewById(2131296447);
        // Keep the hp and kW fields in sync.
        powerHpInput.addTextChangedListener(new UnitConversionWatcher(powerHpInput, powerKwInput, 0));
        powerKwInput.addTextChangedListener(new UnitConversionWatcher(powerKwInput, powerHpInput, 1));
        ArrayAdapter<CharSequence> it = ArrayAdapter.createFromResource(context, 2130903050, android.R.layout.simple_spinner_item);
        it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        driveWheelsSpinner.setAdapter(it);
        // If selectedIndex is not below the item count, the fields stay empty, because the default
        // values below are written only when not editing.
        if (edit) {
            ResultAdapter2 resultAdapter2 = this.adapter;
            if (resultAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("evMotorsAdapter");
                throw null;
            }
            int index = this.selectedIndex;
            if (resultAdapter2.items.size() > index) {
                ResultAdapter2 resultAdapter22 = this.adapter;
                if (resultAdapter22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("evMotorsAdapter");
                    throw null;
                }
                LoanConfig motor = (LoanConfig) resultAdapter22.items.get(index);
                // The stored drive-wheels value is used directly as the spinner position.
                driveWheelsSpinner.setSelection(motor.term);
                // kW to hp
                powerHpInput.setText(String.format(Locale.getDefault(), "%.0f", Arrays.copyOf(new Object[]{motor.principal / 0.7456999}, 1)));
                powerKwInput.setText(String.format(Locale.getDefault(), "%.0f", Arrays.copyOf(new Object[]{motor.principal}, 1)));
                maxRpmInput.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{motor.startYear}, 1)));
                gearRatioInput.setText(String.valueOf(motor.interestRate));
                motorEffInput.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{motor.rankA}, 1)));
                transEffInput.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{motor.rankB}, 1)));
                inverterEffInput.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{motor.rankC}, 1)));
                rectifierEffInput.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{motor.rankD}, 1)));
            }
        }
        if (!edit) {
            // The hp and kW defaults agree under the same conversion: 373 kW is about 500 hp.
            powerHpInput.setText("500");
            powerKwInput.setText("373");
            maxRpmInput.setText("18700");
            gearRatioInput.setText("9.0");
            motorEffInput.setText("95");
            transEffInput.setText("95");
            inverterEffInput.setText("95");
            rectifierEffInput.setText("95");
        }
        // Only the kW field is passed on. The hp field is not, so it affects the saved entry only
        // through the watcher that writes kW from it.
        b.setPositiveButton(android.R.string.ok, new ConfirmSaveListener(powerKwInput, maxRpmInput, gearRatioInput, motorEffInput, transEffInput, inverterEffInput, rectifierEffInput, driveWheelsSpinner, this, edit));
        b.setNegativeButton(android.R.string.cancel, new CancelClickListener(2));
        b.create().show();
    }

    /**
     * Empties the link area before re-adding the category view, vehicle header and calculator
     * links. This prevents duplicates when both onViewCreated and onResume call it. Nothing
     * happens if there is no activity or no view.
     */
    public final void populateLinks() {
        MainActivity activity = (MainActivity) getActivity();
        View view = getView();
        if (activity != null && view != null) {
            LinearLayout linkLayout = (LinearLayout) view.findViewById(2131296516);
            linkLayout.removeAllViews();
            AppUtils.addCategoryView(activity, linkLayout, this.categoryKey);
            AppUtils.addVehicleHeader(activity, linkLayout);
            AppUtils.addCalculatorLinks(activity, CalcMode.CALC_EV_MOTORS, linkLayout);
        }
    }

    /**
     * Does nothing when the fragment has no view or the message view is absent.
     */
    public final void hideEmptyMessage() {
        View root = getView();
        View view;
        if (root != null) {
            view = root.findViewById(2131296731);
        } else {
            view = null;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads SharedState.motorOne directly rather than displayedMotors. Each drive-wheels value
     * indexes the same string array that fills the dialog spinner. An empty table returns the
     * header followed by a single empty-list line.
     */
    public final String buildReportHtml() {
        int size = ((ArrayList) SharedState.motorOne.items).size();
        StringBuilder sb = new StringBuilder("<html><body><b>EV motors report</b><hr>");
        String[] stringArray = getResources().getStringArray(2130903050);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        if (size == 0) {
            String empty = sb.append("<br>The list is empty.").toString();
            Intrinsics.checkNotNullExpressionValue(empty, "toString(...)");
            return empty;
        }
        for (int i = 0; i < size; i++) {
            Locale locale = Locale.getDefault();
            Object[] objArr = new Object[9];
            VehicleTable db = SharedState.motorOne;
            objArr[0] = stringArray[db.getDriveWheels(i)];
            objArr[1] = db.getPower(i);
            // kW to hp
            objArr[2] = db.getPower(i) / 0.7456999;
            objArr[3] = db.getMaxRpm(i);
            objArr[4] = db.getGearRatio(i);
            objArr[5] = db.getMotorEff(i);
            objArr[6] = db.getTransEff(i);
            objArr[7] = db.getInverterEff(i);
            objArr[8] = db.getRectifierEff(i);
            // The %d placeholders need integer values from the rpm and the four efficiency
            // getters, and %.2f needs floating values for power, hp and gear ratio; %% prints a
            // literal percent sign.
            sb.append(String.format(locale, "<p><b>%s</b><br>Power: %.2f kW, %.2f hp<br>Maximum speed: %d rpm<br>Gear ratio: %.2f:1<br>Motor efficiency: %d%%<br>Transmission efficiency: %d%%<br>Inverter efficiency: %d%%<br>Rectifier efficiency: %d%%</p>", Arrays.copyOf(objArr, 9)));
        }
        String html = sb.toString();
        Intrinsics.checkNotNullExpressionValue(html, "toString(...)");
        return html;
    }

    /**
     * Sorting the table in place with the comparator in mdb.extra makes list positions match the
     * table indexes that delete uses. selectedIndex is set for every entry whose drive wheels
     * equals the argument, so the last match wins. If nothing matches, selectedIndex keeps its old
     * value.
     */
    public final void refreshList(int driveWheels) {
        displayedMotors.clear();
        VehicleTable mdb = SharedState.motorOne;
        // Make sure the motor table is sorted.
        int size = ((ArrayList) mdb.items).size();
        Collections.sort((ArrayList) mdb.items, (StintComparator) mdb.extra);
        // Copy all database entries to displayed array.
        for (int i1 = 0; i1 < size; i1++) {
            displayedMotors.add(new LoanConfig(mdb.getDriveWheels(i1), mdb.getPower(i1),
                    mdb.getMaxRpm(i1), mdb.getGearRatio(i1), mdb.getMotorEff(i1),
                    mdb.getTransEff(i1), mdb.getInverterEff(i1), mdb.getRectifierEff(i1)));
            // Track the entry with the requested drive wheels.
            if (driveWheels == mdb.getDriveWheels(i1))
                selectedIndex = i1;
        }
        // Ensure selected item is in the updated list.
        if (size > 0 && size <= selectedIndex) {
            selectedIndex = size - 1;
        }
        // Refresh list view.
        BaseAdapter ad = adapter;
        if (ad != null) {
            ad.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("evMotorsAdapter");
            throw null;
        }
    }

    /**
     * Sorts the table the same way as refreshList and overwrites backupMotors with a full copy.
     * Callers run it before clearAll or restoreDefaults replaces the table.
     */
    public final void backupEntries() {
        VehicleTable mdb = SharedState.motorOne;
        // Make sure the motor table is sorted.
        int size = ((ArrayList) mdb.items).size();
        Collections.sort((ArrayList) mdb.items, (StintComparator) mdb.extra);
        // Copy all database entries to temporary array.
        backupMotors.clear();
        for (int i = 0; i < size; i++) {
            backupMotors.add(new LoanConfig(mdb.getDriveWheels(i),
                mdb.getPower(i), mdb.getMaxRpm(i), mdb.getGearRatio(i), mdb.getMotorEff(i),
                mdb.getTransEff(i), mdb.getInverterEff(i), mdb.getRectifierEff(i)));
        }
    }

    /**
     * Does nothing without a view. DELETE shows a message built from templateMotor's term, looked
     * up in the drive-wheels string array and lower-cased with Locale.ROOT, and gives the button a
     * ClickHandler in mode 0. Every other action gets mode 1.
     */
    public final void showUndoBar(EntryAction op) {
        View root = getView();
        if (root == null) {
            return;
        }
        TextView message = (TextView) FormulaUtil.showAndFind(root, 2131296731, 0, 2131296853);
        View undoButton = (TextView) root.findViewById(2131296865);
        if (op == EntryAction.DELETE) {
            String[] sa = getResources().getStringArray(2130903050);
            Intrinsics.checkNotNullExpressionValue(sa, "getStringArray(...)");
            Locale locale = Locale.getDefault();
            LoanConfig deleted = this.templateMotor;
            String str = sa[deleted.term];
            Intrinsics.checkNotNullExpressionValue(str, "get(...)");
            String lowerCase = str.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            message.setText(String.format(locale, "Entry for %s wheel%s deleted",
                    Arrays.copyOf(new Object[]{lowerCase, deleted.term > 3 ? "s" : ""}, 2)));
            undoButton.setOnClickListener(new ClickHandler(this, 0));
        } else {
            int ordinal = op.ordinal();
            // The message resource is chosen by the action's ordinal: 1 and 2 have their own
            // texts, and any other ordinal falls to the last one.
            message.setText(ordinal != 1 ? ordinal != 2 ? 2131886156 : 2131886186 : 2131886415);
            undoButton.setOnClickListener(new ClickHandler(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.calcEnabled = AppConfig.isModuleEnabled(this.categoryKey);
        setHasOptionsMenu(true);
        VehicleTable mdb = SharedState.motorOne;
        // Save initial database state.
        int size = ((ArrayList) mdb.items).size();
        Collections.sort((ArrayList) mdb.items, (StintComparator) mdb.extra);
        for (int i1 = 0; i1 < size; i1++) {
            this.initialMotors.add(new LoanConfig(mdb.getDriveWheels(i1),
                mdb.getPower(i1), mdb.getMaxRpm(i1), mdb.getGearRatio(i1), mdb.getMotorEff(i1),
                mdb.getTransEff(i1), mdb.getInverterEff(i1), mdb.getRectifierEff(i1)));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        MainActivity activity = (MainActivity) getActivity();
        View root = inflater.inflate(2131492984, container, false);
        ListView motorList = (ListView) root.findViewById(2131296522);
        if (activity != null) {
            this.adapter = new ResultAdapter2(activity, this.displayedMotors);
        }
        ResultAdapter2 adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("evMotorsAdapter");
            throw null;
        }
        motorList.setAdapter(adapter2);
        motorList.setOnItemClickListener(new ItemClickDispatcher(9, this));
        motorList.setChoiceMode(1);
        refreshList(0);
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        motorList.setSelection(this.selectedIndex);
        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == 2131296330) {
            showMotorDialog(false);
        } else {
            if (itemId == 2131296320) {
                if (!this.calcEnabled) {
                    AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.categoryKey);
                } else {
                    hideEmptyMessage();
                    VehicleTable mdb = SharedState.motorOne;
                    int count = ((ArrayList) mdb.items).size();
                    int i = this.selectedIndex;
                    // The delete action does nothing when selectedIndex is outside the table. The
                    // entry is copied into templateMotor before removeAt, so its values survive
                    // for the undo bar.
                    if (i > -1 && i < count) {
                        LoanConfig motor = mdb.getMotor(i);
                        this.templateMotor.copyFrom(motor);
                        mdb.removeAt(this.selectedIndex);
                        SharedState.initialized = true;
                        refreshList(0);
                        showUndoBar(EntryAction.DELETE);
                    }
                }
            } else if (itemId == 2131296313) {
                if (!this.calcEnabled) {
                    AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.categoryKey);
                } else {
                    VehicleTable mdb = SharedState.motorOne;
                    // Clearing an empty table does nothing: no backup is taken and no undo bar is
                    // shown.
                    if (((ArrayList) mdb.items).size() > 0) {
                        backupEntries();
                        mdb.clearAll();
                        SharedState.initialized = true;
                        refreshList(0);
                        showUndoBar(EntryAction.CLEAR);
                    }
                }
            } else {
                if (itemId == 2131296322) {
                    showMotorDialog(true);
                } else if (itemId == 2131296331) {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    if (activity != null) {
                        AppUtils.printHtml(activity, buildReportHtml());
                    }
                } else if (itemId == 2131296334) {
                    Context context = getActivity();
                    if (context != null) {
                        Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildReportHtml())
                                .putExtra("title", "EV motors report");
                        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                        context.startActivity(intent);
                    }
                } else if (itemId == 2131296335) {
                    // The table counts as changed if its size differs from the stored copy, or if
                    // any of the first min(count, stored size) entries differs in power or drive
                    // wheels. Other fields are not compared. Example: same size, power and wheels
                    // but a new rpm gives the unchanged toast and no revert.
                    int count = ((ArrayList) SharedState.motorOne.items).size();
                    boolean changed = count != this.initialMotors.size();
                    int sz = Math.min(count, this.initialMotors.size());
                    for (int i2 = 0; i2 < sz; i2++) {
                        double power = ((LoanConfig) this.initialMotors.get(i2)).principal;
                        VehicleTable mdb = SharedState.motorOne;
                        if (power != mdb.getPower(i2) || ((LoanConfig) this.initialMotors.get(i2)).term != mdb.getDriveWheels(i2)) {
                            changed = true;
                        }
                    }
                    if (!changed) {
                        AppUtils.showToastFromResource(getView(), 2131886414);
                    } else {
                        // The backup and the undo bar come before clearAll, so the entries being
                        // replaced are kept.
                        backupEntries();
                        showUndoBar(EntryAction.REVERT);
                        SharedState.motorOne.clearAll();
                        int initialCount = this.initialMotors.size();
                        for (int j = 0; j < initialCount; j++) {
                            // Each stored entry is saved back field by field, in the same order
                            // the getters read them.
                            SharedState.motorOne.saveMotor(((LoanConfig) this.initialMotors.get(j)).term, ((LoanConfig) this.initialMotors.get(j)).principal, ((LoanConfig) this.initialMotors.get(j)).startYear, ((LoanConfig) this.initialMotors.get(j)).interestRate, ((LoanConfig) this.initialMotors.get(j)).rankA, ((LoanConfig) this.initialMotors.get(j)).rankB, ((LoanConfig) this.initialMotors.get(j)).rankC, ((LoanConfig) this.initialMotors.get(j)).rankD);
                        }
                        refreshList(0);
                    }
                } else if (itemId == 2131296319) {
                    // Restore defaults runs without the lock check and without a changed check,
                    // always taking a backup first.
                    backupEntries();
                    showUndoBar(EntryAction.DEFAULTS);
                    SharedState.motorOne.restoreDefaults();
                    refreshList(0);
                } else if (itemId == 2131296323) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null) {
                        mainActivity.openHelp("calculations/EV_motors.html");
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The empty-list message is hidden whenever the fragment pauses.
        hideEmptyMessage();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The lock flag is read again so that a change in AppConfig takes effect on return. The
        // links and the list are then rebuilt, with 0 passed as the drive-wheels value.
        this.calcEnabled = AppConfig.isModuleEnabled(this.categoryKey);
        populateLinks();
        refreshList(0);
        super.onResume();
    }
}
