package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object HandlerFactory {

    /**
     * Any exception while building the main-looper handler leaves this null instead of failing
     * initialization of the object.
     */
    private val handlerContext: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Returns a [Handler] for the specified [Looper] that posts asynchronous messages: through
     * `Handler.createAsync` on API 28 and later, otherwise through the hidden async constructor,
     * or a plain [Handler] when that constructor is missing.
     */
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Only NoSuchMethodException falls back to a plain Handler; any other reflection failure
        // propagates to the caller.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            // Fallback to the synchronous Handler constructor
            return Handler(looper)
        }
        // The looper, a null callback and true select asynchronous message delivery.
        return constructor.newInstance(looper, null, true)
    }
}
