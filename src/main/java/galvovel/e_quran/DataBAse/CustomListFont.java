/*
 * Lists QuranFontItem samples, each drawn in its own font loaded from assets under fonts/. It
 * highlights the row whose font name equals selectedfontname. SelecetedItemPosition starts at -1
 * and is set to the matching row's position when that row is bound, so callers can read it after
 * the list has drawn.
 */
package galvovel.e_quran.DataBAse;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import galvovel.e_quran.R;

import java.util.ArrayList;

public class CustomListFont extends BaseAdapter {
	private int resource;
	private ArrayList<QuranFontItem> listFontItem;
	private LayoutInflater layoutInflater;
	public Context contextMain;
	public String selectedfontname;
	public int  SelecetedItemPosition;
	public CustomListFont(Context context, ArrayList<QuranFontItem> ListFontItem, int Resource, String SelectedFontName) {
		resource = Resource;
		listFontItem   = ListFontItem;
		layoutInflater  = LayoutInflater.from(context);
		this.contextMain = context;
		selectedfontname = SelectedFontName;
		SelecetedItemPosition =-1;
		
		}
	@Override
	public int getCount() {
		return listFontItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listFontItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			holder = new ViewHolder();
			
			holder.matn = (TextView) convertView.findViewById(R.id.txtMATN);		
			holder.List_row_Layout = (LinearLayout) convertView.findViewById(R.id.List_row_Layout);	
			
			// Color, size, margins and padding are set once per inflated row. Later binds change
			// only the typeface, the text and the background.
			holder.matn.setTextColor(contextMain.getResources().getColor(R.color.Gray));
			holder.matn.setTextSize(20);
			
			
			// Both dimensions wrap the content, and weight 1 lets the text take the spare space in
			// its LinearLayout.
			LinearLayout.LayoutParams paramsMatn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
			paramsMatn.setMargins(5,5,5,5);
			holder.matn.setPadding(15, 15, 15, 15);
			holder.matn.setLayoutParams(paramsMatn);
			
			
			
			
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		

	
		// Builds an asset path such as fonts/ plus the item's font name and loads a new Typeface
		// on every bind.
		String fontName ="fonts/"+ listFontItem.get(position).getFont(); 
		Typeface tf = Typeface.createFromAsset(contextMain.getAssets(), fontName);
		holder.matn.setTypeface(tf);
		holder.matn.setText(listFontItem.get(position).getMatn());
		
		// A matching font name records this position, so the row gets the hover background. Every
		// other row has the plain background set again, because a recycled view may still show the
		// highlight.
		if(listFontItem.get(position).getFont().equals(selectedfontname)){ SelecetedItemPosition = position;}
		
		if (position == SelecetedItemPosition) 	{
			SelecetedItemPosition = position;
			 holder.List_row_Layout.setBackgroundResource(R.drawable.fontsettingbghover);
		}else
		{
			 holder.List_row_Layout.setBackgroundResource(R.drawable.fontsettingbg);
		}
		return convertView;
	}
	static class ViewHolder {
		TextView matn;
		LinearLayout List_row_Layout;
	}
}
