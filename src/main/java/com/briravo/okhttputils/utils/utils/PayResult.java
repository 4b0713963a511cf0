package com.briravo.okhttputils.utils.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" means paid, "8000" still being confirmed; anything else failed.
 * Values may themselves hold braces or semicolons, so each value runs to its matching brace.
 */
public class PayResult {
    private final Map<String, String> values = new HashMap<>();

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int i = 0;
        int length = rawResult.length();
        while (i < length) {
            int open = rawResult.indexOf("={", i);
            if (open < 0) {
                break;
            }
            String key = rawResult.substring(i, open).trim();
            int depth = 1;
            int j = open + 2;
            while (j < length && depth > 0) {
                char c = rawResult.charAt(j);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                }
                j++;
            }
            values.put(key, rawResult.substring(open + 2, depth == 0 ? j - 1 : j));
            i = j;
            while (i < length && (rawResult.charAt(i) == ';' || Character.isWhitespace(rawResult.charAt(i)))) {
                i++;
            }
        }
    }

    public String getResultStatus() {
        return values.get("resultStatus");
    }

    public String getResult() {
        return values.get("result");
    }
}
