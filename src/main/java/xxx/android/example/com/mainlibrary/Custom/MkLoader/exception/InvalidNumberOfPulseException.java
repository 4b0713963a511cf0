/*
 * Checked exception whose message is always the fixed text stating that the pulse count must be
 * between two and six.
 */
package xxx.android.example.com.mainlibrary.Custom.MkLoader.exception;

public class InvalidNumberOfPulseException extends Exception {

    @Override
    public String getMessage() {
        return "The number of pulse must be between 2 and 6";
    }
}
