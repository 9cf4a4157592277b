/*
 * Collects a suggestion (subject, description, name, email, phone) and sends it through
 * CallWebService.SendSuggest2 on a background task. onCreate binds the fields and gives every
 * label the BZar.ttf font. Every label except the details text also gets a size from
 * General.DpToPxByInch, and the send button is sized the same way. A tap first checks for a
 * connected network, then that subject and description are not both empty; each failure shows its
 * message in MsgConfirmActivity and stops there. Otherwise the task shows the wait message and
 * disables the button, sends, shows the returned text in MsgConfirmActivity, clears the form and
 * finishes the activity.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import galvovel.e_quran.Desin.General;

public class SuggestActivity extends Activity implements View.OnClickListener {

	EditText etxtSubject, etxtContent, etxtTel, etxtEmail, etxtName;
	TextView txt_activity_suggest_details, txt_activity_suggest_name,
			txt_activity_suggest_tel, txt_activity_suggest_email,
			txt_activity_suggest_desc, txt_activity_suggest_title,
			txt_activity_suggest_msg;

	Button btn_send_activity_suggest;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);

		btn_send_activity_suggest = (Button) findViewById(R.id.btn_send_activity_suggest);
		etxtSubject = (EditText) findViewById(R.id.etxtSubject);
		etxtContent = (EditText) findViewById(R.id.etxtContent);
		etxtTel = (EditText) findViewById(R.id.etxtTel);
		etxtEmail = (EditText) findViewById(R.id.etxtEmail);
		etxtName = (EditText)findViewById(R.id.etxtName);
		txt_activity_suggest_details = (TextView) findViewById(R.id.txt_activity_suggest_details);
		General.setTypeFace(this, txt_activity_suggest_details, "BZar.ttf");
		
		txt_activity_suggest_name = (TextView) findViewById(R.id.txt_activity_suggest_name);
		General.setTypeFace(this, txt_activity_suggest_name, "BZar.ttf");
		// The same size call follows for each label below; only the details text keeps the size
		// from its layout.
		txt_activity_suggest_name.setTextSize(General.DpToPxByInch(this, 25));
		
		txt_activity_suggest_tel = (TextView) findViewById(R.id.txt_activity_suggest_tel);
		General.setTypeFace(this, txt_activity_suggest_tel, "BZar.ttf");
		txt_activity_suggest_tel.setTextSize(General.DpToPxByInch(this, 25));
		
		txt_activity_suggest_email = (TextView) findViewById(R.id.txt_activity_suggest_email);
		General.setTypeFace(this, txt_activity_suggest_email, "BZar.ttf");
		txt_activity_suggest_email.setTextSize(General.DpToPxByInch(this, 25));
		
		txt_activity_suggest_desc = (TextView) findViewById(R.id.txt_activity_suggest_desc);
		General.setTypeFace(this, txt_activity_suggest_desc, "BZar.ttf");
		txt_activity_suggest_desc.setTextSize(General.DpToPxByInch(this, 25));
		
		txt_activity_suggest_title = (TextView) findViewById(R.id.txt_activity_suggest_title);
		General.setTypeFace(this, txt_activity_suggest_title, "BZar.ttf");
		txt_activity_suggest_title.setTextSize(General.DpToPxByInch(this, 25));
		
		txt_activity_suggest_msg = (TextView) findViewById(R.id.txt_activity_suggest_msg);
		General.setTypeFace(this, txt_activity_suggest_msg, "BZar.ttf");
		txt_activity_suggest_msg.setTextSize(General.DpToPxByInch(this, 25));
		
		btn_send_activity_suggest.setOnClickListener(this);
		
		// Changes the button's existing layout params in place; because this runs in onCreate, the
		// first layout already uses 275 by 120 converted through General.DpToPxByInch.
		btn_send_activity_suggest.getLayoutParams().width = (int) General.DpToPxByInch(this, 275);
		btn_send_activity_suggest.getLayoutParams().height = (int) General.DpToPxByInch(this, 120);
	}

	@Override
	public void onClick(View v) {
		// Created on every click, whichever view was tapped, and captured by the send task below.
		final CallWebService com = new CallWebService();
		switch (v.getId()) {
		case R.id.btn_send_activity_suggest: {
			// Without a connection nothing is sent; the user only sees the error in
			// MsgConfirmActivity.
			if (!isNetworkAvailable()) {
				Intent intent = new Intent(SuggestActivity.this,
						MsgConfirmActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ConfirmText",
						"خطای ارسال . لطفا دستگاه را به اینترنت متصل نمایید");
				intent.putExtra("ConfirmBtnAccept", "0");
				intent.putExtra("ConfirmBtnCancel", "1");
				// Request code 1 is used for every message this screen shows.
				startActivityForResult(intent, 1);
			} else {
				
				// Only both fields empty blocks sending: subject "x" with an empty description
				// passes, and so does an empty subject with any description. The check compares
				// exactly with "", so text of only spaces counts as filled.
				if(etxtSubject.getText().toString().equals("") && etxtContent.getText().toString().equals("")){
					Intent intent = new Intent(SuggestActivity.this,
							MsgConfirmActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ConfirmText",
							"خطای ارسال . لطفا فیلدهای عنوان و توضیحات را وارد نمایید");
					intent.putExtra("ConfirmBtnAccept", "0");
					intent.putExtra("ConfirmBtnCancel", "1");
					startActivityForResult(intent, 1);
					// Leaves the switch here, so the send task below is never built after a
					// validation failure.
					break;
				}
				
				
				AsyncTask<Void, Void, String> sendTask = new AsyncTask<Void, Void, String>() {					
						
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						
						// Disabling the button keeps a second tap from starting another send while
						// this one runs.
						txt_activity_suggest_msg.setVisibility(TextView.VISIBLE);	
						btn_send_activity_suggest.setEnabled(false);					
						
					}

					protected String doInBackground(Void... unused) {
						
						// Field text is read when the task runs, and the argument order (subject,
						// description, name, email, phone) must match SendSuggest2's parameters.
						return com.SendSuggest2(
								getBaseContext(),
								etxtSubject.getText().toString(),
								etxtContent.getText().toString(),
								etxtName.getText().toString(),
								etxtEmail.getText().toString(),
								etxtTel.getText().toString());					
						
					}					
					
					protected void onPostExecute(String result) {
						Intent intent = new Intent(
								getBaseContext(),
								MsgConfirmActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("ConfirmText", result);
						intent.putExtra("ConfirmBtnAccept", "0");
						intent.putExtra("ConfirmBtnCancel", "1");
						// The returned string is shown as the message without being checked here.
						startActivityForResult(intent, 1);
						
						etxtContent.setText("");
						etxtSubject.setText("");
						etxtName.setText("");
						etxtEmail.setText("");
						etxtTel.setText("");	
						// Finishing right after starting the message activity removes the form
						// from the back stack, so dismissing the message does not return to it.
						SuggestActivity.this.finish();
					}
				};

				sendTask.execute();
				
			}
		}
			break;
		default:
			break;
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so both the null case and the
		// not-connected case count as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Same formula as elsewhere: 100 at density 3.0 gives 99.5 / 3 ≈ 33.17.
	 */
	public float convertFromDp(int sizeInDp) {
		float scale = getResources().getDisplayMetrics().density;
		return (sizeInDp - 0.5f) / scale;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
