/*
 * Tests the first start and the main menu. A clean start copies the bundled database into the app
 * folder, picks a data folder ending in baran_rahmat/, stores it both in the LocationFile setting
 * and in MainActivity.data_path, and creates its sound subfolder. Each menu button is then clicked
 * in turn and must open its own screen, and Exit finishes the main activity. When the removable
 * card path named by SECONDARY_STORAGE exists, the first run puts the data folder there instead.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainMenuTest extends QuranHost {

    @Test
    public void cleanStartCopiesTheDatabaseSetsTheDataFolderAndEachMenuButtonOpensItsScreen() {
        MainActivity main = startApp();

        // QuranHost deletes the database folder before each test, so finding the file here shows
        // that this start copied it.
        assertTrue(new File(APP_FOLDER + "/database/dataQuran").exists());
        String location = query("select value from setting where key='LocationFile'")[0];
        assertTrue(location, location.endsWith("baran_rahmat/"));
        assertTrue(location, location.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
        assertEquals(location, MainActivity.data_path);
        assertTrue(new File(location + "sound").isDirectory());
        // the first run shows its help and offers the newer version on the server
        assertEquals(Arrays.asList("HelpActivity", "MsgLastVersionActivity"), allStarted());

        // Parallel arrays: buttons[i] must open screens[i].
        int[] buttons = { R.id.btnSoreList, R.id.btnBookmark, R.id.btnSetting, R.id.btnAboutUs, R.id.btnSpanser,
                R.id.btnSendComment, R.id.btnHelpManage_main_activity, R.id.btnNotificationList_main_activity,
                R.id.btnDonate_main_activity };
        Class<?>[] screens = { ListSoreActivity.class, BookmarkActivity.class, SettingActivity.class, AboutActivity.class,
                SpanserActivity.class, SuggestActivity.class, HelpManageActivity.class, NotificationActivity.class,
                SpanserPepoleActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            // Emptied before each click so the only queued intent is the one that click started.
            clearStarted();
            main.findViewById(buttons[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity screen = openStarted((Class<Activity>) screens[i]);
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }

        main.findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstRunWithARemovableCardMakesTheDataFolderOnThatCard() {
        // SECONDARY_STORAGE must be set in the test environment; a null value makes the File
        // constructor throw before the app starts.
        File card = new File(System.getenv("SECONDARY_STORAGE"));
        card.mkdirs();
        try {
            startApp();
            String location = card.getAbsolutePath() + "/baran_rahmat/";
            assertEquals(location, query("select value from setting where key='LocationFile'")[0]);
            assertEquals(location, MainActivity.data_path);
            assertTrue(new File(location + "sound").isDirectory());
        } finally {
            // The card folder is removed even on failure, so later tests fall back to external
            // storage.
            deleteAll(card);
        }
    }
}
