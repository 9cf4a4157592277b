/*
 * Adapts a list of NotificationItem objects into rows that show each title with a delete button.
 * Tapping delete removes the matching row from the notification table through DataBase, then drops
 * the item from the adapter's list and refreshes the view. changeSelectedPositions keeps a toggle
 * list of selected positions, which getView itself does not consult.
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
public class CustomListNotification extends BaseAdapter {
	// Holder View
	static class ViewHolder {
		TextView txt1_two_line_list_itemBookmark;
		ImageView btnDeleteBookmark;
		LinearLayout ll_layout_for_bookmark;

	}

	/**
	 * Positions toggled by changeSelectedPositions; each position appears at most once.
	 */
	private LinkedList<Integer> selectedIndeces = new LinkedList<Integer>();
	public int mSelected = -10;
	private int resource;
	private ArrayList<NotificationItem> listData;
	private LayoutInflater layoutInflater;
	public Context contextMain;

	public CustomListNotification(Context context,ArrayList<NotificationItem> listData,int Resource) {
		resource = Resource;
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
		contextMain = context;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.

		ViewHolder holder;
		// The font is set only at inflation; recycled rows keep it.
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.txt1_two_line_list_itemBookmark = (TextView) convertView.findViewById(R.id.txt1_two_line_list_itemBookmark);
			General.setTypeFace(contextMain,holder.txt1_two_line_list_itemBookmark, "BTitrBd.ttf");

			holder.ll_layout_for_bookmark = (LinearLayout) convertView.findViewById(R.id.ll_layout_for_bookmark);
			holder.btnDeleteBookmark = (ImageView) convertView.findViewById(R.id.btnDeleteBookmark);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String title = listData.get(position).getTitle();
		holder.txt1_two_line_list_itemBookmark.setText(title);
		
		// The listener is re-attached on each bind so it captures the current position.
		holder.btnDeleteBookmark.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// First deletes the notification row with this item's ID, then removes the item from
				// listData. listData is the caller's own list, so the caller sees the removal too.
				DataBase db = new DataBase(contextMain);
				db.open();
				String query = "delete from notification where id='"+listData.get(position).getID()+"'";
				db.executeSql(query);
				db.close();

				NotificationItem item = listData.get(position);
				listData.remove(item);
				// The list redraws, so every later row shifts up one position.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	public void changeSelectedPositions(int pos) {
		// indexOf(pos) autoboxes pos and matches by value, so calling with 3 twice adds 3 and then
		// removes it. remove(index) takes the int overload, so it deletes at that index rather
		// than by value.
		int index = selectedIndeces.indexOf(pos);
		if (index != -1) {
			selectedIndeces.remove(index);
		} else {
			selectedIndeces.add(pos);
		}
		notifyDataSetChanged();
	}
	
	
}
