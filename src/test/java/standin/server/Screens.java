package standin.server;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briravo.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * Test support: what the tests hand the app's screens as a user would: a pay password typed, a photo picked, and the
 * phone's pace at compressing the picked photos (Luban compresses on AsyncTask's serial executor).
 */
public final class Screens {
    private Screens() {
    }

    /** Taps the digits on the pay-password keyboard of the dialog now showing; returns that dialog. */
    public static Dialog typePayPassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keyboard = dialog.findViewById(R.id.KeyboardView_pays);
        assertNotNull("no pay-password keyboard", keyboard);
        for (char c : digits.toCharArray()) key(keyboard, String.valueOf(c)).performClick();
        return dialog;
    }

    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) return found;
            } else if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    /** The first view of the given type in the tree under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A small JPEG in the app's cache, as the system picker hands it back; shade tells photos apart. */
    public static File photo(String name, int shade) throws IOException {
        BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(40 * shade, 120, 200));
        g.fillRect(0, 0, 80, 60);
        g.dispose();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "jpg", file);
        return file;
    }

    /** Holds back the photo compressions queued after this call until the returned latch is counted down. */
    public static CountDownLatch holdCompression() {
        CountDownLatch compressing = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                compressing.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return compressing;
    }

    /** Waits until the photo compressions queued so far are done and their results have reached the screen. */
    public static void waitForCompression() {
        CountDownLatch compressed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(compressed::countDown);
        Backend.waitFor("photos compressed", () -> compressed.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
