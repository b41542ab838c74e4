package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the map bitmap in the background, then refreshes the view with it.
 */
internal class RefreshMarginsCoroutine(val view: ZoomableImageView) {
    suspend fun run() {
        withContext(Dispatchers.Default) {
            val task = MapBitmapDownloadTask(view)
        }

        // Runs after the background step, on the caller's dispatcher, with mBitmap as it now
        // stands.
        view.loadBitmap(view.mBitmap)

        view.loadJob = null
    }
}
