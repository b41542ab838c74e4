/*
 * Displays one bitmap drawn through its own matrix at a scale that covers the view, and paints
 * status text in place of the image while loading, with no network, or when no bitmap came back.
 * setUrl checks the network, marks the view as loading and launches a coroutine in the given
 * lifecycle scope, cancelling any earlier one. loadBitmap stores the result, then asks for a new
 * layout. onMeasure then sets the height from the bitmap's aspect ratio and resets both scales to
 * the cover scale. The matrix, scales and touch state are public and have accessors, so code
 * outside the class can read and change them.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.appcompat.widget.AppCompatImageView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;



public abstract class ZoomableImageView extends AppCompatImageView {
    /**
     * Null until loadBitmap gets a result; setUrl clears it.
     */
    public Bitmap bitmap;
    /**
     * Start at 1 and fall back to 1 without a bitmap, so the scale divisions in onMeasure never
     * divide by zero.
     */
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * loadBitmap sets currentScale from the screen width; each measure then resets both it and
     * fitScale to the cover scale.
     */
    public float currentScale;
    public float fitScale;
    /**
     * True from a networked setUrl until loadBitmap runs; while true, onDraw shows only the
     * loading text.
     */
    public boolean isLoading;
    public long lastTapTime;
    public Job loadJob;
    /**
     * Result of the last network check. False makes onDraw show the connection message and lets
     * setUrl retry the same URL.
     */
    public boolean mapAvailable;
    public final Matrix matrix;
    public final PointF midPoint;
    public boolean okToScale;
    public final Paint textPaint;
    public final PointF startPoint;
    public TouchMode touchMode;
    public PointF touchPoint;
    public String url;
    public int viewHeight;
    public int viewWidth;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Height divided by width of the loaded bitmap; onMeasure multiplies the view width by it.
     * Starts at 1.0, a square view.
     */
    public double aspectRatio;
    /**
     * Scope the load coroutine runs in, so the job ends with the owner's lifecycle.
     */
    public final LifecycleCoroutineScope coroutineScope;

    public ZoomableImageView(final LifecycleCoroutineScope coroutineScope, final Context context) {
        super(context, null, 0);
        this.touchMode = TouchMode.NONE;
        this.midPoint = new PointF();
        this.startPoint = new PointF();
        this.touchPoint = new PointF();
        this.currentScale = 1.0f;
        this.fitScale = 1.0f;
        this.matrix = new Matrix();
        this.bitmapWidth = 1;
        this.aspectRatio = 1.0;
        this.bitmapHeight = 1;
        this.textPaint = new Paint();
        this.mapAvailable = true;
        this.url = "";
        this.coroutineScope = coroutineScope;
        this.textPaint.setColor(-65536);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTextSize(50.0f);
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
        // The first measure replaces this translation with setScale.
        this.matrix.setTranslate(1.0f, 1.0f);
        this.setImageMatrix(this.matrix);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from padding plus the suggested minimum, resolved against the parent's spec,
        // and height is width times aspectRatio. Example: width 1080 and a 2000×1000 bitmap give
        // ratio 0.5 and height 540.
        final int viewWidth = View.resolveSizeAndState(this.getPaddingRight() + this.getPaddingLeft() + this.getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        this.viewWidth = viewWidth;
        this.viewHeight = View.resolveSizeAndState((int) (viewWidth * this.aspectRatio), heightMeasureSpec, 0);
        final Bitmap bitmap = this.bitmap;
        this.bitmapWidth = ((bitmap != null) ? bitmap.getWidth() : 1);
        this.bitmapHeight = ((bitmap != null) ? bitmap.getHeight() : 1);
        // Cover scale: the larger ratio, so the bitmap fills both sides and the overflow is
        // cropped. Example: view 1080×540 and bitmap 1000×400 give max(1.08, 1.35) = 1.35. Each
        // measure discards any zoom.
        final float scale = Math.max(this.viewWidth / (float) this.bitmapWidth, this.viewHeight / (float) this.bitmapHeight);
        final Matrix matrix = this.matrix;
        this.currentScale = scale;
        this.fitScale = scale;
        matrix.setScale(scale, scale);
        this.setImageMatrix(this.matrix);
        this.setImageMatrix(this.matrix);
        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    /**
     * super.onDraw is never called, so ImageView does not paint its drawable itself; the bitmap
     * only appears through the drawBitmap call below.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        final Drawable drawable = this.getDrawable();
        // Nothing is drawn until a URL or a drawable is set; from then on a status text stands in
        // for a missing image.
        if (drawable != null || !this.url.isEmpty()) {
            if (!this.mapAvailable) {
                canvas.drawText("Cannot load map image", 50.0f, 100.0f, this.textPaint);
                // The size drops to 38 for the second line and returns to 50, so the other
                // messages keep the larger size.
                this.textPaint.setTextSize(38.0f);
                canvas.drawText("Check your Internet connection", 50.0f, 200.0f, this.textPaint);
                this.textPaint.setTextSize(50.0f);
            } else {
                if (this.isLoading) {
                    canvas.drawText("Loading map image", 50.0f, 100.0f, this.textPaint);
                    // Returns before any bitmap is drawn while a load is in progress.
                    return;
                }

                Bitmap bitmap = this.bitmap;
                if (bitmap == null) {
                    canvas.drawText("Map file not found", 50.0f, 100.0f, this.textPaint);
                } else {
                    canvas.drawBitmap(bitmap, this.matrix, null);
                }
            }
        }
    }

    /**
     * Receives a loaded bitmap, stores its size and aspect ratio, and asks for a new layout so
     * onMeasure can resize the view to that ratio.
     */
    public void loadBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.isLoading = false;
        // A null bitmap only clears the loading flag. onDraw then shows the not-found text.
        if (bitmap != null) {
            // The view keeps the bitmap as its drawable too; onDraw draws it through matrix.
            this.setImageBitmap(bitmap);
            this.touchPoint.set(-1.0f, -1.0f);
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
            this.aspectRatio = AppUtils.safeDivide(bitmap.getHeight(), bitmap.getWidth());

            final int defaultWidth = 1080;
            int width = defaultWidth;
            Context context = this.getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    DisplayMetrics metrics = resources.getDisplayMetrics();
                    if(metrics != null){
                        width = metrics.widthPixels;
                    }

                }
            }
            // Example: a 2000-pixel-wide bitmap on a 1080-pixel-wide screen gives 0.54; without
            // display metrics, 1080 is used.
            this.currentScale = (float) AppUtils.safeDivide(width, this.bitmapWidth);
            // The new measure pass applies aspectRatio and overwrites currentScale with the cover
            // scale.
            this.requestLayout();
        }
        // Invalidated in both cases so the loading text is replaced.
        this.invalidate();
    }

    public final void setUrl(final String theUrl) {
        // The same URL is ignored unless the last attempt found no network, so repeated calls don't
        // restart a load.
        if (!theUrl.equals(this.url) || !this.mapAvailable) {
            this.url = theUrl;
            // The old bitmap is dropped at once so it is not drawn under the new URL.
            this.bitmap = null;
            final Context context = this.getContext();
            // Without network no job is launched and isLoading keeps its value; onDraw checks
            // mapAvailable first and shows the connection message.
            final boolean networkAvailable = AppUtils.isNetworkAvailable(context);
            this.mapAvailable = networkAvailable;
            this.invalidate();
            if (networkAvailable) {
                this.isLoading = true;
                final Job loadJob = this.loadJob;
                // The earlier job is cancelled before loadJob is replaced, so the field only
                // ever holds the latest job.
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                // The job starts at once (CoroutineStart.DEFAULT) in coroutineScope.
                this.loadJob = BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RefreshMarginsCoroutine(this, null));
            }
        }
    }

    public final int getBitmapHeight() {
        return this.bitmapHeight;
    }

    public final int getBitmapWidth() {
        return this.bitmapWidth;
    }

    public final float getCurrentScale() {
        return this.currentScale;
    }

    public final Bitmap getMBitmap() {
        return this.bitmap;
    }

    /**
     * Returns the live matrix, not a copy; changes to it show on the next draw.
     */
    public final Matrix getMMatrix() {
        return this.matrix;
    }

    public final boolean getOkToScale() {
        return this.okToScale;
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    /**
     * Returns the stored PointF itself, so a caller that changes it changes the view's touch
     * point.
     */
    public final PointF getTouchPoint() {
        return this.touchPoint;
    }

    public final int getViewHeight() {
        return this.viewHeight;
    }

    public final int getViewWidth() {
        return this.viewWidth;
    }

    public final void setBitmapHeight(final int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public final void setBitmapWidth(final int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public final void setCurrentScale(final float currentScale) {
        this.currentScale = currentScale;
    }

    public final void setMBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setOkToScale(final boolean okToScale) {
        this.okToScale = okToScale;
    }

    public final void setTouchPoint(final PointF touchPoint) {
        this.touchPoint = touchPoint;
    }

    public final void setViewHeight(final int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public final void setViewWidth(final int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
