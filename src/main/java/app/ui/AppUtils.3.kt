package app.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import androidx.preference.PreferenceManager
import d.i_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// App-wide helpers: ordinal and icon lookups, calendar and vehicle-file helpers,
// preference reads, a rotating log writer and HTML printing.
object AppUtils {

    /**
     * Used as a raw prefix, so it must end with a path separator: "log.txt" is appended directly.
     * While it is empty, appendLog writes nothing.
     */
    var dataDirPath = ""

    fun ordinalSuffix(i: Int): String {
        val sufArray = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th")
        // 11, 12 and 13 end in 1 to 3 but take "th", so the last two digits are tested first: 21
        // gives "21st", 111 gives "111th". i must be non-negative, since i % 10 indexes the array.
        val suf = when (i % 100) {
            11, 12, 13 -> "th"
            else -> sufArray[i % 10]
        }
        return "$i" + suf
    }

    fun <T : Serializable> getSerializableExtraCompat(
        withContext: i_2,
        extraName: String,
        clazz: Class<T>
    ): T? {
        // The typed overload exists only from API 33. Below that, the untyped call is cast with
        // generics erased, so the cast checks nothing. A value of another type only fails where
        // the caller uses it. A missing extra gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            withContext.intent.getSerializableExtra(
                extraName,
                clazz
            )
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            withContext.intent.getSerializableExtra(extraName) as T?
        }
    }

    // Icon resource for an input, keyed by its position in CalcInput
    fun iconResIdFor(input: CalcInput) =
        when (input.ordinal) {
            9 -> 2130903040
            10 -> 2130903041
            22 -> 2130903042
            135 -> 2130903044
            143 -> 2130903046
            172 -> 2130903051
            175 -> 2130903052
            180 -> 2130903055
            278 -> 2130903058
            377 -> 2130903048
            445 -> 2130903068
            452 -> 2130903057
            147 -> 2130903047
            148 -> 2130903049
            270 -> 2130903065
            271 -> 2130903045
            272 -> 2130903054
            273 -> 2130903053
            else -> 2130903046
        }

    val categories = arrayOf(
        "System",
        "General",
        "Brake",
        "Chassis",
        "Costs",
        "Engine",
        "Engine sim",
        "EV",
        "Maintenance",
        "Performance",
        "Reference",
        "Strategy",
        "Suspension",
        "Tire",
        "Turbo",
        "Conversions",
        "Optimizations",
        "Graphs"
    )

    /**
     * Each entry is width in mm, aspect ratio in percent, rim in inches, then overall diameter in
     * inches. For "205, 55, 16, 24.878": 16 + 2 × 205 × 0.55 / 25.4 = 16 + 8.878.
     */
    val tireSizes = arrayOf(
        "155, 80, 13, 22.764",
        "165, 65, 13, 21.445",
        "165, 80, 13, 23.394",
        "175, 70, 13, 22.646",
        "175, 80, 13, 24.024",
        "185, 70, 13, 23.197",
        "165, 65, 14, 22.445",
        "175, 65, 14, 22.957",
        "175, 70, 14, 23.646",
        "185, 60, 14, 22.740",
        "185, 65, 14, 23.469",
        "185, 70, 14, 24.197",
        "185, 75, 14, 24.925",
        "195, 60, 14, 23.213",
        "195, 65, 14, 23.980",
        "195, 70, 14, 24.748",
        "195, 75, 14, 25.516",
        "205, 60, 14, 23.685",
        "205, 70, 14, 25.299",
        "205, 75, 14, 26.106",
        "215, 60, 14, 24.157",
        "215, 70, 14, 25.850",
        "215, 75, 14, 26.697",
        "225, 60, 14, 24.630",
        "225, 70, 14, 26.402",
        "235, 60, 14, 25.102",
        "245, 60, 14, 25.575",
        "155, 60, 15, 22.323",
        "175, 55, 15, 22.579",
        "175, 65, 15, 23.957",
        "185, 55, 15, 23.012",
        "185, 60, 15, 23.740",
        "185, 65, 15, 24.469",
        "195, 50, 15, 22.677",
        "195, 55, 15, 23.445",
        "195, 60, 15, 24.213",
        "195, 65, 15, 24.980",
        "205, 50, 15, 23.071",
        "205, 55, 15, 23.878",
        "205, 60, 15, 24.685",
        "205, 65, 15, 25.492",
        "205, 70, 15, 26.299",
        "205, 75, 15, 27.106",
        "215, 60, 15, 25.157",
        "215, 65, 15, 26.004",
        "215, 70, 15, 26.850",
        "215, 75, 15, 27.697",
        "225, 60, 15, 25.630",
        "225, 70, 15, 27.402",
        "225, 75, 15, 28.287",
        "235, 60, 15, 26.102",
        "235, 70, 15, 27.953",
        "235, 75, 15, 28.878",
        "245, 60, 15, 26.575",
        "255, 60, 15, 27.047",
        "255, 65, 15, 28.051",
        "255, 70, 15, 29.055",
        "265, 50, 15, 25.433",
        "265, 70, 15, 29.606",
        "265, 75, 15, 30.650",
        "275, 60, 15, 27.992",
        "295, 50, 15, 26.614",
        "185, 55, 16, 24.012",
        "195, 50, 16, 23.677",
        "195, 55, 16, 24.445",
        "195, 60, 16, 25.213",
        "205, 40, 16, 22.457",
        "205, 45, 16, 23.264",
        "205, 50, 16, 24.071",
        "205, 55, 16, 24.878",
        "205, 60, 16, 25.685",
        "205, 65, 16, 26.492",
        "205, 70, 16, 27.299",
        "215, 50, 16, 24.465",
        "215, 55, 16, 25.311",
        "215, 60, 16, 26.157",
        "215, 65, 16, 27.004",
        "215, 70, 16, 27.850",
        "215, 75, 16, 28.697",
        "215, 85, 16, 30.390",
        "225, 50, 16, 24.858",
        "225, 55, 16, 25.744",
        "225, 60, 16, 26.630",
        "225, 65, 16, 27.516",
        "225, 70, 16, 28.402",
        "225, 75, 16, 29.287",
        "235, 55, 16, 26.177",
        "235, 60, 16, 27.102",
        "235, 65, 16, 28.028",
        "235, 70, 16, 28.953",
        "235, 75, 16, 29.878",
        "235, 85, 16, 31.728",
        "245, 50, 16, 25.646",
        "245, 70, 16, 29.504",
        "245, 75, 16, 30.469",
        "255, 50, 16, 26.039",
        "255, 65, 16, 29.051",
        "255, 70, 16, 30.055",
        "265, 70, 16, 30.606",
        "265, 75, 16, 31.650",
        "275, 70, 16, 31.157",
        "285, 60, 16, 29.465",
        "285, 75, 16, 32.831",
        "295, 75, 16, 33.421",
        "305, 70, 16, 32.811",
        "315, 75, 16, 34.602",
        "205, 40, 17, 23.457",
        "205, 45, 17, 24.264",
        "205, 50, 17, 25.071",
        "215, 35, 17, 22.925",
        "215, 40, 17, 23.772",
        "215, 45, 17, 24.618",
        "215, 50, 17, 25.465",
        "215, 55, 17, 26.311",
        "215, 60, 17, 27.157",
        "215, 65, 17, 28.004",
        "225, 45, 17, 24.972",
        "225, 50, 17, 25.858",
        "225, 55, 17, 26.744",
        "225, 60, 17, 27.630",
        "225, 65, 17, 28.516",
        "225, 75, 17, 30.287",
        "235, 40, 17, 24.402",
        "235, 45, 17, 25.327",
        "235, 50, 17, 26.252",
        "235, 55, 17, 27.177",
        "235, 60, 17, 28.102",
        "235, 65, 17, 29.028",
        "235, 70, 17, 29.953",
        "235, 75, 17, 30.878",
        "235, 80, 17, 31.803",
        "245, 40, 17, 24.717",
        "245, 45, 17, 25.681",
        "245, 50, 17, 26.646",
        "245, 55, 17, 27.610",
        "245, 60, 17, 28.575",
        "245, 65, 17, 29.539",
        "245, 70, 17, 30.504",
        "245, 75, 17, 31.469",
        "255, 40, 17, 25.031",
        "255, 45, 17, 26.035",
        "255, 50, 17, 27.039",
        "255, 55, 17, 28.043",
        "255, 60, 17, 29.047",
        "255, 65, 17, 30.051",
        "255, 70, 17, 31.055",
        "255, 75, 17, 32.059",
        "265, 55, 17, 28.476",
        "265, 65, 17, 30.563",
        "265, 70, 17, 31.606",
        "275, 40, 17, 25.661",
        "275, 55, 17, 28.909",
        "275, 60, 17, 29.992",
        "275, 70, 17, 32.157",
        "285, 40, 17, 25.976",
        "285, 70, 17, 32.709",
        "315, 70, 17, 34.362",
        "215, 35, 18, 23.925",
        "215, 40, 18, 24.772",
        "215, 45, 18, 25.618",
        "215, 55, 18, 27.311",
        "225, 40, 18, 25.087",
        "225, 45, 18, 25.972",
        "225, 50, 18, 26.858",
        "225, 55, 18, 27.744",
        "225, 60, 18, 28.630",
        "235, 40, 18, 25.402",
        "235, 45, 18, 26.327",
        "235, 50, 18, 27.252",
        "235, 55, 18, 28.177",
        "235, 60, 18, 29.102",
        "235, 65, 18, 30.028",
        "245, 40, 18, 25.717",
        "245, 45, 18, 26.681",
        "245, 50, 18, 27.646",
        "245, 55, 18, 28.610",
        "245, 60, 18, 29.575",
        "255, 35, 18, 25.028",
        "255, 40, 18, 26.031",
        "255, 45, 18, 27.035",
        "255, 55, 18, 29.043",
        "255, 60, 18, 30.047",
        "255, 65, 18, 31.051",
        "255, 70, 18, 32.055",
        "265, 35, 18, 25.303",
        "265, 60, 18, 30.520",
        "265, 65, 18, 31.563",
        "265, 70, 18, 32.606",
        "275, 35, 18, 25.579",
        "275, 40, 18, 26.661",
        "275, 55, 18, 29.909",
        "275, 60, 18, 30.992",
        "275, 65, 18, 32.075",
        "275, 70, 18, 33.157",
        "285, 30, 18, 24.732",
        "285, 35, 18, 25.854",
        "285, 60, 18, 31.465",
        "285, 65, 18, 32.587",
        "295, 30, 18, 24.969",
        "295, 45, 18, 28.453",
        "305, 65, 18, 33.610",
        "325, 60, 18, 33.354",
        "325, 65, 18, 34.634",
        "225, 35, 19, 25.201",
        "225, 40, 19, 26.087",
        "225, 45, 19, 26.972",
        "235, 35, 19, 25.476",
        "235, 55, 19, 29.177",
        "245, 35, 19, 25.752",
        "245, 40, 19, 26.717",
        "245, 45, 19, 27.681",
        "245, 55, 19, 29.610",
        "255, 35, 19, 26.028",
        "255, 40, 19, 27.031",
        "255, 45, 19, 28.035",
        "255, 50, 19, 29.039",
        "255, 55, 19, 30.043",
        "255, 60, 19, 31.047",
        "265, 30, 19, 25.260",
        "265, 50, 19, 29.433",
        "275, 30, 19, 25.496",
        "275, 35, 19, 26.579",
        "275, 40, 19, 27.661",
        "275, 45, 19, 28.744",
        "275, 55, 19, 30.909",
        "285, 35, 19, 26.854",
        "285, 45, 19, 29.098",
        "295, 30, 19, 25.969",
        "225, 30, 20, 25.315",
        "245, 35, 20, 26.752",
        "245, 45, 20, 28.681",
        "245, 50, 20, 29.646",
        "255, 35, 20, 27.028",
        "255, 45, 20, 29.035",
        "255, 50, 20, 30.039",
        "265, 45, 20, 29.390",
        "265, 50, 20, 30.433",
        "275, 30, 20, 26.496",
        "275, 40, 20, 28.661",
        "275, 45, 20, 29.744",
        "275, 50, 20, 30.827",
        "275, 55, 20, 31.909",
        "275, 60, 20, 32.992",
        "275, 65, 20, 34.075",
        "285, 30, 20, 26.732",
        "285, 40, 20, 28.976",
        "285, 50, 20, 31.220",
        "285, 55, 20, 32.343",
        "285, 65, 20, 34.587",
        "295, 40, 20, 29.291",
        "295, 45, 20, 30.453",
        "305, 50, 20, 32.008",
        "325, 60, 20, 35.354",
        "295, 40, 21, 30.291",
        "245, 30, 22, 27.787",
        "255, 30, 22, 28.024",
        "255, 35, 22, 29.028",
        "265, 35, 22, 29.303",
        "265, 40, 22, 30.346",
        "275, 45, 22, 31.744",
        "305, 40, 22, 31.606",
        "305, 45, 22, 32.807",
        "275, 25, 24, 29.413",
        "305, 35, 24, 32.406"
    )

    fun currentDateAsInt(): Int {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the + 1. The result is yyyyMMdd as a single number
        // in the device's default time zone, so comparing two results as integers orders them by
        // date.
        return ((cal.get(Calendar.YEAR) * 10000) +
                ((cal.get(Calendar.MONTH) + 1) * 100) +
                cal.get(Calendar.DAY_OF_MONTH))
    }

    fun getVehicleFileName(context: Context): String {
        val pref =
            context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(context),
                Context.MODE_PRIVATE
            )
        // The elvis covers a stored null, so callers always get a string; an unset key gives "".
        return (pref.getString(
            "VehicleFile",
            ""
        ) ?: "")
    }

    fun isNightMode(resources: Resources): Boolean {
        // Only the night bits of uiMode are compared, so an undefined night setting counts as not
        // night.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    }

    fun isMeasureSwitchOn(context: Context?): Boolean {
        // A null context reads as off, as does an unset key.
        return context != null && context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
            .getBoolean("pref_measure_switch", false)
    }

    fun appendLog(tag: String, text: String) {
        if (dataDirPath.isNotEmpty()) {
            // The path is built by plain concatenation, so the separator must come from
            // dataDirPath.
            val fullPath = "${dataDirPath}log.txt"
            val logFile = File(fullPath)
            // A failed create is only printed; the next check then skips the write rather than
            // throwing.
            if (logFile.exists().not()) {
                try {
                    logFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (logFile.exists()) {
                val br = BufferedReader(FileReader(logFile))
                // The whole file is read before the writer opens it, because FileWriter with
                // append set to false truncates the file at once; swapping these steps would lose
                // the old lines.
                val list = br.use { it.lineSequence().toList() }
                val bw = BufferedWriter(FileWriter(logFile, false))
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val currentDate = sdf.format(Date())
                // keep only the last 50 lines before appending the new entry
                val quantity = 50
                // The file holds at most 51 lines after each call: up to 50 kept lines plus the
                // new entry. The whole file is rewritten every time.
                val lastLines = list.takeLast(quantity)
                for (line in lastLines) {
                    bw.append(line)
                    bw.newLine()
                }
                bw.append("$currentDate $tag: $text")
                bw.newLine()
                bw.flush()
                bw.close()
            }
        }
    }

    fun printHtml(context: i_2, htmlString: String) {
        val myWebView = WebView(context)
        // File access lets relative links in the HTML resolve against the base URL below, which
        // points at dataDirPath.
        myWebView.settings.allowFileAccess = true
        val url = "file://${dataDirPath}"
        myWebView.loadDataWithBaseURL(url, htmlString, "text/HTML", "UTF-8", null)

        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The job name is the app name followed by " Document"; the same name labels the adapter
        // and the print job.
        val jobName = "${context.resources.getString(R.string.app_name)} Document"
        val printAdapter = myWebView.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

}
