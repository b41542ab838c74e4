/*
 * Holds one immutable input entry: a label, a CalcInput key that must not be null, a weight, a
 * scale and an integer order.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Part {
    public final String label;
    public final CalcInput key;
    public final double weight;
    public final double scale;
    public final int order;

    public Part(String label, CalcInput key, double weight, double scale, int order) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.label = label;
        this.key = key;
        this.weight = weight;
        this.scale = scale;
        this.order = order;
    }
}
