package standin.server;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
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

import javax.imageio.ImageIO;

/** Test support: what the tests hand the app's screens as a user would: a pay password typed, a photo picked. */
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
}
