/*
 * Static UI helpers: load asset fonts onto text views, convert between dp and px, open help
 * screens, and scale sizes by the physical screen diagonal. The help launchers read a row from the
 * setting table through DataBase and open the help activity only when that row holds 0, unless the
 * check is skipped. The two diagonal scalers measure the screen once, store the result in static
 * fields and reuse it for the rest of the process.
 */
package galvovel.e_quran.Desin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.HelpActivity;
import galvovel.e_quran.HelpWebViewActivity;

public class General {

    public static boolean RestartQuran=false;
    public static boolean RestartTafsir=false;

    /**
     * Screen diagonal in inches, rounded up. A value of 0 means it has not been measured yet;
     * DpToPxByInch fills it on its first call and reuses it afterwards.
     */
    public static double diagonalInches=0;
    /**
     * Same measurement rounded down, owned by DpToPxByInch2 and also cached after its first call.
     */
    public static double diagonalInches2=0;

    public static String DefaultFolder="baran_rahmat";
    public static void setTypeFace(Context context, TextView txtView, String FontName , int style)
    {
        // The font is loaded from assets/fonts/<FontName> again on every call. A missing asset
        // makes createFromAsset throw, and these helpers do not catch that.
        Typeface tf= Typeface.createFromAsset(context.getAssets(), "fonts/" + FontName);
        txtView.setTypeface(tf, style);
    }

    public static void setTypeFace(Context context, TextView txtView, String FontName )
    {
        Typeface tf= Typeface.createFromAsset(context.getAssets(), "fonts/" + FontName );
        txtView.setTypeface(tf);
    }

    public static void setTypeFaceBold(Context context, TextView txtView, String FontName )
    {
        Typeface tf= Typeface.createFromAsset(context.getAssets(), "fonts/" + FontName );
        txtView.setTypeface(tf,Typeface.BOLD);
    }

    public static void setTypeFaceEditText(Context context, EditText editText, String FontName )
    {
        Typeface tf= Typeface.createFromAsset(context.getAssets(), "fonts/" + FontName );
        editText.setTypeface(tf);
    }



    public static int DpToPx(Context context, int DP)
    {
        // The result is rounded up, so 10 dp at density 1.5 gives 15 px and 3 dp at density 1.5
        // gives ceil(4.5) = 5.
        return (int) Math.ceil(DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * With checkDB true the help screen opens only when the setting row keyed by HelpPageName
     * holds 0. With checkDB false it opens unconditionally. Any exception, including one from the
     * query or from parsing its result, is swallowed, so a failure simply means no screen opens.
     */
    public static void ViewHelp(Context context, Boolean checkDB, String HelpPageName, String Value, int Picture)
    {
        try
        {
            if(checkDB)
            {
                DataBase db_help=new DataBase(context);
                db_help.open();
                // Only the first column of the first row is read. The helper is closed before the
                // value is parsed, so a missing or non-numeric value leaves nothing open.
                String[] help = db_help.getQueryArrayString("select value from setting where key='"+ HelpPageName+"'");
                db_help.close();
                // Only the value 0 shows help. Any other number skips it silently.
                if(Integer.valueOf(help[0])==0)
                {
                    Intent helpIntent = new Intent(context, HelpActivity.class);
                    // If HelpActivity is already on the back stack, the activities above it are
                    // cleared and that instance is brought forward instead of a second one being
                    // stacked.
                    helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    helpIntent.putExtra("HelpPageName", HelpPageName);
                    helpIntent.putExtra("Value", Value);
                    helpIntent.putExtra("Picture", Picture);
                    context.startActivity(helpIntent);
                }
            }
            else
            {
                Intent helpIntent = new Intent(context, HelpActivity.class);
                helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                helpIntent.putExtra("HelpPageName", HelpPageName);
                helpIntent.putExtra("Value", Value);
                helpIntent.putExtra("Picture", Picture);
                context.startActivity(helpIntent);
            }

        }catch(Exception e){}

    }

    /**
     * Same gating and swallowed exceptions as ViewHelp, but this one starts HelpWebViewActivity
     * and passes FileName where ViewHelp passes Picture.
     */
    public static void ViewHelpWebView(Context context, Boolean checkDB, String HelpPageName, String Value, String FileName)
    {
        try
        {
            if(checkDB)
            {
                DataBase db_help=new DataBase(context);
                db_help.open();
                String[] help = db_help.getQueryArrayString("select value from setting where key='"+ HelpPageName+"'");
                db_help.close();
                if(Integer.valueOf(help[0])==0)
                {
                    Intent helpIntent = new Intent(context, HelpWebViewActivity.class);
                    helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    helpIntent.putExtra("HelpPageName", HelpPageName);
                    helpIntent.putExtra("Value", Value);
                    helpIntent.putExtra("FileName", FileName);
                    context.startActivity(helpIntent);
                }
            }
            else
            {
                Intent helpIntent = new Intent(context, HelpWebViewActivity.class);
                helpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                helpIntent.putExtra("HelpPageName", HelpPageName);
                helpIntent.putExtra("Value", Value);
                helpIntent.putExtra("FileName", FileName);
                context.startActivity(helpIntent);
            }

        }catch(Exception e){}
    }

    public static int DpToPxWebView(Context context, int DP)
    {
        // This divides by density instead of multiplying, so it performs the reverse of DpToPx: 30
        // at density 2 gives 15.
        return (int) Math.ceil(DP / context.getResources().getDisplayMetrics().density);
    }

    public static float DpToPxByInch(Context context, float DP)
    {
        if (diagonalInches==0)
        {
            float xDPI = context.getResources().getDisplayMetrics().xdpi;
            float yDPI = context.getResources().getDisplayMetrics().ydpi;
            // Physical width and height in inches, each computed as pixels divided by the dots per
            // inch on that axis.
            float x=context.getResources().getDisplayMetrics().widthPixels/xDPI;
            float y=context.getResources().getDisplayMetrics().heightPixels/yDPI;

            // Example: a screen 3 in by 5 in gives sqrt(34) ≈ 5.83, which is rounded up to 6.
            diagonalInches=Math.ceil(Math.sqrt(x*x+y*y));

        }

        // Any diagonal under 2 inches returns DP unscaled.
        if (diagonalInches<2)
        { return DP;}

        // For diagonals of 2 to 6 inches the result is ceil(DP*d/10) + ceil(DP/2*d/10): DP 20 at d
        // = 6 gives 12 + 6 = 18. From 7 inches up it is ceil(DP*d/10) alone: DP 20 at d = 10 gives
        // 20.
        if (diagonalInches<7)
        { DP=(float)(Math.ceil(DP*(diagonalInches*0.1))+Math.ceil(DP/2*(diagonalInches*0.1))); return DP;}
        else
        {return (float)Math.ceil(DP*(diagonalInches*0.1));}
    }

    public static float DpToPxByInch2(Context context, float DP)
    {
        if (diagonalInches2==0)
        {
            float xDPI = context.getResources().getDisplayMetrics().xdpi;
            float yDPI = context.getResources().getDisplayMetrics().ydpi;
            float x=context.getResources().getDisplayMetrics().widthPixels/xDPI;
            float y=context.getResources().getDisplayMetrics().heightPixels/yDPI;

            // The diagonal is rounded down here, so 5.83 inches becomes 5. DP is then multiplied
            // by whole inches: DP 4 gives 20.
            diagonalInches2=Math.floor(Math.sqrt(x*x+y*y));

        }
        return (float)Math.ceil(DP*diagonalInches2);

    }

    public static int PxToDp(Context context, int PX)
    {
        // Same computation as DpToPxWebView. For example, 45 px at density 1.5 gives 30.
        return (int) Math.ceil(PX / context.getResources().getDisplayMetrics().density);
    }

}
