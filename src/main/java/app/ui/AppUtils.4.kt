package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import app.activity.HostActivity
import app.calc.report.ReportClickListener
import app.calc.report.ReportSnackbar
import app.core.AppConfig
import app.prefs.PreferenceNames
import app.res.ContextColors
import app.util.ListUtils
import app.vehicle.VehicleFile

import com.zalvalor.pro.MainActivity
import com.zalvalor.pro.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object AppUtils {
    /**
     * buildVehiclesReport builds each row from these fields right after reading that vehicle's
     * file.
     */
    var inputO: String = ""
    var inputP: String = ""
    var inputS: String = ""
    var inputT: String = ""
    var inputU: String = ""
    var description: String = ""
    var inputI: String = ""
    var inputJ: String = ""
    var inputK: String = ""
    var engine: String = ""

    val categories = arrayOf("System", "General", "Brake", "Chassis", "Costs", "Engine", "Engine sim", "EV", "Maintenance", "Performance", "Reference", "Strategy", "Suspension", "Tire", "Turbo", "Conversions", "Optimizations", "Graphs")

    // Clamp a value between min and max
    fun clamp(value: Double, min: Double, max: Double): Double {
        // If min exceeds max, max wins: clamp(5.0, 10.0, 3.0) returns 3.0.
        return minOf(maxOf(value, min), max)
    }

    fun removeFavorite(context: Context, vehicleFile: String) {
        // The loop stops right after the removal so the iterator is not advanced over a modified
        // list; only the first match is removed.
        for (item in FavoritesStore.favorites) {
            if (item == vehicleFile) {
                FavoritesStore.favorites.remove(item)
                break
            }
        }
        saveFavorites(context)
    }

    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.setRotate(angle)
        // For angles other than multiples of 90 the result is the bounding box of the rotated
        // image, so it is larger than the source.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    fun safeDivide(a: Double, b: Double): Double {
        // A zero divisor gives 0.0 instead of Infinity or NaN.
        return if (b != 0.0) a / b else 0.0
    }

    /**
     * Unparseable text such as "1,5" or "abc" returns 0.0 and writes a log entry.
     */
    fun parseDoubleSafe(string: String): Double {
        val strTrimmed = string.replace("\n", "").replace("\r", "")
        if (strTrimmed.isEmpty() || strTrimmed == "-" || strTrimmed == "." || strTrimmed == "," || strTrimmed == "-." || strTrimmed == "-,") return 0.0
        var value = 0.0
        try {
            value = strTrimmed.toDouble()
        } catch (e: NullPointerException) {
            appendLog("safeParseDouble", "NullPointerException ${e}")
        } catch (e: NumberFormatException) {
            appendLog("safeParseDouble", "NumberFormatException ${e}")
        }
        return value
    }

    fun parseIntSafe(str: String): Int {
        val strTrimmed = str.replace("\n", "").replace("\r", "")
        if (strTrimmed.isEmpty() || strTrimmed == "-") return 0
        var value = 0
        try {
            // Overflowing input such as "3000000000" or a decimal such as "3.0" throws here and
            // yields 0.
            value = strTrimmed.toInt()
        } catch (e: NullPointerException) {
            appendLog("safeParseInt", "NullPointerException ${e}")
        } catch (e: NumberFormatException) {
            appendLog("safeParseInt", "NumberFormatException ${e}")
        }
        return value
    }

    fun saveFavorites(context: Context) {
        // All 50 keys are cleared first so a shorter list leaves no stale "Favorite n" keys
        // behind; stored keys are 1-based.
        for (i in 1..50) {
            context.getSharedPreferences(PreferenceNames.fileName(context), Context.MODE_PRIVATE).edit().remove("Favorite $i").apply()
        }
        FavoritesStore.favorites.forEachIndexed { i: Int, s: String ->
            context.getSharedPreferences(PreferenceNames.fileName(context), Context.MODE_PRIVATE).edit().putString("Favorite ${i+1}", s).apply()
        }
    }

    fun saveRecents(context: Context) {
        val prefs = PreferenceNames.fileName(context)
        val sharedPreferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE)
        // Same clearing scheme as saveFavorites, with 20 "Recent n" keys.
        for (i in 1..20) {
            sharedPreferences.edit().remove("Recent $i").apply()
        }
        RecentsStore.recents.forEachIndexed { i: Int, s: String ->
            sharedPreferences.edit().putString("Recent ${i+1}", s).apply()
        }
    }

    fun fitListViewHeight(listView: ListView) {
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        val count = listAdapter.count
        // Dividers sit only between rows, and an empty list gives 0, not a negative value.
        // Example: 3 rows of 100 px with a 2 px divider give 304.
        val totalDividerHeight = maxOf((count - 1) * listView.dividerHeight, 0)
        for (i in 0 until count) {
            val listItem = listAdapter.getView(i, null, listView)
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // unconstrained height.
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val layoutParams = listView.layoutParams
        layoutParams.height = totalHeight + totalDividerHeight
        listView.layoutParams = layoutParams
        listView.requestLayout()
    }

    fun setSelectedVehicle(context: Context, name: String) {
        context.getSharedPreferences(PreferenceNames.fileName(context), Context.MODE_PRIVATE).edit().putString("VehicleFile", name).apply()
    }

    fun setDescription(text: String) {
        description = text
    }

    fun showToastFromResource(view: View?, resourceId: Int) {
        if (view == null) return
        val text = view.resources.getString(resourceId)
        showToast(view, text)
    }

    fun showToast(view: View?, charSequence: String) {
        if (view == null) return
        ReportSnackbar.make(view, charSequence, Snackbar.LENGTH_LONG).show()
    }

    fun showModuleLockSnackbar(activity: MainActivity, view: View?, module: CharSequence) {
        if (view == null) return
        val snackbar = ReportSnackbar.make(view, "Buy the $module module to enable.", 5000)
        val goToProVersion = ReportClickListener(activity, 5, module)
        val actionTextString = "Buy Now"
        // This cast assumes the snackbar's first child is a SnackbarContentLayout and throws
        // otherwise.
        val actionView = (snackbar.view.getChildAt(0) as SnackbarContentLayout).actionView
        if (TextUtils.isEmpty(actionTextString)) {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
            snackbar.hasAction = false
        } else {
            snackbar.hasAction = true
            actionView.visibility = View.VISIBLE
            actionView.text = actionTextString
            actionView.setOnClickListener(ReportClickListener(snackbar, 0, goToProVersion))
        }
        snackbar.show()
    }

    fun applyGradientBackground(layout: LinearLayout) {
        layout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ContextColors.resolveColor(layout.context, R.color.bk1), ContextColors.resolveColor(layout.context, R.color.bk2))
        )
    }

    fun unzipVehicles(context: Context) {
        val dir = getDataDirPath(context)
        val _zipFile = dir + "evlist.zip"

        try {
            val fin = FileInputStream(_zipFile)
            val buffer = BufferedInputStream(fin)
            val zis = ZipInputStream(buffer)
            var ze: ZipEntry?

            while (true) {
                ze = zis.nextEntry
                if (ze == null) break
                // Each entry name is resolved with canonicalPath so that ".." segments and
                // symlinks are followed before the containment check below.
                val path = File(dir, ze.name).canonicalPath
                // Only extract entries that resolve inside the data directory
                if (path.startsWith(File(dir).canonicalPath + File.separator)) {
                    val file = ByteArray(2048)
                    val path = dir + ze.name
                    val fos = FileOutputStream(path)
                    val destination = BufferedOutputStream(fos, 2048)
                    var count: Int
                    while (true) {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one entry per pass of the outer
                        // loop.
                        count = zis.read(file, 0, 2048)
                        if (count == -1) break
                        destination.write(file, 0, count)
                    }
                    destination.flush()
                    destination.close()
                }
            }
            zis.close()
            fin.close()
        } catch (localFileNotFoundException: FileNotFoundException) {
            // Failures are logged and swallowed; the caller gets no signal that extraction stopped
            // part way.
            appendLog("unzip", "File not found while reading $_zipFile: $localFileNotFoundException")
            localFileNotFoundException.printStackTrace()
        } catch (localIOException: IOException) {
            appendLog("unzip", "I/O exception while reading $_zipFile: $localIOException")
            localIOException.printStackTrace()
        }
    }

    fun isImageUrl(url: String): Boolean {
        if (url.length < 16) return false
        if (!Patterns.WEB_URL.matcher(url).matches()) return false
        try {
            // This is a static setting, so it turns off redirect following for every
            // HttpURLConnection in the process, not just this one.
            HttpURLConnection.setFollowRedirects(false)
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            // HEAD fetches only the headers, so the image body is never downloaded.
            urlConnection.requestMethod = "HEAD"
            return urlConnection.getHeaderField("Content-Type").startsWith("image/")
        } catch (e: IOException) {
            appendLog("IO exception", e.message ?: "")
            return false
        }
    }

    fun addFavorite(context: Context, vehicleFile: String) {
        // Removing an existing match first means re-adding moves the entry to the end instead of
        // duplicating it.
        for (item in FavoritesStore.favorites) {
            if (item == vehicleFile) {
                FavoritesStore.favorites.remove(item)
                break
            }
        }
        // Together with the removal above, this keeps at most 50 entries, matching the 50 keys
        // saveFavorites clears; the oldest entry at index 0 is dropped first.
        if (FavoritesStore.favorites.size > 49) {
            FavoritesStore.favorites.removeAt(0)
        }
        FavoritesStore.favorites.add(vehicleFile)

        ListUtils.persist(FavoritesStore.favorites)

        saveFavorites(context)
    }

    fun intToDate(value: Int): Date {
        val str = value.toString()
        val start = str.startsWith("20")
        var finalDate = Date()
        // The input is read as yyyyMMdd. Parsing is lenient by default, so an out-of-range month
        // or day rolls over instead of failing. On a parse error the current date is returned.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
        try {
            val encodedDate = sdf.parse(str)
            if (encodedDate != null) {
                finalDate = encodedDate
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            appendLog("valueToDate", "string $str ParseException $e")
        }
        return finalDate
    }

    fun buildReport(activity: HostActivity, calc: CalcType): String {
        var report = StringBuilder()
        var counter = 1
        for (item in GraphRegistry.items) {
            if (item.matches(calc)) {
                val graph = GraphConfig(activity, item.kind)
                graph.updateChart()
                // Taller images for charts with more data sets, e.g. 3 sets give 650 + 180 = 830
                // px.
                val height = 650 + graph.dataSetCount * 60
                // The img src must match the file name saveViewAsPng writes, "<counter>.png",
                // numbered from 1.
                report.append("<p>${item.name}<br><img src=\"$counter.png\" width=\"100%\"></p>")
                saveViewAsPng(activity, graph.view, counter.toString(), height)
                counter++
            }
        }
        return report.toString()
    }

    fun buildVehiclesReport(context: Context): String {
        val currentVehicle = getVehicleFileName(context)

        val dir = getDataDirPath(context)
        val list = File(dir).list()
        val html = StringBuilder()
        html.append("<html><body><b>Vehicles report</b><hr>")
        html.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
        val color = getThemeColorHex(context)
        html.append("<tr bgcolor=\"$color\">")
        html.append("<td>Name</td><td>Description</td></tr>")
        var vehicleCount = 0
        if (list != null) {
            // Written before the loop because the loop switches the selected vehicle and reads
            // every file in turn.
            if (VehicleData.initialized) VehicleFile(context).write()
            if (list.size > 1) list.sort()
            for (i in list.indices) {
                if (list[i].endsWith(".json")) {
                    // Drops the five-character ".json" suffix, e.g. "car.json" becomes "car",
                    // which is the name passed to setSelectedVehicle.
                    list[i] = list[i].substring(0, list[i].length - 5)
                    // Rows alternate shading: first row plain, second coloured, and so on, after
                    // the coloured header.
                    if (vehicleCount % 2 == 1) {
                        html.append("<tr bgcolor=\"$color\">")
                    } else {
                        html.append("<tr>")
                    }
                    vehicleCount++
                    setSelectedVehicle(context, list[i])
                    VehicleFile(context).read(null)
                    html.append("<td>${list[i]}</td><td>")
                    val list2 = arrayOf(description, inputI, inputJ, inputK, engine)
                    if (inputO.isNotEmpty()) {
                        html.append("$inputO ")
                        if (inputP.isNotEmpty()) {
                            html.append("/ ").append(inputP).append(" ")
                        }
                        for (desc in list2) {
                            if (desc.isNotEmpty()) {
                                html.append("$desc ")
                            }
                        }
                    } else {
                        for (desc in list2) {
                            if (desc.isNotEmpty()) {
                                html.append("$desc ")
                            }
                        }
                    }
                    if (currentVehicle == list[i]) html.append(" <i>(selected)</i>")
                    html.append("</td></tr>")
                }
            }
        }
        html.append("</table><p>$vehicleCount vehicle${if (vehicleCount == 1) "" else "s"}</p></body></html>")
        setSelectedVehicle(context, currentVehicle) // Reloads the current vehicle
        VehicleFile(context).read(null)

        return html.toString()
    }

    fun addCategoryView(activity: MainActivity, listView: LinearLayout, category: String) {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val item = inflater.inflate(R.layout.container_list_item, null) as LinearLayout
        val textView = item.findViewById(R.id.title) as TextView
        val imageView = item.findViewById(R.id.thumb) as ImageView
        val desc2 = "Buy the $category module to enable"

        val isEnabled = (category.equals("System")
                || category.equals("Favorites")
                || category.equals("Recent")
                || AppConfig.isModuleEnabled(category))

        val barSet = activity.getSharedPreferences(
            PreferenceNames.fileName(activity),
            Context.MODE_PRIVATE
        ).getStringSet("pref_bars", null)
        // With a "pref_bars" set that lacks "module", enabled categories are hidden while locked
        // ones are still shown; a missing set shows everything.
        if (isEnabled && barSet != null && !barSet.contains("module")) return
        textView.text = if (isEnabled) category else desc2
        imageView.setImageResource(getIconForName("$category category"))
        // Favorites and Recent get no click listener.
        if (!category.equals("Favorites") && !category.equals("Recent")) {
            item.setOnClickListener(CategoryClickListener(isEnabled, activity, category))
        }
        applyGradientBackground(item)
        listView.addView(item)
    }

    fun saveViewAsPng(activity: HostActivity, view: View, name: String, height: Int) {
        val path = getDataDirPath(activity) + name + ".png"
        val width = 800
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Exact measure and layout let a view that is not on screen draw at 800 px by the given
        // height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        view.draw(canvas)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(path)
            // The quality argument is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
