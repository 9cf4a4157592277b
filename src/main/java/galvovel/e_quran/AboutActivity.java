/*
 * Shows the about screen as a full-screen layout of five linear areas whose taps all go to one
 * shared click handler. Tapping the top, bottom, left or right area closes the activity. Tapping
 * the center area hands a fixed web address to whichever app handles ACTION_VIEW.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

public class AboutActivity extends Activity implements OnClickListener {

    LinearLayout ll_top_about_activity, ll_buttom_about_activity, ll_left_about_activity, ll_right_about_activity, ll_center_about_activity;


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature has to be requested before setContentView adds content; Android
        // rejects the request with an exception if it comes later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ll_center_about_activity = (LinearLayout) findViewById(R.id.ll_center_about_activity);
        ll_center_about_activity.setOnClickListener(this);
        ll_top_about_activity = (LinearLayout) findViewById(R.id.ll_top_about_activity);
        ll_top_about_activity.setOnClickListener(this);
        ll_right_about_activity = (LinearLayout) findViewById(R.id.ll_right_about_activity);
        ll_right_about_activity.setOnClickListener(this);
        ll_left_about_activity = (LinearLayout) findViewById(R.id.ll_left_about_activity);
        ll_left_about_activity.setOnClickListener(this);
        ll_buttom_about_activity = (LinearLayout) findViewById(R.id.ll_buttom_about_activity);
        ll_buttom_about_activity.setOnClickListener(this);


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subtracts half a unit and then divides by the screen density, so an input of 10 on a density
     * 2.0 screen gives (10 - 0.5) / 2 = 4.75.
     */
    public float convertFromDp(int input) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (input - 0.5f) / scale;
    }

    @Override
    public void onClick(View view) {
        // Four edge areas just finish the activity; only the center area opens the web page, and
        // any other view id falls through to default and is ignored.
        switch (view.getId()) {


            case R.id.ll_top_about_activity:
                finish();
                break;
            case R.id.ll_left_about_activity:
                finish();
                break;
            case R.id.ll_center_about_activity:
                btnOpenSite_onClick();
                break;
            case R.id.ll_right_about_activity:
                finish();
                break;
            case R.id.ll_buttom_about_activity:
                finish();
                break;
            default:
                break;
        }
    }



    private void btnOpenSite_onClick() {
        String url = "http://publisher.example";

        // ACTION_VIEW with a parsed http URI lets the system pick a browser; if no app can handle
        // it, startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    }
}
