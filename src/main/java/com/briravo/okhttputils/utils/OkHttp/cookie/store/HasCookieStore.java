/*
 * Implemented by components that expose the CookieStore they use.
 */
package com.briravo.okhttputils.utils.OkHttp.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
