package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.calc.report.ReportClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.text.Interpolator;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AboutFragment
    extends Fragment {

  @Override // androidx.fragment.app.Fragment
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this the fragment's onOptionsItemSelected never receives the print, report and help
    // items.
    setHasOptionsMenu(true);
  }

  @Override // androidx.fragment.app.Fragment
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.about, container, false);
  }

  public final String buildAboutReport() {
    Context context = getActivity();
    if (context == null) {
      return "";
    }
    View view = getView();
    if (view == null) {
      return "";
    }
    String withVersion = FormulaUtil.concat3("<html><body><b>About</b><hr><p align=\"center\"><br>", context.getString(R.string.app_name), "<br><br>") + ((TextView) view.findViewById(R.id.versionNumber)).getText() + "<br><br>";
    String withDate = withVersion + ((TextView) view.findViewById(R.id.versionDate)).getText() + "<br><br>";
    return Interpolator.concatStrings(Interpolator.concatStrings(withDate + ((TextView) view.findViewById(R.id.creator)).getText() + "<br><br>",
        "All rights reserved"), "</p></body></html>");
  }

  @Override // androidx.fragment.app.Fragment
  public final void onResume() {
    super.onResume();
    MainActivity hostActivity = (MainActivity) getActivity();
    if (hostActivity == null) {
      return;
    }
    View view = getView();
    if (view == null) {
      return;
    }
    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.inputLayout);
    linearLayout.removeAllViews();
    AppUtils.addCategoryView(hostActivity, linearLayout, "System");
    AppUtils.addVehicleHeader(hostActivity, linearLayout);
    // Style 1 is DateFormat.LONG, so a fixed millisecond timestamp is formatted as a long date in
    // the device's default locale.
    String string = DateFormat.getDateInstance(1).format(new Date(1740828104582L));
    Intrinsics.checkNotNull(string);
    // An empty formatted date gives empty text instead of a bare "Built " prefix.
    String builtText = string.length() == 0 ? "" : "Built ".concat(string);
    String copyrightText = Interpolator.concatWithInt("Copyright \u00a9 2016 - ", Calendar.getInstance().get(1));
    ((TextView) view.findViewById(R.id.appTitle)).setTypeface(null, 1);
    ((TextView) view.findViewById(R.id.versionNumber)).setText("Version 72.0");
    ((TextView) view.findViewById(R.id.versionDate)).setText(builtText);
    ((TextView) view.findViewById(R.id.creator)).setText(copyrightText);
    // The package name plus "_preferences" is the default shared preferences file and mode 0 is
    // MODE_PRIVATE. The "logo_clicks" count is set back to zero each time the screen resumes.
    hostActivity.getSharedPreferences(hostActivity.getPackageName() + "_preferences", 0).edit().putInt("logo_clicks", 0).apply();
    Animation logoAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.flip);
    view.findViewById(R.id.imageLogo).startAnimation(logoAnimation);
    view.findViewById(R.id.imageLogo).setOnClickListener(new ReportClickListener(hostActivity, 1, this));
  }

  /**
   * SRC_ATOP paints the color only over the logo's opaque pixels and keeps its transparency.
   * Nothing happens when the fragment has no view.
   */
  public final void tintLogo(int tintColor) {
    View view = getView();
    ColorFilter filter = null;
    ImageView imageLogo = view != null ? (ImageView) view.findViewById(R.id.imageLogo) : null;
    if (imageLogo != null) {
      filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP);
      imageLogo.setColorFilter(filter);
    }
  }

  @Override // androidx.fragment.app.Fragment
  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    int itemId = item.getItemId();
    // Stays true for the three handled items and turns false otherwise, so the host can offer
    // unknown items to other handlers.
    boolean handled = true;
    if (itemId == R.id.menu_print) {
      FragmentActivity host = getActivity();
      if (host != null) {
        AppUtils.printHtml(host, buildAboutReport());
      }
    } else if (itemId == R.id.menu_report) {
      Context context = getActivity();
      if (context != null) {
        // ReportActivity receives the generated HTML and a title through the "html" and "title"
        // extras.
        Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildAboutReport())
            .putExtra("title", "About report");
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        context.startActivity(intent);
      }
    } else if (itemId == R.id.menu_help) {
      MainActivity hostActivity = (MainActivity) getActivity();
      if (hostActivity != null) {
        hostActivity.openHelp("About.html");
      }
    } else {
      handled = false;
    }
    return handled;
  }
}
