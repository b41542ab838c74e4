/*
 * Holds a titled list of UnitValue items and recomputes them when an amount is entered in one
 * unit. convert picks its method from the title. Temperature and two named ratio categories use
 * fixed formulas tied to item positions. Any other title scales by each item's value relative to a
 * shared base, and every method writes its results to each item's factor. convertRadix instead
 * parses a string in one base and writes its form in bases 2 through 36 to the items' symbols.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.text.CharsKt;

public final class UnitCategory {

    /**
     * Items are indexed by position, so the order in which they are added decides which formula
     * each one gets.
     */
    public final ArrayList items;
    public final String title;

    public UnitCategory(String str) {
        this.title = str;
        this.items = new ArrayList();
    }

    public final void addItem(UnitValue unitValue) {
        this.items.add(unitValue);
    }

    public final UnitValue getItem(int i) {
        return (UnitValue) this.items.get(i);
    }

    /**
     * amount is the entered number and i the index of the item it is expressed in; afterwards
     * every item's factor is rewritten.
     */
    public final void convert(double amount, int i) {
        switch (this.title) {
            case "Temperature": {
                double fahrenheit;
                // Each input is first turned into item 1's scale, and items 0, 2 and 3 are then
                // derived from it. For example, i = 0 with amount 100 gives 212, so item 0 gets
                // 100 back, item 3 gets 671.67 and item 2 gets 671.67 / 1.8 = 373.15. An unknown i
                // acts like 0 in item 1's scale.
                if (i == 0) {
                    fahrenheit = (amount * 1.8d) + 32;
                } else if (i != 1) {
                    if (i != 2) {
                        fahrenheit = i != 3 ? 0.0d : amount - 459.67d;
                    } else {
                        fahrenheit = (amount * 1.8d) - 459.67d;
                    }
                } else {
                    fahrenheit = amount;
                }
                ((UnitValue) this.items.get(0)).factor = (fahrenheit - 32) / 1.8d;
                ((UnitValue) this.items.get(1)).factor = fahrenheit;
                ((UnitValue) this.items.get(2)).factor = (fahrenheit + 459.67d) / 1.8d;
                ((UnitValue) this.items.get(3)).factor = fahrenheit + 459.67d;
                return;
            }
            default:
                if (this.title.equals("Power-to-weight ratio")) {
                    // This reciprocal, or 0 for a zero amount, is the starting value for cases 12
                    // to 23, which work from the inverse of the amount. Cases 0 to 11 overwrite
                    // it.
                    double ratio = amount == 0.0d ? 0.0d : 1.0d / amount;
                    // Each case turns the amount into item 0's unit, so the assignments below give
                    // item i the amount back, up to rounding. For i = 1 and amount 2, ratio is
                    // 0.9071848, and item 1 gets 0.9071848 / 0.4535924 = 2.
                    switch (i) {
                        case 0:
                            ratio = amount;
                            break;
                        case 1:
                            ratio = amount * 0.4535924d;
                            break;
                        case 2:
                            ratio = amount / 2000.0d;
                            break;
                        case 3:
                            ratio = amount / 2204.62262d;
                            break;
                        case 4:
                            ratio = amount / 0.7456999d * 0.001d;
                            break;
                        case 5:
                            ratio = amount / 0.7456999d * 0.001d * 0.4535924d;
                            break;
                        case 6:
                            ratio = amount / 0.7456999d * 0.001d / 2000.0d;
                            break;
                        case 7:
                            ratio = amount / 0.7456999d * 0.001d / 2204.62262d;
                            break;
                        case 8:
                            ratio = amount / 0.7456999d;
                            break;
                        case 9:
                            ratio = amount / 0.7456999d * 0.4535924d;
                            break;
                        case 10:
                            ratio = amount / 0.7456999d / 2000.0d;
                            break;
                        case 11:
                            ratio = amount / 0.7456999d / 2204.62262d;
                            break;
                        case 12:
                            break;
                        case 13:
                            ratio *= 0.4535924d;
                            break;
                        case 14:
                            ratio /= 2000.0d;
                            break;
                        case 15:
                            ratio /= 2204.62262d;
                            break;
                        case 16:
                            // Cases 16 to 19 scale by 0.001 and then fall into the matching case
                            // from 20 to 23 for the rest of the conversion.
                            ratio *= 0.001d;
                            // fall through
                        case 20:
                            ratio /= 0.7456999d;
                            break;
                        case 17:
                            ratio *= 0.001d;
                            // fall through
                        case 21:
                            ratio = ratio / 0.7456999d * 0.4535924d;
                            break;
                        case 18:
                            ratio *= 0.001d;
                            // fall through
                        case 22:
                            ratio /= 0.7456999d;
                            ratio /= 2000.0d;
                            break;
                        case 19:
                            ratio *= 0.001d;
                            // fall through
                        case 23:
                            ratio /= 0.7456999d;
                            ratio /= 2204.62262d;
                            break;
                        default:
                            ratio = 0.0d;
                            break;
                    }
                    // The ratio feeds items 0 to 11 and its reciprocal feeds items 12 to 23. Items
                    // 8 to 11 are items 4 to 7 divided by 1000, and items 20 to 23 are items 16 to
                    // 19 divided by 0.001. A zero ratio, from a zero amount or an unknown i,
                    // leaves every item at 0.
                    double inverseRatio = ratio != 0.0d ? 1.0d / ratio : 0.0d;
                    ((UnitValue) this.items.get(0)).factor = ratio;
                    ((UnitValue) this.items.get(1)).factor = ratio / 0.4535924d;
                    ((UnitValue) this.items.get(2)).factor = ratio * 2000.0d;
                    ((UnitValue) this.items.get(3)).factor = ratio * 2204.62262d;
                    ((UnitValue) this.items.get(4)).factor = (ratio * 0.7456999d) / 0.001d;
                    ((UnitValue) this.items.get(5)).factor = ((UnitValue) this.items.get(4)).factor / 0.4535924d;
                    ((UnitValue) this.items.get(6)).factor = ((UnitValue) this.items.get(4)).factor * 2000.0d;
                    ((UnitValue) this.items.get(7)).factor = ((UnitValue) this.items.get(4)).factor * 2204.62262d;
                    ((UnitValue) this.items.get(8)).factor = ((UnitValue) this.items.get(4)).factor / 1000.0d;
                    ((UnitValue) this.items.get(9)).factor = ((UnitValue) this.items.get(5)).factor / 1000.0d;
                    ((UnitValue) this.items.get(10)).factor = ((UnitValue) this.items.get(6)).factor / 1000.0d;
                    ((UnitValue) this.items.get(11)).factor = ((UnitValue) this.items.get(7)).factor / 1000.0d;
                    ((UnitValue) this.items.get(12)).factor = inverseRatio;
                    ((UnitValue) this.items.get(13)).factor = inverseRatio * 0.4535924d;
                    ((UnitValue) this.items.get(14)).factor = inverseRatio / 2000.0d;
                    ((UnitValue) this.items.get(15)).factor = inverseRatio / 2204.62262d;
                    ((UnitValue) this.items.get(16)).factor = (inverseRatio / 0.7456999d) / 1000.0d;
                    ((UnitValue) this.items.get(17)).factor = ((UnitValue) this.items.get(16)).factor * 0.4535924d;
                    ((UnitValue) this.items.get(18)).factor = ((UnitValue) this.items.get(16)).factor / 2000.0d;
                    ((UnitValue) this.items.get(19)).factor = ((UnitValue) this.items.get(16)).factor / 2204.62262d;
                    ((UnitValue) this.items.get(20)).factor = ((UnitValue) this.items.get(16)).factor / 0.001d;
                    ((UnitValue) this.items.get(21)).factor = ((UnitValue) this.items.get(17)).factor / 0.001d;
                    ((UnitValue) this.items.get(22)).factor = ((UnitValue) this.items.get(18)).factor / 0.001d;
                    ((UnitValue) this.items.get(23)).factor = ((UnitValue) this.items.get(19)).factor / 0.001d;
                    return;
                }
                if (this.title.equals("Fuel consumption")) {
                    double converted;
                    // converted is the amount in item 3's unit. Cases 1, 2, 4 and 5 take
                    // reciprocals and return 0 for a zero amount instead of dividing by it.
                    switch (i) {
                        case 0:
                            converted = amount / 0.4251437d;
                            break;
                        case 1:
                            converted = amount == 0.0d ? 0.0d : (1.0d / amount) / 0.4251437d;
                            break;
                        case 2:
                            converted = amount == 0.0d ? 0.0d : (100.0d / amount) / 0.4251437d;
                            break;
                        case 3:
                            converted = amount;
                            break;
                        case 4:
                            converted = amount == 0.0d ? 0.0d : 1.0d / amount;
                            break;
                        case 5:
                            converted = amount == 0.0d ? 0.0d : 100.0d / amount;
                            break;
                        case 6:
                            converted = (amount / 0.4251437d) / 3.7854118d;
                            break;
                        case 7:
                            converted = (amount / 0.4251437d) * 1.609344d;
                            break;
                        default:
                            // An unknown index yields 0, so every item becomes 0.
                            converted = 0.0d;
                            break;
                    }
                    // Item 0 is item 3 scaled by 0.4251437, and items 1, 2, 4 and 5 are 1 or 100
                    // divided by items 0 and 3, guarded against zero. For i = 3 and amount 10,
                    // item 4 gets 0.1, item 5 gets 10, item 0 gets 4.251437 and item 1 about
                    // 0.2352.
                    double scaled = converted * 0.4251437d;
                    ((UnitValue) this.items.get(0)).factor = scaled;
                    ((UnitValue) this.items.get(1)).factor = converted == 0.0d ? 0.0d : 1.0d / scaled;
                    ((UnitValue) this.items.get(2)).factor = converted == 0.0d ? 0.0d : 100.0d / scaled;
                    ((UnitValue) this.items.get(3)).factor = converted;
                    ((UnitValue) this.items.get(4)).factor = converted == 0.0d ? 0.0d : 1.0d / converted;
                    ((UnitValue) this.items.get(5)).factor = converted == 0.0d ? 0.0d : 100.0d / converted;
                    ((UnitValue) this.items.get(6)).factor = converted * 1.609344d;
                    ((UnitValue) this.items.get(7)).factor = converted / 3.7854118d;
                    return;
                }
                // Each item's value is its multiplier to a shared base, so the amount is taken to
                // that base and then divided back out per item. With item i's value at 1000 and an
                // amount of 2, the base is 2000, and an item whose value is 1 gets 2000.
                double base = ((UnitValue) this.items.get(i)).value * amount;
                for (Object obj : this.items) {
                    UnitValue unitValue = (UnitValue) obj;
                    unitValue.factor = base / unitValue.value;
                }
                return;
        }
    }

    /**
     * i is the base of str minus two. The list must hold at least 35 items, one for each base from
     * 2 to 36.
     */
    public final void convertRadix(String str, int i) {
        long number = 0L;
        try {
            // Empty text skips parsing. Unparsable text, such as a '-' that is not in front or a
            // number beyond the long range, is caught. Both cases leave number at 0.
            if (str.length() != 0) {
                int radix = i + 2;
                // checkRadix throws IllegalArgumentException when the base falls outside 2 to 36,
                // and the catch below does not handle that exception.
                CharsKt.checkRadix(radix);
                number = Long.parseLong(str, radix);
            }
        } catch (NumberFormatException unused) {
        }
        for (int index = 0; index < 35; index++) {
            UnitValue unitValue = (UnitValue) this.items.get(index);
            int radix = index + 2;
            CharsKt.checkRadix(radix);
            // For "ff" entered with i = 14 the number is 255, so item 0 gets "11111111", item 8
            // gets "255" and item 14 gets "ff". Negative numbers keep a leading '-'.
            String stringUnits = Long.toString(number, radix);
            unitValue.symbol = stringUnits;
        }
    }
}
