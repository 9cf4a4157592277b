/*
 * Tests the reading screen, ViewPageByGrid, reached from the sura, page and juz lists of
 * ListSoreActivity. A list click is followed by reading(), which checks the started intent's type
 * and value and then builds the screen from that intent. Tests then check the header and footer
 * numbers in Persian digits, the leading Bismillah row, Arabic shaping, paging, search, full
 * screen and the settings that change how verses show. Settings changes go through openSettings
 * and comeBack, which stop and then restart the same controller, so the screen reloads under the
 * new setting as it would on a device.
 */
package galvovel.e_quran;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import galvovel.e_quran.Desin.General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ReadingTest extends QuranHost {

    @Test
    public void suraOpensOnItsFirstVerseWithHeaderBismillahAndShapedText() {
        ListSoreActivity list = openList();
        // Sura 1 and sura 9 have no Bismillah row; the other three rows expect it before verse 1.
        Object[][] suras = { // sura, name, verses, page, juz, id of verse 1, Bismillah row first
                { 1, "الفاتحة", 7, 1, 1, "1", false }, { 9, "التوبة", 129, 187, 10, "1236", false },
                { 58, "المجادلة", 22, 542, 28, "5105", true }, { 114, "الناس", 6, 604, 30, "6231", true },
                { 36, "يس", 83, 440, 22, "3706", true } };
        ViewPageByGrid screen = null;
        for (Object[] sura : suras) {
            int number = (Integer) sura[0];
            // List positions are zero-based, so sura n sits at position n - 1.
            click(list, R.id.lv_Sore, number - 1);
            screen = reading("sore", String.valueOf(number)).get();
            assertHeader(screen, (String) sura[1], number, (Integer) sura[2], (Integer) sura[3], (Integer) sura[4]);
            // With a Bismillah row at index 0 (id "0", empty verse number), verse 1 moves to index
            // 1.
            int first = (Boolean) sura[6] ? 1 : 0;
            if (first == 1) {
                assertEquals("0", screen.results.get(0).getID());
                assertEquals("", text(row(screen, 0), R.id.txtAye));
            }
            // For example, sura 9 verse 1 has id "1236".
            assertEquals(sura[5], screen.results.get(first).getID());
            // Verse numbers show as Persian digits between U+FD3E and U+FD3F.
            assertEquals("\ufd3e" + fa(1) + "\ufd3f", text(row(screen, first), R.id.txtAye));
            // After the loop, screen holds sura 36, whose row 0 is the Bismillah row checked next.
            assertTrue(isShaped(text(row(screen, first), R.id.txtMATN)));
        }

        // sura 36: letters join across the marks, which keep their own code points (worked out by hand)
        assertEquals(chars("FE91 0650 FEB4 06E1 FEE2 0650 0020 FB50 FEDF FEE0 0651 064E FEEA 0650 0020 FB50 FEDF FEAE 0651 064E"
                + " FEA3 06E1 FEE4 064E 0670 FEE6 0650 0020 FB50 FEDF FEAE 0651 064E FEA3 0650 FEF4 FEE2 0650"),
                text(row(screen, 0), R.id.txtMATN));
        // Because the Bismillah row takes index 0, row 15 of sura 36 is verse 15, compared code
        // point by code point.
        assertEquals(chars("FED7 064E FE8E FEDF 064F FEEE FE8D 0652 0020 FEE3 064E FE8E 0653 0020 FE83 064E FEE7 FE98 064F FEE2 06E1"
                + " 0020 FE87 0650 FEFB 0651 064E 0020 FE91 064E FEB8 064E FEAE 065E 0020 FEE3 0651 0650 FE9C 06E1 FEE0 064F FEE8 064E FE8E"
                + " 0020 FEED 064E FEE3 064E FE8E 0653 0020 FE83 064E FEE7 FEB0 064E FEDD 064E 0020 FB50 FEDF FEAE 0651 064E FEA3 06E1"
                + " FEE4 064E 0670 FEE6 064F 0020 FEE3 0650 FEE6 0020 FEB7 064E FEF2 06E1 0621 064D 0020 FE87 0650 FEE5 06E1 0020 FE83 064E"
                + " FEE7 FE98 064F FEE2 06E1 0020 FE87 0650 FEFB 0651 064E 0020 FE97 064E FEDC 06E1 FEAC 0650 FE91 064F FEEE FEE5 064E"),
                text(row(screen, 15), R.id.txtMATN));
        // Row 11 is checked only for one shaped sequence inside it.
        String row11 = text(row(screen, 11), R.id.txtMATN);
        assertTrue(row11, row11.contains(chars("FE91 0650 FB51 FEDF 06E1 FED0 064E FEF4 06E1 FE90 0650 06D6")));

        // setLaInquran is called directly on a short input. Its output must be shaped, contain the
        // two given presentation code points and no longer contain U+0652.
        String shaped = screen.setLaInquran("\u0642\u0644\u0652\u0627");
        assertTrue(shaped, isShaped(shaped));
        assertTrue(shaped, shaped.contains("\ufefc\ufc66"));
        assertFalse(shaped, shaped.contains("\u0652"));
    }

    @Test
    public void pageJuzAndHezbListsOpenTheirFirstVerse() {
        ListSoreActivity list = openList();
        // Position 1 is page 2.
        click(list, R.id.lv_safhe, 1);
        ViewPageByGrid screen = reading("page", "2").get();
        // Page 2 shows sura 2, with 286 verses, in juz 1, and verse id 8 after the Bismillah row.
        assertHeader(screen, "البقرة", 2, 286, 2, 1);
        assertEquals("8", screen.results.get(1).getID());

        // Position 29 is juz 30, which opens page 582, where sura 78 begins.
        click(list, R.id.lv_joze, 29);
        screen = reading("page", "582").get();
        assertHeader(screen, "النبإ", 78, 40, 582, 30);
        assertEquals("5673", screen.results.get(1).getID());

        ListView juz = list.findViewById(R.id.lv_joze);
        // A long press on juz 30 must be consumed and show the hezb dialog.
        assertTrue(juz.getOnItemLongClickListener().onItemLongClick(juz, juz.getAdapter().getView(29, null, juz), 29, 29));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] entries = { R.id.txtHezb1, R.id.txtHezb2, R.id.txtHezb3, R.id.txtHezb4 };
        // For each quarter of juz 30: the page it opens, the sura number shown and the first verse
        // id.
        String[][] starts = { { "582", "78", "5673" }, { "587", "82", "5830" }, { "591", "86", "5932" }, { "596", "92", "6073" } };
        for (int i = 0; i < 4; i++) {
            TextView entry = dialog.findViewById(entries[i]);
            // Four hezbs per juz, so juz 30 lists hezbs 29 × 4 + 1 = 117 through 120.
            assertTrue(entry.getText().toString(), entry.getText().toString().endsWith("(" + fa(117 + i) + ")"));
            entry.performClick();
            // Choosing an entry closes the dialog before the page opens.
            assertFalse(dialog.isShowing());
            screen = reading("page", starts[i][0]).get();
            assertEquals(" صفحه " + fa(Integer.parseInt(starts[i][0])), text(screen, R.id.txtFooterPageNumber));
            assertEquals(fa(Integer.parseInt(starts[i][1])), text(screen, R.id.txt_HeaderSore_shomareSore));
            // The first verse sits at index 1 when a Bismillah row (id "0") leads the page,
            // otherwise at index 0.
            assertEquals(starts[i][2], screen.results.get(screen.results.get(0).getID().equals("0") ? 1 : 0).getID());
        }
    }

    @Test
    public void nextAndPreviousMoveByPageOrBySura() {
        ListSoreActivity list = openList();
        click(list, R.id.lv_safhe, 0);
        ViewPageByGrid screen = reading("page", "1").get();
        View next = screen.findViewById(R.id.imgFooterNextPage), back = screen.findViewById(R.id.imgFooterBackPage);
        // Back on page 1 has nowhere to go and leaves the screen on sura 1.
        back.performClick();
        assertHeader(screen, "الفاتحة", 1, 7, 1, 1);
        // In page mode, next moves to page 2, and soreJari follows the sura shown.
        next.performClick();
        assertHeader(screen, "البقرة", 2, 286, 2, 1);
        assertEquals(2, screen.soreJari);
        back.performClick();
        assertHeader(screen, "الفاتحة", 1, 7, 1, 1);
        assertEquals(1, screen.soreJari);

        // Opened by sura, next and back move a whole sura: from sura 2, next shows sura 3 starting
        // on page 50.
        click(list, R.id.lv_Sore, 1);
        screen = reading("sore", "2").get();
        next = screen.findViewById(R.id.imgFooterNextPage);
        back = screen.findViewById(R.id.imgFooterBackPage);
        next.performClick();
        assertHeader(screen, "آل عمران", 3, 200, 50, 3);
        assertEquals(3, screen.soreJari);
        // Three backs from sura 3 go to 2, then 1, and the third stays on 1.
        back.performClick();
        back.performClick();
        back.performClick();
        assertHeader(screen, "الفاتحة", 1, 7, 1, 1);

        click(list, R.id.lv_Sore, 113);
        screen = reading("sore", "114").get();
        // Next on the last sura leaves sura 114 showing.
        screen.findViewById(R.id.imgFooterNextPage).performClick();
        assertHeader(screen, "الناس", 114, 6, 604, 30);
    }

    @Test
    public void translationShowsWhenOnAndIsGoneAfterSwitchingItOffInSettings() {
        ListSoreActivity list = openList();
        click(list, R.id.lv_Sore, 0);
        ActivityController<ViewPageByGrid> reading = reading("sore", "1");
        // Sura 1 has no Bismillah row, so row 0 is verse 1.
        TextView translation = row(reading.get(), 0).findViewById(R.id.txtTARJOME);
        assertEquals(View.VISIBLE, translation.getVisibility());
        // The translation text equals row 1 of the q_t_en table.
        assertEquals(query("select Tarjome from q_t_en where ID=1")[0], translation.getText().toString());
        assertTrue(translation.getText().toString().startsWith("In the name of Allah"));

        SettingActivity settings = openSettings(reading);
        CheckBox active = settings.findViewById(R.id.chkSettingActiveTarjome);
        assertTrue(active.isChecked());
        // Unchecking the box writes showTarjome = 0 at once, before leaving settings.
        active.performClick();
        assertEquals("0", query("select value from setting where key='showTarjome'")[0]);
        // comeBack resumes the same reading screen instead of building a new one.
        comeBack(settings, reading);

        // The change is applied when the screen resumes, without setting the restart flag.
        assertFalse(General.RestartQuran);
        // A freshly built row reflects the new setting.
        assertEquals(View.GONE, row(reading.get(), 0).findViewById(R.id.txtTARJOME).getVisibility());
    }

    @Test
    public void choosingTheSpokenTranslationStillOpensSurasWithTheirBismillahRow() {
        ListSoreActivity list = openList();
        click(list, R.id.lv_Sore, 1);
        ActivityController<ViewPageByGrid> reading = reading("sore", "2");
        SettingActivity settings = openSettings(reading);
        settings.findViewById(R.id.txtSettingSelectTarjome).performClick();
        SettingActivitySelectTarjome translations = openStarted(SettingActivitySelectTarjome.class);
        // Picks the translation at position 2.
        click(translations, R.id.lv_ListTarjome, 2);
        // The back key goes to the screen's own handler, and finish is called as well so the
        // activity is finishing.
        translations.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        translations.finish();
        comeBack(settings, reading);

        ViewPageByGrid screen = reading.get();
        // Sura 2 still starts with its Bismillah row (id "0").
        assertEquals("0", screen.results.get(0).getID());
        // Under this choice both rows carry empty translation text.
        assertEquals("", screen.results.get(0).getTarjome());
        assertEquals("", screen.results.get(1).getTarjome());
    }

    @Test
    public void persianScriptChoiceShowsTheSimpleText() {
        ListSoreActivity list = openList();
        click(list, R.id.lv_Sore, 0);
        ActivityController<ViewPageByGrid> reading = reading("sore", "1");
        ViewPageByGrid screen = reading.get();
        String uthmani = text(row(screen, 0), R.id.txtMATN);
        // shown() builds the expected text the same way the screen renders verse 1 from a column.
        assertEquals(shown(screen, "Matn_uthmani"), uthmani);

        SettingActivity settings = openSettings(reading);
        settings.findViewById(R.id.txtSettingSelectQuranRasmAlKhat).performClick();
        SettingActivitySelectQuranRasmAlKhat choice = openStarted(SettingActivitySelectQuranRasmAlKhat.class);
        ListView scripts = choice.findViewById(R.id.lv_ListFont);
        // Position 1 of the script list is the Persian script label.
        assertEquals("رسم الخط فارسی", text(scripts.getAdapter().getView(1, null, scripts), R.id.txtMATN));
        click(choice, R.id.lv_ListFont, 1);
        choice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        choice.finish();
        // Choosing it stores "SIMPLE" as the script setting.
        assertEquals("SIMPLE", query("select value from setting where key='selectQuranRasmAlKhat'")[0]);
        comeBack(settings, reading);

        String simple = text(row(screen, 0), R.id.txtMATN);
        assertEquals(shown(screen, "Matn_simple"), simple);
        assertNotEquals(uthmani, simple);
        // Only the last word of the simple text is compared code point by code point.
        assertTrue(simple, simple.endsWith(" " + chars("FE8D FEDF FEAE 0651 064E FEA3 0650 FBFF FEE2 0650")));
    }

    @Test
    public void fullScreenTogglesTheBarsAndSettingsOpenFromButtonAndMenu() {
        ListSoreActivity list = openList();
        click(list, R.id.lv_Sore, 0);
        ViewPageByGrid screen = reading("sore", "1").get();
        View header = screen.findViewById(R.id.ln_HeaderSore), footer = screen.findViewById(R.id.ln_FooterSore);
        View restore = screen.findViewById(R.id.imgFullScreen);
        // The restore button stays hidden until full screen is on.
        assertEquals(View.GONE, restore.getVisibility());
        screen.findViewById(R.id.imgHeaderFullScreen).performClick();
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(View.VISIBLE, restore.getVisibility());
        restore.performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.GONE, restore.getVisibility());

        screen.findViewById(R.id.imgHeaderSetting).performClick();
        // The header's settings button starts SettingActivity with no extras checked.
        started(SettingActivity.class);
        // RoboMenu lets the options menu be built and selected without an action bar.
        Menu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        // The menu route marks the start with isView "true".
        assertEquals("true", started(SettingActivity.class).getStringExtra("isView"));
    }

    @Test
    public void searchFiltersSurasByNameAndPagesAndJuzByDigits() {
        ListSoreActivity list = openList();
        EditText search = list.findViewById(R.id.txtSearchSore_list_sore);
        ListView suras = list.findViewById(R.id.lv_Sore), pages = list.findViewById(R.id.lv_safhe),
                juz = list.findViewById(R.id.lv_joze);

        // Digits are typed in ASCII and matched against Persian-digit labels.
        search.setText("12");
        idle();
        // Digits do not filter suras, so all 114 remain.
        assertEquals(114, suras.getCount());
        // Pages whose number starts with 12: page 12 and pages 120 to 129, 11 in all.
        assertEquals(11, pages.getCount());
        for (int i = 0; i < pages.getCount(); i++) {
            assertTrue(pages.getItemAtPosition(i).toString().startsWith(fa(12)));
        }
        // Juz numbers run 1 to 30, so only juz 12 matches.
        assertEquals(1, juz.getCount());
        assertEquals(fa(12), juz.getItemAtPosition(0));

        // This spelling of the name matches one sura, shown as its Persian number, " . " and the
        // name.
        search.setText("بقره");
        assertEquals(1, suras.getCount());
        assertEquals(fa(2) + " . البقره", suras.getItemAtPosition(0));
        // Position 0 of the filtered list maps back to sura 2, not sura 1.
        click(list, R.id.lv_Sore, 0);
        assertHeader(reading("sore", "2").get(), "البقرة", 2, 286, 2, 1);
    }

    /** MainActivity → btnSoreList → the sura list, its help screen set aside. */
    private static ListSoreActivity openList() {
        // The first run's help and version screens are cleared before the menu click.
        MainActivity main = startApp();
        clearStarted();
        main.findViewById(R.id.btnSoreList).performClick();
        ListSoreActivity list = openStarted(ListSoreActivity.class);
        // Clears the list's own help screen so the next intent is the reading screen.
        clearStarted();
        return list;
    }

    private static void click(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // A fresh row from the adapter and the adapter's item id are passed, so positions beyond
        // the laid-out rows work too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Opens the reading screen just started, after checking what it was asked to show. */
    private static ActivityController<ViewPageByGrid> reading(String type, String value) {
        Intent intent = started(ViewPageByGrid.class);
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(value, intent.getStringExtra("value"));
        // The controller is kept so tests can pause, stop, restart and resume the same screen.
        ActivityController<ViewPageByGrid> controller = Robolectric.buildActivity(ViewPageByGrid.class, intent).setup();
        idle();
        // Drops anything the reading screen started on opening, such as its help.
        clearStarted();
        return controller;
    }

    private static SettingActivity openSettings(ActivityController<ViewPageByGrid> reading) {
        reading.get().findViewById(R.id.imgHeaderSetting).performClick();
        Intent intent = started(SettingActivity.class);
        // The reading screen is stopped as it would be under the settings screen, so comeBack can
        // restart it.
        reading.pause().stop();
        SettingActivity settings = open(SettingActivity.class, intent);
        clearStarted();
        return settings;
    }

    private static void comeBack(Activity settings, ActivityController<ViewPageByGrid> reading) {
        // Leaves settings through the back path, which must finish the activity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // The restart and resume run the reading screen's reload under the new settings.
        reading.restart().resume();
        idle();
    }

    private static void assertHeader(ViewPageByGrid screen, String name, int sura, int verses, int page, int juz) {
        // Name and page labels carry a leading space before their word.
        assertEquals(" سوره " + name, text(screen, R.id.txt_HeaderSore_nameSore));
        assertEquals(fa(sura), text(screen, R.id.txt_HeaderSore_shomareSore));
        assertEquals(fa(verses), text(screen, R.id.txt_HeaderSore_tedadAye));
        assertEquals(" صفحه " + fa(page), text(screen, R.id.txtFooterPageNumber));
        assertEquals(" جزء " + fa(juz), text(screen, R.id.txtFooterShomareJoze));
    }

    private static View row(ViewPageByGrid screen, int position) {
        ListView verses = screen.findViewById(R.id.lv_ViewSore);
        // A fresh row is built from the adapter rather than read from the laid-out children.
        return verses.getAdapter().getView(position, null, verses);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sura 1 verse 1 from the given column, as the reading screen renders a verse. */
    private static String shown(ViewPageByGrid screen, String column) {
        // Stored text goes through setLaInquran and then Html.fromHtml, and the plain string
        // result is compared.
        return Html.fromHtml(screen.setLaInquran(query("select " + column + " from quran where ID=1")[0])).toString();
    }

    private static boolean isShaped(String text) {
        // Counts as shaped if any char lies from U+0671 to U+FDFF or from U+FE70 to U+FEFF, which
        // covers Arabic presentation forms and leaves out the basic Arabic letters below U+0671.
        return text.chars().anyMatch(c -> (c >= 0x0671 && c <= 0xFDFF) || (c >= 0xFE70 && c <= 0xFEFF));
    }

    /** The text of these hexadecimal code points, separated by spaces. */
    private static String chars(String codePoints) {
        StringBuilder text = new StringBuilder();
        // Each token becomes one char, so only code points up to U+FFFF can be written.
        for (String point : codePoints.split(" ")) text.append((char) Integer.parseInt(point, 16));
        return text.toString();
    }

    /** The number in Persian digits (U+06F0..U+06F9). */
    private static String fa(int number) {
        StringBuilder digits = new StringBuilder();
        // Each ASCII digit is offset onto U+06F0; for example 117 becomes U+06F1 U+06F1 U+06F7.
        for (char c : String.valueOf(number).toCharArray()) digits.append((char) (0x06F0 + c - '0'));
        return digits.toString();
    }
}
