/*
 * Lists sponsors from the spanser table, highest pay first, each row showing a logo decoded from
 * Base64 text; tapping a row opens its link with an ACTION_VIEW intent. Logo and link arrays are
 * filled in one cursor pass, so a row position indexes both. Once the list is set up, onCreate
 * also starts MsgConfirmActivity for a result with request code 1, passing the confirm text and
 * button extras.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import galvovel.e_quran.DataBAse.DataBase;

import org.kobjects.base64.Base64;

public class SpanserActivity extends Activity {

	ListView lv_spanser;
	ArrayAdapter<String> adapter; 
	LayoutInflater layoutInflater;
	WebView webView_spanser_activity;
	/**
	 * All three arrays are sized to the row count; the adapter takes its row count from title's
	 * length, so every array matches the list.
	 */
	String[]image, title,link;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spanser);
		layoutInflater=LayoutInflater.from(this.getBaseContext());	
		lv_spanser=(ListView)findViewById(R.id.lv_spanser);

		DataBase db=new DataBase(this);
		db.open();
		// Only columns 2 (logo) and 3 (link) are read below.
		Cursor cur=db.getQueryRetCurser("select id,name,logo,link from spanser order by pay desc");
		
		image=new String[cur.getCount()];
		title=new String[cur.getCount()];
		link=new String[cur.getCount()];

		int i=0;
		if (cur.moveToFirst()) {
			do {
				image[i]=cur.getString(2);
				link[i]=cur.getString(3);
				i++;
			} while (cur.moveToNext());
		}    		
		cur.close();
		db.close();


		// Rows are drawn by the custom getView, which sets the logo image.
		adapter = new ArrayAdapter<String>(this, R.layout.list_row_spanser, R.id.txt_spanser_title, title) {
			@SuppressLint({ "InflateParams", "ViewHolder" })
			public View getView(final int position, View convertView, ViewGroup parent) {
				try{
					if (convertView == null) {
						convertView = layoutInflater.inflate(R.layout.list_row_spanser, null);
					}
					// A recycled row gets this sponsor's logo too; one that can't be decoded
					// leaves the row without a logo.
					ViewHolder holder = new ViewHolder();
					holder.imgSpanser = (ImageView)convertView.findViewById(R.id.imgSpanserImage);
					holder.imgSpanser.setImageBitmap(null);
					// Both decoding steps run inside the try, so any thrown error skips the rest
					// and the row is still returned.
					byte[] data = Base64.decode(image[position]);  
					Bitmap theImage = BitmapFactory.decodeByteArray(data, 0, data.length);  
					holder.imgSpanser.setImageBitmap(theImage);

				}catch(Exception ex){
				}
				return convertView;
			}//getView

			class ViewHolder {
				ImageView imgSpanser;
			}
		};//Adaptor

		lv_spanser.setAdapter(adapter);


		//CLICK ITEM FOR VIEW LINK 
		lv_spanser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View listItemView,int positionOfItem, long idOfItem) 
			{
				String url= link[positionOfItem];
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The stored link is parsed as it is, and the system picks the app that handles
				// it.
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});


		Intent intent = new Intent(this, MsgConfirmActivity.class);
		// If MsgConfirmActivity is already in this task, CLEAR_TOP closes the activities above it
		// rather than stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ConfirmText",getResources().getString(R.string.title_activity_spanser_title));
		intent.putExtra("ConfirmBtnAccept","0");
		intent.putExtra("ConfirmBtnCancel","1");
		// Request code 1 identifies this result when it comes back.
		startActivityForResult(intent, 1);
	}

	public float convertFromDp(int input)
	{
		// Subtracts half a pixel, then divides by the density; input 10 at density 2.0 gives (10 -
		// 0.5) / 2 = 4.75.
		final float scale = getResources().getDisplayMetrics().density;
		return  (input - 0.5f) / scale;
	}


	public static Bitmap getImageFromBLOB(byte[] mBlob)
	{
		// Decodes the whole array as an image; BitmapFactory returns null when the bytes are not
		// in a known image format.
		Bitmap bitmap = BitmapFactory.decodeByteArray(mBlob, 0, mBlob.length);
		return bitmap;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
