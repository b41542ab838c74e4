package app.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import com.zalvalor.pro.MainActivity
import app.calc.LoanCalculator
import app.calc.report.ReportClickListener
import app.core.AppConfig
import k2.G_2
import n0.i_2
import n0.j_2
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

// This file is one piece of a larger set of UI helpers. This piece holds shared cache and input
// fields and helpers for building layouts, formatting numbers and durations, resolving icons and
// directories, and picking singleton instances. It relies on these functions declared elsewhere:
//   fun getVehicleFileName(context: Context): String
//   fun isNightMode(resources: Resources): Boolean
//   fun appendLog(tag: String, message: String)
//   fun applyGradientBackground(layout: LinearLayout)
//   fun intToDate(dateInt: Int): Date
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
    "Graphs",
)

fun addDivider(hostContext: d.i_2, layout: LinearLayout) {
    val divider = View(hostContext)
    val layoutParams = TableRow.LayoutParams(
        TableRow.LayoutParams.MATCH_PARENT,
        dpToPx(hostContext, 1)
    )
    // The height is in dp, but these margins are raw pixels.
    layoutParams.setMargins(0, 20, 0, 20)
    divider.setBackgroundColor(Color.rgb(128, 128, 128))
    divider.id = 2131296770
    layout.addView(divider, layoutParams)
}

fun applyForceDark(webView: WebView) {
    val isDark = isNightMode(webView.context.resources)
    // Below API 33, the FORCE_DARK setting is used. It takes the framework path when supported,
    // otherwise the WebView provider's boundary interface. It throws when neither supports it. The
    // value 2 is WebSettings FORCE_DARK_ON.
    if (isDark && Build.VERSION.SDK_INT < 33 && p0.a_2.L("FORCE_DARK")) {
        val webSettings = webView.settings
        val feature = i_2.c
        if (feature.a()) {
            j.i0_2.d(webSettings)
        } else {
            if (!feature.b()) {
                throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
            }
            (u2.a_2.j(
                WebSettingsBoundaryInterface::class.java,
                (j_2.a.h as WebkitToCompatConverterBoundaryInterface).convertSettings(webSettings)
            ) as WebSettingsBoundaryInterface).setForceDark(2)
        }
    }
    // On API 29–32 both blocks can run, so force dark and algorithmic darkening may both be set.
    if (isDark && Build.VERSION.SDK_INT >= 29 && p0.a_2.L("ALGORITHMIC_DARKENING")) {
        val webSettings2 = webView.settings
        val feature2 = i_2.a
        if (!feature2.b()) {
            throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
        }
        (u2.a_2.j(
            WebSettingsBoundaryInterface::class.java,
            (j_2.a.h as WebkitToCompatConverterBoundaryInterface).convertSettings(webSettings2)
        ) as WebSettingsBoundaryInterface).setAlgorithmicDarkeningAllowed(true)
    }
}

fun addSpacer(hostContext: d.i_2, layout: LinearLayout) {
    val spacer = View(hostContext)
    // The minimum height is in raw pixels, not dp.
    spacer.minimumHeight = 20
    layout.addView(spacer)
}

fun addCalculatorLinks(activity: MainActivity, calc: CalcMode, layout: LinearLayout) {
    val sharedPreferences: SharedPreferences = activity.getSharedPreferences(a0.z_2.b(activity), 0)
    val preferenceBars = sharedPreferences.getStringSet("pref_bars", null)
    // A missing pref_bars set means no preference was saved, so every bar is shown.
    if (preferenceBars == null || "using" in preferenceBars) {
        val arr = AppConfig.getCalculation(calc).f
        if (arr[0] != null) {
            val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
            val spacer = inflater.inflate(2131492898, null) as LinearLayout
            var i3 = 0
            // arr is read as null-terminated. Links are added up to the first null entry.
            while (true) {
                if (arr[i3] == null) {
                    break
                }
                val textView = TextView(activity)
                var calcMode3 = arr[i3]
                if (calcMode3 == null) {
                    calcMode3 = CalcMode.CALC_CONDITIONS
                }
                val nameResId = AppConfig.getCalculation(calcMode3).b
                textView.text = nameResId
                textView.setTextColor(x.b.a(activity, 2131099673))
                textView.setBackgroundColor(0)
                textView.textSize = 14.0f
                textView.setPadding(25, 0, 0, 0)
                textView.setOnClickListener(ReportClickListener(activity, 4, nameResId))
                spacer.addView(textView)
                i3++
            }
            applyGradientBackground(spacer)
            layout.addView(spacer)
        }
    }
}

fun addVehicleHeader(activity: MainActivity, layout: LinearLayout) {
    val sharedPreferences: SharedPreferences = activity.getSharedPreferences(a0.z_2.b(activity), 0)
    val preferenceBars = sharedPreferences.getStringSet("pref_bars", null)
    if (preferenceBars == null || "vehicle" in preferenceBars) {
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val vehicleCard = inflater.inflate(2131492899, null) as LinearLayout
        val titleText = vehicleCard.findViewById<TextView>(2131296866)
        titleText.text = getVehicleFileName(activity)
        vehicleCard.setOnClickListener(MenuClickListener(activity, 1))
        applyGradientBackground(vehicleCard)
        layout.addView(vehicleCard)
    }
}

fun getTrackViewScale(activity: Activity): Float {
    val trackWidth = LoanCalculator.getValue(CalcInput.TRACK)
    val wheelWidth = LoanCalculator.getValue(CalcInput.WHEELWIDTH)
    val metrics = activity.resources.displayMetrics
    // The scale is the screen width in pixels divided by track plus wheel width, less 2. Integer
    // width divided by Double gives Infinity when the sum is zero.
    return (metrics.widthPixels / (trackWidth + wheelWidth)).toFloat() - 2.0f
}

fun getWheelbaseViewScale(context: Context): Float {
    val wheelBase = LoanCalculator.getValue(CalcInput.WHEELBASE)
    val tireDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR)
    val metrics = context.resources.displayMetrics
    return (metrics.widthPixels / (wheelBase + tireDiameter)).toFloat() - 2.0f
}

/**
 * The date is packed as YYYYMMDD. Calendar.MONTH is zero-based, hence the +1.
 */
fun toDateInt(calendar: Calendar): Int =
    calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService("connectivity") as ConnectivityManager?
    return if (connectivityManager == null) {
        false
    } else {
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            false
        } else {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities == null) {
                false
            } else {
                // Transport constants 1, 0 and 3 are Wi-Fi, cellular and Ethernet. Any other
                // transport, such as Bluetooth or VPN alone, reports no network.
                networkCapabilities.hasTransport(1)
                        || networkCapabilities.hasTransport(0)
                        || networkCapabilities.hasTransport(3)
            }
        }
    }
}

/**
 * 510.0 is a marker value that selects the Fahrenheit/Celsius formula instead of a plain factor,
 * so it is never used as a multiplier. toSystem=true turns 212 into 100.
 */
fun convertUnit(input: Double, conversionFactor: Double, toSystem: Boolean): Double =
    if (conversionFactor == 510.0) {
        if (toSystem) {
            (input - 32.0) / 1.8
        } else {
            input * 1.8 + 32.0
        }
    } else if (conversionFactor.compareTo(235.214583) == 0) {
        if (input != 0.0) 235.214583 / input else 0.0
    } else if (toSystem) {
        input * conversionFactor
    } else if (conversionFactor != 0.0) {
        input / conversionFactor
    } else {
        0.0
    }

fun dpToPx(context: Context, dp: Int): Int {
    val density = context.resources.displayMetrics.density
    // The +0.5 rounds to the nearest pixel: 1 dp at density 2.75 gives 3 px.
    return (dp * density + 0.5f).toInt()
}

fun drawCrosshair(x: Float, y: Float, arm: Float, canvas: Canvas, paint: Paint) {
    canvas.drawLine(x - arm, y, x + arm + 1.0f, y, paint)
    canvas.drawLine(x, y - arm, x, y + arm + 1.0f, paint)
}

fun invertChars(str: String): String {
    val sb = StringBuilder()
    for (index in str.indices) {
        // Each UTF-16 code is bitwise complemented, so applying this twice returns the input. 'A'
        // (0x41) becomes 0xFFBE.
        val value = str[index].code.inv().toChar()
        sb.append(value)
    }
    return sb.toString()
}

fun formatCurrency(value: Double): String {
    val formatter = NumberFormat.getCurrencyInstance()
    return formatter.format(value)
}

fun formatNumber(value: Double, maxDecimals: Int, allowLargeValues: Boolean): String {
    if (value.isNaN()) {
        return "Not a number"
    }
    val roundedValue = if (maxDecimals > -1) {
        try {
            // The value goes through toString so BigDecimal rounds the printed decimal, not the
            // binary expansion. Infinity's text makes BigDecimal throw, and the catch keeps the
            // infinite value.
            val rounded = BigDecimal(value.toString()).setScale(maxDecimals, RoundingMode.HALF_UP).toDouble()
            // Multiplying by zero keeps the sign of a value that rounded to zero
            if (rounded == 0.0) value * 0.0 else rounded
        } catch (e: NumberFormatException) {
            if (!value.isInfinite()) Double.NaN else value
        }
    } else {
        value
    }
    // Values of 10000 or more, or any value when allowLargeValues is set, use locale digit
    // grouping. For example, 12345.678 with 2 decimals gives "12,345.68" in an English locale.
    // Negative values stay on the plain toString path unless allowLargeValues is set.
    if (value >= 10000.0 || allowLargeValues) {
        val pattern = if (maxDecimals > -1) {
            "%,.${maxDecimals}f"
        } else {
            "%,f"
        }
        val locale = Locale.getDefault()
        return String.format(locale, pattern, value)
    }
    return roundedValue.toString()
}

/**
 * Fractions are truncated, not rounded: 125.9 gives "2 hours 5 minutes", and 61 gives "1 hour 1
 * minute".
 */
fun formatHoursMinutes(totalMinutes: Double): String {
    val hours = (totalMinutes / 60).toInt()
    val minutes = (totalMinutes - hours * 60.0).toInt()
    val minutesLabel = "$minutes minute${if (minutes == 1) "" else "s"}"
    val hoursLabel = if (hours > 0) {
        "$hours hour${if (hours == 1) "" else "s"} "
    } else {
        ""
    }
    return hoursLabel + minutesLabel
}

fun formatDuration(value: Double, decimals: Int): String {
    val hours = (value / 3600).toInt()
    val minutes = ((value - hours * 3600.0) / 60.0).toInt()
    val seconds = (value - hours * 3600.0) - minutes * 60.0
    // The built spec is appended after "%". With decimals 2 it becomes "%05.2f", so 7.5 seconds
    // prints as "07.50". Locale.US keeps the width digits ASCII.
    val formatSpec = if (decimals == 0) {
        "02.0f"
    } else {
        String.format(Locale.US, "0%d.%df", decimals + 3, decimals)
    }
    // 3725 seconds gives "1:02:05", and 125 seconds gives "2:05". Hours are omitted when zero.
    return if (hours > 0) {
        String.format("%d:%02d:%$formatSpec", hours, minutes, seconds)
    } else {
        String.format("%d:%$formatSpec", minutes, seconds)
    }
}

fun getMapsDirPath(context: Context): String {
    val folderName = context.filesDir.absolutePath + File.separator + "maps" + File.separator
    return folderName
}

fun getDataDirPath(context: Context): String {
    val dataPath = StringBuilder()
    dataPath.append(context.filesDir.absolutePath)
        .append(File.separator)
        .append("data")
        .append(File.separator)
    // This also caches the path in the shared dataDirPath field.
    dataDirPath = dataPath.toString()
    return dataPath.toString()
}

fun daysBetween(date1: Int, date2: Int): Long {
    val firstDate = intToDate(date1)
    val secondDate = intToDate(date2)
    val diffMillis = secondDate.time - firstDate.time
    val timeUnit = TimeUnit.DAYS
    // TimeUnit.convert truncates toward zero, so a partial day counts as 0. The result is negative
    // when date2 is earlier.
    return timeUnit.convert(diffMillis, TimeUnit.MILLISECONDS)
}

fun getThemeColorHex(context: Context?): String =
    if (context == null) {
        "#808080"
    } else {
        val color = x.b.a(context, 2131099760)
        // The mask drops alpha so only six hex digits remain: 0xFF336699 gives "#336699". A null
        // context yields mid grey.
        String.format("#%06X", color and 0xFFFFFF)
    }

fun getIconForName(name: String): Int {
    val normalized = name.lowercase(Locale.US)
    // The substring checks run before the exact table, so any name containing "graph",
    // "optimization" or "conversions" in any case gets that group's icon.
    if (normalized.contains("conversions")) {
        return 2131230894
    }

    if (name.lowercase(Locale.US).contains("optimization")) {
        return 2131230903
    }

    if (name.lowercase(Locale.US).contains("graph")) {
        return 2131230901
    }

    return when (name) {
        "About" -> 2131230937
        "Brake category" -> 2131230892
        "Chassis category" -> 2131230893
        "Conversions category" -> 2131230894
        "Costs category" -> 2131230895
        "EV category" -> 2131230898
        "Engine category" -> 2131230896
        "Engine sim category" -> 2131230897
        "Favorites", "Favorites category" -> 2131230899
        "Feedback" -> 2131230938
        "General category" -> 2131230900
        "Getting started" -> 2131230939
        "Graphs category" -> 2131230901
        "Help" -> 2131230940
        "Maintenance category" -> 2131230902
        "Modules" -> 2131230941
        "Optimizations category" -> 2131230903
        "Performance category" -> 2131230904
        "Recent", "Recent category" -> 2131230905
        "Reference category" -> 2131230906
        "Reports" -> 2131230942
        "Search" -> 2131230943
        "Settings" -> 2131230944
        "Strategy category" -> 2131230907
        "Suspension category" -> 2131230908
        "System category" -> 2131230909
        "Tire category" -> 2131230910
        "Turbo category" -> 2131230911
        "Vehicles" -> 2131230936
        else -> {
            // Fallback for item titles: the title takes the icon of the first entry in categories,
            // in array order, whose items include it. The list is never cleared, but earlier
            // categories were already checked, so a match here belongs to this category.
            val list = ArrayList<String>()
            for (category in categories) {
                for (spec in SharedLists2.items as ArrayList<GearboxSpec>) {
                    if (spec.notes == category) {
                        list.add(spec.title)
                    }
                }
                if (list.contains(name)) {
                    return getIconForName("$category category")
                }
            }
            appendLog("getIconResourceForName", "Cannot find icon for name $name")
            2131689472
        }
    }
}

var primaryCache: G_2? = null
var secondaryCache: G_2? = null
var dataDirPath = ""
var engine = ""
var description = ""
var savedInput = ""
var pendingInput = ""
var lastInput = ""
var currentInput = ""
var previousInput = ""
var storedInput = ""
var cachedInput = ""
var bufferedInput = ""
var heldInput = ""
var retainedInput = ""

fun getPrimaryInstance(context: Context, primary: Boolean): CamDiagramView {
    // Each flag keeps its own lazily created instance. The context is used only on first creation
    // and ignored afterwards.
    if (primary) {
        if (CamDiagramView.primaryInstance == null) {
            CamDiagramView.primaryInstance = CamDiagramView(context)
        }

        return CamDiagramView.primaryInstance!!
    }

    if (CamDiagramView.altInstance == null) {
        CamDiagramView.altInstance = CamDiagramView(context)
    }

    return CamDiagramView.altInstance!!
}

fun getAltInstance(context: Context, primary: Boolean): BillingHelper {
    // This follows the same per-flag lazy pattern, with the first context kept.
    if (primary) {
        if (BillingHelper.primaryInstance == null) {
            BillingHelper.primaryInstance = BillingHelper(context)
        }

        return BillingHelper.primaryInstance!!
    }

    if (BillingHelper.altInstance == null) {
        BillingHelper.altInstance = BillingHelper(context)
    }

    return BillingHelper.altInstance!!
}
