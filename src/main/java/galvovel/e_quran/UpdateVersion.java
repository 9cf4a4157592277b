/*
 * Downloads a file from a URL into the download folder of external storage on a background thread,
 * shows its progress in one status-bar notification, and on success opens the package installer
 * for it. The caller passes the URL as the first execute argument. onPreExecute takes a partial
 * wake lock, doInBackground streams the body in 4096-byte chunks and publishes percentages,
 * onProgressUpdate limits how often the notification is refreshed, and onPostExecute releases the
 * lock and posts the final notification. A flag on the shared MyApplication stops a second task
 * from downloading while one is active, and the static context and SavedFileName let the static
 * notification methods reach the latest task's state.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

class UpdateVersion extends AsyncTask<String, Integer, String> {
    /**
     * Static so that the static notify and Notificationcancel methods can use it; each new task
     * overwrites it for all instances.
     */
    private static Context context;
    /**
     * Time of the last notification refresh; onProgressUpdate uses it to keep refreshes at least
     * 55 ms apart.
     */
    private Long time_previous_progress = Calendar.getInstance().getTimeInMillis();
    /**
     * Bytes from the latest read; together with total it forms the upload_total argument of
     * notify.
     */
    int count;
    long total;
    /**
     * Last percentage shown; it starts at 0 and is set again after the loop so that onPostExecute
     * can pass it on.
     */
    private int upload_progress;
    /**
     * The progress, completion and error notifications all use this id, so each post replaces the
     * previous one.
     */
    static final int NOTIFY_ME_ID = 123555;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Set false in onPreExecute and true at the end of onPostExecute, on both the duplicate path
     * and the normal path.
     */
    public boolean ProccessIsEnd;
    public MyApplication MyApplicationMain;
    /**
     * Last URL segment of the finished download, or empty after a cancel or an error; notify
     * builds the installer path from it.
     */
    private static String SavedFileName;
    // The result of a task that found another update running; it leaves that update alone.
    private static final String UPDATE_RUNNING = "update running";

    public UpdateVersion(Context context, MyApplication MyApplicationMain) {
        UpdateVersion.context = context;
        this.MyApplicationMain = MyApplicationMain;
    }

    public boolean fileExist(String downloadUrl) {
        boolean result = false;
        try {
            String[] urls = downloadUrl.split("/");
            String PATH = Environment.getExternalStorageDirectory() + "/download/" + urls[urls.length - 1];
            File file = new File(PATH);
            result = file.exists();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        // Another task already holds the flag, so return the marker and let onPostExecute leave
        // the flag set for that task.
        if (MyApplicationMain.getVersionUpdateing() == true) {
            return UPDATE_RUNNING;
        } else {
            // The flag is set before any network work and is cleared only in this task's
            // onPostExecute.
            MyApplicationMain.setVersionUpdateing(true);
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // Length from the server header; every progress percentage divides by it.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                String PATH = Environment.getExternalStorageDirectory() + "/download/";
                File file = new File(PATH);
                // Creates the download folder if it is missing; the result is not checked, so a
                // failure shows up when the output stream is opened.
                file.mkdirs();
                String[] urls = sUrl[0].split("/");
                File outputFile = new File(file, urls[urls.length - 1]);
                // Removes an older file with the same name before writing.
                if (fileExist(sUrl[0])) {
                    outputFile.delete();
                }
                output = new FileOutputStream(outputFile);
                byte data[] = new byte[4096];
                total = 0;
                count = 0;
                // First notification: total and count are 0, so upload_total is 1, and notify
                // shows its placeholder message with an empty bar.
                notify(context, upload_progress, upload_progress, (int) total + count + 1, true);
                while ((count = input.read(data)) != -1) {
                    // stop when the task is cancelled
                    if (isCancelled()) {
                        input.close();
                        SavedFileName = "";
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                upload_progress = (int) (total * 100 / fileLength);
                SavedFileName = urls[urls.length - 1];
                return null;
            } catch (Exception e) {
                SavedFileName = "";
                return "error";
            } finally {
                // Streams and connection are closed on every return path, including the HTTP-error
                // and cancel returns.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                if (connection != null) connection.disconnect();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        ProccessIsEnd = false;
    }

    @Override
    protected void onPostExecute(String result) {
        // Releases the lock taken in onPreExecute on every path.
        mWakeLock.release();
        if (UPDATE_RUNNING.equals(result)) {
            ProccessIsEnd = true;
            return;
        }
        // Only the task that set the flag reaches this line and clears it.
        MyApplicationMain.setVersionUpdateing(false);
        // A non-null result (HTTP message or "error") gives the error notification; null with a
        // saved name gives the 100% notification, which starts the installer; null without a name
        // means the task was cancelled.
        if (result != null) {
            Notificationcancel();
        } else if (!SavedFileName.equals("")) {
            notify(context, upload_progress, 100, 100, false);
        } else {
            Notificationcancel();
        }
        ProccessIsEnd = true;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        Long time_now = Calendar.getInstance().getTimeInMillis();
        // Refreshes at most once every 55 ms, and only when the percentage has changed and lies in
        // 0..100.
        if ((time_now - time_previous_progress) >= 55) {
            if ((progress[0] >= 0 && progress[0] <= 100) && !progress[0].equals(upload_progress)) {
                time_previous_progress = time_now;
                upload_progress = progress[0];
                // Here upload_total is the byte count, which is above 1 after the first chunk, so
                // the percentage text is shown.
                notify(context, upload_progress, upload_progress, (int) total + count, true);
            }
        }
    }

    /**
     * Posts or replaces the progress notification. The single %d in the message takes
     * upload_count; upload_total only decides whether the placeholder text is used (at 1 or
     * below). When upload_count is 100, it starts the installer activity for the saved file at
     * once and also attaches the same intent as the click action. A progress above 100 shows an
     * empty bar with max 0. Returns the notification id.
     */
    @SuppressLint("InlinedApi")
    public static int notify(Context context, Integer progress, Integer upload_count, Integer upload_total, boolean setOngoing) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_app_32);
        String notif_title = "دریافت نسخه جدید نرم افزار باران رحمت";
        String notif_progress = "%d درصد به روز رسانی انجام شده.";
        String notif_ticker = String.format(notif_progress, upload_count, upload_total);
        String notif_msg = String.format(notif_progress, upload_count, upload_total);
        if (upload_total <= 1) {
            notif_msg = "در حال دریافت دیتا";
        }
        PendingIntent pendingIntent_click = null;
        if (upload_count == 100) {
            Intent intent_click = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent_click.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + SavedFileName))
                    , "application/vnd.android.package-archive");
            intent_click.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_click);
            intent_click.putExtra("notification_clicked", true);
            pendingIntent_click = PendingIntent.getActivity(context, 0, intent_click, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int pro_max = 100;
        int pro_cur;
        if (progress <= 100) {
            pro_cur = progress;
        } else {
            pro_max = 0;
            pro_cur = 0;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setTicker(notif_ticker)
                .setContentTitle(notif_title)
                .setContentText(notif_msg)
                .setNumber(upload_count)
                .setSmallIcon(R.drawable.small_app_32)
                .setLargeIcon(bm)
                .setAutoCancel(true)
                .setOngoing(setOngoing)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(Calendar.getInstance().getTimeInMillis())
                .setProgress(pro_max, pro_cur, false);
        if (upload_count == 100) {
            builder.setContentIntent(pendingIntent_click);
        }
        Notification notification = builder.build();
        // The sound plays only when the notification is first posted, not on each progress refresh
        // that replaces it.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ME_ID, notification);
        return NOTIFY_ME_ID;
    }


    /**
     * Replaces the progress notification under the same id with a fixed error message that is not
     * ongoing and closes when tapped; it relies on the static context set by a constructor.
     */
    static void Notificationcancel() {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.small_app_32);
        String notif_title = "دریافت نسخه جدید نرم افزار باران رحمت";
        String notif_content = "خطایی در هنگام دریافت نسخه جدید رخ داده .";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(notif_title)
                        .setContentText(notif_content)
                        .setSmallIcon(R.drawable.small_app_32)
                        .setLargeIcon(bm)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND);
        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.notify(NOTIFY_ME_ID, builder.build());

    }
}
