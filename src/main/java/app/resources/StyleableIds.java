/*
 * Holds five constant arrays of integer attribute ids, each a named group. The class declares only
 * data and no methods, so callers index these arrays directly.
 */
package app.resources;

public final class StyleableIds {
    public static final int[] colorStateListItemAttrs = {16843173, 16843551, 16844359, 2130968622, 2130969134};

    public static final int[] fontFamilyAttrs = {2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
            2130969037};

    public static final int[] fontFamilyFontAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969029, 2130969038,
            2130969039, 2130969040, 2130969690};

    public static final int[] gradientColorAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * 16843173 also opens colorStateListItemAttrs, so one id can belong to more than one group.
     */
    public static final int[] gradientColorItemAttrs = {16843173, 16844052};
}
