/*
 * Holds one bookmark as plain strings that are set and read through paired accessors, with no
 * checks on any value. CustomListBookmark reads the title and data to fill a row, and reads the ID
 * to delete the bookmark's database row.
 */
package galvovel.e_quran.DataBAse;

public class BookmarkItem {
	private String data, title, type,pos,sore,page,id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String Title) {
		this.title = Title;
	}

	public String getData() {
		return data;
	}

	public void setData(String Data) {
		this.data = Data;
	}

	public String getType() {
		return type;
	}

	public void setType(String Type) {
		this.type = Type;
	}
	public String getPos() {
		return pos;
	}
	public void setPos(String Pos) {
		this.pos = Pos;
	}
	public String getSore() {
		return sore;
	}

	public void setSore(String Sore	) {
		this.sore = Sore;
	}
	public String getPage() {
		return page;
	}

	public void setPage(String Page	) {
		this.page = Page;
	}
	public String getID() {
		return id;
	}

	public void setID(String ID	) {
		this.id = ID;
	}

	/**
	 * Prints every field in one bracketed line, and any field never set prints as null.
	 */
	@Override
	public String toString() {
		return "[ DATA=" + this.data + ", TITLE=" + this.title + ", TYPE=" + this.type
				+" , POS="+this.pos +",SORE="+ this.sore +",PAGE="+ this.page +",ID="+ this.id +"]";
	}
}
