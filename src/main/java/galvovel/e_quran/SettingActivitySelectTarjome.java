/*
 * Same selection flow as the tafsir list, but over the motarjem table of translations. Rows are
 * read with their status flag and download link, a tap moves the highlight and sets id, and Back
 * writes the choice only if it changed. A change raises General.RestartQuran rather than a tafsir
 * flag, and onCreate also asks General to show a help image.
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

@SuppressLint("ResourceAsColor")
public class SettingActivitySelectTarjome extends Activity {


	/**
	 * Index i of str and DownloadLink always comes from the same motarjem row.
	 */
	ArrayList<String>str;
	ArrayList<String>DownloadLink;
	DataBase db;
	CustomListString cu;
	Typeface tfTitle,tfItem;
	/**
	 * Id of the active translation; 0 means none was found and none was tapped.
	 */
	int id=0;
	String SelectedStringItem="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity_select_tarjome);
		setTitle("انتخاب ترجمه");
		tfTitle=Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/BTitrBd.ttf");
		tfItem=Typeface.createFromAsset(getBaseContext().getAssets(),  "fonts/BMitra.ttf");

		TextView txtSelectTarjomeTitle=(TextView)findViewById(R.id.txtSelectTarjomeTitle);
		txtSelectTarjomeTitle.setTypeface(tfTitle);

		ListView lv_ListTarjome=(ListView)findViewById(R.id.lv_ListTarjome);


		// The downloading flag defaults to false when it was never set, before the adapter that
		// receives the application is built.
		if(((MyApplication) this.getApplication()).getDownloadingFile()==null){
			((MyApplication) this.getApplication()).setDownloadingFile(false);
		}


		db=new DataBase(this);
		db.open();

		Cursor cur=db.getQueryRetCurser("select * from motarjem");
		str=new ArrayList<String>();
		DownloadLink =new ArrayList<String>();


		if (cur.moveToFirst()) {
			do{
				// Column 3 is the status; the last row with value 1 decides the preselected name.
				if(cur.getInt(3)==1){					
					id=cur.getInt(0);
					SelectedStringItem=cur.getString(1);	
				}
				str.add(cur.getString(1));// Tarjome name
				DownloadLink.add(cur.getString(5));// Tarjome download link

			} while (cur.moveToNext());		
		}    		
		cur.close();
		db.close();



		cu=new CustomListString(this, str,DownloadLink,R.layout.list_row_layout2,SelectedStringItem,(MyApplication)getApplication());
		lv_ListTarjome.setAdapter(cu);
		lv_ListTarjome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

				cu.SelecetedItemPosition=position;
				cu.selectedString=str.get(position);
				cu.notifyDataSetChanged();

				// Position plus one becomes the id, so position 0 gives id 1; the list order must
				// match ids starting at 1.
				id=position+1;
			}
		});


		//Show help
		General.ViewHelp(this, true, "HelpSettingTarjome", "change", R.drawable.help_setting_tarjome);


	}	




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			db.open();
			// With no active row the old choice counts as 0, the id nothing is picked with.
			String[] active= db.getQueryArrayString("SELECT id from motarjem where status=1");
			String OldSelected= active.length > 0 ? active[0] : "0";
			if(!OldSelected.equals(String.valueOf(id))){
				// Clearing every status before setting one leaves a single active translation.
				db.executeSql("update motarjem set status=0");	
				db.executeSql("update motarjem set status=1 where id="+id+"");



				// A changed translation raises RestartQuran, not RestartTafsir.
				General.RestartQuran=true;
			}
			db.close();
		}
		return super.onKeyDown(keyCode, event);

	}

	public void onDestroy() {
		super.onDestroy();
	}

}
