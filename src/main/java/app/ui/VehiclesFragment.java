package app.ui;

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
import util.Formatter;
import app.vehicle.VehicleFile;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Manages vehicle files stored as "<name>.json" in the data directory, with exactly one current
 * vehicle. Deleting only renames the file to ".deleted" until hideSnackbar() purges it.
 */
public final class VehiclesFragment extends Fragment {
    public VehicleAdapter adapter;
    /**
     * Name of the last soft-deleted vehicle, shown in the snackbar. It stays empty until a
     * deletion succeeds.
     */
    public String deletedName = "";
    /**
     * Index into vehicles of the current vehicle, set by loadVehicles(). It keeps its old value
     * when no name matches.
     */
    public int selectedIndex;
    public final ArrayList vehicles = new ArrayList();

    /**
     * copy only changes the title and button label. Both paths use the same listener and pass the
     * flag on.
     */
    public final void showNameDialog(boolean copy)
    {
        d.i_2 hostActivity = g();
        if (hostActivity == null) return;
        // Any pending soft-deleted file becomes permanent before a new name is asked for.
        hideSnackbar();
        
        EditText nameInput = new EditText(hostActivity);
        nameInput.setInputType(16);
        nameInput.requestFocus();
        
        u1.b vFileDialogBuilder = new u1.b(hostActivity);
        d.e dialogProperties = (d.e) vFileDialogBuilder.h;
        dialogProperties.p = nameInput;
        dialogProperties.g = "Enter name for new vehicle file:";
        dialogProperties.e = copy ? "Copy vehicle file" : "New vehicle file";
        dialogProperties.c = 2131230917;
        
        String actionButton = copy ? "Copy" : "Create";
        InputDialogClickListener clickListener = new InputDialogClickListener(nameInput, this, hostActivity, copy, 5);
        vFileDialogBuilder.i(actionButton, clickListener);
        vFileDialogBuilder.f();
        
        vFileDialogBuilder.b().show();
    }

    /**
     * Besides hiding the snackbar, this permanently deletes every ".deleted" file, which ends the
     * chance to undo. It stops early, leaving files in place, if there is no host or view.
     */
    public final void hideSnackbar()
    {
        d.i_2 hostActivity = g();
        if (hostActivity == null) return;
        View currentView = L;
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
                String filePath = Formatter.concat(AppUtils.getDataDirPath(hostActivity), fileName);
                File deletedFile = new File(filePath);
                // A failed delete is only logged. The file stays and is tried again on the next
                // call.
                if (deletedFile.exists() && !deletedFile.delete())
                    AppUtils.appendLog("VehiclesFragment.hideSnackbar", "hard deletion failed");
            }
        }
    }

    /**
     * Strips disallowed characters from nameBuilder in place, so the caller sees the cleaned text.
     * Returns false on an empty result or an existing file.
     */
    public final boolean validateName(StringBuilder nameBuilder)
    {
        d.i_2 hostActivity = g();
        if (hostActivity == null) return false;
        
        // Walks backwards so deleteCharAt never shifts characters that haven't been checked yet.
        for (int i = nameBuilder.length() - 1; -1 < i; i--)
        {
            char currentChar = nameBuilder.charAt(i);
            // '{', '[' and ':' come just after 'z', 'Z' and '9', so the ranges are a–z, A–Z and
            // 0–9 inclusive, plus '-', '_' and space. For example, "My car #2!" becomes "My car
            // 2".
            boolean isValidChar = ('a' <= currentChar && currentChar < '{') || 
                                  ('A' <= currentChar && currentChar < '[') || 
                                  ('0' <= currentChar && currentChar < ':') || 
                                  (currentChar == '-' || currentChar == '_' || currentChar == ' ');
            if (!isValidChar) nameBuilder.deleteCharAt(i);
        }
        
        String rawName = nameBuilder.toString();
        String trimmedName = j2.j_2.p0(rawName).toString();
        if (trimmedName.length() == 0)
        {
            AppUtils.showToast(L, "Invalid name.");
            return false;
        }
        
        String dataDir = AppUtils.getDataDirPath(hostActivity);
        String filePath = Formatter.concat3(dataDir, trimmedName, ".json");
        File vehicleFile = new File(filePath);
        // Only an existing ".json" file blocks a name. A same-named ".deleted" file does not.
        if (vehicleFile.isFile())
        {
            String message = trimmedName.concat(" already exists.");
            AppUtils.showToast(L, message);
            return false;
        }
        
        return true;
    }

    /// <summary>Loads the list of vehicle names from the JSON files in the data directory.</summary>
    public final void loadVehicles()
    {
        d.i_2 hostActivity = g();
        if (hostActivity == null) return;
        // Cleared before listing, so a directory that can't be listed shows an empty list.
        vehicles.clear();
        String dataDir = AppUtils.getDataDirPath(hostActivity);
        File dataDirFile = new File(dataDir);
        String[] fileNames = dataDirFile.list();
        if (fileNames == null) return;
        
        // Sorted, so with no current vehicle the alphabetically first file becomes the default.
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
                
                // An empty current name makes the first ".json" entry current and reads its data.
                // After that the name is no longer empty, so this runs at most once per load.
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
                // Counts only ".json" entries, matching positions in vehicles rather than in
                // fileNames.
                if (isSelected) selectedIndex = vehicles.size();
                
                String itemName = fileNames[i];
                vehicles.add(new VehicleItem(itemName, isSelected));
            }
        }
    }

    /**
     * Reloads, re-applies any search text already typed, then scrolls once the list has the new
     * data.
     */
    public final void refreshList()
    {
        loadVehicles();
        View currentView = L;
        CharSequence searchText = null;
        EditText searchBox = (currentView != null) ? (EditText) currentView.findViewById(2131296430) : null;
        if (searchBox != null) searchText = searchBox.getText();
        CharSequence filterText = (searchText != null) ? searchText : "";
        
        if (filterText.length() > 0)
        {
            VehicleAdapter vehicleAdapter = adapter;
            SuggestionsFilter suggestionsFilter = new SuggestionsFilter(vehicleAdapter, 7);
            suggestionsFilter.filter(filterText);
        }
        
        VehicleAdapter vehicleAdapter = adapter;
        vehicleAdapter.notifyDataSetChanged();
        
        ListView listView = null;
        View secondView = L;
        if (secondView != null) 
            listView = (ListView) secondView.findViewById(2131296522);

        // post() runs the scroll later on the UI thread, after this update.
        if (listView != null)
            listView.post (new ScrollRunnable(listView, 7, this));
    }

    /**
     * position indexes the adapter's filtered items, not vehicles, so it matches the visible row
     * while a search is active.
     */
    public final void selectVehicle(int position)
    {
        int vehiclesSize = vehicles.size();
        d.i_2 hostActivity = g();
        if (hostActivity == null) return;
        
        // The current vehicle is saved before switching so its edits aren't lost. This is skipped
        // when VehicleData is not initialized.
        if (VehicleData.initialized)
        {
            VehicleFile vehicleFileHandler = new VehicleFile((Context) hostActivity);
            vehicleFileHandler.write();
        }

        VehicleAdapter vehicleAdapter = adapter;
        VehicleItem vehicleItem = (VehicleItem) vehicleAdapter.filteredItems.get(position);
        String vehicleName = vehicleItem.name;
        AppUtils.setSelectedVehicle(hostActivity, vehicleName);

        /*
         * A vehicle item was selected, so read in its file.
         */
        VehicleFile vehicleFileHandler = new VehicleFile((Context) hostActivity);
        vehicleFileHandler.read(LifecycleOwnerKt.getLifecycleScope(hostActivity));
        
        // Flags are set by name, so they stay right whatever filter is active.
        for (VehicleItem vehicle : (ArrayList<VehicleItem>) vehicles)
            vehicle.selected = vehicle.name.equals(vehicleName);
        
        VehicleAdapter listAdapter = adapter;
        listAdapter.notifyDataSetChanged();
    }

    /// <summary>Initializes the fragment.</summary>
    @Override
    public final void r(Bundle savedInstanceState)
    {
        super.r(savedInstanceState);
        K();
    }

    /// <summary>Creates and initializes the view for a fragment, including UI components and listeners.</summary>
    @Override
    public final View s(LayoutInflater inflater, ViewGroup container)
    {
        d.i_2 hostActivity = g();
        View rootView = inflater.inflate(2131492983, container, false);
        EditText searchBox = (EditText) rootView.findViewById(2131296430);
        SearchTextWatcher searchPattern = new SearchTextWatcher(7, this);
        searchBox.addTextChangedListener(searchPattern);
        ListView listView = (ListView) rootView.findViewById(2131296522);
        if (hostActivity != null)
        {
            // Loaded before the adapter is built so it starts with the full list.
            loadVehicles();
            VehicleAdapter vehicleAdapter = new VehicleAdapter(hostActivity, vehicles, 4);
            adapter = vehicleAdapter;
            listView.setAdapter(vehicleAdapter);
            listView.setOnItemClickListener(new ItemClickListener (22, this));
            listView.setOnItemLongClickListener(new LongClickListener(this));
            // Single choice, since only one vehicle is current at a time.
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
    public final boolean w(MenuItem item)
    {
        boolean handled = false;
        int itemId = item.getItemId();
        if (itemId == 2131296330)
        {
            // handled is still false here, so this opens the new-file dialog.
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
            // Reached for every item except the one handled by the final else, which soft-deletes.
            if (itemId != 2131296333)
            {
                if (itemId != 2131296331)
                {
                    if (itemId != 2131296334)
                    {
                        // Any other item returns false.
                        if (itemId != 2131296323)
                            return handled;
                        MainActivity mainActivity = (MainActivity) g();
                        if (mainActivity != null)
                            mainActivity.openHelp("Vehicles.html");
                    }
                    else
                    {
                        Context context = g();
                        if (context != null)
                        {
                            Intent intent = new Intent(context, ReportActivity.class);
                            Context context1 = i();
                            // The report is empty when no context is attached.
                            Intent reportIntent = intent.putExtra("html", (context1 == null ? "" : AppUtils.buildVehiclesReport(context1))).putExtra("title", "Vehicles report");
                            context.startActivity(reportIntent);
                        }
                    }
                }
                else
                {
                    d.i_2 hostActivity = g();
                    if (hostActivity != null)
                    {
                        Context context1 = i();
                        AppUtils.printHtml (hostActivity, (context1 == null ? "" : AppUtils.buildVehiclesReport(context1)));
                    }
                }
            }
            else
            {
                d.i_2 hostActivity = g();
                if (hostActivity != null)
                {
                    // Renaming also makes a pending soft deletion permanent.
                    hideSnackbar();
                    
                    EditText renameInput = new EditText (hostActivity);
                    renameInput.setInputType(16);
                    renameInput.setText(AppUtils.getVehicleFileName(hostActivity));
                    renameInput.requestFocus();
                    
                    u1.b vFileDialogBuilder = new u1.b (hostActivity);
                    d.e dialogProperties = (d.e) vFileDialogBuilder.h;
                    dialogProperties.p = renameInput;
                    dialogProperties.g = "Enter new name:";
                    dialogProperties.e = "Rename ".concat(AppUtils.getVehicleFileName(hostActivity));
                    dialogProperties.c = 2131230922;
                    
                    RenameListener clickListener = new RenameListener(renameInput, this, hostActivity);
                    vFileDialogBuilder.i ("Rename", clickListener);
                    vFileDialogBuilder.f();
                    
                    vFileDialogBuilder.b().show();
                }
            }
        }
        else
        {
            // Any earlier soft-deleted file is purged first, so at most one deletion can be
            // undone.
            hideSnackbar();
            // The last remaining vehicle can't be deleted.
            if (vehicles.size() > 1)
            {
                d.i_2 hostActivity = g();
                if (hostActivity != null)
                {
                    VehicleFile vehicleFileWrapper = new VehicleFile((Context) hostActivity);
                    // Saves the current vehicle first so the renamed file holds its latest data.
                    vehicleFileWrapper.write();
                    
                    String vehicleFileName = AppUtils.getVehicleFileName(hostActivity);
                    // Simply rename the file to have a deleted extension.
                    String fileName = Formatter.concat3(AppUtils.getDataDirPath(hostActivity), vehicleFileName, ".json");
                    File targetFile = new File(fileName);
                    AppUtils.getVehicleFileName(hostActivity);
                    String deletedFileName = Formatter.concat3(AppUtils.getDataDirPath(hostActivity), vehicleFileName, ".deleted");
                    File deletionFile = new File(deletedFileName);
                    // On failure it only logs, and the selection and list stay unchanged.
                    if (!targetFile.renameTo(deletionFile))
                        AppUtils.appendLog ("VehiclesFragment.softDelete", "rename failed");
                    else
                    {
                        // Read before the selection is cleared on the next line.
                        deletedName = AppUtils.getVehicleFileName(hostActivity);
                        // An empty selection makes loadVehicles(), run by refreshList(), pick and
                        // read the first remaining file.
                        AppUtils.setSelectedVehicle(hostActivity, "");
                        refreshList();
                        
                        View currentView = L;
                        if (currentView != null)
                        {
                            String message = Formatter.concat (deletedName, " deleted");
                            View snackbarView = Formatter.showChildAndFind (currentView, 2131296731, 0, 2131296853);
                            TextView messageView = (TextView) snackbarView;
                            messageView.setText(message);
                            View undoView = currentView.findViewById(2131296865);
                            undoView.setOnClickListener(new ClickHandler(10, this));
                        }
                    }
                }
            }
            else AppUtils.showToast(L, "At least one vehicle is required.");
            handled = true;
        }
        return handled;
    }

    /// <summary>
    /// Hides the snackbar and removes soft-deleted vehicle files.
    /// </summary>
    @Override
    public final void x()
    {
        // Pending soft deletions become permanent here.
        hideSnackbar();
        J = true;
    }

    /// <summary>
    /// Rebuilds the header and refreshes the vehicle list.
    /// </summary>
    @Override
    public final void y()
    {
        J = true;
        MainActivity hostActivity = (MainActivity) g();
        if (hostActivity == null)
            return;
        View currentView = L;
        if (currentView == null)
            return;
        LinearLayout parentLayout = (LinearLayout) currentView.findViewById(2131296516);
        parentLayout.removeAllViews();
        // This screen's header uses the "System" category.
        AppUtils.addCategoryView(hostActivity, parentLayout, "System");
        refreshList();
    }

    public VehiclesFragment() {}
}
