/*
 * Turns two parallel string lists into list rows. Each row shows a title in a bold asset font,
 * plus a download icon that is visible only while the row's link is non-empty and its file is
 * missing from the sound folder under MainActivity.data_path. getView fills rows through a cached
 * ViewHolder, highlights the row whose text equals selectedString and records its position. It
 * also wires the icon's click to a chain of checks that ends in a confirm dialog starting a
 * FileDownloader. The downloading flag in MyApplication blocks a second download while it is set.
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

public class CustomListString extends BaseAdapter{
	

	
    private LayoutInflater layoutInflater;
    public Context contextMain;
    /**
     * Row titles; ListDownloadLink is read at the same index, so it must be at least as long as
     * this list.
     */
    private ArrayList<String> ListStringItem;
    private ArrayList<String> ListDownloadLink;
    public String selectedString = "" ;
    /**
     * Stays -1 until getView renders a row whose text equals selectedString, so it only reflects
     * rows drawn so far.
     */
    public int SelecetedItemPosition;
    private int resource;

    FileDownloader downloadTask;
    public MyApplication MyApplicationMain;
    Typeface tfItem;
    
    public CustomListString(Context context,ArrayList<String> ListStringItem, ArrayList<String> ListDownloadLink,int Resource,String selectedString,MyApplication MyApplicationMain){
    	this.resource=Resource;
        this.ListStringItem = ListStringItem;
        this.ListDownloadLink = ListDownloadLink;
        layoutInflater = LayoutInflater.from(context);
        contextMain=context;
        this.selectedString=selectedString;
        SelecetedItemPosition=-1;
        // Loaded once per adapter and reused by every row this adapter inflates.
        tfItem = Typeface.createFromAsset(contextMain.getAssets(),"fonts/BMitra.ttf");        
        
        this.MyApplicationMain=MyApplicationMain;
    }    

    
    @Override
    public int getCount() {
        return ListStringItem.size();
    }

    @Override
    public Object getItem(int position) {
        return ListStringItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    
    /**
     * Stored as the row view's tag so a recycled row reuses its looked-up children instead of
     * calling findViewById again.
     */
    static class ViewHolder{
        TextView matn;
        ImageView imgDownload;
        LinearLayout List_row_Layout;
    }
    
    public boolean fileExist(String url,String Path) {
    	boolean exist=false;
    	try{
    		// The file name is the text after the last slash: a link ending in "/x.mp3" with Path
    		// "/d/sound/" checks "/d/sound/x.mp3". Any exception, such as from a null url, leaves
    		// the result false.
    		String[] result = url.split("/");
    		String filePath = Path+result[result.length-1];
    		File file = new File(filePath);
    		if(file.exists())exist=true;
    	
    	}catch(Exception e){
    	
    	}
        return exist;
    }
    
    
    
    
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		
        // Styling is applied only when a row is inflated; recycled rows keep it, so only
        // per-position state is set after this branch.
        if (convertView == null) {
            convertView = layoutInflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.matn = (TextView)convertView.findViewById(R.id.txt1);
            viewHolder.List_row_Layout = (LinearLayout) convertView.findViewById(R.id.List_row_Layout);
            viewHolder.imgDownload = (ImageView) convertView.findViewById(R.id.imgDownload);
            

            
            viewHolder.matn.setTextColor(contextMain.getResources().getColor(R.color.Gray));
            viewHolder.matn.setTextSize(20);//sp

            LinearLayout.LayoutParams paramsMatn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            paramsMatn.setMargins(5, 5, 5, 5);
            viewHolder.matn.setPadding(15, 15, 15, 15);
            viewHolder.matn.setLayoutParams(paramsMatn); 
            
            viewHolder.matn.setTypeface(tfItem,Typeface.BOLD);
            
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
    	
        // Runs on every bind, so the icon disappears once the file is present and the list
        // redraws; an empty link hides it too, as there is nothing to fetch.
        if(ListDownloadLink.get(position).equals("") || fileExist(ListDownloadLink.get(position),MainActivity.data_path+"sound/")){
        	viewHolder.imgDownload.setVisibility(ImageView.INVISIBLE);
        }else{
        	viewHolder.imgDownload.setVisibility(ImageView.VISIBLE);
        }
    	viewHolder.matn.setText(ListStringItem.get(position));
    	
    	
    	// Both branches set the background, so a recycled row never keeps another position's
    	// highlight.
    	if(ListStringItem.get(position).equals(selectedString)){    		
    		SelecetedItemPosition=position;
    		viewHolder.List_row_Layout.setBackgroundResource(R.drawable.tarjome_background_hover);    		
    	}else{
    		viewHolder.List_row_Layout.setBackgroundResource(R.drawable.tarjome_background);
    	}
    	
    	// A new listener is set on each bind so it captures this position, replacing the one from
    	// the row's previous position.
    	viewHolder.imgDownload.setOnClickListener(new View.OnClickListener() {
			
			// Checks run in a fixed order: network, then empty link, then the shared downloading
			// flag, then whether a data path is set. Each failing check opens MsgConfirmActivity
			// with a message, so with no network even an empty link shows the network message.
			@Override
			public void onClick(View v) {				
				//check Connection
		        if(!isNetworkAvailable()){
		            Intent intent = new Intent(contextMain, MsgConfirmActivity.class);
		            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            intent.putExtra("ConfirmText", "خطای ارسال . لطفا دستگاه را به اینترنت متصل نمایید");
		            intent.putExtra("ConfirmBtnAccept", "0");
		            intent.putExtra("ConfirmBtnCancel", "1");            
		            contextMain.startActivity(intent);		            					
		        }
		        else if(ListDownloadLink.get(position).equals("")){
		            Intent intent = new Intent(contextMain, MsgConfirmActivity.class);
		            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            intent.putExtra("ConfirmText", "خطا در اتصال");
		            intent.putExtra("ConfirmBtnAccept", "0");
		            intent.putExtra("ConfirmBtnCancel", "1");            
		            contextMain.startActivity(intent);
		            
		            // Clears the shared flag so the in-progress check does not block a later tap.
		            MyApplicationMain.setDownloadingFile(false);
		        }	        	
		        else if(MyApplicationMain.getDownloadingFile()){
		            Intent intent = new Intent(contextMain, MsgConfirmActivity.class);
		            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            intent.putExtra("ConfirmText", "در حال دریافت دیتا...");
		            intent.putExtra("ConfirmBtnAccept", "0");
		            intent.putExtra("ConfirmBtnCancel", "1");            
		            contextMain.startActivity(intent);        	
		        }	        	
		        else if(!MainActivity.data_path.equals(""))
		        {
		        	// A title-less dialog built on the confirm layout, asking whether to fetch the
		        	// item this row names.
		        	final Dialog dialog = new Dialog(contextMain);
		            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		            dialog.setContentView(R.layout.activity_msg_confirm);

		            TextView txt = (TextView)dialog.findViewById(R.id.txt_activity_msg_update_version_details);
		            txt.setText("آیا مایل به دریافت دیتا "+ListStringItem.get(position)+" هستید؟ ");

		            ImageView acceptBtn = (ImageView) dialog.findViewById(R.id.btnUpdate);
		            acceptBtn.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	 // instantiate the downloadTask variable we made before
		                	downloadTask = new FileDownloader(contextMain, MyApplicationMain, MainActivity.data_path+"sound/",ListStringItem.get(position));

		                	// start downloading the file into the sound folder
		                	downloadTask.execute(ListDownloadLink.get(position));

		                    // The download target is data_path plus "sound/", the same folder that
		                    // fileExist searches when rows are bound.
		                    dialog.dismiss();
		                }
		            });

		            ImageView cancelBtn = (ImageView) dialog.findViewById(R.id.btnCancel);
		            cancelBtn.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	// Cancelling resets the shared downloading flag as well as closing the
		                	// dialog.
		                	MyApplicationMain.setDownloadingFile(false);
		                    dialog.dismiss();
		                }
		            });


		            dialog.show();
		        }
		        else
		        {
		            // Reached only when MainActivity.data_path is empty, so no target folder
		            // exists yet.
		            Intent intent = new Intent(contextMain, MsgConfirmActivity.class);
		            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            intent.putExtra("ConfirmText", "لطفا به قسمت تنظیمات رفته و گزینه مسیر فایلها را تعیین نمایید.");
		            intent.putExtra("ConfirmBtnAccept", "0");
		            intent.putExtra("ConfirmBtnCancel", "1");            
		            contextMain.startActivity(intent);
		        }
				
			}
		});
    	
        return convertView;
    }
	

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager=(ConnectivityManager)contextMain.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Gives true only if an active network exists and reports itself connected; no active
        // network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }	

}
