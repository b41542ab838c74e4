package app.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * Compressor map properties that are read from file and written out to file.
 */
class CompressorMapFile : Comparable<CompressorMapFile> {
    // Compressor map name. It is not read from or written out to file.
    val name: String

    // File name of the map.
    val fileName: String

    // URL of the compressor map
    lateinit var url: String

    // Left margin of plotting region in pixel data.
    @JvmField var leftMargin: Int = 0

    // Right margin of plotting region in pixel data.
    @JvmField var rightMargin: Int = 0

    // Top margin of plotting region in pixel data.
    @JvmField var topMargin: Int = 0

    // Bottom margin of plotting region in pixel data.
    @JvmField var bottomMargin: Int = 0

    // Target pressure ratio.
    @JvmField var pressureRatio: Double = 0.0

    // Target flow.
    @JvmField var flow: Double = 0.0

    /**
     * Create compressor map based on parameters where the file has not been
     * written out yet.
     *
     * @param properties comma-separated properties of the compressor map
     */
    constructor(properties: String) {
        // At least eight fields are required: name, url, four margins, pressure ratio and flow.
        // Fewer fields throw an index error, a non-integer margin throws NumberFormatException,
        // and a comma inside a field shifts every later field.
        val values = properties.split(",")
                .toTypedArray()

        // All maps in default collection reside in maps sub directory.
        name = values[0]
        fileName = name + ".json"


        // A value without an http or https scheme is treated as an image name and expanded to a
        // .jpg URL under the fixed maps base.
        url = if (values[1].startsWith("http://") || values[1].startsWith("https://")) {
            values[1]
        } else {
            FormulaUtil.concat3("https://vendor.example/maps/", values[1], ".jpg")
        }

        leftMargin = values[2].toInt()
        rightMargin = values[3].toInt()
        topMargin = values[4].toInt()
        bottomMargin = values[5].toInt()
        pressureRatio = AppUtils.parseDoubleSafe(values[6])
        flow = AppUtils.parseDoubleSafe(values[7])
    }

    /**
     * Create compressor map by reading from a file.
     *
     * @param context parent activity context
     * @param fileName file name of the map
     */
    constructor(context: Context?, fileName: String) {
        this.fileName = fileName
        // The name is the file name with ".json" removed. fileName is kept as given.
        this.name = fileName.removeSuffix(".json")

        // Read from file.
        val dir: String? = AppUtils.getMapsDirPath(context!!)
        // The path is joined without a separator, so the directory path has to end with one.
        val fullPath = dir + fileName

        // A failed read is only logged. Unread margins and values stay 0, and reading url before
        // it is set throws UninitializedPropertyAccessException.
        try {
            read(fullPath)
        } catch (ex: JSONException) {
            AppUtils.appendLog(
                "CompressorMapFile.read", "Decoding " +
                        "error reading map at " + fullPath + ": " + ex
            )
        } catch (ex: FileNotFoundException) {
            AppUtils.appendLog(
                "CompressorMapFile.read", "File not " +
                        "found reading map at " + fullPath + ": " + ex
            )
        } catch (ex: IOException) {
            AppUtils.appendLog(
                "CompressorMapFile.read", "IO " +
                        "error reading map at " + fullPath + ": " + ex
            )
        }
    }

    @Throws(JSONException::class, IOException::class)
    fun read(fullPath: String?) {
        val stream = BufferedInputStream(FileInputStream(fullPath))

        // The reader uses the platform default charset. Lines are joined without breaks, which
        // JSON does not need.
        val rdr = BufferedReader(InputStreamReader(stream))
        try {
        var line: String?
        val sb = StringBuilder()

        while (true) {
            line = rdr.readLine()
            if (line == null) break
            sb.append(line)
        }

        val tokener = JSONTokener(sb.toString())
        // The file must hold a top-level array of name/value objects. Any other top-level value
        // throws ClassCastException.
        val array = tokener.nextValue() as JSONArray

        var obj: JSONObject
        var str: String

        val len = array.length()

        for (i in 0 until len) {
            obj = array.getJSONObject(i)
            str = obj.getString("name")

            // Unknown names are ignored, so entries may come in any order and extra entries are
            // tolerated.
            when (str ?: continue) {
                "url" -> url = obj.getString("value")
                "Left margin" -> leftMargin = obj.getInt("value")
                "Right margin" -> rightMargin = obj.getInt("value")
                "Top margin" -> topMargin = obj.getInt("value")
                "Bottom margin" -> bottomMargin = obj.getInt("value")
                "Pressure ratio" -> pressureRatio = obj.getDouble("value")
                "Flow" -> flow = obj.getDouble("value")
            }
        }
        } finally {
            rdr.close()
        }
    }

    // Convert compressor map to JSON format and dump into file
    fun serialize(activity: AppCompatActivity?) {
        val array = JSONArray()
        val path = AppUtils.getMapsDirPath(activity!!)
        val fullPath = path + fileName

        val file = File(fullPath)

        // The file is opened in append mode below, so an existing file is deleted first; otherwise
        // a second array would be appended.
        if (file.exists()) {
            if (!file.delete()) {
                AppUtils.appendLog("CompressorMapFile.serialize", "deletion failed")
                return
            }
        }

        val w = BufferedWriter(FileWriter(file, true))
        try {

        // Locale.US keeps '.' as the decimal mark, which getDouble in read() needs.
        val locale = Locale.US

        val urlObject = JSONObject()
        urlObject.put("name", "url")
        urlObject.put("value", url)
        array.put(urlObject)

        val leftObject = JSONObject()
        leftObject.put("name", "Left margin")
        // Numbers are written as strings, and read() relies on getInt and getDouble converting
        // numeric strings.
        leftObject.put("value", String.format(locale, "%d", leftMargin))
        array.put(leftObject)

        val rightObject = JSONObject()
        rightObject.put("name", "Right margin")
        rightObject.put("value", String.format(locale, "%d", rightMargin))
        array.put(rightObject)

        val topObject = JSONObject()
        topObject.put("name", "Top margin")
        topObject.put("value", String.format(locale, "%d", topMargin))
        array.put(topObject)

        val bottomObject = JSONObject()
        bottomObject.put("name", "Bottom margin")
        bottomObject.put("value", String.format(locale, "%d", bottomMargin))
        array.put(bottomObject)

        val pressureObject = JSONObject()
        pressureObject.put("name", "Pressure ratio")
        // %.3f rounds to three decimals, so 2.34567 is stored as "2.346".
        pressureObject.put("value", String.format(locale, "%.3f", pressureRatio))
        array.put(pressureObject)

        val flowObject = JSONObject()
        flowObject.put("name", "Flow")
        flowObject.put("value", String.format(locale, "%.3f", flow))
        array.put(flowObject)

        w.write(array.toString())
        } finally {
            w.close()
        }
    }

    // Convert compressor map to JSON format and dump into file
    fun write(activity: AppCompatActivity?) {
        try {
            serialize(activity)
        } catch (ex: JSONException) {
            // Errors are only logged and never rethrown, so the caller cannot tell that the write
            // failed.
            AppUtils.appendLog("CompressorMapFile.write", "Encoding error writing ma" + "p: " + ex)
        } catch (ex: IOException) {
            AppUtils.appendLog("CompressorMapFile.write", "IO error writing map: $ex")
        }


    }

    // Sorts maps alphabetically by name.
    override fun compareTo(other: CompressorMapFile): Int {
        // Case-sensitive String order, so "Zeta" sorts before "alpha".
        return name.compareTo(other.name)
    }
}
