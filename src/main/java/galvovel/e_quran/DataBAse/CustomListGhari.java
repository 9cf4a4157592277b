/*
 * Adapts parallel lists of reciter names, English keys and download links into rows that show a
 * picture, a name and a download button. getView builds each row's drawable name from the English
 * key. It hides the download button when the link is empty or the file already exists under
 * MainActivity.data_path plus "sound/", and highlights the row whose name equals selectedString. A
 * tap on the button checks the network, the link, the application-wide downloading flag and the
 * data path in that order; only when all pass does it show a confirm dialog whose accept button
 * starts a FileDownloader. getCount uses only ListStringItem, so the other two lists must hold at
 * least as many entries.
 */
package galvovel.e_quran.DataBAse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galvovel.e_quran.FileDownloader;
import galvovel.e_quran.MainActivity;
import galvovel.e_quran.MsgConfirmActivity;
import galvovel.e_quran.MyApplication;
import galvovel.e_quran.R;

import java.io.File;
import java.util.ArrayList;

//*************************************
//             CustomListGhari
//*************************************
public class CustomListGhari extends BaseAdapter {
	// Holder View
	static class ViewHolder {
		TextView matn;
		ImageView imgDownload,imgGhariImage;
		LinearLayout List_row_Layout;
	}

	/**
	 * Position of the last drawn row whose name matched selectedString; it stays -1 until such a
	 * row passes through getView.
	 */
	public int SelecetedItemPosition;
	public MyApplication MyApplicationMain;
	public String selectedString = "";
	private int resource;
	private ArrayList<String> ListStringItem;
	private ArrayList<String> ListStringItemEn;
	private ArrayList<String> ListDownloadLink;
	private LayoutInflater layoutInflater;
	public Context contextMain;
	/**
	 * Holds the most recent download task started from a dialog; each accept replaces it.
	 */
	FileDownloader downloadTask;
	Typeface tfItem;
	/**
	 * Counts the rows that were inflated rather than recycled.
	 */
	int counter;

	public CustomListGhari(Context context, ArrayList<String> ListStringItem,
			ArrayList<String> ListStringItemEn,
			ArrayList<String> ListDownloadLink, int Resource,
			String selectedString,MyApplication MyApplicationMain) {
		resource = Resource;
		this.ListStringItem = ListStringItem;
		this.ListStringItemEn = ListStringItemEn;
		this.ListDownloadLink = ListDownloadLink;
		layoutInflater = LayoutInflater.from(context);
		contextMain = context;
		this.selectedString = selectedString;
		SelecetedItemPosition = -1;

		// The font is loaded once here, so each inflated row reuses it instead of reading the
		// asset again.
		tfItem = Typeface.createFromAsset(contextMain.getAssets(),
				"fonts/BMitra.ttf");
		this.MyApplicationMain = MyApplicationMain;
		
		counter = 0;
	}

	public int getCount() {
		return ListStringItem.size();
	}

	public Object getItem(int position) {
		return ListStringItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean fileExist(String url, String Path) {
		boolean checkFileExist = false;
		try {

			String[] result = url.split("/");
			File file = null;
			String path = Path + result[result.length - 1];
			file = new File(path);
			checkFileExist = file.exists();

		} catch (Exception e) {
			checkFileExist = false;
		}

		return checkFileExist;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.

		ViewHolder holder;
		// Only freshly inflated rows get the font, colour and size setup; recycled rows keep what
		// they got at their first inflation.
		if (convertView == null) {
			counter++;
			convertView = layoutInflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.imgGhariImage = (ImageView) convertView.findViewById(R.id.imgGhariImage);
			holder.matn = (TextView) convertView.findViewById(R.id.txtGhariName);
			holder.List_row_Layout = (LinearLayout) convertView.findViewById(R.id.List_row_Layout);
			holder.imgDownload = (ImageView) convertView.findViewById(R.id.imgDownload);
			
			holder.matn.setTextColor(contextMain.getResources().getColor(R.color.Gray));
			holder.matn.setTextSize(20);
			holder.matn.setTypeface(tfItem, Typeface.BOLD);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The button is hidden both for entries with no link and for those whose file is already
		// on disk.
		if (ListDownloadLink.get(position).equals("") || fileExist(ListDownloadLink.get(position),MainActivity.data_path+"sound/"))
		{
			holder.imgDownload.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.imgDownload.setVisibility(View.VISIBLE);	
		}
		
		// Looks up a drawable named "ghari_" plus the English key; getIdentifier returns 0 when no
		// drawable has that name.
		int resID = contextMain.getResources().getIdentifier("ghari_"+ListStringItemEn.get(position), "drawable", contextMain.getPackageName());
		
		holder.imgGhariImage.setImageResource(resID);
		holder.matn.setText(ListStringItem.get(position));

		// The background is set in both branches because a recycled row may still carry the
		// highlight from another position.
		if (ListStringItem.get(position).equals(selectedString)) {
			SelecetedItemPosition = position;
			holder.List_row_Layout.setBackgroundResource(R.drawable.tarjome_background_hover);
		} else {
			holder.List_row_Layout.setBackgroundResource(R.drawable.tarjome_background);
		}

		// A new listener is attached on every bind, so it captures this call's position rather
		// than the one the recycled view was first bound to.
		holder.imgDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The checks run in order, so with no network the connection message is shown even
				// when the link is empty or a download is running.
				if (isNetworkAvailable()==false) {
					Intent intentSettings = new Intent(contextMain, MsgConfirmActivity.class);
					intentSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentSettings.putExtra("ConfirmText",
					"خطا در اتصال به اینترنت . لطفا دستگاه خود را به اینترنت متصل نمایید");
					intentSettings.putExtra("ConfirmBtnAccept", "0");
					intentSettings.putExtra("ConfirmBtnCancel", "1");
					contextMain.startActivity(intentSettings);
				}
				else if (ListDownloadLink.get(position).equals("")) {
					Intent intentSettings = new Intent(contextMain, MsgConfirmActivity.class);
					intentSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentSettings.putExtra("ConfirmText", "خطا در اتصال");
					intentSettings.putExtra("ConfirmBtnAccept", "0");
					intentSettings.putExtra("ConfirmBtnCancel", "1");
					contextMain.startActivity(intentSettings);
					MyApplicationMain.setDownloadingFile(false);
				} 
				else if (MyApplicationMain.getDownloadingFile()==true)
				{
					Intent intentSettings = new Intent(contextMain, MsgConfirmActivity.class);
					intentSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentSettings.putExtra("ConfirmText", "در حال دریافت صوت...");
					intentSettings.putExtra("ConfirmBtnAccept", "0");
					intentSettings.putExtra("ConfirmBtnCancel", "1");
					contextMain.startActivity(intentSettings);					
				}
				else if (!MainActivity.data_path.equals("")) {
					// custom dialog
					final Dialog dialog = new Dialog(contextMain);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.activity_msg_confirm);
					TextView text = (TextView) dialog.findViewById(R.id.txt_activity_msg_update_version_details);
					text.setText("آیا مایل به دریافت صوت آقای "+ ListStringItem.get(position)+ " هستید؟ ");
					ImageView acceptBtn = (ImageView) dialog.findViewById(R.id.btnUpdate);
					// if button is clicked, start the download and close the dialog
					acceptBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The file goes under data_path plus "sound/", the same folder that
							// getView's fileExist check looks in, and the reciter name is passed
							// along with it.
							downloadTask = new FileDownloader(contextMain,MyApplicationMain,MainActivity.data_path+ "sound/",ListStringItem.get(position));
							downloadTask.execute(ListDownloadLink.get(position));
							dialog.dismiss();
						}
					});
					// if button is clicked, close the custom dialog
					ImageView cancelBtn = (ImageView) dialog.findViewById(R.id.btnCancel);
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel clears the shared downloading flag as well as closing the
							// dialog.
							MyApplicationMain.setDownloadingFile(false);
							dialog.dismiss();
						}
					});
					dialog.show();

				} else {
					Intent intentSettings = new Intent(contextMain, MsgConfirmActivity.class);
					intentSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentSettings.putExtra("ConfirmText", "لطفا به قسمت تنظیمات رفته و گزینه مسیر فایلها را تعیین نمایید.");
					intentSettings.putExtra("ConfirmBtnAccept", "0");
					intentSettings.putExtra("ConfirmBtnCancel", "1");
					contextMain.startActivity(intentSettings);
				}

			}
		});

		return convertView;
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network gives false.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) contextMain.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
}
