package ii.lk.org.easemobutil.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String helpers for amounts typed by the user.
 */
public class StringUtil {

    /**
     * Normalises a typed amount to two decimals, cutting further digits off rather than rounding
     * them up: "3" gives "3.00", "0." gives "0.00", "3.999" gives "3.99". Text that is not a
     * number, such as "" or null, gives "0.00".
     */
    public static String formatString_0_00(String str) {
        try {
            return new BigDecimal(str.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
