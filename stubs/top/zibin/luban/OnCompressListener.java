// Stand-in for Luban 1.1 (top.zibin.luban, not served by any registry here): only the members this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Results of Luban.Builder.launch(), delivered on the main thread. The library's onStart() is left
 * out: every implementer in this app is an Activity or Fragment whose onStart() is its lifecycle
 * method, which a library must not call.
 */
public interface OnCompressListener {
    void onSuccess(File file);

    void onError(Throwable e);
}
