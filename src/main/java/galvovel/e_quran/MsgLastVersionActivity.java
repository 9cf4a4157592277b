/*
 * Offers the user a new app version and, on accept, starts an UpdateVersion download task for the
 * "url" extra. The task is guarded by the application-wide VersionUpdateing flag in MyApplication,
 * so no second task is started while one is flagged as running. An empty url shows a
 * connection-error dialog and clears the flag; cancel just finishes. ping and scheduleNext form a
 * thirty-second watchdog loop over downloadTask and use NetIsNotFind as a toggle between ticks; on
 * the second tick they cancel the task and post an error notification. onCreateDialog builds a
 * horizontal progress dialog for DIALOG_DOWNLOAD_PROGRESS.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import galvovel.e_quran.Desin.General;

public class MsgLastVersionActivity  extends Activity{
	
	
	
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	Handler mHandler = new Handler();
	private UpdateVersion downloadTask;
	TextView  txtMessage; 
	private boolean NetIsNotFind;
	Toast t;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// The shared flag starts as null, so it is set to false here; later checks unbox it in if
		// conditions and would throw on null.
		if(((MyApplication) this.getApplication()).getVersionUpdateing()==null)
		{((MyApplication) this.getApplication()).setVersionUpdateing(false);}
		setContentView(R.layout.activity_msg_last_version);
		       
		
		txtMessage=(TextView)findViewById(R.id.txt_activity_msg_update_version_details);
		txtMessage.setTextSize(General.DpToPxByInch(getBaseContext(), 30.0F));
		General.setTypeFace(getBaseContext(), txtMessage,"BZar.ttf");
		txtMessage.setText("نسخه جدید نرم افزار قرآنی باران رحمت موجود می باشد . آیا مایل به دریافت این نسخه از نرم افزار هستید ؟ ");
		ImageView btnupdate=(ImageView)findViewById(R.id.btnUpdate);
		ImageView btncancel=(ImageView)findViewById(R.id.btnCancel);
		
		
		btnupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The extras are read at click time, and the "url" extra must be present because
				// equals is called on it directly.
				Bundle cdata=getIntent().getExtras();
				
				// An empty url is treated as a connection failure. The flag is cleared right after
				// the dialog is shown, and again when its confirm button finishes the screen.
				if(cdata.getString("url").equals(""))
				{ 
				AlertDialog.Builder builber = new AlertDialog.Builder(MsgLastVersionActivity.this);
			    builber.setMessage("خطا در اتصال");
			    builber.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((MyApplication) getApplication()).setVersionUpdateing(false);
						finish();
					}
				});			    
			    
			    AlertDialog alert = builber.create();
			    alert.show();
			    ((MyApplication) getApplication()).setVersionUpdateing(false);
				}
				else
				{
					// While a download is flagged as running, the user only gets an in-progress
					// message and no second task is created.
					if(((MyApplication) getApplication()).getVersionUpdateing())
					{
						AlertDialog.Builder builber = new AlertDialog.Builder(MsgLastVersionActivity.this);
					    builber.setMessage("در حال بروز رسانی نسخه نرم افزار...");
					    builber.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});			    
					    AlertDialog alert = builber.create();
					    alert.show();
					}
					else
					{
						// Resetting the toggle means the first watchdog tick for this task only
						// arms it instead of cancelling.
						NetIsNotFind=false;
						 downloadTask = new UpdateVersion(getBaseContext(),(MyApplication)getApplication());
						downloadTask.execute(new String[]{cdata.getString("url")});
						// The screen closes right after execute, so the download keeps running on
						// its own while downloadTask still references it.
						finish();
					}
				}
			}
		});
		
		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				
				finish();
				
				
			}
		});
		
	}
   @Override
    protected Dialog onCreateDialog(int id)
	{
        // Only DIALOG_DOWNLOAD_PROGRESS yields a dialog and any other id returns null;
        // setCancelable(false) stops the back key from dismissing it.
        switch (id) {
        case DIALOG_DOWNLOAD_PROGRESS: 
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Downloading file..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            return mProgressDialog;
        default:
            return null;
        }
    }
   //بررسی وضعیت دریافت نسخه جدید هر سی ثانیه تا پایان دریافت
   private  void  ping()
   {
		  // The loop continues only while the task reports ProccessIsEnd false; once it is true,
		  // no further tick is posted and the watchdog stops.
		  if(!downloadTask.ProccessIsEnd)
		   {
			scheduleNext();
		   }
	       
	      
   }
   
   private  void  scheduleNext()
   {
	 // Each tick flips the toggle. For example, the first tick sets it true, and thirty seconds
	 // later the next tick finds it true, so it ends the task, cancels it, notifies and resets the
	 // toggle.
	 if(NetIsNotFind)
	  {
		  downloadTask.ProccessIsEnd=true;
		  downloadTask.cancel(true);
		  Notificationcancel();
		  NetIsNotFind=false;
		  ((MyApplication) getApplication()).setVersionUpdateing(false);
		  
	  }
	  else
	   {
		 NetIsNotFind=true; 
	   }
	 
	  
	  
	  // The post is unconditional, so after a cancel the next ping still runs but sees
	  // ProccessIsEnd true and stops the loop.
	  mHandler.postDelayed(new Runnable(){
	        @Override
	        public void run() {
	          ping();
	        }}, 30000);
	  
  }
   //نمایش پیام خطا در هنگام دریافت نسخه جدید نرم افزار
   
   private void  Notificationcancel()
   {
	   ((MyApplication) getApplication()).setVersionUpdateing(false);
	   Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_icon);
		String notif_title = "دریافت نسخه جدید نرم افزار باران رحمت";
		String notif_content = "خطایی در هنگام دریافت نسخه جدید رخ داده .";

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				MsgLastVersionActivity.this)
				.setContentTitle(notif_title)
				.setContentText(notif_content)
				.setSmallIcon(R.drawable.main_icon).setLargeIcon(bm)
				.setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting under UpdateVersion.NOTIFY_ME_ID replaces any notification already shown with
		// that same id.
		notificationManager.notify(UpdateVersion.NOTIFY_ME_ID, builder.build()); 
   }
   
   
   
	@Override
    public void onDestroy()
    {  
        super.onDestroy();
    }
	
	
	
	
	
	
}
