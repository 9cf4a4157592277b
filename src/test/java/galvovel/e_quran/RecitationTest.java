/*
 * Robolectric tests drive reciter downloads, reciter and translation choice and verse-by-verse
 * playback through real clicks. They check the outcome in the data folder, the settings database,
 * posted notifications and the static player ViewPageByGrid.mp. Screens are reached by clicking
 * and then opening the intent the click started; clearing the started-intent record between steps
 * makes each lookup see only the newest launch. Each stub archive is an SQLite file whose table tb
 * holds one audio blob per verse id. The player is expected to extract that blob to
 * sound/temp/<id>.mp3 before playing it. Every source gets a 300 ms duration, so idling the main
 * looper for 300 ms ends the current verse.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import galvovel.e_quran.Desin.General;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecitationTest extends QuranHost {

    /**
     * Relative folder of stub archives. blob reads them in place, and tests copy them into the
     * data folder so a reciter counts as already present.
     */
    static final String SOUND_STUBS = "stubs/server-data/files/sound/";
    /**
     * Reciter name expected in the first list row, in the download dialog and as the notification
     * title.
     */
    static final String AFASI = "مشاری راشد العفاسی";

    /**
     * Runs before each test, so media info exists for whatever path the player is handed.
     */
    @Before
    public void playAnyMedia() {
        // MediaInfo(duration, preparationDelay): every source lasts 300 ms and prepares at once;
        // endVerse relies on the 300.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void reciterDownloadedFromTheListIsChosenAndPlaysVerseByVerse() throws Exception {
        // The reader starts with the default reciter image; the download, choice, restart and
        // controls are then checked in that order.
        MainActivity main = startApp();
        ActivityController<ViewPageByGrid> controller = reader(main, 0);
        ViewPageByGrid reader = controller.get();
        assertEquals(R.drawable.ghari_menshavi, resId(reader, R.id.imgFooterGhariSound));
        // Opens the footer playback panel; its visibility confirms the click reached the footer.
        reader.findViewById(R.id.imgFooterPlaySound).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ln_FooterPlaySound).getVisibility());

        reader.findViewById(R.id.imgFooterGhariSound).performClick();
        // Pausing and stopping the reader here lets the later restart run onRestart, onStart and
        // onResume, where the new reciter is read back.
        controller.pause().stop();
        SettingActivitySelectGhari ghari = openStarted(SettingActivitySelectGhari.class);
        ListView rows = ghari.findViewById(R.id.lv_ListGhari);
        assertEquals(AFASI, ((TextView) rows.getChildAt(0).findViewById(R.id.txtGhariName)).getText().toString());
        // A visible download icon on row 0 means that reciter's archive is not yet in the data
        // folder.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imgDownload).getVisibility());
        Dialog dialog = askDownload(rows, 0);
        assertTrue(text(dialog.findViewById(R.id.txt_activity_msg_update_version_details)).contains(AFASI));
        dialog.findViewById(R.id.btnUpdate).performClick();
        // Lets the download finish before the bytes are compared.
        idle();
        File archive = new File(MainActivity.data_path + "sound/afasi.itb");
        assertArrayEquals(Files.readAllBytes(Paths.get(SOUND_STUBS + "afasi.itb")), Files.readAllBytes(archive.toPath()));
        // The downloading flag must be cleared on success, or later downloads would be refused.
        assertFalse(((MyApplication) ghari.getApplication()).getDownloadingFile());
        assertNotification(AFASI, "دریافت با موفقیت انجام شد");

        // Selecting row 0 and pressing back stores the choice: exactly one ghari row has status 1
        // and the restart flag is raised.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ghari.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("afasi"), Arrays.asList(query("select ghari_name_en from ghari where status=1")));
        assertTrue(General.RestartQuran);

        // Restarting runs the reader's restart path, where RestartQuran makes it reload the
        // reciter name and footer image.
        controller.restart().resume();
        assertEquals("afasi", reader.ghariSelectedName_en);
        assertEquals(R.drawable.ghari_afasi, resId(reader, R.id.imgFooterGhariSound));

        reader.findViewById(R.id.imgPlayPause).performClick();
        // Verse ids are sura times 1000 plus verse, so sura 1 verse 1 is 1001 and forward gives
        // 1002.
        assertPlaying("afasi", 1001);
        assertEquals(R.drawable.ic_action_pause, resId(reader, R.id.imgPlayPause));
        reader.findViewById(R.id.imgForward).performClick();
        assertPlaying("afasi", 1002);
        reader.findViewById(R.id.imgBackward).performClick();
        assertPlaying("afasi", 1001);
        // After 300 ms the verse completes and the player moves to the next id on its own, 1001 to
        // 1002.
        endVerse();
        assertPlaying("afasi", 1002);
        reader.findViewById(R.id.imgPlayPause).performClick();
        // The same button toggles; the second press pauses and swaps the icon back to play.
        assertFalse(ViewPageByGrid.mp.isPlaying());
        assertEquals(R.drawable.ic_action_play, resId(reader, R.id.imgPlayPause));
    }

    @Test
    public void withSpokenTranslationOnEachVerseIsFollowedByItsTranslation() throws Exception {
        MainActivity main = startApp();
        // Copying the default reciter's archive avoids a download for the recitation part.
        Files.copy(Paths.get(SOUND_STUBS + "menshavi.itb"), Paths.get(MainActivity.data_path + "sound/menshavi.itb"));
        SettingActivity setting = setting(main);
        // the spoken translation is downloaded from the translation list
        askDownload(list(setting, R.id.txtSettingSelectTarjome, SettingActivitySelectTarjome.class, R.id.lv_ListTarjome), 2)
                .findViewById(R.id.btnUpdate).performClick();
        idle();
        assertArrayEquals(Files.readAllBytes(Paths.get(SOUND_STUBS + "gooya_kabiri.itb")),
                Files.readAllBytes(Paths.get(MainActivity.data_path + "sound/gooya_kabiri.itb")));
        // Ticking the spoken-translation box stores playTarjome as "1"; playback reads this flag.
        setting.findViewById(R.id.chkSettingActiveTarjomeSound).performClick();
        assertEquals("1", query("select value from setting where key='playTarjome'")[0]);

        ViewPageByGrid reader = reader(main, 0).get();
        reader.findViewById(R.id.imgPlayPause).performClick();
        // With the flag on, each verse plays twice: reciter 1001, then gooya_kabiri 1001, then
        // reciter 1002.
        assertPlaying("menshavi", 1001);
        endVerse();
        assertPlaying("gooya_kabiri", 1001);
        endVerse();
        assertPlaying("menshavi", 1002);
    }

    @Test
    public void thePlayedVerseStaysInViewPlayAfterAPausedMoveStartsTheNewVerseAndNoArchiveIsLeftOpen() throws Exception {
        MainActivity main = startApp();
        Files.copy(Paths.get(SOUND_STUBS + "menshavi.itb"), Paths.get(MainActivity.data_path + "sound/menshavi.itb"));
        // Position 1 opens the second sura, so ids start at 2001.
        ViewPageByGrid reader = reader(main, 1).get();
        ListView verses = reader.findViewById(R.id.lv_ViewSore);
        reader.findViewById(R.id.imgPlayPause).performClick();
        idle();
        reader.findViewById(R.id.imgForward).performClick();
        idle();
        assertPlaying("menshavi", 2001);
        // After forward to 2001 the list scrolls so row 1, the played verse, is the first visible
        // row.
        assertEquals(1, verses.getFirstVisiblePosition());
        // a double tap plays row 3 (2:3), which stays in view
        verses.performItemClick(null, 3, 3);
        // Two clicks on the same row form the double tap; row 3 maps to id 2003.
        verses.performItemClick(null, 3, 3);
        idle();
        assertPlaying("menshavi", 2003);
        assertTrue(verses.getFirstVisiblePosition() <= 3 && 3 <= verses.getLastVisiblePosition());

        // 100 ms is below the 300 ms duration, so the verse is still playing when pause is
        // pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        reader.findViewById(R.id.imgPlayPause).performClick();
        reader.findViewById(R.id.imgForward).performClick();
        // Forward while paused only moves the position; play then starts 2004, one past 2003.
        reader.findViewById(R.id.imgPlayPause).performClick();
        assertPlaying("menshavi", 2004);

        // Counts descriptors still pointing at the archive after several extractions; any left
        // open fail the test.
        assertEquals(0, openHandles(MainActivity.data_path + "sound/menshavi.itb"));
    }

    @Test
    public void playingWithoutTheReciterArchiveTellsItIsMissingAndStops() {
        // No archive is copied, so pressing play finds the default reciter missing.
        ViewPageByGrid reader = reader(startApp(), 0).get();
        reader.findViewById(R.id.imgPlayPause).performClick();

        MsgConfirmActivity message = openStarted(MsgConfirmActivity.class);
        String shown = text(message.findViewById(R.id.txt_activity_msg_update_version_details));
        // The shown text doubles as the failure message so a mismatch prints what appeared.
        assertTrue(shown, shown.contains("صوت آقای محمد صدیق منشاوی موجود نیست"));
        // The confirm button is hidden, leaving the screen as a message only.
        assertEquals(View.GONE, message.findViewById(R.id.btnUpdate).getVisibility());
        // Both the reader's own flag and the player must report stopped, and the icon returns to
        // play.
        assertFalse(reader.statePlay);
        assertFalse(ViewPageByGrid.mp.isPlaying());
        assertEquals(R.drawable.ic_action_play, resId(reader, R.id.imgPlayPause));
    }

    @Test
    public void reciterDownloadRefusesASecondWhileBusyAndLeavesNothingWhenOffline() {
        SettingActivity setting = setting(startApp());
        setting.findViewById(R.id.txtSettingSelectSound).performClick();
        SettingActivitySelectGhari ghari = openStarted(SettingActivitySelectGhari.class);
        MyApplication app = (MyApplication) ghari.getApplication();
        ListView rows = ghari.findViewById(R.id.lv_ListGhari);
        File archive = new File(MainActivity.data_path + "sound/afasi.itb");

        // With the network off the download must fail without leaving a partial file or a stuck
        // busy flag, posting one failure notification.
        offline();
        askDownload(rows, 0).findViewById(R.id.btnUpdate).performClick();
        idle();
        assertFalse(archive.exists());
        assertFalse(app.getDownloadingFile());
        assertNotification(AFASI, "خطایی در هنگام دریافت رخ داده .");

        online();
        // Clears earlier launches so started() below returns the launch caused by the refused
        // second tap.
        clearStarted();
        // No idle follows, so the first download is still running when the second tap comes.
        askDownload(rows, 0).findViewById(R.id.btnUpdate).performClick();
        assertTrue(app.getDownloadingFile());
        // A tap on another row while busy launches the message screen with a ConfirmText extra
        // instead of a second download.
        rows.getChildAt(2).findViewById(R.id.imgDownload).performClick();
        assertEquals("در حال دریافت صوت...", started(MsgConfirmActivity.class).getStringExtra("ConfirmText"));
        // Idling now completes the first download, which then writes the archive and clears the
        // flag.
        idle();
        assertTrue(archive.exists());
        assertFalse(app.getDownloadingFile());
    }

    @Test
    public void translationTafsirAndReciterListsMarkTheActiveRow() {
        SettingActivity setting = setting(startApp());
        assertMarked(list(setting, R.id.txtSettingSelectTarjome, SettingActivitySelectTarjome.class, R.id.lv_ListTarjome),
                R.id.txt1, 0, "ترجمه انگلیسی", "ترجمه اردو", "ترجمه گویا (صوتی)");
        assertMarked(list(setting, R.id.txtSettingSelectTafsir, SettingActivitySelectTafsir.class, R.id.lv_ListTafsir),
                R.id.txt1, 0, "ترجمه انگلیسی (به جای تفسیر)", "ترجمه اردو (به جای تفسیر)");
        assertMarked(list(setting, R.id.txtSettingSelectSound, SettingActivitySelectGhari.class, R.id.lv_ListGhari),
                R.id.txtGhariName, 1, AFASI, "محمد صدیق منشاوی", "سعد الغامدی", "شهریار پرهیزگار", "ابوبکر الشاطری");
    }

    /** Opens a sura in the reading screen from the sura list; the controller lets the test pause and restart it. */
    private static ActivityController<ViewPageByGrid> reader(MainActivity main, int position) {
        // The opened sura's intent is replayed into an ActivityController so the test owns the
        // reader's lifecycle.
        main.findViewById(R.id.btnSoreList).performClick();
        ListSoreActivity list = openStarted(ListSoreActivity.class);
        ListView sure = list.findViewById(R.id.lv_Sore);
        // The row view passed to the click is built from the adapter for that position instead of
        // being read from the laid-out children.
        sure.performItemClick(sure.getAdapter().getView(position, null, sure), position, position);
        // setup() drives create, start, resume and visible; idle then runs work the reader posts
        // to the main looper.
        ActivityController<ViewPageByGrid> controller = Robolectric.buildActivity(ViewPageByGrid.class, started(ViewPageByGrid.class)).setup();
        idle();
        // Clearing afterwards keeps the reader's intent from answering later started() lookups.
        clearStarted();
        return controller;
    }

    private static SettingActivity setting(MainActivity main) {
        // Cleared before the click so openStarted finds SettingActivity, not an earlier launch,
        // and cleared after for the next screen.
        clearStarted();
        main.findViewById(R.id.btnSetting).performClick();
        SettingActivity setting = openStarted(SettingActivity.class);
        clearStarted();
        return setting;
    }

    /**
     * Clicks a settings row, opens the list screen it starts and returns that screen's list.
     */
    private static ListView list(SettingActivity setting, int row, Class<? extends Activity> screen, int listId) {
        setting.findViewById(row).performClick();
        ListView list = openStarted(screen).findViewById(listId);
        clearStarted();
        return list;
    }

    /**
     * Walks laid-out rows only; row i must show names[i] and use the hover background exactly when
     * i equals active. With active 1 the reciter list expects hover on row 1 only.
     */
    private static void assertMarked(ListView list, int textId, int active, String... names) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(text(row.findViewById(textId)));
            int background = shadowOf(row.findViewById(R.id.List_row_Layout).getBackground()).getCreatedFromResId();
            assertEquals(names[i], i == active ? R.drawable.tarjome_background_hover : R.drawable.tarjome_background, background);
        }
        // Comparing the whole name list also checks that no expected row is missing.
        assertEquals(Arrays.asList(names), shown);
    }

    private static Dialog askDownload(ListView rows, int row) {
        rows.getChildAt(row).findViewById(R.id.imgDownload).performClick();
        // The download prompt is a Dialog, so it is fetched from ShadowDialog rather than the
        // started-intent record.
        return ShadowDialog.getLatestDialog();
    }

    private static void assertNotification(String title, String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted; its title and text come from the notification
        // extras.
        assertEquals(1, posted.size());
        assertEquals(title, posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static void assertPlaying(String archive, int verse) throws Exception {
        // Extraction path for a verse, for example 1002 gives data_path + "sound/temp/1002.mp3".
        String extracted = MainActivity.data_path + "sound/temp/" + verse + ".mp3";
        assertArrayEquals(blob(archive, verse), Files.readAllBytes(Paths.get(extracted)));
        // The player must be set to that extracted file and be playing, not just have the file
        // written.
        assertEquals(DataSource.toDataSource(extracted), shadowOf(ViewPageByGrid.mp).getDataSource());
        assertTrue(ViewPageByGrid.mp.isPlaying());
    }

    private static byte[] blob(String archive, int verse) {
        // Opens the stub archive itself read-only, independent of the app's copy.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(SOUND_STUBS + archive + ".itb", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select value from tb where id=?", new String[] { String.valueOf(verse) })) {
            // Fails the test if the archive has no row for that verse id.
            assertTrue(cursor.moveToFirst());
            return cursor.getBlob(0);
        } finally {
            // The database is closed in finally after the cursor's own try-with-resources closes
            // it.
            db.close();
        }
    }

    /** How many files this process holds open at the given path. */
    private static long openHandles(String path) throws IOException {
        try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd"))) {
            return handles.filter(handle -> {
                try {
                    return Files.readSymbolicLink(handle).toString().equals(path);
                } catch (IOException closed) {
                    // A descriptor can close between listing and reading its link, so a failed
                    // read counts as not open.
                    return false;
                }
            }).count();
        }
    }

    private static void endVerse() {
        // Idles exactly the 300 ms duration from playAnyMedia, long enough for one verse to
        // complete.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static int resId(Activity screen, int imageId) {
        // Reads the resource id the ImageView's drawable was created from, to compare icons by id.
        return shadowOf(((ImageView) screen.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        // Callers pass views they know are TextViews; anything else throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
