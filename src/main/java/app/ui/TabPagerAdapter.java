/*
 * Supplies ViewPager2 pages from the names list: getItemCount is its size, and createFragment
 * turns the name at a position into a new fragment with an arguments bundle. Names are matched
 * exactly first, then by suffix, and anything left is looked up as a calculator title in
 * SharedLists2.items. indexOfName maps a name back to its position.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalvalor.pro.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {
   public int tabLimit;
   public final ArrayList<String> names;
   public final ArrayList<Integer> fragmentIds;
   public final MainActivity activity;

   public TabPagerAdapter(MainActivity activity) {
      super(activity);
      this.activity = activity;
      this.tabLimit = 7;
      this.names = new ArrayList<>();
      this.fragmentIds = new ArrayList<>();
   }

   @Override
   public final int getItemCount() {
      return this.names.size();
   }

   public final int indexOfName(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      // Searches from the end, so with duplicate names the last one's position is returned.
      for (int index = this.names.size() - 1; index >= 0; index--) {
         if (Intrinsics.areEqual(this.names.get(index), name)) {
            return index;
         }
      }

      // An unknown name is logged and mapped to position 0 rather than failing.
      AppUtils.appendLog("getItemPosition", "Unexpected name ".concat(name));
      return 0;
   }

   /**
    * Makes the fragment of the page at position from its name: a module page "X category", a
    * System page, "X conversions", "X optimization", a graph page, Favorites, Recent, or a
    * calculator (by its title). Calculator pages get argument "calc" (index in the calculator
    * list, = CalcMode ordinal); module, conversion and optimization pages get "name" (the name
    * without its suffix).
    */
   @Override
   public final Fragment createFragment(int position) {
      String name = this.names.get(position);
      Bundle args = new Bundle();
      Fragment fragment;
      // Exact names are checked before the suffix rules, so "System category" and the other three
      // listed categories never reach CategoryFragment.
      switch (name) {
         case "System category": fragment = new SystemFragment(); break;
         case "Conversions category": fragment = new ConversionsFragment(); break;
         case "Optimizations category": fragment = new OptimizationsFragment(); break;
         case "Graphs category": fragment = new GraphsFragment(); break;
         case "Getting started": fragment = new GettingStartedFragment(); break;
         case "Modules": fragment = new ModuleListFragment(); break;
         case "Vehicles": fragment = new VehiclesFragment(); break;
         case "Search": fragment = new SearchFragment(); break;
         case "Settings": fragment = new SettingsFragment(); break;
         case "Reports": fragment = new ReportFragment(); break;
         case "Help": fragment = new HelpFragment(); break;
         case "About": fragment = new AboutFragment(); break;
         case "Feedback": fragment = new FeedbackFragment(); break;
         case "Graph vehicles": fragment = new GraphVehiclesFragment(); break;
         case "Graph values": fragment = new GraphValuesFragment(); break;
         case "Graph": fragment = new GraphFragment(); break;
         case "Favorites": fragment = new FavoritesFragment(); break;
         case "Recent": fragment = new RecentFragment(); break;
         default:
            if (name.endsWith(" category")) {
               fragment = new CategoryFragment();
               // The suffix is cut off to give the name argument, e.g. "Engine category" gives
               // "Engine".
               args.putString("name", name.substring(0, name.length() - " category".length()));
            } else if (name.endsWith(" conversions")) {
               fragment = new ConversionFragment();
               args.putString("name", name.substring(0, name.length() - " conversions".length()));
            } else if (name.endsWith(" optimization")) {
               fragment = new OptimizationFragment();
               args.putString("name", name.substring(0, name.length() - " optimization".length()));
            } else {
               fragment = createCalcFragment(name, args);
            }
            break;
      }
      // Every fragment gets a bundle, empty for the exact-name pages. createCalcFragment may have
      // added "calc" to it, so the arguments are set only after it returns.
      fragment.setArguments(args);
      return fragment;
   }

   /** The calculator titled name: its own page class where it has one, else a CalcFragment. */
   private Fragment createCalcFragment(String name, Bundle args) {
      ArrayList<GearboxSpec> calculations = SharedLists2.items;
      int calc = 0;
      // Searches linearly by title. An unknown title leaves calc at 0, so the first calculator's
      // page is built.
      for (int index = 0; index < calculations.size(); index++) {
         if (calculations.get(index).name.equals(name)) {
            calc = index;
            break;
         }
      }
      // An empty list yields a VehicleFragment, so the later get(calc) is reached only when the
      // list has entries. Types that have their own page here return before "calc" is stored, so
      // their bundle stays empty.
      switch (calculations.isEmpty() ? CalcMode.CALC_VEHICLE : calculations.get(calc).type) {
         case CALC_VEHICLE: return new VehicleFragment();
         case CALC_REFUELING: return new RefuelingFragment();
         case CALC_RECHARGING: return new RechargingFragment();
         case CALC_COMPRESSIONTEST: return new CompressionTestFragment();
         case CALC_POWERCURVE: return new PowerCurveFragment();
         case CALC_EV_LIST: return new EvListFragment();
         case CALC_EV_MOTORS: return new EvMotorsFragment();
         case CALC_EV_TORQUECURVE: return new EvTorqueCurveFragment();
         case CALC_MAINTENANCE_TASKS: return new MaintenanceFragment();
         case CALC_MAINTENANCE_HISTORY: return new MaintenanceHistoryFragment();
         case CALC_REF_STATISTICS: return new StatisticsFragment();
         case CALC_STRATEGYREQUIREDSTOPS: return new RequiredStopsFragment();
         case CALC_STRATEGYDETAILS: return new StrategyDetailsFragment();
         case CALC_FOURLINKHOLES: return new FourLinkHolesFragment();
         case CALC_TURBO_COMPMAPS: return new CompressorMapListFragment();
         case CALC_TURBO_BOOSTCURVE: return new BoostCurveFragment();
         default:
            break;
      }
      // Only the remaining types get "calc", the index of the title in SharedLists2.items.
      args.putInt("calc", calc);
      // Transmission, shift point and loan payment calculators have their own page class; every
      // other type uses the general CalcFragment.
      switch (calculations.get(calc).type) {
         case CALC_TRANSMISSION: return new TransmissionFragment();
         case CALC_SHIFTPOINTS: return new ShiftPointsFragment();
         case CALC_LOAN_PAYMENTS: return new LoanPaymentsFragment();
         default: return new CalcFragment();
      }
   }
}
