package app.ui;

import app.reflect.Checks;
import com.zalvalor.pro.MainActivity;

import java.util.ArrayList;

public final class TabPagerAdapter extends androidx.viewpager2.adapter.e {
   public int tabLimit;
   public final ArrayList<String> names;
   public final ArrayList<String> fragmentIds;
   public final MainActivity activity;

   public TabPagerAdapter(MainActivity activity) {
      super(activity);
      this.activity = activity;
      // The tab limit starts at seven.
      this.tabLimit = 7;
      this.names = new ArrayList<>();
      this.fragmentIds = new ArrayList<>();
   }

   @Override
   public final int a() {
      // The item count always equals the number of names.
      return this.names.size();
   }

   /**
    * Scans from the end, so the last matching name wins. An unknown name is logged and position 0
    * is returned.
    */
   public final int indexOfName(String name) {
      Checks.checkNotNullParameter(name, "name");
      for (int index = this.names.size() - 1; index >= 0; index--) {
         if (Checks.areEqual(this.names.get(index), name)) {
            return index;
         }
      }

      AppUtils.appendLog("getItemPosition", "Unexpected name ".concat(name));
      return 0;
   }
}
