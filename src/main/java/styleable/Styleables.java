/*
 * Each array lists attribute ids in ascending order, and an attribute's position in its array is
 * the index used to read its value from the obtained TypedArray.
 */
package styleable;

/** Attribute id arrays used to read styled attributes. */
public abstract class Styleables {

    public static final int[] themeAttrs = {
            16842960, 2130968987, 2130969051, 2130969064, 2130969288, 2130969574, 2130969575,
            2130969576, 2130969577, 2130969578, 2130969623
    };

    public static final int[] fontFamilyAttrs = {
            16842755, 16843245, 2130968650, 2130969527
    };

    public static final int[] toolbarAttrs = {
            16844014, 2130968581, 2130969456, 2130969939
    };

    public static final int[] bottomNavAttrs = {
            2130969708
    };

    public static final int[] textAttrs = {
            16842753, 16842960, 2130969629
    };
}
