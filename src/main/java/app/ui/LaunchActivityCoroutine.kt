package app.ui

import com.zalvalor.pro.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs background work for the main activity off the main thread. */
internal class LaunchActivityCoroutine(val activity: MainActivity?) {

    suspend fun run() {
        // Only the PurchaseQuerier query runs off the main thread; nothing follows it.
        withContext(Dispatchers.Default) {
            PurchaseQuerier(activity).queryPurchases()
        }
    }
}
