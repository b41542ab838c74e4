/*
 * Keeps a local EV list zip up to date in the background. The block runs on the IO dispatcher and
 * first copies the zip from the app's assets when none exists in the data directory. Then, at most
 * once per calendar day, it downloads a newer copy from the server. After each write it calls
 * AppUtils.unzipVehicles, and it finishes by setting updater.secondary to null. EvlistLoader wraps
 * the block so it can be launched as a suspend function.
 */
package app.ui

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.calc.CalcReports
import app.calc.CalcReports as EvlistUpdater
import com.zalvalor.pro.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that copies the bundled EV list if it is missing, downloads a newer one from the
 * server when the stored fetch date is older than today, and then clears the updater's job.
 */
internal fun evlistUpdateTask(updater: EvlistUpdater): suspend CoroutineScope.() -> Unit = {
  withContext(Dispatchers.IO) {
    val asset = "evlist.zip"
    val currentDate = Calendar.getInstance()
    // Packs today into one integer, year*10000 + month*100 + day; Calendar.MONTH is zero-based, so
    // index 11 adds 1200, and each later day compares greater.
    val date = currentDate[Calendar.YEAR] * 10000 +
        (1 + currentDate[Calendar.MONTH]) * 100 +
        currentDate[Calendar.DATE]
    val activity: Context = updater.primary as MainActivity
    val updatePreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    // A missing fetchdate reads as 0, so the first run always fetches.
    val update: Boolean = updatePreferences.getInt("fetchdate", 0) < date
    val assetManager = activity.assets
    try {
      val file = File(AppUtils.getDataDirPath(activity), asset)
      // An existing file, whether bundled or downloaded, is never overwritten from assets.
      if (!file.exists()) {
        try {
          assetManager.open(asset).use { `is` ->
            FileOutputStream(file).use { fos ->
              val buf = ByteArray(1024)
              var len: Int
              while (`is`.read(buf).also { len = it } != -1) fos.write(buf, 0, len)
              fos.flush()
            }
          }
        } catch (e: IOException) {
          // Deletes a partial copy so the next run retries instead of keeping a truncated zip.
          file.delete()
          throw e
        }
        // Fixed timestamp for the bundled copy, so that a newer server file replaces it
        if (!file.setLastModified(1740828104582L)) {
          AppUtils.appendLog("copyAsset", "setLastModified error")
        }
        AppUtils.unzipVehicles(activity)
      }
    } catch (e: IOException) {
      AppUtils.appendLog("copyAsset", "IO error: $e File: $asset")
    }

    if (update) {
      var connection: HttpURLConnection? = null
      try {
        val url = URL((updatePreferences.getString("server_url", null) ?: "https://app-server.example") + "/data/$asset")
        // This static setting applies to every HttpURLConnection in the process.
        HttpURLConnection.setFollowRedirects(false)
        connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = 30000
        // Reading lastModified opens the connection; without a Last-Modified header it returns 0,
        // which never beats an existing file's time.
        val urlLastModified = connection.lastModified
        val `is` = connection.inputStream
        `is`.use {
          val file = File(AppUtils.getDataDirPath(activity), asset)
          // Downloads only when the server copy is newer than the local file, whose bundled copy
          // has a fixed timestamp.
          if (urlLastModified > file.lastModified()) {
            // Writing to a .tmp sibling first keeps the previous zip intact if the download is cut
            // off.
            val tmp = File(file.path + ".tmp")
            try {
              FileOutputStream(tmp).use { fos ->
                val buf = ByteArray(1024)
                var len: Int
                while (`is`.read(buf).also { len = it } != -1) fos.write(buf, 0, len)
                fos.flush()
              }
            } catch (e: IOException) {
              tmp.delete()
              throw e
            }
            if (!tmp.renameTo(file)) {
              tmp.delete()
              throw IOException("rename error")
            }
            AppUtils.unzipVehicles(activity)
          }
        }
      } catch (e: MalformedURLException) {
        AppUtils.appendLog("fetch", "URL error: $e File: $asset")
      } catch (e: IOException) {
        AppUtils.appendLog("fetch", "IO error: $e File: $asset")
      } finally {
        connection?.disconnect()
      }
      // Stored even when the fetch failed and was only logged, so the next attempt waits for a
      // later day.
      updatePreferences.edit { putInt("fetchdate", date) }
    }
  }
  updater.secondary = null
}

/** The coroutine block MainActivity launches (updater = its CalcReports(MainActivity)); [completion] is unused (callers pass null). */
class EvlistLoader(val updater: CalcReports, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
  /**
   * Builds a fresh block from evlistUpdateTask on each call and runs it in the given scope.
   */
  override suspend fun invoke(scope: CoroutineScope) = evlistUpdateTask(updater)(scope)
}
