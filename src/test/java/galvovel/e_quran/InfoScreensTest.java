/*
 * Robolectric tests for the information screens: about, donate, sponsors, help list, message list,
 * and several older screens kept alongside the current ones. Each test starts the app, clicks a
 * view, then takes the started Intent from the shadow application's queue and either opens it or
 * checks its extras. The queue is shared between steps, so clearStarted empties it before the
 * click under test. Data comes from the bundled database, from rows the boot service fetches from
 * the local server, and from rows added with execute; results are read back with query, text and
 * the WebView shadow.
 */
package galvovel.e_quran;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test inherits QuranHost's setup, so it starts with no database folder, the proxy aimed at
 * the local server and AsyncTasks running inline.
 */
public class InfoScreensTest extends QuranHost {

    /** The first start, then the boot service's fetch of messages and sponsors from the server. */
    static MainActivity startAndFetch() {
        MainActivity main = startApp();
        // Start id 1 runs the service's fetch, and because AsyncTasks run inline the fetched rows
        // are stored before idle returns.
        Robolectric.buildService(QuranService.class).create().startCommand(0, 1);
        // idle drains whatever the fetch posted to the main looper.
        idle();
        // Drops the first-run screens so the next intent taken from the queue is the one the test
        // clicks for.
        clearStarted();
        return main;
    }

    static String string(int id) {
        // Resolves the resource through the application, so expected text follows the app's own
        // strings rather than copies of them.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void assertOpensUrl(String url) {
        // Takes one intent off the started queue, so the URL must be the next thing started after
        // any intents already consumed.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    static void click(ListView list, int position) {
        // The view passed is the attached child at that position, so the position must be among
        // rows already laid out; the id argument is simply the position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** A sponsor stored without a logo, listed last. */
    static void addSponsorWithoutALogo() {
        // Id 3 keeps clear of the two sponsors fetched from the server, and its null logo is what
        // the recycled-row check expects in the third row.
        execute("insert into spanser (id, name, logo, link, pay) values (3, 'بی نشان', null, 'http://publisher.example/spanser/3', 50)");
    }

    static Bitmap logo(View row) {
        // The image is read as a BitmapDrawable; a row with no drawable set yields null, which is
        // how a logo-less row is recognised.
        BitmapDrawable logo = (BitmapDrawable) ((ImageView) row.findViewById(R.id.imgSpanserImage)).getDrawable();
        return logo == null ? null : logo.getBitmap();
    }

    /** A row recycled for another sponsor shows that sponsor's logo, or none when it has none. */
    static void assertRecycledRowsShowTheirOwnLogo(ListView list) {
        // Row 0 is built fresh and then passed as convertView for rows 1 and 2, so an adapter that
        // reused the view without resetting its image would show row 0's logo in them.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(0xFF1565C0, logo(list.getAdapter().getView(1, row, list)).getPixel(0, 0));
        // Row 2 is the sponsor without a logo, so the reused ImageView must end up with no
        // drawable.
        assertNull(logo(list.getAdapter().getView(2, row, list)));
    }

    @Test
    public void aboutCentreOpensTheSiteAnEdgeClosesAndDonateShowsTheDonateText() {
        MainActivity main = startApp();
        clearStarted();
        main.findViewById(R.id.btnAboutUs).performClick();
        AboutActivity about = openStarted(AboutActivity.class);
        // The centre area fires an ACTION_VIEW intent for the publisher's site rather than
        // starting an app screen.
        about.findViewById(R.id.ll_center_about_activity).performClick();
        assertOpensUrl("http://publisher.example");
        // The top area only finishes the about screen; nothing is started.
        about.findViewById(R.id.ll_top_about_activity).performClick();
        assertTrue(about.isFinishing());

        // The main activity is still driven directly, since the about screen was opened separately
        // and did not replace it.
        main.findViewById(R.id.btnDonate_main_activity).performClick();
        SpanserPepoleActivity donate = openStarted(SpanserPepoleActivity.class);
        assertEquals(string(R.string.title_activity_spanser_pepole_title), text(donate.getWindow().getDecorView(), R.id.txt_activity_spanser_pepole));
    }

    @Test
    public void sponsorsAreListedByPayWithTheirLogosAndOpenTheirLinkAfterTheNotice() {
        MainActivity main = startAndFetch();
        addSponsorWithoutALogo();
        main.findViewById(R.id.btnSpanser).performClick();
        SpanserActivity sponsors = openStarted(SpanserActivity.class);
        // Opening the sponsor screen also starts the notice screen with the sponsor title as its
        // text; openStarted consumed the list's intent, so this one comes next.
        assertEquals(string(R.string.title_activity_spanser_title), started(MsgConfirmActivity.class).getStringExtra("ConfirmText"));

        ListView list = sponsors.findViewById(R.id.lv_spanser);
        // Two sponsors from the server plus the one added without a logo.
        assertEquals(3, list.getChildCount());
        // Expected ARGB values at pixel (0, 0) of the first two rows' logos, in the order the list
        // shows them.
        int[] colours = { 0xFF2E7D32, 0xFF1565C0 };
        for (int i = 0; i < 2; i++) {
            assertEquals(colours[i], logo(list.getChildAt(i)).getPixel(0, 0));
        }
        assertNull(logo(list.getChildAt(2)));
        assertRecycledRowsShowTheirOwnLogo(list);
        // Clicking row 1 must open the link of sponsor 2, the second row in the listing.
        click(list, 1);
        assertOpensUrl("http://publisher.example/spanser/2");
    }

    @Test
    public void helpListOpensEachPageUnchangedAndTheFirstSettingsVisitShowsItsHelpOnce() {
        MainActivity main = startApp();
        clearStarted();
        // Snapshot of every Help setting as key joined to value, ordered by key so the later list
        // comparison does not depend on row order.
        String[] before = query("select key||value from setting where key like 'Help%' order by key");
        main.findViewById(R.id.btnHelpManage_main_activity).performClick();
        HelpManageActivity helpList = openStarted(HelpManageActivity.class);
        int[] items = { R.id.txtHelp_main_page, R.id.txtHelp_sore_list, R.id.txtHelp_quran_by_grid, R.id.txtHelp_setting_page,
                R.id.txtHelp_select_ghari, R.id.txtHelp_select_tarjome, R.id.txtHelp_file_explore };
        String[] files = { "help_main_page.html", "help_sore_list.html", "help_page_by_grid.html", "help_setting.html",
                "help_setting_ghari.html", "help_setting_tarjome.html", "help_file_explore.html" };
        for (int i = 0; i < items.length; i++) {
            helpList.findViewById(items[i]).performClick();
            Intent page = started(HelpWebViewActivity.class);
            assertEquals(files[i], page.getStringExtra("FileName"));
            // "no_change" tells the help page not to mark itself as seen when opened from this
            // list.
            assertEquals("no_change", page.getStringExtra("Value"));
            // Opening each page runs its creation, so any settings write it made would show up in
            // the comparison after the loop.
            open(HelpWebViewActivity.class, page);
        }
        assertEquals(Arrays.asList(before), Arrays.asList(query("select key||value from setting where key like 'Help%' order by key")));

        main.findViewById(R.id.btnSetting).performClick();
        openStarted(SettingActivity.class);
        // The first Settings visit also starts the settings help, this time with "change" so it
        // records that it was shown.
        Intent settingHelp = started(HelpWebViewActivity.class);
        assertEquals("change", settingHelp.getStringExtra("Value"));
        HelpWebViewActivity shown = open(HelpWebViewActivity.class, settingHelp);
        assertEquals("file:///android_asset/help_setting.html", shadowOf((WebView) shown.findViewById(R.id.helpWebView)).getLastLoadedUrl());
        // Showing it with "change" sets HelpSetting to "1".
        assertEquals("1", query("select value from setting where key='HelpSetting'")[0]);
        main.findViewById(R.id.btnSetting).performClick();
        openStarted(SettingActivity.class);
        // With HelpSetting at "1" the second visit starts nothing besides the settings screen.
        assertNull(nextStarted());
    }

    @Test
    public void messagesAreListedNewestFirstOpenInTheViewerAndDeleteLeavesTheBookmark() {
        MainActivity main = startAndFetch();
        // A bookmark row exists so that deleting a message can be shown to leave the bookmark
        // table alone, even though the message list reuses the bookmark row layout and ids.
        execute("insert into bookmark (id, title, type, pos, quranID) values (1, 'نشانه', 'page', '0', 8)");
        main.findViewById(R.id.btnNotificationList_main_activity).performClick();
        NotificationActivity messages = openStarted(NotificationActivity.class);
        ListView list = messages.findViewById(R.id.lv_bookmark);
        // Newest first: message 2 is on top and message 1 below it.
        assertEquals("قاری تازه", text(list.getChildAt(0), R.id.txt1_two_line_list_itemBookmark));
        assertEquals("به‌روزرسانی جدید", text(list.getChildAt(1), R.id.txt1_two_line_list_itemBookmark));

        click(list, 0);
        Intent show = started(ShowNotifyActivity.class);
        // The viewer gets the message id as a string together with the type "notification".
        assertEquals("2", show.getStringExtra("ID"));
        assertEquals("notification", show.getStringExtra("TYPE"));
        ShowNotifyActivity viewer = open(ShowNotifyActivity.class, show);
        // The viewer loads its HTML with loadDataWithBaseURL, and the shadow keeps the last data
        // passed to it.
        String page = shadowOf((WebView) viewer.findViewById(R.id.webViewShowNotify)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("قاری تازه") && page.contains("صوت تلاوت منشاوی را می‌توانید از تنظیمات دریافت کنید."));

        // The delete button in row 0 removes message 2.
        list.getChildAt(0).findViewById(R.id.btnDeleteBookmark).performClick();
        // Lets any refresh that the delete posted run before the list is checked.
        idle();
        assertEquals(Arrays.asList("1"), Arrays.asList(query("select id from notification")));
        assertEquals(1, list.getChildCount());
        assertEquals("به‌روزرسانی جدید", text(list.getChildAt(0), R.id.txt1_two_line_list_itemBookmark));
        assertEquals(Arrays.asList("1"), Arrays.asList(query("select id from bookmark")));
    }

    @Test
    public void olderAboutSuggestAndHezbScreensOpenFilled() {
        // Server count before sending, so an empty form can be shown not to reach the server.
        int serverSuggestions = server.suggestions().size();
        AboutActivityOld about = open(AboutActivityOld.class, new Intent());
        View aboutView = about.getWindow().getDecorView();
        assertEquals(string(R.string.title_txt_about_product), text(aboutView, R.id.txt_about_product_title));
        assertEquals(string(R.string.email_txt_about_company), text(aboutView, R.id.txt_about_company_email));
        assertEquals("نسخه فعلی نرم افزار : 1.0", text(aboutView, R.id.txt_about_product_version_name));
        about.findViewById(R.id.txt_about_company_website).performClick();
        assertOpensUrl("http://publisher.example");

        AboutActivityOld2 about2 = open(AboutActivityOld2.class, new Intent());
        String page = shadowOf((WebView) about2.findViewById(R.id.webView_about_activity)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(string(R.string.details_txt_about_company)) && page.contains("نسخه نرم افزار : 1.0"));

        SuggestActivityOld suggest = open(SuggestActivityOld.class, new Intent());
        View form = suggest.getWindow().getDecorView();
        assertEquals(string(R.string.title_txt_activity_suggest_title), text(form, R.id.txt_activity_suggest_title));
        assertEquals(string(R.string.title_txt_activity_suggest_tel), text(form, R.id.txt_activity_suggest_tel));
        // The form's title and description are left empty.
        suggest.findViewById(R.id.btn_send_activity_suggest).performClick();
        idle();
        // The validation error arrives as a started notice screen rather than a toast.
        assertEquals("خطای ارسال . لطفا فیلدهای عنوان و توضیحات را وارد نمایید",
                started(MsgConfirmActivity.class).getStringExtra("ConfirmText"));
        // Nothing was posted, so the server's suggestion count is unchanged.
        assertEquals(serverSuggestions, server.suggestions().size());

        View hezb = open(MenuHezbActivity.class, new Intent()).getWindow().getDecorView();
        assertEquals(Arrays.asList("حزب اول", "حزب دوم", "حزب سوم", "حزب چهارم"), Arrays.asList(text(hezb, R.id.txtHezb1),
                text(hezb, R.id.txtHezb2), text(hezb, R.id.txtHezb3), text(hezb, R.id.txtHezb4)));
    }

    @Test
    public void olderBookmarkSponsorAndTafsirScreensShowTheStoredData() {
        startAndFetch();
        // A page bookmark on quran row 8; the reading tests show verse id 8 as the first verse on
        // page 2.
        execute("insert into bookmark (id, title, type, pos, quranID) values (1, 'نشانه صفحه', 'page', '0', 8)");
        BookmarkActivityOld bookmarks = open(BookmarkActivityOld.class, new Intent());
        ListView list = bookmarks.findViewById(R.id.lv_bookmark);
        assertEquals("نشانه صفحه", text(list.getChildAt(0), R.id.txt1_two_line_list_itemBookmark));
        click(list, 0);
        Intent page = started(ViewPageByGrid.class);
        assertEquals("page", page.getStringExtra("type"));
        // So the older bookmark screen opens page "2" for quran row 8.
        assertEquals("2", page.getStringExtra("value"));
        // The row id travels along as bookmarkID.
        assertEquals("1", page.getStringExtra("bookmarkID"));

        addSponsorWithoutALogo();
        SpanserActivityOld sponsors = open(SpanserActivityOld.class, new Intent());
        // The older sponsor screen's header text is checked by its opening words only.
        assertTrue(text(sponsors.getWindow().getDecorView(), R.id.activity_main_jtv).startsWith("اکمال این اثر فاخر"));
        ListView rows = sponsors.findViewById(R.id.lv_spanser);
        // Same three sponsors as the current screen, including the one without a logo.
        assertEquals(3, rows.getChildCount());
        assertRecycledRowsShowTheirOwnLogo(rows);
        click(rows, 0);
        // Row 0 in this screen opens sponsor 1's link.
        assertOpensUrl("http://publisher.example/spanser/1");

        // All verse extras are strings: sura 1, verse 1, with the sura name.
        Intent verse = new Intent().putExtra("nameSore", "الفاتحة").putExtra("sore", "1").putExtra("aye", "1");
        ViewTafsirActivity_not_compatible tafsir = open(ViewTafsirActivity_not_compatible.class, verse);
        // The tafsir view shows the stored English text for sura 1 verse 1.
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful",
                text(tafsir.getWindow().getDecorView(), R.id.txtTafsirView));
    }
}
