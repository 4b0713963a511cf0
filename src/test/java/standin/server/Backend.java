package standin.server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stand-in server in-process, reached through the JVM proxy setting as the app
 * reaches it, and a logged-in account stored the way the app stores its login.
 */
public final class Backend {
    private static StandInServer server;

    private Backend() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    public static State state() {
        return server().state;
    }

    /** A new account with a session; the app's user store holds its login. */
    public static State.Account login(String phone, String password) {
        State.Account account = state().addAccount(phone);
        account.password = password;
        signIn(account);
        return account;
    }

    /** A new session of an existing account; the app's user store holds its login. */
    public static void signIn(State.Account account) {
        User user = new User();
        user.setUser_id(account.userId);
        user.setToken(state().login(account));
        user.setPhone(account.mobile);
        user.setPassword(account.password);
        CommonUtil.commitUser(user);
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper until every request the app sent has been answered and its answer handed on. */
    public static void waitForAnswers(String what) {
        waitFor(what, () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** The text of a page that a WebView of the app would load (through the same proxy setting). */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
