/*
 * Builds the about screen as an HTML page in a WebView instead of native text views. onCreate
 * first sets the WebView's background, rendering and cache options, and then reads the installed
 * version name. It splices that name and six string resources into one right-to-left HTML document
 * styled with two asset fonts, and loads the result.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AboutActivityOld2 extends Activity {

    WebView webView_about_activity;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_old2);

        webView_about_activity = (WebView) findViewById(R.id.webView_about_activity);


        // A transparent background lets the activity layout's own background show behind the page
        // text.
        webView_about_activity.setBackgroundColor(Color.TRANSPARENT);

        // Any exception from switching to a software layer is swallowed, so the page still loads
        // with the default rendering.
        try {

            // in new android version hardware rendering is activated and this
            // code make webview to software rendering
            webView_about_activity.setLayerType(WebView.LAYER_TYPE_SOFTWARE,
                    null);
        } catch (Exception e) {
        }

        // LOAD_NO_CACHE makes each load fetch its content instead of reusing a cached copy.
        webView_about_activity.getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);
        webView_about_activity.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);




         // set versionData that is current version of product
        String versionData;
        // If the package lookup fails, versionData falls back to an empty string, so the version
        // line of the page is left blank instead of breaking the page.
        try {
            PackageInfo pInfo;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
             versionData = getResources().getString(R.string.title_txt_about_version_product) + " : " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            versionData = "";
        }
        String data;
			// The order of the pieces fixes the page order: product title in the bold title font,
			// version, product details, company title, company details, email, and then the
			// website text wrapped in a link. The body sets rtl direction, justified text, 20px
			// font size and 30px line height.
			data = "<html><head><style>@font-face {font-family: 'fontTitr';src: url(\"file:///android_asset/fonts/BTitrBd.ttf\")} @font-face {font-family: 'fontData';src: url(\"file:///android_asset/fonts/BZar.ttf\")}" +
                    ".titrStyle{font-family:fontTitr, serif;font-weight: bold;} .dataStyle{font-family:fontData,serif;font-weight: normal;}" +
                    "</style></head>" +
                    "<body style='direction:rtl;color:black;text-align:justify;font-size:20px;line-height:30px'>" +
                    "<span class='titrStyle' style='text-align:right'>" + getResources().getString(R.string.title_txt_about_product) +
                    "</span><br/> <span class='dataStyle' style='text-align:right'>" + versionData +
                    " <br/> <span class='dataStyle'>" + getResources().getString(R.string.details_txt_about_product) +
                    "</span><br/> <span class='titrStyle' style='text-align:right'>" + getResources().getString(R.string.title_txt_about_company) +
                    "</span><br/> <span class='dataStyle'>" + getResources().getString(R.string.details_txt_about_company) +
                    "</span><br/> <span class='dataStyle' style='text-align:right'>" + getResources().getString(R.string.email_txt_about_company) +
                    "</span><br/> <span class='dataStyle' style='text-align:right'>" +
                   "<a href='http://publisher.example'>"+ getResources().getString(R.string.website_txt_about_company) +
                    "</a></span><br/> " +
                    "</body></html>";


        // Both the base URL and the history URL are null; the page is passed as text/html with
        // UTF-8 encoding.
        webView_about_activity.loadDataWithBaseURL(null, data, "text/html",
                "UTF-8", null);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns (input - 0.5) / density; for example, 20 at density 2 gives 9.75.
     */
    public float convertFromDp(int input) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (input - 0.5f) / scale;
    }


}
