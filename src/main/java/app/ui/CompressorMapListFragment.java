/*
 * Lists the compressor map files stored as .json in the app's maps directory, lets the user pick
 * one as the turbo compressor map input, and adds, edits, soft-deletes or reports on them.
 * onCreateView builds the ItemAdapter over the shared maps list, purges leftover .deleted files
 * and loads the directory; onResume clears the search filter and reloads again. selectPosition is
 * the one path that writes the chosen map's index into the shared input slot and resets each
 * entry's enabled flag, which buildReport and the delete action later read. Deletion renames a
 * file to .deleted, and purgeDeleted removes such files on pause and before later menu actions.
 */
package app.ui;

import app.text.Interpolator;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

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

import app.core.AppConfig;
import app.maintenance.SearchTextWatcher;
import app.shape.LoanCalculator;
import textfield.ClickHandler;
import ui.ScrollRunnable;

import com.zalvalor.pro.CompressorMapEditActivity;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class CompressorMapListFragment extends Fragment {
   /**
    * Created in onCreateView only when an activity is attached; every later use throws if it is
    * still unset. selectPosition and the edit action index its filteredItems, not maps, so a
    * position refers to whatever that list currently holds.
    */
   public ItemAdapter adapter;
   public final String sectionName = "Turbo";
   /**
    * Name of the most recently soft-deleted map, set only after the rename succeeds and used for
    * the bar message.
    */
   public String pendingName;
   /**
    * Result of AppConfig.isModuleEnabled for the section, refreshed in onCreate and onResume; when
    * false, add, edit and delete show the module lock snackbar instead of acting.
    */
   public boolean storageWritable;
   /**
    * Starts from the stored input value, is clamped by selectPosition to the last entry, and is
    * reset to 0 after a delete.
    */
   public int selectedPosition;
   /**
    * One DisplayOption per .json file; final, so reloadMaps clears and refills it in place rather
    * than replacing it.
    */
   public final ArrayList maps = new ArrayList();

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      // getView() only returns the root once onCreateView has returned, so the section views are
      // built here rather than there.
      this.refreshSections();
   }

   /**
    * Rebuilds the section container from scratch; removeAllViews first keeps the repeated calls
    * from onViewCreated and onResume from stacking duplicate headers. Does nothing without an
    * activity or a view.
    */
   public final void refreshSections() {
      MainActivity activity = (MainActivity)getActivity();
      if(activity != null) {
         View root = getView();
         if(root != null) {
            LinearLayout sections = (LinearLayout)root.findViewById(2131296516);
            sections.removeAllViews();
            AppUtils.addCategoryView(activity, sections, this.sectionName);
            AppUtils.addVehicleHeader(activity, sections);
            AppUtils.addCalculatorLinks(activity, CalcMode.CALC_TURBO_COMPMAPS, sections);
         }
      }

   }

   /**
    * Hides the deletion bar and permanently deletes every .deleted file in the maps directory, so
    * once this runs a soft delete can no longer be undone by renaming back. A failed delete is
    * only logged, and a null directory listing skips the loop.
    */
   public final void purgeDeleted() {
      AppCompatActivity activity = (AppCompatActivity) getActivity();
      if(activity != null) {
         View root = getView();
         if(root != null) {
            root.findViewById(2131296731).setVisibility(8);
            File directory = new File(AppUtils.getMapsDirPath((Context)activity));
            String[] names = directory.list();
            if(names != null) {
               int count = names.length;

               for(int i = 0; i < count; ++i) {
                  String name = names[i];
                  Intrinsics.checkNotNull(name);
                  if(name.endsWith(".deleted")) {
                     File file = new File(Interpolator.concat(AppUtils.getMapsDirPath((Context)activity), name));
                     if(file.exists() && !file.delete()) {
                        AppUtils.appendLog("CompressorMapListFragment.hideSnackbar", "hard deletion failed");
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * Builds an HTML list of every map name in maps order, appending a selected marker where the
    * enabled flag is set; with no maps it returns only the heading and rule.
    */
   public final String buildReport() {
      StringBuilder builder = new StringBuilder("<html><body><b>Compressor map list report</b><hr>");
      ArrayList list = this.maps;
      int i = 0;

      for(int size = list.size(); i < size; ++i) {
         builder.append(((DisplayOption)list.get(i)).displayName);
         if(((DisplayOption)list.get(i)).enabled) {
            builder.append(" <i>(selected)</i>");
         }

         builder.append("<br>");
      }

      builder.append("</body></html>");
      String report = builder.toString();
      Intrinsics.checkNotNullExpressionValue(report, "toString(...)");
      return report;
   }

   /**
    * Clears maps first, then sorts the directory listing, keeps only .json names with the suffix
    * stripped, refreshes the adapter, re-applies the selection and posts a scroll on the list
    * view. If the activity is gone or the listing is null, maps is left empty.
    */
   public final void reloadMaps() {
      ArrayList list = this.maps;
      list.clear();
      AppCompatActivity activity = (AppCompatActivity) getActivity();
      if(activity != null) {
         File directory = new File(AppUtils.getMapsDirPath((Context)activity));
         String[] names = directory.list();
         if(names != null) {
            if(names.length > 1) {
               Arrays.sort((Object[])names);
            }

            // The stored input value is read as an int position; selectPosition clamps it later.
            this.selectedPosition = LoanCalculator.getIntValue(CalcInput.TURBOCOMPRESSORMAP);
            int count = names.length;

            for(int i = 0; i < count; ++i) {
               String name = names[i];
               Intrinsics.checkNotNullExpressionValue(name, "get(...)");
               if(name.endsWith(".json")) {
                  name = names[i];
                  Intrinsics.checkNotNullExpressionValue(name, "get(...)");
                  // Strips the 5-character suffix, e.g. "stock.json" (10 chars) becomes
                  // substring(0, 5) = "stock".
                  String baseName = name.substring(0, names[i].length() - 5);
                  Intrinsics.checkNotNullExpressionValue(baseName, "substring(...)");
                  names[i] = baseName;
                  int position = this.selectedPosition;
                  boolean selected = true;
                  // selectPosition, called after the loop, resets every entry's flag by name, so
                  // this initial flag is overwritten.
                  if(i != position) {
                     selected = false;
                  }

                  list.add(new DisplayOption(baseName, selected));
               }
            }

            ItemAdapter itemAdapter = this.adapter;
            if(itemAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            } else {
               itemAdapter.notifyDataSetChanged();
               this.selectPosition(this.selectedPosition);
               ListView listView = null;
               View root = getView();
               if(root != null) {
                  listView = (ListView)root.findViewById(2131296522);
               }

               if(listView != null) {
                  // Posted to the view's message queue so the scroll runs after the current pass
                  // instead of immediately.
                  listView.post((Runnable)(new ScrollRunnable(listView, 3, this)));
               }
            }
         }
      }
   }

   /**
    * Makes the entry at position in the adapter's filtered list the selection. Example: with 3
    * maps and position 7, selectedPosition becomes min(7, 2) = 2. The chosen entry's index in the
    * full maps list is stored as a double in the shared input slot, then each entry's enabled flag
    * is set true only where its name equals the chosen name. With no maps nothing happens.
    */
   public final void selectPosition(int position) {
      ArrayList list = this.maps;
      list.size();
      int count = list.size();
      if(count > 0) {
         this.selectedPosition = Math.min(position, count - 1);
         ItemAdapter itemAdapter = this.adapter;
         if(itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         } else {
            DisplayOption option = (DisplayOption)itemAdapter.filteredItems.get(this.selectedPosition);
            String name = option.displayName;
            CalcInput input = CalcInput.TURBOCOMPRESSORMAP;
            // indexOf maps the filtered entry back to its position in the full list, which is what
            // the stored input holds.
            double index = (double)list.indexOf(option);
            SharedState.initialized = true;
            ArrayList inputs = SharedState.history;
            // slot 448 holds the turbo compressor map input
            if(448 < inputs.size()) {
               ((InputRow)inputs.get(448)).currentValue = index;
            } else {
               AppUtils.appendLog("Inputs.setValue", "Cannot find " + input);
            }

            int i = 0;

            for(int size = list.size(); i < size; ++i) {
               DisplayOption entry = (DisplayOption)list.get(i);
               boolean same = Intrinsics.areEqual(entry.displayName, name);
               entry.enabled = same;
            }

            ItemAdapter current = this.adapter;
            if(current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            } else {
               current.notifyDataSetChanged();
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Reads the module flag before any view exists and registers the options menu so
      // onOptionsItemSelected receives item clicks.
      this.storageWritable = AppConfig.isModuleEnabled(this.sectionName);
      setHasOptionsMenu(true);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      MainActivity activity = (MainActivity)getActivity();
      View root = inflater.inflate(2131492944, group, false);
      ListView listView = (ListView)root.findViewById(2131296522);
      ((EditText)root.findViewById(2131296430)).addTextChangedListener(new SearchTextWatcher(2, this));
      if(activity != null) {
         this.adapter = new ItemAdapter(activity, this.maps);
      }

      ItemAdapter itemAdapter = this.adapter;
      if(itemAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      } else {
         listView.setAdapter(itemAdapter);
         listView.setOnItemClickListener(new ItemClickDispatcher(3, this));
         listView.setChoiceMode(1);
         this.purgeDeleted();
         this.reloadMaps();
         if(activity != null) {
            activity.invalidateOptionsMenu();
         }

         return root;
      }
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      boolean handled = true;
      int itemId = item.getItemId();
      String section = this.sectionName;
      if(itemId == 2131296330) {
         this.purgeDeleted();
         if(!this.storageWritable) {
            MainActivity mainActivity = (MainActivity)getActivity();
            AppUtils.showModuleLockSnackbar(mainActivity, getView(), section);
         } else {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if(activity != null) {
               this.startActivity(new Intent((Context)activity, CompressorMapEditActivity.class));
            }
         }
      } else if(itemId == 2131296322) {
         this.purgeDeleted();
         if(!this.storageWritable) {
            MainActivity mainActivity = (MainActivity)getActivity();
            AppUtils.showModuleLockSnackbar(mainActivity, getView(), section);
         } else {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if(activity != null) {
               Intent intent = new Intent((Context)activity, CompressorMapEditActivity.class);
               ItemAdapter itemAdapter = this.adapter;
               if(itemAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("adapter");
                  throw null;
               }

               // The edit screen receives the name of the entry at selectedPosition in the
               // filtered list as the "name" extra.
               int position = this.selectedPosition;
               intent.putExtra("name", ((DisplayOption)itemAdapter.filteredItems.get(position)).displayName);
               this.startActivity(intent);
            }
         }
      } else if(itemId == 2131296320) {
         this.purgeDeleted();
         if(!this.storageWritable) {
            MainActivity mainActivity = (MainActivity)getActivity();
            AppUtils.showModuleLockSnackbar(mainActivity, getView(), section);
         } else if(this.maps.size() < 2) {
            AppUtils.showToast(getView(), "At least one map file is required.");
         } else {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if(activity != null) {
               ArrayList list = this.maps;
               // The selected entry is the one flagged by selectPosition, whatever the search shows.
               DisplayOption chosen = (DisplayOption)list.get(Math.min(this.selectedPosition, list.size() - 1));
               for (Object entry : list) {
                  if (((DisplayOption)entry).enabled) {
                     chosen = (DisplayOption)entry;
                     break;
                  }
               }
               String name = chosen.displayName;
               File jsonFile = new File(Interpolator.concat3(AppUtils.getMapsDirPath((Context)activity), name, ".json"));
               File deletedFile = new File(Interpolator.concat3(AppUtils.getMapsDirPath((Context)activity), name, ".deleted"));
               // soft delete: the file is only renamed and removed for good by purgeDeleted()
               if(!jsonFile.renameTo(deletedFile)) {
                  AppUtils.appendLog("CompressorMapListFragment.softDelete", "rename failed");
               } else {
                  // After a successful rename the stored input goes back to 0 and the list reloads
                  // with the first entry selected.
                  this.pendingName = name;
                  CalcInput input = CalcInput.TURBOCOMPRESSORMAP;
                  SharedState.initialized = true;
                  ArrayList inputs = SharedState.history;
                  if(448 < inputs.size()) {
                     ((InputRow)inputs.get(448)).currentValue = 0.0D;
                  } else {
                     AppUtils.appendLog("Inputs.setValue", "Cannot find " + input);
                  }

                  this.selectedPosition = 0;
                  this.reloadMaps();
                  View root = getView();
                  if(root != null) {
                     String message = Interpolator.concat(this.pendingName, " deleted");
                     // Shows the bar that purgeDeleted hides and sets its message, e.g. "stock
                     // deleted"; the bar's action view gets a click handler bound to this
                     // fragment.
                     TextView messageView = (TextView)Interpolator.showAndFind(root, 2131296731, 0, 2131296853);
                     messageView.setText((CharSequence)message);
                     root.findViewById(2131296865).setOnClickListener(new ClickHandler(7, this));
                  }
               }
            }
         }
      } else if(itemId == 2131296331) {
         AppCompatActivity activity = (AppCompatActivity) getActivity();
         if(activity != null) {
            String report = this.buildReport();
            AppUtils.printHtml(activity, report);
         }
      } else if(itemId == 2131296334) {
         Context context = getActivity();
         if(context != null) {
            // Opens ReportActivity with the same HTML that printing uses plus a title, both as
            // extras.
            Intent intent = (new Intent(context, ReportActivity.class)).putExtra("html", this.buildReport()).putExtra("title", "Compressor map list report");
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            context.startActivity(intent);
         }
      } else if(itemId == 2131296323) {
         MainActivity mainActivity = (MainActivity)getActivity();
         if(mainActivity != null) {
            mainActivity.openHelp("calculations/Compressor_maps.html");
         }
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void onPause() {
      // Leaving the screen makes any soft delete permanent before the fragment pauses.
      this.purgeDeleted();
      super.onPause();
   }

   @Override
   public final void onResume() {
      // Re-reads the module flag, drops any search filter by pointing filteredItems back to
      // allItems and clearing the search box, then rebuilds sections and reloads maps before
      // calling super. Throws if the adapter was never created.
      this.storageWritable = AppConfig.isModuleEnabled(this.sectionName);
      ItemAdapter itemAdapter = this.adapter;
      if(itemAdapter != null) {
         itemAdapter.filteredItems = itemAdapter.allItems;
         View root = getView();
         EditText search;
         if(root != null) {
            search = (EditText)root.findViewById(2131296430);
         } else {
            search = null;
         }

         if(search != null) {
            search.setText((CharSequence)null);
         }

         this.refreshSections();
         this.reloadMaps();
         super.onResume();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
   }
}
