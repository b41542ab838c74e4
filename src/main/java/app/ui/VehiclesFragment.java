/*
 * Manages the vehicle files stored as .json in the app data directory. It lists them with the
 * current vehicle marked, switches vehicles on tap, and offers new, copy, rename, delete, report,
 * print and help from the menu. Deletion is soft: the file is renamed to .deleted and a snackbar
 * with an undo control appears. hideSnackbar later removes every .deleted file, which happens
 * before each dialog, at each delete and on pause. The current vehicle's name comes from AppUtils,
 * and VehicleFile writes its data before deletes and, when SharedState.initialized is set, before
 * switches.
 */
package app.ui;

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
import androidx.lifecycle.LifecycleOwnerKt;

import textfield.ClickHandler;
import app.search.SuggestionsFilter;
import app.maintenance.SearchTextWatcher;
import ui.ScrollRunnable;
import app.vehicle.VehicleFile;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.StringsKt;

public final class VehiclesFragment extends Fragment {
    /**
     * Set only in onCreateView, and only when a host activity exists. refreshList and
     * selectVehicle use it directly.
     */
    public ItemAdapter adapter;
    /**
     * Name of the last soft-deleted vehicle, used for the snackbar message.
     */
    public String deletedName = "";
    /**
     * Position in vehicles of the current vehicle after loadVehicles. It keeps its old value when
     * no name matches.
     */
    public int selectedIndex;
    /**
     * DisplayOption entries shared with the adapter and refilled in place by loadVehicles.
     */
    public final ArrayList vehicles = new ArrayList();

    /**
     * copy picks the title and the button text, Copy or Create. InputDialogClickListener gets the
     * input, this fragment and the host activity to handle the entered name. Pending soft deletes
     * become permanent first, so undo ends once this dialog opens.
     */
    public final void showNameDialog(boolean copy)
    {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity == null) return;
        hideSnackbar();
        
        EditText nameInput = new EditText(hostActivity);
        nameInput.setInputType(16);
        nameInput.requestFocus();
        
        MaterialAlertDialogBuilder vFileDialogBuilder = new MaterialAlertDialogBuilder(hostActivity);
        vFileDialogBuilder.setView(nameInput);
        vFileDialogBuilder.setMessage("Enter name for new vehicle file:");
        vFileDialogBuilder.setTitle(copy ? "Copy vehicle file" : "New vehicle file");
        vFileDialogBuilder.setIcon(2131230917);
        
        String actionButton = copy ? "Copy" : "Create";
        InputDialogClickListener clickListener = new InputDialogClickListener(nameInput, this, hostActivity, copy, 5);
        vFileDialogBuilder.setPositiveButton(actionButton, clickListener);
        vFileDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        
        vFileDialogBuilder.create().show();
    }

    /**
     * Besides hiding the undo snackbar, this makes soft deletes final by removing every file
     * ending in .deleted in the data directory. A failed delete is only logged. Without an
     * activity or view it returns early and leaves those files in place.
     */
    public final void hideSnackbar()
    {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity == null) return;
        View currentView = getView();
        if (currentView == null) return;
        
        View snackbarView = currentView.findViewById(2131296731);
        snackbarView.setVisibility(View.GONE);
        
        String dataDir = AppUtils.getDataDirPath(hostActivity);
        File dataDirFile = new File(dataDir);
        String[] fileList = dataDirFile.list();
        if (fileList == null) return;
        
        for (String fileName : fileList)
        {
            if (fileName.endsWith(".deleted"))
            {
                // The path is built the same way as in the delete branch, so the renamed file is
                // found here.
                String filePath = AppUtils.getDataDirPath(hostActivity) + fileName;
                File deletedFile = new File(filePath);
                if (deletedFile.exists() && !deletedFile.delete())
                    AppUtils.appendLog("VehiclesFragment.hideSnackbar", "hard deletion failed");
            }
        }
    }

    /**
     * Edits nameBuilder in place, dropping every character other than ASCII letters, digits,
     * hyphen, underscore and space, then checks the trimmed text. It shows a toast and returns
     * false when nothing is left or when a .json file of that name exists. For example, "My Car!"
     * becomes "My Car" and fails if My Car.json is present. The builder keeps the cleaned text
     * untrimmed.
     */
    public final boolean validateName(StringBuilder nameBuilder)
    {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity == null) return false;
        
        // Scanning from the end keeps the indexes of characters not yet visited valid while
        // deleting. '{', '[' and ':' are the characters right after z, Z and 9.
        for (int i = nameBuilder.length() - 1; -1 < i; i--)
        {
            char currentChar = nameBuilder.charAt(i);
            boolean isValidChar = ('a' <= currentChar && currentChar < '{') || 
                                  ('A' <= currentChar && currentChar < '[') || 
                                  ('0' <= currentChar && currentChar < ':') || 
                                  (currentChar == '-' || currentChar == '_' || currentChar == ' ');
            if (!isValidChar) nameBuilder.deleteCharAt(i);
        }
        
        String rawName = nameBuilder.toString();
        String trimmedName = StringsKt.trim((CharSequence) rawName).toString();
        if (trimmedName.length() == 0)
        {
            AppUtils.showToast(getView(), "Invalid name.");
            return false;
        }
        
        String dataDir = AppUtils.getDataDirPath(hostActivity);
        String filePath = dataDir + trimmedName + ".json";
        File vehicleFile = new File(filePath);
        if (vehicleFile.isFile())
        {
            String message = trimmedName.concat(" already exists.");
            AppUtils.showToast(getView(), message);
            return false;
        }
        
        return true;
    }

    /// <summary>Loads the list of vehicle names from the JSON files in the data directory.</summary>
    public final void loadVehicles()
    {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity == null) return;
        // The list is cleared before the directory is read, so an unreadable directory leaves it
        // empty.
        vehicles.clear();
        String dataDir = AppUtils.getDataDirPath(hostActivity);
        File dataDirFile = new File(dataDir);
        String[] fileNames = dataDirFile.list();
        if (fileNames == null) return;
        
        // Strings sort case-sensitively, so uppercase names come first. This order decides both
        // the display order and which file becomes current when none is.
        if (fileNames.length > 1) Arrays.sort(fileNames);
        int fileCount = fileNames.length;
        for (int i = 0; i < fileCount; i++)
        {
            String fileName = fileNames[i];
            if (fileName.endsWith(".json"))
            {
                // Remove the ‘.json’ extension.
                String jsonName = fileNames[i];
                String nameWithoutExtension = jsonName.substring(0, fileNames[i].length() - 5);
                fileNames[i] = nameWithoutExtension;
                
                // When no vehicle is current, e.g. after a delete, the first .json name in sorted
                // order becomes current. Its data is read with no coroutine scope, and later names
                // are compared against it.
                if (AppUtils.getVehicleFileName(hostActivity).length() == 0)
                {
                    String firstName = fileNames[i];
                    AppUtils.setSelectedVehicle (hostActivity, firstName);
                    // This selection includes reading in vehicle data.
                    VehicleFile vehicleFileHandler = new VehicleFile((Context) hostActivity);
                    vehicleFileHandler.read(null);
                }
                
                String currentVehicleName = AppUtils.getVehicleFileName(hostActivity);
                String vehicleName = fileNames[i];
                boolean isSelected = currentVehicleName.equals(vehicleName);
                // An index into vehicles, not into fileNames, because non-.json names are skipped.
                if (isSelected) selectedIndex = vehicles.size();
                
                String itemName = fileNames[i];
                vehicles.add(new DisplayOption(itemName, isSelected));
            }
        }
    }

    /**
     * Reloads from disk, then reapplies any search text through SuggestionsFilter so the adapter's
     * filtered view matches before the redraw. The scroll is posted, so it runs on a later pass of
     * the UI thread, after this update.
     */
    public final void refreshList()
    {
        loadVehicles();
        View currentView = getView();
        CharSequence searchText = null;
        EditText searchBox = (currentView != null) ? (EditText) currentView.findViewById(2131296430) : null;
        if (searchBox != null) searchText = searchBox.getText();
        CharSequence filterText = (searchText != null) ? searchText : "";
        
        if (filterText.length() > 0)
        {
            ItemAdapter vehicleAdapter = adapter;
            SuggestionsFilter suggestionsFilter = new SuggestionsFilter(vehicleAdapter, 7);
            suggestionsFilter.filter(filterText);
        }
        
        ItemAdapter vehicleAdapter = adapter;
        vehicleAdapter.notifyDataSetChanged();
        
        ListView listView = null;
        View secondView = getView();
        if (secondView != null) 
            listView = (ListView) secondView.findViewById(2131296522);

        if (listView != null)
            listView.post (new ScrollRunnable(listView, 7, this));
    }

    /**
     * position indexes the adapter's filteredItems, which can differ from vehicles while a search
     * is active. The name found there is what gets matched back against vehicles. The current data
     * is written first only when SharedState.initialized is true. The new vehicle is then read
     * within the host activity's lifecycle scope.
     */
    public final void selectVehicle(int position)
    {
        int vehiclesSize = vehicles.size();
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity == null) return;
        
        if (SharedState.initialized)
        {
            VehicleFile vehicleFileHandler = new VehicleFile((Context) hostActivity);
            vehicleFileHandler.write();
        }

        ItemAdapter vehicleAdapter = adapter;
        DisplayOption vehicleItem = (DisplayOption) vehicleAdapter.filteredItems.get(position);
        String vehicleName = vehicleItem.displayName;
        AppUtils.setSelectedVehicle(hostActivity, vehicleName);

        /*
         * A vehicle item was selected, so read in its file.
         */
        VehicleFile vehicleFileHandler = new VehicleFile((Context) hostActivity);
        vehicleFileHandler.read(LifecycleOwnerKt.getLifecycleScope(hostActivity));
        
        // Only the entries whose name equals the chosen one stay marked, so the single mark
        // follows the selection.
        for (DisplayOption vehicle : (ArrayList<DisplayOption>) vehicles)
            vehicle.enabled = vehicle.displayName.equals(vehicleName);
        
        ItemAdapter listAdapter = adapter;
        listAdapter.notifyDataSetChanged();
    }

    /// <summary>Initializes the fragment.</summary>
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /// <summary>Creates and initializes the view for a fragment, including UI components and listeners.</summary>
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        View rootView = inflater.inflate(2131492983, container, false);
        EditText searchBox = (EditText) rootView.findViewById(2131296430);
        SearchTextWatcher searchPattern = new SearchTextWatcher(7, this);
        searchBox.addTextChangedListener(searchPattern);
        ListView listView = (ListView) rootView.findViewById(2131296522);
        if (hostActivity != null)
        {
            // Vehicles are loaded before the adapter is built, so the first draw shows them. This
            // also sets selectedIndex and may pick a current vehicle.
            loadVehicles();
            ItemAdapter vehicleAdapter = new ItemAdapter(hostActivity, vehicles, 4);
            adapter = vehicleAdapter;
            listView.setAdapter(vehicleAdapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(22, this));
            listView.setOnItemLongClickListener(new VehicleLongClickListener(this));
            // Only one vehicle can be current at a time; long presses go to
            // VehicleLongClickListener.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            hostActivity.invalidateOptionsMenu();
        }
        return rootView;
    }

    /// <summary>
    /// Handles the selection of menu items and performs actions based on the selected item's identifier.
    /// </summary>
    /// <remarks>This method processes user interactions with the menu items, such as creating a new vehicle file,
    /// managing existing files, or opening help documentation. It also handles the deletion of files
    /// using a soft-deletion mechanism.</remarks>
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        int itemId = item.getItemId();
        if (itemId == 2131296330)
        {
            // handled is still false here, so this opens the dialog for a new file rather than a
            // copy.
            showNameDialog(handled);
            handled = true;
        }
        else if (itemId == 2131296318)
        {
            showNameDialog(true);
            handled = true;
        }
        else if (itemId != 2131296320)
        {
            // The negated checks fall through in turn to rename, print, report and help. Any other
            // id returns false, so the activity or other fragments can handle it.
            if (itemId != 2131296333)
            {
                if (itemId != 2131296331)
                {
                    if (itemId != 2131296334)
                    {
                        if (itemId != 2131296323)
                            return handled;
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (mainActivity != null)
                            mainActivity.openHelp("Vehicles.html");
                    }
                    else
                    {
                        Context context = getActivity();
                        if (context != null)
                        {
                            Intent intent = new Intent(context, ReportActivity.class);
                            Context context1 = getContext();
                            // The report comes from AppUtils.buildVehiclesReport and is empty when
                            // the fragment has no context.
                            Intent reportIntent = intent.putExtra("html", (context1 == null ? "" : AppUtils.buildVehiclesReport(context1))).putExtra("title", "Vehicles report");
                            context.startActivity(reportIntent);
                        }
                    }
                }
                else
                {
                    AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
                    if (hostActivity != null)
                    {
                        Context context1 = getContext();
                        AppUtils.printHtml (hostActivity, (context1 == null ? "" : AppUtils.buildVehiclesReport(context1)));
                    }
                }
            }
            else
            {
                AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
                if (hostActivity != null)
                {
                    // Rename finalises pending soft deletes first, like the other dialogs. The
                    // input is prefilled with the current vehicle name, and RenameVehicleListener
                    // receives it along with this fragment.
                    hideSnackbar();
                    
                    EditText renameInput = new EditText (hostActivity);
                    renameInput.setInputType(16);
                    renameInput.setText(AppUtils.getVehicleFileName(hostActivity));
                    renameInput.requestFocus();
                    
                    MaterialAlertDialogBuilder vFileDialogBuilder = new MaterialAlertDialogBuilder (hostActivity);
                    vFileDialogBuilder.setView(renameInput);
                    vFileDialogBuilder.setMessage("Enter new name:");
                    vFileDialogBuilder.setTitle("Rename ".concat(AppUtils.getVehicleFileName(hostActivity)));
                    vFileDialogBuilder.setIcon(2131230922);
                    
                    RenameVehicleListener clickListener = new RenameVehicleListener(renameInput, this, hostActivity);
                    vFileDialogBuilder.setPositiveButton("Rename", clickListener);
                    vFileDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    
                    vFileDialogBuilder.create().show();
                }
            }
        }
        else
        {
            hideSnackbar();
            // Delete needs at least two listed vehicles, so the last one cannot be removed. With
            // one vehicle, only the toast appears.
            if (vehicles.size() > 1)
            {
                AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
                if (hostActivity != null)
                {
                    VehicleFile vehicleFileWrapper = new VehicleFile((Context) hostActivity);
                    // Writing first means the renamed .deleted file holds the latest data.
                    vehicleFileWrapper.write();
                    
                    String vehicleFileName = AppUtils.getVehicleFileName(hostActivity);
                    // Simply rename the file to have a deleted extension.
                    String fileName = AppUtils.getDataDirPath(hostActivity) + vehicleFileName + ".json";
                    File targetFile = new File(fileName);
                    AppUtils.getVehicleFileName(hostActivity);
                    String deletedFileName = AppUtils.getDataDirPath(hostActivity) + vehicleFileName + ".deleted";
                    File deletionFile = new File(deletedFileName);
                    // A failed rename is only logged, and the list, selection and snackbar stay as
                    // they were.
                    if (!targetFile.renameTo(deletionFile))
                        AppUtils.appendLog ("VehiclesFragment.softDelete", "rename failed");
                    else
                    {
                        deletedName = AppUtils.getVehicleFileName(hostActivity);
                        // Clearing the current name makes loadVehicles, through refreshList, pick
                        // the first remaining file as the new current vehicle.
                        AppUtils.setSelectedVehicle(hostActivity, "");
                        refreshList();
                        
                        View currentView = getView();
                        if (currentView != null)
                        {
                            String message = deletedName + " deleted";
                            View snackbarLayout = currentView.findViewById(2131296731);
                            snackbarLayout.setVisibility(View.VISIBLE);
                            View snackbarView = snackbarLayout.findViewById(2131296853);
                            TextView messageView = (TextView) snackbarView;
                            messageView.setText(message);
                            View undoView = currentView.findViewById(2131296865);
                            // The undo control is wired again at each delete and is given this
                            // fragment. The .deleted file stays until hideSnackbar runs.
                            undoView.setOnClickListener(new ClickHandler(10, this));
                        }
                    }
                }
            }
            else AppUtils.showToast(getView(), "At least one vehicle is required.");
            // Delete counts as handled even when it is refused or the rename fails.
            handled = true;
        }
        return handled;
    }

    /// <summary>
    /// Hides the snackbar and removes soft-deleted vehicle files.
    /// </summary>
    @Override
    public final void onPause()
    {
        // Runs before super.onPause, so pending deletions become final whenever the screen is
        // left, and undo is gone on return.
        hideSnackbar();
        super.onPause();
    }

    /// <summary>
    /// Rebuilds the header and refreshes the vehicle list.
    /// </summary>
    @Override
    public final void onResume()
    {
        super.onResume();
        // Both steps need an attached MainActivity and a view; without them nothing is refreshed.
        // refreshList also reapplies the search text and scrolls the list.
        MainActivity hostActivity = (MainActivity) getActivity();
        if (hostActivity == null)
            return;
        View currentView = getView();
        if (currentView == null)
            return;
        LinearLayout parentLayout = (LinearLayout) currentView.findViewById(2131296516);
        parentLayout.removeAllViews();
        AppUtils.addCategoryView(hostActivity, parentLayout, "System");
        refreshList();
    }

    public VehiclesFragment() {}
}
