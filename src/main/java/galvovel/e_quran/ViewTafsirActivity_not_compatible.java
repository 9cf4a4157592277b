/*
 * Shows the tafsir text for one aye of a sore. onCreate reads sore, aye and nameSore from the
 * intent extras, sets the background for the current orientation and calls fillData. onRestart
 * calls fillData again, so changes made on the settings screen show on return. fillData reads the
 * tafsir font and size from the setting table, takes the tafsir table whose status is 1, and joins
 * the texts of every entry covering the aye. Two buttons slide the header out and back in, and
 * they swap visibility with it.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

public class ViewTafsirActivity_not_compatible extends Activity {
	DataBase db;
	RelativeLayout rl_activity_view_sore ;
	/**
	 * sore and aye go into the tafsir query unquoted, so they must be numeric strings for the
	 * where clause to parse.
	 */
	String sore = "",aye="",nameSore = "",query="", tafsirFontName ="", tafsirFontSize ="";
	TextView  txt_HeaderSore_nameSore,txtTafsirView;
	LinearLayout ln_HeaderSore;
	ImageButton imgHeaderSetting,imgHeaderFullScreen,imgFullScreen;

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_tafsir_not_compatible);
		this.db = new DataBase(this);
		this.rl_activity_view_sore = (RelativeLayout) findViewById(R.id.rl_activity_view_sore);
		this.ln_HeaderSore = (LinearLayout) findViewById(R.id.ln_HeaderSore);
		this.imgHeaderSetting = (ImageButton) findViewById(R.id.imgHeaderSetting);
		this.imgHeaderFullScreen = (ImageButton) findViewById(R.id.imgHeaderFullScreen);
		this.imgFullScreen = (ImageButton) findViewById(R.id.imgFullScreen);
		// The full-screen button starts hidden because the header starts visible. showheader and
		// hideheader keep one of the two shown at a time.
		imgFullScreen.setVisibility(View.GONE);
		imgFullScreen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showheader();
			}
		});
		imgHeaderFullScreen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideheader();
			}
		});

		imgHeaderSetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent settingIntent = new Intent(getBaseContext(), SettingActivity.class);
				// CLEAR_TOP closes any activities above an existing SettingActivity in the task
				// instead of stacking a second one.
				settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(settingIntent);
				overridePendingTransition(R.anim.fade_in,R.anim.push_up_out);
			}
		});

		this.txt_HeaderSore_nameSore = (TextView) findViewById(R.id.txt_HeaderSore_nameSore);
		this.txtTafsirView = (TextView) findViewById(R.id.txtTafsirView);

		Typeface tf = Typeface.createFromAsset(this.getBaseContext()
				.getAssets(), "fonts/BTitrBd.ttf");

		txt_HeaderSore_nameSore.setTypeface(tf);
		// getExtras returns null when the intent carries no extras, so whatever starts this
		// activity must supply nameSore, sore and aye.
		Bundle extras = getIntent().getExtras();
		this.nameSore = extras.getString("nameSore");
		this.sore = extras.getString("sore");
		this.aye = extras.getString("aye");

		// Landscape gets the wide page background, and any other orientation gets the portrait
		// one.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { portOrLandView(false); } else { portOrLandView(true); }

		fillData();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Reapplies the orientation background when the configuration changes while the activity
		// stays alive.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { portOrLandView(false); } else { portOrLandView(true); }
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs again after the activity was stopped, for example on return from SettingActivity,
		// so new font settings and text are loaded.
		fillData();

	}

	// slide the header in and hide the full-screen button
	public void showheader() {
		Animation slide_ln_HeaderSore = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_down);
		ln_HeaderSore.startAnimation(slide_ln_HeaderSore);
		ln_HeaderSore.setVisibility(View.VISIBLE);
		Animation slide_ln_fullcreen = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_up);
		imgFullScreen.startAnimation(slide_ln_fullcreen);
		imgFullScreen.setVisibility(View.GONE);
	}

	public void hideheader() {

		Animation slide_ln_HeaderSore = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_up);
		ln_HeaderSore.startAnimation(slide_ln_HeaderSore);
		ln_HeaderSore.setVisibility(View.GONE);
		Animation slide_ln_fullcreen = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.slide_down);
		imgFullScreen.startAnimation(slide_ln_fullcreen);
		imgFullScreen.setVisibility(View.VISIBLE);
	}

	public void fillData() {

		db.open();
		// Each setting takes the first value returned, so an empty result array makes the [0]
		// access throw.
		this.tafsirFontName =  db
				.getQueryArrayString("select value from setting where key='selectTafsirFontName'")[0];
		this.tafsirFontSize =  db
				.getQueryArrayString("select value from setting where key='selectTafsirFontSize'")[0];

		String Table_Name ="",Tafsir_name_fa  = "";
		String query  = "select table_Name,tafsir_name from tafsir where status=1";
		Cursor cur = db.getQueryRetCurser(query);
		// If several tafsir rows have status 1, the loop keeps the last one. If there are none,
		// Table_Name stays empty.
		if (cur.moveToFirst()) {
			do {
				Table_Name = cur.getString(0);
				Tafsir_name_fa = cur.getString(1);

			} while (cur.moveToNext());
		}
		cur.close();


		// Matches every entry whose FromAye to ToAye range contains the aye; aye 5 matches a row
		// with FromAye 3 and ToAye 7. A null Farsi comes back as an empty string, so the
		// concatenation below does not add the text "null".
		String queryTafsir = "select arabic, case when Farsi is null then '' else Farsi end Farsi,FromAye,ToAye from "	+ Table_Name + " where Sore="+ this.sore+" and "+this.aye+" between FromAye and ToAye ";
		String data = "",shanNozool = "",FromAye = "",ToAye = "";


		try {

			cur = db.getQueryRetCurser(queryTafsir);
			if (cur.moveToFirst()) {
				do {
					// Texts from all matching rows are joined in cursor order, while FromAye and
					// ToAye keep only the last row's values for the title.
					data += cur.getString(0);
					shanNozool += cur.getString(1);
					FromAye = cur.getString(2);
					ToAye = cur.getString(3);
				} while (cur.moveToNext());
			}
			cur.close();

		} catch (Exception e) {
			// On an exception the database is closed here and data stays empty, so the branch
			// below finishes the activity.
			db.close();
		}



		// Empty text means no entry matched or the query failed. The activity finishes and a fixed
		// long toast is shown.
		if (data.equals("")) {
			db.close();
			finish();
			Toast.makeText(this,"\u062e\u0637\u0627 \u062f\u0631 \u0646\u0645\u0627\u06cc\u0634 \u062a\u0641\u0633\u06cc\u0631.\u0644\u0637\u0641\u0627 \u0628\u0647 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0631\u0641\u062a\u0647 \u0648 \u06af\u0632\u06cc\u0646\u0647 \u0645\u0633\u06cc\u0631 \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f",Toast.LENGTH_LONG).show();
		} else {
			// A non-empty Farsi part gets a fixed label in front and a line break after, and it is
			// placed before the main text.
			if (!shanNozool.equals("")) {
				shanNozool = "\u0634\u0627\u0646 \u0646\u0632\u0648\u0644 : " + shanNozool + "\n";
			} else {
				shanNozool = "";
			}
			String txtTitleTafsir = "";
			// A single aye uses the one-aye title form. A range such as 3 to 7 uses the range form
			// with both numbers.
			if (FromAye.equals(ToAye)) {
				txtTitleTafsir = Tafsir_name_fa + " - "	+ " \u0622\u06cc\u0647 "+FromAye + " \u0633\u0648\u0631\u0647 " + this.nameSore;
			} else {
				txtTitleTafsir = Tafsir_name_fa + " - "	+ " \u0622\u06cc\u0627\u062a "+FromAye + " \u062a\u0627 " + ToAye + " \u0633\u0648\u0631\u0647 " + this.nameSore;
			}


			txt_HeaderSore_nameSore.setText(txtTitleTafsir);
			txtTafsirView.setText(shanNozool + data);
			// tafsirFontSize must be a whole-number string, or parseInt throws.
			txtTafsirView.setTextSize(Integer.parseInt(this.tafsirFontSize));
			General.setTypeFace(this, txtTafsirView, tafsirFontName);

			db.close();
		}

	}

	@SuppressLint("NewApi")
	public void portOrLandView(boolean isPort){
		// true selects the portrait page background, and false the landscape one.
		if(isPort) { //Port
				rl_activity_view_sore.setBackgroundResource(R.drawable.quran_page); }
		else{ //Land
				rl_activity_view_sore.setBackgroundResource(R.drawable.quran_page_land); }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
