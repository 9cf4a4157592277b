/*
 * Robolectric tests for the settings screen and the screens it opens: switches, Quran and tafsir
 * fonts, the list-view-mode notice, the data folder picker, reset to defaults, translation and
 * tafsir choice, and the tafsir download prompt. Each check reads results from the setting table
 * by key, from the static restart flags in General and from MainActivity.data_path. Screens are
 * opened from the intent a click started, and clearing that record before an action lets later
 * lookups see only the new launch. List screens save their choice when back is pressed, so back is
 * sent before stored values are read.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import galvovel.e_quran.Desin.General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends QuranHost {

    /**
     * Label of the row that moves the explorer up one folder; spaces included, since clickRow
     * matches it exactly.
     */
    private static final String PARENT_ROW = " پوشه قبلی ";

    private static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.btnSetting).performClick();
        return openStarted(SettingActivity.class);
    }

    private static String setting(String key) {
        // Returns the first value for the key; keys come only from the tests' own constants.
        return query("select value from setting where key='" + key + "'")[0];
    }

    private static void back(Activity screen) {
        // Back is sent to onKeyDown directly because the list screens save their selection there.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void clickRow(FileExplore explore, String name) {
        // Position is the row's index in DirList; a name not listed fails with a message before
        // any click.
        int position = Arrays.asList(explore.DirList).indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        explore.listDire.performItemClick(null, position, position);
    }

    @Test
    public void eachSwitchStoresItsStateFromTheBoxOrItsTextAndReopeningShowsIt() {
        MainActivity main = startApp();
        SettingActivity settings = openSettings(main);
        int[] boxes = { R.id.chkSettingActiveTarjome, R.id.chkSettingActiveTarjomeSound,
                R.id.chkSettingPlaySoundInBackGround, R.id.chkSettingUpdateVersion };
        int[] texts = { R.id.txtSettingActiveTarjome, R.id.txtSettingActiveTarjomeSound,
                R.id.txtSettingActivePlaySoundInBackGround, R.id.txtSettingUpdateVersion };
        String[] keys = { "showTarjome", "playTarjome", "AlowPlaySoundInBackGround", "AlowAutoVersionUpdate" };
        String[] defaults = { "1", "0", "1", "1" };
        String[] flipped = { "0", "1", "0", "0" };

        for (int i = 0; i < keys.length; i++) {
            CheckBox box = settings.findViewById(boxes[i]);
            // Example, i=1: playTarjome defaults to "0", so the box starts unchecked and a box
            // click stores "1".
            assertEquals(keys[i], defaults[i].equals("1"), box.isChecked());
            box.performClick();
            assertEquals(keys[i], flipped[i], setting(keys[i]));
            // Clicking the label toggles just like the box, restoring both the box and the stored
            // default.
            settings.findViewById(texts[i]).performClick();
            assertEquals(keys[i], defaults[i].equals("1"), box.isChecked());
            assertEquals(keys[i], defaults[i], setting(keys[i]));
            settings.findViewById(texts[i]).performClick();
            assertEquals(keys[i], flipped[i], setting(keys[i]));
        }

        // A fresh settings screen reads back every key, so all boxes show the toggled state.
        SettingActivity reopened = openSettings(main);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], flipped[i].equals("1"), ((CheckBox) reopened.findViewById(boxes[i])).isChecked());
        }
    }

    @Test
    public void chosenQuranFontAndSizeAreUsedByTheReadingScreenWhenItRestarts() {
        startApp().findViewById(R.id.btnSoreList).performClick();
        ListView suras = openStarted(ListSoreActivity.class).findViewById(R.id.lv_Sore);
        // Position 1 opens the second sura.
        suras.performItemClick(suras.getChildAt(1), 1, 1);
        ActivityController<ViewPageByGrid> reader = Robolectric.buildActivity(ViewPageByGrid.class, started(ViewPageByGrid.class)).setup();
        idle();
        reader.get().findViewById(R.id.imgHeaderSetting).performClick();
        SettingActivity settings = openStarted(SettingActivity.class);
        // The reader is paused and stopped so its later restart reloads fonts from settings.
        reader.pause().stop();

        settings.findViewById(R.id.txtSettingSelectFontQuran).performClick();
        Intent fontIntent = started(SettingActivitySelectFontName.class);
        // The "type" extra tells the font screen which font it chooses for.
        assertEquals("Quran", fontIntent.getStringExtra("type"));
        SettingActivitySelectFontName fonts = open(SettingActivitySelectFontName.class, fontIntent);
        ListView fontList = fonts.findViewById(R.id.lv_ListFont);
        assertEquals(3, fontList.getCount());
        assertEquals("itb_noorhira.ttf", fonts.results.get(0).getFont());
        assertEquals("itb_uthman_taha.ttf", fonts.results.get(2).getFont());
        // Index 2 holds itb_uthman_taha.ttf, the current Quran font, so it starts selected.
        assertEquals(2, fonts.cu.SelecetedItemPosition);
        fontList.performItemClick(fontList.getChildAt(0), 0, 0);
        assertEquals(0, fonts.cu.SelecetedItemPosition);
        back(fonts);
        assertEquals("itb_noorhira.ttf", setting("selectQuranFontName"));

        settings.findViewById(R.id.txtSettingSelectFontSizeQuran).performClick();
        SettingActivitySelectFontSize sizes = openStarted(SettingActivitySelectFontSize.class);
        ((SeekBar) sizes.findViewById(R.id.volume_bar)).setProgress(26);
        assertEquals("۳۶", ((TextView) sizes.findViewById(R.id.txtSettingFontSizeValue)).getText().toString());
        back(sizes);
        assertEquals("36", setting("selectQuranFontSize"));
        // Changing a Quran font or size raises RestartQuran, which the reader checks on restart.
        assertTrue(General.RestartQuran);

        reader.restart().resume();
        idle();
        // The reader clears the flag once it has reloaded font name and size.
        assertFalse(General.RestartQuran);
        assertEquals("itb_noorhira.ttf", reader.get().cu.quranFontName);
        assertEquals("36", reader.get().cu.quranFontSize);
        ListView verses = reader.get().findViewById(R.id.lv_ViewSore);
        TextView matn = verses.getChildAt(1).findViewById(R.id.txtMATN);
        // Size 36 is in sp, converted with the display metrics to the pixels TextView reports,
        // within 0.01.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, settings.getResources().getDisplayMetrics());
        assertEquals(px, matn.getTextSize(), 0.01f);

        settings.findViewById(R.id.txtSettingSelectFontSizeTafsir).performClick();
        SettingActivitySelectFontSize tafsirSizes = openStarted(SettingActivitySelectFontSize.class);
        assertEquals("Tafsir", tafsirSizes.type);
        ((SeekBar) tafsirSizes.findViewById(R.id.volume_bar)).setProgress(14);
        back(tafsirSizes);
        assertEquals("24", setting("selectTafsirFontSize"));
        // A tafsir size raises only RestartTafsir; RestartQuran stays cleared from the reader's
        // restart.
        assertTrue(General.RestartTafsir);
        assertFalse(General.RestartQuran);
    }

    @Test
    public void inListViewModeTheQuranSizeRowOnlyShowsANotice() {
        MainActivity main = startApp();
        // NOGRID is the list view mode, in which the Quran size row only shows a notice.
        execute("update setting set value='NOGRID' where key='SelectTypeView'");
        SettingActivity settings = openSettings(main);
        clearStarted();
        View sizeRow = settings.findViewById(R.id.txtSettingSelectFontSizeQuran);
        // The row reacts to a touch-up event, so an ACTION_UP MotionEvent is dispatched rather
        // than a click.
        sizeRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        Intent notice = started(DialogActivity.class);
        assertEquals("متاسفیم", notice.getStringExtra("title"));
        DialogActivity dialog = open(DialogActivity.class, notice);
        assertEquals("متاسفیم", dialog.getTitle().toString());
        assertEquals("این گزینه در حالت نمایش بصورت لیست فعال می باشد",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.btnConfirm);
        assertEquals("تایید", confirm.getText().toString());
        confirm.performClick();
        // The notice's confirm button just finishes the dialog screen.
        assertTrue(dialog.isFinishing());

        clearStarted();
        sizeRow.performClick();
        settings.findViewById(R.id.txtSettingSelectFontSizeTarjome).performClick();
        // In this mode a plain click on the Quran size row and a click on the translation size row
        // start nothing.
        assertEquals(Collections.emptyList(), allStarted());
    }

    @Test
    public void dataFolderIsSavedOnlyWhenItCanBeWritten() {
        SettingActivity settings = openSettings(startApp());
        File external = Environment.getExternalStorageDirectory();
        // The folder must exist to be listed in the explorer.
        new File(external, "quran_data").mkdirs();

        settings.findViewById(R.id.txtSettingSaveDataPath).performClick();
        FileExplore explore = openStarted(FileExplore.class);
        // One parent step from the starting folder reaches the one that lists quran_data.
        clickRow(explore, PARENT_ROW);
        clickRow(explore, "quran_data");
        assertEquals(external.getAbsolutePath() + "/quran_data", explore.txtPath.getText().toString());
        explore.btnConfirm.performClick();
        // The stored path adds a baran_rahmat/ subfolder with a trailing slash to the folder
        // shown.
        String chosen = external.getAbsolutePath() + "/quran_data/baran_rahmat/";
        assertEquals(chosen, setting("LocationFile"));
        // Confirming updates both the setting row and the static data path used everywhere, then
        // closes the explorer.
        assertEquals(chosen, MainActivity.data_path);
        assertTrue(explore.isFinishing());

        settings.findViewById(R.id.txtSettingSaveDataPath).performClick();
        explore = openStarted(FileExplore.class);
        // Climbs parent rows until the root, then picks /proc.
        while (!explore.txtPath.getText().toString().equals("/")) {
            clickRow(explore, PARENT_ROW);
        }
        clickRow(explore, "proc");
        clearStarted();
        // Confirming /proc shows an error screen and leaves the stored and static paths at the
        // earlier choice.
        explore.btnConfirm.performClick();
        MsgConfirmActivity error = openStarted(MsgConfirmActivity.class);
        assertEquals("خطا در انتخاب مسیر فایل ها. شما نمی توانید این مسیر را انتخاب نمایید",
                ((TextView) error.findViewById(R.id.txt_activity_msg_update_version_details)).getText().toString());
        assertEquals(chosen, setting("LocationFile"));
        assertEquals(chosen, MainActivity.data_path);
        // The explorer stays open so another folder can be picked.
        assertFalse(explore.isFinishing());
    }

    @Test
    public void resetAsksFirstAndOnlyAnAcceptedAnswerRestoresTheDefaults() {
        SettingActivity settings = openSettings(startApp());
        String location = MainActivity.data_path;
        // Changes two values so the reset can be seen to restore them.
        settings.findViewById(R.id.chkSettingActiveTarjome).performClick();
        execute("update setting set value='44' where key='selectQuranFontSize'");

        settings.findViewById(R.id.txtSettingReturnBaseSeeting).performClick();
        IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
        // Reset asks first through a screen started for a result with request code 1.
        assertEquals(1, ask.requestCode);
        MsgConfirmActivity confirm = open(MsgConfirmActivity.class, ask.intent);
        confirm.findViewById(R.id.btnCancel).performClick();
        // The confirm screen's result has to be passed back to settings by hand for
        // onActivityResult to run.
        shadowOf(settings).receiveResult(ask.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
        assertEquals("0", setting("showTarjome"));
        assertEquals("44", setting("selectQuranFontSize"));
        // A cancelled answer changes nothing and keeps settings open.
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.txtSettingReturnBaseSeeting).performClick();
        ask = shadowOf(settings).getNextStartedActivityForResult();
        confirm = open(MsgConfirmActivity.class, ask.intent);
        // Accepting restores showTarjome, the font and size to defaults, keeps the data folder and
        // finishes settings.
        confirm.findViewById(R.id.btnUpdate).performClick();
        shadowOf(settings).receiveResult(ask.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals("1", setting("showTarjome"));
        assertEquals("30", setting("selectQuranFontSize"));
        assertEquals("itb_uthman_taha.ttf", setting("selectQuranFontName"));
        assertEquals(location, setting("LocationFile"));
        assertEquals(location, MainActivity.data_path);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void translationAndTafsirListsSaveAChoiceWhenNoneWasActive() {
        SettingActivity settings = openSettings(startApp());
        // No row is active, so the lists must save a choice with nothing to unset first.
        execute("update motarjem set status=0");
        execute("update tafsir set status=0");
        clearStarted();
        settings.findViewById(R.id.txtSettingSelectTarjome).performClick();
        SettingActivitySelectTarjome translations = openStarted(SettingActivitySelectTarjome.class);
        ((ListView) translations.findViewById(R.id.lv_ListTarjome)).performItemClick(null, 1, 1);
        back(translations);
        assertEquals(Collections.singletonList("2"), Arrays.asList(query("select id from motarjem where status=1")));
        // Choosing a translation raises RestartQuran; choosing a tafsir below raises
        // RestartTafsir.
        assertTrue(General.RestartQuran);

        clearStarted();
        settings.findViewById(R.id.txtSettingSelectTafsir).performClick();
        SettingActivitySelectTafsir tafsirs = openStarted(SettingActivitySelectTafsir.class);
        ((ListView) tafsirs.findViewById(R.id.lv_ListTafsir)).performItemClick(null, 1, 1);
        back(tafsirs);
        assertEquals(Collections.singletonList("2"), Arrays.asList(query("select id from tafsir where status=1")));
        assertTrue(General.RestartTafsir);
    }

    @Test
    public void downloadTapOnAFreshTafsirListAsksBeforeDownloading() {
        SettingActivity settings = openSettings(startApp());
        settings.findViewById(R.id.txtSettingSelectTafsir).performClick();
        SettingActivitySelectTafsir tafsirs = openStarted(SettingActivitySelectTafsir.class);
        ListView list = tafsirs.findViewById(R.id.lv_ListTafsir);
        assertEquals(2, list.getCount());
        // An invisible icon on row 0 and a visible one on row 1 show which tafsir data is already
        // present.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.imgDownload).getVisibility());
        View download = list.getChildAt(1).findViewById(R.id.imgDownload);
        assertEquals(View.VISIBLE, download.getVisibility());

        // The tap only opens a prompt dialog naming the row; nothing is fetched before it is
        // answered.
        download.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("آیا مایل به دریافت دیتا ترجمه اردو (به جای تفسیر) هستید؟ ",
                ((TextView) dialog.findViewById(R.id.txt_activity_msg_update_version_details)).getText().toString());
    }
}
