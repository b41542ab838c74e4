/*
 * Finds the plotting region of a loaded compressor map image and outlines it in red. When a bitmap
 * arrives and no margin is set yet, loadBitmap scans columns and rows inward from each edge for
 * the first mostly dark line. It stores the four margins, copies them into the edit activity's
 * text fields and invalidates the view. onDraw then scales those bitmap-pixel margins by
 * currentScale into view coordinates and draws the rectangle.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.zalvalor.pro.CompressorMapEditActivity
import textfield.MapTouchHandler
import java.util.Locale

/**
 * Image view that detects the plotting margins of a compressor map and draws them.
 *
 */
class CropMarginView(impl: LifecycleCoroutineScope, activity: CompressorMapEditActivity) :
    ZoomableImageView(impl, activity) {

    /**
     * View-space edges of the margin rectangle, recomputed on every onDraw from the margins and
     * currentScale.
     */
    var boundLeft: Float = 0f
    var boundBottom: Float = 0f
    var boundTop: Float = 0f
    var boundRight: Float = 0f
    /**
     * Margins in bitmap pixels, measured inward from each edge; -1 on all four means not yet set,
     * and only in that state does loadBitmap run detection.
     */
    @JvmField var marginLeft: Int = -1
    @JvmField var marginTop: Int = -1
    @JvmField var marginRight: Int = -1
    @JvmField var marginBottom: Int = -1
    val paint: Paint

    init {
        paint = Paint()

        // Opaque red with a 5-pixel stroke, shared by all four rectangle edges.
        paint.color = 0xffff0000.toInt()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 5f

        val listener = MapTouchHandler(1, this)

        setOnTouchListener(listener)
    }

    public override fun loadBitmap(bitmap: Bitmap?) {
        super.loadBitmap(bitmap)

        // Detection is skipped if any margin already holds a value other than -1, so margins set
        // before the bitmap loads are kept.
        if (mBitmap != null &&
            marginLeft == -1 && marginTop == -1 &&
            marginRight == -1 && marginBottom == -1
        ) {
            val h = if (mBitmap != null) {
                mBitmap!!.height
            } else {
                1
            }

            val w = if (mBitmap != null) {
                mBitmap!!.width
            } else {
                1
            }

            // Only the outer 30% of each dimension is searched; for an 800-pixel-wide image nw is
            // 240, so the left scan checks columns 0 to 239.
            val nh = (0.3 * h).toInt() // number of rows to search

            val nw = (0.3 * w).toInt() // number of columns to search

            val column = IntArray(h) // column of pixel values

            val row = IntArray(w) // row of pixel values

            // Order is left, right, top, bottom; an edge with no qualifying line inside its search
            // band keeps 0.
            val margin = IntArray(4) { 0 }

            if (h >= 1 && w >= 1) {
                // Search form the left till found a column with more than half
                // of the pixels changed.
                val min = h / 2

                // A column qualifies when more than h/2 of its pixels have red, green and blue all
                // below 220; with h = 1000 that means at least 501 such pixels.
                search@ for (col in 0..nw - 1) {
                    mBitmap?.getPixels(column, 0, 1, col, 0, 1, h)

                    var count = 0

                    for (i in 0..h - 1) {
                        if (Color.red(column[i]) < 220 &&
                            Color.green(column[i]) < 220 &&
                            Color.blue(column[i]) < 220
                        ) {
                            ++count
                        }
                    }

                    if (count > min) {
                        margin[0] = col
                        break@search
                    }
                }

                // Search from the right till found a column with more than half
                // of the pixels changed.

                run {
                    var col = w - 1

                    var count = 0

                    // Scans from the last column down to w - nw + 1; the margin is w - col, so a
                    // hit at column 700 of an 800-wide image gives 100.
                    while (col >= w - nw + 1) {
                        mBitmap?.getPixels(column, 0, 1, col, 0, 1, h)

                        count = 0

                        for (i in 0..h - 1) {
                            if (Color.red(column[i]) < 220 &&
                                Color.green(column[i]) < 220 &&
                                Color.blue(column[i]) < 220
                            ) {
                                ++count
                            }
                        }

                        if (count > min) {
                            margin[1] = w - col
                            break
                        }

                        --col
                    }
                }

                // Search from the top till found a row with more than half of
                // the pixels changed.

                val min2 = (0.5 * w).toInt()

                // Rows use the same darkness test, with min2 (half the width, truncated) as the
                // threshold.
                search@ for (j in 0..nh - 1) {
                    mBitmap?.getPixels(row, 0, w, 0, j, w, 1)

                    var count = 0

                    for (i in 0..w - 1) {
                        if (Color.red(row[i]) < 220 &&
                            Color.green(row[i]) < 220 &&
                            Color.blue(row[i]) < 220
                        ) {
                            ++count
                        }
                    }

                    if (count > min2) {
                        margin[2] = j
                        break@search
                    }
                }

                // Search from the bottom till found a row with more than half of
                // the pixels changed.
                run {
                    // The scan starts at h-1, so the bottom pixel row is examined. The margin
                    // is h - j.
                    var j = h - 1

                    var count = 0

                    // Mirrors the right-edge scan on rows; a hit at row j gives a bottom margin of
                    // h - j.
                    while (j >= h - nh + 1) {
                        mBitmap?.getPixels(row, 0, w, 0, j, w, 1)

                        count = 0

                        for (i in 0..w - 1) {
                            if (Color.red(row[i]) < 220 &&
                                Color.green(row[i]) < 220 &&
                                Color.blue(row[i]) < 220
                            ) {
                                ++count
                            }
                        }

                        if (count > min2) {
                            margin[3] = h - j
                            break
                        }

                        --j
                    }
                }
            }

            // Array index 1 is the right edge and index 2 the top, so the fields are assigned out
            // of array order.
            marginLeft = margin[0]
            marginTop = margin[2]
            marginRight = margin[1]
            marginBottom = margin[3]

            invalidate()

            val context = context

            if (context is CompressorMapEditActivity) {
                val listener = context

                // Writes left, right, top and bottom, in the default locale, into the fields whose
                // ids sit at editTextIds[2] through editTextIds[5].
                for (i in 0..3) {
                    val editText: EditText = listener.findViewById(listener.editTextIds[i + 2])!!

                    editText.setText(String.format(Locale.getDefault(), "%d", margin[i]))
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Right and bottom are offset from the view's far edges; with currentScale 0.5, viewWidth
        // 400 and marginRight 100, boundRight is 350.
        boundBottom = viewHeight - marginBottom * currentScale
        boundLeft = marginLeft * currentScale
        boundTop = marginTop * currentScale
        boundRight = viewWidth - marginRight * currentScale

        // The four lines join the bound corners into a closed rectangle, drawn only while a bitmap
        // is loaded.
        if (mBitmap != null) {
            canvas.drawLine(
                boundLeft.toFloat(), boundTop.toFloat(), boundRight.toFloat(),
                boundTop.toFloat(), paint
            )
            canvas.drawLine(
                boundLeft.toFloat(), boundBottom.toFloat(), boundRight.toFloat(),
                boundBottom.toFloat(), paint
            )
            canvas.drawLine(
                boundLeft.toFloat(), boundBottom.toFloat(), boundLeft.toFloat(),
                boundTop.toFloat(), paint
            )
            canvas.drawLine(
                boundRight.toFloat(), boundBottom.toFloat(), boundRight.toFloat(),
                boundTop.toFloat(), paint
            )
        }
    }
}
