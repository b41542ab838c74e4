/*
 * Shows the modules in Filters.filterList through ResultAdapter, with a summary line about modules
 * that are not visible. The options menu can consume a module, enter a code, open help, and print
 * or show an HTML module report. onResume rebuilds the header and applies a one-shot category
 * preference to preselect a row. It also posts tickRunnable on a main-looper handler one second
 * later, and onPause removes it. The adapter, summary and report all read the same shared list, so
 * each reflects its state when it runs.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;
import app.core.AppConfig;
import kotlin.text.StringsKt;
import ui.ScrollRunnable;

import java.util.ArrayList;
import java.util.List;

public final class ModuleListFragment extends androidx.fragment.app.Fragment {
  public final AppConfig store = new AppConfig(0);
  /**
   * Created in onCreateView only when there is an activity. Its selectedPosition is the row that
   * the consume action and the category preselection use.
   */
  public ResultAdapter adapter;
  /**
   * Null until the first onResume; each resume replaces it with a new main-looper handler.
   */
  public Handler handler;
  /**
   * Posted one second after each resume and removed again in onPause: shows the module states
   * and prices the store has sent since.
   */
  public final Runnable tickRunnable = this::refreshModules;

  /**
   * Redraws the rows and the summary once. It does not repost itself, so it runs at most once per
   * resume.
   */
  public final void refreshModules() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    updateSummary(getView());
  }

  /**
   * Takes the view as a parameter because onCreateView calls it before getView is available. When
   * every module is visible, including for an empty list, the view looked up at the end is hidden.
   */
  public final void updateSummary(View view) {
    if (view == null) {
      return;
    }

    store.getClass();
    // Stops at the first module that is not visible, so one such module is enough to show the All
    // module's title. If no All module is found, the text is left as it was.
    for (CategoryItem filterItem : (ArrayList<CategoryItem>) Filters.filterList) {
      if (!filterItem.visible) {
        TextView tvShowForever = (TextView) view.findViewById(R.id.tvShowForever);
        CategoryItem allModule = AppConfig.findModule("All");
        if (allModule != null) {
          tvShowForever.setText(allModule.getGraphTitle());
        }

        return;
      }
    }

    view.findViewById(2131296513).setVisibility(View.GONE);
  }

  /**
   * Builds an HTML table with name, pages, graphs and price columns, one row per module in list
   * order. The header and each odd-indexed row use the theme accent colour, so rows 1, 3 and 5 are
   * tinted while 0, 2 and 4 are plain.
   */
  public final String buildModuleReport() {
    store.getClass();
    ArrayList filterItems = Filters.filterList;
    int count = filterItems.size();
    String accentColor = AppUtils.getThemeColorHex(getContext());

    StringBuilder sb = new StringBuilder();
    sb.append("<html><body><b>Module report</b>");
    sb.append("<hr>");
    sb.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">");
    sb.append("<tr bgcolor=\"").append(accentColor).append("\">");
    sb.append("<td>Name</td><td>Pages</td><td>Graphs</td><td>Price</td></tr>");

    for (int i = 0; i < count; i++) {
      if (i % 2 == 1) {
        sb.append("<tr bgcolor=\"").append(accentColor).append("\">");
      } else {
        sb.append("<tr>");
      }

      CategoryItem item = (CategoryItem) filterItems.get(i);
      String summary = item.getCountSummary();
      // Splits on newlines with no limit. The summary must have at least two lines, because the
      // first two parts fill the Pages and Graphs cells.
      List<String> summaryParts = StringsKt.split(summary, new char[]{'\n'}, false, 0);
      String[] summaryArray = summaryParts.toArray(new String[0]);

      sb.append("<td>").append(item.name).append("</td>");
      sb.append("<td>").append(summaryArray[0]).append("</td>");
      sb.append("<td>").append(summaryArray[1]).append("</td>");

      // Default modules show Free and visible ones show Purchased. The rest show their graph title
      // in the Price column.
      String statusText;
      if (item.defaultItem) {
        statusText = "Free";
      } else {
        if (item.visible) {
          statusText = "Purchased";
        } else {
          statusText = item.getGraphTitle();
        }
      }

      sb.append("<td>").append(statusText).append("</td>");
      sb.append("</tr>");
    }

    sb.append("</table>");
    sb.append("</body></html>");
    String result = sb.toString();
    return result;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  /**
   * Builds the adapter over the shared list when an activity exists, and wires single choice, item
   * clicks, the title post and the register button. updateSummary gets rootView directly because
   * getView is not set until this method returns.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MainActivity activity = (MainActivity) getActivity();
    View rootView = inflater.inflate(R.layout.setup_tabs_items, container, false);

    ListView listView = (ListView) rootView.findViewById(R.id.lvRPM_HP);
    TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
    TextView tvShowForever = (TextView) rootView.findViewById(R.id.tvShowForever);

    if (activity != null) {
      store.getClass();
      ArrayList moduleList = Filters.filterList;
      ResultAdapter adapterInstance = new ResultAdapter(this, activity, moduleList);
      adapter = adapterInstance;
    }

    listView.setAdapter(adapter);
    // Choice mode 1 is CHOICE_MODE_SINGLE.
    listView.setChoiceMode(1);

    listView.setOnItemClickListener(new ModuleItemClickListener(this, listView, activity));
    tvTitle.post(new ScrollRunnable(tvTitle, 6, tvShowForever));

    View btnRegister = rootView.findViewById(R.id.registerButton);
    btnRegister.setOnClickListener(new MenuClickListener(activity, 0));

    updateSummary(rootView);

    if (activity != null) {
      activity.invalidateOptionsMenu();
    }

    return rootView;
  }

  /**
   * Unrecognised items return false so other handlers can take them. The two dialog items only
   * build and show a dialog; their OK listeners run when OK is pressed.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == 2131296315) {
      ResultAdapter resultAdapter = adapter;
      // Uses the adapter's own selected position. A null item ends the action without a dialog.
      CategoryItem item = (CategoryItem) resultAdapter.getItem(resultAdapter.selectedPosition);
      if (item == null) {
        return true;
      }

      MainActivity activity = (MainActivity) getActivity();
      if (activity == null) {
        return true;
      }

      View wrapper = getView();
      EditText input = new EditText(activity);
      // Raw input type 1 is TYPE_CLASS_TEXT, plain text.
      input.setRawInputType(1);
      MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
      dialogBuilder.setView(input);
      dialogBuilder.setMessage("Password:");
      dialogBuilder.setTitle("Consume " + item.getModuleId());

      // The input field, activity, chosen module and fragment view are all captured when the
      // dialog is built.
      dialogBuilder.setPositiveButton("OK", new PurchaseClickListener(input, activity, item, wrapper));
      dialogBuilder.setNegativeButton("Cancel", null);
      dialogBuilder.create().show();

      return true;
    }

    if (menuItem.getItemId() == 2131296314) {
      MainActivity hostActivity = (MainActivity) getActivity();
      if (hostActivity == null) {
        return true;
      }

      EditText input = new EditText(hostActivity);
      input.setRawInputType(1);
      MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(hostActivity);
      dialogBuilder.setView(input);
      dialogBuilder.setMessage("Code:");
      dialogBuilder.setTitle("Enter code");

      dialogBuilder.setPositiveButton("OK", new CodeConfirmListener(this, input));
      dialogBuilder.setNegativeButton("Cancel", null);
      dialogBuilder.create().show();

      return true;
    }

    if (menuItem.getItemId() == 2131296323) {
      MainActivity activity = (MainActivity) getActivity();
      if (activity == null) {
        return true;
      }

      activity.openHelp("Modules.html");
      return true;
    }

    // Print and report build the same HTML. Report passes it to ReportActivity as the html extra
    // with a fixed title.
    if (menuItem.getItemId() == R.id.menu_print) {
      MainActivity hostActivity = (MainActivity) getActivity();
      if (hostActivity == null) {
        return true;
      }

      String report = buildModuleReport();
      AppUtils.printHtml(hostActivity, report);

      return true;
    }

    if (menuItem.getItemId() == R.id.menu_report) {
      MainActivity hostActivity = (MainActivity) getActivity();
      if (hostActivity == null) {
        return true;
      }

      Intent intent = (Intent) new Intent(hostActivity, ReportActivity.class)
        .putExtra("html", buildModuleReport())
        .putExtra("title", "Modules report");

      hostActivity.startActivity(intent);

      return true;
    }

    return false;
  }

  /**
   * Removes the pending tick so it does not fire after the fragment leaves the screen. Before the
   * first resume the handler is null and there is nothing to remove.
   */
  @Override
  public final void onPause() {
    Handler handler = this.handler;
    if (handler != null) {
      handler.removeCallbacks(tickRunnable);
    }

    super.onPause();
  }

  /**
   * Rebuilds the header under the System category and applies a category chosen elsewhere through
   * the default shared preferences. It then schedules one refresh a second later.
   */
  @Override
  public final void onResume() {
    super.onResume();

    MainActivity activity = (MainActivity) getActivity();
    if (activity == null) {
      return;
    }

    View rootView = getView();
    if (rootView == null) {
      return;
    }

    LinearLayout catLayout = (LinearLayout) rootView.findViewById(R.id.catLayout);
    catLayout.removeAllViews();

    AppUtils.addCategoryView(activity, catLayout, "System");
    AppUtils.addVehicleHeader(activity, catLayout);

    ListView listView = null;

    View rootView2 = getView();
    if (rootView2 != null) {
      listView = (ListView) rootView2.findViewById(R.id.lvRPM_HP);
    }

    // The preference is read and then cleared at once, so a preselection applies to a single
    // resume only.
    String selectedCategory = PreferenceManager.getDefaultSharedPreferences(activity)
      .getString("category", null);

    if (selectedCategory != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
      prefs.edit().putString("category", null).apply();

      String[] categories = AppUtils.categories;
      int targetPosition = -1;
      // Looks only at the first 18 names, so AppUtils.categories must hold at least that many. An
      // unknown name leaves targetPosition at -1 and changes nothing.
      for (int i = 0; i < 18; i++) {
        if (selectedCategory.equals(categories[i])) {
          targetPosition = i;
          break;
        }
      }

      if (targetPosition > -1) {
        ArrayAdapter listAdapter = (ArrayAdapter) adapter;

        // The match must also be a row the adapter holds. For example, a name at index 5 selects
        // row 5 only when the adapter has at least six rows.
        if (targetPosition < listAdapter.getCount()) {
          ResultAdapter currentAdapter = adapter;
          currentAdapter.selectedPosition = targetPosition;
          if (listView != null) {
            ListView selectedList = listView;
            final int position = targetPosition;
            // Posted to the list's queue, so the scroll runs after onResume returns rather than
            // during it.
            selectedList.post(() -> selectedList.setSelection(position));
          }
        }
      }
    }

    // A fresh handler replaces the old one on each resume. onPause removes the tick from whichever
    // handler is current.
    Handler localHandler = new Handler(Looper.getMainLooper());
    handler = localHandler;
    localHandler.postDelayed(tickRunnable, 1000L);
  }
}
