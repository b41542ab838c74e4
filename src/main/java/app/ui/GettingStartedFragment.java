/*
 * Shows the "System" category's Getting Started list and builds an HTML report from it.
 * onCreateView loads the getting_started string array into items and wraps it in a list adapter.
 * onViewCreated fills the header area. The options menu opens the help page, prints the report or
 * sends it to ReportActivity. The report reads items, so it needs onCreateView to have run first.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * items is filled only in onCreateView. Until then, the report builder throws an
 * uninitialized-property exception.
 */
public final class GettingStartedFragment extends Fragment {
  public final String category = "System";
  public BoostPointAdapter listAdapter;
  public String[] items;

  /**
   * The header layout is emptied before the category view and vehicle header are added, so each
   * call rebuilds the area instead of appending to it. Nothing is added while the activity or root
   * view is missing.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    MainActivity activity = (MainActivity) getActivity();
    View rootView = getView();
    if (activity != null && rootView != null) {
      LinearLayout linLayout = (LinearLayout) rootView.findViewById(R.id.fragment_ll_main);
      linLayout.removeAllViews();
      AppUtils.addCategoryView(activity, linLayout, this.category);
      AppUtils.addVehicleHeader(activity, linLayout);
    }
  }

  /**
   * The report is one paragraph for each of the first eight items, then the help_59 to help_68
   * strings. Each help string is indented by an em space.
   */
  public final String buildReportHtml() {
    String text = "<html><body><b>Getting Started</b><hr><p align=\"center\"></p>";

    // The count is fixed at eight, so the getting_started array must hold at least eight strings,
    // or this loop throws.
    for (int i = 0; i < 8; ++i) {
      String[] items = this.items;
      if (items == null) {
        Intrinsics.throwUninitializedPropertyAccessException("stringArray");
        throw null;
      }
      text = text + "<p>" + items[i] + "</p>";
    }

    // Without a context, the help paragraphs are left out and the report ends after the eight
    // items.
    Context context = getContext();
    if (context != null) {
      text =
          text
              + "<p>"
              + context.getString(R.string.help_59)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_60)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_61)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_62)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_63)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_64)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_65)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_66)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_67)
              + "</p><p>&emsp;"
              + context.getString(R.string.help_68)
              + "</p>";
    }

    text = text + "</p></body></html>";
    return text;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    MainActivity activity = (MainActivity) getActivity();
    // The inflated view is returned even without an activity, but then the list gets no adapter or
    // click listener.
    View rootView = inflater.inflate(R.layout.fragment_boostmon, container, false);
    ListView listView = (ListView) rootView.findViewById(R.id.listView);
    if (activity != null) {
      // The adapter gets a synchronized copy of the string array, not the array itself.
      List dataArray = Collections.synchronizedList(new ArrayList());
      String[] stringArray = getResources().getStringArray(R.array.getting_started);
      Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
      this.items = stringArray;
      String[] items = this.items;
      if (items == null) {
        Intrinsics.throwUninitializedPropertyAccessException("stringArray");
        throw null;
      }
      Collections.addAll(dataArray, items);
      this.listAdapter = new BoostPointAdapter(activity, dataArray);
      listView.setAdapter(this.listAdapter);
      // Item clicks go to a DrawerItemClickListener built from this fragment and the activity.
      listView.setOnItemClickListener(new DrawerItemClickListener(this, activity));
      // Mode 1 is single choice, so at most one row is checked at a time.
      listView.setChoiceMode(1);
    }
    return rootView;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    boolean rv = false;
    // Only the help, print and report items are handled and return true. Any other item returns
    // false, so other handlers can process it.
    switch (item.getItemId()) {
      case R.id.menu_help: {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
          activity.openHelp("Getting_Started.html");
        }
        rv = true;
        break;
      }
      case R.id.menu_print: {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
          // Print and report both call buildReportHtml, so each needs items already loaded.
          AppUtils.printHtml(activity, this.buildReportHtml());
        }
        rv = true;
        break;
      }
      case R.id.menu_report: {
        Context context = getActivity();
        if (context != null) {
          // The report screen gets the HTML and its title as the "html" and "title" extras.
          Intent intent =
              new Intent(context, ReportActivity.class)
                  .putExtra("html", this.buildReportHtml())
                  .putExtra("title", "Getting started report");
          Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
          context.startActivity(intent);
        }
        rv = true;
        break;
      }
    }

    return rv;
  }
}
