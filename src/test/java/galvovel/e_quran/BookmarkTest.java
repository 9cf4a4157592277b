/*
 * Robolectric tests that drive the reader through real clicks and then check the bookmark table.
 * The helpers chain the navigation: a list opens the reader, a long press on a verse row opens the
 * verse menu, and the menu saves, moves or opens tafsir. ROW flattens every bookmark in id order,
 * so a whole table is compared as one array.
 */
package galvovel.e_quran;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import galvovel.e_quran.Desin.General;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookmarkTest extends QuranHost {

    /**
     * Each row becomes title|type|pos|quranID, e.g. "b|sore|3|10".
     */
    private static final String ROW = "select title||'|'||type||'|'||pos||'|'||quranID from bookmark order by id";

    /**
     * Returns the reader's intent without opening it, so a test can check its extras first.
     */
    private static Intent openFromList(MainActivity main, int list, int position) {
        main.findViewById(R.id.btnSoreList).performClick();
        ListView rows = openStarted(ListSoreActivity.class).findViewById(list);
        rows.performItemClick(null, position, position);
        return started(ViewPageByGrid.class);
    }

    /**
     * Row 1 of the sura list is sura 2.
     */
    private static ViewPageByGrid openSura2(MainActivity main) {
        return open(ViewPageByGrid.class, openFromList(main, R.id.lv_Sore, 1));
    }

    private static void longPress(ViewPageByGrid reader, int position) {
        ListView verses = reader.findViewById(R.id.lv_ViewSore);
        // getChildAt counts from the first visible row, so a row scrolled out of view gives null,
        // which the assert catches.
        View row = verses.getChildAt(position - verses.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not shown", row);
        // Clears the record of started activities, so what is checked afterwards was started by
        // this long press.
        clearStarted();
        row.performLongClick();
    }

    private static MenuQuranActivity menuFor(ViewPageByGrid reader, int position) {
        longPress(reader, position);
        return openStarted(MenuQuranActivity.class);
    }

    private static void saveNew(MenuQuranActivity menu, String title) {
        ((EditText) menu.findViewById(R.id.editTextSaveAyeNew)).setText(title);
        menu.findViewById(R.id.btnSaveAyeNew).performClick();
        assertTrue(menu.isFinishing());
    }

    private static BookmarkActivity bookmarks(MainActivity main) {
        main.findViewById(R.id.btnBookmark).performClick();
        return openStarted(BookmarkActivity.class);
    }

    private static Intent openBookmark(BookmarkActivity list, int position) {
        ListView rows = list.findViewById(R.id.lv_bookmark);
        rows.performItemClick(rows.getChildAt(position), position, position);
        return started(ViewPageByGrid.class);
    }

    @Test
    public void verseMenuSavesBookmarksWithAndWithoutTitleAndCannotMoveWithoutOne() {
        ViewPageByGrid reader = openSura2(startApp());
        // Row 0 of the sura view starts nothing on a long press, unlike the verse rows.
        longPress(reader, 0);
        assertEquals(Collections.emptyList(), allStarted());

        longPress(reader, 2);
        Intent menuIntent = started(MenuQuranActivity.class);
        String[] keys = { "soreJari", "NameSore", "AyeJari", "AyeCount", "idJari", "posJari", "type", "bookmarkID" };
        // idJari 9 is the 7 verses of sura 1 plus verse 2; bookmarkID is empty because the reader
        // wasn't opened from a bookmark.
        String[] values = { "2", "البقرة", "2", "286", "9", "2", "sore", "" };
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], menuIntent.getStringExtra(keys[i]));
        }
        MenuQuranActivity menu = open(MenuQuranActivity.class, menuIntent);
        TextView move = menu.findViewById(R.id.txtSaveAye);
        assertEquals(Color.GRAY, move.getCurrentTextColor());
        // Moving is grey and has no click listener until a bookmark is open, so performClick
        // returns false.
        assertFalse(move.performClick());
        assertEquals(0, query("select id from bookmark").length);
        saveNew(menu, "my reading");

        // An empty title is saved with the placeholder title; verse 1 of sura 2 gives quranID 8.
        saveNew(menuFor(reader, 1), "");
        assertArrayEquals(new String[] { "my reading|sore|2|9", "فاقد عنوان|sore|1|8" }, query(ROW));
    }

    @Test
    public void savingFromAnOpenBookmarkMovesItToTheLongPressedVerse() {
        MainActivity main = startApp();
        // The first row in an empty table gets id 1, the bookmarkID checked below.
        execute("insert into bookmark(title,type,pos,quranID) values('b','sore','2',9)");
        ViewPageByGrid reader = open(ViewPageByGrid.class, openBookmark(bookmarks(main), 0));

        MenuQuranActivity menu = menuFor(reader, 3);
        assertEquals("1", menu.getIntent().getStringExtra("bookmarkID"));
        menu.findViewById(R.id.txtSaveAye).performClick();
        assertTrue(menu.isFinishing());
        // The existing row takes the new pos and quranID and keeps its title instead of gaining a
        // second row.
        assertArrayEquals(new String[] { "b|sore|3|10" }, query(ROW));
    }

    @Test
    public void bookmarkListShowsRowsOpensTheSavedVerseAndDeletes() {
        MainActivity main = startApp();
        execute("insert into bookmark(title,type,pos,quranID) values('second','sore','3',10)");
        // Inserted after "second", yet the list below shows it first.
        execute("insert into bookmark(title,type,pos,quranID) values('first','sore','3',4)");
        BookmarkActivity list = bookmarks(main);
        ListView rows = list.findViewById(R.id.lv_bookmark);
        assertEquals(2, rows.getCount());
        assertEquals("first", text(rows.getChildAt(0), R.id.txt1_two_line_list_itemBookmark));
        // The second line holds sura name, verse, juz and page, with Persian digits.
        assertEquals("سوره الفاتحة,آیه۴,ج۱,ص۱", text(rows.getChildAt(0), R.id.txt1_two_line_list_itemBookmark2));
        assertEquals("second", text(rows.getChildAt(1), R.id.txt1_two_line_list_itemBookmark));
        assertEquals("سوره البقرة,آیه۳,ج۱,ص۲", text(rows.getChildAt(1), R.id.txt1_two_line_list_itemBookmark2));

        Intent opened = openBookmark(list, 1);
        assertEquals("sore", opened.getStringExtra("type"));
        // value is the sura number; the verse comes from the saved bookmark, as the reader's
        // fields show.
        assertEquals("2", opened.getStringExtra("value"));
        ViewPageByGrid reader = open(ViewPageByGrid.class, opened);
        assertEquals(2, reader.soreJari);
        assertEquals(3, reader.AyeJAri);
        assertEquals(3, reader.posisionJari);

        rows.getChildAt(0).findViewById(R.id.btnDeleteBookmark).performClick();
        // The delete runs asynchronously, so the looper is drained before the counts are read.
        idle();
        assertEquals(1, rows.getCount());
        assertEquals("second", text(rows.getChildAt(0), R.id.txt1_two_line_list_itemBookmark));
        assertArrayEquals(new String[] { "second|sore|3|10" }, query(ROW));
    }

    @Test
    public void pageBookmarkReopensItsPageAtTheSavedVerse() {
        MainActivity main = startApp();
        Intent page = openFromList(main, R.id.lv_safhe, 2);
        assertEquals("3", page.getStringExtra("value"));
        ViewPageByGrid reader = open(ViewPageByGrid.class, page);
        saveNew(menuFor(reader, 2), "page three");
        // For a page bookmark pos is the row in the page, and quranID 15 is sura 2 verse 8 (7 +
        // 8).
        assertArrayEquals(new String[] { "page three|page|2|15" }, query(ROW));

        Intent opened = openBookmark(bookmarks(main), 0);
        assertEquals("page", opened.getStringExtra("type"));
        assertEquals("3", opened.getStringExtra("value"));
        ViewPageByGrid reopened = open(ViewPageByGrid.class, opened);
        assertEquals(3, reopened.pageJari);
        assertEquals(8, reopened.AyeJAri);
        assertEquals(" صفحه ۳", text(reopened.getWindow().getDecorView(), R.id.txtFooterPageNumber));
    }

    @Test
    public void tafsirOfAVerseShowsItsRangeAndReloadsWithAnotherChosenTafsir() {
        ViewPageByGrid reader = openSura2(startApp());
        MenuQuranActivity menu = menuFor(reader, 2);
        menu.findViewById(R.id.txtShowTafsir).performClick();
        assertTrue(menu.isFinishing());
        // Built through a controller so the test can stop and restart it like a real screen.
        ActivityController<ViewTafsirActivity> tafsir = Robolectric.buildActivity(ViewTafsirActivity.class, started(ViewTafsirActivity.class)).setup();
        idle();
        View screen = tafsir.get().getWindow().getDecorView();
        assertEquals("ترجمه انگلیسی (به جای تفسیر) -  آیه 2 سوره البقرة", text(screen, R.id.txt_HeaderSore_nameSore));
        assertTrue(shadowOf(tafsir.get().myWebView).getLastLoadDataWithBaseURL().data.contains("This is the Book"));

        tafsir.get().findViewById(R.id.imgHeaderSetting).performClick();
        SettingActivity settings = openStarted(SettingActivity.class);
        // The tafsir screen is stopped while settings cover it, so its restart later runs the
        // reload check.
        tafsir.pause().stop();
        settings.findViewById(R.id.txtSettingSelectTafsir).performClick();
        SettingActivitySelectTafsir choice = openStarted(SettingActivitySelectTafsir.class);
        ListView rows = choice.findViewById(R.id.lv_ListTafsir);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Back goes straight to onKeyDown, where the choice is saved and the flag set.
        choice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(General.RestartTafsir);

        tafsir.restart().resume();
        idle();
        // Reloading consumes the flag and shows the text of the tafsir now chosen.
        assertFalse(General.RestartTafsir);
        assertEquals("ترجمه اردو (به جای تفسیر) -  آیه 2 سوره البقرة", text(screen, R.id.txt_HeaderSore_nameSore));
        assertTrue(shadowOf(tafsir.get().myWebView).getLastLoadDataWithBaseURL().data.contains("یہ اللہ کی کتاب ہے"));
    }
}
