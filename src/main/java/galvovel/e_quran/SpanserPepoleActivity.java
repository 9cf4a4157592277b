package galvovel.e_quran;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;

/**
 * Shows how people can support the app (the donate button of the main menu).
 */
public class SpanserPepoleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spanser_pepole);
		TextView txt_activity_spanser_pepole = (TextView) findViewById(R.id.txt_activity_spanser_pepole);
		General.setTypeFace(this, txt_activity_spanser_pepole, "BZar.ttf");
		txt_activity_spanser_pepole.setText(R.string.title_activity_spanser_pepole_title);
	}
}
