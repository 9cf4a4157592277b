/*
 * Reads the stored size for the chosen type, maps it onto a seek bar offset by MIN_SIZE, keeps
 * size in step with the bar and shows it as a Persian numeral, then writes it back through
 * SettingActivitySelectFontName.saveFontSetting when Back is pressed, which also raises the
 * matching restart flag.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.SeekBar;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;
import galvovel.e_quran.Desin.PersianReshape;

/**
 * Sets the font size of the Quran, translation or tafsir text (extra "type": Quran, Tarjome or
 * Tafsir) with a slider from 10 to 60. The size is saved under select<type>FontSize when Back is
 * pressed.
 */
public class SettingActivitySelectFontSize extends Activity {

	static final int MIN_SIZE=10;
	String type="";
	/**
	 * Used when the setting table has no row for this type.
	 */
	int size=MIN_SIZE;
	TextView txtSettingFontSizeValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity_select_font_size);
		setTitle("انتخاب اندازه قلم");
		type=getIntent().getExtras().getString("type");
		General.setTypeFace(this, (TextView)findViewById(R.id.txtSelectFontSize), "BTitrBd.ttf");
		txtSettingFontSizeValue=(TextView)findViewById(R.id.txtSettingFontSizeValue);

		DataBase db=new DataBase(this);
		db.open();
		Cursor cur=db.getQueryRetCurser("select value from setting where key=?", new String[]{"select"+type+"FontSize"});
		if (cur.moveToFirst()) {
			// A stored value outside 10..60 is clamped by setProgress on the bar, but size keeps
			// the stored value until the bar moves, because the listener is only attached below.
			size=cur.getInt(0);
		}
		cur.close();
		db.close();

		SeekBar volume_bar=(SeekBar)findViewById(R.id.volume_bar);
		// The bar runs 0..50, so progress 0 means size 10 and progress 50 means size 60.
		volume_bar.setMax(60-MIN_SIZE);
		volume_bar.setProgress(size-MIN_SIZE);
		showSize();
		volume_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				size=progress+MIN_SIZE;
				showSize();
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	}

	// The value is shown at the size it names.
	void showSize(){
		txtSettingFontSizeValue.setText(PersianReshape.persianNumber(String.valueOf(size)));
		// setTextSize with no unit takes sp.
		txtSettingFontSizeValue.setTextSize(size);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The size is stored as a decimal string, e.g. "24".
			SettingActivitySelectFontName.saveFontSetting(this, type, "select"+type+"FontSize", String.valueOf(size));
		}
		return super.onKeyDown(keyCode, event);
	}

}
