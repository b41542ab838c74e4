/*
 * Draws wheels as rounded-rectangle outlines on a Canvas. setup must run first to set the canvas,
 * the x origin, the scale that multiplies every EngineModel length, and the paint colour.
 * drawWheelSide and drawWheelAtAxle build a wheel's four corners from the width and diameter read
 * through EngineModel.getValue. They rotate those corners about a pivot with
 * CalcOutputs.rotatePoint and hand them to drawWheelOutline. That method strokes four edges
 * shortened by cornerRadius and rounds each corner with drawCornerArc. While the canvas is null,
 * every draw call is skipped.
 */
package app.ui;

import app.format.Formatter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import app.calc.output.CalcOutputs;
import app.shape.EngineModel;

public final class WheelDrawer {
    public Canvas canvas;
    public double cornerRadius;
    public float originX;
    public float scale;
    public final Paint paint = new Paint();
    public final EngineModel dimensions = new EngineModel(0);
    public final CalcOutputs geometry = new CalcOutputs();

    public WheelDrawer() {
        this.paint.setStyle(Paint.Style.STROKE);
    }

    // Rounds the corner at (x2, y2) between the edge coming from (x1, y1) and the edge going to (x4, y4).
    public final void drawCornerArc(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        double cornerY = y2;
        double dy1 = y1 - cornerY;
        double cornerX = x2;
        double dx1 = x1 - cornerX;
        // angle1 points from the corner back toward (x1, y1), and angle2 is the direction from
        // (x3, y3) to (x4, y4). In every call from drawWheelOutline, (x3, y3) is the corner
        // itself.
        double angle1 = Math.atan2(dy1, dx1);
        double endY = y4;
        double startY = y3;
        double endX = x4;
        double startX = x3;
        double angle2 = Math.atan2(endY - startY, endX - startX);
        double turn = angle2 - angle1;
        // A turn of 0 gives tan(halfTurn) = 0, which would make the tangent length infinite. A
        // turn of exactly pi gives halfTurn = pi/2, where the tangent length collapses to zero.
        // Both cases draw no arc.
        if (turn == 0.0d || Math.abs(turn) == 3.141592653589793d) {
            return;
        }
        double halfTurn = turn / 2.0d;
        // tangent is the distance from the corner to where the arc touches each edge, r /
        // tan(turn/2). For a right-angle corner, the turn is pi/2 and tan(pi/4) = 1, so with
        // radius 4 the arc touches each edge 4 units from the corner.
        double tangent = this.cornerRadius / Math.tan(halfTurn);
        double length1 = Math.sqrt(Math.pow(dy1, 2.0d) + Math.pow(dx1, 2.0d));
        double length2 = Math.sqrt(Math.pow(startY - endY, 2.0d) + Math.pow(startX - endX, 2.0d));
        double radius = this.cornerRadius;
        double halfLength1 = length1 / 2.0d;
        // Shrink the rounding when the edges are too short for the full radius.
        if (Math.abs(tangent) > halfLength1 || Math.abs(tangent) > length2 / 2.0d) {
            // The sign is kept and the radius is recomputed from the clamped length so that the
            // arc still meets both edges. For example, radius 10 on a right angle with edges 12
            // long gives tangent 10 > 6, so the tangent becomes 6 and the radius 6.
            tangent = tangent < 0.0d ? -Math.min(halfLength1, length2 / 2.0d) : Math.min(halfLength1, length2 / 2.0d);
            radius = Math.tan(halfTurn) * tangent;
        }
        // The arc endpoints are placed at distance |tangent| along angle1 from the corner and
        // along angle2 from (x3, y3).
        double arcStartX = Formatter.arcX(angle1, Math.abs(tangent), cornerX);
        double arcStartY = Formatter.arcY(angle1, Math.abs(tangent), cornerY);
        double arcEndX = Formatter.arcX(angle2, Math.abs(tangent), startX);
        double arcEndY = Formatter.arcY(angle2, Math.abs(tangent), startY);
        // The circle centre lies on the bisector at radius / sin(halfTurn) from the corner. For a
        // right angle with radius r, that distance is r·√2.
        double bisector = angle1 + halfTurn;
        double centerDistance = radius / Math.sin(halfTurn);
        Point center = new Point();
        // A negative tangent comes from a negative tan(halfTurn), which puts the centre on the
        // other side, so the offset is subtracted. Both branches truncate the centre to whole
        // pixels.
        if (tangent > 0.0d) {
            center.x = (int) Formatter.arcX(bisector, centerDistance, cornerX);
            center.y = (int) Formatter.arcY(bisector, centerDistance, cornerY);
        } else {
            center.x = (int) (cornerX - (Math.cos(bisector) * centerDistance));
            center.y = (int) (cornerY - (Math.sin(bisector) * centerDistance));
        }
        double startAngle = Math.atan2(arcStartY - center.y, arcStartX - center.x);
        double sweep = Math.atan2(arcEndY - center.y, arcEndX - center.x) - startAngle;
        // The sweep is wrapped into the range -pi to pi so the arc takes the short way round. For
        // example, a raw difference of 3pi/2 becomes -pi/2.
        if (sweep > 3.141592653589793d) {
            sweep = -(6.283185307179586d - sweep);
        } else if (sweep < -3.141592653589793d) {
            sweep += 6.283185307179586d;
        }
        // Canvas.drawArc takes degrees, and 57.2957... is 180/pi.
        float startDegrees = (float) (startAngle * 57.29577951308232d);
        float sweepDegrees = (float) (sweep * 57.29577951308232d);
        RectF rectF = new RectF();
        // This is the bounding square of the circle with the possibly shrunk radius. useCenter is
        // false, so only the curve is stroked.
        rectF.set(center.x - ((float) radius), center.y - ((float) radius), center.x + ((float) radius), center.y + ((float) radius));
        Canvas canvas = this.canvas;
        if (canvas != null) {
            canvas.drawArc(rectF, startDegrees, sweepDegrees, false, this.paint);
        }
    }

    public final void drawWheelAtAxle(double angle, int centerY, boolean mirrored) {
        CalcInput offsetInput = CalcInput.SGLCAOX;
        EngineModel engineModel = this.dimensions;
        engineModel.getClass();
        // The pivot offset and the half track are converted to canvas units; mirrored places the
        // pivot on the left of originX.
        double pivotOffset = EngineModel.getValue(offsetInput) * this.scale;
        double halfTrack = EngineModel.getValue(CalcInput.TRACK) * this.scale * 0.5d;
        double x0 = this.originX;
        double pivotX;
        if (mirrored) {
            pivotX = x0 - pivotOffset;
        } else {
            pivotX = x0 + pivotOffset;
        }
        double pivotShift = pivotX - this.originX;
        // The pivot shift cancels out, so the wheel centre always sits at originX plus or minus
        // halfTrack. For example, originX 100, pivot offset 40 and halfTrack 60 give pivotX 140
        // and wheelX 160.
        double wheelX = pivotX - (mirrored ? pivotShift + halfTrack : pivotShift - halfTrack);
        // The two sides map the same angle to mirror-image rotations, angle + 180 against 180 -
        // angle.
        double rotation = mirrored ? angle + 180.0d : 180.0d - angle;
        double halfWidth = EngineModel.getValue(CalcInput.WHEELWIDTH) * this.scale * 0.5d;
        double halfDiameter = 0.5d * (EngineModel.getValue(CalcInput.TIREDIAMETER) * this.scale);
        double y = centerY;
        CalcOutputs calcOutputs = this.geometry;
        calcOutputs.getClass();
        // The rectangle is the wheel width across x and the diameter across y, centred on (wheelX,
        // centerY). It is rotated about the pivot at the same height.
        Point topLeft = CalcOutputs.rotatePoint(wheelX - halfWidth, y - halfDiameter, pivotX, y, rotation);
        calcOutputs.getClass();
        Point topRight = CalcOutputs.rotatePoint(wheelX + halfWidth, y - halfDiameter, pivotX, y, rotation);
        calcOutputs.getClass();
        Point bottomLeft = CalcOutputs.rotatePoint(wheelX - halfWidth, y + halfDiameter, pivotX, y, rotation);
        calcOutputs.getClass();
        // The same rotation goes to the outline so that the corner insets line up with the rotated
        // edges.
        drawWheelOutline(topLeft, topRight, CalcOutputs.rotatePoint(wheelX + halfWidth, y + halfDiameter, pivotX, y, rotation), bottomLeft, rotation);
    }

    public final void drawWheelOutline(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft, double angle) {
        // Each corner gets two points cornerRadius along its adjacent edges. They are placed in
        // the unrotated frame, then rotated about that corner by the wheel angle, so each straight
        // edge stops where its arcs begin.
        Point topLeftDown = CalcOutputs.rotatePoint(topLeft.x, topLeft.y + this.cornerRadius, topLeft.x, topLeft.y, angle);
        Point topLeftRight = CalcOutputs.rotatePoint(topLeft.x + this.cornerRadius, topLeft.y, topLeft.x, topLeft.y, angle);
        Point topRightLeft = CalcOutputs.rotatePoint(topRight.x - this.cornerRadius, topRight.y, topRight.x, topRight.y, angle);
        Point topRightDown = CalcOutputs.rotatePoint(topRight.x, topRight.y + this.cornerRadius, topRight.x, topRight.y, angle);
        Point bottomRightUp = CalcOutputs.rotatePoint(bottomRight.x, bottomRight.y - this.cornerRadius, bottomRight.x, bottomRight.y, angle);
        Point bottomRightLeft = CalcOutputs.rotatePoint(bottomRight.x - this.cornerRadius, bottomRight.y, bottomRight.x, bottomRight.y, angle);
        Point bottomLeftRight = CalcOutputs.rotatePoint(bottomLeft.x + this.cornerRadius, bottomLeft.y, bottomLeft.x, bottomLeft.y, angle);
        Point bottomLeftUp = CalcOutputs.rotatePoint(bottomLeft.x, bottomLeft.y - this.cornerRadius, bottomLeft.x, bottomLeft.y, angle);
        if (this.canvas != null) {
            // The edges are drawn in the order top, right, bottom, left, each shortened by
            // cornerRadius at both ends.
            this.canvas.drawLine(topLeftRight.x, topLeftRight.y, topRightLeft.x, topRightLeft.y, this.paint);
        }
        if (this.canvas != null) {
            this.canvas.drawLine(topRightDown.x, topRightDown.y, bottomRightUp.x, bottomRightUp.y, this.paint);
        }
        if (this.canvas != null) {
            this.canvas.drawLine(bottomRightLeft.x, bottomRightLeft.y, bottomLeftRight.x, bottomLeftRight.y, this.paint);
        }
        if (this.canvas != null) {
            this.canvas.drawLine(bottomLeftUp.x, bottomLeftUp.y, topLeftDown.x, topLeftDown.y, this.paint);
        }
        // Each call passes the previous corner, then the corner to round twice (as the end of one
        // edge and the start of the next), then the following corner. The corners are taken in the
        // order top-left, bottom-left, bottom-right, top-right.
        drawCornerArc(topRight.x, topRight.y, topLeft.x, topLeft.y, topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y);
        drawCornerArc(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y);
        drawCornerArc(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y, bottomRight.x, bottomRight.y, topRight.x, topRight.y);
        drawCornerArc(bottomRight.x, bottomRight.y, topRight.x, topRight.y, topRight.x, topRight.y, topLeft.x, topLeft.y);
    }

    public final void drawWheelSide(double offset, double angle, float baseY, boolean mirrored) {
        double wheelX;
        double x0 = this.originX;
        double unitScale = this.scale;
        // offset is in model units and is scaled here. mirrored puts the wheel left of originX and
        // negates the angle.
        if (mirrored) {
            wheelX = x0 - (offset * unitScale);
        } else {
            wheelX = (offset * unitScale) + x0;
        }
        double rotation = mirrored ? -angle : angle;
        CalcInput widthInput = CalcInput.WHEELWIDTH;
        EngineModel engineModel = this.dimensions;
        engineModel.getClass();
        double halfWidth = EngineModel.getValue(widthInput) * this.scale * 0.5d;
        double diameter = EngineModel.getValue(CalcInput.TIREDIAMETER) * this.scale;
        CalcOutputs calcOutputs = this.geometry;
        calcOutputs.getClass();
        // The rectangle rises the full diameter from baseY, so baseY is its bottom edge, and it
        // rotates about the bottom-centre point (wheelX, baseY).
        Point topLeft = CalcOutputs.rotatePoint(wheelX - halfWidth, baseY - diameter, wheelX, baseY, rotation);
        calcOutputs.getClass();
        Point topRight = CalcOutputs.rotatePoint(halfWidth + wheelX, baseY - diameter, wheelX, baseY, rotation);
        calcOutputs.getClass();
        Point bottomLeft = CalcOutputs.rotatePoint(wheelX - halfWidth, baseY, wheelX, baseY, rotation);
        calcOutputs.getClass();
        drawWheelOutline(topLeft, topRight, CalcOutputs.rotatePoint(halfWidth + wheelX, baseY, wheelX, baseY, rotation), bottomLeft, rotation);
    }

    /**
     * This must run before any draw call. Setting cornerRadius equal to scale makes corners one
     * model unit in radius at any zoom. highlighted chooses between two paint colours.
     */
    public final void setup(boolean highlighted, float scale, float originX, Canvas canvas) {
        this.originX = originX;
        this.canvas = canvas;
        this.scale = scale;
        this.cornerRadius = scale;
        this.paint.setColor(highlighted ? -16777216 : -12303292);
    }
}
