package galvovel.e_quran;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, with Robolectric as its host (not part of the test suite):
 * mvn -q test -Dtest=Start#start
 * A first run of MainActivity on a clean app folder, a boot broadcast with the network on, then
 * what the main screen shows. Where the native graphics runtime exists,
 * mvn -q test -Dtest=Start#screenshot draws the main screen into target/main-screen.png.
 */
public class Start extends QuranHost {

    @Test
    public void start() {
        MainActivity main = startApp();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(QuranService.class, service).create().startCommand(0, 1);
        idle();

        System.out.println("Main screen of " + main.getString(R.string.app_name) + ":");
        int[] buttons = { R.id.btnSoreList, R.id.btnBookmark, R.id.btnSetting, R.id.btnAboutUs, R.id.btnSpanser,
                R.id.btnSendComment, R.id.btnHelpManage_main_activity, R.id.btnNotificationList_main_activity,
                R.id.btnDonate_main_activity, R.id.btnExit };
        for (int id : buttons) {
            System.out.println("  [" + ((Button) main.findViewById(id)).getText() + "]");
        }
        System.out.println("Data folder: " + MainActivity.data_path);
        System.out.println("Messages received at boot: " + query("select count(*) from notification")[0]
                + ", sponsors: " + query("select count(*) from spanser")[0]);
    }

    /** Drawn with Robolectric's native graphics, which its runtime has for Linux x86_64, macOS and Windows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshot() throws Exception {
        View screen = startApp().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
