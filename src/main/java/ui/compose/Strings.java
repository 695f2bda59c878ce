/*
 * Holds named int values as public static non-final fields, read at run time like those in
 * Drawables and open to reassignment by any code.
 */
package ui.compose;

public abstract class Strings {
    /**
     * Letters A to K have a plain field and a 0-suffixed partner with a different value, while L
     * to Z have only the plain one. stringO through stringZ rise in steps of one.
     */
    public static int stringA = 2132085139;
    public static int stringA0 = 2132085286;
    public static int stringB = 2132085140;
    public static int stringB0 = 2132085287;
    public static int stringC = 2132085141;
    public static int stringC0 = 2132085312;
    public static int stringD = 2132085142;
    public static int stringD0 = 2132085321;
    public static int stringE = 2132085172;
    public static int stringE0 = 2132085322;
    public static int stringF = 2132085175;
    public static int stringF0 = 2132085324;
    public static int stringG = 2132085176;
    public static int stringG0 = 2132085325;
    public static int stringH = 2132085180;
    public static int stringH0 = 2132085327;
    public static int stringI = 2132085181;
    public static int stringI0 = 2132085328;
    public static int stringJ = 2132085185;
    public static int stringJ0 = 2132085329;
    public static int stringK = 2132085186;
    public static int stringK0 = 2132085351;
    public static int stringL = 2132085188;
    public static int stringM = 2132085190;
    public static int stringN = 2132085213;
    public static int stringO = 2132085247;
    public static int stringP = 2132085248;
    public static int stringQ = 2132085249;
    public static int stringR = 2132085250;
    public static int stringS = 2132085251;
    public static int stringT = 2132085252;
    public static int stringU = 2132085253;
    public static int stringV = 2132085254;
    public static int stringW = 2132085255;
    public static int stringX = 2132085256;
    public static int stringY = 2132085257;
    public static int stringZ = 2132085258;
    /**
     * Every lowercase letter has a 0-suffixed partner; the partners from stringLowerA0 to
     * stringLowerH0 rise in steps of one, after which gaps appear.
     */
    public static int stringLowerA = 2132085024;
    public static int stringLowerA0 = 2132085259;
    public static int stringLowerB = 2132085028;
    public static int stringLowerB0 = 2132085260;
    public static int stringLowerC = 2132085032;
    public static int stringLowerC0 = 2132085261;
    public static int stringLowerD = 2132085033;
    public static int stringLowerD0 = 2132085262;
    public static int stringLowerE = 2132085034;
    public static int stringLowerE0 = 2132085263;
    public static int stringLowerF = 2132085035;
    public static int stringLowerF0 = 2132085264;
    public static int stringLowerG = 2132085036;
    public static int stringLowerG0 = 2132085265;
    public static int stringLowerH = 2132085037;
    public static int stringLowerH0 = 2132085266;
    public static int stringLowerI = 2132085038;
    public static int stringLowerI0 = 2132085268;
    public static int stringLowerJ = 2132085054;
    public static int stringLowerJ0 = 2132085269;
    public static int stringLowerK = 2132085057;
    public static int stringLowerK0 = 2132085270;
    public static int stringLowerL = 2132085059;
    public static int stringLowerL0 = 2132085271;
    public static int stringLowerM = 2132085064;
    public static int stringLowerM0 = 2132085272;
    public static int stringLowerN = 2132085070;
    public static int stringLowerN0 = 2132085273;
    public static int stringLowerO = 2132085078;
    public static int stringLowerO0 = 2132085274;
    public static int stringLowerP = 2132085079;
    public static int stringLowerP0 = 2132085275;
    public static int stringLowerQ = 2132085091;
    public static int stringLowerQ0 = 2132085276;
    public static int stringLowerR = 2132085110;
    public static int stringLowerR0 = 2132085277;
    public static int stringLowerS = 2132085116;
    public static int stringLowerS0 = 2132085278;
    public static int stringLowerT = 2132085117;
    public static int stringLowerT0 = 2132085279;
    public static int stringLowerU = 2132085118;
    public static int stringLowerU0 = 2132085280;
    public static int stringLowerV = 2132085119;
    public static int stringLowerV0 = 2132085281;
    public static int stringLowerW = 2132085120;
    public static int stringLowerW0 = 2132085282;
    public static int stringLowerX = 2132085121;
    public static int stringLowerX0 = 2132085283;
    public static int stringLowerY = 2132085129;
    public static int stringLowerY0 = 2132085284;
    public static int stringLowerZ = 2132085137;
    public static int stringLowerZ0 = 2132085285;
}
