/*
 * Resets the path using the product of interpolation and angle, then draws a line to (product, 0),
 * because sin 90° is 1 and sin 0° is 0. For example, angle 16 with interpolation 0.5 ends the line
 * at (8, 0).
 */
package app.shape;

import app.text.TextReader;

/** Builds a rounded corner path. */
public final class ArcCurveTransform extends TextReader {

    @Override
    public void getCornerPath(PathBuilder shapePath,
                  float angle,
                  float interpolation) {

        shapePath.reset(interpolation * angle, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double radius = interpolation;
        double size = angle;
        shapePath.lineTo(
                (float) (sin * radius * size),
                (float) (Math.sin(Math.toRadians(0.0f)) * radius * size)
        );
    }
}
