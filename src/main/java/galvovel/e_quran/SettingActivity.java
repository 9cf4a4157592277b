/*
 * Shows a settings screen whose toggles and choices are stored as key/value rows of the database
 * table setting. onCreate reads each toggle's key once, sets the checkboxes to match, routes every
 * row's clicks to the shared onClick dispatcher, and gives each row a touch listener that swaps
 * its background between pressed and normal drawables. Toggle handlers write '1' or '0' back at
 * once, each through its own short-lived database connection. Other rows open sub-screens for
 * fonts, font sizes and further selections. A confirmed reset deletes the whole table and
 * reinserts defaults, and the version check runs on an AsyncTask guarded by an application-wide
 * busy flag.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("ClickableViewAccessibility")
public class SettingActivity extends Activity implements OnClickListener{
		/**
		 * Row containers whose backgrounds the checkbox and text touch listeners highlight
		 * together, so touching either the box or its label lights up the whole row.
		 */
		LinearLayout lnlayeTarjome,lnlayeSound,lnlayeUpdateversion,lnlayePlaySoundInBackGround;
		TextView txtTitleQuran,txtTitleTarjome,txtTitleSound
		,txtTitleTafsir,txtTitleGeneralSetting,txtTitleInformationSoftware,txtTitleUpdate
		,txtSettingReturnBaseSeeting,txtSettingSaveDataPath,txtSettingSelectTarjome
		,txtSettingActiveTarjomeSound,txtSettingSelectSound,txtVersionName,txtUpdateVersion,txtSettingUpdateVersion
		,txtSettingActiveTarjome,txtSettingActivePlaySoundInBackGround;
		TextView txtSettingSelectQuranRasmAlKhat,txtSettingSelectFontQuran,txtSettingSelectFontSizeQuran,txtSettingSelectTafsir,txtSettingSelectFontTafsir,txtSettingSelectFontSizeTafsir;
		TextView txtSettingSelectFontSizeTarjome,txtSettingSelectFontTarjome;
		CheckBox chkSettingActiveTarjome,chkSettingUpdateVersion,chkSettingActiveTarjomeSound,chkSettingPlaySoundInBackGround;
		RelativeLayout list_row_Layout;
		/**
		 * typeView holds the SelectTypeView setting read in onCreate; only the value "NOGRID"
		 * changes behaviour. UrlForLastVersion carries either a download address or a message text
		 * from the background update check to onPostExecute.
		 */
		String typeView="",UrlForLastVersion;
		DataBase db1;
		
		ScrollView scrollView;
		/**
		 * Only an "isView" extra equal to the string "false" clears this flag.
		 */
		boolean isSetView=true;
		@Override
		@SuppressLint("ResourceAsColor")
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_setting);
		 	db1=new DataBase(this);
		 	
		 	// With no extras, getExtras returns null and the call throws; the catch turns that,
		 	// and any other failure, into the default of true.
		 	try{
					if (getIntent().getExtras().getString("isView").equals("false"))
						isSetView=false;
		 	}catch(Exception e){isSetView=true;}
	
			list_row_Layout = (RelativeLayout)findViewById(R.id.List_row_Layout);
			lnlayeTarjome=(LinearLayout)findViewById(R.id.lnlayeTarjome1);
			lnlayeSound=(LinearLayout)findViewById(R.id.lnlayeSound);
			// The sound row starts hidden; its touch listeners below still change its background.
			lnlayeSound.setVisibility(View.GONE);
			lnlayePlaySoundInBackGround=(LinearLayout)findViewById(R.id.lnlayePlaySoundInBackGround);
			lnlayeUpdateversion=(LinearLayout)findViewById(R.id.lnlayeUpdateversion);
			
			// Two typefaces are loaded from assets: tfTitle for section headings and tfItem for
			// the clickable rows.
			String path = "fonts/BTitrBd.ttf";
			Typeface tfTitle = Typeface.createFromAsset(getBaseContext().getAssets(),path);
			path = "fonts/BZar.ttf";  
			Typeface tfItem = Typeface.createFromAsset(getBaseContext().getAssets(),path);
			txtTitleQuran=(TextView)findViewById(R.id.txtTitleQuran); 
			txtTitleQuran.setTypeface(tfTitle);
			txtTitleTarjome=(TextView)findViewById(R.id.txtTitleTarjome); 
			txtTitleTarjome.setTypeface(tfTitle);  
			txtTitleTafsir=(TextView)findViewById(R.id.txtTitleTafsir); 
			txtTitleTafsir.setTypeface(tfTitle);
			txtTitleSound=(TextView)findViewById(R.id.txtTitleSound); 
			txtTitleSound.setTypeface(tfTitle);
			txtTitleGeneralSetting=(TextView)findViewById(R.id.txtTitleGeneralSetting); 
			txtTitleGeneralSetting.setTypeface(tfTitle);
			txtTitleUpdate=(TextView)findViewById(R.id.txtTitleUpdate); 
			txtTitleUpdate.setTypeface(tfTitle);
			
			chkSettingActiveTarjome=(CheckBox)findViewById(R.id.chkSettingActiveTarjome);
			// Every row registers the activity itself as its click listener, so each view id must
			// have a case in onClick or its clicks do nothing.
			chkSettingActiveTarjome.setOnClickListener(this);
			txtSettingActiveTarjome=(TextView)findViewById(R.id.txtSettingActiveTarjome);
			txtSettingActiveTarjome.setOnClickListener(this);
			txtSettingActiveTarjome.setTypeface(tfItem);
			txtSettingSelectTarjome=(TextView)findViewById(R.id.txtSettingSelectTarjome);
			txtSettingSelectTarjome.setOnClickListener(this);
			txtSettingSelectTarjome.setTypeface(tfItem);
			
			txtSettingSelectFontTarjome=(TextView)findViewById(R.id.txtSettingSelectFontTarjome);
			txtSettingSelectFontTarjome.setOnClickListener(this);
			txtSettingSelectFontTarjome.setTypeface(tfItem);
			txtSettingSelectFontSizeTarjome=(TextView)findViewById(R.id.txtSettingSelectFontSizeTarjome);
			txtSettingSelectFontSizeTarjome.setOnClickListener(this);
			txtSettingSelectFontSizeTarjome.setTypeface(tfItem);
			txtSettingSelectQuranRasmAlKhat=(TextView)findViewById(R.id.txtSettingSelectQuranRasmAlKhat);
			txtSettingSelectQuranRasmAlKhat.setOnClickListener(this);			
			txtSettingSelectQuranRasmAlKhat.setTypeface(tfItem);
			txtSettingSelectFontQuran=(TextView)findViewById(R.id.txtSettingSelectFontQuran);
			txtSettingSelectFontQuran.setOnClickListener(this);
			txtSettingSelectFontQuran.setTypeface(tfItem);
			txtSettingSelectFontSizeQuran=(TextView)findViewById(R.id.txtSettingSelectFontSizeQuran);
			txtSettingSelectFontSizeQuran.setOnClickListener(this);
			txtSettingSelectFontSizeQuran.setTypeface(tfItem);
			
			//tafsir
			txtSettingSelectTafsir=(TextView)findViewById(R.id.txtSettingSelectTafsir);
			txtSettingSelectTafsir.setOnClickListener(this);
			txtSettingSelectTafsir.setTypeface(tfItem);
			txtSettingSelectFontTafsir=(TextView)findViewById(R.id.txtSettingSelectFontTafsir);
			txtSettingSelectFontTafsir.setOnClickListener(this);
			txtSettingSelectFontTafsir.setTypeface(tfItem);
			txtSettingSelectFontSizeTafsir=(TextView)findViewById(R.id.txtSettingSelectFontSizeTafsir);
			txtSettingSelectFontSizeTafsir.setOnClickListener(this);
			txtSettingSelectFontSizeTafsir.setTypeface(tfItem);
			
			txtSettingActiveTarjomeSound=(TextView)findViewById(R.id.txtSettingActiveTarjomeSound);
			txtSettingActiveTarjomeSound.setOnClickListener(this);
			txtSettingActiveTarjomeSound.setTypeface(tfItem);
			txtSettingActivePlaySoundInBackGround=(TextView)findViewById(R.id.txtSettingActivePlaySoundInBackGround);
			txtSettingActivePlaySoundInBackGround.setOnClickListener(this);
			txtSettingActivePlaySoundInBackGround.setTypeface(tfItem);
			
			txtSettingSelectSound=(TextView)findViewById(R.id.txtSettingSelectSound);
			txtSettingSelectSound.setOnClickListener(this);
			txtSettingSelectSound.setTypeface(tfItem);
			
			chkSettingActiveTarjomeSound=(CheckBox)findViewById(R.id.chkSettingActiveTarjomeSound);
			chkSettingActiveTarjomeSound.setOnClickListener(this);
			
			chkSettingPlaySoundInBackGround=(CheckBox)findViewById(R.id.chkSettingPlaySoundInBackGround);
			chkSettingPlaySoundInBackGround.setOnClickListener(this);
			
			txtSettingReturnBaseSeeting=(TextView)findViewById(R.id.txtSettingReturnBaseSeeting);
			txtSettingReturnBaseSeeting.setOnClickListener(this);
			txtSettingReturnBaseSeeting.setTypeface(tfItem);
			
			txtSettingSaveDataPath=(TextView)findViewById(R.id.txtSettingSaveDataPath);
			txtSettingSaveDataPath.setOnClickListener(this);
			txtSettingSaveDataPath.setTypeface(tfItem);
			
			txtTitleInformationSoftware=(TextView)findViewById(R.id.txtTitleInformationSoftware); 
			txtTitleInformationSoftware.setOnClickListener(this);
			txtTitleInformationSoftware.setTypeface(tfTitle);
			
			
			txtVersionName=(TextView)findViewById(R.id.txtVersionName);
			txtVersionName.setOnClickListener(this);
			txtVersionName.setTypeface(tfItem);
			
			// If the package lookup fails, VersionData stays empty and the label is set to an
			// empty string rather than left at its layout text.
			String VersionData="";
					try {
						 PackageInfo pInfo;
						 pInfo = SettingActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
						 VersionData=getResources().getString(R.string.title_txt_about_version_product)+" : " + pInfo.versionName ;
					} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
					}
					
					txtVersionName.setText(VersionData);
					
			txtUpdateVersion=(TextView)findViewById(R.id.txtUpdateVersion);
			txtUpdateVersion.setOnClickListener(this);
			txtUpdateVersion.setTypeface(tfItem);
			
			chkSettingUpdateVersion=(CheckBox)findViewById(R.id.chkSettingUpdateVersion);
			chkSettingUpdateVersion.setOnClickListener(this);
			
			txtSettingUpdateVersion=(TextView)findViewById(R.id.txtSettingUpdateVersion);
			txtSettingUpdateVersion.setOnClickListener(this);
			txtSettingUpdateVersion.setTypeface(tfItem);
			
			// A local connection is opened for the reads and closed once they finish; the toggle
			// handlers each open their own later.
			DataBase db=new DataBase(this);
			db.open();
			String query = "select value from setting where key='showTarjome'";
			
			// Takes the first returned row's value and parses it as an integer; only 1 checks the
			// box, and any other number, such as 0, unchecks it.
			if((Integer.valueOf(db.getQueryArrayString(query)[0]).intValue())==1)
					chkSettingActiveTarjome.setChecked(true);
			else
					chkSettingActiveTarjome.setChecked(false);
			
			query = "select value from setting where key='playTarjome'";
			if((Integer.valueOf(db.getQueryArrayString(query)[0]).intValue())==1)
				chkSettingActiveTarjomeSound.setChecked(true);
			else
				chkSettingActiveTarjomeSound.setChecked(false);
			
			query = "select value from setting where key='AlowPlaySoundInBackGround'";
			if((Integer.valueOf(db.getQueryArrayString(query)[0]).intValue())==1)
				chkSettingPlaySoundInBackGround.setChecked(true);
			else
				chkSettingPlaySoundInBackGround.setChecked(false);
			
			// typeView is read only here, so a change to SelectTypeView made elsewhere is not seen
			// until this activity is created again.
			query = "select value from setting where key='SelectTypeView'";
			typeView=db.getQueryArrayString(query)[0];
			// In NOGRID mode both font-size rows are greyed; the touch listeners and onClick then
			// refuse to open the size screens.
			if (typeView.equals("NOGRID")){
				txtSettingSelectFontSizeQuran.setBackgroundResource(R.color.LightGrey);
				txtSettingSelectFontSizeTarjome.setBackgroundResource(R.color.LightGrey);
			}
			
			
			query = "select value from setting where key='AlowAutoVersionUpdate'";
			
			if((Integer.valueOf(db.getQueryArrayString(query)[0]).intValue())==1)
				chkSettingUpdateVersion.setChecked(true);
			else
				chkSettingUpdateVersion.setChecked(false);
			db.close();
			
			
				// Each row's touch listener returns false so the event still reaches the view's
				// own handling and the click fires; the listener only swaps the row background on
				// down, up and cancel.
				chkSettingActiveTarjome.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:{
							lnlayeTarjome.setBackgroundResource(R.drawable.setting_button_hover);
							break;
						}
						case MotionEvent.ACTION_UP: {
							lnlayeTarjome.setBackgroundResource(R.drawable.setting_button);
							break;
						}
						case MotionEvent.ACTION_CANCEL: {
							lnlayeTarjome.setBackgroundResource(R.drawable.setting_button);
							break;
							}
						}
						return false;
					}
				});

				// The checkbox and its label both highlight lnlayeSound, keeping the row's pressed
				// look the same whichever part is touched.
				chkSettingActiveTarjomeSound.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:{
							lnlayeSound.setBackgroundResource(R.drawable.setting_button_hover);
							break;
						}
						case MotionEvent.ACTION_UP: {
							lnlayeSound.setBackgroundResource(R.drawable.setting_button);
							break;
						}
						case MotionEvent.ACTION_CANCEL: {
							lnlayeSound.setBackgroundResource(R.drawable.setting_button);
							break;
							}
						}
						return false;
					}
				});
				
				
				chkSettingPlaySoundInBackGround.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:{
							lnlayePlaySoundInBackGround.setBackgroundResource(R.drawable.setting_button_hover);
							break;
						}
						case MotionEvent.ACTION_UP: {
							lnlayePlaySoundInBackGround.setBackgroundResource(R.drawable.setting_button);
							break;
						}
						case MotionEvent.ACTION_CANCEL: {
							lnlayePlaySoundInBackGround.setBackgroundResource(R.drawable.setting_button);
							break;
							}
						}
						return false;
					}
				});
				
			// Plain text rows delegate their pressed look to setColorTextView, which colours the
			// text view itself instead of a parent container.
			txtSettingSaveDataPath.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSaveDataPath,event.getAction());
					return false;
				}
			});
			
			txtSettingReturnBaseSeeting.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingReturnBaseSeeting,event.getAction());
					return false;
				}
			});
			
			txtSettingSelectTafsir.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectTafsir,event.getAction());
					return false;
				}
			});
			txtSettingSelectFontTafsir.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectFontTafsir,event.getAction());
					return false;
				}
			});
			txtSettingSelectFontSizeTafsir.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectFontSizeTafsir,event.getAction());
					return false;
				}
			});
			
			txtSettingActiveTarjomeSound.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						lnlayeSound.setBackgroundResource(R.drawable.setting_button_hover);
						break;
					}
					case MotionEvent.ACTION_UP: {
						lnlayeSound.setBackgroundResource(R.drawable.setting_button);
						break;
					}
						case MotionEvent.ACTION_CANCEL: {
							
							lnlayeSound.setBackgroundResource(R.drawable.setting_button);
							break;
							}
					}
					return false;
				}
			});
			
			txtSettingActivePlaySoundInBackGround.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						lnlayePlaySoundInBackGround.setBackgroundResource(R.drawable.setting_button_hover);
						break;
					}
					case MotionEvent.ACTION_UP: {
						lnlayePlaySoundInBackGround.setBackgroundResource(R.drawable.setting_button);
						break;
					}
						case MotionEvent.ACTION_CANCEL: {
							
							lnlayePlaySoundInBackGround.setBackgroundResource(R.drawable.setting_button);
							break;
							}
					}
					return false;
				}
			});
			
			txtSettingSelectSound.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectSound,event.getAction());
					return false;
				}
			});
			
			txtSettingSelectTarjome.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectTarjome,event.getAction());
					return false;
				}
			});

			txtSettingActiveTarjome.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						lnlayeTarjome.setBackgroundResource(R.drawable.setting_button_hover);
						break;
					}
					case MotionEvent.ACTION_UP: {
						lnlayeTarjome.setBackgroundResource(R.drawable.setting_button);
						break;
					}
						case MotionEvent.ACTION_CANCEL: {
							
							lnlayeTarjome.setBackgroundResource(R.drawable.setting_button);
							break;
							}
					}
					return false;
				}
			});
			
			txtSettingSelectFontTarjome.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectFontTarjome,event.getAction());
					return false;
				}
			});	
    
			// The size rows cannot use setColorTextView alone, because NOGRID mode replaces the
			// highlight with a notice dialog.
			txtSettingSelectFontSizeTarjome.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (typeView.equals("NOGRID")){
						// In NOGRID mode the notice opens once on release, and the highlight is
						// skipped. onClick separately refuses to
						// open the size screen for the same mode, so both checks must stay in
						// step.
						if (event.getAction()==MotionEvent.ACTION_UP){
							// The notice is started from the base context with CLEAR_TOP and
							// passes title, message and button text as extras.
							Intent dialog = new Intent(getBaseContext(), DialogActivity.class);
							dialog.putExtra("title", "متاسفیم");
							dialog.putExtra("message", "این گزینه در حالت نمایش بصورت لیست فعال می باشد");
							dialog.putExtra("btnOK", "تایید");
							dialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(dialog);
							// Returning false here still lets the click reach onClick, where the
							// NOGRID guard stops the size screen from opening.
							return false;
						}
					}else
						setColorTextView(txtSettingSelectFontSizeTarjome,event.getAction());
					
					return false;
				}
			});
			
			txtSettingSelectQuranRasmAlKhat.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectQuranRasmAlKhat,event.getAction());
					return false;
				}
			});			
			
			
			txtSettingSelectFontQuran.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtSettingSelectFontQuran,event.getAction());
					return false;
				}
			});	
    
			// Mirrors the translation size row: same NOGRID notice, same guard in onClick.
			txtSettingSelectFontSizeQuran.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (typeView.equals("NOGRID")){
						if (event.getAction()==MotionEvent.ACTION_UP){
							Intent dialog = new Intent(getBaseContext(), DialogActivity.class);
							dialog.putExtra("title", "متاسفیم");
							dialog.putExtra("message", "این گزینه در حالت نمایش بصورت لیست فعال می باشد");
							dialog.putExtra("btnOK", "تایید");
							dialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(dialog);
							return false;
						}
					}else
						setColorTextView(txtSettingSelectFontSizeQuran,event.getAction());
					return false;
				}
			});
			

			txtUpdateVersion.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setColorTextView(txtUpdateVersion,event.getAction());
					return false;
				}
			});			
			
			
			// The update label and its checkbox share lnlayeUpdateversion for the pressed
			// background.
			txtSettingUpdateVersion.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						lnlayeUpdateversion.setBackgroundResource(R.drawable.setting_button_hover);
						break;
					}
					case MotionEvent.ACTION_UP: {
						lnlayeUpdateversion.setBackgroundResource(R.drawable.setting_button);
						break;
					}
					case MotionEvent.ACTION_CANCEL: {
						lnlayeUpdateversion.setBackgroundResource(R.drawable.setting_button);
						break;
						}
					}
					return false;
				}
			});
			
			chkSettingUpdateVersion.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:{
						 lnlayeUpdateversion.setBackgroundResource(R.drawable.setting_button_hover);
						break;
					}
					case MotionEvent.ACTION_UP: {
						lnlayeUpdateversion.setBackgroundResource(R.drawable.setting_button);
						break;
					}
					case MotionEvent.ACTION_CANCEL: {
						lnlayeUpdateversion.setBackgroundResource(R.drawable.setting_button);
						break;
						}
					}
					return false;
					
				}
			});
			// HelpSetting is one of the help keys that the reset in onActivityResult reinserts
			// with value '1'.
			General.ViewHelpWebView(this, true,"HelpSetting","change","help_setting.html");
			
		}
		
		 /**
		  * Returns true with nothing inflated, so the options menu has no items.
		  */
		 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
		        return true;
		    }
		
		 
		/**
		 * Text-label cases for toggles call the label handler before the checkbox handler: the
		 * label handler flips the box, and the checkbox handler then stores the new state.
		 * Reversing the order would store the old value.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			//Quran
			case R.id.txtSettingSelectQuranRasmAlKhat:{
				txtSettingSelectQuranRasmAlKhat_click();
				break;
			}
			case R.id.txtSettingSelectFontQuran:{
				txtSettingSelectFontQuran_click();
				break;
			}
			case R.id.txtSettingSelectFontSizeQuran:{
				// Same NOGRID guard as in the size row's touch listener; both checks must agree.
				if (!typeView.equals("NOGRID"))
					txtSettingSelectFontSizeQuran_click();
				break;
			}
			//Tarjome
			case R.id.txtSettingActiveTarjome:{
				txtSettingActiveTarjome_click();
				chkSettingActiveTarjome_click();
				break;
			}
			// A CheckBox has already toggled its checked state when its click listener runs, so
			// the handler reads and stores the new value directly.
			case R.id.chkSettingActiveTarjome:{
				chkSettingActiveTarjome_click();
				break;
			}
			case R.id.txtSettingSelectTarjome:{
				txtSettingSelectTarjome_click();
				break;
			}	
			case R.id.txtSettingSelectFontTarjome:{
				txtSettingSelectFontTarjome_click();
				break;
			}	
			case R.id.txtSettingSelectFontSizeTarjome:{
				if (!typeView.equals("NOGRID"))
					txtSettingSelectFontSizeTarjome_click();
				break;
			}	
			
			//tafsir
			case R.id.txtSettingSelectTafsir:{
				txtSettingSelectTafsir_click();
				break;
			}	
			case R.id.txtSettingSelectFontTafsir:{
				txtSettingSelectFontTafsir_click();
				break;
			}	
			case R.id.txtSettingSelectFontSizeTafsir:{
				txtSettingSelectFontSizeTafsir_click();
				break;
			}	
			//Sound
			case R.id.txtSettingActiveTarjomeSound:{
				txtSettingActiveTarjomeSound_click();
				chkSettingActiveTarjomeSound_click();
				break;
			}
			case R.id.chkSettingActiveTarjomeSound:{
				chkSettingActiveTarjomeSound_click();
				break;
			}
			case R.id.txtSettingActivePlaySoundInBackGround:{
				txtSettingActivePlaySoundInBackGround_click();
				chkSettingPlaySoundInBackGround_click();
				break;
			}
			case R.id.chkSettingPlaySoundInBackGround:{
				chkSettingPlaySoundInBackGround_click();
				break;
			}
			case R.id.txtSettingSelectSound:{
				txtSettingSelectSound_click();
				break;
			}
			//general setting
			case R.id.txtSettingSaveDataPath:{
				txtSettingSaveDataPath_click();
				break;
			}
			case R.id.txtSettingReturnBaseSeeting:{
				txtSettingReturnBaseSeeting_click();
				break;
			}
			
			//Update Version
			case R.id.txtUpdateVersion:{
				txtUpdateVersion_click();
				break;
			}
			
			case R.id.txtSettingUpdateVersion:{
				txtSettingUpdateVersion_click();
				chkSettingUpdateVersion_click();
				break;
			}
			case R.id.chkSettingUpdateVersion:{
				chkSettingUpdateVersion_click();
				break;
			}
			}
		}
	
		/**
		 * Stores the checkbox's current state under AlowAutoVersionUpdate; value can only be "1"
		 * or "0", since it comes from isChecked.
		 */
		public void chkSettingUpdateVersion_click(){
			
			String value="0";
			if (chkSettingUpdateVersion.isChecked())
				value="1";
			else
				value="0";
			
			DataBase db=new DataBase(this);
			db.open();
			String query="update setting set value='"+ value +"' where key='AlowAutoVersionUpdate'";
			db.executeSql(query);
			db.close();
			
		}
		
		
		/**
		 * Flips the checkbox without touching the database; onClick follows it with
		 * chkSettingUpdateVersion_click to save the new state.
		 */
		public void txtSettingUpdateVersion_click()
		{
			
			if (chkSettingUpdateVersion.isChecked())
				chkSettingUpdateVersion.setChecked(false);
			else
				chkSettingUpdateVersion.setChecked(true);
			
		}
		
		/**
		 * Opens the FileExplore screen with a fade transition; any exception while starting it is
		 * swallowed, so the tap then has no effect.
		 */
		private void txtSettingSaveDataPath_click(){
			try{
				Intent mainIntent = new Intent(this,FileExplore.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(mainIntent);
				this.overridePendingTransition(R.anim.fadein, R.anim.fade_out);
			}catch(Exception e){
				
			}
		}
		
		/**
		 * Starts the version check; exceptions thrown while setting it up are swallowed here.
		 */
		private void txtUpdateVersion_click(){
			try{
				msgupdateversion();
				
			}catch(Exception e){
				
			}
			
		}

		/**
		 * Asks for confirmation with both buttons shown; a confirmed result comes back to
		 * onActivityResult with request code 1.
		 */
		private void txtSettingReturnBaseSeeting_click(){
			
			Intent intent = new Intent(SettingActivity.this,MsgConfirmActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ConfirmText","آیا می خواهید به تنظیمات پیش فرض برنامه باز گردید؟");
			intent.putExtra("ConfirmBtnAccept","1");
			intent.putExtra("ConfirmBtnCancel", "1");
			startActivityForResult(intent, 1);
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
				// Only request code 1 with RESULT_OK resets; a cancel or any other code leaves the
				// table untouched.
				if (requestCode == 1) {
						if(resultCode == RESULT_OK){    
								// restore the default settings
								DataBase db=new DataBase(this.getBaseContext());
							 	db.open();
							 	// The whole table is emptied first, so every key the app reads
							 	// must be reinserted below or later queries for it return no rows.
							 	db.executeSql("delete from setting");
							 	// Each row holds key, value and a third column of 'BYGRID' or
							 	// 'ALL'. Several rows share the key tarjomeFont, one per font
							 	// file, and likewise quranFont.
							 	db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'BZar.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'WebYekan.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'BBaran.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'BTehran.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'BHoma.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'BMitra.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('tarjomeFont', 'IranNastaliq.ttf', 'BYGRID')");
										
								db.executeSql("INSERT INTO setting VALUES ('quranFont', 'itb_noorhira.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('quranFont', 'itb_bzar.ttf', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('quranFont', 'itb_uthman_taha.ttf', 'BYGRID')");
										
								// Default sizes: 30 for the Quran text, 20 for translation and
								// tafsir text.
								db.executeSql("INSERT INTO setting VALUES ('selectQuranFontSize', 30, 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('selectQuranFontStyle', 'BOLD', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('selectQuranFontName', 'itb_uthman_taha.ttf', 'BYGRID')");
										
								db.executeSql("INSERT INTO setting VALUES ('selectTarjomeFontSize', 20, 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('selectTarjomeFontStyle', 'NORMAL', 'BYGRID')");
								db.executeSql("INSERT INTO setting VALUES ('selectTarjomeFontName', 'WebYekan.ttf', 'BYGRID')");
										
								db.executeSql("INSERT INTO setting VALUES ('selectTafsirFontName', 'WebYekan.ttf', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('selectTafsirFontStyle', 'NORMAL', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('selectTafsirFontSize', 20, 'ALL')");
										
										
								db.executeSql("INSERT INTO setting VALUES ('showTarjome', 1, 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('SelectTypeView', 'BYGRID', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('playTarjome', 0, 'ALL')");
								// LocationFile is reset to an empty string before
								// MainActivity.setDataFilesPath runs below.
								db.executeSql("INSERT INTO setting VALUES ('LocationFile', '', 'ALL')");
								
								db.executeSql("INSERT INTO setting VALUES ('AlowAutoUpdate', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('AlowAutoVersionUpdate', '1', 'ALL')");
									
								db.executeSql("INSERT INTO setting VALUES ('AlowPlaySoundInBackGround', '1', 'ALL')");
								
								//-help Admin
								db.executeSql("INSERT INTO setting VALUES ('HelpMainPage', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('HelpSoreList', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('HelpPageByGrid', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('HelpSetting', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('HelpSettingGhari', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('HelpSettingTarjome', '1', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('HelpSettingFileExplore', '1', 'ALL')");
								//--End help Admin
								db.executeSql("INSERT INTO setting VALUES ('quranRasmAlKhat', 'UTHMANI', 'ALL')");
								db.executeSql("INSERT INTO setting VALUES ('selectQuranRasmAlKhat', 'UTHMANI', 'ALL')");
								
								// The connection is closed before setDataFilesPath is called, and
								// the activity finishes so the screen is not left showing the old
								// values.
								db.close();
								MainActivity.setDataFilesPath();
								
								this.finish();
								
						}
						
				}
		}


		/**
		 * Stores showTarjome as "1" or "0" and then sets the static General.RestartQuran flag;
		 * among the handlers here, only this toggle sets that flag.
		 */
		public void chkSettingActiveTarjome_click(){
			
			String value="0";
			if (chkSettingActiveTarjome.isChecked())
				value="1";
			else
				value="0";
			
			DataBase db=new DataBase(this);
			db.open();
			String query="update setting set value='"+ value +"' where key='showTarjome'";
			db.executeSql(query);
			db.close();
			General.RestartQuran=true;
			
		}
		
		
		/**
		 * Only flips the box; onClick then calls chkSettingActiveTarjome_click to persist and
		 * raise the restart flag.
		 */
		public void txtSettingActiveTarjome_click()
		{
			
			if (chkSettingActiveTarjome.isChecked())
				chkSettingActiveTarjome.setChecked(false);
			else
				chkSettingActiveTarjome.setChecked(true);
		}
		
		/**
		 * Opens the translation selection screen; it takes no extras.
		 */
		public void txtSettingSelectTarjome_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectTarjome.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
		}
		
		public void txtSettingSelectFontTarjome_click()
		{
			// The same font-name screen serves Quran, translation and tafsir; the "type" extra
			// ("Quran", "Tarjome" or "Tafsir") tells it which one to edit.
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectFontName.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("type", "Tarjome");
            startActivity(in);
			
		}
		public void txtSettingSelectFontSizeTarjome_click()
		{
			
			// The same font-size screen is shared, picked by the same "type" extra values; onClick
			// reaches this only outside NOGRID mode.
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectFontSize.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("type", "Tarjome");
            startActivity(in);
		}
		
		public void txtSettingSelectQuranRasmAlKhat_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectQuranRasmAlKhat.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
		}
		
		
		public void txtSettingSelectFontQuran_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectFontName.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("type", "Quran");
            startActivity(in);
			
		}
		public void txtSettingSelectFontSizeQuran_click()
		{
			
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectFontSize.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("type", "Quran");
            startActivity(in);
		}
		
		/**
		 * Applies the pressed drawable on ACTION_DOWN and the normal one on ACTION_UP or
		 * ACTION_CANCEL; other actions such as ACTION_MOVE are ignored, so the pressed look stays
		 * while the finger moves.
		 */
		public void setColorTextView(TextView txtView,int act){
			switch (act) {
			case MotionEvent.ACTION_DOWN:{
				txtView.setBackgroundResource(R.drawable.setting_button_hover);
				break;
			}
			case MotionEvent.ACTION_UP: {
				txtView.setBackgroundResource(R.drawable.setting_button);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				txtView.setBackgroundResource(R.drawable.setting_button);
				break;
				}
			
			}	
		}
		/**
		 * Stores playTarjome from the checkbox state, "1" when checked and "0" otherwise.
		 */
		public void chkSettingActiveTarjomeSound_click(){
			
			String value="0";
			if (chkSettingActiveTarjomeSound.isChecked())
				value="1";
			else
				value="0";
			
			DataBase db=new DataBase(this);
			db.open();
			String query="update setting set value='"+ value +"' where key='playTarjome'";
			db.executeSql(query);
			db.close();
			
		}
		
		/**
		 * Stores AlowPlaySoundInBackGround from the checkbox state, "1" when checked and "0"
		 * otherwise.
		 */
		public void chkSettingPlaySoundInBackGround_click(){
			
			String value="0";
			if (chkSettingPlaySoundInBackGround.isChecked())
				value="1";
			else
				value="0";
			
			DataBase db=new DataBase(this);
			db.open();
			String query="update setting set value='"+ value +"' where key='AlowPlaySoundInBackGround'";
			db.executeSql(query);
			db.close();
			
		}
		
		
		/**
		 * Only flips the box; onClick follows with chkSettingActiveTarjomeSound_click to persist
		 * it.
		 */
		public void txtSettingActiveTarjomeSound_click()
		{
			
			if (chkSettingActiveTarjomeSound.isChecked())
				chkSettingActiveTarjomeSound.setChecked(false);
			else
				chkSettingActiveTarjomeSound.setChecked(true);
		}
		
		/**
		 * Only flips the box; onClick follows with chkSettingPlaySoundInBackGround_click to
		 * persist it.
		 */
		public void txtSettingActivePlaySoundInBackGround_click()
		{
			
			if (chkSettingPlaySoundInBackGround.isChecked())
				chkSettingPlaySoundInBackGround.setChecked(false);
			else
				chkSettingPlaySoundInBackGround.setChecked(true);
		}
		
		/**
		 * Opens the SettingActivitySelectGhari screen with no extras.
		 */
		public void txtSettingSelectSound_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectGhari.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
		}
		
		/**
		 * Tafsir font choice uses the shared font-name screen with type "Tafsir".
		 */
		public void txtSettingSelectFontTafsir_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectFontName.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("type", "Tafsir");
            startActivity(in);
			
		}
		/**
		 * Tafsir font size has no NOGRID guard, unlike the Quran and translation size rows.
		 */
		public void txtSettingSelectFontSizeTafsir_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectFontSize.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("type", "Tafsir");
            startActivity(in);
		}
		/**
		 * Opens the tafsir selection screen with no extras.
		 */
		public void txtSettingSelectTafsir_click()
		{
			Intent in =new Intent(SettingActivity.this,SettingActivitySelectTafsir.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
		}
			void msgupdateversion(){
				// The busy flag lives in MyApplication, so it also covers a recreated
				// SettingActivity. It is set before the task starts and cleared only in
				// onPostExecute. Exceptions in doInBackground are caught, so onPostExecute
				// still runs and the flag is released.
				if (!((MyApplication)getApplication()).getVersionUpdateing())
				{
					((MyApplication)getApplication()).setVersionUpdateing(true);
						// The task's String result is always "" and goes unused; the outcome
						// travels in retuenCheck, a field of this task, and in the activity field
						// UrlForLastVersion, which doInBackground writes and onPostExecute reads.
						new AsyncTask<Void, Void, String>() {
							
									Boolean retuenCheck=false;
								 
									@Override
									   protected void onPreExecute() {
										   super.onPreExecute();
										}
								 
									@Override
									protected String doInBackground(Void... params) {
										try {
											// isNetworkAvailable makes a blocking HTTP request, so
											// it must only be called off the main thread, as here
											// in doInBackground.
											if (!isNetworkAvailable()){
                                                retuenCheck=false;
                                                UrlForLastVersion="لطفا دستگاه را به اینترنت متصل نمایید.";
                                            }
											else{
												// retuenCheck becomes true only after
												// SoftNeedToUpdateVersion returns true; if it
												// throws, the flag keeps its initial false.
												if (SoftNeedToUpdateVersion()){
													retuenCheck=true;
												}else{
													retuenCheck=false;
												}
											}
										} catch(Exception ex)
										{
											// a reply the check can't read is shown as an error
											UrlForLastVersion="خطا";
										}
										return "";
									}
								 
									@Override
									 protected void onPostExecute(String result) {
										((MyApplication)getApplication()).setVersionUpdateing(false);
										// true means UrlForLastVersion holds a download address
										// for MsgLastVersionActivity; false means it holds a
										// message to show, which is empty for an empty or
										// unrecognised -1 reply.
										if(retuenCheck){
											Intent intent = new Intent(getBaseContext(),MsgLastVersionActivity.class);
															// getBaseContext is not an Activity, so starting an
															// activity from it needs FLAG_ACTIVITY_NEW_TASK.
															intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															intent.putExtra("url", UrlForLastVersion);
															startActivity(intent);
										}else
										{
											   Intent intent = new Intent(getBaseContext(),MsgConfirmActivity.class);
																	 
																	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																	intent.putExtra("ConfirmText",UrlForLastVersion);
																	// The message screen is told to show only its cancel
																	// button, since there is nothing to confirm.
																	intent.putExtra("ConfirmBtnAccept","0");
																	intent.putExtra("ConfirmBtnCancel", "1");
												    
														            startActivityForResult(intent, 1);
										}
									}
						}.execute();
						
				}else{
							// Shown when a check is already running; no second task is started.
							Toast.makeText(getBaseContext(),
						 		"در حال به روز رسانی نسخه نرم افزار.",
						 		 Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * The reply has the form "code###text". "-1###ERR" sets the error message, and any other
		 * -1 reply leaves the text empty. "0###LATEST_VERSION" sets the up-to-date message. Any
		 * other code, for example "2###<address>", stores the second field as the download address
		 * and returns true. A non-empty reply without "###" has no separated[1], so the lookup
		 * throws; doInBackground catches this, the result stays false and the error text is shown.
		 */
		public boolean SoftNeedToUpdateVersion() {
					boolean needToUpdate=false;
					CallWebService com=new CallWebService();
				    // The reply is read on the calling thread; doInBackground is the only caller
				    // shown here.
				    String Response = com.GetLatestVersion(getBaseContext());
				    if (!Response.equals("")){
				    		// split takes a regular expression, but '#' has no special meaning, so
				    		// "###" splits literally. Trailing empty fields are dropped: "0###"
				    		// gives just {"0"}, so separated[1] throws, and doInBackground turns
				    		// that into the error text.
				    		String[] separated = Response.split("###");
				    		if (separated[0].equals("-1")){
				    			this.UrlForLastVersion="";
				    			if (separated[1].equals("ERR")){
				    				this.UrlForLastVersion="خطا";
				    			}
				    		}else if (separated[0].equals("0")){
				    			this.UrlForLastVersion="";
				    			if (separated[1].equals("LATEST_VERSION"))
				    				{
				    					this.UrlForLastVersion="شما آخرین نسخه نرم افزار را در اختیار دارید";
				    				}
				    		}else{
				    			// Any first field other than "-1" or "0" counts as an update; for
				    			// "5###x", UrlForLastVersion becomes "x" and the method returns
				    			// true.
				    			this.UrlForLastVersion=separated[1];
				    			needToUpdate=true;
				    			
				    		}
				    }else{
				    	// An empty reply clears the message and reports no update.
				    	this.UrlForLastVersion="";
				    }
					return needToUpdate;
					
		 }
	
	/**
	 * Returns true only when an active, connected network exists and an HTTP request to a fixed
	 * external web address answers 200; otherwise, or on any IOException, it returns false.
	 */
	private boolean isNetworkAvailable(){
		boolean isNetworkAvailable = false;
						ConnectivityManager connectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						// With no active network, getActiveNetworkInfo returns null and the method
						// returns false without making a request.
						NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
							if ((activeNetworkInfo != null) && (activeNetworkInfo.isConnected())){
									try {URL  url = new URL("http://www.google.com/");
									HttpURLConnection  urlc = (HttpURLConnection)url.openConnection();
									urlc.setRequestProperty("User-Agent", "test");
									urlc.setRequestProperty("Connection", "close");
									// Only the connect timeout is bounded, at 1000 ms;
									// getResponseCode can still wait on the read for as long as
									// the default read timeout allows.
									urlc.setConnectTimeout(1000);
									urlc.connect();
									isNetworkAvailable = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
									urlc.disconnect();
									} catch (IOException e){}
							}
					return isNetworkAvailable;
	} 
		/**
		 * Only calls through to the superclass; this activity keeps no resources open between
		 * handlers that would need releasing here.
		 */
		@Override
		public void onDestroy() {
		    super.onDestroy();
		}

}
