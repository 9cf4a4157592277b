package galvovel.e_quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Paths;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;
import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host the app runs in: a clean app folder on this machine (so MainActivity copies the bundled
 * database afresh), the publisher's replacement server behind the HTTP proxy setting, and
 * AsyncTasks run in place so a test can follow them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QuranHost {

    static final String APP_FOLDER = "/data/data/galvovel.e_quran";
    static PublisherServer server;
    static int serverPort;

    @Before
    public void prepareHost() throws Exception {
        if (server == null) {
            server = new PublisherServer(Paths.get("stubs/server-data"));
            serverPort = server.start();
        }
        online();
        // the device is on a connected network
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        deleteAll(new File(APP_FOLDER + "/database"));
        new File(APP_FOLDER).mkdirs();
        // The app's own static fields outlive a test under Robolectric.
        MainActivity.data_path = "";
        General.RestartQuran = false;
        General.RestartTafsir = false;
        ViewPageByGrid.mp = new MediaPlayer();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void online() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
    }

    /** Aims the proxy at a local port nothing listens on. */
    static void offline() {
        System.setProperty("http.proxyPort", "9");
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAll(child);
        }
        file.delete();
    }

    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the next started activity, which must be of the given class. */
    static <T extends Activity> T openStarted(Class<T> screen) {
        return open(screen, started(screen));
    }

    /** The next started activity's intent, which must be for the given class. */
    static Intent started(Class<?> screen) {
        Intent intent = nextStarted();
        assertNotNull("nothing was started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple class names of all activities started since the last call. */
    static java.util.List<String> allStarted() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName().replace(".", ""));
        }
        return names;
    }

    static void clearStarted() {
        allStarted();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that the TextView with this id inside parent shows. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String[] query(String sql) {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        db.open();
        String[] values = db.getQueryArrayString(sql);
        db.close();
        return values;
    }

    static void execute(String sql) {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        db.open();
        db.executeSql(sql);
        db.close();
    }
}
