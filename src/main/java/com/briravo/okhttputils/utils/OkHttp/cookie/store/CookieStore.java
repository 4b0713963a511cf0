/*
 * Cookie storage keyed by HttpUrl: add and fetch cookies per URL, list all, remove one or all.
 */
package com.briravo.okhttputils.utils.OkHttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * describe: Cookie缓存类的顶级接口，可以扩展自己的管理，如内存缓存，数据库缓存...
 */
public interface CookieStore {

    void add(HttpUrl url, List<Cookie> cookie);

    List<Cookie> get(HttpUrl url);

    List<Cookie> getCookies();

    boolean remove(HttpUrl url, Cookie cookie);

    boolean removeAll();
}
