/*
 * Backs two different lists with one ArrayAdapter, chosen by the constructor overload. Variant 0
 * shows motor configurations as LoanConfig rows, converting power to hp and kW and listing ratio
 * and efficiencies. Variant 1 shows lap records: its visible list is empty at first and is only
 * filled when notifyDataSetChanged keeps the laps after the completed-lap count. In both variants
 * the row at selectedPosition is highlighted, and variant 1 then swaps in a larger layout with
 * stint details from AccelDataStore.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.text.Interpolator;
import app.shape.LoanCalculator;
import app.ui.FormulaUtil;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class ResultAdapter2 extends ArrayAdapter {
    /**
     * An index into items, not into the full lap list. It starts at 0, so the first row is
     * highlighted until a caller changes it and refreshes the list.
     */
    public int selectedPosition;
    public final int variant;
    /**
     * For variant 0, this is the list passed in. For variant 1, it is a separate list rebuilt from
     * source on each notifyDataSetChanged.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    // The activity for variant 0, the full lap list for variant 1
    public final Object source;

    /**
     * The ArrayList overload selects variant 0, and the List overload below selects variant 1. A
     * caller holding an ArrayList in a variable typed as ArrayList therefore always gets variant
     * 0.
     */
    public ResultAdapter2(MainActivity mainActivity, ArrayList arrayList) {
        super(mainActivity, android.R.layout.simple_list_item_1, arrayList);
        this.variant = 0;
        Intrinsics.checkNotNullParameter(arrayList, "objects");
        this.items = arrayList;
        LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        this.inflater = layoutInflater;
        this.source = mainActivity;
    }

    public ResultAdapter2(MainActivity mainActivity, List list) {
        super(mainActivity, android.R.layout.simple_list_item_1, list);
        this.variant = 1;
        Intrinsics.checkNotNullParameter(list, "objects");
        this.source = list;
        // Starts empty, so a variant-1 list shows no rows until notifyDataSetChanged is called at
        // least once.
        this.items = new ArrayList();
        LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        this.inflater = layoutInflater;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final int getCount() {
        switch (this.variant) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * The cast must match the variant: LoanConfig rows for 0 and LapRecord rows for 1.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int i) {
        switch (this.variant) {
            case 0:
                return (LoanConfig) this.items.get(i);
            default:
                return (LapRecord) this.items.get(i);
        }
    }

    /**
     * The position itself serves as the id, so ids are not stable when rows are filtered or
     * reordered.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final long getItemId(int i) {
        switch (this.variant) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        // Variant 1 reports two view types to match its two row layouts, selected and plain.
        // Variant 0 keeps the superclass count.
        switch (this.variant) {
            case 1:
                return 2;
            default:
                return super.getViewTypeCount();
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        switch (this.variant) {
            case 1:
                // Reads the number of completed laps from the shared calculator inputs each time
                // the list is refreshed.
                int i = LoanCalculator.getIntValue(CalcInput.STRATLAPSCOMPLETED);
                ArrayList arrayList = this.items;
                arrayList.clear();
                for (LapRecord lapRecord : (List<LapRecord>) this.source) {
                    // Only laps after the completed count are kept, in source order. For example,
                    // with 3 laps completed and laps 1 to 5 in source, only laps 4 and 5 are
                    // shown.
                    if (lapRecord.lap > i) {
                        arrayList.add(lapRecord);
                    }
                }
                super.notifyDataSetChanged();
                return;
            default:
                super.notifyDataSetChanged();
                return;
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                LoanConfig loanConfig = (LoanConfig) this.items.get(i);
                Locale locale = Locale.getDefault();
                if (view == null) {
                    view = this.inflater.inflate(R.layout.dropdown_item_loan, viewGroup, false);
                }
                // term is used as an index into driveWheels and must be within that array's
                // length.
                String[] stringArray = ((MainActivity) this.source).getResources().getStringArray(R.array.driveWheels);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                ((TextView) view.findViewById(R.id.item_title)).setText(stringArray[loanConfig.term]);
                TextView textView3 = (TextView) view.findViewById(R.id.item_hp);
                // Divides kilowatts by 0.7456999, the kilowatts in one mechanical horsepower, and
                // the "%.0f hp" format shows the result with no decimals. For example, 100 kW
                // gives about 134.1, shown as 134 hp.
                Interpolator.setFormattedText(new Object[]{Double.valueOf(loanConfig.principal / 0.7456999d)}, 1, locale, "%.0f hp", textView3);
                TextView textView4 = (TextView) view.findViewById(R.id.item_kw);
                Interpolator.setFormattedText(new Object[]{Double.valueOf(loanConfig.principal)}, 1, locale, "%.0f kW", textView4);
                TextView textView5 = (TextView) view.findViewById(R.id.item_rpm);
                // The "%,d" format groups digits by locale, so 12000 is shown as "12,000 rpm" in
                // an English locale.
                Interpolator.setFormattedText(new Object[]{Integer.valueOf(loanConfig.startYear)}, 1, locale, "%,d rpm", textView5);
                TextView textView6 = (TextView) view.findViewById(R.id.item_ratio);
                Interpolator.setFormattedText(new Object[]{Double.valueOf(loanConfig.interestRate)}, 1, locale, "Gear ratio: %.2f:1", textView6);
                TextView textView7 = (TextView) view.findViewById(R.id.item_efficiency);
                // The rank fields are shown as whole percentages, and "%%" prints a literal
                // percent sign.
                Interpolator.setFormattedText(new Object[]{Integer.valueOf(loanConfig.rankA)}, 1, locale, "Motor efficiency: %d%%", textView7);
                TextView textView8 = (TextView) view.findViewById(R.id.item_e_trans);
                Interpolator.setFormattedText(new Object[]{Integer.valueOf(loanConfig.rankB)}, 1, locale, "Transmission efficiency: %d%%", textView8);
                TextView textView9 = (TextView) view.findViewById(R.id.item_e_inverter);
                Interpolator.setFormattedText(new Object[]{Integer.valueOf(loanConfig.rankC)}, 1, locale, "Inverter efficiency: %d%%", textView9);
                TextView textView10 = (TextView) view.findViewById(R.id.item_e_rectifier);
                Interpolator.setFormattedText(new Object[]{Integer.valueOf(loanConfig.rankD)}, 1, locale, "Rectifier efficiency: %d%%", textView10);
                // Only the row at selectedPosition gets the limit colour. All others get a
                // transparent background, which also clears the colour on recycled rows.
                view.setBackgroundColor(this.selectedPosition == i ? ContextCompat.getColor(super.getContext(), R.color.limit_color) : 0);
                return view;
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                LapRecord lapRecord = (LapRecord) this.items.get(i);
                // Selection decides both the layout and whether the stint block is filled in.
                boolean z = this.selectedPosition == i;
                // A recycled row is only reused when its layout matches the selection state
                if (view != null) {
                    boolean z2 = z && view.findViewById(R.id.tvLapStintTime) == null;
                    boolean z3 = !z && view.findViewById(R.id.tvLapStintTime) != null;
                    if (z2 || z3) {
                        view = null;
                    }
                }
                // The selected row uses the larger layout with stint fields. The check above
                // guarantees that a reused view already has the layout chosen here.
                int i2 = z ? R.layout.lap_selected_mode : R.layout.lap_item_mode;
                if (view == null) {
                    view = this.inflater.inflate(i2, viewGroup, false);
                }
                Locale locale2 = Locale.getDefault();
                TextView textView11 = (TextView) view.findViewById(R.id.text_value);
                TextView textView12 = (TextView) view.findViewById(R.id.text_detail);
                TextView textView13 = (TextView) view.findViewById(R.id.tvLapFlags);
                Interpolator.setFormattedText(new Object[]{Integer.valueOf(lapRecord.lap)}, 1, locale2, "Lap %d", textView11);
                textView12.setText(AppUtils.formatDuration(lapRecord.lapTime, 2));
                // The pit-in flag takes precedence, so a lap marked both ways shows "In lap". A
                // lap with neither flag gets an empty label, which clears the text on a recycled
                // row.
                textView13.setText(lapRecord.pitIn ? "In lap" : lapRecord.pitOut ? "Out lap" : "");
                if (z) {
                    AccelDataStore accelDataStore = SharedInstances.instance;
                    int i3 = lapRecord.lap;
                    // The start and end laps of the stint that contains this lap come from the
                    // shared AccelDataStore.
                    int iFindStartIndex = accelDataStore.getStartingLap(i3);
                    int iFindEndIndex = accelDataStore.getEndingLap(i3);
                    int iCountMarked = accelDataStore.getMarkedRecordCount();
                    int iCountBefore = accelDataStore.getRecordCountInLap(i3);
                    TextView textView14 = (TextView) view.findViewById(R.id.tvStintInfo);
                    // Shows this lap's stint number against the marked-record count, for example
                    // "Stint 2 of 3".
                    Interpolator.setFormattedText(new Object[]{Integer.valueOf(iCountBefore), Integer.valueOf(iCountMarked)}, 2, locale2, "Stint %d of %d", textView14);
                    TextView textView15 = (TextView) view.findViewById(R.id.tvStintLaps);
                    Interpolator.setFormattedText(new Object[]{Integer.valueOf(iFindStartIndex), Integer.valueOf(iFindEndIndex)}, 2, locale2, "Stint laps %d - %d", textView15);
                    TextView textView16 = (TextView) view.findViewById(R.id.tvStintLapGuide);
                    // Both numbers count laps inclusively from the stint start. For example, a
                    // stint from lap 5 to 9 viewed at lap 7 gives "Stint lap 3 of 5".
                    Interpolator.setFormattedText(new Object[]{Integer.valueOf((i3 - iFindStartIndex) + 1), Integer.valueOf((iFindEndIndex - iFindStartIndex) + 1)}, 2, locale2, "Stint lap %d of %d", textView16);
                    TextView textView17 = (TextView) view.findViewById(R.id.tvLapStintTime);
                    // Durations go through AppUtils.formatDuration with argument 2, like the lap
                    // time above. Decimal values use a "%.2f" format, and counts use "%d".
                    textView17.setText(AppUtils.formatDuration(lapRecord.timeStart, 2));
                    TextView textView18 = (TextView) view.findViewById(R.id.tvLapAvgSpeed);
                    FormulaUtil.setFormattedText(new Object[]{Double.valueOf(lapRecord.fuelStart)}, 1, locale2, "%.2f", textView18);
                    TextView textView19 = (TextView) view.findViewById(R.id.tvLapMaxSpeed);
                    FormulaUtil.setFormattedText(new Object[]{Double.valueOf(lapRecord.fuelEnd)}, 1, locale2, "%.2f", textView19);
                    TextView textView20 = (TextView) view.findViewById(R.id.tvLapGear);
                    FormulaUtil.setFormattedText(new Object[]{Integer.valueOf(lapRecord.lapsRemaining)}, 1, locale2, "%d", textView20);
                    TextView textView21 = (TextView) view.findViewById(R.id.tvLapTotalTime);
                    textView21.setText(AppUtils.formatDuration(lapRecord.timeEnd, 2));
                    TextView textView22 = (TextView) view.findViewById(R.id.tvLapFuelUsed);
                    FormulaUtil.setFormattedText(new Object[]{Double.valueOf(lapRecord.lapsOfFuelStart)}, 1, locale2, "%.2f", textView22);
                    TextView textView23 = (TextView) view.findViewById(R.id.tvLapThrottleAvg);
                    FormulaUtil.setFormattedText(new Object[]{Double.valueOf(lapRecord.lapsOfFuelEnd)}, 1, locale2, "%.2f", textView23);
                    TextView textView24 = (TextView) view.findViewById(R.id.tvLapMaxRpm);
                    FormulaUtil.setFormattedText(new Object[]{Integer.valueOf(lapRecord.lapsAfter)}, 1, locale2, "%d", textView24);
                }
                view.setBackgroundColor(z ? ContextCompat.getColor(super.getContext(), R.color.limit_color) : 0);
                return view;
        }
    }
}
