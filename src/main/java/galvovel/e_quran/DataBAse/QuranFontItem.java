/*
 * Plain holder pairing two Strings, matn and font, with a toString for logging.
 */
package galvovel.e_quran.DataBAse;

public class QuranFontItem{
	private String matn;
	public String getMatn(){
		return matn;
	}
	public void setMatn(String Matn){
		this.matn=Matn;
	}

	private String font;
	public String getFont(){
		return font;
	}
	public void setFont(String Font){
		this.font=Font;
	}


	public String toString(){
		return "[ MATN="+matn+", Font="+font+"]";
	}

}
