/*
 * Shows the Quran rows that match one column and value from the launching intent, such as one page
 * or one sura, in a list whose header and footer follow the verse in view, and plays each verse's
 * recitation. setValues loads the rows into results and builds a new adapter.
 * setDataFromListViewPosision turns a list position into the current sura, verse, page and part
 * fields, which playSound, the paging methods and the long-press menu then read. Audio is taken
 * from a per-reciter .itb database, written to a temp mp3 and played by one static MediaPlayer,
 * whose completion listener moves through the list and on to the next page. setObjectActivityID
 * must bind the views before any other code uses them.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.CustomListDataByPage;
import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.DataBAse.QuranItem;
import galvovel.e_quran.Desin.ArabicUtilitiesUthmani;
import galvovel.e_quran.Desin.CHARACTERS_UTHMANI;
import galvovel.e_quran.Desin.General;
import galvovel.e_quran.Desin.PersianReshape;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ViewPageByGrid extends Activity {
    /**
     * Static, so every instance of this activity shares one player. InitializeUI replaces its
     * completion listener and onDestroy stops it.
     */
    static MediaPlayer mp = new MediaPlayer();

    ImageButton imgFullScreen;
    ImageButton imgHeaderFullScreen;
    ImageButton imgHeaderSetting;
    ImageButton imgFooterNextPage;
    ImageButton imgFooterBackPage;


    ImageButton imgForward;
    ImageButton imgBackward;
    ImageButton imgPlayPause;

    ImageButton imgFooterPlaySound;
    ImageButton imgFooterCloseLayoutSound;
    ImageButton imgFooterGhariSound;

    RelativeLayout rl_activity_view_sore;
    LinearLayout ln_HeaderSore;
    LinearLayout ln_MainContent;
    LinearLayout ln_FooterSore;
    LinearLayout ln_FooterPlaySound;


    TextView txt_HeaderSore_nameSore;
    TextView txt_HeaderSore_tedadAye;
    TextView txt_HeaderSore_shomareSore;
    TextView txtFooterShomareJoze;
    TextView txtFooterPageNumber;
    TextView txt_txtMatn;
    ListView lv_sore;
    CustomListDataByPage cu;
    /**
     * Time of the last list tap in milliseconds. The item click listener compares each new tap
     * with it to detect a double tap.
     */
    long lastClickTime = 0;
    String bookmarkPos = "", bookmarkID = "";
    String tarjomeFontName = "", tarjomeFontSize = "", tarjomeFontStyle = "";
    String quranFontName = "", quranFontSize = "", quranFontStyle = "";
    int screenWidth = 0, screenHeight = 0;
    /**
     * idJari through tedadAye describe the current verse. setDataFromListViewPosision fills them
     * all together from one results row, and idJari is 0 on an inserted Bismillah row.
     */
    public int idJari=1;
    public String nameSorejari="";
    public int soreJari=1;
    public int AyeJAri=1;
    public int pageJari=1;
    public int jozeJari=1;
    public int hezbJari=1;
    public int tedadAye=1;
    /**
     * Index of the current row in results and in the list. It counts inserted Bismillah rows, so
     * it can differ from the verse number.
     */
    public int posisionJari=0;
    /**
     * These defaults hold until setGhari finds a ghari row with status 1. ghariSelectedName_en
     * names both the sound file sound/<name>.itb and the drawable ghari_<name>.
     */
    public int ghariSelectedID=2,ghariSelectedCode =2;
    public String ghariSelectedName ="\u0645\u062d\u0645\u062f \u0635\u062f\u06cc\u0642 \u0645\u0646\u0634\u0627\u0648\u06cc",ghariSelectedName_en="menshavi";
    /**
     * Rows backing the adapter, in list order. setValues clears and refills it, and every position
     * used by the paging and playback code indexes into it.
     */
    ArrayList<QuranItem> results = new ArrayList<QuranItem>();
    /**
     * Filled from the intent extras. extrasType is the quran column used in the WHERE clause and
     * extrasValue is its value; nextPage and backPage rewrite extrasValue to the new number. The
     * paging code treats any type other than page as sura numbering.
     */
    String viewType = "NOGRID";
    String extrasType = "sore";
    String extrasValue = "1";
    /**
     * Tells whether playback should keep running. The completion listener and every verse change
     * start audio only while it is true.
     */
    public boolean statePlay=false;
    /**
     * isPlayTarjome comes from the playTarjome setting. playSound flips StatePlayTarjome: it is
     * true once the reciter's file has started, so the next playSound call plays gooya_kabiri for
     * the same verse, and the completion listener waits for that file before advancing. Every
     * manual verse or page change resets it to false.
     */
    public boolean isPlayTarjome=false;
    public boolean StatePlayTarjome=false;
    // The offset a pause keeps for the play button. Moving to another verse stops the player and
    // clears it, so play then starts that verse afresh.
    int seek=0;


    public boolean firstRun=true;
    /**
     * isShowToolbar tracks whether the header and footer are shown. isSoundPanel tracks whether
     * the playback panel is open in place of the footer.
     */
    public boolean isShowToolbar=true;
    public boolean isSoundPanel=false;
    /**
     * Cleared the first time reshaping throws in setLaInquran and never set again, so every later
     * row skips reshaping for the rest of this activity's life.
     */
    public boolean ArabicUtilitiesIsWork=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page_by_grid);
        // keep the screen on while reading
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cleared at start, so onRestart reloads only if another screen sets it afterwards.
        General.RestartQuran=false;

        // Must run first, because portOrLandView and InitializeUI call methods on the views it
        // binds.
        setObjectActivityID();
        // Fills screenWidth and screenHeight, which publishSize reads.
        getScreenSize();
        // Landscape gets its own background and list padding; portrait gets the default ones.
        if(
                getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE
                ) {
            portOrLandView(false);
            firstRun = false;
        }else{portOrLandView(true);
        }


        General.ViewHelp(this,true,"HelpPageByGrid","change",R.drawable.help_page_by_grid);
        // Reads the intent, loads fonts and rows, then registers every listener.
        InitializeUI();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the same orientation layout as onCreate, then scrolls the list back to the
        // current verse.
        super.onConfigurationChanged(newConfig);

        if(
                getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE
                ) {
            portOrLandView(false);
            firstRun = false;
        }else{
            portOrLandView(true);
        }
        setScroll();
    }


    private void InitializeUI() {
///////آیتم های کلاس صفحه بندی شده
        Bundle extras = getIntent().getExtras();
        viewType = extras.getString("viewType");
        extrasType = extras.getString("type");
        extrasValue = extras.getString("value");
        bookmarkPos = extras.getString("bookmark");
        bookmarkID = extras.getString("bookmarkID");
        // Order matters here. setFont fills the font fields that setValues hands to the adapter
        // and that setLaInquran reads, and gotobookmark needs the rows that setValues loaded.
        hideSoundPanel();
        setFont();
        setValues(extrasType, extrasValue);
        setGhari();
        gotobookmark();
        firstRun=false;


///تمام صفحه و نمایش هدر و فوتر
        imgFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSoundPanel){
                    showheader();
                    isShowToolbar = true;
                }else{
                    showToolbar(0);
                }
            }
        });

        // Toggles the header and footer. Showing them again follows the same sound-panel rule as
        // imgFullScreen.
        imgHeaderFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowToolbar) {
                    hideToolbar(false, 0);
                    imgFullScreen.setImageResource(R.drawable.ic_action_full_screen);
                } else {
                    if(isSoundPanel){
                        showheader();
                        isShowToolbar = true;
                    }else{
                        showToolbar(0);
                    }
                    imgFullScreen.setImageResource(R.drawable.ic_action_full_screen);
                }
            }
        });
        // Settings open on top of this activity. On return, onRestart rebuilds the list only if
        // General.RestartQuran was set.
        imgHeaderSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(getBaseContext(), SettingActivity.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(settingIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
            }
        });

        imgFooterNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    nextPage();
            }
        });
        imgFooterBackPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    backPage();
            }
        });

        // Closing the panel brings the footer back only if the toolbars are meant to be visible.
        imgFooterCloseLayoutSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoundPanel();
                isSoundPanel = false;
                if (isShowToolbar) {
                    showFooter();
                }
            }
        });

        // Opens the reciter chooser. setGhari picks up a new choice only through onRestart.
        imgFooterGhariSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(getBaseContext(), SettingActivitySelectGhari.class);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(settingIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
            }
        });


        // Opening the panel hides the footer, and imgFooterCloseLayoutSound brings it back.
        imgFooterPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSoundPanel = true;
                showSoundPanel();
                hideFooter();
            }
        });


////////////آیتم  داخل لیست رو بار انتخاب میشه(انتخاب آیه)
        lv_sore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                long DOUBLE_CLICK_TIME_DELTA = 400;//milliseconds
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                    // The newly chosen verse starts again with its recitation rather than the
                    // translation.
                    StatePlayTarjome=false;
                    setDataFromListViewPosision(position);
                    posisionJari=position;
                    mp.stop();
                    seek=0;
                    if(statePlay){
                        playSound(ghariSelectedName_en,soreJari,AyeJAri,0);
                    }
                }
                lastClickTime = clickTime;
            }
        });


////////////آیتم  داخل لیست پاپ می شود (منو نشانه گذاری )
        lv_sore.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
                setDataFromListViewPosision(position);
                posisionJari=position;
                    if (!String.valueOf(idJari).equals("0")) {
                        Intent in = new Intent(getBaseContext(), MenuQuranActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.putExtra("soreJari",String.valueOf(soreJari));
                        in.putExtra("NameSore",String.valueOf(nameSorejari));
                        in.putExtra("AyeJari",String.valueOf(AyeJAri));
                        in.putExtra("AyeCount",String.valueOf(tedadAye));
                        in.putExtra("idJari",String.valueOf(idJari));
                        in.putExtra("posJari",String.valueOf(position));
                        in.putExtra("type",extrasType);
                        // A null, empty or 0 bookmarkID is passed on as an empty string.
                        if(bookmarkID==null){
                            in.putExtra("bookmarkID","");
                        }else {
                            if (bookmarkID.equals("")) {
                                in.putExtra("bookmarkID", "");
                            } else if (bookmarkID.equals("0")) {
                                in.putExtra("bookmarkID", "");
                            } else {
                                in.putExtra("bookmarkID",bookmarkID);
                            }
                        }
                        startActivity(in);
                    }

                return false;
            }
        });




        // update header and footer while scrolling
        lv_sore.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Updates only the header and footer texts, from the first visible row. The
                // current verse fields and playback stay as they are.
                RefreshViewData(firstVisibleItem);
            }
        });



////////////گوش دادن به فایل صوتی تلاوت
        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing saves the player offset in seek, so the next press resumes from that
                // point.
                if(statePlay){
                    imgPlayPause.setImageResource(R.drawable.ic_action_play);
                    statePlay=false;
                    mp.pause();
                    seek=mp.getCurrentPosition();
                }else{
                    statePlay=true;
                    imgPlayPause.setImageResource(R.drawable.ic_action_pause);
                    // Zero starts a fresh playSound for the current verse, and a saved offset
                    // resumes the paused player in place.
                    if(seek==0){
                        playSound(ghariSelectedName_en,soreJari,AyeJAri,seek);
                    }else{
                        mp.seekTo(seek);
                        mp.start();
                    }
                }
            }
        });


        imgForward.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                StatePlayTarjome=false;
                // At the last row, the forward button moves to the next page or sura instead.
                if ((posisionJari+1) < lv_sore.getCount() ) {
                    posisionJari++;

                    setDataFromListViewPosision(posisionJari);

                    mp.stop();
                    seek=0;
                    setScroll();
                    if(statePlay){
                        playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                    }
                }else{
                    nextPage();
                }
            }
        });

        imgBackward.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                StatePlayTarjome=false;
                // At the first row, the backward button moves to the previous page or sura
                // instead.
                if (posisionJari>0) {
                    posisionJari--;

                    setDataFromListViewPosision(posisionJari);

                    mp.stop();
                    seek=0;

                    setScroll();
                    if(statePlay){
                        playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                    }
                }else{
                    backPage();
                }
            }
        });
        // Chains playback. When a file finishes, the next row plays, unless StatePlayTarjome shows
        // that the same verse's translation is still due; then posisionJari stays put and
        // playSound switches to gooya_kabiri. Going past the last row loads the next page or sura,
        // which plays its first row while statePlay is set. The parameter mp hides the static
        // field but refers to the same player.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if(statePlay) {
                    if(!StatePlayTarjome){
                        posisionJari++;
                    }
                    // posisionJari equal to the row count means the last row has just finished.
                    if(posisionJari==lv_sore.getCount()){
                        nextPage();
                    }else {
                        setScroll();
                        setDataFromListViewPosision(posisionJari);
                        playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                    }
                }
            }

        });
    }

    @SuppressLint("NewApi")
    public void setScroll(){
        // setSelection jumps at once. The smooth scroll then places the row 55 pixels below the
        // top of the list, with zero duration.
        lv_sore.setSelection(posisionJari);

        // Transcript scrolling stays off: the redraw of each played verse would move the list to
        // its last row.
        lv_sore.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        lv_sore.smoothScrollToPositionFromTop(posisionJari, 55, 0);
    }

    private void setGhari() {
        // Takes the first ghari row with status 1; if there is none, the field defaults stay.
        DataBase db = new DataBase(this);
        String query = "SELECT id,ghari_code,ghari_name,ghari_name_en from ghari where status=1";
        db.open();
        Cursor cur =db.getQueryRetCurser(query);
        if (cur.moveToFirst()) {
            ghariSelectedID=Integer.valueOf(cur.getString(0));
            ghariSelectedCode=Integer.valueOf(cur.getString(1));
            ghariSelectedName=cur.getString(2);
            ghariSelectedName_en=cur.getString(3);
        }
        cur.close();
        // The reciter icon is looked up as drawable ghari_<name>. getIdentifier returns 0 when no
        // drawable matches.
        int resID = getResources().getIdentifier("ghari_"+ghariSelectedName_en , "drawable", getPackageName());
        imgFooterGhariSound.setImageResource(resID);

        // Any playTarjome value other than 0 turns on the translation after each verse.
        if(db.getQueryArrayString("select value from setting where key='playTarjome'")[0].equals("0") ){
            isPlayTarjome=false;
        }else{
            isPlayTarjome=true;
        }

        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_page_by_grid, menu);
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(General.RestartQuran) {
            General.RestartQuran = false;
            setFont();
            setValues(extrasType, extrasValue);
            setDataFromListViewPosision(posisionJari);
            setGhari();
            if(statePlay){
                playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
            }
            setScroll();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // When AlowPlaySoundInBackGround is 1, nothing is saved and the player keeps running.
        // Otherwise the row, the audio offset and the play state are saved and the player is
        // paused; super is called only in that branch.
        String Value="";
            DataBase db = new DataBase(this);
            String query = "SELECT setting.value FROM setting where key='AlowPlaySoundInBackGround'";
            db.open();
            Cursor cur = db.getQueryRetCurser(query);
            if (cur.moveToFirst()) {
                Value = cur.getString(0);
            }
            cur.close();
            db.close();
            if (!Value.equals("1")) {
                // The offset is in milliseconds, as returned by MediaPlayer.getCurrentPosition.
                outState.putInt("possitionSound", mp.getCurrentPosition());
                outState.putInt("possitionJari", posisionJari);

                outState.putInt("soreJari", soreJari);
                outState.putInt("ayeJari", AyeJAri);
                outState.putBoolean("statePlay", statePlay);

                mp.pause();
                super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        String Value="";
        DataBase db = new DataBase(this);
        String query = "SELECT setting.value FROM setting where key='AlowPlaySoundInBackGround'";
        db.open();
        Cursor cur = db.getQueryRetCurser(query);
        if (cur.moveToFirst()) {
            Value = cur.getString(0);
        }
        cur.close();
        db.close();
        if (!Value.equals("1")) {
            statePlay=savedInstanceState.getBoolean("statePlay");
            posisionJari = savedInstanceState.getInt("possitionJari");
            setDataFromListViewPosision(posisionJari);
            lv_sore.setSelection(posisionJari);
            lv_sore.smoothScrollToPosition(posisionJari);
            hideToolbar(false, 0);
            int seek = savedInstanceState.getInt("possitionSound");

            if (statePlay) {
                imgPlayPause.setImageResource(R.drawable.ic_action_pause);
                showSoundPanel();
                playSound(ghariSelectedName_en, soreJari, AyeJAri, seek);
            } else {
                imgPlayPause.setImageResource(R.drawable.ic_action_play);
                hideSoundPanel();
            }

            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean result;
        // Handle item selection
        switch (item.getItemId()) {
            // Opens settings with isView set to true. Any exception thrown while starting it is
            // ignored.
            case R.id.action_settings:
                try {
                    Intent settingIntent = new Intent(getBaseContext(), SettingActivity.class);
                    settingIntent.putExtra("isView", "true");
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(settingIntent);
                    overridePendingTransition(R.anim.fade_in, R.anim.push_up_out);
                } catch (Exception e) {
                }
                result = true;

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared static player, so recitation ends together with the activity.
        mp.stop();
    }
    @SuppressLint("NewApi")
    public void portOrLandView(boolean isPort) {
        if (isPort) {
            rl_activity_view_sore.setBackgroundResource(R.drawable.quran_page);
            lv_sore.setPadding(0,0,0,0);
        } else {
            rl_activity_view_sore.setBackgroundResource(R.drawable.quran_page_land);
            lv_sore.setPadding(0,General.DpToPx(this,10),0,General.DpToPx(this,10));
        }

        Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/" + "BTitrBd.ttf");
        txt_HeaderSore_nameSore.setTypeface(tf);
        txt_HeaderSore_shomareSore.setTypeface(tf);
        txt_HeaderSore_tedadAye.setTypeface(tf);
        txtFooterPageNumber.setTypeface(tf);
        txtFooterShomareJoze.setTypeface(tf);

    }


    @SuppressLint("NewApi")
    public void getScreenSize() {
        // API 13 and later use Display.getSize; older versions use the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;

        } else {
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

    }

    /**
     * Scales by the screen's horizontal physical dpi divided by 160, not by the logical density.
     * For example, xdpi 320 gives a factor of 2, so 10 dp becomes 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Inverse of dpToPx, using the same xdpi factor: at xdpi 320, 20 px becomes 10 dp.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * Scales a size laid out for a 740-pixel reference to this screen, using the width in portrait
     * and the height in landscape. For example, width 1080 and size 20 give 1080 / 740 × 20 =
     * 29.19, which is truncated to 29.
     */
    public int publishSize(int size, boolean portrait) {
        if (portrait) {
            return (int) (((double) screenWidth / 740) * size);
        } else {
            return (int) (((double) screenHeight / 740) * size);
        }
    }



    public void playSound(String type,int sore, int aye,int seek) {
        // The shared player is stopped and reset so that setDataSource can be called on it again.
        mp.stop();
        mp.reset();
        // With translation playback on, calls alternate. The first plays the reciter named by type
        // and sets StatePlayTarjome; the next replaces type with gooya_kabiri and clears it.
        if(isPlayTarjome){
            if(StatePlayTarjome){
                StatePlayTarjome=false;
                type="gooya_kabiri";
            }else{
                StatePlayTarjome=true;
            }
        }

        // The .itb file checked is the one for the chosen type, so on the translation turn it is
        // gooya_kabiri.itb.
        String path=MainActivity.data_path+"sound/"+type+".itb";

        File file = new File(path);
        if (file.exists()) {

            String AyeID = "";
            // The id is the sura number followed by a three-digit verse number: sura 2 verse 5
            // gives 2005, verse 45 gives 2045 and verse 255 gives 2255. A Bismillah row, with
            // verse 0, uses 1001, which is sura 1 verse 1. The sura part comes from the soreJari
            // field, not from the sore argument.
            if(aye==0 && sore!=9){
                AyeID=""+1001;
            }else{
                if (aye < 10)
                    AyeID = String.valueOf(soreJari) + "00" + String.valueOf(aye);
                if (aye >= 10 && aye < 100)
                    AyeID = String.valueOf(soreJari) + "0" + String.valueOf(aye);
                if (aye >= 100)
                    AyeID = String.valueOf(soreJari) + String.valueOf(aye);
            }
            try {
                // Writes the verse audio to sound/temp/<id>.mp3. A null result means there is no
                // audio, so nothing is played.
                FileOutputStream fos=getSoundByte(type,AyeID);
                if(fos==null){
                    return;
                }else{
                    // The player reads the file that getSoundByte has just written.
                    mp.setDataSource(MainActivity.data_path+"sound/temp/"+AyeID+".mp3");
                }


            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Errors from setDataSource are only printed, so prepare can then fail and is printed
            // too. The list highlight moves to the current row only after prepare succeeds, and
            // seek lets a restored playback resume partway through the verse.
            try {
                mp.prepare();
                changeListviewSelectedColor();
                mp.seekTo(seek);
                mp.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            // Without the .itb file, a message screen opens. Its text is one message when
            // MainActivity.data_path is empty and another, including ghariSelectedName, otherwise.
            // Playback is then switched off.
            Intent intent = new Intent(this, MsgConfirmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(MainActivity.data_path.equals("")){
                intent.putExtra("ConfirmText","\u0644\u0637\u0641\u0627 \u0628\u0647 \u0642\u0633\u0645\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0631\u0641\u062a\u0647 \u0648 \u06af\u0632\u06cc\u0646\u0647 \u0645\u0633\u06cc\u0631 \u0641\u0627\u06cc\u0644\u0647\u0627 \u0631\u0627 \u062a\u0639\u06cc\u06cc\u0646 \u0646\u0645\u0627\u06cc\u06cc\u062f.");
            }else {
                intent.putExtra("ConfirmText", " \u0635\u0648\u062a \u0622\u0642\u0627\u06cc " + ghariSelectedName + " \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a . \u0644\u0637\u0641\u0627 \u0628\u0647 \u0642\u0633\u0645\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u0642\u0627\u0631\u06cc \u0631\u0641\u062a\u0647 \u0648 \u0635\u0648\u062a \u0642\u0627\u0631\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u062f\u0627\u0646\u0644\u0648\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f .");
            }

            intent.putExtra("ConfirmBtnAccept","0");
            intent.putExtra("ConfirmBtnCancel","1");
            startActivity(intent);
            statePlay=false;
            imgPlayPause.setImageResource(R.drawable.ic_action_play);
        }
    }

    public void changeListviewSelectedColor() {
        // Marks posisionJari as the adapter's selected row and redraws the list, so the highlight
        // follows playback.
        cu.mSelected = posisionJari;
        cu.notifyDataSetChanged();
    }

    public void setDataFromListViewPosision(int posision){
        // A position of 0 means the first visible row, so a call with 0 while the list is scrolled
        // picks that row, not row 0. Every field comes from that results row's strings through
        // Integer.valueOf, and the header and footer show them in Persian digits.
        int pos=0;
        if(posision==0){
            pos= lv_sore.getFirstVisiblePosition();
        }else{
            pos=posision;
        }
        idJari=Integer.valueOf(results.get(pos).getID());
        nameSorejari=results.get(pos).getNameSore();
        soreJari=Integer.valueOf(results.get(pos).getSore());
        AyeJAri=Integer.valueOf(results.get(pos).getAye());
        pageJari=Integer.valueOf(results.get(pos).getPage());
        jozeJari=Integer.valueOf(results.get(pos).getJoze());
        hezbJari=Integer.valueOf(results.get(pos).getHezb());
        tedadAye=Integer.valueOf(results.get(pos).getTedadAye());

        //// setData
        txt_HeaderSore_nameSore.setText(" سوره "+nameSorejari);
        txt_HeaderSore_tedadAye.setText(PersianReshape.persianNumber(String.valueOf(tedadAye)));
        txt_HeaderSore_shomareSore.setText(PersianReshape.persianNumber(String.valueOf(soreJari)));
        txtFooterPageNumber.setText(" صفحه " + PersianReshape.persianNumber(String.valueOf(pageJari)));
        txtFooterShomareJoze.setText(" جزء " +PersianReshape.persianNumber(String.valueOf(jozeJari)));
    }

    public void RefreshViewData(int posision){
        // Uses the same position rule and header and footer texts as setDataFromListViewPosision,
        // but leaves the current verse fields alone, so scrolling does not change what plays.
        int pos=0;
        if(posision==0){
            pos= lv_sore.getFirstVisiblePosition();
        }else{
            pos=posision;
        }

        txt_HeaderSore_nameSore.setText(" سوره "+results.get(pos).getNameSore());
        txt_HeaderSore_tedadAye.setText(PersianReshape.persianNumber(results.get(pos).getTedadAye()));
        txt_HeaderSore_shomareSore.setText(PersianReshape.persianNumber(results.get(pos).getSore()));
        txtFooterPageNumber.setText(" صفحه " + PersianReshape.persianNumber(results.get(pos).getPage()));
        txtFooterShomareJoze.setText(" جزء " +PersianReshape.persianNumber(results.get(pos).getJoze()));

    }

    public void setValues(String type, String value) {
        DataBase db = new DataBase(this);
        db.open();
        results.clear();// برای بروزرسانی بعد از تنظیمات ابتدا لیست پاک شده سپس مقادیر لیست دوباره درج می گردد
        String query = " select value from setting where key='showTarjome'";
        // A showTarjome value of 1 allows joining the active translation table; any other number
        // leaves Tarjome empty.
        String stTarjomeValue = db.getQueryArrayString(query)[0];


        // The text column is Matn_simple when selectQuranRasmAlKhat is SIMPLE, and Matn_uthmani
        // otherwise, including when reading the setting throws.
        String QuranRasmAlKhat ="quran.Matn_uthmani";
        try {
            query = " select value from setting where key='selectQuranRasmAlKhat'";
            if (db.getQueryArrayString(query)[0].equals("SIMPLE")) {
                QuranRasmAlKhat = "quran.Matn_simple";
            } else {
                QuranRasmAlKhat = "quran.Matn_uthmani";
            }

        }catch(Exception e){

        }
        int LayoutResource = R.layout.list_row_layout_view_quran_by_grid;
        String strTarjomeTableName = "";
        // type becomes a double-quoted SQL identifier with any inner quotes doubled, and value
        // becomes a single-quoted literal. For example, page and 12 give quran."page"='12'.
        String typeColumn = "\"" + String.valueOf(type).replace("\"", "\"\"") + "\"";
        String valueLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(value));
        // All three query forms return the same columns 0 to 9: id, aye, Sore, text, NameSore,
        // Tarjome, tedadAye (the count of quran rows in the same sura), joze, hezb and page. A
        // translation is joined only when the translator setting is 1 and the table name is
        // non-empty; otherwise Tarjome is an empty literal.
        if (Integer.valueOf(stTarjomeValue) == 1) {
            query = " select table_name from motarjem where status=1";
            strTarjomeTableName = db.getQueryArrayString(query)[0];
            if (strTarjomeTableName.length() > 0) {
                query = " select quran.id,quran.aye,quran.Sore," + QuranRasmAlKhat + ",quran.NameSore," + strTarjomeTableName + ".Tarjome,(SELECT count(*) from quran q1 where q1.sore=quran.Sore ) tedadAye,joze,hezb,page " +
                        " from quran  INNER JOIN " + strTarjomeTableName + " on quran.ID=" + strTarjomeTableName + ".ID where quran." + typeColumn + "=" + valueLiteral + "  order by quran.ID asc";

            } else {
                query = " select quran.id,quran.aye,quran.Sore," + QuranRasmAlKhat + ",quran.NameSore,'' as Tarjome,(SELECT count(*) from quran q1 where q1.sore=quran.Sore ) tedadAye,joze,hezb,page " +
                        " from quran  where quran." + typeColumn + "=" + valueLiteral + " order by quran.ID asc";

            }
        } else {
            query = " select quran.id,quran.aye,quran.Sore," + QuranRasmAlKhat + ",quran.NameSore,'' as Tarjome,(SELECT count(*) from quran q1 where q1.sore=quran.Sore ) tedadAye,joze,hezb,page " +
                    " from quran  where quran." + typeColumn + "=" + valueLiteral + " order by quran.ID asc";

        }


        Cursor cur = db.getQueryRetCurser(query);
        boolean checkFirstAye=true;
        // Rows are read in ID order, so a Bismillah row inserted before a verse 1 lands directly
        // above it.
        if (cur.moveToFirst()) {
            do {
                // add a Bismillah row before the first verse of every sura except 1 and 9
                if (cur.getString(1).equals("1") && !cur.getString(2).equals("1") && !cur.getString(2).equals("9")) {
                    // The Bismillah text, with its translation when one is joined, is read from
                    // quran id 1.
                    if (Integer.valueOf(stTarjomeValue) == 1 && strTarjomeTableName.length() > 0) {
                        query = " select quran.id,quran.aye,quran.Sore," + QuranRasmAlKhat + ",quran.NameSore," + strTarjomeTableName + ".Tarjome from quran  INNER JOIN " + strTarjomeTableName + " on quran.ID=" + strTarjomeTableName + ".ID where quran.id='1'  order by quran.ID asc";
                    } else {
                        query = " select quran.id,quran.aye,quran.Sore," + QuranRasmAlKhat + ",quran.NameSore,'' as Tarjome from quran  where quran.id='1' ";
                    }
                    Cursor curBesmellah = db.getQueryRetCurser(query);
                    if (curBesmellah.moveToFirst()) {
                        do {
                            // The inserted row gets ID 0 and aye 0, which the long-press menu and
                            // playSound treat as a Bismillah row. It takes its sura, name, verse
                            // count, part, hezb and page from the verse it precedes, so page rows
                            // starting at sura 2 verse 1 become a Bismillah row for sura 2 and
                            // then 2:1.
                            QuranItem quranData = new QuranItem();
                            quranData.setID("0");
                            quranData.setAye("0");
                            quranData.setSore(cur.getString(2));
                            if (checkFirstAye) {
                                quranData.setMatn(setLaInquran(curBesmellah.getString(3)));

                                checkFirstAye = false;
                            } else {
                                quranData.setMatn(setLaInquran(curBesmellah.getString(3)));
                            }
                            quranData.setNameSore(cur.getString(4));
                            quranData.setTarjome(curBesmellah.getString(5));
                            quranData.setTedadAye(cur.getString(6));
                            quranData.setJoze(cur.getString(7));
                            quranData.setHezb(cur.getString(8));
                            quranData.setPage(cur.getString(9));
                            results.add(quranData);
                        } while (curBesmellah.moveToNext());
                    }
                    curBesmellah.close();
                }
                QuranItem quranData = new QuranItem();
                quranData.setID(cur.getString(0));
                quranData.setAye(cur.getString(1));
                quranData.setSore(cur.getString(2));
                if (checkFirstAye) {
                    quranData.setMatn(setLaInquran(cur.getString(3)));
                    checkFirstAye = false;
                } else {
                    quranData.setMatn(setLaInquran(cur.getString(3)));
                }
                quranData.setNameSore(cur.getString(4));
                quranData.setTarjome(cur.getString(5));
                quranData.setTedadAye(cur.getString(6));
                quranData.setJoze(cur.getString(7));
                quranData.setHezb(cur.getString(8));
                quranData.setPage(cur.getString(9));
                results.add(quranData);

            } while (cur.moveToNext());
        }
        cur.close();

        // Each call builds a new adapter and gives it the font fields filled by setFont. Setting
        // the adapter resets the list, so callers apply the position again afterwards.
        cu = new CustomListDataByPage(this, results, LayoutResource);
        cu.isSetAye = true;
        cu.isSetAyeNumber = true;
        cu.isSetTarjome = true;
        cu.tarjomeFontName = tarjomeFontName;
        cu.tarjomeFontSize = tarjomeFontSize;
        cu.tarjomeFontStyle = tarjomeFontStyle;
        cu.quranFontName = quranFontName;
        cu.quranFontSize = quranFontSize;
        cu.quranFontStyle = quranFontStyle;
        lv_sore.setAdapter(cu);
        cur.close();
        db.close();
    }


    public void setFont() {
        DataBase db = new DataBase(this);
        db.open();
        // A translator whose type ends in FA uses the BYGRID translation font setting; any other
        // uses english.ttf. Sizes and styles come from shared settings, and font names from the
        // BYGRID rows.
        if (db.getQueryArrayString("select type from motarjem where status='1'")[0].endsWith("FA")) {
            this.tarjomeFontName = db.getQueryArrayString("select value from setting where key='selectTarjomeFontName' and typeView='BYGRID'")[0];
        } else {
            this.tarjomeFontName = "english.ttf";
        }
        this.tarjomeFontSize = db.getQueryArrayString("select value from setting where key='selectTarjomeFontSize'")[0];
        this.tarjomeFontStyle = db.getQueryArrayString("select value from setting where key='selectTarjomeFontStyle'")[0];
        this.quranFontName = db.getQueryArrayString("select value from setting where key='selectQuranFontName' and typeView='BYGRID'")[0];
        this.quranFontSize = db.getQueryArrayString("select value from setting where key='selectQuranFontSize'")[0];
        this.quranFontStyle = db.getQueryArrayString("select value from setting where key='selectQuranFontStyle'")[0];
        db.close();
    }

    public void gotobookmark() {
        // A null or empty bookmark opens at the first visible row. Otherwise the bookmark is a
        // list position, which is scrolled to and made current.
        if (bookmarkPos == null) {
            setDataFromListViewPosision(0);
        } else {
            if (bookmarkPos.equals("")) {
                setDataFromListViewPosision(0);
            } else {
                posisionJari = Integer.valueOf(bookmarkPos);
                setScroll();
                setDataFromListViewPosision(posisionJari);
            }

        }
    }

    public void showToolbar( int duration) {
        // Does nothing while the toolbars are already shown. A positive duration hides them again
        // after that many milliseconds.
        if (!isShowToolbar) {
            isShowToolbar = true;
            showheader();
            showFooter();
            if (duration > 0) {
                hideToolbar(true,duration);
            }
        }
    }

    public void hideToolbar(boolean isTimer, int duration) {
            // The timed path posts the same steps through a Handler on the calling thread, so they
            // run on the UI thread when called from it. imgFullScreen is made visible so the user
            // can bring the toolbars back.
            if (isTimer) {
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        // This method will be executed once the timer is over

                        hideheader();
                        hideFooter();
                        isShowToolbar = false;
                        imgFullScreen.setVisibility(View.VISIBLE);

                    }
                }, duration);
            } else {
                hideheader();
                hideFooter();
                isShowToolbar = false;

                imgFullScreen.setVisibility(View.VISIBLE);
            }

    }


    /**
     * The header and the full-screen button trade places: showheader hides the button and
     * hideheader shows it.
     */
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
     * The footer and the sound panel use the same slide_down2 and slide_up2 animations, and the
     * visibility changes as soon as the slide starts.
     */
    public void showFooter() {
        Animation slide_ln_FooterSore = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down2);
        ln_FooterSore.startAnimation(slide_ln_FooterSore);
        ln_FooterSore.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        Animation slideln_FooterSore = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up2);
        ln_FooterSore.startAnimation(slideln_FooterSore);
        ln_FooterSore.setVisibility(View.GONE);
    }

    public void showSoundPanel() {
        Animation slide_ln_FooterSore = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down2);
        ln_FooterPlaySound.startAnimation(slide_ln_FooterSore);
        ln_FooterPlaySound.setVisibility(View.VISIBLE);

    }

    public void hideSoundPanel() {
        Animation slideln_FooterSore = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up2);
        ln_FooterPlaySound.startAnimation(slideln_FooterSore);
        ln_FooterPlaySound.setVisibility(View.GONE);
    }

    /**
     * imgFullScreen starts hidden because the header and footer start visible.
     */
    public void setObjectActivityID(){
        rl_activity_view_sore= (RelativeLayout) findViewById(R.id.rl_activity_view_sore);
        ln_HeaderSore=(LinearLayout) findViewById(R.id.ln_HeaderSore);
        ln_MainContent=(LinearLayout) findViewById(R.id.ln_MainContent);
        ln_FooterSore=(LinearLayout) findViewById(R.id.ln_FooterSore);
        ln_FooterPlaySound=(LinearLayout) findViewById(R.id.ln_FooterPlaySound);

        lv_sore=(ListView) findViewById(R.id.lv_ViewSore);

        txt_HeaderSore_nameSore=(TextView) findViewById(R.id.txt_HeaderSore_nameSore);
        txt_HeaderSore_tedadAye=(TextView) findViewById(R.id.txt_HeaderSore_tedadAye);
        txt_HeaderSore_shomareSore=(TextView) findViewById(R.id.txt_HeaderSore_shomareSore);
        txtFooterShomareJoze=(TextView) findViewById(R.id.txtFooterShomareJoze);
        txtFooterPageNumber=(TextView) findViewById(R.id.txtFooterPageNumber);
        txt_txtMatn=(TextView) findViewById(R.id.txtMATN);

        imgFullScreen=(ImageButton) findViewById(R.id.imgFullScreen);
        imgFullScreen.setVisibility(View.GONE);
        imgFooterNextPage=(ImageButton) findViewById(R.id.imgFooterNextPage);
        imgFooterBackPage=(ImageButton) findViewById(R.id.imgFooterBackPage);
        imgBackward=(ImageButton) findViewById(R.id.imgBackward);

        imgForward=(ImageButton) findViewById(R.id.imgForward);
        imgPlayPause=(ImageButton) findViewById(R.id.imgPlayPause);
        imgFooterPlaySound=(ImageButton) findViewById(R.id.imgFooterPlaySound);
        imgFooterCloseLayoutSound=(ImageButton) findViewById(R.id.imgFooterCloseLayoutSound);
        imgFooterGhariSound =(ImageButton) findViewById(R.id.imgFooterGhariSound);

        imgHeaderSetting=(ImageButton) findViewById(R.id.imgHeaderSetting);
        imgHeaderFullScreen=(ImageButton) findViewById(R.id.imgHeaderFullScreen);
    }

    public void backPage(){
        // In page mode it steps down to page 1 at the lowest; otherwise it steps the sura number
        // down to 1. The adapter is cleared, the layout slides in, the rows are reloaded for the
        // new value, and AyeJAri is read from row 0 before playback restarts.
        if(extrasType.equals("page")) {
            if (pageJari > 1) {
                StatePlayTarjome=false;
                pageJari--;
                posisionJari = 0;
                Animation slide1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in);
                slide1.setDuration(250);
                lv_sore.setAdapter(null);
                rl_activity_view_sore.startAnimation(slide1);
                extrasValue = String.valueOf(pageJari);
                setValues(extrasType, extrasValue);
                setDataFromListViewPosision(0);
                // In sura mode, row 0 is the inserted Bismillah row for every sura except 1 and 9,
                // so AyeJAri is 0 and playback starts with id 1001.
                AyeJAri = Integer.valueOf(results.get(posisionJari).getAye());
                mp.stop();
                seek=0;
                if(statePlay){
                    playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                }
            }
        }else{
            if (soreJari>1) {
                StatePlayTarjome=false;
                soreJari--;
                posisionJari = 0;
                Animation slide1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in);
                slide1.setDuration(250);
                lv_sore.setAdapter(null);
                rl_activity_view_sore.startAnimation(slide1);
                extrasValue = String.valueOf(soreJari);
                setValues(extrasType, extrasValue);
                setDataFromListViewPosision(0);
                AyeJAri = Integer.valueOf(results.get(posisionJari).getAye());
                mp.stop();
                seek=0;
                if(statePlay){
                    playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                }
            }

        }
    }

    public void nextPage(){
        // The upper limits are page 604 in page mode and sura 114 otherwise. Beyond them nothing
        // changes, so the completion listener plays nothing after the last row.
        if(extrasType.equals("page")) {
            if (pageJari <604) {
                StatePlayTarjome=false;
                pageJari++;
                posisionJari = 0;

                Animation slide1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in);
                slide1.setDuration(250);
                lv_sore.setAdapter(null);
                rl_activity_view_sore.startAnimation(slide1);

                extrasValue = String.valueOf(pageJari);
                setValues(extrasType, extrasValue);

                setDataFromListViewPosision(0);
                AyeJAri = Integer.valueOf(results.get(posisionJari).getAye());
                soreJari = Integer.valueOf(results.get(posisionJari).getSore());
                mp.stop();
                seek=0;
                if (statePlay) {
                    playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                }
            }
        }else{
            if (soreJari < 114) {
                StatePlayTarjome=false;
                soreJari++;
                posisionJari = 0;

                Animation slide1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in);
                slide1.setDuration(250);
                lv_sore.setAdapter(null);
                rl_activity_view_sore.startAnimation(slide1);

                extrasValue=String.valueOf(soreJari);
                setValues(extrasType, extrasValue);

                setDataFromListViewPosision(0);
                AyeJAri = Integer.valueOf(results.get(posisionJari).getAye());
                soreJari = Integer.valueOf(results.get(posisionJari).getSore());
                mp.stop();
                seek=0;
                if (statePlay) {
                    playSound(ghariSelectedName_en, soreJari, AyeJAri, 0);
                }
            }

        }
    }

    public String setErab(String Matn){

        return Matn;
    }

    public String setLaInquran(String Matn){

        // The font path is set globally on ArabicUtilitiesUthmani before reshaping, so setFont
        // must already have loaded quranFontName. If replaceSpecialChar throws, the original text
        // is kept; if reshape throws, the replaced text is kept. Either way, reshaping stays off
        // for all later rows.
        ArabicUtilitiesUthmani.FONTS_LOCATION_PATH=quranFontName;
        String MatnRes=Matn;
        if(ArabicUtilitiesIsWork) {
            try {
                Matn = CHARACTERS_UTHMANI.replaceSpecialChar(Matn);
                MatnRes = ArabicUtilitiesUthmani.reshape(Matn);
            } catch (Exception e) {
                MatnRes = Matn;
                ArabicUtilitiesIsWork=false;
            }
        }

        return this.SetColor(MatnRes);
    }

    /**
     * Returns the text unchanged and is the last step of setLaInquran; setErab does the same.
     */
    public String SetColor(String MatnRes){
        return MatnRes;
    }





    public void deleteTemp(File fileOrDirectory) {
        // Children are deleted first, because a directory must be empty before it can be deleted;
        // the directory itself is then removed too.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteTemp(child);

        fileOrDirectory.delete();
    }

    public  FileOutputStream getSoundByte(String GhariName, String SondFile) throws IOException {
        FileOutputStream fos = null;
        // Opens the reciter's .itb file through DataBase and looks up the row in tb whose id is
        // the verse id built by playSound, such as 2005.
        DataBase dbSound = new DataBase(getBaseContext(), "sound/",  GhariName+ ".itb");
        dbSound.open();
        byte[] byteAudio = null;

        Cursor cr = dbSound.getQueryRetCurser("select value from tb where id='" + SondFile + "'");
        if (cr.moveToFirst()) {
            byteAudio = cr.getBlob(0);
            try {
                File f = new File(MainActivity.data_path + "sound/temp/");
                // clear previously extracted files before writing the new one
                if (f.exists()) {
                    deleteTemp(f);
                    // Deleting the whole folder leaves only the newest extracted verse on disk,
                    // and mkdirs creates the folder again.
                    f.mkdirs();
                } else {
                    f.mkdirs();
                }
                fos = new FileOutputStream(f.getAbsolutePath() + "/" + SondFile + ".mp3");
                fos.write(byteAudio);
                fos.close();
            } catch (Exception e) {
                // a verse that can't be written is not played
                if (fos != null) fos.close();
                fos = null;
            }
        }
        cr.close();
        dbSound.close();
        // Returns null when tb has no row for the id or the verse can't be written, and playSound
        // then stops without playing. Otherwise the stream is already closed and only serves as a
        // non-null signal.
        return fos;
    }

}
