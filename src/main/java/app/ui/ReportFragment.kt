/*
 * Builds HTML reports and shows them in a WebView, and lets the user open, print or get help on
 * them from the options menu. A spinner picks the report type. Each selection, and each resume,
 * calls loadReport, which builds the HTML for that index, stores it in lastHtml and loads it into
 * the WebView. The menu handlers read lastHtml instead of rebuilding, so they act on the report
 * that was loaded last. The vehicle details report takes its rows from many app-wide shared tables
 * and calculator inputs, while the system and log reports read device properties and a log file.
 */
package app.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.maintenance.MaintenanceData
import app.shape.LoanCalculator
import app.text.Interpolator
import com.zalvalor.pro.MainActivity
import com.zalvalor.pro.R
import com.zalvalor.pro.ReportActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt

class ReportFragment : Fragment() {
    /**
     * HTML of the report most recently built by loadReport. It starts empty and stays unchanged
     * when loadReport returns early, so the report and print actions may receive an empty string
     * or an older report.
     */
    var lastHtml: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for menu callbacks so that onOptionsItemSelected receives the help, report and
        // print items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_report, container, false)
        val spinner = view.findViewById<Spinner>(R.id.reportSpinner)!!
        // Spinner positions map one-to-one to the indices handled by loadReport's when, so the
        // order of entries in reportTypes decides which report each entry shows.
        val types = resources.getStringArray(R.array.reportTypes)
        spinner.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_dropdown_item, types)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Every selection change rebuilds the report, passing the spinner position straight
            // through as the report type.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = loadReport(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Returns when the fragment is not attached to a MainActivity, since the AppUtils calls
        // below are given that activity.
        val activity = (this.activity as MainActivity?) ?: return
        // The header views go into vehicleLayout; if the view has not been created there is
        // nothing to fill, and the method returns.
        val container = view?.findViewById<LinearLayout?>(R.id.vehicleLayout) ?: return
        // Clears the earlier children first, so each onStart rebuilds the category and header
        // instead of stacking another copy below the old ones.
        container.removeAllViews()
        AppUtils.addCategoryView(activity, container, "System")
        AppUtils.addVehicleHeader(activity, container)
        view?.findViewById<Spinner?>(R.id.reportSpinner)?.setSelection(0)
    }

    override fun onResume() {
        super.onResume()
        // Resets to the first entry on every resume, so a report chosen before leaving is not
        // kept.
        view?.findViewById<Spinner?>(R.id.reportSpinner)?.setSelection(0)
        val index = 0
        // Index 0 falls into loadReport's else branch, so the WebView loads an empty document and
        // lastHtml becomes an empty string until another entry is chosen.
        loadReport(index)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true even when the activity or view is gone, so the event is
        // consumed with no action; any other id returns false so other handlers can take it.
        return when (item.itemId) {
            R.id.menu_help -> {
                val activity = (this.activity as MainActivity?) ?: return true
                activity.openHelp("Reports.html")
                true
            }
            R.id.menu_report -> {
                val activity = this.activity ?: return true
                // Returns true without opening anything when the view is gone, because the title
                // is read from the spinner.
                val spinner = view?.findViewById<Spinner?>(R.id.reportSpinner) ?: return true
                // The title is the spinner's current label with " report" appended; an entry
                // labelled "System" gives "System report".
                val title = spinner.selectedItem.toString() + " report"
                // The HTML travels as an intent extra, so the new activity shows lastHtml exactly
                // as it was at the moment of the tap.
                val intent = Intent(activity, ReportActivity::class.java)
                    .putExtra("html", lastHtml)
                    .putExtra("title", title)
                activity.startActivity(intent)
                true
            }
            R.id.menu_print -> {
                val activity = this.activity ?: return true
                // Prints lastHtml as it stands, which is the empty string if no report has been
                // loaded yet.
                AppUtils.printHtml(activity, lastHtml)
                true
            }
            else -> false
        }
    }

    /**
     * Builds the HTML for a report type and displays it. Type 1 is a device summary, 2 is
     * delegated to AppUtils.buildVehiclesReport, 3 is the vehicle details report built here, and 4
     * renders the log file. Any other value, including 0, gives an empty string. Returns without
     * touching lastHtml when the fragment has no context or no view.
     */
    fun loadReport(type: Int) {
        val context = context ?: return
        val webView = view?.findViewById<WebView?>(R.id.webView) ?: return
        // Runs before the page is loaded, so the WebView's dark setting is in place for the
        // content that follows.
        AppUtils.applyForceDark(webView)
        // The value of the when becomes lastHtml, and the WebView is loaded from that same field
        // at the end. The page on screen and the one the menu actions use are therefore identical.
        lastHtml = when (type) {
            1 -> {
                val resources = context.resources
                val metrics = resources.displayMetrics
                val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // getMemoryInfo fills the passed MemoryInfo in place, so its fields are read only
                // after that call.
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // Bytes are divided by 1048576 (1024 × 1024) and truncated by integer division;
                // for example, 3221225472 bytes gives 3072 MB.
                val totalMemoryMb = memoryInfo.totalMem / 1048576
                val availableMemoryMb = memoryInfo.availMem / 1048576
                val builder = StringBuilder("<html><body><b>System report</b><hr>")
                    .append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
                    .append("Device manufacturer: ").append(Build.MANUFACTURER).append("<br>")
                    .append("Device model: ").append(Build.MODEL).append("<br>")
                    .append("Device ID: ").append(Build.ID).append("<br>")
                    .append("Device version SDK: ").append(Build.VERSION.SDK_INT).append("<br>")
                    .append("Device version release: ").append(Build.VERSION.RELEASE).append("<br>")
                    .append("Total memory: ").append(totalMemoryMb).append(" MB<br>")
                    .append("Available memory: ").append(availableMemoryMb).append(" MB<br>")
                    .append("Battery level: ").append(batteryManager.getIntProperty(4)).append("%<br>")
                    .append("Screen height: ").append(metrics.heightPixels).append(" pixels<br>")
                    .append("Screen width: ").append(metrics.widthPixels).append(" pixels<br>")
                    .append("Screen scaling: ").append(metrics.density).append(":1<br>")
                    .append("Screen density: ").append(metrics.densityDpi).append(" dpi<br>")
                    .append("Screen X: ").append(metrics.xdpi).append(" dpi<br>")
                    .append("Screen Y: ").append(metrics.ydpi).append(" dpi<br>")
                    .append("App version: 72.0<br>")
                    .append("App build date: ").append(DateFormat.getDateInstance(DateFormat.LONG).format(Date(1740828104582L))).toString()
                // The chain above ends in toString(), so builder is already a String here, and +
                // just appends the closing tags.
                builder + "</body></html>"
            }
            2 -> {
                // The whole document comes from AppUtils; this fragment adds nothing to it.
                AppUtils.buildVehiclesReport(context)
            }
            3 -> {
                // Row-opening tag that carries the theme colour as its background. It is used for
                // each table header and for alternate data rows to give a striped look.
                val highlight = FormulaUtil.concat3("<tr bgcolor=\"", AppUtils.getThemeColorHex(context), "\">")
                // The vehicle name comes from the current vehicle file name. The key-value rows
                // that follow alternate between highlighted and plain tags, which are written out
                // by hand.
                val builder = StringBuilder("<html><body><b>Vehicle details report</b><hr>")
                    .append("<p>")
                    .append("Vehicle name: ")
                    .append(AppUtils.getVehicleFileName(context))
                    .append("</p>")
                    .append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
                    .append(highlight).append("<td>")
                    .append("Make").append("</td><td>")
                    .append(AppUtils.inputI).append("</td></tr>")
                    .append("<tr><td>Model")
                    .append("</td><td>")
                    .append(AppUtils.inputJ).append("</td></tr>")
                    .append(highlight).append("<td>")
                    .append("Style").append("</td><td>")
                    .append(AppUtils.inputK).append("</td></tr>")
                    .append("<tr><td>Body style")
                    .append("</td><td>")
                    .append(AppUtils.engine).append("</td></tr>")
                    .append(highlight).append("<td>")
                    .append("Model year").append("</td><td>")
                    .append(AppUtils.description).append("</td></tr>")
                    .append("<tr><td>Mfg. date")
                    .append("</td><td>")
                    .append(AppUtils.inputN).append("</td></tr>")
                    .append(highlight)
                    .append("<td>")
                    .append("Exterior color")
                    .append("</td><td>")
                    .append(AppUtils.inputO).append("</td></tr>")
                    .append("<tr><td>Interior color")
                    .append("</td><td>")
                    .append(AppUtils.inputP).append("</td></tr>")
                    .append(highlight)
                    .append("<td>")
                    .append("Vehicle ID")
                    .append("</td><td>")
                    .append(AppUtils.inputQ).append("</td></tr>")
                    .append("<tr><td>Engine ID")
                    .append("</td><td>")
                    .append(AppUtils.inputR).append("</td></tr>")
                    .append(highlight)
                    .append("<td>")
                    .append("Configuration")
                    .append("</td><td>")
                    .append(AppUtils.inputS).append("</td></tr>")
                    .append("<tr><td>Setup")
                    .append("</td><td>")
                    .append(AppUtils.inputT).append("</td></tr>")
                    .append(highlight).append("<td>")
                    .append("Note").append("</td><td>")
                    .append(AppUtils.inputU).append("</td></tr>")
                    .append("</table>")
                    .append("<p>").append("Boost curve")
                    .append("</p>")
                    .append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
                    .append(highlight).append("<td>")
                    .append("RPM").append("</td><td>")
                    .append("PSI").append("</td><td>")
                    .append("Bar").append("</td></tr>")
                var rowTag: String
                // StringBuilder.append returns the same instance, so builder2 through builder27
                // all name one buffer; the reassignments copy nothing.
                var builder2 = builder
                // One boost row per weightTable item; the RPM, PSI and Bar values are printed as
                // the getters return them, with no conversion.
                for (i in 0 until SharedState.weightTable.items.size) {
                    // Index 0 gets a plain row and odd indices get the highlight, so below the
                    // highlighted header the rows go plain, coloured, plain, and so on.
                    rowTag = if (i % 2 == 1) highlight else "<tr>"
                    builder2 = builder2.append(
                        rowTag + "<td>" +
                            SharedState.weightTable.getRpm(i) + "</td><td>" +
                            SharedState.weightTable.getPsi(i) + "</td><td>" +
                            SharedState.weightTable.getBar(i) + "</td></tr>"
                    )
                }
                val builder3 = builder2.append("</table>").append("<p>").append("Compression test").append("</p>").append(
                    "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">"
                ).append(highlight).append("<td>").append("Cylinder").append("</td><td>").append(
                    "PSI"
                ).append("</td><td>").append("Bar").append("</td></tr>")
                var builder4 = builder3
                // The row count is read by casting primary to ArrayList, and the cylinder and
                // pressure values come from the same object by index.
                for (i in 0 until (SharedState.gearRatios.primary as ArrayList<*>).size) {
                    val rowTag2 = if (i % 2 == 1) highlight else "<tr>"
                    val psi = SharedState.gearRatios.getPressure(i)
                    // Bar is derived from the pressure at 0.0689476 bar per psi; for example, 150
                    // psi gives about 10.34 before formatNumber is applied.
                    builder4 = builder4.append(
                        rowTag2 + "<td>" +
                            SharedState.gearRatios.getCylinder(i) + "</td><td>" + AppUtils.formatNumber(psi, 0, false) + "</td><td>" + AppUtils.formatNumber(psi * 0.0689476, 1, false) + "</td></tr>"
                    )
                }
                // Section: EV motors
                val builder5 = builder4.append("</table>").append("<p>").append("EV motors").append("</p>").append(
                    "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">"
                ).append(highlight).append("<td>").append("Drive wheels").append("</td><td>").append("HP").append("</td><td>").append(
                    "kW"
                ).append("</td><td>").append("RPM").append("</td><td>").append("Ratio").append("</tr>")

                // The drive-wheels label is looked up with the integer from getDriveWheels, so
                // that value must be a valid index into driveWheels.
                val stringArray = context.resources.getStringArray(R.array.driveWheels)
                var builder6 = builder5
                for (i in 0 until (SharedState.motorOne.items as List<*>).size) {
                    val rowTag3 = if (i % 2 == 1) highlight else "<tr>"
                    // Power is treated as kW: it is shown as is in the kW column and divided by
                    // 0.7456999 for HP, so 100 gives about 134.1.
                    val power = SharedState.motorOne.getPower(i)
                    builder6 = builder6.append(
                        rowTag3 + "<td>" +
                            stringArray[SharedState.motorOne.getDriveWheels(i)] + "</td><td>" +
                            AppUtils.formatNumber(power / 0.7456999, 0, false) + "</td><td>" +
                            AppUtils.formatNumber(power, 0, false) + "</td><td>" +
                            SharedState.motorOne.getMaxRpm(i) + "</td><td>" +
                            SharedState.motorOne.getGearRatio(i) + "</td></tr>"
                    )
                }

                // Section: EV torque curve
                val builder7 = builder6.append("</table>").append("<p>").append("EV torque curve").append("</p>").append(
                    "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">"
                ).append(highlight).append("<td>").append("MPH").append("</td><td>").append("Km/h").append("</td><td>").append(
                    "Lbs-ft"
                ).append("</td><td>").append("Kg-m").append("</td></tr>")
                var builder8 = builder7
                for (i in 0 until (SharedState.motorTwo.items as List<*>).size) {
                    val rowTag4 = if (i % 2 == 1) highlight else "<tr>"
                    // The value read through getRpm fills the MPH column. km/h is mph × 1.609344
                    // rounded, so 60 gives 96.56, which rounds to 97.
                    val mph = SharedState.motorTwo.getRpm(i)
                    val kmh = (mph * 1.609344).roundToInt()
                    // Torque is shown unchanged as lbs-ft and multiplied by 0.138255 for kg-m, so
                    // 300 gives about 41.48.
                    val torque = SharedState.motorTwo.getTorque(i)
                    builder8 = builder8.append(
                        rowTag4 + "<td>" +
                            mph + "</td><td>" +
                            kmh + "</td><td>" +
                            torque + "</td><td>" +
                            AppUtils.formatNumber(torque * 0.138255, 1, false) + "</td></tr>"
                    )
                }

                // Section: Electricity consumption
                val builder9 = builder8.append("</table>").append("<p>").append("Electricity consumption").append(
                    "</p>"
                ).append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(
                    highlight
                ).append("<td>").append("Date").append("</td><td>").append("kWh").append("</td><td>").append("Cost").append(
                    "</td><td>"
                ).append("Miles").append("</td><td>").append("Km").append("</td></tr>")
                var builder10 = builder9
                for (i in 0 until SharedState.dataTable.items.size) {
                    val rowTag5 = if (i % 2 == 1) highlight else "<tr>"
                    // Date and the kWh value (from getGallons) appear as returned. Miles go
                    // through formatNumber and are converted at 1.609344 km per mile, so 100 miles
                    // gives 160.93 km.
                    val date = SharedState.dataTable.getDate(i)
                    val cost = SharedState.dataTable.getCost(i)
                    // Cost goes through formatCurrency, so its presentation follows that helper.
                    builder10 = builder10.append(
                        rowTag5 + "<td>" +
                            date + "</td><td>" +
                            SharedState.dataTable.getGallons(i) + "</td><td>" + AppUtils.formatCurrency(cost) + "</td><td>" +
                            AppUtils.formatNumber(SharedState.dataTable.getMiles(i), 1, false) + "</td><td>" +
                            AppUtils.formatNumber(SharedState.dataTable.getMiles(i) * 1.609344, 1, false) + "</td></tr>"
                    )
                }

                // Section: Fuel consumption
                val builder11 = builder10.append("</table>").append("<p>").append("Fuel consumption").append(
                    "</p>"
                ).append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(highlight).append("<td>").append("Date").append("</td><td>").append(
                    "Gallons"
                ).append("</td><td>").append("Liters").append("</td><td>").append("Cost").append(
                    "</td><td>"
                ).append("Miles").append("</td><td>").append("Km").append("</td></tr>")
                var builder12 = builder11
                for (i in 0 until (SharedState.tractionMotor.items as List<*>).size) {
                    val rowTag6 = if (i % 2 == 1) highlight else "<tr>"
                    val date = SharedState.tractionMotor.getFormattedDate(i)
                    val cost2 = SharedState.tractionMotor.getCost(i)
                    // Volume is in US gallons and is converted at 3.7854118 liters per gallon, so
                    // 10 gives about 37.85.
                    val volume = SharedState.tractionMotor.getVolume(i)
                    builder12 = builder12.append(
                        rowTag6 + "<td>" +
                            date + "</td><td>" +
                            volume + "</td><td>" + AppUtils.formatNumber(volume * 3.7854118, 1, false) + "</td><td>" +
                            AppUtils.formatCurrency(cost2) + "</td><td>" +
                            AppUtils.formatNumber(SharedState.tractionMotor.getOdometer(i), 1, false) + "</td><td>" +
                            AppUtils.formatNumber(SharedState.tractionMotor.getOdometer(i) * 1.609344, 1, false) + "</td></tr>"
                    )
                }

                // Section: Four-link holes
                val builder13 = builder12.append("</table>").append("<p>").append("Four-link holes").append(
                    "</p>"
                ).append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
                // Location names are picked by the index from getMotorType, which must therefore
                // be 0 to 3.
                val stringArray2 = arrayOf(
                    "Upper rear",
                    "Upper front",
                    "Lower rear",
                    "Lower front"
                )
                // The header uses the highlight once; the rows below fill the X and Y columns from
                // getAmount and getPrice.
                var builder14 = builder13.append(highlight).append("<td>").append("Location").append(
                    "</td><td>"
                ).append("X").append("</td><td>").append("Y").append("</td></tr>")
                for (i in 0 until (SharedState.auxMotor.items as List<*>).size) {
                    val rowTag7 = if (i % 2 == 1) highlight else "<tr>"
                    builder14 = builder14.append(
                        rowTag7 + "<td>" +
                            stringArray2[SharedState.auxMotor.getMotorType(i)] + "</td><td>" +
                            SharedState.auxMotor.getAmount(i) + "</td><td>" +
                            SharedState.auxMotor.getPrice(i) + "</td></tr>"
                    )
                }

                // Section: Maintenance history
                val builder15 = builder14.append("</table>").append("<p>").append("Maintenance history")
                    .append("</p>").append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(highlight).append("<td>").append("Date").append(
                    "</td><td>"
                ).append("Category").append("</td><td>").append("Description").append("</td><td>").append(
                    "Miles"
                ).append("</td><td>").append("Km").append("</td></tr>")
                var builder16 = builder15
                // The row count comes from HistoryStore.entries, while every value is read from
                // MaintenanceData by the same index, so both must hold the same number of entries.
                for (i in 0 until HistoryStore.entries.size) {
                    val rowTag8 = if (i % 2 == 1) highlight else "<tr>"
                    val category = MaintenanceData.getHistoryCategory(i)
                    val description = MaintenanceData.getHistoryDescription(i)
                    // The stored date is an int turned into a Date by AppUtils.intToDate and
                    // formatted in the default locale's default style. The odometer is shown in
                    // miles and in km at 1.609344.
                    builder16 = builder16.append(
                        rowTag8 + "<td>" +
                            DateFormat.getDateInstance()
                                .format(AppUtils.intToDate(MaintenanceData.getHistoryDate(i))) + "</td><td>" +
                            category + "</td><td>" +
                            description + "</td><td>" +
                            AppUtils.formatNumber(MaintenanceData.getHistoryOdometer(i), 1, false) + "</td><td>" +
                            AppUtils.formatNumber(MaintenanceData.getHistoryOdometer(i) * 1.609344, 1, false) + "</td></tr>"
                    )
                }

                // Section: Maintenance tasks
                val builder17 = builder16.append("</table>").append("<p>").append("Maintenance tasks")
                    .append("</p>").append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(
                    highlight
                ).append("<td>").append("Category").append("</td><td>").append("Description").append(
                    "</td><td>"
                ).append("Months").append("</td><td>").append("Miles").append("</td><td>").append(
                    "Km"
                ).append("</td></tr>")
                var builder18 = builder17
                // Task rows are counted by SimulationResults.entries but filled from the
                // MaintenanceData task getters, so each index below that size must be valid for
                // the task data.
                for (i in 0 until SimulationResults.entries.size) {
                    val rowTag9 = if (i % 2 == 1) highlight else "<tr>"
                    val category2 = MaintenanceData.getTaskCategory(i)
                    val description2 = MaintenanceData.getTaskDescription(i)
                    // The interval distance appears in both units from one value; 5000 miles
                    // becomes 8046.72 km before formatNumber is applied.
                    builder18 = builder18.append(
                        rowTag9 + "<td>" +
                            category2 + "</td><td>" +
                            description2 + "</td><td>" +
                            MaintenanceData.getTaskIntervalTime(i) + "</td><td>" +
                            AppUtils.formatNumber(
                                MaintenanceData.getTaskIntervalDistance(i),
                                0,
                                false
                            ) + "</td><td>" +
                            AppUtils.formatNumber(
                                MaintenanceData.getTaskIntervalDistance(i) * 1.609344,
                                0,
                                false
                            ) + "</td></tr>"
                    )
                }

                // Section: Power curve
                val builder19 = builder18.append("</table>").append("<p>").append("Power curve").append(
                    "</p>"
                ).append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(
                    highlight
                ).append("<td>").append("RPM").append("</td><td>").append("HP").append("</td><td>").append(
                    "KW"
                ).append("</td><td>").append("Lbs-ft").append("</td><td>").append("Kg-m").append(
                    "</td></tr>"
                )
                var builder20 = builder19
                // The loop bound comes from FavoritesStore.items while the curve values come from
                // MaintenanceData, so the two must match index for index.
                for (i in 0 until FavoritesStore.items.size) {
                    val rowTag10 = if (i % 2 == 1) highlight else "<tr>"
                    val rpm = MaintenanceData.getCurveRpm(i).roundToInt()
                    val hp = MaintenanceData.getCurveHp(i)
                    val torque2 = MaintenanceData.getCurveTorque(i)
                    // Every column is rounded to a whole number. For example, 200 HP gives 149 kW
                    // (200 × 0.7456999 = 149.14), and 300 lbs-ft gives 41 kg-m (41.48).
                    builder20 = builder20.append(
                        rowTag10 + "<td>" +
                            rpm + "</td><td>" + hp.roundToInt() + "</td><td>" + (hp * 0.7456999).roundToInt() + "</td><td>" + torque2.roundToInt() + "</td><td>" +
                            (torque2 * 0.138255).roundToInt() + "</td></tr>"
                    )
                }

                // Section: Shift points
                val builder21 = builder20.append("</table>").append("<p>").append("Shift points").append("</p>")
                    .append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(highlight).append("<td>").append("Gear").append("</td><td>").append(
                    "Ratio"
                ).append("</td><td>").append("RPM").append("</td></tr>")
                var builder22 = builder21
                for (i in 0 until (SharedState.regenMotor.items as List<*>).size) {
                    val rowTag11 = if (i % 2 == 1) highlight else "<tr>"
                    val shiftRpm = SharedState.regenMotor.getShiftRpm(i)
                    val ratio = SharedState.regenMotor.getRatio(i)
                    // Gear numbers are 1-based, so index 0 shows as gear 1; ratio and shift RPM
                    // are printed as returned.
                    builder22 = builder22.append(
                        rowTag11 + "<td>" +
                            (i + 1) + "</td><td>" +
                            ratio + "</td><td>" +
                            shiftRpm + "</td></tr>"
                    )
                }

                // Section: Statistics
                val builder23 = builder22.append("</table>").append("<p>").append("Statistics").append(
                    "</p>"
                ).append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">").append(
                    highlight
                ).append("<td>").append("Item").append("</td><td>").append("Value").append(
                    "</td></tr>"
                )
                var builder24 = builder23
                for (i in 0 until (SharedState.reverseMotor.items as List<*>).size) {
                    val rowTag12 = if (i % 2 == 1) highlight else "<tr>"
                    val value = SharedState.reverseMotor.getValue(i)
                    // The Item column is only the 1-based position; no name for the value is
                    // shown.
                    builder24 = builder24.append(
                        rowTag12 + "<td>" +
                            (i + 1) + "</td><td>" +
                            value + "</td></tr>"
                    )
                }

                // Section: Strategy stops
                val builder25 = builder24.append("</table>").append("<p>").append("Strategy stops")
                    .append("</p>").append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
                    .append(highlight).append("<td>").append("Lap").append("</td><td>").append(
                    "Time"
                ).append("</td><td>").append("Fuel").append("</td></tr>")
                var builder26 = builder25
                for (i in 0 until (SharedState.hybridMotor.items as List<*>).size) {
                    val rowTag13 = if (i % 2 == 1) highlight else "<tr>"
                    // Lap, time and fuel are printed as the getters return them, with no
                    // formatting or units.
                    builder26 = builder26.append(
                        rowTag13 + "<td>" +
                            SharedState.hybridMotor.getLap(i) + "</td><td>" +
                            SharedState.hybridMotor.getTime(i) + "</td><td>" +
                            SharedState.hybridMotor.getFuel(i) + "</td></tr>"
                    )
                }

                // Section: Other inputs
                var builder27 = builder26.append("</table>")
                    .append("<p>")
                    .append("Other inputs")
                    .append("</p>")
                    .append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
                // Walks every CalcInput constant in declaration order, one row each, and takes the
                // label from LoanCalculator.findInput. This table has no header row, so even
                // ordinals take the highlight and the first row is coloured.
                for (next in CalcInput.entries) {
                    val rowTag14 = if (next.ordinal % 2 == 0) highlight else "<tr>"
                    val value3 = LoanCalculator.getValue(next)
                    // Truncated toward zero, so 3.9 becomes 3. This int is used below as a date
                    // value or as an array index.
                    val i2 = value3.toInt()
                    // The display form is chosen in this order: flag inputs become a Yes or No
                    // word, MFGDATE becomes a formatted date, non-drivetrain inputs print the raw
                    // double, other drivetrain inputs map to a label, and TURBOCOMPRESSORMAP maps
                    // to a file name.
                    val displayVal: Any = if (LoanCalculator.isAspirated(next)) {
                        if (value3 != 0.0) "No" else "Yes"
                    } else {
                        if (next == CalcInput.MFGDATE) {
                             DateFormat.getDateInstance().format(AppUtils.intToDate(i2))
                        } else {
                            if (!LoanCalculator.isDrivetrainInput(next)) {
                                value3
                            } else if (next != CalcInput.TURBOCOMPRESSORMAP) {
                                // The string array resource depends on the input; an index at or
                                // past its end shows "?" instead of throwing.
                                val stringArrayResource = AppUtils.iconResIdFor(next)
                                val stringArray3 = context.resources.getStringArray(stringArrayResource)
                                if (i2 >= stringArray3.size) "?" else stringArray3[i2]
                            } else {
                                // File.list returns null when the path is not a readable
                                // directory; that case, like an index past the end, shows "?".
                                val stringArray4 = File(
                                    AppUtils.getMapsDirPath(context)
                                ).list()
                                if (stringArray4 == null || i2 >= stringArray4.size) {
                                    "?"
                                } else {
                                    // The list is sorted in place first, so the stored index
                                    // refers to alphabetical file order whatever order the file
                                    // system returns. A trailing ".json" is then removed, and
                                    // names without it are kept whole; for example, index 1 of
                                    // [b.json, a.json] gives "b".
                                    stringArray4.sort()
                                    ".json".let { stringArray4[i2].removeSuffix(it) }
                                }
                            }
                        }
                    }
                    // append changes builder27 in place, so its result does not need to be
                    // reassigned.
                    builder27.append(
                        rowTag14 + "<td>" +
                            LoanCalculator.findInput(next).label + "</td><td>" +
                            displayVal + "</td></tr>"
                    )
                }

                // This toString() is the value of the branch, and so becomes lastHtml.
                builder27.append("</table>")
                    .append("</body>")
                    .append("</html>")
                    .toString()
            }
            4 -> {
                // The log is read from log.txt in the directory given by AppUtils.getDataDirPath.
                val logFileName = Interpolator.joinPath(AppUtils.getDataDirPath(context), "log.txt")
                val builder28 = StringBuilder("<html><body>").append("<b>").append("Event log report").append("</b><hr>")
                val logFile = File(logFileName)
                if (logFile.exists()) {
                    // The whole file is read into memory at once, and use closes the reader even
                    // if reading throws.
                    builder28.append(BufferedReader(FileReader(logFile)).use { it.readText() })
                    builder28.append("</body></html>")
                    // Every newline in the finished page becomes two line breaks plus the newline,
                    // so each log line is spaced like a paragraph. The markup added above has no
                    // newlines, so only the log text is affected.
                    builder28.toString().replace("\n", "<br><br>\n")
                } else {
                    // A missing file is reported as "Log is empty." rather than as an error, while
                    // an existing empty file shows only the heading.
                    builder28.append("Log is empty.")
                    builder28.append("</body></html>")
                    builder28.toString().replace("\n", "<br><br>\n")
                }
            }
            else -> {
                ""
            }
        }
        // Loads the page with a null base URL and utf-8 encoding. The string comes from lastHtml,
        // so what is displayed matches what the menu actions will use.
        webView.loadDataWithBaseURL(null, lastHtml, "text/html", "utf-8", null)
    }
}
