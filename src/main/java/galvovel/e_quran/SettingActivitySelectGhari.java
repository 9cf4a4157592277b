package galvovel.e_quran;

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

import galvovel.e_quran.DataBAse.CustomListGhari;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

import java.util.ArrayList;

/**
 * Lists the rows of the ghari table. A status of 1 marks the active reciter. The new choice is
 * saved when Back is pressed.
 */
public class SettingActivitySelectGhari extends Activity {


	ArrayList<String>str;
	ArrayList<String>strEn;
	ArrayList<String>DownloadLink;
	DataBase db;
	CustomListGhari cu;
	Typeface tfTitle;
	int id=0;
	String SelectedStringItem="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity_select_ghari);
		setTitle("انتخاب قاری");
		tfTitle=Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/BTitrBd.ttf");

		TextView txtSelectSoundTitle=(TextView)findViewById(R.id.txtSelectSoundTitle);
		txtSelectSoundTitle.setTypeface(tfTitle);

		ListView lv_ListGhari=(ListView)findViewById(R.id.lv_ListGhari);


		if(((MyApplication) this.getApplication()).getDownloadingFile()==null){
			((MyApplication) this.getApplication()).setDownloadingFile(false);
		}


		db=new DataBase(this);
		db.open();

		Cursor cur=db.getQueryRetCurser("select id,ghari_name,ghari_name_en,status,link from ghari");
		str=new ArrayList<String>();
		strEn=new ArrayList<String>();
		DownloadLink =new ArrayList<String>();


		if (cur.moveToFirst()) {
			do{
				if(cur.getInt(3)==1){
					id=cur.getInt(0);
					SelectedStringItem=cur.getString(1);
				}
				str.add(cur.getString(1));// ghari name
				strEn.add(cur.getString(2));// ghari english name, names its image and sound archive
				DownloadLink.add(cur.getString(4));// ghari download link

			} while (cur.moveToNext());
		}
		cur.close();
		db.close();



		cu=new CustomListGhari(this, str,strEn,DownloadLink,R.layout.list_row_layout_ghari,SelectedStringItem,(MyApplication)getApplication());
		lv_ListGhari.setAdapter(cu);
		lv_ListGhari.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

				cu.SelecetedItemPosition=position;
				cu.selectedString=str.get(position);
				cu.notifyDataSetChanged();

				// Row ids are 1-based and in query order, as in the translation list.
				id=position+1;
			}
		});


		//Show help
		General.ViewHelp(this, true, "HelpSettingGhari", "change", R.drawable.help_setting_ghari);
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
			String[] active= db.getQueryArrayString("SELECT id from ghari where status=1");
			String OldSelected= active.length > 0 ? active[0] : "0";
			if(!OldSelected.equals(String.valueOf(id))){
				// All statuses are cleared before one is set, so a single reciter stays active.
				db.executeSql("update ghari set status=0");
				db.executeSql("update ghari set status=1 where id=?", new Object[]{id});

				// The reading screen reloads its reciter when it comes back.
				General.RestartQuran=true;
			}
			db.close();
		}
		return super.onKeyDown(keyCode, event);

	}

}
