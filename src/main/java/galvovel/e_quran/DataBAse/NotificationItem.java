/*
 * Plain holder for one notification record, with every field kept as a String, including the three
 * dates, the read flag and the id. Each field has a getter and setter that store the value as
 * given.
 */
package galvovel.e_quran.DataBAse;

public class NotificationItem {
	private String title;
	public String getTitle(){
		return title;
	}
	public void setTitle(String Title){
		this.title=Title;
	}
	
	private String title2;
	public String getTitle2(){
		return title2;
	}
	public void setTitle2(String Title2){
		this.title2=Title2;
	}	
	
	private String details;
	public String getDetails(){
		return details;
	}
	public void setDetails(String Details){
		this.details=Details;
	}
	
	private String insert_date;
	public String getInsert_date(){
		return insert_date;
	}
	public void setInsert_date(String Insert_date){
		this.insert_date=Insert_date;
	}

	private String start_date;
	public String getStart_date(){
		return start_date;
	}
	public void setStart_date(String Start_date){
		this.start_date=Start_date;
	}	
	
	private String end_date;
	public String getEnd_date(){
		return end_date;
	}
	public void setEnd_date(String End_date){
		this.end_date=End_date;
	}	
	
	private String is_read;
	public String getIs_read(){
		return is_read;
	}
	public void setIs_read(String Is_read){
		this.is_read=Is_read;
	}
	
	private String id;
	public String getID(){
		return id;
	}
	public void setID(String ID){
		this.id=ID;
	}
	
	
	/**
	 * Builds a one-line debug text of every field except is_read.
	 */
	public String toString(){
		return "[ DETAILS="+details+", TITLE="+title+", TITLE2="+title2+
		" , INSERT_DATE="+insert_date+",START_DATE="+start_date+",END_DATE="+end_date+",ID="+id+"]";
	}	
	
	
}
