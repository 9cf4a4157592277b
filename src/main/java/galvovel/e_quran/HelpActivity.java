/*
 * Shows a help picture whose resource id arrives in the Picture extra, and closes when the picture
 * is tapped.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import galvovel.e_quran.DataBAse.DataBase;

public class HelpActivity extends Activity
{
	String HelpPageName = "";
	String Value = "";
	int picture = 0;
	ImageView ImageName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ImageName = (ImageView) findViewById(R.id.helpImageView);
		ImageName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		Bundle extras = getIntent().getExtras();
		HelpPageName = extras.getString("HelpPageName");
		Value = extras.getString("Value");
		picture = extras.getInt("Picture");

		try
		{
			ImageName.setImageResource(picture);
		}
		catch (Exception ex)
		{
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}

		// When the Value extra is "change", the setting row keyed by the HelpPageName extra is set
		// to '1', with quotes doubled to keep the key one SQL literal.
		if (Value.equals("change"))
		{
			DataBase db = new DataBase(HelpActivity.this);
			db.open();
			String query = "update setting set value='1' where key='" + String.valueOf(HelpPageName).replace("'", "''") + "'";
			db.executeSql(query);
			db.close();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
