package app.reflect;

import java.io.Serializable;
import java.util.Arrays;
import org.apache.commons.math3.util.MathArrays;
import org.apache.commons.math3.util.PivotingStrategyInterface;


/**
 * The {@code Selection2} class holds either a plain value or a
 * sort strategy, and selects the k-th smallest value of an array.
 */
public final class Selection2 implements Serializable {

    public final int kind;

    public Object data;

    public Selection2() {
        this.kind = 0;
    }

    public Selection2(PivotingStrategyInterface sortStrategy) {
        this.kind = 1;
        this.data = sortStrategy;
    }

    /**
     * k must lie in [0, values.length); values is reordered in place. heap stores pivot positions
     * as an implicit binary tree, with children of node i at 2i+1 and 2i+2, and a negative entry
     * means no pivot is stored yet.
     */
    public double selectKth(double[] values, int[] heap, int k) {
        int pivotIndex;
        int left = 0;
        int right = values.length;
        int heapIndex = 0;
        // Ranges of 15 or fewer elements skip partitioning and are sorted directly below.
        while (right - left > 15) {

            // Reuse a pivot position cached in the heap, or compute a
            // median-of-three pivot and cache it.
            if (heapIndex >= heap.length || (pivotIndex = heap[heapIndex]) < 0) {

                // Let the sort helper process the range first.
                MathArrays.verifyValues(
                        values,
                        left,
                        right - left,
                        false);
                // Choose the median of the first, middle and last values.
                pivotIndex = left + (right - left - 1) / 2;
                // Worked example: a=1, b=5, c=3 gives a<b and not b<c, and since a<c the last
                // slot, holding 3, is picked as the median.
                double a = values[left];
                double b = values[pivotIndex];
                double c = values[right - 1];
                if (a < b) {
                    if (b < c) {
                        pivotIndex = left + (right - left - 1) / 2;
                    } else {
                        pivotIndex = a < c ? right - 1 : left;
                    }
                } else if (a < c) {
                    pivotIndex = left;
                } else {
                    pivotIndex = b < c ? right - 1 : left + (right - left - 1) / 2;
                }

                // Partition the array around the pivot value.
                double pivot = values[pivotIndex];
                // The pivot value is held aside and its slot is filled from left, which leaves
                // values[left] free until the pivot is placed.
                values[pivotIndex] = values[left];
                pivotIndex = left + 1;
                int upper = right - 1;

                // Partition.
                while (pivotIndex < upper) {

                    // Find an upper element to swap.
                    while (pivotIndex < upper && values[upper] > pivot) {
                        upper--;
                    }

                    // Find a lower element to swap.
                    while (pivotIndex < upper && values[pivotIndex] < pivot) {
                        pivotIndex++;
                    }

                    // Swap.
                    if (pivotIndex < upper) {
                        double temp = values[pivotIndex];
                        values[pivotIndex] = values[upper];
                        values[upper] = temp;
                        upper--;
                        pivotIndex++;
                    }
                }

                // Step back if the index is past the lower part.
                if (pivotIndex >= right || values[pivotIndex] > pivot) {
                    pivotIndex--;
                }

                // Put the pivot in its final position: smaller values lie
                // to its left, bigger values to its right.
                values[left] = values[pivotIndex];
                values[pivotIndex] = pivot;

                // Cache the pivot position in the heap.
                if (heapIndex < heap.length) {
                    // Stored positions are reused only while the array still holds the same
                    // arrangement; a cached pivot is trusted without checking.
                    heap[heapIndex] = pivotIndex;
                }
            }

            // Continue in the part that holds k.
            if (k == pivotIndex) {
                return values[k];
            } else if (k < pivotIndex) {
                right = pivotIndex;
                heapIndex = 2 * heapIndex + 1;
                // Once the index passes heap.length it is clamped there, and no deeper levels are
                // cached or read.
                heapIndex = heapIndex <= heap.length ? heapIndex : heap.length;
            } else {
                left = pivotIndex + 1;
                heapIndex = 2 * heapIndex + 2;
                heapIndex = heapIndex <= heap.length ? heapIndex : heap.length;
            }
        }
        // An empty values array reaches here with left equal to right, so values[k] throws for
        // every k.
        Arrays.sort(values, left, right);
        return values[k];
    }

    @Override
    public String toString() {

        switch (kind) {
            case 0:
                // The no-argument constructor leaves data null, which prints as "null".
                return String.valueOf(data);
            default:
                return super.toString();
        }
    }
}
