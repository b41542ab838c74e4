/*
 * Coroutine body that fetches the image at the owning view's url and hands the decoded bitmap to
 * that view. create binds a fresh task to the same view, and invoke calls invokeSuspend directly.
 * The body has no suspension points, so it finishes in that one call. An exception from the
 * rewrite, the download or the decode is logged with its message and stack trace instead of
 * propagating.
 */
package app.ui;

import android.graphics.BitmapFactory;
import androidx.preference.PreferenceManager;

import java.io.InputStream;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MapBitmapDownloadTask extends SuspendLambda
    implements Function2<Object, Object, Object>
{
    public final ZoomableImageView owner;

    public MapBitmapDownloadTask(ZoomableImageView zoomableImageView, Continuation continuation)
    {
        super(2, continuation);
        owner = zoomableImageView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new MapBitmapDownloadTask(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        MapBitmapDownloadTask task = (MapBitmapDownloadTask)create(scope, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        ZoomableImageView owner = this.owner;
        // Rethrows when the coroutine was resumed with a failure result, before any work starts.
        ResultKt.throwOnFailure(obj);
        try
        {
            // Only URLs accepted by isImageUrl are fetched. Otherwise the bitmap is left
            // unchanged.
            // The setting maps_url points the maps host at another server (a local stand-in).
            String url = owner.url.replace("https://vendor.example", PreferenceManager.getDefaultSharedPreferences(owner.getContext()).getString("maps_url", "https://vendor.example"));
            if(AppUtils.isImageUrl(url))
                try(InputStream stream = new URL(url).openStream())
                {
                    owner.setMBitmap(BitmapFactory.decodeStream(stream));
                }
        }
        catch(Exception exception)
        {
            String message = exception.getMessage();
            // A null exception message is logged as an empty string.
            AppUtils.appendLog("executeDownloadCompressorMapTask error", message == null ? "" : message);
            exception.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
