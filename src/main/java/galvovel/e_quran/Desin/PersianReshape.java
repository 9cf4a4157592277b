package galvovel.e_quran.Desin;

/**
 * Persian forms of the numbers shown to the reader.
 */
public class PersianReshape {

    /**
     * Turns the ASCII digits of a text into Persian digits (U+06F0..U+06F9) and leaves the rest as
     * it is, so "12 . x" becomes "۱۲ . x". Integer.valueOf reads these digits back.
     */
    public static String persianNumber(String text) {
        StringBuilder persian = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            persian.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + c - '0') : c);
        }
        return persian.toString();
    }
}
