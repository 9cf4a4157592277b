/*
 * Lets the user pick the Quran script style from the values stored under one key of the setting
 * table, and saves the pick when Back is pressed. onCreate loads two fonts and calls FillForm,
 * which reads the choices and the current pick and hands both to the list adapter. Each tap only
 * moves the highlight and keeps the raw value in SelectedNewRasmAlKhat. onKeyDown compares that
 * value with the stored one and writes it only if it differs, raising General.RestartQuran. The
 * str array and the adapter's item list are filled in the same loop, so a list position indexes
 * both.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.CustomListRasmAlKhat;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.DataBAse.QuranRasmAlKhatItem;
import galvovel.e_quran.Desin.General;

import java.util.ArrayList;

public class SettingActivitySelectQuranRasmAlKhat extends Activity {


	ListView lv_ListRasmAlKhat;	
	/**
	 * Raw script values in list order; a click position indexes this directly, so it must stay
	 * parallel to the adapter's items.
	 */
	String[]str;
	DataBase db;
	CustomListRasmAlKhat cu;
	Typeface tfTitle,tfItem;
	/**
	 * Setting key whose rows list every offered script, one row per choice; the current pick is
	 * kept under a different key.
	 */
	String keyValue="quranRasmAlKhat";

	/**
	 * Pending choice: empty means not yet loaded, so FillForm reads it from the database; after
	 * that it holds whatever the user last tapped.
	 */
	String SelectedNewRasmAlKhat="";
	/**
	 * Zero doubles as not yet set, so it is seeded from the adapter's own position on the first
	 * click or Back.
	 */
	int selectedposion=0;
	TextView txtSelectFontNameTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity_select_quran_rasm_al_khat);
		db=new DataBase(this);
		tfTitle=Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/BTitrBd.ttf");
		tfItem=Typeface.createFromAsset(getBaseContext().getAssets(),  "fonts/BMitra.ttf");

		FillForm();
	}
	@SuppressLint("ResourceAsColor")
	public void FillForm(){
		// The database stays open across both queries and is closed before the adapter is built.
		db.open();
		String ShowTypeKey="selectQuranRasmAlKhat";
		int LayoutResource=R.layout.list_row_layout_font;


		//Font title
		txtSelectFontNameTitle=(TextView)findViewById(R.id.txtSelectFontNameTitle);
		txtSelectFontNameTitle.setTypeface(tfTitle);

		setTitle("انتخاب رسم الخط قرآن");

		lv_ListRasmAlKhat=(ListView)findViewById(R.id.lv_ListFont);

		ArrayList<QuranRasmAlKhatItem> results = new ArrayList<QuranRasmAlKhatItem>();

		// Each matching row is one choice; with no rows the list is empty and str has length zero.
		Cursor cur=db.getQueryRetCurser("SELECT value from setting where key='"+keyValue+"'");

		str=new String[cur.getCount()];
		int i=0;
		if (cur.moveToFirst()) {
			do {
				QuranRasmAlKhatItem rasmAlKhatItem=new QuranRasmAlKhatItem();
				rasmAlKhatItem.setRasmAlKhat(cur.getString(0));

				// Two known codes get Persian labels, and any other value is shown as stored; a
				// row holding X appears as X, and str keeps X for saving either way.
				if (cur.getString(0).equals("UTHMANI")) {

					rasmAlKhatItem.setMatn("رسم الخط عثمان طه");	
				} else if (cur.getString(0).equals("SIMPLE")) {
					rasmAlKhatItem.setMatn("رسم الخط فارسی");
				} else {
					rasmAlKhatItem.setMatn(cur.getString(0));
				}

				str[i]=cur.getString(0);
				i++;
				results.add(rasmAlKhatItem);
			} while (cur.moveToNext());
		}
		cur.close();



		// Skipped when a pick is already held, so calling FillForm again keeps an unsaved tap
		// instead of reloading the stored one.
		if(SelectedNewRasmAlKhat.equals("")){
			Cursor curSelectedRasmAlKhat=db.getQueryRetCurser("SELECT value from setting where key='"+ShowTypeKey+"'");
			if (curSelectedRasmAlKhat.moveToFirst()) {
				SelectedNewRasmAlKhat=curSelectedRasmAlKhat.getString(0);
			}
			curSelectedRasmAlKhat.close();
		}

		db.close();

		// The adapter gets the pending value so it can highlight the matching row.
		cu=new CustomListRasmAlKhat(this, results,LayoutResource,SelectedNewRasmAlKhat);
		lv_ListRasmAlKhat.setAdapter(cu);
		lv_ListRasmAlKhat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

				if(selectedposion==0){
					selectedposion=cu.SelecetedItemPosition;
				}


				// Position and string are both set on the adapter before notifyDataSetChanged, so
				// the redraw moves the highlight.
				cu.SelecetedItemPosition=position;
				cu.selectedRasmAlKhat=str[position];
				cu.notifyDataSetChanged();

				// Only the raw value is kept here; nothing is written until Back.
				SelectedNewRasmAlKhat=str[position];



				selectedposion=position;				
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
			if(selectedposion==0){
				selectedposion=cu.SelecetedItemPosition;
			}

			db.open();
			// The stored pick is read first so an unchanged choice causes neither a write nor a
			// restart flag.
			String OldSelected= db.getQueryArrayString("SELECT value from setting where key='selectQuranRasmAlKhat' ")[0];
			if(!OldSelected.equals(SelectedNewRasmAlKhat)){
				// Single quotes are doubled so the value stays inside the SQL string literal.
				db.executeSql("update setting set value='"+String.valueOf(SelectedNewRasmAlKhat).replace("'", "''")+"'  where key='selectQuranRasmAlKhat'");
				// Flag in the shared General class, set only when the stored value really changed.
				General.RestartQuran=true;
			}	
			db.close();

		}
		// The save above runs before the usual Back handling gets the event.
		return super.onKeyDown(keyCode, event);

	}

	public void onDestroy() {
		super.onDestroy();
	}
}
