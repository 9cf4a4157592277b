/*
 * Lists stored notification messages newest first and opens the tapped one in ShowNotifyActivity.
 * fillDataList reloads every row of the notification table into the shared results list that backs
 * the CustomListNotification adapter. onCreate and onRestart both refill the list and attach a
 * fresh adapter, so rows written while the screen was stopped, for example by QuranService, appear
 * when the user returns.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import galvovel.e_quran.DataBAse.CustomListNotification;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.DataBAse.NotificationItem;

import java.util.ArrayList;

@SuppressLint("ShowToast")
public class  NotificationActivity extends Activity
{
	ListView lv_bookmark;
	CustomListNotification cu;
	ArrayList<NotificationItem> results=new ArrayList<NotificationItem>();
	String viewType="NOGRID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_notification);
		
		
		lv_bookmark = (ListView)findViewById(R.id.lv_bookmark);
		fillDataList();
		cu= new  CustomListNotification(this,results,R.layout.layout_for_notification);
		lv_bookmark.setAdapter(cu);
		lv_bookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				Intent in = new Intent(NotificationActivity.this, ShowNotifyActivity.class);
				// The row id and TYPE "notification" are the same extras QuranService puts on its
				// notification intent. CLEAR_TOP removes activities above an existing
				// ShowNotifyActivity instead of stacking another.
				in.putExtra("ID", results.get(position).getID());
				in.putExtra("TYPE", "notification");
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity (in);
			}
		 });
	}
	/**
	 * Runs when the user comes back from a stopped state, such as returning from
	 * ShowNotifyActivity, so the list reflects current database contents.
	 */
	protected void onRestart() 
	{ 
		super.onRestart();	
		fillDataList();
		cu= new  CustomListNotification(this,results,R.layout.layout_for_notification);
		lv_bookmark.setAdapter(cu);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bookmark, menu);
		// Returning true lets the inflated bookmark menu be displayed.
		return true;
	}
	
	public void fillDataList()
	{
		DataBase db=new DataBase(getBaseContext());
		db.open();
		// The column order here fixes the indexes 0 to 7 read below, so adding or reordering
		// columns means changing every getString index. Sorting by descending id puts the highest
		// id first.
		String query="select id,title,title2,details,insert_date,start_date,end_date,is_read from notification ORDER BY id desc";
	 	Cursor cur=db.getQueryRetCurser(query);
	 	// Clearing before reading keeps a reload from duplicating rows. On an empty table
	 	// moveToFirst returns false and the list stays empty.
	 	results.clear();                                          
	 	if (cur.moveToFirst()) 
	  	{                           
            do
            {
            	NotificationItem bi=new NotificationItem();
        		bi.setID(cur.getString(0));
        		bi.setTitle(cur.getString(1));
        		bi.setTitle2(cur.getString(2));
        		bi.setDetails(cur.getString(3));
        		bi.setInsert_date(cur.getString(4));
        		bi.setStart_date(cur.getString(5));
        		bi.setEnd_date(cur.getString(6));
        		bi.setIs_read(cur.getString(7));
        		results.add(bi);
              	                
            } while (cur.moveToNext()); 
	  	}
        cur.close();
        db.close(); 
	}
	
	@Override
    public void onDestroy()
    {  
        super.onDestroy();
    }
}
