package app.res;

/**
 * String resource ids as plain ints. Names carry the id in hex, for example string_7f15040d is
 * 0x7f15040d, which is 2132083725, so each name and value must change together. Declaration order
 * is not sorted and means nothing; entries can be reordered freely. Values must match the
 * generated resource table of this build, otherwise lookups return a different string or fail.
 */
public abstract class StringIds {
    public static int string_7f15040d = 2132083725;
    public static int string_7f15040e = 2132083726;
    public static int string_7f150410 = 2132083728;
    public static int string_7f150411 = 2132083729;
    public static int string_7f15046b = 2132083819;
    public static int string_7f15048c = 2132083852;
    public static int string_7f1504ec = 2132083948;
    public static int string_7f15050a = 2132083978;
    public static int string_7f15051f = 2132083999;
    public static int string_7f150559 = 2132084057;
    public static int string_7f150570 = 2132084080;
    public static int string_7f150571 = 2132084081;
    public static int string_7f150574 = 2132084084;
    public static int string_7f15059a = 2132084122;
    public static int string_7f15059b = 2132084123;
    public static int string_7f1505cd = 2132084173;
    public static int string_7f1505ce = 2132084174;
    public static int string_7f150674 = 2132084340;
    public static int string_7f1506b2 = 2132084402;
    public static int string_7f1506ed = 2132084461;
    public static int string_7f150715 = 2132084501;
    public static int string_7f15071e = 2132084510;
    public static int string_7f150746 = 2132084550;
    public static int string_7f150747 = 2132084551;
    public static int string_7f150748 = 2132084552;
    public static int string_7f1508a7 = 2132084903;
    public static int string_7f150038 = 2132082744;
    public static int string_7f1508a8 = 2132084904;
    public static int string_7f150039 = 2132082745;
    public static int string_7f150a9c = 2132085404;
    public static int string_7f15003a = 2132082746;
    public static int string_7f150aa8 = 2132085416;
    public static int string_7f150083 = 2132082819;
    public static int string_7f150ab8 = 2132085432;
    public static int string_7f1500a8 = 2132082856;
    public static int string_7f150aba = 2132085434;
    public static int string_7f1500c4 = 2132082884;
    public static int string_7f150ad0 = 2132085456;
    public static int string_7f1500fc = 2132082940;
    public static int string_7f150b12 = 2132085522;
    public static int string_7f150130 = 2132082992;
    public static int string_7f150b13 = 2132085523;
    public static int string_7f150136 = 2132082998;
    public static int string_7f150b14 = 2132085524;
    public static int string_7f150167 = 2132083047;
    public static int string_7f1501da = 2132083162;
    public static int string_7f1501ee = 2132083182;
    public static int string_7f1501f0 = 2132083184;
    public static int string_7f1501f1 = 2132083185;
    public static int string_7f1501f2 = 2132083186;
    public static int string_7f150260 = 2132083296;
    public static int string_7f15029c = 2132083356;
    public static int string_7f1502eb = 2132083435;
    public static int string_7f1502ec = 2132083436;
    public static int string_7f15032c = 2132083500;
    public static int string_7f150405 = 2132083717;
    public static int string_7f150406 = 2132083718;
    public static int string_7f150407 = 2132083719;
    public static int string_7f15040a = 2132083722;
    public static int string_7f15040b = 2132083723;
    public static int string_7f15040c = 2132083724;
}
