/*
 * Shows a configurable confirmation screen and reports the user's choice to the caller as the
 * activity result. onCreate reads three optional Intent extras into the public fields, which keep
 * their defaults when an extra is missing. It then styles and fills the message view and hides
 * either button when its extra is "0". Accept finishes with RESULT_OK and cancel with
 * RESULT_CANCELED.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;

public class MsgConfirmActivity  extends Activity{
	TextView  txtMessage; 
	public String confirmText="";
	public String ConfirmBtnAccept="1";
	public String ConfirmBtnCancel="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_confirm);
		
		// The activity expects to be launched with extras, because getExtras returns null when the
		// Intent carries none.
		Bundle cdata=getIntent().getExtras();
		if(cdata.getString("ConfirmText")!=null)
			{confirmText=cdata.getString("ConfirmText");}
		if(cdata.getString("ConfirmBtnAccept")!=null)
		{ConfirmBtnAccept=cdata.getString("ConfirmBtnAccept");}
		if(cdata.getString("ConfirmBtnCancel")!=null)
		{ConfirmBtnCancel=cdata.getString("ConfirmBtnCancel");}

		txtMessage=(TextView)findViewById(R.id.txt_activity_msg_update_version_details);
		txtMessage.setTextSize(General.DpToPxByInch(getBaseContext(), 30.0F));
		General.setTypeFace(getBaseContext(), txtMessage,"BZar.ttf");
		txtMessage.setText(confirmText);
		
		 
		ImageView btnupdate=(ImageView)findViewById(R.id.btnUpdate);
		// Only the exact string "0" hides a button; the default "1", or any other value such as
		// "false", leaves it visible.
		if(ConfirmBtnAccept.equals("0"))
		 btnupdate.setVisibility(View.GONE);
		ImageView btncancel=(ImageView)findViewById(R.id.btnCancel);
		
		if(ConfirmBtnCancel.equals("0"))
			 btncancel.setVisibility(View.GONE);
		
		
		btnupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				setResult(RESULT_OK,returnIntent);
				finish();
				
			}
		});
		
		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				setResult(RESULT_CANCELED,returnIntent);
				finish();
			}
		});
		
		
		
	}
	
	@Override
    public void onDestroy()
    {  
        super.onDestroy();
    }
	
	
	
	
	
	
}
