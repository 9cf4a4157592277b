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
     * Letters become their initial, medial, final or isolated forms; harakat and marks between
     * them are passed over, and lam followed by alef becomes one ligature.
     */
    public static String reshape(String text) throws ArabicShapingException {
        // The marks are set aside, each after the letter it follows, so the letters join across them.
        StringBuilder letters = new StringBuilder();
        StringBuilder leadingMarks = new StringBuilder();
        List<StringBuilder> marks = new ArrayList<>();
        for (char c : text.toCharArray()) {
            int type = Character.getType(c);
            if (type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK) {
                (marks.isEmpty() ? leadingMarks : marks.get(marks.size() - 1)).append(c);
            } else {
                letters.append(c);
                marks.add(new StringBuilder());
            }
        }
        // Each alef merged into a lam-alef ligature leaves a space right after the ligature.
        String shaped = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL
                | ArabicShaping.LAMALEF_NEAR).shape(letters.toString());
        StringBuilder result = new StringBuilder(leadingMarks);
        for (int i = 0; i < shaped.length(); i++) {
            if (shaped.charAt(i) != ' ' || letters.charAt(i) == ' ') {
                result.append(shaped.charAt(i));
            }
            result.append(marks.get(i));
        }
        return result.toString();
    }
}
