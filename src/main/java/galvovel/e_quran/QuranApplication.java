/*
 * Application subclass holding one nullable Boolean update flag with a getter and setter; it is
 * null until first set.
 */
package galvovel.e_quran;

import android.app.Application;

public class QuranApplication extends Application{

	private Boolean IsUpdateing;
	
	public Boolean getIsUpdateing() {
		return IsUpdateing;
		}
	public void setIsUpdateing(Boolean isupdateing) {
		this.IsUpdateing=isupdateing;
		}
	
}
