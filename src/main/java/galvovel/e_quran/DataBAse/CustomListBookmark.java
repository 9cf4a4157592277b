/*
 * Shows BookmarkItem entries as two-line rows, the title in one font and the data in another, each
 * with a delete image. Tapping delete removes the bookmark from the bookmark table by its ID
 * through DataBase. It then removes the same object from the list held here and redraws. The
 * constructor keeps the caller's list reference, so the removal also shows in the caller's list.
 * changeSelectedPositions toggles positions in a separate list and also triggers a redraw.
 */
package galvovel.e_quran.DataBAse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;
import galvovel.e_quran.R;

import java.util.ArrayList;
import java.util.LinkedList;

@SuppressLint("NewApi")
public class CustomListBookmark extends BaseAdapter {
	public int mSelected = -10;
	private int resource;
	private ArrayList<BookmarkItem> listData;
	private LayoutInflater layoutInflater;
	public Context contextMain;
	
	private LinkedList<Integer> selectedIndeces;

	public CustomListBookmark(Context context, ArrayList<BookmarkItem> listData, int Resource) {
		selectedIndeces = new LinkedList<Integer>();
		resource = Resource;
		this.listData   = listData;
		layoutInflater  = LayoutInflater.from(context);
		this.contextMain = context;
		}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its views and sets typefaces. A recycled row gets its
		// ViewHolder back from the tag, so fonts are set once per row view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			holder = new ViewHolder();

			holder.txt1_two_line_list_itemBookmark = (TextView) convertView.findViewById(R.id.txt1_two_line_list_itemBookmark);		
			General.setTypeFace(this.contextMain, holder.txt1_two_line_list_itemBookmark, "BTitrBd.ttf");

			holder.txt1_two_line_list_itemBookmark2 = (TextView) convertView.findViewById(R.id.txt1_two_line_list_itemBookmark2);		
			General.setTypeFace(this.contextMain, holder.txt1_two_line_list_itemBookmark2, "BZar.ttf");
			
			
			
			holder.ll_layout_for_bookmark = (LinearLayout) convertView.findViewById(R.id.ll_layout_for_bookmark);
			holder.btnDeleteBookmark = (ImageView) convertView.findViewById(R.id.btnDeleteBookmark);
			
		

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		

		// Text is set on every bind, because a recycled row still shows the previous item's title
		// and data.
		final String title = 	listData.get(position).getTitle();
		holder.txt1_two_line_list_itemBookmark.setText(title);
		holder.txt1_two_line_list_itemBookmark2.setText(listData.get(position).getData());
		
	
			
			// The listener is replaced each time the row is bound, so it acts on the position
			// given to this call.
			holder.btnDeleteBookmark.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					
					// Opens the database, deletes rows whose id equals this bookmark's ID, and
					// closes it before the in-memory list is changed.
					DataBase db = new DataBase(contextMain);
					db.open();
					String query = "delete from bookmark where id='" + listData.get(position).getID() + "'";
			     	db.executeSql(query);
			     	db.close();
			        // Removes that same object from the list, and notifyDataSetChanged makes
			        // getCount shrink and rebinds rows to their shifted positions.
			        Object item = listData.get(position);
				    listData.remove(item);
				    notifyDataSetChanged();
					
				}
			});
		
	

		return convertView;
	}
	static class ViewHolder {
		LinearLayout ll_layout_for_bookmark;
		TextView txt1_two_line_list_itemBookmark,txt1_two_line_list_itemBookmark2;
		ImageView btnDeleteBookmark;
	}
	/**
	 * Toggles pos in selectedIndeces. With [5, 3] and pos 3, indexOf gives 1 and remove(1) leaves
	 * [5]; with pos 8 the list becomes [5, 3, 8].
	 */
	public void changeSelectedPositions(int pos)
    {
        int index = selectedIndeces.indexOf(pos);

        if (index != -1)
            selectedIndeces.remove(index);
        else
        	selectedIndeces.add(pos);

        notifyDataSetChanged();
    }
}
