package com.telvato.blindbox3;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shopserver.ShopServer;

/**
 * The start (README): the stand-in shop server, then the app's MainActivity on Robolectric, the
 * Android host here. Once the home page has loaded it saves the window to target/start.png and
 * prints the texts on screen. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ShopServer server = new ShopServer()) {
            SpUtils.putString(HttpsPresenter.BASE_URL, server.url());
            // a signed-in user, as signing in would leave the stored config
            SpUtils.putString("app_config", "{\"token\":\"start\"}");
            // the host's media player plays any track for three minutes
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
            // frames follow the clock, which only the loop below moves (the page animates without end)
            ShadowChoreographer.setPaused(true);
            try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
                View root = controller.get().getWindow().getDecorView();
                TextView price = controller.get().findViewById(R.id.mPrice);
                // run the app's main thread (2 s of its clock) while the server answers and images arrive
                for (int i = 0; i < 200 && (i < 80 || price.getText().length() == 0); i++) {
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(25);
                }
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                // Fresco fades an image in over 300 ms from the first draw after it arrived: draw, wait, draw again
                root.draw(new Canvas(bitmap));
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
                bitmap.eraseColor(0);
                root.draw(new Canvas(bitmap));
                File out = new File("target/start.png");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                System.out.println("Screenshot: " + out.getAbsolutePath());
                System.out.println("Texts on screen:");
                printTexts(root);
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
