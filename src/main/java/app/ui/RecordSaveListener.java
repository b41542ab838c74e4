/*
 * Collects the amount, five numeric fields, the notes and the strings held by two Selection2
 * holders, then writes them as one history record into the shared torqueCurve data. An edit is
 * done as a delete followed by a put: the record at the fragment's selectedPosition is removed
 * before the new record is stored. Afterwards shared state is marked initialized and the list is
 * redrawn for the fragment's currentDate and the two selected strings.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.widget.EditText;

import app.maintenance.MaintenanceData;
import app.reflect.Selection2;

/** Dialog button that saves the entered record to the history, replacing the selected one when editing. */
public final class RecordSaveListener implements DialogInterface.OnClickListener {
    public final MaintenanceHistoryFragment owner;
    public final boolean isEdit;
    public final EditText amountField;
    public final boolean useKm;
    public final EditText widthField;
    public final EditText heightField;
    public final EditText lengthField;
    public final EditText depthField;
    public final EditText weightField;
    public final EditText notesField;
    public final Selection2 codeHolder;
    public final Selection2 nameHolder;

    public RecordSaveListener(EditText amount, boolean useKm, EditText w, EditText h, EditText l, EditText dp, EditText wt, EditText notes, boolean edit, MaintenanceHistoryFragment owner, Selection2 name, Selection2 code) {
        this.amountField = amount;
        this.useKm = useKm;
        this.widthField = w;
        this.heightField = h;
        this.lengthField = l;
        this.depthField = dp;
        this.weightField = wt;
        this.notesField = notes;
        this.isEdit = edit;
        this.owner = owner;
        this.nameHolder = name;
        this.codeHolder = code;
    }

    @Override public final void onClick(DialogInterface dialog, int index) {
        MaintenanceHistoryFragment self = owner;
        Intrinsics.checkNotNullParameter(self, "this$0");

        Selection2 name = nameHolder;
        Selection2 code = codeHolder;

        // When useKm is set, the entered amount is divided by 1.609344, so an entry of 160.9344 is
        // stored as 100.0. Otherwise the amount is stored as typed.
        double amount = FormulaUtil.readNumber(amountField) / (useKm ? 1.609344 : 1.0);
        double v1 = FormulaUtil.readNumber(widthField);
        double v2 = FormulaUtil.readNumber(heightField);
        double v3 = FormulaUtil.readNumber(lengthField);
        double v4 = FormulaUtil.readNumber(depthField);
        double v5 = FormulaUtil.readNumber(weightField);
        String notes = notesField.getText().toString();

        if (isEdit) {
            MaintenanceData list = SharedState.torqueCurve;
            // This delete runs before putHistory, and nothing puts the removed record back.
            list.deleteHistory(self.selectedPosition);
        }

        MaintenanceData list = SharedState.torqueCurve;
        String n = (String) name.data;
        String c = (String) code.data;
        // The fragment's currentDate is stored with the record and also decides what the list
        // below shows.
        int odo = self.currentDate;
        list.putHistory(n, c, odo, amount, v1, v2, v3, v4, v5, notes);

        SharedState.initialized = true;
        self.refreshList(self.currentDate, (String) name.data, (String) code.data);
    }
}
