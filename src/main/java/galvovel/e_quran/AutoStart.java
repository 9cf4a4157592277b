/*
 * Receives a broadcast and, only when an active network is connected, starts QuranService with a
 * fixed action string.
 */
package galvovel.e_quran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AutoStart extends BroadcastReceiver {
	Context contextmain;
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// This has to be stored before checkInternet runs, because isNetworkAvailable reads this
		// field and not the context parameter.
		contextmain = context;
		
		 if (checkInternet(context)) {
		        Intent i = new Intent(context, QuranService.class);
		        i.setAction("com.example.ssab.StartAtBootService");
		        context.startService(i);
		    }
	}
	
	
	
	/**
	 * Passes on the network check unchanged: false when no network is connected, true otherwise.
	 */
	boolean checkInternet(Context context)
	{
	    if(!isNetworkAvailable())
	    {
	        return false;
	    }
	    return true;
	}
	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm =(ConnectivityManager) contextmain.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();

	    // networkInfo is null when there is no active network
	    return networkInfo != null && networkInfo.isConnected() ;
	}
}
