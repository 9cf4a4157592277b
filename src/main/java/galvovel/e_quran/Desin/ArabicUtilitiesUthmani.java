package galvovel.e_quran.Desin;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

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
        return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(text);
    }
}
