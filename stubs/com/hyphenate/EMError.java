// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): the error codes the app tells apart.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_FORBIDDEN = 305;
}
