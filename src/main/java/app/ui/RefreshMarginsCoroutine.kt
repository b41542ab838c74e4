package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the map bitmap in the background, then refreshes the view with it.
 */
internal class RefreshMarginsCoroutine(val view: ZoomableImageView, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            (MapBitmapDownloadTask(view, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        // Runs after the background step, on the caller's dispatcher, with mBitmap as it now
        // stands.
        view.loadBitmap(view.mBitmap)

        view.loadJob = null
    }
}
