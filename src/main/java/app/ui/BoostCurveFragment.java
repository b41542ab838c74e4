/*
 * Shows and edits the shared boost curve, a table of rpm and boost points held in
 * SharedState.weightTable, as a list, a statistics table, graphs and an HTML report. onCreate
 * copies the sorted table into originalEntries as the baseline for revert. onCreateView binds the
 * list adapter to entries, and updateDisplay re-sorts the table, rebuilds entries and redraws the
 * output and graphs after every change. Before delete, clear, revert or defaults changes the
 * table, the fragment records what is lost (pendingRpm/pendingBoost or sortedEntries) and shows an
 * undo bar through showStatusMessage. Adding, editing, deleting and clearing are refused with a
 * snackbar while the module named by key is disabled.
 */
package app.ui;

import format.OutputHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import app.core.AppConfig;
import app.dispatch.StintComparator;
import app.shape.EngineModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/* Turbo curve fragment */
public final class BoostCurveFragment extends Fragment {

	/**
	 * Rows the list adapter displays, one Measurement(rpm, psi) per table point; updateDisplay
	 * clears and refills this same list object so the adapter built on it in onCreateView sees the
	 * new rows.
	 */
	public final ArrayList entries; //list of {rpm, boost}
	/**
	 * Sorted copy of the table taken once in onCreate; the revert menu action compares against it
	 * and restores it.
	 */
	public final ArrayList originalEntries; //backup before changes
	/**
	 * Sorted copy filled by backupEntries just before clear, revert or defaults replaces the table
	 * contents.
	 */
	public final ArrayList sortedEntries;
	public RecordAdapter adapter;
	/**
	 * Read from the measurement switch in onAttach; when set, the entry dialog shows boost
	 * multiplied by 0.0689476 and relabels the unit.
	 */
	public boolean useBar;
	/**
	 * Position in the sorted table of the highlighted row, also the row that edit and delete act
	 * on.
	 */
	public int selectedIndex;
	/**
	 * Gates add, edit, delete and clear; re-read in onCreate and again in every onResume.
	 */
	public boolean turboEnabled;
	/**
	 * Module name used for the enabled check, the lock snackbar and the category header.
	 */
	public final String key;
	/**
	 * Rpm and boost of the last deleted point, saved before removal so the undo message can name
	 * it; hideUndoBar resets both to 0.0.
	 */
	public double pendingRpm;
	public double pendingBoost;

	public BoostCurveFragment() {
		entries = new ArrayList();
		originalEntries = new ArrayList();
		sortedEntries = new ArrayList();
		key ="Turbo";
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		refreshOutput();
	}

	/**
	 * A true argument edits the row at selectedIndex and a false one adds a new row; either way
	 * the dialog is only built when the module is enabled and the fragment is attached.
	 */
	public final void showEntryDialog(boolean index) {

		if(!this.turboEnabled) {
			AppUtils.showModuleLockSnackbar(
					(MainActivity) getActivity(),
					getView(),
					key
			);
			return;
		}

		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if(activity == null) {
			return;
		}

		// Starting a new edit drops any pending undo from an earlier delete or reset.
		hideUndoBar();

		View view = LayoutInflater.from(activity).inflate(
			R.layout.dialog_turbo_entry,
			null
		);

		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
		builder.setTitle(R.string.edit_test_point);

		//use the inflated layout as the dialog content
		builder.setView(view);

		EditText speedInput = view.findViewById(R.id.editTextSpeed);
		TextView boostInput = (EditText) view.findViewById(R.id.editTextBoost);

		//unit label
		if(this.useBar) {
			TextView label = view.findViewById(R.id.textViewBoostUnit);
			label.setText(R.string.unit_psi);
		}

		//editing existing entry
		if(index) {

			// The fields are pre-filled only when selectedIndex lies inside the adapter's items;
			// otherwise the edit dialog opens empty.
			if(((ArrayList)this.adapter.items).size() > this.selectedIndex) {

				Measurement entry = (Measurement)
					((ArrayList)this.adapter.items).get(this.selectedIndex);

				speedInput.setText(
					String.format(
						Locale.getDefault(),
						"%.0f",
						entry.nominal
					)
				);

				// With useBar set, boost is multiplied by 0.0689476 before display, so a stored
				// 14.5 is shown as "1.00"; otherwise it is shown as stored with two decimals.
				boostInput.setText(
					String.format(
						Locale.getDefault(),
						"%.2f",
						this.useBar ? entry.actual * 0.0689476 : entry.actual
					)
				);
			}
		}

		// The listener receives both input fields, this fragment and the add/edit flag, so the
		// values are applied when OK is pressed.
		builder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(
			speedInput,
			boostInput,
			this,
			index,
			0
		));

		builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(
			0
		));

		builder.create().show();
	}

	//rebuild the output header and calculator links
	public final void refreshOutput() {

		// Does nothing unless both the activity and the fragment view exist; the header is removed
		// and rebuilt each time, so repeated calls do not stack views.
		MainActivity activity = (MainActivity) getActivity();

		if(activity != null) {

			View view = getView();

			if(view != null) {

				LinearLayout layout = view.findViewById(R.id.t_outputLayout);
				layout.removeAllViews();

				AppUtils.addCategoryView(activity, layout, this.key);
				AppUtils.addVehicleHeader(activity, layout);

				CalcMode m=CalcMode.CALC_TURBO_BOOSTCURVE;
				AppUtils.addCalculatorLinks(activity, m, layout);
			}
		}
	}

	//hide undo bar
	public final void hideUndoBar() {

		// Safe to call before the view exists; then only the pending values are reset.
		View root = getView();

		View undo =
			root != null
				? root.findViewById(R.id.undoBar)
				: null;

		if(undo != null) {
			undo.setVisibility(android.view.View.GONE);
		}

		//reset pending undo info
		pendingRpm = 0.0;
		pendingBoost = 0.0;
	}

	/**
	 * Builds HTML from a title, one line per table point, the current output panel and the vehicle
	 * report; a point of 3000 rpm, 15 psi and 1.03 bar becomes "3000 rpm 15 psi 1.03 bar<br>".
	 */
	public final String buildReportHtml() {
		StringBuilder sb = new StringBuilder("<b>Boost curve report</b><hr>");

		int size = ((ArrayList)SharedState.weightTable.points).size();

		// With an empty table, only the output panel's HTML follows the title, and the vehicle
		// report is left out.
		if(size == 0) {
			sb.append("<br>");

			if(getView() != null) {
				View view=getView();
				OutputLayout o=(OutputLayout)view.findViewById(R.id.t_output);
				sb.append(o.getHtml());
			}

			String html=sb.toString();
			return html; //early return
		}

		for(int i = 0; i < size; i++) {

			Object[] params = {
				SharedState.weightTable.getRpm(i),
				SharedState.weightTable.getPsi(i),
				SharedState.weightTable.getBar(i)
			};

			String fmt = "%.0f rpm %.0f psi %.2f bar<br>";

			String line = String.format(
				Locale.getDefault(),
				fmt,
				params
			);

			sb.append(line);
		}

		sb.append("<br>");
		if(getView() != null) {
			View view=getView();
			OutputLayout o=(OutputLayout)view.findViewById(R.id.t_output);
			sb.append(o.getHtml());
		}

		//append vehicle report if activity exists
		AppCompatActivity activity=(AppCompatActivity) getActivity();
		if(activity != null) {
			CalcMode m=CalcMode.CALC_TURBO_BOOSTCURVE;
			sb.append(AppUtils.buildReport(activity, m));
		}

		String html=sb.toString();
		return html;
	}

	//refresh output and list, select the entry with the given rpm
	public final void updateDisplay(double rpm) {
		this.entries.clear();

		//sort weightTable in place by point order
		int size = ((ArrayList)SharedState.weightTable.points).size();
		// The table is sorted in place before reading, so index i in entries, the table and the
		// statistics arrays all refer to the same point.
		Collections.sort((ArrayList)SharedState.weightTable.points, (StintComparator)SharedState.weightTable.comparator);

		//rebuild local list
		for (int i=0; i < size; i++){
			this.entries.add(new Measurement(
				SharedState.weightTable.getRpm(i),
				SharedState.weightTable.getPsi(i)
			));

			//check if this is the matching rpm
			if(rpm == SharedState.weightTable.getRpm(i)) {
				this.selectedIndex = i;
			}
		}

		//highlight selected entry
		if(size > 0) {

			//failsafe selection
			if(size <= this.selectedIndex) {
				this.selectedIndex = size - 1;
			}

			((Measurement)this.entries.get(this.selectedIndex)).changed = true;
		}
		this.adapter.notifyDataSetChanged();

		//refresh output display
		View view = getView();
		// Inside onCreateView getView() is still null, so that call only refreshes the list; the
		// output, list height and graphs are drawn on the later onResume call.
		if(view == null) {
			return;
		}
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if(activity != null){
			View root = getView();
			if(root != null) {

				View output = root.findViewById(R.id.t_output);
				OutputLayout layout = (OutputLayout)output;

				layout.reset();

				int count = ((ArrayList)SharedState.weightTable.points).size();

				if(count == 0) {

					layout.appendHtml("Empty boost curve");

				} else{
					AppUtils.addDivider(activity, layout);

					double[] rpms = new double[count];
					double[] psi = new double[count];
					double[] bar = new double[count];

					double peakRpm = 0.0;
					double peakBoost = 0.0;

					double maxBoost =
						EngineModel.getValue(CalcInput.TURBOMAXBOOST);
					double maxRpm =
						EngineModel.getValue(CalcInput.MAXRPM);

					int boostOverCount = 0;
					int rpmOverCount = 0;

					for(int i = 0; i < count; i++) {

						rpms[i] = SharedState.weightTable.getRpm(i);
						psi[i] = SharedState.weightTable.getPsi(i);
						bar[i] = SharedState.weightTable.getBar(i);

						//track peak
						if (psi[i] > peakBoost) {

							peakRpm = rpms[i];
							peakBoost = psi[i];
						}

						//boost over max
						if (psi[i] > maxBoost){
							boostOverCount++;
						}

						//rpm over max
						if (rpms[i] > maxRpm){
							rpmOverCount++;
						}
					}

					//rpm psi bar
					Statistics rpmStats = OutputHelper.computeStatistics(rpms);
					Statistics psiStats = OutputHelper.computeStatistics(psi);
					Statistics barStats = OutputHelper.computeStatistics(bar);

					Locale loc = Locale.getDefault();

					//summary
					{
						String fmt = "%d %s";

						Object[] params = {
							count,
							count == 1 ? "entry" : "entries"
						};

						OutputHelper.appendLine(
							params,
							2,
							loc,
							fmt,
							layout
						);
					}

					//peak value
					{
						String fmt = "Peak boost %.1f psi %.1f bar %.0f rpm";

						// The bar figure is psi times 0.0689476, so a 20 psi peak prints as 1.4
						// bar.
						Object[] params = {
							peakBoost,
							peakBoost * 0.0689476,
							peakRpm
						};

						OutputHelper.appendLine(params, 3, loc, fmt, layout);
					}

					//boost over max
					if (boostOverCount > 0){

						String fmt = "%d %s over maximum boost";

						Object[] params = {
							boostOverCount,
							boostOverCount == 1 ? "entry is" : "entries are"
						};

						OutputHelper.appendLine(params, 2, loc, fmt, layout);
					}

					//rpm over max
					if (rpmOverCount > 0){
						String fmt = "%d %s over maximum RPM";
						Object[] params = {rpmOverCount,rpmOverCount == 1 ? "entry is" : "entries are"
						};
						OutputHelper.appendLine(params, 2, loc, fmt, layout);
					}

					// Each row is a label followed by one cell per column, with appendLastCell
					// closing the row after the bar column.
					layout.startTable();

					layout.appendAligned("Statistic");
					layout.appendRight("Speed\nrpm");
					layout.appendRight("Boost\npsi");
					layout.appendRight("Boost\nbar");
					layout.startRow();

					//average
					layout.appendAligned("Average");
					OutputHelper.appendCell(
						new Object[]{rpmStats.mean},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.mean},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.mean},
						1,
						loc,
						"%.1f",
						layout
					);

					//median
					layout.appendAligned("Median");
					OutputHelper.appendCell(
						new Object[]{rpmStats.median},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.median},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.median},
						1,
						loc,
						"%.1f",
						layout
					);

					//minimum
					layout.appendAligned("Minimum");
					OutputHelper.appendCell(
						new Object[]{rpmStats.min},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.min},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.min},
						1,
						loc,
						"%.1f",
						layout
					);

					//maximum
					layout.appendAligned("Maximum");
					OutputHelper.appendCell(
						new Object[]{rpmStats.max},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.max},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.max},
						1,
						loc,
						"%.1f",
						layout
					);

					//range
					layout.appendAligned("Range");
					OutputHelper.appendCell(
						new Object[]{rpmStats.range},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.range},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.range},
						1,
						loc,
						"%.1f",
						layout
					);

					//sum
					layout.appendAligned("Sum");
					OutputHelper.appendCell(
						new Object[]{rpmStats.sum},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.sum},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.sum},
						1,
						loc,
						"%.1f",
						layout
					);

					//deviation
					layout.appendAligned("Deviation");
					OutputHelper.appendCell(
						new Object[]{rpmStats.deviation},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.deviation},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendLastCell(
						new Object[]{barStats.deviation},
						1,
						loc,
						"%.1f",
						layout
					);

					//variance
					layout.appendAligned("Variance");
					OutputHelper.appendCell(
						new Object[]{rpmStats.variance},
						1,
						loc,
						"%.1f",
						layout
					);
					OutputHelper.appendCell(
						new Object[]{psiStats.variance},
						1,
						loc,
						"%.1f",
						layout
					);
					layout.appendAligned(String.format(loc, "%.1f", barStats.variance));

					layout.finishTable();
				}
			}
		}

		//update list view
		View view3 = view.findViewById(R.id.listViewEntries);
		// Resizes the list to its rows after notifyDataSetChanged, so the list shows every entry
		// in full.
		AppUtils.fitListViewHeight((ListView)view3);

		LinearLayout list = (LinearLayout)view.findViewById(R.id.graphLayout);

		if(list != null){
			CalcMode mode=CalcMode.CALC_TURBO_BOOSTCURVE;
			boolean first = true;

			//draw graphs
			for(CalcSetting item : (ArrayList<CalcSetting>)SelectionHolder.items) {
				if(item.matches(mode)){
					GraphState g=new GraphState(this);
					g.layout = list;
					g.setGraphType(item.kind);
					g.visible = first;
					g.restart();
					first = false;
				}
			}
		}
	}

	//create a copy of all entries
	public final void backupEntries() {
		// Shared by clear, revert and defaults: it sorts the table, then copies it as Measurement
		// rows into sortedEntries, which the undo button set up by showStatusMessage uses.
		int size=((ArrayList)SharedState.weightTable.points).size();

		Collections.sort((ArrayList)SharedState.weightTable.points, (StintComparator)SharedState.weightTable.comparator); //sort

		this.sortedEntries.clear();

		for(int i = 0; i < size; i++) {
			this.sortedEntries.add(new Measurement(SharedState.weightTable.getRpm(i),SharedState.weightTable.getPsi(i)));
		}
	}

	//show undo bar with status message
	public final void showStatusMessage(DataResetMode mode) {
		View view=getView();
		if(view == null){
			return;
		}

		// Makes the undo bar visible and returns its text view.
		TextView t=(TextView)OutputHelper.showAndFindView(view, R.id.undoBar, 0, R.id.undoBarText);
		View v=(TextView)view.findViewById(R.id.buttonUndo);

		// A deletion names the removed rpm and uses undo mode 0; every other mode uses undo mode 1
		// with a fixed message.
		if(mode == DataResetMode.DELETE){
			Object[] params={this.pendingRpm};
			String s=String.format(Locale.getDefault(), "Entry for %.0f rpm deleted", params);

			t.setText(s);

			v.setOnClickListener(new ButtonClickListener(this,0));

		}else {
			int resId;

			// The message is chosen by enum ordinal, so reordering the DataResetMode constants
			// changes which text each mode shows.
			int ordinal=mode.ordinal();
			if(ordinal == 1){
				resId=R.string.msg_table_reset;

			}else if(ordinal == 2){
				resId=R.string.msg_list_cleared;
			}else {
				resId=R.string.msg_changes_reverted;
			}

			t.setText(resId);
			v.setOnClickListener(new ButtonClickListener(this, 1));
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.useBar = AppUtils.isMeasureSwitchOn(context);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.turboEnabled = AppConfig.isModuleEnabled(this.key);
		setHasOptionsMenu(true);

		// This snapshot, taken when the fragment is created, is the state that revert returns to.
		int size=((ArrayList)SharedState.weightTable.points).size();

		Collections.sort((ArrayList)SharedState.weightTable.points, (StintComparator)SharedState.weightTable.comparator); //sort weightTable

		for(int i = 0; i < size; i++) {
			this.originalEntries.add(new Measurement(SharedState.weightTable.getRpm(i),SharedState.weightTable.getPsi(i)));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		LayoutInflater inflater=(LayoutInflater)layoutInflater;
		MainActivity a=(MainActivity)getActivity();
		View view=inflater.inflate(R.layout.fragment_turbo_graph, viewGroup, false);
		View listViewEntries=view.findViewById(R.id.listViewEntries);
		ListView l=(ListView)listViewEntries;

		if(a != null) {
			// The adapter shares entries with updateDisplay, which refills it.
			adapter=new RecordAdapter(a, entries, 0);
			l.setAdapter(adapter);
			l.setOnItemClickListener(new ItemClickDispatcher(0, this));
			// Value 1 is ListView.CHOICE_MODE_SINGLE, so at most one row is checked at a time.
			l.setChoiceMode(1);

			updateDisplay(0.0); //update display

			a.invalidateOptionsMenu();
			l.setSelection(selectedIndex);
		}
		return view;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id=item.getItemId();
		String key=this.key;

		if(id == R.id.menu_add) {
			showEntryDialog(false); //add entry
			return true;
		}
		if(id == R.id.menu_edit) {

			showEntryDialog(true);

			return true;
		}

		//delete selected entry
		if(id == R.id.menu_delete) {

			if(!this.turboEnabled) {

				AppUtils.showModuleLockSnackbar(
					(MainActivity) getActivity(),
					getView(),
					key
				);

			} else {

				// Hiding the undo bar zeroes the pending values, so it has to run before the
				// deleted point's rpm and boost are stored.
				hideUndoBar(); //hide undo bar

				int size = ((ArrayList)SharedState.weightTable.points).size();

				// Deleting needs a selection inside the table; an empty table does nothing.
				if(selectedIndex > -1 && selectedIndex < size) {

					//backup data before delete
					pendingRpm = SharedState.weightTable.getRpm(selectedIndex);
					pendingBoost = SharedState.weightTable.getPsi(selectedIndex);

					SharedState.weightTable.removeAt(selectedIndex);
					SharedState.initialized = true;

					updateDisplay(0.0); //update display

					showStatusMessage(DataResetMode.DELETE); //show status message
				}
			}

			return true;
		}

		//clear table
		if(id == R.id.menu_clear) {
			if(!this.turboEnabled) {
				AppUtils.showModuleLockSnackbar(
					(MainActivity) getActivity(),
					getView(),
					key
				);
				return true;
			}

			// An empty table is not cleared, so no undo bar appears and the previous backup is not
			// overwritten.
			if(((ArrayList)SharedState.weightTable.points).size() > 0) {
				backupEntries(); //backup data for undo
				((ArrayList)SharedState.weightTable.points).clear();
				SharedState.initialized = true;

				updateDisplay(0.0); //update display

				showStatusMessage(DataResetMode.CLEAR); //show status message
			}

			return true;
		}
		if(id == R.id.menu_revert) {
			int count=((ArrayList)SharedState.weightTable.points).size(); //get current count

			//compare current state with backup
			boolean changed=false;
			// Counts that differ mean the table changed; with equal counts, the sorted points are
			// compared pair by pair and the loop stops at the first mismatch.
			if(count != originalEntries.size()) {
				changed=true;
			}else {
				int i=0;
				while(i < originalEntries.size() && !changed) {
					double origRpm=((Measurement)originalEntries.get(i)).nominal;
					double origBoost=((Measurement)originalEntries.get(i)).actual;

					//get current entry
					double currRpm=SharedState.weightTable.getRpm(i);
					double currBoost=SharedState.weightTable.getPsi(i);

					if(origRpm != currRpm || origBoost != currBoost) {
						changed=true;
					}
					i++;
				}
			}

			if(!changed) {
				//no changes found
				View revertView=getView();
				AppUtils.showToastFromResource(revertView, R.string.msg_nothing_to_revert);

			} else{
				// The changed table is backed up and the message shown before the table is
				// replaced, so undo can restore the edited points.
				backupEntries(); //create a copy of current, changed entries (for undo)
				showStatusMessage(DataResetMode.REVERT); //show status message

				((ArrayList)SharedState.weightTable.points).clear(); // replace current entries with the originals

				int sizeToLoop = originalEntries.size();

				for(int i = 0; i < sizeToLoop; i++) {
					SharedState.weightTable.add(((Measurement)originalEntries.get(i)).nominal,((Measurement)originalEntries.get(i)).actual);
				}

				updateDisplay(0.0);
			}
			return true;
		}
		if(id == R.id.menu_defaults){
			backupEntries(); //backup data for undo
			showStatusMessage(DataResetMode.DEFAULTS); //show status message

			SharedState.weightTable.resetDefaults();
			updateDisplay(0.0);
			return true;
		}
		if(id == R.id.menu_help) {
			MainActivity helpActivity=(MainActivity)getActivity();
			if(helpActivity != null) {
				helpActivity.openHelp("calculations/BoostCurve.html");
			}
			return true;
		}

		if(id == R.id.menu_print){
			AppCompatActivity printActivity=(AppCompatActivity) getActivity();
			if(printActivity != null){
				AppUtils.printHtml(printActivity, buildReportHtml());
			}
			return true;
		}
		if(id == R.id.menu_report){
			// Intent.putExtra returns the same intent, so r and i are one object and both extras
			// travel with it.
			Object ctx=getActivity();
			if(ctx != null){
				Intent i=new Intent((Context)ctx, ReportActivity.class);
				Intent r=i.putExtra("html", buildReportHtml());
				r.putExtra("title", "Boost curve report");
				((Context)ctx).startActivity(i);
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onPause() {
		// Leaving the screen drops the undo bar and its pending deletion.
		hideUndoBar();
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Re-read on every resume so the gates use the current module setting before the output is
		// rebuilt, now that the view exists.
		this.turboEnabled = AppConfig.isModuleEnabled(this.key); //refresh

		refreshOutput();
		updateDisplay(0.0);
		super.onResume();
	}
}
