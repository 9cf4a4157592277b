/*
 * Adapts QuranRasmAlKhatItem objects into rows of styled text and highlights the row whose
 * getRasmAlKhat value equals selectedRasmAlKhat. Text style, margins and padding are set once for
 * each inflated row; getView then fills in the text and picks the background.
 * SelecetedItemPosition records the matching position as rows are drawn.
 */
package galvovel.e_quran.DataBAse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;
import galvovel.e_quran.R;

import java.util.ArrayList;

//*************************************
//             CustomListRasmAlKhat
//*************************************
public class CustomListRasmAlKhat extends BaseAdapter {
	// Holder View
	static class ViewHolder {
		TextView matn;
		LinearLayout List_row_Layout;
	}

	private int resource;
	private ArrayList<QuranRasmAlKhatItem> listRasmAlKhatItem;
	private LayoutInflater layoutInflater;
	public Context contextMain;
	public String selectedRasmAlKhat;
	/**
	 * Starts at -1 and is set to a row's position when that row is drawn and matches
	 * selectedRasmAlKhat.
	 */
	public int SelecetedItemPosition;

	public CustomListRasmAlKhat(Context context,
			ArrayList<QuranRasmAlKhatItem> ListRasmAlKhatItem, int Resource,
			String SelectedRasmAlKhat) {
		resource = Resource;
		listRasmAlKhatItem = ListRasmAlKhatItem;
		layoutInflater = LayoutInflater.from(context);
		contextMain = context;
		selectedRasmAlKhat = SelectedRasmAlKhat;
		SelecetedItemPosition = -1;
	}

	public int getCount() {
		return listRasmAlKhatItem.size();
	}

	public Object getItem(int position) {
		return listRasmAlKhatItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.

		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.matn = (TextView) convertView.findViewById(R.id.txtMATN);
			holder.List_row_Layout = (LinearLayout) convertView.findViewById(R.id.List_row_Layout);
			General.setTypeFace(contextMain,holder.matn,"BTitrBd.ttf");
			holder.matn.setTextColor(contextMain.getResources().getColor(R.color.Gray));
			holder.matn.setTextSize(20);
			
			// The margins and padding here are in pixels, not dp.
			LinearLayout.LayoutParams paramsMatn = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	 		paramsMatn.setMargins(5, 5, 5, 5);
			holder.matn.setPadding(15,15,15,15);			
			holder.matn.setLayoutParams(paramsMatn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.matn.setText(listRasmAlKhatItem.get(position).getMatn());

		// A match stores the position before the check below, so the row being drawn highlights
		// itself in the same pass.
		if (listRasmAlKhatItem.get(position).getRasmAlKhat()
				.equals(selectedRasmAlKhat)) {
			SelecetedItemPosition = position;
		}

		// The highlight follows the stored position, not the match itself. Both branches set a
		// background because a recycled row may hold the other one.
		if (position == SelecetedItemPosition) {
			SelecetedItemPosition = position;
			holder.List_row_Layout.setBackgroundResource(R.drawable.fontsettingbghover);
		} else {
			holder.List_row_Layout.setBackgroundResource(R.drawable.fontsettingbg);
		}

		return convertView;
	}

}
