/*
 * Older suggestion form with subject, description, email and phone but no name, sending through
 * CallWebService.SendSuggest. Its labels are JustifiedTextView instances bound in onCreate with no
 * font or size changes; only the send button is resized. A tap checks for a network, then that
 * subject and description are not both empty, and shows either failure in MsgConfirmActivity.
 * Otherwise a background task shows the wait message, disables the button, sends, shows the
 * returned text, clears the fields and finishes.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import galvovel.e_quran.Desin.General;
import galvovel.e_quran.Desin.JustifiedTextView;

public class SuggestActivityOld extends Activity implements View.OnClickListener {

	EditText etxtSubject, etxtContent, etxtTel,etxtEmail;
	JustifiedTextView txt_activity_suggest_details,
					  txt_activity_suggest_tel,
					  txt_activity_suggest_email,
					  txt_activity_suggest_desc,
					  txt_activity_suggest_title,
					  txt_activity_suggest_msg;
	Button btn_send_activity_suggest;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_old);
        
        btn_send_activity_suggest=(Button)findViewById(R.id.btn_send_activity_suggest);
        etxtSubject=(EditText)findViewById(R.id.etxtSubject);
        etxtContent=(EditText)findViewById(R.id.etxtContent);
        etxtTel=(EditText)findViewById(R.id.etxtTel);
        etxtEmail=(EditText)findViewById(R.id.etxtEmail);
        txt_activity_suggest_details=(JustifiedTextView)findViewById(R.id.txt_activity_suggest_details);
        txt_activity_suggest_tel=(JustifiedTextView)findViewById(R.id.txt_activity_suggest_tel);
        txt_activity_suggest_email=(JustifiedTextView)findViewById(R.id.txt_activity_suggest_email);
        txt_activity_suggest_desc=(JustifiedTextView)findViewById(R.id.txt_activity_suggest_desc);
        txt_activity_suggest_title=(JustifiedTextView)findViewById(R.id.txt_activity_suggest_title);
        txt_activity_suggest_msg=(JustifiedTextView)findViewById(R.id.txt_activity_suggest_msg);
         
        btn_send_activity_suggest.setOnClickListener(this);
        
        btn_send_activity_suggest.getLayoutParams().width=(int) General.DpToPxByInch(this, 275);
        btn_send_activity_suggest.getLayoutParams().height=(int) General.DpToPxByInch(this, 120);
	}

	@Override
	public void onClick(View v) {
		// A new service object is made on each click and captured as final by the anonymous task.
		final CallWebService com =new CallWebService();
		switch(v.getId()){
			case R.id.btn_send_activity_suggest:
			{
				// Nothing is sent offline; the connection error goes to MsgConfirmActivity with
				// request code 1, as do the other two messages.
				if(!isNetworkAvailable()){
					Intent intent = new Intent(SuggestActivityOld.this,MsgConfirmActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ConfirmText", "خطای ارسال . لطفا دستگاه را به اینترنت متصل نمایید");
					intent.putExtra("ConfirmBtnAccept", "0");
					intent.putExtra("ConfirmBtnCancel","1");
					startActivityForResult(intent, 1);
				}
				else{
					// Blocks only when both are exactly empty; any one filled field, even one
					// holding only spaces, lets the send go ahead.
					if (etxtSubject.getText().toString().equals("") && etxtContent.getText().toString().equals("")){
						Intent intent = new Intent(SuggestActivityOld.this,MsgConfirmActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("ConfirmText", "خطای ارسال . لطفا فیلدهای عنوان و توضیحات را وارد نمایید");
						intent.putExtra("ConfirmBtnAccept", "0");
						intent.putExtra("ConfirmBtnCancel","1");
						startActivityForResult(intent, 1);
						
					}
					else{ 
					// An else branch, not a break, keeps the task from being built after a
					// validation failure.
					AsyncTask<Void, Void, String> sendTask=new AsyncTask<Void, Void, String>(){
					
						@Override
						protected void onPreExecute(){
							super.onPreExecute();
							// Showing the wait message and disabling the button run on the UI
							// thread before the send starts, which stops repeat taps.
							txt_activity_suggest_msg.setVisibility(JustifiedTextView.VISIBLE);
							btn_send_activity_suggest.setEnabled(false);
							}
				
						protected String doInBackground(Void... unused) {
							// Passes four text values in the order subject, description, email,
							// phone; this call has no name argument.
							return com.SendSuggest(
									getBaseContext(),
									etxtSubject.getText().toString(),
									etxtContent.getText().toString(),
									etxtEmail.getText().toString(),
									etxtTel.getText().toString());
						}
						
						protected void onPostExecute(String result){
							Intent intent = new Intent(getBaseContext(),MsgConfirmActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("ConfirmText", result);
							intent.putExtra("ConfirmBtnAccept", "0");
							intent.putExtra("ConfirmBtnCancel","1");
							startActivityForResult(intent, 1);
							etxtContent.setText("");
							etxtSubject.setText("");
							etxtEmail.setText("");
							etxtTel.setText("");
							// finish() comes after the message activity has been started, so that
							// message still appears while the form closes.
							SuggestActivityOld.this.finish();
						}
					};
			
					sendTask.execute();
					}
				}	
				
			}
			break;
		default:
			break;
		}
	}
	
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network and one that is present but not connected both return false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	
	/**
	 * Subtracts 0.5, then divides by density: 60 at density 1.5 gives 59.5 / 1.5 ≈ 39.67.
	 */
	public float convertFromDp(int sizeInDp) {
		float scale = getResources().getDisplayMetrics().density;
		return  (sizeInDp - 0.5f) / scale;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
}
