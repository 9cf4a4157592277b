/*
 * Runs one HTTP download as an AsyncTask: onPreExecute raises the flag and posts an ongoing
 * notification, doInBackground streams the body to disk on a worker thread and publishes
 * percentages, onProgressUpdate reposts only when the percentage changes, and onPostExecute clears
 * the flag and posts the outcome. The background step returns null on success and a message
 * otherwise, which is how onPostExecute picks its text. Every notification uses one id, so each
 * replaces the one before.
 */
package galvovel.e_quran;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one data file (a reciter's sound, a translation or a tafsir) into folder, under the
 * last segment of its url, and tells progress and result in a notification titled with name.
 * MyApplication's downloading flag is held while it runs, so the lists refuse a second download.
 */
public class FileDownloader extends AsyncTask<String, Integer, String> {
    private static final int NOTIFY_ME_ID = 123556;
    private Context context;
    public MyApplication MyApplicationMain;
    private String folder;
    private String name;
    /**
     * The percentage last shown; starting at -1 makes the first published value differ from it and
     * get posted.
     */
    private int upload_progress = -1;

    public FileDownloader(Context context, MyApplication MyApplicationMain, String folder, String name) {
        this.context = context;
        this.MyApplicationMain = MyApplicationMain;
        this.folder = folder;
        this.name = name;
    }

    @Override
    protected void onPreExecute() {
        MyApplicationMain.setDownloadingFile(true);
        notify("در حال دریافت", 0, true);
    }

    @Override
    protected String doInBackground(String... sUrl) {
        HttpURLConnection connection = null;
        File outputFile = null;
        try {
            // Only the first url passed to execute is used.
            connection = (HttpURLConnection) new URL(sUrl[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            // expect HTTP 200 OK, so an error page is not saved as the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode();
            }
            // This is -1 when the server sends no length; then no progress is published and the
            // bar stays at 0 until the end.
            int fileLength = connection.getContentLength();
            String[] urls = sUrl[0].split("/");
            // If the folder can't be made, opening the output stream throws and the catch returns
            // "error".
            new File(folder).mkdirs();
            outputFile = new File(folder, urls[urls.length - 1]);
            // Both streams are closed before the success result below, so the file is complete
            // when it is reported.
            try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(outputFile)) {
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    if (fileLength > 0) {
                        // total is a long so total * 100 can't overflow an int on files over about
                        // 21 MB; 1,500,000 of 3,000,000 bytes publishes 50.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // a partial file would pass for a downloaded one in the lists
            if (outputFile != null) outputFile.delete();
            // An HTTP status failure returns earlier, before any file exists, so only this path
            // has a file to remove.
            return "error";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // publishProgress runs once per 4096-byte chunk, so most calls repeat the last percentage;
        // skipping them keeps the notification from being reposted hundreds of times.
        if (progress[0] != upload_progress) {
            upload_progress = progress[0];
            notify("در حال دریافت", upload_progress, true);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The flag is cleared on success and failure alike, before the result is shown.
        MyApplicationMain.setDownloadingFile(false);
        if (result == null) {
            notify("دریافت با موفقیت انجام شد", 100, false);
        } else {
            notify("خطایی در هنگام دریافت رخ داده .", 0, false);
        }
    }

    private void notify(String text, int progress, boolean ongoing) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(name)
                .setContentText(text)
                .setSmallIcon(R.drawable.small_app_32)
                .setAutoCancel(true)
                .setOngoing(ongoing);
        // Only ongoing notifications carry a bar; the final one has text only and, being no longer
        // ongoing, can be dismissed.
        if (ongoing) {
            builder.setProgress(100, progress, false);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ME_ID, builder.build());
    }
}
