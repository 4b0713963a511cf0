/*
 * Sends the category-screen GET requests through OkHttpUtils and turns each JSON reply into a bean
 * list for a ClassifyCallback. Every method follows the same steps: put the query parameters in a
 * map, send the request, then read the top-level "status" field in onResponse. A status of 1
 * passes the list parsed by ClassifyAnalysis to SucceedRegisterJb together with an int tag. Any
 * other status passes the reply's "msg" text to SucceedRegisterSt. The methods share no state and
 * can be called in any order, and their results arrive later through the callback.
 */
package com.example.base.httpconnectutils;

import android.content.Context;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.example.base.bean.ClassifyData;
import com.example.base.bean.ClassifyItemData;
import com.example.base.bean.ClassifySelectData;
import com.example.base.constant.UrlAddress;
import com.example.base.jsonanalysis.ClassifyAnalysis;
import com.example.base.listener.ClassifyCallback;
import com.example.base.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyRequest {

    /**
     * Loads the category list. Network and parse failures pass their error text to the callback.
     */
    public static void Request(final Context context, final ClassifyCallback callback) {
        OkHttpUtils
                .get()
                .url(UrlAddress.CLASSIFYL_URL)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("ClassifyRequest Request onError", e.toString());
                        // The exception text goes through SucceedRegisterSt, the same channel a
                        // server "msg" uses, so the callback method alone does not tell a network
                        // failure from a rejected request.
                        callback.SucceedRegisterSt(e.toString());
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // getInt throws JSONException when "status" is missing or not numeric.
                            // That lands in the catch below, which passes the error on.
                            if (jb.getInt("status") == 1) {
                                // JSClassify_data receives the raw reply string, not jb, so
                                // ClassifyAnalysis works from the text again rather than from the
                                // object parsed here.
                                ArrayList<ClassifySelectData> list = ClassifyAnalysis.JSClassify_data(result);
                                // This method tags its list 113060, RightRequest tags its list
                                // 113061, and the item and search requests tag theirs 0. A
                                // callback that receives more than one of these lists can tell
                                // them apart by that int.
                                callback.SucceedRegisterJb(list, 113060);
                            } else {
                                callback.SucceedRegisterSt(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.SucceedRegisterSt(e.toString());
                        }
                    }
                });
    }


    public static void RightRequest(final Context context, String parent_id, final ClassifyCallback callback) {
        // parent_id goes into an HttpMap built from the context, while the other requests in this
        // class use a plain HashMap.
        HttpMap map = new HttpMap(context);
        map.put("parent_id", parent_id);
        OkHttpUtils
                .get().url(UrlAddress.CLASSIFYR_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged here, so the callback receives nothing
                        // for it.
                        SystemoutUtils.showSystemout("ClassifyRequest RightRequest onError", e.toString());
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            if (jb.getInt("status") == 1) {
                                ArrayList<ClassifyData> list = ClassifyAnalysis.JSClassifyRight_data(result);
                                callback.SucceedRegisterJb(list, 113061);
                            } else {
                                callback.SucceedRegisterSt(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or has no numeric "status" or no "msg", is
                            // printed and dropped without calling the callback.
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 分类下面的商品详情
    public static void ItemActRequest(Context context, String sales_sum,
                                      String sort_asc, final ClassifyCallback callback, String zid) {
        // zid is the last parameter but becomes the "id" key, and the sales_sum argument is sent
        // under "sort", so callers must follow the signature order rather than the key order.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", zid);
        map.put("sort", sales_sum);
        map.put("sort_asc", sort_asc);
        OkHttpUtils
                .get().url(UrlAddress.ZCLASSIFY_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("ItemActRequest onError=", e.toString());
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            if (jb.getInt("status") == 1) {
                                ArrayList<ClassifyItemData> list = ClassifyAnalysis.JSClassifyItem(result);
                                // Tag 0 is shared with SeekRequest, because both requests yield
                                // ClassifyItemData lists.
                                callback.SucceedRegisterJb(list, 0);
                            } else {
                                callback.SucceedRegisterSt(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 搜索
    public static void SeekRequest(final Context context, String keyword, final ClassifyCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("q", keyword);
        // "p" is fixed at "1", so a search through this method only ever requests the first page
        // of results for the keyword.
        map.put("p", "1");
        OkHttpUtils
                .get().url(UrlAddress.SEEK_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("SeekRequest onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getInt("status") == 1) {
                                // The reply is parsed with the same JSClassifyItem as
                                // ItemActRequest, so search hits and category items come back in
                                // the same ClassifyItemData shape.
                                ArrayList<ClassifyItemData> list = ClassifyAnalysis.JSClassifyItem(response);
                                callback.SucceedRegisterJb(list, 0);
                            } else {
                                callback.SucceedRegisterSt(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
