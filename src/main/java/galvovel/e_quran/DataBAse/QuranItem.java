/*
 * Holds one record's twelve columns as plain Strings, including numeric-looking ones such as aye,
 * page, sore and hezb, so callers convert them as needed. Every setter stores its value without
 * checks or conversion.
 */
package galvovel.e_quran.DataBAse;

public class QuranItem{
		private String matn;
		public String getMatn(){
			return matn;
		}
		public void setMatn(String Matn){
			this.matn=Matn;
		}	

		private String tarjome;
		public String getTarjome(){
			return tarjome;
		}
		public void setTarjome(String Tarjome){
			this.tarjome=Tarjome;
		}	
		
		private String tafsir;
		/**
		 * The getter is spelled gettafsir in lower case, so callers must use exactly that name.
		 */
		public String gettafsir(){
			return tafsir;
		}
		public void setTafsir(String Tafsir){
			this.tafsir=Tafsir;
		}
		
		private String aye;
		public String getAye(){
			return aye;
		}
		public void setAye(String Aye){
			this.aye=Aye;
		}
		
		private String page;
		public String getPage(){
			return page;
		}
		public void setPage(String Page){
			this.page=Page;
		}	
		
		
		private String id;
		public String getID(){
			return id;
		}
		public void setID(String ID){
			this.id=ID;
		}		

		private String joze;
		public String getJoze(){
			return joze;
		}
		public void setJoze(String Joze){
			this.joze=Joze;
		}	
		
		private String bedonErab;
		public String getBedonErab(){
			return bedonErab;
		}
		public void setBedonErab(String BedonErab){
			this.bedonErab=BedonErab;
		}
		
		private String sore;
		public String getSore(){
			return sore;
		}
		public void setSore(String Sore){
			this.sore=Sore;
		}		
		
		private String nameSore;
		public String getNameSore(){
			return nameSore;
		}
		public void setNameSore(String NameSore){
			this.nameSore=NameSore;
		}
		
		private String hezb;
		public String getHezb(){
			return hezb;
		}
		public void setHezb(String Hezb){
			this.hezb=Hezb;
		}		
		
		private String tedadAye;
		public String getTedadAye(){
			return tedadAye;
		}
		public void setTedadAye(String TedadAye){
			this.tedadAye=TedadAye;
		}		
		
		/**
		 * Lists all twelve fields, in an order that differs from their declarations.
		 */
		public String toString(){
			return "[ MATN="+matn+", TARJOME="+tarjome+" , TAFSIR="+tafsir+
			",AYE="+aye+",ID="+id+",PAGE="+page+",JOZE="+joze+",BEDONERAB="+bedonErab+",NAMESORE="+nameSore+",HEZB="+hezb+",TEDADEAYE="+tedadAye+",SORE="+sore+"]";
		}
	}
