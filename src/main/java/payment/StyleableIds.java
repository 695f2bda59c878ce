/*
 * Public static int arrays, with small integer fields beside two of them whose values match the
 * arrays' indices.
 */
package payment;

public abstract class StyleableIds {

    /**
     * attrsGroup0 has no initializer and so starts at Java's default of 0. Together with
     * attrsGroup1 and attrsGroup2, the values 0, 1 and 2 cover exactly the indices of the
     * three-element attrsGroup array.
     */
    public static int attrsGroup0;
    public static int attrsGroup1 = 1;
    public static int attrsGroup2 = 2;
    /**
     * Likewise, 0 and 1 are the only valid indices of the two-element attrsTertiary array.
     */
    public static int attrsTertiary0;
    public static int attrsTertiary1 = 1;

    public static int[] attrsStyleable = {2130968955};
    public static int[] attrsGroup = {2130969982, 2130969983, 2130969984};
    public static int[] attrsExtra = {16844100, 2130968792, 2130968795, 2130968796};
    public static int[] attrsSecondary = {2130968674, 2130968791};
    public static int[] attrsTertiary = {2130969021, 2130969022};

}
