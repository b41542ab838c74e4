/*
 * Handles a click on a category entry. A category click opens that category's page. Otherwise the
 * category is stored in the default shared preferences under "category", and the Modules page is
 * opened.
 */
package app.ui;

import android.view.View;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import com.zalvalor.pro.MainActivity;

public final class CategoryClickListener implements View.OnClickListener {
   public final boolean $isCategory;
   public final MainActivity $activity;
   public final String $category;

   public CategoryClickListener(boolean isCategory, MainActivity activity, String category) {
      this.$isCategory = isCategory;
      this.$activity = activity;
      this.$category = category;
   }

   @Override
   public final void onClick(View view) {
      MainActivity activity = this.$activity;
      Intrinsics.checkNotNullParameter(activity, "$activity");
      String category = this.$category;
      Intrinsics.checkNotNullParameter(category, "$category");
      // The page name is built from the category text. Example: "Costs" opens the page "Costs
      // category".
      if (this.$isCategory) {
         activity.showPage(category + " category");
      } else {
         // The preference is written before the page switch, with apply(), so the Modules page can
         // read the stored category when it opens.
         PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("category", category).apply();
         activity.showPage("Modules");
      }

   }
}
