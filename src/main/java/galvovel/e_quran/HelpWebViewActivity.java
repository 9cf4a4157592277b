package galvovel.e_quran;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import galvovel.e_quran.DataBAse.DataBase;

/**
 * Shows one help page from the assets folder, the sibling of HelpActivity for html pages.
 */
public class HelpWebViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_webview);

		// The launching intent must carry the HelpPageName, Value and FileName extras.
		Bundle extras = getIntent().getExtras();
		WebView helpWebView = (WebView) findViewById(R.id.helpWebView);
		helpWebView.loadUrl("file:///android_asset/" + extras.getString("FileName"));

		// As in HelpActivity, only "change" marks the page's setting row as seen.
		if (extras.getString("Value").equals("change"))
		{
			DataBase db = new DataBase(HelpWebViewActivity.this);
			db.open();
			db.executeSql("update setting set value='1' where key=?", new Object[] { extras.getString("HelpPageName") });
			db.close();
		}
	}
}
