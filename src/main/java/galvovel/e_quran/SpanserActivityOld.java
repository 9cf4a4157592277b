/*
 * Shows an intro paragraph above a list of sponsors read from the local database, highest pay
 * first. Tapping a row opens that sponsor's link in whatever app handles an ACTION_VIEW of its
 * URI. onCreate loads each row's logo and link into parallel arrays indexed by list position, then
 * closes the cursor and the database. It hands the adapter an array of the same length, so the
 * list has one row per sponsor. The adapter's getView decodes the logo for a position when the row
 * is drawn, and the click listener reads the link at the same position.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;
import galvovel.e_quran.Desin.JustifiedTextView;

import org.kobjects.base64.Base64;

public class SpanserActivityOld extends Activity {

	
	/**
	 * Parallel arrays sized from the cursor's row count, so index n in each refers to the n-th
	 * sponsor in pay order; the list's row count comes from title's length.
	 */
	String[] image, title, link;
	ArrayAdapter<String> adapter;
	JustifiedTextView txtTitle;
	LayoutInflater layoutInflater;
	ListView lv_spanser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spanser_old);
		
		txtTitle = (JustifiedTextView)findViewById(R.id.activity_main_jtv);
		txtTitle.setText("اکمال این اثر فاخر ، متناسب با شأن وزین قرآنی ،حمایت همه جانبه مشتاقان گسترش فرهنگ انسان ساز و الهی قرآنی را به یاری می خواند . اعلام همراهی شما را پاس می داریم.");
		// The layout's top padding is converted by General.DpToPxByInch and applied to all four
		// sides, so the text gets an even margin whatever the other paddings were.
		int i=(int)General.DpToPxByInch(this, txtTitle.getPaddingTop());txtTitle.setPadding(i, i, i, i);		
		
		layoutInflater = LayoutInflater.from(getBaseContext());
		lv_spanser = (ListView)findViewById(R.id.lv_spanser);
		
		DataBase db = new DataBase(this); db.open();
		// Columns are read by index below (2 is logo, 3 is link), so the order of the select list
		// must stay as it is.
		Cursor cur = db.getQueryRetCurser("select id,name,logo,link from spanser order by pay desc");

		image = new String[cur.getCount()];
		title = new String[cur.getCount()];
		link = new String[cur.getCount()];

		int row=0;
		if (cur.moveToFirst()) {
			do {				
				image[row] = cur.getString(2);
				link[row] = cur.getString(3);				
				row++;
			} while (cur.moveToNext());
		}
		// Everything the list needs is in the arrays after the loop, so the cursor and database
		// can be closed before any row is drawn.
		cur.close();
		db.close();

		adapter = new ArrayAdapter<String>(this,
				R.layout.list_row_spanser,R.id.txt_spanser_title,title)
		{

			class ViewHolder {
				ImageView imgSpanser;				
			}

			@SuppressLint("InflateParams")
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View v = convertView;
				ViewHolder holder;

				// Any exception while inflating, looking up the image view or decoding is
				// swallowed, and the row is returned as it stands.
				try {
					if (v == null) {
						v = layoutInflater.inflate(
								R.layout.list_row_spanser, null);
					}
					// a recycled row gets this sponsor's logo too; one that can't be decoded
					// leaves the row without a logo
					holder = new ViewHolder();
					holder.imgSpanser = (ImageView) v
							.findViewById(R.id.imgSpanserImage);
					holder.imgSpanser.setImageBitmap(null);

					// logo is stored as a Base64 string
					byte[] b=Base64.decode(image[position]);
					Bitmap theImage = BitmapFactory.decodeByteArray(b, 0, b.length);
					holder.imgSpanser.setImageBitmap(theImage);
				} catch (Exception e) {
				}

				return v;

			}

		};

		lv_spanser.setAdapter(adapter);
		lv_spanser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View listItemView,
					int positionOfItem, long idOfItem) {				
				
				// positionOfItem indexes the same pay order the links were loaded in, so the
				// tapped row opens its own sponsor's URL.
				String url = link[positionOfItem];
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);				
			
			}
		});
		
	}
	
	/**
	 * Subtracts half a unit and divides by screen density; for example 100 at density 2.0 gives
	 * (100 - 0.5) / 2 = 49.75.
	 */
	public float convertFromDp(int sizeInDp) {
		float scale = getResources().getDisplayMetrics().density;
		return  (sizeInDp - 0.5f) / scale;
	}
	
	/**
	 * Decodes the whole byte array into a Bitmap; BitmapFactory returns null when the bytes are
	 * not a supported image.
	 */
	public static Bitmap getImageFromBLOB( byte[] mBlob) {		
		Bitmap theImage = BitmapFactory.decodeByteArray(mBlob, 0, mBlob.length);
		return theImage;}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	
	
}
