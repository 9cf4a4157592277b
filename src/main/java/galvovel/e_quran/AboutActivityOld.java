/*
 * Fills an older about screen made of seven justified text views. It rescales their padding,
 * writes the installed version name into one of them, and makes the website view open a fixed web
 * address in the browser. All of these steps run once in onCreate, after setContentView has
 * supplied the views.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import galvovel.e_quran.Desin.General;
import galvovel.e_quran.Desin.JustifiedTextView;

public class AboutActivityOld extends Activity {
    JustifiedTextView txt_about_product_title, txt_about_product_version_name, txt_about_product_details, txt_about_company_title,
            txt_about_company_details, txt_about_company_email, txt_about_company_website;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_old);

        txt_about_product_title = (JustifiedTextView) findViewById(R.id.txt_about_product_title);
        txt_about_product_version_name = (JustifiedTextView) findViewById(R.id.txt_about_product_version_name);
        txt_about_product_details = (JustifiedTextView) findViewById(R.id.txt_about_product_details);
        txt_about_company_title = (JustifiedTextView) findViewById(R.id.txt_about_company_title);
        txt_about_company_details = (JustifiedTextView) findViewById(R.id.txt_about_company_details);
        txt_about_company_email = (JustifiedTextView) findViewById(R.id.txt_about_company_email);
        txt_about_company_website = (JustifiedTextView) findViewById(R.id.txt_about_company_website);

        // The title's inflated top padding is passed through General.DpToPxByInch and cast to int;
        // that single value then replaces all four paddings of every one of the seven views, so
        // per-view or per-side paddings from the layout are not kept.
        int padding = (int) General.DpToPxByInch(this, txt_about_product_title.getPaddingTop());

        txt_about_product_title.setPadding(padding, padding, padding, padding);
        txt_about_product_version_name.setPadding(padding, padding, padding, padding);
        txt_about_product_details.setPadding(padding, padding, padding, padding);
        txt_about_company_title.setPadding(padding, padding, padding, padding);
        txt_about_company_details.setPadding(padding, padding, padding, padding);
        txt_about_company_email.setPadding(padding, padding, padding, padding);
        txt_about_company_website.setPadding(padding, padding, padding, padding);

        // set txt_about_product_version_name that is current version of product
        try {
            // Flag 0 asks for only the basic package data of this app; if the lookup fails, the
            // stack trace is printed and the version view keeps whatever text the layout gave it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            txt_about_product_version_name.setText("نسخه فعلی نرم افزار : "
                    + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // Only the website view gets a click listener; tapping any of the other six views does
        // nothing.
        txt_about_company_website.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String url = "http://publisher.example";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Computes (input - 0.5) / density, so an input of 3 at density 1.5 yields 2.5 / 1.5 ≈ 1.667.
     */
    public float convertFromDp(int input) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (input - 0.5f) / scale;
    }

}
