/*
 * Clamps a zoom-and-pan matrix so its scale stays within the min and max limits and its
 * translation cannot move the content past its rectangle. It also offers tolerance tests for
 * whether coordinates lie at or inside the content edges. refresh copies the caller's matrix into
 * touchMatrix, clamps it there and writes it back. The clamped x scale, y scale and x translation
 * are recorded in fields.
 */
package app.engine;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** Keeps a zoom and pan matrix within its content bounds. */
public final class ZoomViewPort {

    public final Matrix touchMatrix;
    public final RectF contentRect;
    public float chartWidth, chartHeight;
    public final float minScaleY, maxScaleY;
    public float minScaleX, maxScaleX;
    public float scaleX, scaleY, transX, transOffsetX, transOffsetY;
    public final Matrix tmpMatrix;
    public final float[] matrixValues;

        public ZoomViewPort() {
            this.touchMatrix    = new Matrix(); 
            this.contentRect    = new RectF();
            this.chartWidth     = 0f;
            this.chartHeight    = 0f;
            this.minScaleY      = 1f;
            this.maxScaleY      = Float.MAX_VALUE;
            this.minScaleX      = 1f;
            this.maxScaleX      = Float.MAX_VALUE;
            this.scaleX         = 1f;
            this.scaleY         = 1f;
            this.transX         = 0f;
            this.transOffsetX   = 0f;
            this.transOffsetY   = 0f;
            this.tmpMatrix      = new Matrix();
            this.matrixValues   = new float[9];
        }

        public boolean isAtLeftEdge(float x) {
            // Allows one unit of slack, so x = 9.5 with left = 10 still counts as at the edge.
            return contentRect.left<=x+1;
        }

        public boolean isAtRightEdge(float x) {
            // x is truncated to two decimals before the one-unit slack is applied: 250.129 becomes
            // 250.12, so right must be at least 249.12.
            return contentRect.right>=((int)(x*100))/100.0f-1f;
        }

        public boolean isInBoundsY(float y) {
            RectF rectF = contentRect;
            return rectF.top<=y &&
                     rectF.bottom>=((int)(y*100))/100.0f;
        }

        public void fitToBounds(Matrix matrix, RectF content) {
            float[] arr = matrixValues;
            matrix.getValues(arr);
            // Despite the names, x holds the x translation, y the x scale, dx the y translation
            // and dy the y scale.
            float x = arr[Matrix.MTRANS_X];
            float y = arr[Matrix.MSCALE_X];
            float dx = arr[Matrix.MTRANS_Y];
            float dy = arr[Matrix.MSCALE_Y];
            scaleX   = Math.min(Math.max(minScaleX, y), maxScaleX);
            scaleY   = Math.min(Math.max(minScaleY, dy), maxScaleY);
            float w = 0f;
            float sy = 0f;
            if (content!=null) {
                w = content.width();
                sy = content.height();
            }
            // X translation is kept in [-w(scaleX - 1) - offset, offset]; with width 100, scaleX 2
            // and no offset, -150 clamps to -100. The y range runs the other way, from -offset to
            // h(scaleY - 1) + offset.
            transX = Math.min(Math.max(x, -w*(scaleX-1f)-transOffsetX), transOffsetX);
            dx = Math.max(Math.min(       dx, sy*(scaleY-1f)+transOffsetY ), -transOffsetY);
            arr[Matrix.MTRANS_X] = transX;
            arr[Matrix.MSCALE_X] = scaleX;
            arr[Matrix.MTRANS_Y] = dx;
            arr[Matrix.MSCALE_Y] = scaleY;
            matrix.setValues(arr);
        }

        public void refresh(Matrix newMatrix, View v, boolean to_apply) {
            Matrix currentMatrix = touchMatrix;
            currentMatrix.set(newMatrix);
            fitToBounds(currentMatrix, contentRect);
            if (to_apply) v.invalidate();
            newMatrix.set(currentMatrix);
        }
}
