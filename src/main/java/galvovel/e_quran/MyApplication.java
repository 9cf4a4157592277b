/*
 * Holds process-wide state for the activities and the service: a version-update flag, a
 * file-download flag and the weekday number of the last service run. All three are boxed and start
 * null, so callers check for null before unboxing. MsgLastVersionActivity does this for the update
 * flag and QuranService for the run day.
 */
package galvovel.e_quran;

import android.app.Application;

public class MyApplication extends Application{

	private Boolean VersionUpdateing;
	private Boolean DownloadingFile;
	private Integer dayRun;
	
	public Boolean getVersionUpdateing() {
		return VersionUpdateing;
		}
	public void setVersionUpdateing(Boolean versionupdateing) {
		this.VersionUpdateing=versionupdateing;
		}
	
	public Boolean getDownloadingFile() {
		return DownloadingFile;
		}
	public void setDownloadingFile(Boolean downloadingfile) {
		this.DownloadingFile=downloadingfile;
		}
	
	public Integer getLastRunService() {
		return dayRun;
		}
	public void setLastRunService(Integer DayRun) {
		this.dayRun=DayRun;
		}
	
	
	
	
}
