/*
 * Shows one passage of commentary for the sore and aye numbers passed in the launching intent,
 * rendered as right-to-left HTML in a WebView under a header that carries the passage title.
 * onCreate wires the views and reads the extras. fillData then reads the font settings and the
 * active commentary table from the database, queries the rows covering the aye and builds the
 * page. Two buttons hide and restore the header, the page background follows the orientation, and
 * returning to this screen reloads the page when General.RestartTafsir has been set.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.ArabicUtilitiesUthmani;
import galvovel.e_quran.Desin.General;

public class ViewTafsirActivity extends Activity {
    RelativeLayout rl_activity_view_sore;
    TextView txt_HeaderSore_nameSore;
    LinearLayout ln_HeaderSore;
    ImageButton imgHeaderSetting, imgFullScreen, imgHeaderFullScreen;
    ProgressBar progressBarUpdate;
    DataBase db;
    WebView myWebView;
    /**
     * sore and aye are kept as strings from the intent and parsed to integers inside fillData.
     */
    String sore = "";
    String aye = "";
    String nameSore = "";
    String query = "";
    /**
     * Read from the setting table again on each fillData, so changed settings apply on reload.
     */
    String tafsirFontName = "";
    String tafsirFontSize = "";

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_tafsir);
        // Cleared on creation so that a flag left over from earlier does not cause an extra reload
        // in onRestart.
        General.RestartTafsir = false;

        db = new DataBase(this);

        progressBarUpdate = (ProgressBar) findViewById(R.id.progressBarUpdate);
        // Visible until onPageFinished hides it once the HTML has loaded.
        progressBarUpdate.setVisibility(View.VISIBLE);

        myWebView = (WebView) findViewById(R.id.txtTafsirView);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        // Any exception from switching to a software layer is ignored, and the view keeps its
        // default layer.
        try {
            myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                progressBarUpdate.setVisibility(View.INVISIBLE);
            }
        });

        rl_activity_view_sore = (RelativeLayout) findViewById(R.id.rl_activity_view_sore);
        ln_HeaderSore = (LinearLayout) findViewById(R.id.ln_HeaderSore);
        imgHeaderSetting = (ImageButton) findViewById(R.id.imgHeaderSetting);
        imgHeaderFullScreen = (ImageButton) findViewById(R.id.imgHeaderFullScreen);
        imgFullScreen = (ImageButton) findViewById(R.id.imgFullScreen);
        // The restore button stays hidden while the header is shown; hideheader and showheader
        // swap the two.
        imgFullScreen.setVisibility(View.GONE);

        imgFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showheader();
            }
        });
        imgHeaderFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideheader();
            }
        });

        imgHeaderSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(getBaseContext(), SettingActivity.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(settingIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
            }
        });

        txt_HeaderSore_nameSore = (TextView) findViewById(R.id.txt_HeaderSore_nameSore);
        Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/BTitrBd.ttf");
        txt_HeaderSore_nameSore.setTypeface(tf);

        // The extras must hold nameSore, sore and aye; a launch without extras fails here.
        Bundle extras = getIntent().getExtras();

        nameSore = extras.getString("nameSore");
        sore = extras.getString("sore");
        aye = extras.getString("aye");

        // Picks the background for the starting orientation before the content loads.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portOrLandView(false);
        } else {
            portOrLandView(true);
        }
        fillData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reports the menu as handled without adding any items.
        return true;
    }

    /**
     * Runs only when the activity handles the configuration change itself; it then swaps the
     * background the same way onCreate does.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portOrLandView(false);
        } else {
            portOrLandView(true);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when another screen has set the flag, and clears it so the next restart
        // does not reload again.
        if (General.RestartTafsir == true) {
            General.RestartTafsir = false;
            fillData();
        }
    }


    public void showheader() {
        Animation slide_ln_HeaderSore = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        ln_HeaderSore.startAnimation(slide_ln_HeaderSore);
        ln_HeaderSore.setVisibility(View.VISIBLE);
        Animation slide_ln_fullcreen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        imgFullScreen.startAnimation(slide_ln_fullcreen);
        imgFullScreen.setVisibility(View.GONE);
    }

    public void hideheader() {
        Animation slide_ln_HeaderSore = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        ln_HeaderSore.startAnimation(slide_ln_HeaderSore);
        ln_HeaderSore.setVisibility(View.GONE);
        Animation slide_ln_fullcreen = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        imgFullScreen.startAnimation(slide_ln_fullcreen);
        imgFullScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the whole page on each call. It opens the database and closes it on each path, and
     * it shows the progress bar until the WebView finishes loading.
     */
    public void fillData() {

        progressBarUpdate.setVisibility(View.VISIBLE);
        db.open();
        // Each setting is the first value returned for its key; the font name is used as an asset
        // file name and the size as a pixel count.
        tafsirFontName = db.getQueryArrayString("select value from setting where key='" + "selectTafsirFontName" + "'")[0];
        tafsirFontSize = db.getQueryArrayString("select value from setting where key='" + "selectTafsirFontSize" + "'")[0];

        String Table_Name = "", Tafsir_name_fa = "";
        String query = "select table_Name,tafsir_name from tafsir where status=1";
        Cursor cur = db.getQueryRetCurser(query);
        // If several tables have status 1, the loop keeps the last row's table and name; if there
        // are none, both stay empty and the commentary query below fails.
        if (cur.moveToFirst()) {
            do {
                Table_Name = cur.getString(0);
                Tafsir_name_fa = cur.getString(1);
            } while (cur.moveToNext());
        }
        cur.close();

        String data = "";
        String shanNozool = "";
        String FromAye = "";
        String ToAye = "";
        // Sets a static, shared font field to the chosen font name before the page is built.
        ArabicUtilitiesUthmani.FONTS_LOCATION_PATH = tafsirFontName;
        try {
            // Matches every row whose FromAye..ToAye range contains aye, e.g. aye 5 matches a row
            // covering 3 to 7; a null Farsi comes back as an empty string, so concatenation never
            // adds the text "null".
            String queryTafsir = "select arabic, case when Farsi is null then '' else Farsi end Farsi,FromAye,ToAye from " + Table_Name + " where Sore=" + Integer.parseInt(sore) + " and " + Integer.parseInt(aye) + " between FromAye and ToAye ";
            cur = db.getQueryRetCurser(queryTafsir);
            if (cur.moveToFirst()) {
                // The text of all matching rows is concatenated, while FromAye and ToAye keep the
                // values of the last row.
                do {
                    data += cur.getString(0);
                    shanNozool += cur.getString(1);
                    FromAye = cur.getString(2);
                    ToAye = cur.getString(3);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            db.close();
        }

        // No text was found: the activity closes the database, finishes and shows a long toast
        // that points to the settings.
        if (data.equals("")) {
            db.close();
            this.finish();
            Toast.makeText(this, "خطا در نمایش تفسیر.لطفا به قسمت تنظیمات رفته و گزینه مسیر فایلها را بررسی نمایید", Toast.LENGTH_LONG).show();
        } else {
            // When the Farsi text is present, it becomes a titled bold block followed by a rule,
            // with newlines turned into <br/>.
            if (!shanNozool.equals("")) {
                shanNozool = "<span style='font-family:TafsirTitle'>شان نزول : </span><br/><p style='font-weight: bold;'>" + shanNozool.replace("\n", "<br/>") + "</p><hr/>";
            } else {
                shanNozool = "";
            }

            String txtTitleTafsir = "";
            // A single-aye range uses the singular title form; otherwise the title shows the
            // FromAye to ToAye range.
            if (FromAye.equals(ToAye)) {
                txtTitleTafsir = Tafsir_name_fa + " - " + " آیه " + FromAye + " سوره " + nameSore;
            } else {
                txtTitleTafsir = Tafsir_name_fa + " - " + " آیات " + FromAye + " تا " + ToAye + " سوره " + nameSore;
            }
            txt_HeaderSore_nameSore.setText(txtTitleTafsir);

            // The line height is twice the font size in pixels, e.g. size 18 gives 36px; a
            // non-numeric size setting throws here.
            int tafsirLineHeight = Integer.parseInt(tafsirFontSize) * 2;
            data = "<span style='font-family:TafsirTitle;font-weight: bold;'>" + txtTitleTafsir + "</span><hr/>" + shanNozool + data.replace("\n", "<br/>");
            // Wraps the body in a page that declares two @font-face rules from the app assets, the
            // fixed title font and the chosen commentary font, and styles the body right-to-left
            // and justified at the configured size.
            data = "<html><head><style>@font-face {font-family: 'TafsirTitle';src: url(\"file:///android_asset/fonts/" + "BTitrBd.ttf\")} " +
                    "@font-face {font-family: TafsirFont;src: url(\"file:///android_asset/fonts/" + tafsirFontName + "\")}" +
                    "</style></head><body style=\'direction:rtl;color:black;font-family:TafsirFont;text-align:justify;font-size:"
                    + tafsirFontSize + "px;line-height:" + String.valueOf(tafsirLineHeight) + "px'" + ">" + data + "</body></html>";
            // When loading finishes, onPageFinished hides the progress bar.
            myWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

            db.close();
        }
    }

    @SuppressLint("NewApi")
    public void portOrLandView(boolean isPort) {
        if (isPort)
            rl_activity_view_sore.setBackgroundResource(R.drawable.quran_page);
        else
            rl_activity_view_sore.setBackgroundResource(R.drawable.quran_page_land);
    }

    /**
     * Adds nothing to the default; the database is closed inside fillData, not here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
