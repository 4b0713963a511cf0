/*
 * Wraps the home, product, store, cart, comment, favourite, password and footprint HTTP calls,
 * each of which sends one OkHttpUtils request and reports the reply to a listener. Most methods
 * read the top-level "status" field of the JSON reply. A status of 1 sends the body to a parser in
 * HomeAnalysis, CommodityAnalysis, CommentAnalysis or StoreDetailsAnalysis, and any other status
 * passes the server's "msg" on. The cart and both favourite calls also hand a status other than 1,
 * together with its msg, to LoadView.skipActivity. The methods keep no shared state and return at
 * once, and their results arrive later through the callbacks.
 */
package com.example.base.httpconnectutils;

import android.content.Context;
import android.util.Log;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.bean.CommentData;
import com.example.base.bean.CommodityResult;
import com.example.base.bean.HomeData;
import com.example.base.bean.HomeLoveData;
import com.example.jd.bean.StoreDetailsData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.jsonanalysis.CommentAnalysis;
import com.example.base.jsonanalysis.CommodityAnalysis;
import com.example.base.jsonanalysis.HomeAnalysis;
import com.example.jd.jsonanalysis.StoreDetailsAnalysis;
import com.example.jd.listener.AddShoppingCallback;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.listener.CollectionCallback;
import com.example.base.listener.CommodityCallback;
import com.example.base.listener.DataCallback;
import com.example.jd.listener.StoreDetailsCallback;
import com.example.jd.listener.UpUserDataCallback;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequest {
    /**
     * The caller supplies the full url, while every other method here uses a fixed UrlAddress
     * constant.
     */
    public static void Home_Data(final Context context, String url, final DataCallback datareturn) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The log tag is an empty string, so these entries can only be found by
                        // their message.
                        Log.e("", e.toString());
                        // Every network failure reaches the caller as the same literal "onError",
                        // not as the exception text.
                        datareturn.exceptionMessag("onError");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getInt("status") == 1) {
                                // The whole reply string is parsed by JSHome_promotion into a
                                // single HomeData, not into a list.
                                HomeData data = HomeAnalysis.JSHome_promotion(response);
                                datareturn.getData(data);

                            } else {
                                datareturn.exceptionMessag(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is printed only, so datareturn receives neither
                            // getData nor exceptionMessag for it.
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 首页热卖优选
    public static void HomeLoveData(final Context context, int p, final ClassifyCallback callback) {
        Map<String, String> map = new HashMap<>();
        // p + "" turns the page number into text, so a p of 2 is sent as "2".
        map.put("p", p + "");
        OkHttpUtils.get().url(UrlAddress.HOME_LOVE_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("HomeLoveData onError", e.toString());
                        callback.SucceedRegisterSt(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getInt("status") == 1) {
                                // HomeLoveAnalysisi receives the already-parsed jb, unlike the
                                // other parsers in this file, which take the response string.
                                ArrayList<HomeLoveData> arrayList = HomeAnalysis.HomeLoveAnalysisi(jb);
                                callback.SucceedRegisterJb(arrayList, 0);
                            } else {
                                callback.SucceedRegisterSt(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is printed and logged, but the callback is not
                            // called.
                            SystemoutUtils.showSystemout("Home HomeLoveData=", e.toString());
                        }
                    }
                });
    }

    // 商品详情
    public static void CommodityDetails(final Context context, String user_id, String id, final CommodityCallback callback) {
        Map<String, String> map = new HashMap<>();
        // user_id is optional: when it is null the key is left out of the query, not sent as an
        // empty value.
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        map.put("id", id);
        OkHttpUtils.get().url(UrlAddress.COMMODITY_DETAILS).params(map)
                .build()
                .execute(context, new StringCallback() {

                    // Inside these callbacks, the int parameter named id shadows the method's
                    // String id, so id here means the request id from OkHttpUtils, not the goods
                    // id.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.error(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getInt("status") == 1) {
                                CommodityResult commodityResult = CommodityAnalysis.JSCommodity(response);
                                callback.getData(commodityResult);
                            } else {
                                callback.error(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A JSON error is printed only, and callback.error is not reached.
                            e.printStackTrace();
                        }
                    }
                });

    }

    // 店铺详情
    public static void StoreDetails(final Context context, String user_id, String store_id, final StoreDetailsCallback storeDetailsCallback) {
        Map<String, String> map = new HashMap<>();
        if (user_id != null) {
            map.put("user_id", user_id);
        }
        map.put("store_id", store_id);
        // store_id is logged before the request goes out.
        SystemoutUtils.showSystemout("store_id", store_id);
        OkHttpUtils.get().url(UrlAddress.SHOPDETALS_URL).params(map)
                .build()
                .execute(context, new StringCallback() {
                    // A network failure is logged and passed to storeDetailsCallback.error.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("CommodityDetails StoreDetails onError", e.toString());
                        storeDetailsCallback.error(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getInt("status") == 1) {
                                StoreDetailsData data = StoreDetailsAnalysis.DataAnalysis(response);
                                storeDetailsCallback.getData(data);
                            } else {
                                storeDetailsCallback.error(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A JSON error is only logged, under a tag that names
                            // CommodityDetails, and storeDetailsCallback hears nothing.
                            SystemoutUtils.showSystemout("CommodityDetails onResponse=", e.toString());
                        }
                    }
                });

    }

    // 添加购物车
    public static void AddShopping(final Context context, String id, String number, String etalon, final int type, final AddShoppingCallback callback) {
        // The parameters are renamed for the server and sent by POST: id becomes goods_id, etalon
        // becomes goods_spec, and number becomes goods_num.
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", id);
        map.put("goods_spec", etalon);
        map.put("goods_num", number);
        OkHttpUtils.post().url(UrlAddress.ADDSHOPPING_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.RequestState(e.toString(), -1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            // status and msg are read up front so they can be passed to
                            // skipActivity. getString throws when "msg" is missing, so even a
                            // status-1 reply without msg ends in the catch and never reaches the
                            // callback.
                            int status = jb.getInt("status");
                            String msg = jb.getString("msg");
                            if (jb.getInt("status") == 1) {
                                // The result code is 0 when type is 0, 1 for any other type on
                                // success, and -1 on failure. For example, type 2 with status 1
                                // calls RequestState(msg, 1). type reaches the caller again only
                                // through this code.
                                if (type == 0) {
                                    callback.RequestState(jb.getString("msg"), 0);
                                } else {
                                    callback.RequestState(jb.getString("msg"), 1);
                                }
                            } else {
                                // The callback hears about the failure first, and then status and
                                // msg go to LoadView.skipActivity.
                                callback.RequestState(jb.getString("msg"), -1);
                                LoadView.skipActivity(context, status, msg);
                            }
                        } catch (JSONException e) {
                            SystemoutUtils.showSystemout("CommodityDetails AddShopping=", e.toString());
                        }
                    }
                });
    }

    // 获取商品评论
    public static void GetComment(final Context context, String goods_id, final ClassifyCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goods_id);
        // Only the first page of comments is requested.
        map.put("p", "1");
        OkHttpUtils.get().url(UrlAddress.GETCOMMENT_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, and the callback is not called.
                        SystemoutUtils.showSystemout("GetComment onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getInt("status") == 1) {
                                ArrayList<CommentData> datas = CommentAnalysis.allComment(response);
                                callback.SucceedRegisterJb(datas, 0);
                            } else {
                                callback.SucceedRegisterSt(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A JSON error is only logged, and callback receives no
                            // SucceedRegisterSt.
                            SystemoutUtils.showSystemout("GetComment JSONException=", e.toString());
                        }
                    }
                });
    }

    // 收藏宝贝
    public static void Collection(final Context context, String user_id, String goods_id, String type, final CollectionCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("goods_id", goods_id);
        // The caller's type string is passed to the server unchanged.
        map.put("type", type);
        OkHttpUtils.post().url(UrlAddress.COLLECT_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("Collection onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            // As in AddShopping, a missing "msg" throws before the status check,
                            // so the request then ends without any callback.
                            int status = jb.getInt("status");
                            String msg = jb.getString("msg");
                            if (jb.getInt("status") == 1) {
                                callback.RequestStateTag(jb.getString("msg"));
                            } else {
                                // For a status other than 1, the callback is not told anything;
                                // status and msg go only to LoadView.skipActivity.
                                LoadView.skipActivity(context, status, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 收藏店铺
    public static void Shop_Collection(final Context context, String user_id, String store_id, final UpUserDataCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("store_id", store_id);
        // Store favourites are sent by GET, while goods favourites in Collection use POST.
        OkHttpUtils.get().url(UrlAddress.STORE_URL).params(map)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SystemoutUtils.showSystemout("Shop_Collection onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            int status = jb.getInt("status");
                            String msg = jb.getString("msg");
                            if (jb.getInt("status") == 1) {
                                callback.RequestState(jb.getString("msg"));
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 修改密码
    public static void AlterPassword(final Context context, String new_password, final UpUserDataCallback callback) {
        Map<String, String> map = new HashMap<>();
        // Only the new password is put in the map. No user or old-password key is added here.
        map.put("new_password", new_password);
        OkHttpUtils.post().url(UrlAddress.ALTER_URL).params(map)
                .build()
                .execute(context, new StringCallback() {

                    // A network failure is passed to RequestState.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.RequestState(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            // msg is read before the status check, so a reply without "msg" throws
                            // even when status is 1, and the callback is never reached.
                            String msg = jb.getString("msg");
                            if (jb.getInt("status") == 1) {
                                // On success the server's msg is replaced by a fixed success text,
                                // so callers see the same string every time.
                                callback.RequestState("修改成功");
                            } else {
                                callback.RequestState(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 添加足迹

    public static void addFootprint(Context context, Map<String, String> map) {
        // The caller's map is posted as given, so the caller decides every key and value.
        OkHttpUtils.post().url(UrlAddress.ADDFOOTPRINT_URL).params(map)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only printed to standard output, and the caller has no
                        // callback to learn of it.
                        System.out.println(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw reply is printed without being parsed or checked for status.
                        System.out.println(response);
                    }
                });
    }
}
