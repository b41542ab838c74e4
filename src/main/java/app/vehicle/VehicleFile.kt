/*
 * Loads and saves one vehicle as a JSON array of name/value records in the app's data directory,
 * moving data between that file and shared static tables in VehicleData, TableStore, Main and the
 * stores. The constructor fixes the file name and picks a free "Untitled N" name when the stored
 * name is blank. read calls parseFile, which empties the tables and refills them record by record,
 * choosing the table by the record name's prefix, then starts the timeline and acceleration
 * calculations. write guards serialize with a busy flag. serialize emits the inputs first, then
 * each table, then one "Vehicle" record, in Locale.US formats that parseFile splits back apart.
 */
package app.vehicle

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.shape.EngineModel as Torque
import app.ui.AccelerationState
import app.ui.CalcInput
import app.ui.FavoritesStore
import app.ui.HistoryStore
import app.ui.InputRow
import app.ui.AppUtils as Main
import app.ui.SimulationResults
import app.ui.TimelineCalculator
import app.ui.SharedState as VehicleData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import app.ui.FormulaUtil as PathUtils
import androidx.preference.PreferenceManager
import app.maintenance.MaintenanceData as TableStore
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

/**
 * Each constructor gives the three fields a different role. ctx is a Context, a
 * SavedStateRegistryOwner, a feature array or a plain lock object. vehicleName is a file name, a
 * SavedStateRegistry, a CallBuilder or a queue. savedStateCreated is an attach flag or a busy
 * flag. Each method casts to the role it needs, so call a method only on an instance built by the
 * matching constructor.
 * Only the Context role is built; the other roles' members stand in VehicleFileLibrary.kt, out
 * of the build.
 */
class VehicleFile {
    /**
     * Holds the Context given to the constructor; every method here casts it back to Context to
     * reach the data directory and preferences.
     */
    @JvmField
    val ctx: Any?
    @JvmField
    var vehicleName: Any? = null
    /**
     * Busy flag for write: it is true while serialize runs, and write does nothing when it finds
     * the flag already set.
     */
    @JvmField
    var savedStateCreated: Boolean = false

    /**
     * VehicleFile
     * @param mContext: Context used to locate and remember the vehicle file
     */
    constructor(mContext: Context) {
        ctx = mContext
        // The file name is the stored vehicle name plus ".json". parseFile, serialize and
        // rememberName all rely on that extension being present.
        vehicleName = Main.getVehicleFileName(mContext) + ".json"
        // Compares the whole built name with the bare extension. Any other name is kept, and the
        // constructor does nothing more.
        if (vehicleName == ".json") {
            // No vehicle selected yet: pick the first free "Untitled N" name
            var i = 1
            // Probes the data directory for "Untitled 1.json", "Untitled 2.json" and so on. If the
            // first two exist as files, i stops at 3 and the name becomes "Untitled 3".
            while (File(Main.getDataDirPath(ctx as Context) + "Untitled " + i + ".json").isFile()) i++
            Main.setSelectedVehicle(ctx as Context, "Untitled $i")
            vehicleName = "Untitled $i.json"
            // Only this path resets Torque and saves the name to preferences. No file is read
            // here, so the shared tables keep whatever they held.
            Torque.resetAll()
            rememberName()
            return
        }
    }

    /**
     * read
     * @param impl: scope for the timeline and acceleration calculations, may be null
     */
    fun read(impl: LifecycleCoroutineScope?) {
        // JSON and IO failures are only logged. Tables already cleared by parseFile stay empty or
        // partly filled, and the steps after the try still run.
        try {
            parseFile()
        } catch (err: JSONException) {
            Main.appendLog("VehicleFile.read", "Decoding error reading vehicle: $err")
        } catch (err: FileNotFoundException) {
            Main.appendLog("VehicleFile.read", "File not found reading vehicle: $err")
        } catch (err: IOException) {
            Main.appendLog("VehicleFile.read", "IO error reading vehicle: $err")
        }
        // The name is saved even when parsing failed, so the preference matches this instance's
        // file name either way.
        rememberName()
        // A null scope loads the data without starting any calculation. With a scope, the timeline
        // is computed first and then the acceleration simulation starts, both on the freshly
        // loaded tables.
        if (impl != null) {
            TimelineCalculator(impl).computeTimeline()
            AccelerationState(impl).startSimulation()
        }
    }

    /**
     * Clears all tables and loads them from the vehicle's JSON file.
     */
    @Throws(IOException::class, JSONException::class)
    fun parseFile() {
        (VehicleData.weightTable.values as ArrayList<*>).clear()
        (VehicleData.gearRatios.primary as ArrayList<*>).clear()
        // All tables are emptied before the file is opened. A missing or unreadable file therefore
        // leaves them empty instead of holding the previous vehicle's data.
        VehicleData.auxMotor.clear()
        VehicleData.motorOne.clear()
        (VehicleData.motorTwo.items as MutableList<*>).clear()
        (VehicleData.dataTable.values as ArrayList<*>).clear()
        (VehicleData.tractionMotor.items as ArrayList<*>).clear()
        HistoryStore.entries.clear()
        SimulationResults.entries.clear()
        FavoritesStore.items.clear()
        VehicleData.regenMotor.clear()
        (VehicleData.reverseMotor.items as ArrayList<*>).clear()
        (VehicleData.hybridMotor.items as ArrayList<*>).clear()
        // The path is the data directory joined with the ".json" name. A missing file throws
        // FileNotFoundException here, after the clearing above.
        val fileInputStream: InputStream =
            BufferedInputStream(FileInputStream(PathUtils.join(Main.getDataDirPath(ctx as Context), vehicleName as String)))
        val reader: BufferedReader = BufferedReader(InputStreamReader(fileInputStream))
        // The finally closes the reader, and closing a BufferedReader also closes the wrapped
        // streams, even when parsing throws.
        try {
        val sb: StringBuilder = StringBuilder()
        var line: String?
        while ((reader.readLine().also { line = it }) != null) {
            sb.append(line)
        }
        // The top-level value has to be an array of objects, each with a "name" and a "value".
        val jsonArray: JSONArray = JSONTokener(sb.toString()).nextValue() as JSONArray
        val length: Int = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject: JSONObject = jsonArray.getJSONObject(i)
            // Prefixes are tested in order and the first match wins; "Vehicle" and input names are
            // handled last. A missing "name" throws JSONException, which ends the loop but keeps
            // the records already loaded.
            val string: kotlin.String = jsonObject.getString("name")
            // For this table the x value sits in the name itself. "Boost curve 1.50" with value
            // "2.30" adds the point (1.50, 2.30); getDouble also accepts the string value that
            // serialize writes.
            if (string.startsWith("Boost curve ")) {
                val string2: kotlin.String = string.removePrefix("Boost curve ")
                VehicleData.weightTable.add(
                    Main.parseDoubleSafe(string2),
                    jsonObject.getDouble("value")
                )
            } else if (string.startsWith("Compression test ")) {
                val string3: kotlin.String = jsonObject.getString("value")
                val array: Array<kotlin.String> =
                    string3.split(" ").toTypedArray()
                // The value "3 145.50" passes pressure 145.5 and cylinder 3 to recordLap. A value
                // with any other number of space-separated parts is skipped.
                if (array.size == 2) {
                    val c5 = VehicleData.gearRatios
                    val parseInt: Int = Integer.parseInt(array[0])
                    c5.recordLap(java.lang.Double.parseDouble(array[1]), parseInt)
                }
            } else if (string.startsWith("EV motors ")) {
                val string4: kotlin.String = jsonObject.getString("value")
                val array2: Array<kotlin.String> =
                    string4.split(" ").toTypedArray()
                // Eight space-separated fields in the order serialize writes them: drive wheels,
                // power, max rpm, gear ratio, then four efficiencies.
                if (array2.size == 8) {
                    VehicleData.motorOne.addMotor(
                        Integer.parseInt(array2[0]),
                        Main.parseDoubleSafe(array2[1]),
                        Integer.parseInt(array2[2]),
                        Main.parseDoubleSafe(array2[3]),
                        Integer.parseInt(array2[4]),
                        Integer.parseInt(array2[5]),
                        Integer.parseInt(array2[6]),
                        Integer.parseInt(array2[7])
                    )
                }
            } else if (string.startsWith("EV torque curve ")) {
                val string5: kotlin.String = jsonObject.getString("value")
                val array3: Array<kotlin.String> =
                    string5.split(" ").toTypedArray()
                // The rpm in the record's name is not used; both rpm and torque come from the
                // value.
                if (array3.size == 2) {
                    VehicleData.motorTwo.addTorquePoint(
                        Integer.parseInt(array3[0]),
                        Integer.parseInt(array3[1])
                    )
                }
            } else if (string.startsWith("Elec consumption ")) {
                val string6: kotlin.String = jsonObject.getString("value")
                val array4: Array<kotlin.String> =
                    string6.split("░").toTypedArray()
                // Fields are split on ░, and the fifth is the note written as '%s'. A note "fill
                // up" arrives as "'fill up'", and the substring strips the quotes. A note
                // containing ░ splits into more than five parts, so that record is skipped.
                if (array4.size == 5) {
                    // The note is stored between single quotes
                    val string7: kotlin.String = array4[4]
                    val substring: kotlin.String = string7.substring(1, string7.length - 1)
                    array4[4] = substring
                    VehicleData.dataTable.addEntry(
                        Main.parseDoubleSafe(array4[0]),
                        Main.parseDoubleSafe(array4[1]),
                        Main.parseDoubleSafe(array4[2]),
                        Integer.parseInt(array4[3]),
                        array4[4]
                    )
                }
            } else if (string.startsWith("Fuel consumption ")) {
                val string8: kotlin.String = jsonObject.getString("value")
                val array5: Array<kotlin.String> =
                    string8.split("░").toTypedArray()
                // Same layout as electric consumption: odometer, volume, cost, integer date and a
                // quoted note.
                if (array5.size == 5) {
                    val string9: kotlin.String = array5[4]
                    val substring2: kotlin.String = string9.substring(1, string9.length - 1)
                    array5[4] = substring2
                    VehicleData.tractionMotor.addFuelEntry(
                        Main.parseDoubleSafe(array5[0]),
                        Main.parseDoubleSafe(array5[1]),
                        Main.parseDoubleSafe(array5[2]),
                        Integer.parseInt(array5[3]),
                        array5[4]
                    )
                }
            } else if (string.startsWith("Four link hole ")) {
                val string10: kotlin.String = jsonObject.getString("value")
                val array6: Array<kotlin.String> =
                    string10.split(" ").toTypedArray()
                // Three fields: integer motor type, amount and price, matching the "%d %.3f %.3f"
                // form written by serialize.
                if (array6.size == 3) {
                    VehicleData.auxMotor.addEntry(
                        Integer.parseInt(array6[0]),
                        Main.parseDoubleSafe(array6[1]),
                        Main.parseDoubleSafe(array6[2])
                    )
                }
            } else if (string.startsWith("Maintenance history ")) {
                val string11: kotlin.String = jsonObject.getString("value")
                val array7: Array<kotlin.String> =
                    string11.split("░").toTypedArray()
                // Ten ░ fields, matching the history format in serialize. The note is the last
                // field and is taken as is, without quote stripping.
                if (array7.size == 10) {
                    TableStore.putHistory(
                        array7[0],
                        array7[1],
                        Integer.parseInt(array7[2]),
                        Main.parseDoubleSafe(array7[3]),
                        Main.parseDoubleSafe(array7[4]),
                        Main.parseDoubleSafe(array7[5]),
                        Main.parseDoubleSafe(array7[6]),
                        Main.parseDoubleSafe(array7[7]),
                        Main.parseDoubleSafe(array7[8]),
                        array7[9]
                    )
                }
            } else if (string.startsWith("Maintenance task ")) {
                val string12: kotlin.String = jsonObject.getString("value")
                val array8: Array<kotlin.String> =
                    string12.split("░").toTypedArray()
                // Eleven fields for a task: category, description, integer date, seven numbers,
                // then the note.
                if (array8.size == 11) {
                    TableStore.putTask(
                        array8[0],
                        array8[1],
                        Integer.parseInt(array8[2]),
                        Main.parseDoubleSafe(array8[3]),
                        Main.parseDoubleSafe(array8[4]),
                        Main.parseDoubleSafe(array8[5]),
                        Main.parseDoubleSafe(array8[6]),
                        Main.parseDoubleSafe(array8[7]),
                        Main.parseDoubleSafe(array8[8]),
                        Main.parseDoubleSafe(array8[9]),
                        array8[10]
                    )
                }
            } else if (string.startsWith("Power curve ")) {
                // As with the boost curve, the rpm comes from the name suffix and the horsepower
                // from the value.
                val string13: kotlin.String = string.removePrefix("Power curve ")
                TableStore.putCurvePoint(
                    Main.parseDoubleSafe(string13),
                    jsonObject.getDouble("value")
                )
            } else if (string.startsWith("Shift points ")) {
                val string14: kotlin.String = jsonObject.getString("value")
                val array9: Array<kotlin.String> =
                    string14.split(" ").toTypedArray()
                // Two fields: the ratio and an integer shift rpm.
                if (array9.size == 2) {
                    VehicleData.regenMotor.addShiftPoint(
                        Main.parseDoubleSafe(array9[0]),
                        Integer.parseInt(array9[1])
                    )
                }
            } else if (string.startsWith("Statistics ")) {
                // Only the value is used. The index in the name is ignored, and values are
                // appended in file order.
                VehicleData.reverseMotor.addValue(jsonObject.getDouble("value"))
            } else if (string.startsWith("Required stop ")) {
                val string15: kotlin.String = jsonObject.getString("value")
                val array10: Array<kotlin.String> =
                    string15.split(" ").toTypedArray()
                // Three fields: integer lap, fuel and time.
                if (array10.size == 3) {
                    VehicleData.hybridMotor.addEntry(
                        Integer.parseInt(array10[0]),
                        Main.parseDoubleSafe(array10[1]),
                        Main.parseDoubleSafe(array10[2])
                    )
                }
            } else if (string != "Vehicle") {
                // Any other name is an input, matched by its enum name
                var kind: CalcInput? = null
                // Finds the row in history whose kind has the enum name equal to the record name.
                // Every row is cast to InputRow.
                for (currentValue in VehicleData.history) {
                    if ((currentValue as InputRow).kind.name == string) {
                        kind = currentValue.kind
                        break
                    }
                }
                // An unmatched name is logged and skipped, and loading carries on with the next
                // record.
                if (kind == null) {
                    Main.appendLog("Inputs.find", "Cannot find $string")
                }
                if (kind != null) {
                    val double: Double = jsonObject.getDouble("value")
                    // Set once any input value is loaded; serialize sets it back to false after
                    // writing.
                    VehicleData.initialized = true
                    // The row is addressed by the kind's ordinal, which relies on history being
                    // ordered like CalcInput. An ordinal past the end is logged instead of being
                    // stored.
                    if (kind.ordinal < VehicleData.history.size) {
                        (VehicleData.history[kind.ordinal] as InputRow).currentValue = double
                    } else {
                        Main.appendLog("Inputs.setValue", "Cannot find $kind")
                    }
                }
            } else {
                val string16: kotlin.String = jsonObject.getString("value")
                val array11: Array<kotlin.String> =
                    string16.split("░").toTypedArray()
                // The "Vehicle" record's fields are taken by position from index 0 to 12, so it
                // needs at least 13 ░ parts; extra parts are ignored.
                Main.inputI = array11[0]
                Main.inputJ = array11[1]
                Main.inputK = array11[2]
                Main.engine = array11[3]
                // The description goes through setDescription, while serialize reads it back from
                // Main.description.
                Main.setDescription(array11[4])
                Main.inputN = array11[5]
                Main.inputO = array11[6]
                Main.inputP = array11[7]
                Main.inputQ = array11[8]
                Main.inputR = array11[9]
                Main.inputS = array11[10]
                Main.inputT = array11[11]
                Main.inputU = array11[12]
            }
        }
        } finally {
            reader.close()
        }
    }

    /**
     * Stores the vehicle name without its ".json" extension in the preferences.
     */
    fun rememberName() {
        // Drops the last five characters, the ".json" suffix, so "Untitled 3.json" becomes
        // "Untitled 3". The name has to be non-null, because !! throws on null.
        val b = vehicleName as String?
        val substring = b!!.substring(0, b.length - 5)
        // apply commits the edit asynchronously, so the call returns before the value reaches
        // disk.
        PreferenceManager.getDefaultSharedPreferences(ctx as Context).edit().putString("VehicleFile", substring)
            .apply()
    }

    /**
     * Writes all tables and the vehicle record to the vehicle's JSON file.
     */
    @Throws(IOException::class, JSONException::class)
    fun serialize() {
        // All records are built in memory before the file is touched, so a JSONException while
        // building them leaves the old file in place.
        val jsonArray: JSONArray = JSONArray()
        val absolutePath = PathUtils.join(Main.getDataDirPath(ctx as Context), vehicleName as String)
        val file = File(absolutePath)
        // Writes every CalcInput entry, with its value taken from Torque.getValue. parseFile
        // matches these names back to the rows in VehicleData.history.
        for (kind in CalcInput.entries) {
            val jsonObject: JSONObject = JSONObject()
            jsonObject.put("name", kind.name)
            jsonObject.put("value", Torque.getValue(kind))
            jsonArray.put(jsonObject)
        }
        // Each table follows the same pattern: the count comes from its list, then one record per
        // index. Locale.US keeps a decimal point, which parseFile's splitting and number parsing
        // expect.
        val size: Int = (VehicleData.weightTable.values as ArrayList<*>).size
        for (i in 0 until size) {
            val jSONObject: JSONObject = JSONObject()
            val locale: Locale = Locale.US
            val c4 = VehicleData.weightTable
            // x goes into the name with two decimals, so 1.5 becomes "Boost curve 1.50". y is
            // written as a string such as "2.30".
            jSONObject.put("name", String.format(locale, "Boost curve %.2f", c4.getX(i)))
            jSONObject.put("value", String.format(locale, "%.2f", c4.getY(i)))
            jsonArray.put(jSONObject)
        }
        val size2: Int = (VehicleData.gearRatios.primary as ArrayList<*>).size
        for (i in 0 until size2) {
            val jSONObject2: JSONObject = JSONObject()
            val locale2: Locale = Locale.US
            // Cylinder first, then pressure: (3, 145.5) gives "3 145.50", the order parseFile
            // splits back.
            jSONObject2.put("name", String.format(locale2, "Compression test %d", i))
            val c5 = VehicleData.gearRatios
            jSONObject2.put(
                "value",
                String.format(
                    locale2,
                    "%d %.2f",
                    c5.getCylinder(i),
                    c5.getPressure(i)
                )
            )
            jsonArray.put(jSONObject2)
        }
        val size3: Int = (VehicleData.motorOne.items as ArrayList<*>).size
        for (i in 0 until size3) {
            val jSONObject3: JSONObject = JSONObject()
            val locale3: Locale = Locale.US
            jSONObject3.put("name", String.format(locale3, "EV motors %d", i))
            val d = VehicleData.motorOne
            jSONObject3.put(
                "value",
                String.format(
                    locale3,
                    "%d %.2f %d %.2f %d %d %d %d",
                    d.getDriveWheels(i),
                    d.getPower(i),
                    d.getMaxRpm(i),
                    d.getGearRatio(i),
                    d.getMotorEff(i),
                    d.getTransEff(i),
                    d.getInverterEff(i),
                    d.getRectifierEff(i)
                )
            )
            jsonArray.put(jSONObject3)
        }
        val size4: Int = (VehicleData.motorTwo.items as List<*>).size
        for (i in 0 until size4) {
            val jSONObject4: JSONObject = JSONObject()
            val locale4: Locale = Locale.US
            val e1 = VehicleData.motorTwo
            // The name carries the rpm rather than the index, and the value repeats it. Two points
            // with the same rpm get the same name, which parseFile does not read.
            jSONObject4.put("name", String.format(locale4, "EV torque curve %d", e1.getRpm(i)))
            jSONObject4.put(
                "value",
                String.format(locale4, "%d %d", e1.getRpm(i), e1.getTorque(i))
            )
            jsonArray.put(jSONObject4)
        }
        val size5: Int = (VehicleData.dataTable.values as ArrayList<*>).size
        for (i in 0 until size5) {
            val jSONObject5: JSONObject = JSONObject()
            val locale5: Locale = Locale.US
            jSONObject5.put("name", String.format(locale5, "Elec consumption %d", i))
            val f1 = VehicleData.dataTable
            jSONObject5.put(
                "value", String.format(
                    locale5, "%.2f░%.2f░%.2f░%d░'%s'", f1.getMiles(i),
                    f1.getGallons(i), f1.getCost(i), f1.getDate(i), f1.getNote(i)
                )
            )
            jsonArray.put(jSONObject5)
        }
        val size6: Int = (VehicleData.tractionMotor.items as ArrayList<*>).size
        for (i in 0 until size6) {
            val jSONObject6: JSONObject = JSONObject()
            val locale6: Locale = Locale.US
            jSONObject6.put("name", String.format(locale6, "Fuel consumption %d", i))
            val g = VehicleData.tractionMotor
            jSONObject6.put(
                "value", String.format(
                    locale6,
                    "%.2f░%.2f░%.2f░%d░'%s'",
                    g.getOdometer(i),
                    g.getVolume(i),
                    g.getCost(i),
                    g.getDate(i),
                    g.getNote(i)
                )
            )
            jsonArray.put(jSONObject6)
        }
        val size7: Int = (VehicleData.auxMotor.items as ArrayList<*>).size
        for (i in 0 until size7) {
            val jSONObject7: JSONObject = JSONObject()
            val locale7: Locale = Locale.US
            jSONObject7.put("name", String.format(locale7, "Four link hole %d", i))
            val h = VehicleData.auxMotor
            jSONObject7.put(
                "value",
                String.format(locale7, "%d %.3f %.3f", h.getMotorType(i), h.getAmount(i), h.getPrice(i))
            )
            jsonArray.put(jSONObject7)
        }
        // The count comes from HistoryStore.entries, while each field is read from TableStore at
        // the same index. parseFile clears HistoryStore.entries before refilling through
        // TableStore.putHistory.
        val size8: Int = HistoryStore.entries.size
        for (i in 0 until size8) {
            val jSONObject8: JSONObject = JSONObject()
            val locale8: Locale = Locale.US
            jSONObject8.put("name", String.format(locale8, "Maintenance history %d", i))
            jSONObject8.put(
                "value", String.format(
                    locale8, "%s░%s░%d░%.3f░%.3f░%.3f░%.3f░%.3f░%.3f░%s",
                    TableStore.getHistoryCategory(i), TableStore.getHistoryDescription(i),
                    TableStore.getHistoryDate(i), TableStore.getHistoryOdometer(i),
                    TableStore.getHistoryHours(i), TableStore.getHistoryLaborCost(i),
                    TableStore.getHistoryCostLabor(i), TableStore.getHistoryCostParts(i),
                    TableStore.getHistoryCostOther(i), TableStore.getHistoryNote(i)
                )
            )
            jsonArray.put(jSONObject8)
        }
        // Tasks are counted by SimulationResults.entries but read from TableStore by index.
        val size9: Int = SimulationResults.entries.size
        for (i in 0 until size9) {
            val jSONObject9: JSONObject = JSONObject()
            val locale9: Locale = Locale.US
            jSONObject9.put("name", String.format(locale9, "Maintenance task %d", i))
            jSONObject9.put(
                "value", String.format(
                    locale9, "%s░%s░%d░%.3f░%.3f░%.3f░%.3f░%.3f░%.3f░%.3f░%s",
                    TableStore.getTaskCategory(i), TableStore.getTaskDescription(i),
                    TableStore.getTaskDate(i), TableStore.getTaskOdometer(i),
                    TableStore.getTaskIntervalDistance(i), TableStore.getTaskIntervalTime(i),
                    TableStore.getTaskHours(i), TableStore.getTaskCostLabor(i),
                    TableStore.getTaskCostParts(i), TableStore.getTaskCostOther(i),
                    TableStore.getTaskNote(i)
                )
            )
            jsonArray.put(jSONObject9)
        }
        // Power curve points are counted by FavoritesStore.items. The rpm goes in the name and the
        // horsepower in the value, each with two decimals.
        val size10: Int = FavoritesStore.items.size
        for (i in 0 until size10) {
            val jSONObject10: JSONObject = JSONObject()
            val locale10: Locale = Locale.US
            jSONObject10.put(
                "name", String.format(
                    locale10, "Power curve %.2f",
                    TableStore.getCurveRpm(i)
                )
            )
            jSONObject10.put(
                "value",
                String.format(locale10, "%.2f", TableStore.getCurveHp(i))
            )
            jsonArray.put(jSONObject10)
        }
        val size11: Int = (VehicleData.regenMotor.items as ArrayList<*>).size
        for (i in 0 until size11) {
            val jSONObject11: JSONObject = JSONObject()
            val locale11: Locale = Locale.US
            jSONObject11.put("name", String.format(locale11, "Shift points %d", i))
            val l1 = VehicleData.regenMotor
            jSONObject11.put(
                "value",
                String.format(locale11, "%.3f %d", l1.getRatio(i), l1.getShiftRpm(i))
            )
            jsonArray.put(jSONObject11)
        }
        val size12: Int = (VehicleData.reverseMotor.items as ArrayList<*>).size
        for (i in 0 until size12) {
            val jSONObject12: JSONObject = JSONObject()
            val locale12: Locale = Locale.US
            jSONObject12.put("name", String.format(locale12, "Statistics %d", i))
            // Fifteen decimals keep more digits than the other tables: 0.1 is written as
            // "0.100000000000000".
            jSONObject12.put("value", String.format(locale12, "%.15f", VehicleData.reverseMotor.getValue(i)))
            jsonArray.put(jSONObject12)
        }
        val size13: Int = (VehicleData.hybridMotor.items as ArrayList<*>).size
        for (i in 0 until size13) {
            val jSONObject13: JSONObject = JSONObject()
            val locale13: Locale = Locale.US
            jSONObject13.put("name", String.format(locale13, "Required stop %d", i))
            val n = VehicleData.hybridMotor
            jSONObject13.put(
                "value",
                String.format(locale13, "%d %.3f %.3f", n.getLap(i), n.getFuel(i), n.getTime(i))
            )
            jsonArray.put(jSONObject13)
        }
        // The "Vehicle" record comes last, with its 13 fields joined by ░ in the same order that
        // parseFile assigns them.
        val jSONObject14: JSONObject = JSONObject()
        jSONObject14.put("name", "Vehicle")
        jSONObject14.put(
            "value",
            Main.inputI + "░" + Main.inputJ + "░" + Main.inputK + "░" + Main.engine + "░" + Main.description + "░" + Main.inputN + "░" + Main.inputO + "░" + Main.inputP + "░" + Main.inputQ + "░" + Main.inputR + "░" + Main.inputS + "░" + Main.inputT + "░" + Main.inputU
        )
        jsonArray.put(jSONObject14)
        // The writer below opens in append mode, so the old file is deleted first. A failed delete
        // is only logged.
        if (file.exists() && !file.delete()) Main.appendLog("VehicleFile.serialize", "deletion failed")
        val bufferedWriter: BufferedWriter = BufferedWriter(FileWriter(file, true))
        try {
            bufferedWriter.write(jsonArray.toString())
        } finally {
            bufferedWriter.close()
        }
        // Reached only after the write completes; an exception above leaves the flag unchanged.
        VehicleData.initialized = false
    }

    /**
     * Serializes the vehicle unless a write is already in progress.
     */
    fun write() {
        // While the flag is true, a call returns at once and writes nothing.
        if (!savedStateCreated) {
            savedStateCreated = true
            try {
                serialize()
            } catch (err: JSONException) {
                Main.appendLog("VehicleFile.write", "Encoding error writing vehicle: $err")
            } catch (err: IOException) {
                Main.appendLog("VehicleFile.write", "IO error writing vehicle: $err")
            }
            // Also runs after JSON and IO failures, since those are caught above, so later calls
            // can write again.
            savedStateCreated = false
        }
    }
}
