package app.ui;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import app.ui.graphics.TintFilters;
import app.ui.graphics.TintMode;
import app.ui.graphics.TintModes;

/**
 * Library code that the first commit had inlined into AboutFragment.tintLogo: the body of
 * androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color,
 * BlendModeCompat.SRC_ATOP). AboutFragment now calls that method; these lines are kept here
 * verbatim and are not built.
 */
final class AboutFragmentLibrary {
  static ColorFilter createBlendModeColorFilterCompat(int tintColor) {
    ColorFilter filter = null;
      TintMode mode = TintMode.SRC_ATOP;
      // blend-mode based filters are used from API 29 on
      if (Build.VERSION.SDK_INT >= 29) {
        Object platformMode = TintModes.toPlatformMode(mode);
        if (platformMode != null) {
          filter = TintFilters.create(tintColor, platformMode);
        }
      } else {
        PorterDuff.Mode porterDuffMode = PorterDuff.Mode.SRC_ATOP;
        if (porterDuffMode != null) {
          filter = new PorterDuffColorFilter(tintColor, porterDuffMode);
        }
      }
    return filter;
  }
}
