/*
 * Holds 82 public static int fields in four name groups: Upper letters A to Z, Upper with a 0
 * suffix for A to D only, Lower letters A to Z, and Lower with a 0 suffix for A to Z. None is
 * final, so any code may reassign a value, and every reader then sees the change. Because they are
 * not constant expressions, they also cannot serve as switch case labels.
 */
package payment;

public abstract class StringResIds {

    /**
     * Within each of the four groups, values rise strictly from A to Z. The groups interleave, so
     * no group covers a contiguous range of its own.
     */
    public static int stringResUpperA = 2132085009;
  public static int stringResUpperA0 = 2132085316;
  public static int stringResUpperB = 2132085012;
  public static int stringResUpperB0 = 2132085318;
  public static int stringResUpperC = 2132085013;
  public static int stringResUpperC0 = 2132085343;
  public static int stringResUpperD = 2132085014;
  public static int stringResUpperD0 = 2132085345;
  public static int stringResUpperE = 2132085015;
  public static int stringResUpperF = 2132085017;
  public static int stringResUpperG = 2132085022;
  public static int stringResUpperH = 2132085023;
  public static int stringResUpperI = 2132085029;
  public static int stringResUpperJ = 2132085031;
  public static int stringResUpperK = 2132085042;
  public static int stringResUpperL = 2132085043;
  public static int stringResUpperM = 2132085044;
  public static int stringResUpperN = 2132085045;
  public static int stringResUpperO = 2132085046;
  public static int stringResUpperP = 2132085047;
  public static int stringResUpperQ = 2132085048;
  public static int stringResUpperR = 2132085050;
  public static int stringResUpperS = 2132085051;
  public static int stringResUpperT = 2132085060;
  public static int stringResUpperU = 2132085061;
  public static int stringResUpperV = 2132085062;
  public static int stringResUpperW = 2132085065;
  public static int stringResUpperX = 2132085066;
  public static int stringResUpperY = 2132085067;
  public static int stringResUpperZ = 2132085069;
  /**
   * Every plain Lower value is below UpperA, but the Lower 0-suffix values lie above UpperA, among
   * the plain Upper values.
   */
  public static int stringResLowerA = 2132084945;
  public static int stringResLowerA0 = 2132085074;
  public static int stringResLowerB = 2132084946;
  public static int stringResLowerB0 = 2132085077;
  public static int stringResLowerC = 2132084947;
  public static int stringResLowerC0 = 2132085080;
  public static int stringResLowerD = 2132084948;
  public static int stringResLowerD0 = 2132085081;
  public static int stringResLowerE = 2132084949;
  public static int stringResLowerE0 = 2132085082;
  public static int stringResLowerF = 2132084956;
  public static int stringResLowerF0 = 2132085083;
  public static int stringResLowerG = 2132084957;
  public static int stringResLowerG0 = 2132085086;
  public static int stringResLowerH = 2132084958;
  public static int stringResLowerH0 = 2132085087;
  public static int stringResLowerI = 2132084961;
  public static int stringResLowerI0 = 2132085088;
  public static int stringResLowerJ = 2132084963;
  public static int stringResLowerJ0 = 2132085098;
  public static int stringResLowerK = 2132084964;
  public static int stringResLowerK0 = 2132085099;
  public static int stringResLowerL = 2132084966;
  public static int stringResLowerL0 = 2132085100;
  public static int stringResLowerM = 2132084971;
  public static int stringResLowerM0 = 2132085101;
  public static int stringResLowerN = 2132084975;
  public static int stringResLowerN0 = 2132085102;
  public static int stringResLowerO = 2132084990;
  public static int stringResLowerO0 = 2132085103;
  public static int stringResLowerP = 2132084993;
  public static int stringResLowerP0 = 2132085112;
  public static int stringResLowerQ = 2132084994;
  public static int stringResLowerQ0 = 2132085113;
  public static int stringResLowerR = 2132084995;
  public static int stringResLowerR0 = 2132085127;
  public static int stringResLowerS = 2132084997;
  public static int stringResLowerS0 = 2132085128;
  public static int stringResLowerT = 2132084998;
  public static int stringResLowerT0 = 2132085130;
  public static int stringResLowerU = 2132084999;
  public static int stringResLowerU0 = 2132085131;
  public static int stringResLowerV = 2132085001;
  public static int stringResLowerV0 = 2132085135;
  public static int stringResLowerW = 2132085005;
  public static int stringResLowerW0 = 2132085138;
  public static int stringResLowerX = 2132085006;
  public static int stringResLowerX0 = 2132085143;
  public static int stringResLowerY = 2132085007;
  public static int stringResLowerY0 = 2132085164;
  public static int stringResLowerZ = 2132085008;
  public static int stringResLowerZ0 = 2132085315;
}
