/*
 * Displays one stored notification as right-to-left HTML in a WebView. The caller passes ID and
 * TYPE extras; only the TYPE notification is handled, by reading title, title2 and details for
 * that id and loading them as a page. A progress bar is shown at start and hidden by the
 * WebViewClient once the page finishes loading.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import galvovel.e_quran.DataBAse.DataBase;

public class ShowNotifyActivity extends Activity {

	WebView myWebView;
	ProgressBar progressBarUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_notify);
		progressBarUpdate=(ProgressBar)findViewById(R.id.progressBarUpdate);
		// Hidden only in onPageFinished, so for any other TYPE, where no page is loaded, it stays
		// visible.
		progressBarUpdate.setVisibility(View.VISIBLE);

		myWebView = (WebView)findViewById(R.id.webViewShowNotify);
		// Transparent, so the layout's background shows behind the page.
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		myWebView.setVerticalScrollBarEnabled(true);
		myWebView.setHorizontalScrollBarEnabled(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setSupportZoom(true);


		myWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBarUpdate.setVisibility(View.INVISIBLE);
			}

		});

		// Both extras are expected; TYPE is dereferenced below without a null check.
		Bundle extras = getIntent().getExtras();
		String ID=extras.getString("ID");
		String Type=extras.getString("TYPE");

		DataBase db=new DataBase(this);
		db.open();

		if(Type.equals("notification")){		   	
			String Title="";
			String Title2="";
			String Details="";
			// The id is matched as a quoted text literal with single quotes doubled; with no
			// matching row all three fields stay empty and a blank page is shown.
			Cursor cur=db.getQueryRetCurser("select title,title2,details from notification where id='"+String.valueOf(ID).replace("'", "''")+"'");
			if(cur.moveToFirst()){
				Title=cur.getString(0);
				Title2=cur.getString(1);
				Details=cur.getString(2);
			}
			cur.close();
			
			String html="<html><head></head><body style='direction:rtl;font-family:BZar;color:#000'><b style='text-align:center'>"+Title+"</b><br/><p>"+Title2+"</p><p>"+Details+"</p></body></html>";
			myWebView.refreshDrawableState();
			// A null base URL loads the string directly, and UTF-8 keeps the Persian text intact.
			myWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}


		db.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed here and does nothing else.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onDestroy() {
		super.onDestroy();
	}

}
