/*
 * A notice screen that takes all its content from the launching intent and sends nothing back to
 * the caller.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;

/**
 * A notice with the extras "title", "message" and "btnOK" (the button's label); the button closes
 * it.
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// getExtras returns null for an intent with no extras, so this screen must be launched
		// with the three extras set.
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("title"));

		TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
		General.setTypeFace(this, txtMessage, "BZar.ttf");
		txtMessage.setText(extras.getString("message"));

		Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setText(extras.getString("btnOK"));
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
