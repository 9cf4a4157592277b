package galvovel.e_quran;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.CustomListFont;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.DataBAse.QuranFontItem;
import galvovel.e_quran.Desin.General;

import java.util.ArrayList;

/**
 * Lists the fonts for the Quran, translation or tafsir text (extra "type": Quran, Tarjome or
 * Tafsir), each row shown in its own font. The choice is saved under select<type>FontName when
 * Back is pressed.
 */
public class SettingActivitySelectFontName extends Activity {


	ArrayList<QuranFontItem> results = new ArrayList<QuranFontItem>();
	CustomListFont cu;
	String type="";
	String SelectedFontName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity_select_font_name);
		setTitle("انتخاب قلم");
		type=getIntent().getExtras().getString("type");
		General.setTypeFace(this, (TextView)findViewById(R.id.txtSelectFontNameTitle), "BTitrBd.ttf");
		General.setTypeFace(this, (TextView)findViewById(R.id.txtSelectFontNameAttention), "BZar.ttf");

		// The Quran has fonts of its own; translation and tafsir choose among the translation fonts.
		String fontsKey="tarjomeFont";
		String sample="به نام خداوند بخشنده مهربان";
		if(type.equals("Quran")){
			fontsKey="quranFont";
			sample="بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ";
		}

		DataBase db=new DataBase(this);
		db.open();
		Cursor cur=db.getQueryRetCurser("select value from setting where key=?", new String[]{fontsKey});
		if (cur.moveToFirst()) {
			do{
				QuranFontItem quranFontItem=new QuranFontItem();
				quranFontItem.setFont(cur.getString(0));
				quranFontItem.setMatn(sample);
				results.add(quranFontItem);
			} while (cur.moveToNext());
		}
		cur.close();
		cur=db.getQueryRetCurser("select value from setting where key=?", new String[]{"select"+type+"FontName"});
		if (cur.moveToFirst()) {
			SelectedFontName=cur.getString(0);
		}
		cur.close();
		db.close();

		cu=new CustomListFont(this, results,R.layout.list_row_layout_font,SelectedFontName);
		ListView lv_ListFont=(ListView)findViewById(R.id.lv_ListFont);
		lv_ListFont.setAdapter(cu);
		lv_ListFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				SelectedFontName=results.get(position).getFont();
				cu.SelecetedItemPosition=position;
				cu.selectedfontname=SelectedFontName;
				cu.notifyDataSetChanged();
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveFontSetting(this, type, "select"+type+"FontName", SelectedFontName);
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Saves a font setting of the given type's text; the screen that shows that text reloads it when it comes back. */
	static void saveFontSetting(Activity activity, String type, String key, String value){
		DataBase db=new DataBase(activity);
		db.open();
		db.executeSql("update setting set value=? where key=?", new Object[]{value, key});
		db.close();
		if(type.equals("Tafsir"))
			General.RestartTafsir=true;
		else
			General.RestartQuran=true;
	}

}
