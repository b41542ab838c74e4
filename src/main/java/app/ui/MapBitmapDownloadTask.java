package app.ui;

import android.graphics.BitmapFactory;

import java.net.URL;

/**
 * Loads the image at owner.url into the owner's bitmap.
 */
public final class MapBitmapDownloadTask extends U1.f_2
    implements b2.p_2
{
    public final ZoomableImageView owner;

    public MapBitmapDownloadTask(ZoomableImageView zoomableImageView, S1.d_2 continuation)
    {
        super(continuation);
        owner = zoomableImageView;
    }

    @Override
    public final S1.d_2 a(S1.d_2 continuation, Object obj)
    {
        return new MapBitmapDownloadTask(owner, continuation);
    }

    @Override
    public final Object c(Object scope, Object continuation)
    {
        MapBitmapDownloadTask task = (MapBitmapDownloadTask)a((S1.d_2)continuation, scope);
        P1.f_2 unit = P1.f_2.c;
        task.f(unit);
        return unit;
    }

    @Override
    public final Object f(Object obj)
    {
        ZoomableImageView owner = this.owner;
        u2.a_2.U(obj);
        try
        {
            // Only URLs accepted by isImageUrl are fetched. Otherwise the bitmap is left
            // unchanged.
            if(AppUtils.isImageUrl(owner.url))
                owner.setMBitmap(BitmapFactory.decodeStream(new URL(owner.url).openStream()));
        }
        catch(Exception exception)
        {
            String message = exception.getMessage();
            // A null exception message is logged as an empty string. The error is not rethrown, so
            // the task still completes normally.
            AppUtils.appendLog("executeDownloadCompressorMapTask error", message == null ? "" : message);
            exception.printStackTrace();
        }
        return P1.f_2.c;
    }
}
