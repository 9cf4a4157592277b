package galvovel.e_quran.Desin;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the Arabic letters of a text their joined presentation forms.
 */
public class ArabicUtilitiesUthmani {

    /**
     * The font, under assets/fonts, that the reshaped text is shown in; the screens set it before
     * they reshape.
     */
    public static String FONTS_LOCATION_PATH = "";

    /**
     * Letters whose forms ICU doesn't write (alef wasla, keheh, Farsi yeh, alef maksura), the letters
     * that join the same way and that ICU does shape in their place (dal, kaf, yeh, yeh), the isolated
     * form ICU gives each of those, and their own isolated, final, initial and medial forms.
     */
    private static final String OWN_LETTERS = "\u0671\u06A9\u06CC\u0649";
    private static final String STAND_INS = "\u062F\u0643\u064A\u064A";
    private static final String ICU_ISOLATED = "\uFEA9\uFED9\uFEF1\uFEF1";
    private static final String[] OWN_FORMS = { "\uFB50\uFB51", "\uFB8E\uFB8F\uFB90\uFB91",
            "\uFBFC\uFBFD\uFBFE\uFBFF", "\uFEEF\uFEF0\uFBE8\uFBE9" };

    /**
     * Letters become their initial, medial, final or isolated forms; harakat and marks between
     * them are passed over, and lam followed by alef becomes one ligature.
     */
    public static String reshape(String text) throws ArabicShapingException {
        // The marks are set aside, each after the letter it follows, so the letters join across them.
        StringBuilder letters = new StringBuilder();
        StringBuilder standIns = new StringBuilder();
        StringBuilder leadingMarks = new StringBuilder();
        List<StringBuilder> marks = new ArrayList<>();
        for (char c : text.toCharArray()) {
            int type = Character.getType(c);
            if (type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK) {
                (marks.isEmpty() ? leadingMarks : marks.get(marks.size() - 1)).append(c);
            } else {
                letters.append(c);
                int own = OWN_LETTERS.indexOf(c);
                standIns.append(own < 0 ? c : STAND_INS.charAt(own));
                marks.add(new StringBuilder());
            }
        }
        // Each alef merged into a lam-alef ligature leaves a space right after the ligature.
        String shaped = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL
                | ArabicShaping.LAMALEF_NEAR).shape(standIns.toString());
        StringBuilder result = new StringBuilder(leadingMarks);
        for (int i = 0; i < shaped.length(); i++) {
            int own = OWN_LETTERS.indexOf(letters.charAt(i));
            if (own >= 0) {
                result.append(OWN_FORMS[own].charAt(shaped.charAt(i) - ICU_ISOLATED.charAt(own)));
            } else if (shaped.charAt(i) != ' ' || letters.charAt(i) == ' ') {
                result.append(shaped.charAt(i));
            }
            result.append(marks.get(i));
        }
        return result.toString();
    }
}
