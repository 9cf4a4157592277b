/*
 * Lists saved bookmarks and opens the reader at the chosen one. fillDataList joins the bookmark
 * table to the quran table into the shared results list, and a CustomListBookmark adapter displays
 * that list. A tap sends the bookmark's type, target, position and id to ViewPageByGrid. onRestart
 * reruns the query and installs a new adapter, so bookmarks changed in another screen appear on
 * return.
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

import galvovel.e_quran.DataBAse.BookmarkItem;
import galvovel.e_quran.DataBAse.CustomListBookmark;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.PersianReshape;

import java.util.ArrayList;

@SuppressLint({ "ShowToast" })
public class BookmarkActivity extends Activity {

	ListView lv_bookmark;
	ArrayList<BookmarkItem> results = new ArrayList<BookmarkItem>();
	CustomListBookmark cu;

	// Nothing in this class reassigns it, so every launch passes NOGRID as viewType.
	String viewType = "NOGRID";

	@SuppressWarnings({ "SpellCheckingInspection" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);

		lv_bookmark = (ListView) findViewById(R.id.lv_bookmark);

		fillDataList();



		cu = new CustomListBookmark(this, results,
				R.layout.layout_for_bookmark);
		lv_bookmark.setAdapter(cu);

		lv_bookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				Intent in = new Intent(BookmarkActivity.this,
						ViewPageByGrid.class);


				// Any type text other than sore is sent as a page bookmark.
				if (results.get(position).getType().equals("sore"))
					in.putExtra("type", "sore");
				else
					in.putExtra("type", "page");
				// If a ViewPageByGrid is already in the task, the activities above it are removed
				// instead of another reader being stacked on top.
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// "value" is the sore number of a sore bookmark and the page of a page bookmark; the
				// saved position travels in "bookmark".
				in.putExtra("value", results.get(position).getType().equals("sore") ? results.get(position).getSore() : results.get(position).getPage());
				in.putExtra("bookmark", results.get(position).getPos());
				in.putExtra("bookmarkID", results.get(position).getID());
				in.putExtra("viewType", viewType);
				startActivity(in);

			}
		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		fillDataList();

		cu = new CustomListBookmark(this, results,
				R.layout.layout_for_bookmark);
		lv_bookmark.setAdapter(cu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bookmark, menu);
		return true;
	}

	public void fillDataList() {
		DataBase db = new DataBase(getBaseContext());
		db.open();
		// Column order matters: indices 0 to 8 are read below as sura name, verse, sura number,
		// page, type, pos, id, title and juz. Ordering by quran.ID lists bookmarks by their place
		// in the quran table, not by when they were saved.
		@SuppressWarnings("SpellCheckingInspection") String query = " select quran.NameSore,quran.Aye,quran.sore,quran.page,"
				+ "bookmark.type,bookmark.pos,bookmark.id,bookmark.title,quran.Joze "
				+ "from quran  "
				+ "inner join bookmark on bookmark.quranID=quran.ID "
				+ "order by quran.ID asc";
		Cursor cur = db.getQueryRetCurser(query);
		// The list is cleared before refilling so a restart does not append duplicates of rows
		// already listed; with no bookmarks, moveToFirst is false and the list stays empty.
		results.clear();
		if (cur.moveToFirst()) {
			do {
				BookmarkItem bi = new BookmarkItem();
				bi.setData("سوره " + cur.getString(0) + ",آیه"
						+ PersianReshape.persianNumber(cur.getString(1))
						+ ",ج"
						+ PersianReshape.persianNumber(cur.getString(8))
						+ ",ص"
						+ PersianReshape.persianNumber(cur.getString(3)));

				bi.setSore(cur.getString(2));
				bi.setPage(cur.getString(3));
				bi.setType(cur.getString(4));
				bi.setPos(cur.getString(5));
				bi.setID(cur.getString(6));
				bi.setTitle(cur.getString(7));
				results.add(bi);

			} while (cur.moveToNext());

		}
		cur.close();
		db.close();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
