/*
 * Runs a once-per-weekday sync each time the service is started. scheduleNext compares the current
 * weekday with the one stored in MyApplication and, when none is stored or it differs, records the
 * day and starts four background jobs. Three jobs ask CallWebService for data newer than the
 * highest local id in the notification, spanser and update_data tables and execute the returned
 * text as SQL. The notification job also marks the newest unread message read and posts a system
 * notification that opens ShowNotifyActivity. The fourth job sends device data.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import galvovel.e_quran.DataBAse.DataBase;

import java.util.Calendar;

@SuppressLint("ShowToast")
public class QuranService extends Service
{
	Handler mHandler;  
    int TimerRunService=30000; 
    public  MediaPlayer mp=new MediaPlayer();
    boolean btnUpdateClicked;
    
    @Override
    public IBinder onBind(Intent arg0) {
          
             return null;
    }
   
    @Override
    public void onStart(Intent intent, int startId) {
          // onStart runs on every startService call, so scheduleNext runs each time and the
          // weekday gate decides whether anything is synced.
          super.onStart(intent, startId);
          mHandler = new Handler();
          
          scheduleNext();
    }
     
    @Override
	 public void onDestroy() {  	
	    super.onDestroy();
 	}
    //چک نمودن روزی یک بار برنامه
    private  void  scheduleNext()
    {
    	// DAY_OF_WEEK is a value from 1 to 7, not a date, and it is kept only in the MyApplication
    	// object. A fresh process therefore finds null and syncs, while within one process a sync
    	// runs only when the weekday differs from the last recorded one.
    	int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    	if(((MyApplication) this.getApplication()).getLastRunService()==null)
  	    { 
    		((MyApplication) this.getApplication()).setLastRunService(day);
    		// Each job has its own try block, so an exception from one is swallowed and the
    		// remaining jobs still start.
    		try
	    	        {	UpdateTb_Notofication();	}
    			catch (Exception e) {}
    	 	try
	    	        {	UpdateTb_Spanser();	}
    			catch (Exception e) {}
    	 	try
	    	        {	UpdateTb_update_data();	}
    			catch (Exception e) {}
    	 	try
	    	        {	Send_device_data();	}
    			catch (Exception e) {} 
    	 	onDestroy();
  	    }
    	else
    	{   
    		// The stored Integer is unboxed for this comparison, so it compares numerically with
    		// today's weekday.
    		if(((MyApplication) this.getApplication()).getLastRunService()!=day)
	    	  	 {
    			((MyApplication) this.getApplication()).setLastRunService(day);	
  	    	    try
	    	    	 {	UpdateTb_Notofication();	}
  	    		catch (Exception e) {}
		    	try
		    	 	{	UpdateTb_Spanser();	}
		    	catch (Exception e) {}
		    	try
		    	 	{	UpdateTb_update_data();	}
		    	catch (Exception e) {}
		    	try
		    	 	{	Send_device_data();	}
		    	catch (Exception e) {}
		    	onDestroy();
	    	  	 }
    	}
    }
    
    
   
    
    @SuppressWarnings("deprecation")
	private void showNotification(String title,String title2 ,String ID,String Type,Intent openIntent) 
    {
    	
    	NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.small_app_32)
        .setContentTitle(title)
        .setContentText(title2)
        .setDefaults(Notification.DEFAULT_SOUND);
    	// For "notification" messages the row id becomes the notification id, so each message gets
    	// its own slot; for example, ID "42" gives 42. Other types share 12346 and replace each
    	// other, and a non-numeric ID makes parseInt throw.
    	int NOTIFICATION_ID;
    	if(Type.equals("notification"))
    	{ NOTIFICATION_ID=Integer.parseInt(ID);}
    	else
    	{ NOTIFICATION_ID=12346;}
    	
    	 // Every call uses request code 0 and the same target activity, so Android treats these as
    	 // one PendingIntent and FLAG_UPDATE_CURRENT overwrites its extras with this call's ID.
    	 // FLAG_ONE_SHOT lets it fire only once.
    	 PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
    	 builder.setContentIntent(contentIntent);
    	 builder.setAutoCancel(true);
    	 
       
        NotificationManager notificationManager = (NotificationManager)
        getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        
    }
  //بروزرسانی فهرست پیام های درون برنامه
    public String UpdateTb_Notofication()
  	{
  		try
  		{
  			// The database is opened on the calling thread and captured by the task, which uses it
  			// in both background and main-thread steps.
  			final DataBase db=new DataBase(this);
  			db.open();
  			new AsyncTask<Void, Void, String>() {        
  				 protected void onPreExecute() 
  				 {
  				        super.onPreExecute();
  				        
  				 }
  				 protected String doInBackground(Void... params) {
  					    CallWebService com=new CallWebService();
  					 	// An empty table leaves "0", so the server is asked for everything after
  					 	// id 0.
  					 	String LastNotoficationID="0";
  					 	String[] data =db.getQueryArrayString("select id from notification ORDER BY id DESC limit 1");
  					 	if(data.length>0)
  					 	{LastNotoficationID=data[0];}
  					 	String Response=com.GetNotification(getBaseContext(),LastNotoficationID);
  					 	return Response;
  				 }
  				 protected void onPostExecute(String result) {
  					 if(!result.equals(""))
               		 {
  						 if(!result.equals("")&&!result.equals("NO DATA"))
  						 {
  		            		 // The server's response is run as SQL on the main thread before the
  		            		 // newest unread row is looked up.
  		            		 db.executeSql(result);
  		            		 String Title="";
  		            		 String Title2="";
  		            		 String ID="";
  		            		
  		            		 // Only the single newest unread message is notified even if the
  		            		 // response inserted several, and older unread rows stay unread.
  		            		 Cursor cur=db.getQueryRetCurser("select title,title2,id from notification where is_read='0' ORDER BY id DESC limit 1");
  		            		 if (cur.moveToFirst())
  		            		   {
  		            			 Title=cur.getString(0);
  		            			 Title2=cur.getString(1);
  		            			 ID=cur.getString(2);
  		            		   }
  		            		 cur.close();
  		            		 if(!Title.equals("")&&!ID.equals(""))
  		            		 {
  		            			// The row is marked read before notifying, so a later sync will
  		            			// not pick the same message again.
  		            			db.executeSql("update notification set is_read='1' where id='"+ID+"'");
  		            			db.close();
  		            			String Type="notification" ;
  		            			Intent notificationIntent = new Intent(getApplicationContext(), ShowNotifyActivity.class);
  		            			notificationIntent.putExtra("ID", ID);
  		            			notificationIntent.putExtra("TYPE", Type);
  		     					// Build the notification object with the parameters
  		            			showNotification(Title, Title2,ID,Type,notificationIntent);	
  		            		 }
  						 }
  					db.close();
  				  }
  				 }
  			}.execute();
  			
  		}
  		catch(Exception e)
  		{}
  		// The method returns an empty string at once; the web result reaches the app only through
  		// the database writes in onPostExecute.
  		return "";
  	}
  //بروزرسانی فهرست اسپانسرهای نرم افزار
    public String UpdateTb_Spanser()
  	{
  		try
  		{
  			final DataBase db=new DataBase(this);
  			db.open();
  			 new AsyncTask<Void, Void, String>() {        
  				 protected void onPreExecute() 
  				 {
  				        super.onPreExecute();
  				        
  				 }
  				 protected String doInBackground(Void... params) {
  					    CallWebService com=new CallWebService();
  					    // The same highest-id pattern as the notification job, with "0" sent when
  					    // the spanser table is empty.
  					    String LastSpanserID="0";
  					 	String[] data =db.getQueryArrayString("select id from spanser ORDER BY id DESC limit 1");
  					 	if(data.length>0)
  					 	{LastSpanserID=data[0];}
  					 	String Response=com.GetSpanser(getBaseContext(),LastSpanserID);
  					 	return Response;
  				 }
  				 protected void onPostExecute(String result) {
  					 if(!result.equals(""))
               		 {
  						 if(!result.equals("")&&!result.equals("NO DATA"))
  						 {
  		            		 // Sponsor rows are written silently, with no notification.
  		            		 db.executeSql(result);
  						 }
  						
  					db.close();
  				  }
  				 }
  			}.execute();
  			
  		}
  		catch(Exception e)
  		{}
  		return "";
  	}
  	//بروزرسانی جدول update_data در برنامه
    public String UpdateTb_update_data()
  	{
  		try
  		{
  			final DataBase db=new DataBase(this);
  			db.open();
  			 new AsyncTask<Void, Void, String>() {        
  				 protected void onPreExecute() 
  				 {
  				        super.onPreExecute();
  				        
  				 }
  				 protected String doInBackground(Void... params) {
  					    CallWebService com=new CallWebService();
  					    // The same highest-id pattern is applied to update_data, so only rows
  					    // after the local maximum id are requested.
  					    String LastUpdateDataID="0";
  					 	String[] data =db.getQueryArrayString("select id from update_data ORDER BY id DESC limit 1");
  					 	if(data.length>0)
  					 	{LastUpdateDataID=data[0];}
  					 	String Response=com.GetUpdateData(getBaseContext(),LastUpdateDataID);
  					 	return Response;
  				 }
  				 protected void onPostExecute(String result) {
  					 if(!result.equals(""))
               		 {
  						 if(!result.equals("")&&!result.equals("NO DATA"))
  						 {
  		            		 db.executeSql(result);
  						 }
  						
  					db.close();
  				  }
  				 }
  			}.execute();
  			
  		}
  		catch(Exception e)
  		{}
  		return "";
  	}
    //ارسال پارامترهای دستگاه به سرویس وب
    public String Send_device_data()
  	{
  		try
  		{
  			
  			new AsyncTask<Void, Void, String>() {  
  				
  				 protected void onPreExecute() 
  				 {
  				        super.onPreExecute();
  				        
  				 }
  				 
  				 // This job uses no database and ignores the server's response, and its
  				 // onPostExecute does nothing.
  				 protected String doInBackground(Void... params) 
  				 {
  					 String Response="";
  					 CallWebService com=new CallWebService();
  					 Response=com.SaveUsersInstallApp(getBaseContext());
  					 return Response;
  				 }
  				 protected void onPostExecute(String result) 
  				 {
  				 }
  			}.execute();
  			
  		}
  		catch(Exception e)
  		{}
  		return "";
  	}
  	
    	
}
