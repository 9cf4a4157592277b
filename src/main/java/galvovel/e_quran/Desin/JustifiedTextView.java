package galvovel.e_quran.Desin;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose lines are justified. Its text, size, colour, font and padding come from the
 * layout's itb attributes, read through XmlToClassAttribHandler.
 */
public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        XmlToClassAttribHandler attributes = new XmlToClassAttribHandler(context, attrs);
        setText(attributes.getTextValue());
        setTextSize(attributes.gettextSizeUnit(), attributes.getTextSize());
        setTextColor(attributes.getColorValue());
        General.setTypeFace(context, this, attributes.getFontName() + ".ttf");
        int padding = attributes.getPadding();
        setPadding(padding + attributes.getPaddingLeft(), padding + attributes.getPaddingTop(),
                padding + attributes.getPaddingRight(), padding + attributes.getPaddingButtom());
        setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
