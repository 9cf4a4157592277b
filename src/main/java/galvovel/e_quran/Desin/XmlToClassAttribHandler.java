/*
 * Reads the raw string values of attributes in the "itb" namespace and turns them into text,
 * colour, font name, pixel sizes and a text-size unit. Each getter looks up a single key. A value
 * starting with @string/, @color/ or @dimen/ is resolved through getIdentifier against the app's
 * package. Any other value is parsed as a literal, and the getter falls back to a default when the
 * attribute is absent or cannot be parsed. Literal sizes are read by cutting off their last two
 * characters as a unit, and gettextSizeUnit reads that same suffix, so getTextSize and
 * gettextSizeUnit are used as a pair.
 */
package galvovel.e_quran.Desin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * convert Qualified xml attribute like itb:text = @string/qe to class atribute 
 */
public class XmlToClassAttribHandler {
	
	private Context mContext;
	private Resources mRes;
	private AttributeSet mAttributeSet;
	/**
	 * Passed as the namespace argument of every getAttributeValue lookup.
	 */
	private String namespace = "itb";
	
	private final String KEY_TEXT = "text";
	private final String KEY_TEXT_SIZE = "textSize";
	private final String KEY_TEXT_COLOR = "textColor";
	private final String KEY_FONT_NAME = "fontName";
	
	private final String KEY_Padding = "Padding";
	private final String KEY_PaddingTop="PaddingTop";
	private final String KEY_PaddingLeft="PaddingLeft";
	private final String KEY_PaddingRight="PaddingRight";
	private final String KEY_PaddingBottom="PaddingBottom";

	private final String KEY_Margin = "Margin";
	private final String KEY_MarginTop="MarginTop";
	private final String KEY_MarginLeft="MarginLeft";
	private final String KEY_MarginRight="MarginRight";
	private final String KEY_MarginBottom="MarginBottom";

	/**
	 * Only references are kept. Every getter call re-reads and re-resolves its attribute from the
	 * set.
	 */
	public XmlToClassAttribHandler(Context context, AttributeSet attributeSet) {
		mContext = context;
		mRes = mContext.getResources();
		mAttributeSet = attributeSet;
	}
	
	public String getTextValue() {
		String val = mAttributeSet.getAttributeValue(namespace, KEY_TEXT);
		if (val == null) {
			// An absent text attribute yields an empty string, not null.
			val = "";
		} else {
			// A reference such as @string/title becomes the name <package>:string/title. If no
			// such resource exists, getIdentifier returns 0 and getString then throws
			// Resources.NotFoundException, which is not caught here.
			if (val.length() > 1 && val.charAt(0) == '@' && val.contains("@string/")) {
				int textId = mRes.getIdentifier(
						mContext.getPackageName() + ":" + val.substring(1), null, null);
				val = mRes.getString(textId);
			}
		}

		return val;
	}
	
	public int getColorValue() {
		// Black is used when the attribute is absent or its literal value fails to parse.
		int color = Color.BLACK;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_COLOR);
		if (val != null) {
			if (val.length() > 1 && val.charAt(0) == '@' && val.contains("@color/")) {
				int colorId = mRes.getIdentifier(
						mContext.getPackageName() + ":" + val.substring(1), null, null);
				color = mRes.getColor(colorId);
			} else {
				try {
					// Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name. An unparseable
					// value is ignored and leaves black.
					color = Color.parseColor(val);
				} catch (Exception e) {
				}
			}
		}
		
		return color;
	}

	public int getTextSize() {
		// The default of 12 carries no unit.
		int textSize = 12;
		
		String val = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_SIZE);
		if (val != null) {
			 if (val.length() > 1 && val.charAt(0) == '@'
					&& val.contains("@dimen/")) {
				int textSizeId = mRes.getIdentifier(
						mContext.getPackageName() + ":"
								+ val.substring(1), null, null);
				// A dimen reference is returned already converted to pixels, whereas the literal
				// branch returns the bare number in its own unit.
				textSize = mRes.getDimensionPixelSize(textSizeId);
			}
			else
			{
				try {
					// The last two characters are dropped as the unit, so "18sp" gives 18. "18"
					// leaves an empty string, and a one-character value makes substring throw;
					// both keep 12, as does "18.5sp".
					textSize= Integer.parseInt(val.substring(0,val.length() -2));
				} catch (Exception e) {
				}
			}
		}
		return textSize;
	}
	///////////////////////////////////////Padding/////////////////////
	public int getPadding(){
		// Uses the same resolution as getTextSize but reads the Padding key with a default of 0.
		// For example, "8dp" gives 8 and an @dimen/ reference gives its pixel size.
		int Padding = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_Padding);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Padding= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Padding=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Padding;
	}

	/**
	 * Each side getter repeats the getPadding logic with its own key. A side that is not given
	 * returns 0, not the general Padding value.
	 */
	public int getPaddingTop(){
		int Padding = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_PaddingTop);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Padding= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Padding=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Padding;
	}

	public int getPaddingLeft(){
		int Padding = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_PaddingLeft);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Padding= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Padding=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Padding;
	}

	public int getPaddingRight(){
		int Padding = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_PaddingRight);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Padding= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Padding=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Padding;
	}

	/**
	 * Reads the PaddingBottom key.
	 */
	public int getPaddingButtom(){
		int Padding = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_PaddingBottom);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Padding= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Padding=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Padding;
	}
	//////////////////////////////////////Margin////////////////////////
	public int getMargin(){
		// Margins are resolved the same way as padding, with a default of 0. Only the number is
		// returned; applying it is left to the caller.
		int Margin = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_Margin);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Margin= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Margin=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Margin;
	}

	/**
	 * Each side margin falls back to 0 when absent, independent of the general Margin value.
	 */
	public int getMarginTop(){
		int Margin = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_MarginTop);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Margin= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Margin=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Margin;
	}

	public int getMarginLeft(){
		int Margin = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_MarginLeft);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Margin= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Margin=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Margin;
	}

	public int getMarginRight(){
		int Margin = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_MarginRight);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Margin= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Margin=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Margin;
	}

	/**
	 * Reads the MarginBottom key.
	 */
	public int getMarginButtom(){
		int Margin = 0;
		String val = mAttributeSet.getAttributeValue(namespace, KEY_MarginBottom);
		if (val != null)
		{
			if(val.length() > 1 && val.charAt(0)=='@'&& val.contains("@dimen/"))
			{
				int id = mRes.getIdentifier(mContext.getPackageName()+":"+val.substring(1),null,null);
				Margin= mRes.getDimensionPixelSize(id);
			}
			else
			{
				try{Margin=Integer.parseInt(val.substring(0,val.length()-2));}catch(Exception e){}
			}
		}
		return Margin;
	}
	/////////////////////////////////////TypeFace///////////////////////////////////////////////
	public String getFontName() {
		String val = mAttributeSet.getAttributeValue(namespace,
				KEY_FONT_NAME);
		if (val == null) {
			// When the attribute is absent the name defaults to BZar. A literal name is returned
			// as written, ready to pass as FontName to General's setTypeFace helpers, which prefix
			// it with fonts/.
			val = "BZar";
		} else  if (val.length() > 1 && val.charAt(0) == '@'
					&& val.contains("@string/")) {
				int textId = mRes.getIdentifier(
						mContext.getPackageName() + ":"
								+ val.substring(1), null, null);
				val = mRes.getString(textId);
		}
		return val;
	}
	public int gettextSizeUnit(){
		// sp when no textSize is given, -1 for an unknown or unreadable unit
		int UnitNum=TypedValue.COMPLEX_UNIT_SP;
		String val = mAttributeSet.getAttributeValue(namespace,
				KEY_TEXT_SIZE);

		if(val!=null)
		{
			try {
				// Takes the last two characters: "18sp" gives sp, while "@dimen/size" gives ze and
				// so -1. A one-character value makes substring throw.
				String Uni=val.substring(val.length()-2,val.length());
				if(Uni.equals("dp"))
					UnitNum= TypedValue.COMPLEX_UNIT_DIP;
				else if(Uni.equals("sp"))
					UnitNum= TypedValue.COMPLEX_UNIT_SP;
				else if(Uni.equals("pt"))
					UnitNum= TypedValue.COMPLEX_UNIT_PT;
				else if(Uni.equals("mm"))
					UnitNum= TypedValue.COMPLEX_UNIT_MM;
				else if(Uni.equals("in"))
					UnitNum= TypedValue.COMPLEX_UNIT_IN;
				else if(Uni.equals("px"))
					UnitNum= TypedValue.COMPLEX_UNIT_PX;
				else
					UnitNum= -1;
			} catch (Exception e) {
				// Reached for values shorter than two characters.
				UnitNum= -1;
			}
		}

		return UnitNum;
	}

}
