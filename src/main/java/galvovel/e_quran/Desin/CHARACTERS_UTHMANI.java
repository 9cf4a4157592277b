/*
 * Rewrites a string by replacing four fixed three-character sequences, each held in an instance
 * field, with the replacement string paired with it in the next field.
 */
package galvovel.e_quran.Desin;

public  class CHARACTERS_UTHMANI {

    public String laWithMadd="\u0644\u0652\u0622";
    public String laWithMadd_replaced="\ufef5\ufc66";
    public String laWithoutChar="\u0644\u0652\u0627";
    public String laWithoutChar_replaced="\u0644\u0627\ufc66";
    public String laWithHamzeTop="\u0644\u0652\u0623";
    public String laWithHamzeTop_replaced="\u0644\u0623\ufc66";
    public String laWithHamzeDown="\u0644\u0652\u0625";
    public String laWithHamzeDown_replaced="\u0644\u0625\ufc66";

    /**
     * Builds a new instance on every call, so the replacement always uses the field values set at
     * construction.
     */
    public static String replaceSpecialChar(String STR){
        return new CHARACTERS_UTHMANI().ReshapeString(STR);
    }

    /**
     * Each replace covers every non-overlapping match, scanning left to right. An empty string
     * comes back unchanged, and a null argument throws NullPointerException.
     */
    public String ReshapeString(String STR){
        STR=STR.replace(laWithoutChar,laWithoutChar_replaced);
        STR=STR.replace(laWithMadd,laWithMadd_replaced);
        STR=STR.replace(laWithHamzeTop,laWithHamzeTop_replaced);
        STR=STR.replace(laWithHamzeDown,laWithHamzeDown_replaced);
        return STR;
    }

}
