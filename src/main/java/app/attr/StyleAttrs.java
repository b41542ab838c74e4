package app.attr;

/**
 * The {@code StyleAttrs} class holds the attribute ids of a styleable,
 * in the order in which they are read.
 */
public abstract class StyleAttrs {

    /**
     * Keep this order: the class contract says ids are read in array order, so reordering or
     * inserting shifts which value each position yields.
     */
    public static final int[] attrIds = {
            16842948,
            16842987,
            16842993,
            2130969043,
            2130969044,
            2130969045,
            2130969046,
            2130969047,
            2130969200,
            2130969497,
            2130969560,
            2130969571
    };

}
