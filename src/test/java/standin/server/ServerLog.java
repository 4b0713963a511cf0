package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: the stand-in server's log as a user reads it (the SMS gateway and the image code write there),
 * kept from construction until {@link #close()} while it still prints as before.
 */
public final class ServerLog implements AutoCloseable {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    public ServerLog() {
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int c) throws IOException {
                stdout.write(c);
                log.write(c);
            }

            @Override
            public void write(byte[] buf, int off, int len) throws IOException {
                stdout.write(buf, off, len);
                log.write(buf, off, len);
            }
        }, true));
    }

    public String text() {
        return log.toString(StandardCharsets.UTF_8);
    }

    /** The last code the SMS gateway logged for the phone, or null. */
    public String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS to " + phone + " \\(scene \\d\\): 验证码 (\\d+)").matcher(text());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    @Override
    public void close() {
        System.setOut(stdout);
    }
}
