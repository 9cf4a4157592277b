/*
 * Robolectric tests that drive the app's network features against a local publisher server, whose
 * inherited server field records what it received. They cover the version check from settings and
 * at start, the APK download and install, both suggestion forms, and the boot-time sync service.
 * Each test starts the app, clicks views and runs idle() so background work and posted callbacks
 * finish. It then checks started intents, shown text, notifications, database rows and the
 * server's records. startedFor empties the started-intent queue, so any nextStarted check after it
 * sees only intents started later.
 */
package galvovel.e_quran;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import publisher.PublisherServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebServiceTest extends QuranHost {

    /**
     * The offer URL is the server's base address plus the apk column of its version row, and the
     * download test expects the file under the same relative path, download/e_quran_2.apk, in
     * external storage.
     */
    static final String APK_URL = "http://publisher.example/download/e_quran_2.apk";

    /** The started intent for the given screen among all started since the last call, or null. */
    static Intent startedFor(Class<?> screen) {
        // Keeps the last matching intent, not the first; when none matches the result is null, yet
        // the queue is still emptied.
        Intent found = null;
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            // Implicit intents, such as the installer's, have no component, hence the null check.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) found = intent;
        }
        return found;
    }

    /** Opens the started confirmation screen and returns the text it shows. */
    static String confirmText() {
        MsgConfirmActivity confirm = openStarted(MsgConfirmActivity.class);
        return ((TextView) confirm.findViewById(R.id.txt_activity_msg_update_version_details)).getText().toString();
    }

    static MyApplication app() {
        // The cast fails with ClassCastException if the Robolectric application is not a
        // MyApplication.
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives the notification last posted under this id, or null if none was; 123555 is the id
        // the tests read the update task's progress and failure texts from.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void updateCheckFromSettingsOffersTheNewVersionOrSaysLatestOrOfflineAndRefusesWhileBusy() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.btnSetting).performClick();
        SettingActivity settings = openStarted(SettingActivity.class);
        // Drops the settings screen's intent so started() below sees only what the update click
        // starts.
        clearStarted();
        TextView update = settings.findViewById(R.id.txtUpdateVersion);

        update.performClick();
        idle();
        assertEquals(APK_URL, started(MsgLastVersionActivity.class).getStringExtra("url"));

        Path data = Files.createTempDirectory("latest");
        // Version code 1 equals the code the app reports (see the install check in the boot test).
        // GetLatestVersion offers a row only when its code is greater, so this server answers
        // 0###LATEST_VERSION.
        Files.write(data.resolve("version.tsv"), "code\tapk\n1\tdownload/e_quran_2.apk\n".getBytes(StandardCharsets.UTF_8));
        PublisherServer latest = new PublisherServer(data);
        try {
            // The proxy port system property now holds the temporary server's port, so this
            // click's requests go there.
            System.setProperty("http.proxyPort", String.valueOf(latest.start()));
            update.performClick();
            idle();
        } finally {
            // Runs even if the click throws, before the temporary server stops and its folder is
            // deleted.
            online();
            latest.stop();
            deleteAll(data.toFile());
        }
        assertEquals("شما آخرین نسخه نرم افزار را در اختیار دارید", confirmText());

        offline();
        update.performClick();
        idle();
        assertEquals("لطفا دستگاه را به اینترنت متصل نمایید.", confirmText());

        online();
        // With the busy flag set, the click shows a toast and starts no screen, which nextStarted
        // returning null confirms.
        app().setVersionUpdateing(true);
        update.performClick();
        idle();
        assertEquals("در حال به روز رسانی نسخه نرم افزار.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void updateCheckAtStartOffersTheNewVersionOnlyWhenAllowed() {
        startApp();
        assertEquals(APK_URL, startedFor(MsgLastVersionActivity.class).getStringExtra("url"));

        // The start-up check offers the update unless this setting row holds '0'. Because
        // startedFor emptied the queue, the second call sees only the second start.
        execute("update setting set value='0' where key='AlowAutoVersionUpdate'");
        startApp();
        assertNull(startedFor(MsgLastVersionActivity.class));
    }

    @Test
    public void updateDownloadSavesTheApkNotifiesAndStartsTheInstallerCancelClosesAndAFailureIsNotified() throws Exception {
        startApp();
        Intent offer = startedFor(MsgLastVersionActivity.class);
        // Where a successful download is expected to land.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/e_quran_2.apk");

        MsgLastVersionActivity cancelled = open(MsgLastVersionActivity.class, offer);
        // Cancel closes the offer without downloading: nothing starts and no file appears.
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(nextStarted());
        assertFalse(apk.exists());

        // Offline, the download fails and its failure text is posted under 123555; no installer
        // starts.
        offline();
        MsgLastVersionActivity failing = open(MsgLastVersionActivity.class, offer);
        failing.findViewById(R.id.btnUpdate).performClick();
        idle();
        assertEquals("خطایی در هنگام دریافت نسخه جدید رخ داده .",
                notification(123555).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(nextStarted());

        online();
        MsgLastVersionActivity offered = open(MsgLastVersionActivity.class, offer);
        offered.findViewById(R.id.btnUpdate).performClick();
        idle();
        assertTrue(offered.isFinishing());
        // The saved file must match byte for byte the one the server serves from its files folder,
        // read here by a path relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/files/download/e_quran_2.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals("100 درصد به روز رسانی انجام شده.",
                notification(123555).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The first intent started after the download is the installer, pointed at the saved file
        // with the APK MIME type.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a task that finds another update running leaves that update's flag alone
        app().setVersionUpdateing(true);
        // The task finds the flag already set and returns without clearing it or starting
        // anything.
        new UpdateVersion(app(), app()).execute(APK_URL);
        idle();
        assertTrue(app().getVersionUpdateing());
        assertNull(nextStarted());
    }

    @Test
    public void suggestionFormRefusesAnEmptyFormAndSendsAFilledOneShowingTheServersAnswer() {
        MainActivity main = startApp();
        main.findViewById(R.id.btnSendComment).performClick();
        SuggestActivity form = openStarted(SuggestActivity.class);
        clearStarted();
        // The server numbers each suggestion by how many it has stored, so the expected numbers
        // below are sent+1 and then sent+2.
        int sent = server.suggestions().size();

        form.findViewById(R.id.btn_send_activity_suggest).performClick();
        idle();
        // This is the app's own refusal, not the server's blank-form answer, and the unchanged
        // count shows nothing was stored.
        assertEquals("خطای ارسال . لطفا فیلدهای عنوان و توضیحات را وارد نمایید", confirmText());
        assertEquals(sent, server.suggestions().size());
        assertFalse(form.isFinishing());

        // Insertion order matters: the values are written into boxes by position, from subject to
        // tel.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("subject", "ترجمه");
        fields.put("content", "لطفا ترجمه فارسی افزوده شود");
        fields.put("name", "علی");
        fields.put("email", "ali@example.org");
        fields.put("tel", "0912");
        int[] boxes = { R.id.etxtSubject, R.id.etxtContent, R.id.etxtName, R.id.etxtEmail, R.id.etxtTel };
        int i = 0;
        for (String value : fields.values()) ((EditText) form.findViewById(boxes[i++])).setText(value);
        form.findViewById(R.id.btn_send_activity_suggest).performClick();
        idle();
        assertEquals("پیام شما با شماره " + (sent + 1) + " دریافت شد. با تشکر", confirmText());
        // The server keeps name only for SendSuggest2, so a recorded name shows the new form used
        // that method.
        assertEquals(fields, server.suggestions().get(sent));
        assertTrue(form.isFinishing());

        // The old form has no name box; its empty boxes arrive as empty strings, and the server
        // stores the four SendSuggest fields.
        SuggestActivityOld old = open(SuggestActivityOld.class, new Intent());
        ((EditText) old.findViewById(R.id.etxtSubject)).setText("صوت");
        ((EditText) old.findViewById(R.id.etxtTel)).setText("0913");
        old.findViewById(R.id.btn_send_activity_suggest).performClick();
        idle();
        assertEquals("پیام شما با شماره " + (sent + 2) + " دریافت شد. با تشکر", confirmText());
        Map<String, String> oldFields = new LinkedHashMap<>();
        oldFields.put("subject", "صوت");
        oldFields.put("content", "");
        oldFields.put("email", "");
        oldFields.put("tel", "0913");
        assertEquals(oldFields, server.suggestions().get(sent + 1));
        assertTrue(old.isFinishing());
    }

    @Test
    public void bootBroadcastStartsTheServiceWhenOnlineWhichFetchesTheServersRowsAndNotifiesTheNewestMessage() {
        startApp();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a disconnected Wi-Fi network, the boot receiver starts no service.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Taken before the broadcast so only this boot's install report is checked.
        int installs = server.installs().size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuranService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and its start command
        // run here.
        Robolectric.buildService(QuranService.class, service).create().startCommand(0, 1);
        idle();

        // The server's notification, sponsor and update rows all end up in the local tables.
        assertEquals(Arrays.asList("1|0", "2|1"), Arrays.asList(query("select id||'|'||is_read from notification order by id")));
        assertEquals(Arrays.asList("1|200", "2|100"), Arrays.asList(query("select id||'|'||pay from spanser order by id")));
        assertEquals(Arrays.asList("ترجمه دوم افزوده شد"), Arrays.asList(query("select title from update_data")));
        // The newest message, id 2, is posted under its own id and opens ShowNotifyActivity with
        // that id and the type notification as string extras.
        Notification message = notification(2);
        assertEquals("قاری تازه", message.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(message.contentIntent).getSavedIntent();
        assertEquals(ShowNotifyActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("2", opens.getStringExtra("ID"));
        assertEquals("notification", opens.getStringExtra("TYPE"));
        // The service also reports the install once, sending versionCode 1.
        assertEquals(installs + 1, server.installs().size());
        assertEquals("1", server.installs().get(installs).get("versionCode"));
    }
}
