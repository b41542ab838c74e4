/*
 * Edits a compressor map's eight settings (name, URL, four pixel crop margins, maximum pressure
 * ratio and maximum flow) in generated text fields, above a CropMarginView for the map's URL.
 * onResume rebuilds the whole form each time. It fills the fields from currentStrings when a
 * snapshot exists, otherwise from the map file named by the "name" extra, otherwise only the
 * default URL. onPause and the saved instance state carry that snapshot across rebuilds. saveMap
 * deletes the file under the originally loaded name, then writes the edited values through
 * CompressorMapFile.
 */
package com.zalvalor.pro

import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.ui.AppUtils
import app.ui.CompressorMapFile
import app.ui.CropMarginView
import app.ui.MapInputWatcher
import androidx.appcompat.app.AppCompatActivity as HostActivity
import java.io.File
import java.util.Locale

class CompressorMapEditActivity: HostActivity(), View.OnFocusChangeListener {

    /**
     * Replaced by a new view on every onResume.
     */
    @JvmField var mapView: CropMarginView? = null
    /**
     * Field values as first read from the map file, filled at most once; element 0 is the original
     * name used to delete the old file, and the list stays empty for a new map.
     */
    var origStrings = ArrayList<String>()
    /**
     * Snapshot of the eight field texts in index order; when non-empty it takes priority over the
     * file when the form is rebuilt.
     */
    var currentStrings = ArrayList<String>()
    /**
     * View ids for the fields: 0 name, 1 URL, 2 to 5 margins, 6 pressure ratio, 7 flow. They are
     * regenerated on each rebuild, so id lookups only work after onResume has built the form.
     */
    @JvmField val editTextIds = IntArray(8)
    var labelPadding = 10
    /**
     * URL read from the map file; reapplied to the new picture view on rebuild and kept in the
     * saved instance state.
     */
    var oldUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_map_edit_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Back saves like Done and Up; only Discard leaves without writing.
        onBackPressedDispatcher.addCallback(this) { saveMap(); finish() }
    }

    override fun onResume() {
        super.onResume()
        // Converts 10 dp to pixels here, before addLabel uses it as the label's left padding.
        labelPadding = AppUtils.dpToPx(this, 10)
        val mainLayout  = LinearLayout(this)
        mainLayout.orientation = LinearLayout.VERTICAL
        AppUtils.addSpacer(this, mainLayout)
        var horizontalLayout  = LinearLayout(this)
        addLabel(horizontalLayout, "Name: ")
        addEditText(horizontalLayout, 0)
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "URL: ")
        addEditText(horizontalLayout, 1)
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "Left margin: ")
        addEditText(horizontalLayout, 2)
        addUnitLabel(horizontalLayout, "pixels")
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "Right margin: ")
        addEditText(horizontalLayout, 3)
        addUnitLabel(horizontalLayout, "pixels")
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "Top margin: ")
        addEditText(horizontalLayout, 4)
        addUnitLabel(horizontalLayout, "pixels")
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "Bottom margin: ")
        addEditText(horizontalLayout, 5)
        addUnitLabel(horizontalLayout, "pixels")
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "Maximum pressure ratio: ")
        addEditText(horizontalLayout, 6)
        addUnitLabel(horizontalLayout, ":1")
        mainLayout.addView(horizontalLayout)
        horizontalLayout = LinearLayout(this)
        addLabel(horizontalLayout, "Maximum flow: ")
        addEditText(horizontalLayout, 7)
        addUnitLabel(horizontalLayout, "lb/min")
        mainLayout.addView(horizontalLayout)
        val pictureView = CropMarginView(lifecycleScope, this)
        mapView = pictureView
        val parent = pictureView.parent
        // Detaches the picture view from any existing parent before it is added to the new layout.
        if(parent != null) (parent as ViewGroup).removeView(pictureView)
        val savedUrl = oldUrl
        // Reapplies a URL already read from the file, so the picture shows again after a rebuild
        // that does not reread the file.
        if (savedUrl != null) mapView?.setUrl(savedUrl)
        mainLayout.addView(mapView)
        val scrollView = findViewById<ScrollView>(R.id.input_scroll)
        // Clearing the scroll view drops the previous form, so repeated resumes do not stack
        // copies.
        scrollView?.removeAllViews()
        scrollView?.addView(mainLayout)

        // A snapshot from onPause or from restored state wins, so returning to the screen keeps
        // unsaved edits. Without one, the named file is read. Without a name, only the URL field
        // gets the default.
        if (!currentStrings.isEmpty()) for (i in 0..7) findViewById<EditText>(editTextIds[i])!!.setText(
            currentStrings[i]
        ) else if (intent.getStringExtra("name") != null) {
            val name = intent.getStringExtra("name")
            if (name != null) {
                // Reads the file named by the extra plus ".json", for example "A" gives "A.json".
                val mapFile = CompressorMapFile(this, "$name.json")
                val url = mapFile.url
                oldUrl = url
                mapView?.setUrl(url)
                findViewById<EditText>(editTextIds[0])!!.setText(name)
                findViewById<EditText>(editTextIds[1])!!.setText(oldUrl)
                // Margins are shown as whole numbers; the two ratios below use two decimals in the
                // device locale, e.g. 3.5 shows as "3.50" in an English locale.
                findViewById<EditText>(editTextIds[2])!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d", mapFile.leftMargin
                    )
                )
                findViewById<EditText>(editTextIds[3])!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d", mapFile.rightMargin
                    )
                )
                findViewById<EditText>(editTextIds[4])!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d", mapFile.topMargin
                    )
                )
                findViewById<EditText>(editTextIds[5])!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d", mapFile.bottomMargin
                    )
                )
                findViewById<EditText>(editTextIds[6])!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%.2f", mapFile.pressureRatio
                    )
                )
                findViewById<EditText>(editTextIds[7])!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%.2f", mapFile.flow
                    )
                )
            }
            // Records the loaded values once as the baseline; element 0 later names the file that
            // saveMap deletes.
            if (origStrings.isEmpty()) for (i in 0..7) origStrings.add(findViewById<EditText>(editTextIds[i])!!.text.toString())
        } else findViewById<EditText>(editTextIds[1])!!.setText(R.string.default_compressor_map_url)
    }

        /**
         * Captures the fields before the form is torn down, because the next onResume builds
         * fields with new ids and empty text.
         */
        override fun onPause() {
            super.onPause()
            captureCurrentStrings()
        }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.map_compressor_edit_menu , menu)
        val doneMenuItem= menu.findItem(R.id.map_compressor_edit_done_menu_item)
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        val discardItem= menu.findItem(R.id.map_compressor_edit_discard_menu_item)
        discardItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up and Done save before closing, Discard closes without writing, and returning true marks
     * those items as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home, R.id.map_compressor_edit_done_menu_item -> {
                saveMap()
                finish()
            }
            R.id.map_compressor_edit_discard_menu_item -> {
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
            outState.putStringArrayList("CurrentStrings", currentStrings)
            outState.putStringArrayList("OrigStrings",origStrings)
            outState.putString(
                "OldUrl",
                oldUrl
            )
            super.onSaveInstanceState(outState)
        }
        override fun onRestoreInstanceState(savedInstanceState: Bundle) {
            super.onRestoreInstanceState(savedInstanceState)
            // Both lists are always written by onSaveInstanceState, so the non-null assertions
            // hold for bundles it produced; this runs before onResume, which then fills the fields
            // from the restored snapshot.
            currentStrings = savedInstanceState.getStringArrayList("CurrentStrings")!!
            origStrings = savedInstanceState.getStringArrayList("OrigStrings")!!
            oldUrl = savedInstanceState.getString("OldUrl")
        }

    /**
     * Moves the cursor to the end of the text when a field gains focus.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (view is EditText) {
                if (hasFocus) {
                    (view as EditText).setSelection((view as EditText).length())
                }
            }
        }

        /**
         * Creates field index, stores its fresh id in editTextIds, and adds it to parent. Indexes
         * 2 to 7 accept signed decimal numbers, while the name and URL take free text. The URL
         * field fills the row width with an 8 dp right margin. Name and URL get a 200 dp minimum
         * width and the rest 100 dp.
         */
        fun addEditText(parent: LinearLayout, index: Int) {
            val editText = EditText(this)
            editTextIds[index] = View.generateViewId()
            if (index > 1) { editText.inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED }
            editText.isSingleLine = true
            editText.setOnFocusChangeListener(this)
            editText.id = editTextIds[index]
            editText.setPadding(10,5,10,5)
            editText.minWidth = AppUtils.dpToPx(this, if(index < 2) 200 else 100)
            editText.setBackgroundResource(R.drawable.border)
            val watcher = MapInputWatcher(this, editText)
            editText.addTextChangedListener(watcher)
            val layoutParams = LinearLayout.LayoutParams( if(index == 1) ViewGroup.LayoutParams.MATCH_PARENT else
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = AppUtils.dpToPx(this, 8)
            if(index == 1) layoutParams.rightMargin = AppUtils.dpToPx(this, 8)
            parent.addView(editText, layoutParams)
        }

    fun addLabel(parent: LinearLayout, labelText: String?) {
        val label = TextView(this)
        label.text = labelText
        // Uses the dp-scaled labelPadding on the left, unlike the fixed 10 pixel padding of unit
        // labels.
        label.setPadding(labelPadding,5,0,5)
        parent.addView(label)
    }
    fun addUnitLabel(parent: LinearLayout, labelText: String?) {
        val label = TextView(this)
        label.text = labelText
        label.setPadding(10,10,10,10)
        parent.addView(label)
    }
    /**
     * Reads all eight fields by their current ids, so it needs the form built by onResume.
     */
    fun captureCurrentStrings() {
        currentStrings.clear()
        for (i in 0..7)currentStrings.add(findViewById<EditText>(editTextIds[i])!!.text.toString())
    }

    fun saveMap() {
            // Remove the file stored under the original name before the edited map is written
            if(!origStrings.isEmpty()) {
                val fd = File(AppUtils.getMapsDirPath(this) + origStrings[0] + ".json")
                // A failed deletion is only logged; the save still goes on.
                if(fd.exists() && !fd.delete()) AppUtils.appendLog(
                    "CompressorMapEditActivity.deleteOriginalFile", "deletion failed"
                )
            }
            captureCurrentStrings()
            // Builds one comma-separated record in Locale.US, so numbers use a '.' decimal point.
            // Margins are parsed as doubles and truncated, e.g. "12.7" becomes 12. The ratios are
            // written with six decimals, e.g. 3.5 becomes "3.500000".
            val mapString =
                String.format(
                    Locale.US,
                    "%s,%s,%d,%d,%d,%d,%f,%f",
                    currentStrings[0],
                    currentStrings[1],
                    AppUtils.parseDoubleSafe(currentStrings[2]).toInt(),
                    AppUtils.parseDoubleSafe(currentStrings[3]).toInt(),
                    AppUtils.parseDoubleSafe(currentStrings[4]).toInt(),
                    AppUtils.parseDoubleSafe(currentStrings[5]).toInt(),
                    AppUtils.parseDoubleSafe(currentStrings[6]),
                    AppUtils.parseDoubleSafe(currentStrings[7])
                )
            // CompressorMapFile is built from the record string and written using this activity as
            // context.
            val mapFile = CompressorMapFile(mapString)
            mapFile.write(this)
        }


    companion object {
        const val INITIAL_INDEX = 0
    }

}
