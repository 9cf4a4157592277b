/*
 * Shows three lists (sore names, page numbers and joze numbers) and turns a tap on any of them
 * into a page request for ViewPageByGrid. Each tap resolves to a number: the sore index, the page
 * itself, or the first page of a joze or hezb looked up in the quran table through DataBase. That
 * number goes into the "value" extra, next to "type" and the shared viewType. A long press on a
 * joze opens a four-entry hezb dialog whose click listeners read the LastHezb field. A search box
 * narrows either the sore list or the page and joze lists, depending on whether its text parses as
 * an integer.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

import java.util.ArrayList;

import static galvovel.e_quran.Desin.PersianReshape.persianNumber;

/**
 * The three-list picker screen. All of its state lives in the fields below and in final locals
 * captured by the listeners built in onCreate.
 */
@SuppressLint("NewApi")
public class ListSoreActivity extends Activity {


    /**
     * Holds the activity itself, set in onCreate, so that the long-click listener can give the
     * Dialog an activity context instead of the adapter view or the application.
     */
    public Context contextMain;
    ImageView imghandle_list_sore;
    LinearLayout ll_list_sore;

    /**
     * Filled only by getScreenSize; the pixel size of the default display.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Hezb number, as a decimal string, last chosen in the hezb dialog; it is spliced straight
     * into the page query.
     */
    String Hezb = "1";
    /**
     * Last hezb of the joze that was long-pressed. It is set before the dialog shows and read
     * again when an entry is clicked.
     */
    int LastHezb = 1;
    boolean HezbClicked = false;

    /**
     * Forwarded unchanged as the "viewType" extra on every intent this screen starts.
     */
    String viewType = "BYGRID";


    /**
     * Wires the whole screen in one pass: sizes the header views, builds three adapters from the
     * fill arrays, attaches click and long-click listeners, then hooks up the search box. The
     * adapters and list views are final locals so the anonymous listeners can capture them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_sore);
        contextMain = this;
        imghandle_list_sore = (ImageView) findViewById(R.id.imghandle_list_sore);
        imghandle_list_sore.getLayoutParams().width = (int) General.DpToPxByInch(this, 77);
        imghandle_list_sore.getLayoutParams().height = (int) General.DpToPxByInch(this, 84);

        ll_list_sore = (LinearLayout) findViewById(R.id.ll_list_sore);
        ll_list_sore.getLayoutParams().height = (int) General.DpToPxByInch(this, 84);

        final ListView lv_sore = (ListView) findViewById(R.id.lv_Sore);
        final ListView lv_safhe = (ListView) findViewById(R.id.lv_safhe);
        final ListView lv_joze = (ListView) findViewById(R.id.lv_joze);

        // Built once here. strSore is also captured by the search watcher, which scans it on every
        // non-numeric keystroke.
        final String[] strSore = fillSore();
        final String[] strPage = fillPage();
        final String[] strJoze = fillJoze();


        // Adapter for the sore list. It differs from the page and joze adapters only in its row
        // layout.
        final ArrayAdapter<String> adapterSore = new ArrayAdapter<String>(this, R.layout.layout_for_list_sore, R.id.txt1_list_item, strSore) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup view = (ViewGroup) super.getView(position, convertView, parent);
                // A null convertView means the row was just inflated, so the typeface is applied
                // once per row view. Recycled views already carry it, which saves a font setup on
                // every scroll.
                if (convertView == null) {

                    TextView textView = (TextView) view.findViewById(R.id.txt1_list_item);
                    General.setTypeFace(getContext(), textView, "BZar.ttf");

                }
                return view;
            }
        };


        // This adapter can later be swapped for a filtered one by the search watcher. The click
        // listener reads through lv_sore, so it always sees whichever adapter is current.
        lv_sore.setAdapter(adapterSore);


        final ArrayAdapter<String> adapterPage = new ArrayAdapter<String>(this, R.layout.layout_for_list_joze, R.id.txt1_list_item, strPage) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {


                ViewGroup view = (ViewGroup) super.getView(position, convertView, parent);
                if (convertView == null) {

                    TextView textView = (TextView) view.findViewById(R.id.txt1_list_item);
                    General.setTypeFace(getContext(), textView, "BZar.ttf");

                }
                return view;
            }
        };

        // Page numbers 1 to 604 are shown in the same row layout used by the joze list.
        lv_safhe.setAdapter(adapterPage);

        final ArrayAdapter<String> adapterJoze = new ArrayAdapter<String>(this, R.layout.layout_for_list_joze, R.id.txt1_list_item, strJoze) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {


                ViewGroup view = (ViewGroup) super.getView(position, convertView, parent);
                if (convertView == null) {

                    TextView textView = (TextView) view.findViewById(R.id.txt1_list_item);
                    General.setTypeFace(getContext(), textView, "BZar.ttf");

                }
                return view;
            }
        };

        lv_joze.setAdapter(adapterJoze);


        // Opens the pages of the tapped sore, passing its number with type "sore".
        lv_sore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {
                try {
                    // split takes a regex, so " . " matches space, any character, space. The first
                    // match is the separator after the number, because the digits contain no
                    // spaces, and element 0 is the leading number. For "۱۲ . یوسف" it yields "۱۲".
                    String item = lv_sore.getItemAtPosition(position).toString().split(" . ")[0];
                    // Integer.valueOf accepts any Unicode decimal digits. Printing the result back
                    // through String.valueOf therefore turns a non-ASCII number like the one above
                    // into "12" before it goes into the extra. A parse failure drops into the
                    // empty catch and nothing opens.
                    item = String.valueOf(Integer.valueOf(item));
                    Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                    // CLEAR_TOP: if a ViewPageByGrid is already in the task, the activities above
                    // it are finished and it is brought forward, so repeated picks do not stack
                    // new viewers.
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("type", "sore");
                    in.putExtra("value", item);
                    in.putExtra("viewType", viewType);
                    startActivity(in);
                    // Only the sore tap sets the slide animation; the page and joze taps keep the
                    // default transition.
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                } catch (Exception e) {

                }
            }
        });


        // A tapped page needs no lookup: its own number, converted to ASCII digits as in the sore
        // listener, is the value sent with type "page".
        lv_safhe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                try {
                    String item = lv_safhe.getItemAtPosition(position).toString();
                    item = String.valueOf(Integer.valueOf(item));
                    Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("type", "page");
                    in.putExtra("value", item);
                    in.putExtra("viewType", viewType);
                    startActivity(in);

                } catch (Exception e) {

                }
            }
        });

        // A joze has no page of its own, so its first page is looked up and sent with type "page".
        lv_joze.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                try {
                    String item = lv_joze.getItemAtPosition(position).toString();
                    item = String.valueOf(Integer.valueOf(item));
                    DataBase db = new DataBase(getBaseContext());
                    db.open();
                    // The first row by id within the joze gives its starting page. For joze 2 the
                    // query is "select page from quran where joze=2 order by id limit 1".
                    String[] JozeDb = db.getQueryArrayString("select page from quran where joze=" + item + " order by id limit 1");
                    // If the query returns no row, this index throws, the empty catch swallows it
                    // and no activity starts.
                    item = JozeDb[0];
                    db.close();
                    Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("type", "page");
                    in.putExtra("value", item);
                    in.putExtra("viewType", viewType);
                    startActivity(in);

                } catch (Exception e) {

                }
            }
        });

        // A long press shows a dialog with the four hezbs of the joze instead of opening its first
        // page.
        lv_joze.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long arg3) {
                try {
                    String item = lv_joze.getItemAtPosition(position).toString();
                    item = String.valueOf(Integer.valueOf(item));
                    // The dialog is built anew on every long press. Its four listeners capture
                    // this dialog in order to dismiss it.
                    final Dialog dialog = new Dialog(contextMain);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_menu_hezb);
                    // each joze holds four hezbs; LastHezb is the number of its last one
                    LastHezb = Integer.valueOf(item) * 4;
                    TextView txtHezb1 = (TextView) dialog.findViewById(R.id.txtHezb1);
                    // Each listener reads the field LastHezb when clicked, not at dialog creation.
                    // For joze 3, LastHezb is 12 and the entries read hezbs 9, 10, 11 and 12.
                    txtHezb1.setText("حزب اول - (" + persianNumber(String.valueOf(LastHezb - 3)) + ")");
                    // Dismisses the dialog, looks up the first page of the chosen hezb and opens
                    // it as type "page". The other three entries repeat this with offsets 2, 1 and
                    // 0 from LastHezb.
                    txtHezb1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The choice is written to the field Hezb before the query so that the
                            // query string below is built from it.
                            Hezb = String.valueOf(LastHezb - 3);
                            dialog.dismiss();
                            DataBase db = new DataBase(getBaseContext());
                            db.open();
                            // First row by id of the hezb gives its start page. For hezb 9 this is
                            // "select page from quran where hezb=9 order by id limit 1". This
                            // listener has no catch, so an empty result throws here.
                            String Page = db.getQueryArrayString("select page from quran where hezb=" + Hezb + " order by id limit 1")[0];
                            db.close();
                            Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("type", "page");
                            in.putExtra("value", Page);
                            in.putExtra("viewType", viewType);
                            startActivity(in);

                        }
                    });

                    TextView txtHezb2 = (TextView) dialog.findViewById(R.id.txtHezb2);
                    txtHezb2.setText("حزب دوم - (" + persianNumber(String.valueOf(LastHezb - 2)) + ")");
                    txtHezb2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Hezb = String.valueOf(LastHezb - 2);
                            dialog.dismiss();
                            DataBase db = new DataBase(getBaseContext());
                            db.open();
                            String Page = db.getQueryArrayString("select page from quran where hezb=" + Hezb + " order by id limit 1")[0];
                            db.close();
                            Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("type", "page");
                            in.putExtra("value", Page);
                            in.putExtra("viewType", viewType);
                            startActivity(in);
                        }
                    });
                    TextView txtHezb3 = (TextView) dialog.findViewById(R.id.txtHezb3);
                    txtHezb3.setText("حزب سوم - (" + persianNumber(String.valueOf(LastHezb - 1)) + ")");
                    txtHezb3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Hezb = String.valueOf(LastHezb - 1);
                            dialog.dismiss();
                            DataBase db = new DataBase(getBaseContext());
                            db.open();
                            String Page = db.getQueryArrayString("select page from quran where hezb=" + Hezb + " order by id limit 1")[0];
                            db.close();
                            Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("type", "page");
                            in.putExtra("value", Page);
                            in.putExtra("viewType", viewType);
                            startActivity(in);

                        }
                    });
                    TextView txtHezb4 = (TextView) dialog.findViewById(R.id.txtHezb4);
                    txtHezb4.setText("حزب چهارم - (" + persianNumber(String.valueOf(LastHezb)) + ")");
                    txtHezb4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Hezb = String.valueOf(LastHezb);
                            dialog.dismiss();
                            DataBase db = new DataBase(getBaseContext());
                            db.open();
                            String Page = db.getQueryArrayString("select page from quran where hezb=" + Hezb + " order by id limit 1")[0];
                            db.close();
                            Intent in = new Intent(ListSoreActivity.this, ViewPageByGrid.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.putExtra("type", "page");
                            in.putExtra("value", Page);
                            in.putExtra("viewType", viewType);
                            startActivity(in);

                        }
                    });

                    dialog.show();

                } catch (Exception e) {
                    // After a failed parse or dialog setup, LastHezb goes back to 1 and no dialog is
                    // shown.
                    LastHezb = 1;
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire and open the joze's first page.
                return true;
            }
        });

        // The search field is sized to the same 84 dp height as the header bar.
        final EditText txtSearchSore = (EditText) findViewById(R.id.txtSearchSore_list_sore);
        txtSearchSore.getLayoutParams().height = (int) General.DpToPxByInch(this, 84);
        // Only onTextChanged does work. It runs on every edit and picks its branch by whether the
        // whole text parses as an int.
        txtSearchSore.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                try {
                    // numeric input filters the page and joze lists, anything else searches the sore names
                    try {
                        // Serves only as a test: the parse either succeeds or throws
                        // NumberFormatException. An empty box and a number too long for int both
                        // throw, so they go to the sore branch instead.
                        int num = Integer.parseInt(cs.toString()) + 1;
                        // The query is converted with persianNumber so it can match the converted
                        // row texts. ArrayAdapter's default filter keeps rows that start with the
                        // prefix: typing 1 leaves pages 1, 10 to 19 and 100 to 199, and joze 1 and
                        // 10 to 19.
                        adapterPage.getFilter().filter(persianNumber(cs.toString()));
                        adapterJoze.getFilter().filter(persianNumber(cs.toString()));

                    } catch (NumberFormatException e) {
                        // The sore list is rebuilt from scratch with a new adapter instead of
                        // going through adapterSore's filter. Unlike that filter, it matches the
                        // text anywhere in the row.
                        lv_sore.setAdapter(null);
                        ArrayList<String> matches = new ArrayList<String>();
                        // indexOf finds a match anywhere in the row, number or name. For empty
                        // text indexOf returns 0 for every row, so clearing the box brings back
                        // all of strSore.
                        for (String s : strSore) {
                            int j = s.indexOf(cs.toString());
                            if (j >= 0)
                                matches.add(s);
                        }
                        // The filtered adapter is built on the application context. Its rows are
                        // only inflated views and open no dialog.
                        Context con = getApplicationContext();
                        final ArrayAdapter<String> adapterSoreFiltered = new ArrayAdapter<String>(con, R.layout.layout_for_list_sore, R.id.txt1_list_item, matches) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                ViewGroup view = (ViewGroup) super.getView(position, convertView, parent);
                                if (convertView == null) {

                                    TextView textView = (TextView) view.findViewById(R.id.txt1_list_item);
                                    General.setTypeFace(getContext(), textView, "BZar.ttf");
                                    // Only filtered rows get the explicit 20 sp text size; rows
                                    // from the original adapter keep the layout's size.
                                    textView.setTextSize(20);

                                }
                                return view;
                            }
                        };

                        // From here on, taps on the sore list resolve against the matches list,
                        // because the click listener reads through lv_sore.
                        lv_sore.setAdapter(adapterSoreFiltered);
                        adapterSore.notifyDataSetChanged();
                    }

                } catch (Exception e) {

                }
            }

            // beforeTextChanged and afterTextChanged are required by TextWatcher and do nothing
            // here; all filtering happens in onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // Runs last, after every view and listener is in place. It passes the key "HelpSoreList"
        // and the help_sore_list image to the shared help helper.
        General.ViewHelp(this, true, "HelpSoreList", "change", R.drawable.help_sore_list);
    }

    /**
     * Returning true without adding items lets the options menu be displayed, but with nothing in
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Builds the sore rows as "number . name", with the number passed through persianNumber.
     */
    public String[] fillSore() {
        int i = 0;
        // Java evaluates array initializer elements left to right, so each ++i gives the next row
        // the next number. The 114 entries run from 1 to 114 in the order written, and that number
        // is what the click listener later parses back out.
        final String[] str = {
                persianNumber(String.valueOf(++i)) + " . " + "الفاتحه",
                persianNumber(String.valueOf(++i)) + " . " + "البقره",
                persianNumber(String.valueOf(++i)) + " . " + "آل عمران",
                persianNumber(String.valueOf(++i)) + " . " + "النساء",
                persianNumber(String.valueOf(++i)) + " . " + "المائده",
                persianNumber(String.valueOf(++i)) + " . " + "الانعام",
                persianNumber(String.valueOf(++i)) + " . " + "الاعراف",
                persianNumber(String.valueOf(++i)) + " . " + "الانفال",
                persianNumber(String.valueOf(++i)) + " . " + "التوبه",
                persianNumber(String.valueOf(++i)) + " . " + "یونس",
                persianNumber(String.valueOf(++i)) + " . " + "هود",
                persianNumber(String.valueOf(++i)) + " . " + "یوسف",
                persianNumber(String.valueOf(++i)) + " . " + "الرعد",
                persianNumber(String.valueOf(++i)) + " . " + "الابراهیم",
                persianNumber(String.valueOf(++i)) + " . " + "الحجر",
                persianNumber(String.valueOf(++i)) + " . " + "النحل",
                persianNumber(String.valueOf(++i)) + " . " + "الاسراء",
                persianNumber(String.valueOf(++i)) + " . " + "الکهف",
                persianNumber(String.valueOf(++i)) + " . " + "مریم",
                persianNumber(String.valueOf(++i)) + " . " + "طه",
                persianNumber(String.valueOf(++i)) + " . " + "الانبیاء",
                persianNumber(String.valueOf(++i)) + " . " + "الحج",
                persianNumber(String.valueOf(++i)) + " . " + "المؤمنون",
                persianNumber(String.valueOf(++i)) + " . " + "النور",
                persianNumber(String.valueOf(++i)) + " . " + "الفرقان",
                persianNumber(String.valueOf(++i)) + " . " + "الشعراء",
                persianNumber(String.valueOf(++i)) + " . " + "النمل",
                persianNumber(String.valueOf(++i)) + " . " + "القصص",
                persianNumber(String.valueOf(++i)) + " . " + "العنکبوت",
                persianNumber(String.valueOf(++i)) + " . " + "الروم",
                persianNumber(String.valueOf(++i)) + " . " + "لقمان",
                persianNumber(String.valueOf(++i)) + " . " + "السجده",
                persianNumber(String.valueOf(++i)) + " . " + "الاحزاب",
                persianNumber(String.valueOf(++i)) + " . " + "سبا",
                persianNumber(String.valueOf(++i)) + " . " + "فاطر",
                persianNumber(String.valueOf(++i)) + " . " + "یس",
                persianNumber(String.valueOf(++i)) + " . " + "الصافات",
                persianNumber(String.valueOf(++i)) + " . " + "ص",
                persianNumber(String.valueOf(++i)) + " . " + "الزمر",
                persianNumber(String.valueOf(++i)) + " . " + "غافر",
                persianNumber(String.valueOf(++i)) + " . " + "فصلت",
                persianNumber(String.valueOf(++i)) + " . " + "شوری",
                persianNumber(String.valueOf(++i)) + " . " + "الزخرف",
                persianNumber(String.valueOf(++i)) + " . " + "الدخان",
                persianNumber(String.valueOf(++i)) + " . " + "الجاثیه",
                persianNumber(String.valueOf(++i)) + " . " + "الاحقاف",
                persianNumber(String.valueOf(++i)) + " . " + "محمد",
                persianNumber(String.valueOf(++i)) + " . " + "الفتح",
                persianNumber(String.valueOf(++i)) + " . " + "الحجرات",
                persianNumber(String.valueOf(++i)) + " . " + "ق",
                persianNumber(String.valueOf(++i)) + " . " + "الذاریات",
                persianNumber(String.valueOf(++i)) + " . " + "الطور",
                persianNumber(String.valueOf(++i)) + " . " + "النجم",
                persianNumber(String.valueOf(++i)) + " . " + "القمر",
                persianNumber(String.valueOf(++i)) + " . " + "الرحمن",
                persianNumber(String.valueOf(++i)) + " . " + "الواقعه",
                persianNumber(String.valueOf(++i)) + " . " + "الحدید",
                persianNumber(String.valueOf(++i)) + " . " + "المجادله",
                persianNumber(String.valueOf(++i)) + " . " + "الحشر",
                persianNumber(String.valueOf(++i)) + " . " + "الممتحنه",
                persianNumber(String.valueOf(++i)) + " . " + "الصف",
                persianNumber(String.valueOf(++i)) + " . " + "الجمعه",
                persianNumber(String.valueOf(++i)) + " . " + "المنافقون",
                persianNumber(String.valueOf(++i)) + " . " + "التغابن",
                persianNumber(String.valueOf(++i)) + " . " + "الطلاق",
                persianNumber(String.valueOf(++i)) + " . " + "التحریم",
                persianNumber(String.valueOf(++i)) + " . " + "الملک",
                persianNumber(String.valueOf(++i)) + " . " + "القلم",
                persianNumber(String.valueOf(++i)) + " . " + "الحاقه",
                persianNumber(String.valueOf(++i)) + " . " + "المعارج",
                persianNumber(String.valueOf(++i)) + " . " + "نوح",
                persianNumber(String.valueOf(++i)) + " . " + "الجن",
                persianNumber(String.valueOf(++i)) + " . " + "المزمل",
                persianNumber(String.valueOf(++i)) + " . " + "المدثر",
                persianNumber(String.valueOf(++i)) + " . " + "القیامه",
                persianNumber(String.valueOf(++i)) + " . " + "الانسان",
                persianNumber(String.valueOf(++i)) + " . " + "المرسلات",
                persianNumber(String.valueOf(++i)) + " . " + "النبا",
                persianNumber(String.valueOf(++i)) + " . " + "النازعات",
                persianNumber(String.valueOf(++i)) + " . " + "عبس",
                persianNumber(String.valueOf(++i)) + " . " + "التکویر",
                persianNumber(String.valueOf(++i)) + " . " + "الانفطار",
                persianNumber(String.valueOf(++i)) + " . " + "المطففین",
                persianNumber(String.valueOf(++i)) + " . " + "الانشقاق",
                persianNumber(String.valueOf(++i)) + " . " + "البروج",
                persianNumber(String.valueOf(++i)) + " . " + "الطارق",
                persianNumber(String.valueOf(++i)) + " . " + "الاعلی",
                persianNumber(String.valueOf(++i)) + " . " + "الغاشیه",
                persianNumber(String.valueOf(++i)) + " . " + "الفجر",
                persianNumber(String.valueOf(++i)) + " . " + "البلد",
                persianNumber(String.valueOf(++i)) + " . " + "الشمس",
                persianNumber(String.valueOf(++i)) + " . " + "اللیل",
                persianNumber(String.valueOf(++i)) + " . " + "الضحی",
                persianNumber(String.valueOf(++i)) + " . " + "الشرح",
                persianNumber(String.valueOf(++i)) + " . " + "التین",
                persianNumber(String.valueOf(++i)) + " . " + "العلق",
                persianNumber(String.valueOf(++i)) + " . " + "القدر",
                persianNumber(String.valueOf(++i)) + " . " + "البینه",
                persianNumber(String.valueOf(++i)) + " . " + "الزلزله",
                persianNumber(String.valueOf(++i)) + " . " + "العادیات",
                persianNumber(String.valueOf(++i)) + " . " + "القارعه",
                persianNumber(String.valueOf(++i)) + " . " + "التکاثر",
                persianNumber(String.valueOf(++i)) + " . " + "العصر",
                persianNumber(String.valueOf(++i)) + " . " + "الهمزه",
                persianNumber(String.valueOf(++i)) + " . " + "الفیل",
                persianNumber(String.valueOf(++i)) + " . " + "قریش",
                persianNumber(String.valueOf(++i)) + " . " + "الماعون",
                persianNumber(String.valueOf(++i)) + " . " + "الکوثر",
                persianNumber(String.valueOf(++i)) + " . " + "الکافرون",
                persianNumber(String.valueOf(++i)) + " . " + "النصر",
                persianNumber(String.valueOf(++i)) + " . " + "المسد",
                persianNumber(String.valueOf(++i)) + " . " + "الاخلاص",
                persianNumber(String.valueOf(++i)) + " . " + "الفلق",
                persianNumber(String.valueOf(++i)) + " . " + "الناس"};
        return str;
    }

    /**
     * Returns the page labels 1 to 604, each passed through persianNumber, in order.
     */
    public String[] fillPage() {
        int i = 0;
        // Index i holds page i + 1, so position 0 is page 1 and position 603 is page 604.
        final String[] str = new String[604];
        for (i = 0; i < 604; i++) {
            str[i] = persianNumber(String.valueOf(i + 1));
        }

        return str;
    }

    /**
     * Returns the joze labels 1 to 30, each passed through persianNumber. A label's number times 4
     * is what the long-click listener uses as LastHezb.
     */
    public String[] fillJoze() {
        int i = 0;
        final String[] str = new String[30];
        for (i = 0; i < 30; i++) {
            str[i] = persianNumber(String.valueOf(i + 1));
        }

        return str;
    }

    /**
     * Stores the default display's size in pixels in screenWidth and screenHeight.
     */
    @SuppressLint("NewApi")
    public void getScreenSize() {
        // Display.getSize exists from API 13 (HONEYCOMB_MR2). Older devices fall back to the
        // deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            Display display = this.getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }

    /**
     * Scales dp to px by the horizontal physical dpi rather than the density bucket.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so with xdpi 320 the factor is 2 and 10 dp becomes 20 px.
        // Math.round gives the nearest integer.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Inverse of dpToPx, using the same xdpi / 160 factor.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        // Division by the factor followed by rounding means a round trip may not return the start.
        // For example, with factor 1.5, 1 dp gives 2 px and 2 px gives 1 dp, but 3 px gives 2 dp.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }
}
