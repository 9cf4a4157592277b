/*
 * Binds QuranItem rows: the text parsed as HTML, an optional translation line and, when
 * isSetAyeNumber is on, the verse number. Callers set the public flags and font fields before the
 * list first draws, because fonts and sizes are applied only when a row view is inflated. The size
 * strings are parsed as numbers at that point. mSelected names the one position whose text gets a
 * highlighted background.
 */
package galvovel.e_quran.DataBAse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;
import galvovel.e_quran.Desin.PersianReshape;
import galvovel.e_quran.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CustomListDataByPage extends BaseAdapter {
	/**
	 * isSetAyeNumber decides whether ayeView is looked up at inflate time and whether it is filled
	 * on each bind, so it must not change once rows exist.
	 */
	public boolean isSetAye = false, isSetTarjome = false, isSetAyeNumber = false;
	/**
	 * The size strings default to empty and must hold numbers before getView runs, since
	 * Float.valueOf of an empty string throws. quranFontSize also goes through Integer.valueOf, so
	 * it must be a whole number.
	 */
	public String tarjomeFontName = "", tarjomeFontSize = "",tarjomeFontStyle = "",quranFontName = "", quranFontSize = "",quranFontStyle = "";
	public int mSelected = -10;
	private int resource;
	private ArrayList<QuranItem> listData;
	private LayoutInflater layoutInflater;
	public Context contextMain;

	public CustomListDataByPage(Context context,
			ArrayList<QuranItem> listData, int Resource) {
		resource = Resource;
		this.listData = listData;
		layoutInflater = LayoutInflater.from(context);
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
		// Typefaces and sizes are applied only here, so font fields changed later affect only rows
		// inflated afterwards.
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			holder = new ViewHolder();

			holder.matnView = (TextView) convertView
					.findViewById(R.id.txtMATN);
			holder.tarjomeView = (TextView) convertView
					.findViewById(R.id.txtTARJOME);
			
			if(isSetAyeNumber){
				holder.ayeView = (TextView) convertView
					.findViewById(R.id.txtAye);
				General.setTypeFace(this.contextMain, holder.ayeView, "kfc_naskh-webfont.ttf",Typeface.NORMAL);
				// the aye number never grows beyond size 25
				if(Integer.valueOf(quranFontSize) <25){
					holder.ayeView.setTextSize(Float.valueOf(quranFontSize)); }
				else
				{
						holder.ayeView.setTextSize(25);
				}
			}

			General.setTypeFace(this.contextMain, holder.matnView, quranFontName);
			holder.matnView.setTextSize(Float.valueOf(quranFontSize));


			General.setTypeFace(this.contextMain, holder.tarjomeView, tarjomeFontName,Typeface.NORMAL);
			holder.tarjomeView.setTextSize(Float.valueOf(tarjomeFontSize));

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The background is decided on every bind, so a recycled row does not keep another row's
		// highlight. The starting value of -10 matches no position.
		if (position == mSelected) 	{
			holder.matnView.setBackgroundResource(R.color.SkyBlue);
		}else
		{
			holder.matnView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// An empty translation hides the view with GONE so it takes no space. getTarjome must not
		// return null, or equals throws.
		if(listData.get(position).getTarjome().equals("") ) {
			holder.tarjomeView.setVisibility(TextView.GONE); }
		else
		{holder.tarjomeView.setVisibility(TextView.VISIBLE);
		holder.tarjomeView.setText(listData.get(position).getTarjome());
		}
		
		
		String MATN = listData.get(position).getMatn();
		
		
		// Markup in the stored text is parsed, so it shows as styling instead of raw tags.
		Spanned spannedStrinf = Html.fromHtml(MATN);
		holder.matnView.setText(spannedStrinf);
		
		
		
		if(isSetAyeNumber){
			// A verse number of "0" shows nothing. Any other number goes through
			// PersianReshape.persianNumber and is wrapped between two fixed characters.
			if(listData.get(position).getAye().equals("0")){
				holder.ayeView.setText("");}else
				{
					holder.ayeView.setText("\ufd3e"+PersianReshape.persianNumber(listData.get(position).getAye())+"\ufd3f");
				}
		}


		return convertView;
	}

	static class ViewHolder {
		TextView matnView,ayeView, tarjomeView;
	}
}
