/*
 * Plain holder pairing two Strings, matn and rasmAlKhat, with a toString that prints both.
 */
package galvovel.e_quran.DataBAse;

public class QuranRasmAlKhatItem{
	private String matn;
	public String getMatn(){
		return matn;
	}
	public void setMatn(String Matn){
		this.matn=Matn;
	}

	private String rasmAlKhat;
	public String getRasmAlKhat(){
		return rasmAlKhat;
	}
	public void setRasmAlKhat(String RasmAlKhat){
		this.rasmAlKhat=RasmAlKhat;
	}


	public String toString(){
		return "[ MATN="+matn+", RasmAlKhat="+rasmAlKhat+"]";
	}

}
