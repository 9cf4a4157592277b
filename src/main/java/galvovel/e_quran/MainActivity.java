/*
 * Serves as the app's home screen: each button opens another activity or, for exit, finishes this
 * one. On start it copies the bundled "database" asset tree into the app's private data directory
 * when that directory is absent. It then resolves the data files path through setDataFilesPath,
 * and only after that builds its own DataBase and starts the background version check, so both
 * read the copied database. The static mContext set in onCreate is what setDataFilesPath builds
 * its DataBase from, so that method needs onCreate to have run first. A flag held by MyApplication
 * keeps overlapping version checks from running together.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.DataBAse.ExternalStorage;
import galvovel.e_quran.Desin.General;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

@SuppressLint({ "SdCardPath", "ShowToast" })
public class MainActivity extends Activity implements View.OnClickListener {

	// Base folder path stored under the LocationFile setting. It is empty until setDataFilesPath
	// runs, and when that method creates the folder the stored value ends with a slash.
	public static String data_path = "";
	// Base context captured in onCreate, used by the static setDataFilesPath to build its
	// DataBase, so that method must only run after onCreate has set this.
	private static Context mContext;
	public int screenWidth = 0;
	public int screenHeight = 0;
	Toast t;
	
	// Download address from the last version check, set by SoftNeedToUpdateVersion. It is empty
	// unless a newer version was reported, and it is passed on as the "url" extra.
	String UrlForLastVersion;
	
    // Used only by the version-check task, which opens it and closes it in its finally block.
    DataBase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		t = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
		
		mContext = getBaseContext();

		setContentView(R.layout.activity_main);

		// Fills screenWidth and screenHeight; they stay 0 if the display query fails.
		getScreenSize();

		// The title font is applied to the first seven buttons only; the help, notification and
		// donate buttons keep their default typeface.
		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/BTitrBd.ttf");

		Button btnSoreList = (Button) findViewById(R.id.btnSoreList);
		btnSoreList.setTypeface(tf);
		btnSoreList.setOnClickListener(this);

		Button btnBookmark = (Button) findViewById(R.id.btnBookmark);
		btnBookmark.setTypeface(tf);
		btnBookmark.setOnClickListener(this);

		Button btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSetting.setTypeface(tf);
		btnSetting.setOnClickListener(this);

		Button btnAboutUs = (Button) findViewById(R.id.btnAboutUs);
		btnAboutUs.setTypeface(tf);
		btnAboutUs.setOnClickListener(this);

		Button btnSpanser = (Button) findViewById(R.id.btnSpanser);
		btnSpanser.setTypeface(tf);
		btnSpanser.setOnClickListener(this);

		Button btnSendComment = (Button) findViewById(R.id.btnSendComment);
		btnSendComment.setTypeface(tf);
		btnSendComment.setOnClickListener(this);

		Button btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setTypeface(tf);
		btnExit.setOnClickListener(this);
		
		Button btnHelpManage = (Button) findViewById(R.id.btnHelpManage_main_activity);
		btnHelpManage.setOnClickListener(this);
		
		Button btnNotificationList_main_activity = (Button) findViewById(R.id.btnNotificationList_main_activity);
		btnNotificationList_main_activity.setOnClickListener(this);
		
		Button btnDonate_main_activity = (Button) findViewById(R.id.btnDonate_main_activity);
		btnDonate_main_activity.setOnClickListener(this);

		// Only the folder's presence is checked. Once it exists the whole copy is skipped, so
		// files added to the assets later are not copied into an existing install.
		String dbPath = "/data/data/" + this.getPackageName() + "/" + "database";
		File fileOrDirectory = new File(dbPath);

		if (!fileOrDirectory.exists()) {
			copyFileOrDir("database"); // copy the bundled database folder from assets
		}

		 // Must follow the copy, since it reads the setting table from the copied database.
		 MainActivity.setDataFilesPath();

		 // Built after the copy, so that a first run's version check reads the copied database.
		 db = new DataBase(this);
		 msgupdateversion();
		 
		 General.ViewHelp(this, true, "HelpMainPage","change", R.drawable.help_main_page);
	}
	
	// Runs the update check on a background thread. It proceeds only when a network is connected,
	// the shared MyApplication flag is false, and the AlowAutoVersionUpdate setting reads exactly
	// "1".
	void msgupdateversion() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {
				try {
					db.open();
					if(isNetworkAvailable()){
					 // The flag can be null, so a null is first set to false before the comparison
					 // below.
					 if(((MyApplication) getApplication()).getVersionUpdateing() == null)
					 ((MyApplication) getApplication()).setVersionUpdateing(false);
					
					if (((MyApplication) getApplication()).getVersionUpdateing() == false) {
						
						((MyApplication) getApplication()).setVersionUpdateing(true);
						
					Cursor cur = db.getQueryRetCurser(
							"select * from setting where key='AlowAutoVersionUpdate'");
					// The values of every matching row are concatenated from column index 1. The
					// check below therefore matches only a single row holding "1"; two rows of "1"
					// give "11" and skip the update.
					String value = "";
					if (cur.moveToFirst()) {
						do {
							value += cur.getString(1);
						} while (cur.moveToNext());
					}
					cur.close();

					if (value.equals("1")) {
						if (SoftNeedToUpdateVersion()) {
							Intent intent = new Intent(getBaseContext(),
									MsgLastVersionActivity.class);
							// The activity is started from the application context rather than an
							// Activity, which Android requires FLAG_ACTIVITY_NEW_TASK for.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("url", UrlForLastVersion);
							getApplication().startActivity(intent);
						}
					}
					}
					}
				} catch (Exception e) {

				} finally {
					// Runs whether or not the check threw, so the database is closed on every
					// path.
					db.close();
				}
				

				return "";
			}

			// Runs on the main thread after doInBackground returns, and clears the shared flag
			// whether or not this run set it.
			@Override
			protected void onPostExecute(String result) {
				((MyApplication) getApplication()).setVersionUpdateing(false);
				
			}

		}.execute();
	}
	
	// Called only from the version check's background task. The reply is split on "###": an empty
	// reply, or a first part of "-1" or "0", leaves no URL and returns false. Any other first part
	// takes the second part as the URL; for example "7###abc" sets UrlForLastVersion to "abc" and
	// returns true. A reply with such a first part but no "###" makes separated[1] throw, and the
	// caller's catch absorbs that.
	public boolean SoftNeedToUpdateVersion() {
		boolean ret = false;
		CallWebService com = new CallWebService();

		String Response = com.GetLatestVersion(getBaseContext());
		if (!Response.equals("")) {
			String[] separated = Response.split("###");
			if (separated[0].equals("-1")) {// error in exec web service
				UrlForLastVersion = "";
			} else {
				if (separated[0].equals("0")) {// no version
					UrlForLastVersion = "";
				} else {// newer version available
					UrlForLastVersion = separated[1];
					ret = true;
				}
			}
		} else {
			UrlForLastVersion = "";
		}
		
		return ret;
	}
	
	// getActiveNetworkInfo returns null when no network is active; the null check counts that as
	// unavailable. A network that is present but not connected also gives false.
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's ID. Each button wired in onCreate has a case, and each
		// handler catches its own exceptions, so a failed launch leaves this screen as it is.
		switch (v.getId()) {
		case R.id.btnSoreList:
			btnSoreList_onClick();
			break;
		case R.id.btnBookmark:
			btnBookmark_onClick();
			break;
		case R.id.btnSetting:
			btnSetting_onClick();
			break;
		case R.id.btnAboutUs:
			btnAboutUs_onClick();
			break;
		case R.id.btnSpanser:
			btnSpanser_onClick();
			break;
		case R.id.btnSendComment:
			btnbtnSendComment_onClick();
			break;
		case R.id.btnExit:
			btnExit_onClick();
			break;
			
		case R.id.btnHelpManage_main_activity:
			btnHelpManage_onClick();
			break;
		case R.id.btnNotificationList_main_activity:
			btnbtnNotificationList_main_activity_onClick();
			break;
		case R.id.btnDonate_main_activity:
			btnBtnDonate_main_activity_onClick();
			break;
		}
	}
	
	private void btnBtnDonate_main_activity_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, SpanserPepoleActivity.class);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
		
	}
	
	private void btnbtnNotificationList_main_activity_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, NotificationActivity.class);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
		
	}
	
	public void btnSoreList_onClick() {
		try{
			Intent mainIntent = new Intent(this, ListSoreActivity.class);
			// With CLEAR_TOP, if a ListSoreActivity is already in the task, the activities above
			// it are closed and it comes to the front instead of another copy being stacked.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);

			overridePendingTransition(R.anim.fadein, R.anim.fade_out);
		}catch (Exception e) {
			
		}
	}

	public void btnBookmark_onClick() {
		try{
		Intent mainIntent = new Intent(this, BookmarkActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		overridePendingTransition(R.anim.fadein, R.anim.fade_out);
		}catch (Exception e) {
		
		}
	}

	public void btnSetting_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, SettingActivity.class);
		    // isView is passed as the string "true", not a boolean, so it reads back through
		    // getString.
		    settingIntent.putExtra("isView", "true");
		    settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
	}

	public void btnAboutUs_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, AboutActivity.class);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
	}

	public void btnSpanser_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, SpanserActivity.class);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
	}

	public void btnbtnSendComment_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, SuggestActivity.class);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
	}

	public void btnExit_onClick() {
		try{
		// Only this activity is finished; nothing here ends the process.
		finish();
		}catch (Exception e) {
			
		}
	}

	public void btnHelpManage_onClick() {
		try
		{
		    Intent settingIntent = new Intent(this, HelpManageActivity.class);
		    startActivity(settingIntent);
		    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
		}
		catch (Exception ex)
		{}
	}

	// Copies an asset path recursively into /data/data/<package>/. An entry whose listing is empty
	// is handed to copyFile as a file; otherwise a folder of the same name is made and each child
	// is recursed. For example, "database" listing only "q.db" creates the database folder, then
	// "database/q.db" lists nothing and is copied. Parents are always made before their children,
	// so single-level mkdir is enough. I/O errors are logged and that branch is dropped.
	private void copyFileOrDir(String path) {
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath = "/data/data/" + this.getPackageName() + "/"
						+ path;
				File dir = new File(fullPath);
				if (!dir.exists())
					dir.mkdir();
				for (int i = 0; i < assets.length; ++i) {
					copyFileOrDir(path + "/" + assets[i]);
				}
			}
		} catch (IOException ex) {
			Log.e("tag", "I/O Exception", ex);
		}
	}

	private void copyFile(String filename) {
		AssetManager assetManager = this.getAssets();

		InputStream in = null;
		OutputStream out = null;
		String newFileName = null;
		try {
			in = assetManager.open(filename);
			newFileName = "/data/data/" + this.getPackageName() + "/"
					+ filename;
			out = new FileOutputStream(newFileName);

			// Copies in 1024-byte chunks, writing only the count read on each pass so the last
			// partial chunk adds no stray bytes.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			// A failure is only logged; the recursion moves on to the next asset, and any partly
			// written file stays in place.
			Log.e("tag", e.getMessage());
		}

	}

	// Reads LocationFile from the setting table and returns it. When it is empty, it creates
	// baran_rahmat with sound, tafsir and translate subfolders on each location ExternalStorage
	// reports, first "sdCard" then "externalSdCard". After each success it saves
	// "<root>/baran_rahmat/" to the setting. If both succeed, the external card wins because it is
	// written last.
	public static String setDataFilesPath() {
		DataBase db2 = new DataBase(mContext);

		db2.open();
		data_path = db2
				.getQueryArrayString("select value from setting where key='LocationFile'")[0];
		db2.close();

		// An empty value means no folder has been chosen yet; any stored value skips all directory
		// creation.
		if (data_path.equals("")) {
			Map<String, File> externalLocations = ExternalStorage
					.getAllStorageLocations();

			File sdCard = externalLocations.get("sdCard");
			File externalSdCard = externalLocations
					.get("externalSdCard");

			String pathBaran_rahmat = "/baran_rahmat";
			String pathBaran_rahmatSound = "/baran_rahmat/sound";
			String pathBaran_rahmatTafsir = "/baran_rahmat/tafsir";
			String pathBaran_rahmatTranslate = "/baran_rahmat/translate";

			if (sdCard != null) {
				try {
					pathBaran_rahmat = sdCard.getAbsolutePath()
							+ pathBaran_rahmat;
					// create directory
					File path = new File(pathBaran_rahmat);
					// mkdir makes one level and returns false if the folder already exists, so the
					// exists check, not the return value, decides whether to go on; an existing
					// folder is reused.
					path.mkdir();
					if (path.exists()) {

						pathBaran_rahmatSound = sdCard.getAbsolutePath()
								+ pathBaran_rahmatSound;

						// create directory
						File path2 = new File(pathBaran_rahmatSound);
						path2.mkdir();

						pathBaran_rahmatTafsir = sdCard.getAbsolutePath()
								+ pathBaran_rahmatTafsir;

						// create directory
						path2 = new File(pathBaran_rahmatTafsir);
						path2.mkdir();

						pathBaran_rahmatTranslate = sdCard.getAbsolutePath()
								+ pathBaran_rahmatTranslate;

						// create directory
						path2 = new File(pathBaran_rahmatTranslate);
						path2.mkdir();

						db2.open();
						// Stored with a trailing slash, then read back so data_path matches the
						// table exactly.
						db2.executeSql("update setting set value='"
								+ pathBaran_rahmat
								+ "/"
								+ "' where key='LocationFile'");
						data_path = db2
								.getQueryArrayString("select value from setting where key='LocationFile'")[0];
						db2.close();
					}
				} catch (Exception e) {

				}
			}

			// Runs even after the sdCard branch succeeded, and overwrites the setting and
			// data_path whenever this card's folder can be made.
			if (externalSdCard != null) {
				try {
					pathBaran_rahmat = externalSdCard.getAbsolutePath()
							+ "/baran_rahmat";
					// create directory
					File path = new File(pathBaran_rahmat);
					path.mkdir();
					if (path.exists()) {

						pathBaran_rahmatSound = externalSdCard
								.getAbsolutePath() + "/baran_rahmat/sound";

						// create directory
						File path2 = new File(pathBaran_rahmatSound);
						path2.mkdir();

						pathBaran_rahmatTafsir = externalSdCard
								.getAbsolutePath() + "/baran_rahmat/tafsir";

						// create directory
						path2 = new File(pathBaran_rahmatTafsir);
						path2.mkdir();

						pathBaran_rahmatTranslate = externalSdCard
								.getAbsolutePath()
								+ "/baran_rahmat/translate";

						// create directory
						path2 = new File(pathBaran_rahmatTranslate);
						path2.mkdir();

						db2.open();
						db2.executeSql("update setting set value='"
								+ pathBaran_rahmat
								+ "/"
								+ "' where key='LocationFile'");
						data_path = db2
								.getQueryArrayString("select value from setting where key='LocationFile'")[0];
						db2.close();

					}

				} catch (Exception e) {

				}
			}
		}

		// Empty if the setting was empty and neither location gave a folder.
		return data_path;
	}

	@SuppressLint("NewApi")
	public void getScreenSize() {
		// getSize exists from API 13 (HONEYCOMB_MR2); older releases fall back to Display.getWidth
		// and getHeight. Either way, a failure leaves the fields at their previous values, 0 on
		// the first call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				Point size = new Point();
				getWindowManager().getDefaultDisplay().getSize(size);
				screenWidth = size.x;
				screenHeight = size.y;
			} catch (Exception ex) {
				
			}

		} else {
			try {
				Display display = getWindowManager().getDefaultDisplay();
				screenWidth = display.getWidth(); // deprecated
				screenHeight = display.getHeight(); // deprecated
			} catch (Exception ex) {
				
				
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
