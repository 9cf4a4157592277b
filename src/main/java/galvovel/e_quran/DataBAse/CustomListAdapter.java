/*
 * Shows a String array as list rows. Each row inflates the layout passed to the constructor and
 * fills the given TextView with the array entry, in the BZar font at size 10.
 */
package galvovel.e_quran.DataBAse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;
import galvovel.e_quran.R;

public class CustomListAdapter extends ArrayAdapter<String> {

	private final Context context;
	private final String[] values;
	private final int layoutResource,txtViewResource;

	public CustomListAdapter(Context context, int LayoutResource, int TextViewResource, String[] values) {
		// getView is overridden, so the fixed layout handed to super never draws a row. Rows come
		// from layoutResource, so the constructor arguments decide how a row looks.
		super(context, R.layout.layout_for_list_sore, values);
		this.context = context;
		this.values = values;
	
		layoutResource = LayoutResource;
		txtViewResource = TextViewResource;

	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new row is inflated on every call and convertView is ignored, so each bind builds
		// fresh views.
		View rowView = inflater.inflate(layoutResource, parent, false);
	
		// txtViewResource must be an id inside layoutResource, otherwise findViewById returns null
		// and setText throws.
		TextView textView = (TextView) rowView.findViewById(txtViewResource);
		textView.setText(values[position]);
		General.setTypeFace(context, textView, "BZar.ttf");

		textView.setTextSize(10);
			
		return rowView;
	}
}
