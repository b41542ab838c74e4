/*
 * Orders objects by one of six rules picked by kind, casting both arguments to the type that rule
 * expects. Chart points sort by value, scroll entries by a priority chain, int arrays by first
 * element and ordered items by order. Views sort by descending elevation or by ascending top.
 * Passing a mismatched type for the kind throws ClassCastException.
 */
package app.engine;

import app.chart.ChartPoint;
import app.compat.ElevationHelper;
import app.compat.PagerHelper;
import app.scroll.ScrollEntry;
import app.util.OrderedItem;

import android.view.View;

import java.util.Comparator;
import java.util.WeakHashMap;

/** Comparator whose ordering rule is chosen by its kind. */
public final class SortComparator implements Comparator<Object> {

    public final int kind;

        public SortComparator(int kind) { this.kind = kind; }

        @Override
        public int compare(Object a, Object b) {

            switch (kind) {

                case 0: {
                    ChartPoint f0 = (ChartPoint) a, o0 = (ChartPoint) b;
                    float dif = f0.value - o0.value;
                    // Returns the sign of the float difference rather than casting it, so a
                    // difference of 0.4 yields 1 instead of truncating to 0.
                    return dif == 0 ? 0 : dif > 0 ? 1 : -1;
                }
                case 1: {
                    ScrollEntry e = (ScrollEntry) a, other = (ScrollEntry) b;
                    // Entries with null views go to the end
                    if ((e.view == null) != (other.view == null)) {
                        return e.view == null ? 1 : -1;
                    }

                    // Immediate entries go first
                    if (e.immediate != other.immediate) {
                        return e.immediate ? -1 : 1;
                    }

                    // Higher velocity first
                    int d = other.velocity - e.velocity;
                    // Velocities 5 and 8 give 8 - 5 = 3, so e sorts after other; only a tie falls
                    // through to distance.
                    if (d == 0) {
                        // Then the smaller distance first
                        d = e.distance - other.distance;
                        return d == 0 ? 0 : d;
                    }
                    return d;
                }
                case 2: {
                    int[] obj1 = (int[]) a, obj2 = (int[]) b;
                    return obj1[0] - obj2[0];
                }
                case 3: {
                    OrderedItem order1 = (OrderedItem) a, order2 = (OrderedItem) b;
                    return order1.order - order2.order;
                }
                case 4: {
                    View v1 = (View) a, v2 = (View) b;
                    WeakHashMap viewMap = PagerHelper.viewMap;
                    float z1 = ElevationHelper.getElevation(v1), z2 = ElevationHelper.getElevation(v2);
                    // Descending order: elevations 4 and 2 give -1, so the higher view comes
                    // first.
                    return z1 > z2 ? -1 : (z1 < z2 ? 1 : 0);
                }
                default: {
                    View v1 = (View) a, v2 = (View) b;
                    return v1.getTop() - v2.getTop();
                }
            }
        }
}
