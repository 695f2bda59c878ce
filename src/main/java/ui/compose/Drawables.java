/*
 * Holds named int values as public static fields that are not final, so any code may reassign
 * them, and every later read sees the new value.
 */
package ui.compose;

public abstract class Drawables {
    /**
     * Not being final, these are not compile-time constants: other classes read them at run time
     * and cannot use them as switch case labels. drawableA through drawableZ rise in steps of one.
     */
    public static int drawableA = 2131231664;
    public static int drawableB = 2131231665;
    public static int drawableC = 2131231666;
    public static int drawableD = 2131231667;
    public static int drawableE = 2131231668;
    public static int drawableF = 2131231669;
    public static int drawableG = 2131231670;
    public static int drawableH = 2131231671;
    public static int drawableI = 2131231672;
    public static int drawableJ = 2131231673;
    public static int drawableK = 2131231674;
    public static int drawableL = 2131231675;
    public static int drawableM = 2131231676;
    public static int drawableN = 2131231677;
    public static int drawableO = 2131231678;
    public static int drawableP = 2131231679;
    public static int drawableQ = 2131231680;
    public static int drawableR = 2131231681;
    public static int drawableS = 2131231682;
    public static int drawableT = 2131231683;
    public static int drawableU = 2131231684;
    public static int drawableV = 2131231685;
    public static int drawableW = 2131231686;
    public static int drawableX = 2131231687;
    public static int drawableY = 2131231688;
    public static int drawableZ = 2131231689;
    /**
     * The lowercase names do not follow the uppercase numbering, so no value can be worked out
     * from its field name.
     */
    public static int drawableLowerA = 2131231533;
    public static int drawableLowerA0 = 2131231690;
    public static int drawableLowerB = 2131231534;
    public static int drawableLowerB0 = 2131231695;
    public static int drawableLowerC = 2131231535;
    public static int drawableLowerC0 = 2131231696;
    public static int drawableLowerD = 2131231568;
    public static int drawableLowerE = 2131231584;
    public static int drawableLowerF = 2131231591;
    public static int drawableLowerG = 2131231644;
    public static int drawableLowerH = 2131231645;
    public static int drawableLowerI = 2131231646;
    public static int drawableLowerJ = 2131231647;
    public static int drawableLowerK = 2131231648;
    public static int drawableLowerL = 2131231649;
    public static int drawableLowerM = 2131231650;
    public static int drawableLowerN = 2131231651;
    public static int drawableLowerO = 2131231652;
    public static int drawableLowerP = 2131231653;
    public static int drawableLowerQ = 2131231654;
    public static int drawableLowerR = 2131231655;
    public static int drawableLowerS = 2131231656;
    public static int drawableLowerT = 2131231657;
    public static int drawableLowerU = 2131231658;
    public static int drawableLowerV = 2131231659;
    public static int drawableLowerW = 2131231660;
    public static int drawableLowerX = 2131231661;
    public static int drawableLowerY = 2131231662;
    public static int drawableLowerZ = 2131231663;
}
