/*
 * Shows the tafsir table as a list, highlights the row whose status column is 1, and on Back makes
 * the tapped row the only active one. onCreate reads every row into parallel name and
 * download-link lists and records the active row's id and name. A tap moves the adapter's
 * highlight and sets id. onKeyDown compares id with the stored active id and, if they differ,
 * clears every status, sets the new one and raises General.RestartTafsir.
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

import galvovel.e_quran.DataBAse.CustomListString;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

import java.util.ArrayList;

public class SettingActivitySelectTafsir extends Activity {


	/**
	 * Names and download links are added in the same loop, so index i of each belongs to the same
	 * row.
	 */
	ArrayList<String>str;
	ArrayList<String>DownloadLink;
	DataBase db;
	CustomListString cu;
	Typeface tfTitle,tfItem;
	/**
	 * Id of the chosen row; stays 0 when no row is active and nothing is tapped.
	 */
	int id=0;
	String SelectedStringItem="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity_select_tafsir);
		setTitle("انتخاب تفسیر");
		tfTitle=Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/BTitrBd.ttf");
		tfItem=Typeface.createFromAsset(getBaseContext().getAssets(),  "fonts/BMitra.ttf");

		TextView txtSelectTafsirTitle=(TextView)findViewById(R.id.txtSelectTafsirTitle);
		txtSelectTafsirTitle.setTypeface(tfTitle);

		ListView lv_ListTafsir=(ListView)findViewById(R.id.lv_ListTafsir);


		// As in the translation list, the downloading flag starts as false when it was never set.
		if(((MyApplication) this.getApplication()).getDownloadingFile()==null){
			((MyApplication) this.getApplication()).setDownloadingFile(false);
		}

		db=new DataBase(this);
		db.open();

		Cursor cur=db.getQueryRetCurser("select * from tafsir");
		str=new ArrayList<String>();
		DownloadLink =new ArrayList<String>();


		if (cur.moveToFirst()) {
			do{
				// Column 3 is the status flag; if several rows hold 1, the last one read wins.
				if(cur.getInt(3)==1){					
					id=cur.getInt(0);
					SelectedStringItem=cur.getString(1);	
				}
				str.add(cur.getString(1));// Tafsir name
				DownloadLink.add(cur.getString(5));// Tafsir download link

			} while (cur.moveToNext());		
		}    		
		cur.close();
		db.close();



		// The adapter also gets the application object, which holds the downloading flag set
		// above.
		cu=new CustomListString(this, str,DownloadLink,R.layout.list_row_layout2,SelectedStringItem,(MyApplication)getApplication());
		lv_ListTafsir.setAdapter(cu);
		lv_ListTafsir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

				// Positions become ids by adding one, so the third row (position 2) becomes id 3;
				// this relies on ids running from 1 in the query's row order.
				id=position+1;
				cu.SelecetedItemPosition=position;
				cu.selectedString=str.get(position);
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

			db.open();
			// The ids are compared as strings. Rows are rewritten only when the choice changed.
			// With no active row the old choice counts as 0, the id nothing is picked with.
			String[] active= db.getQueryArrayString("SELECT id from tafsir where  status=1 ");
			String OldSelected= active.length > 0 ? active[0] : "0";
			if(!OldSelected.equals(String.valueOf(id))){
				// Every row is cleared first so only the chosen id is left active; if no row has
				// that id, none is.
				db.executeSql("update tafsir set status=0");	
				db.executeSql("update tafsir set status=1 where id="+id+"");
				// Raised only when the active tafsir actually changed.
				General.RestartTafsir=true;
			}
			db.close();
		}
		return super.onKeyDown(keyCode, event);

	}

	public void onDestroy() {
		super.onDestroy();
	}


}
