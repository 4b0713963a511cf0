// Stand-in for the Hyphenate chat SDK (a chat cloud service, not rebuilt): the result callback of its calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
