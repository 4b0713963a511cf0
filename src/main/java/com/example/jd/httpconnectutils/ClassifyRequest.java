/*
 * Fetches category data by HTTP GET and hands the parsed results to a ClassifyCallback. Each
 * method builds its query and starts an asynchronous request through OkHttpUtils. Its response
 * handler then parses the body as JSON. A status of 1 sends a list built by ClassifyAnalysis to
 * SucceedRegisterJb, and any other status sends the server's msg text to SucceedRegisterSt. The
 * methods keep no shared state, so they can be called in any order.
 */
package com.example.jd.httpconnectutils;

import android.content.Context;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.example.jd.bean.ClassifyData;
import com.example.jd.bean.ClassifyItemData;
import com.example.jd.bean.ClassifySelectData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.jsonanalysis.ClassifyAnalysis;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyRequest {

    /**
     * Loads the top-level category list with no query parameters. Both the network-error path and
     * the parse-error path report through SucceedRegisterSt with the exception text.
     */
    public static void Request(final Context context, final ClassifyCallback callback){
        OkHttpUtils.get().url(UrlAddress.CLASSIFYL_URL).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("ClassifyRequest Request onError",e.toString());
                // The failure goes through the same string callback as a server msg, so the caller
                // cannot tell a network error from a rejection by the text's source.
                callback.SucceedRegisterSt(e.toString());
            }

            @Override
            public void onResponse( String result, int id) {
                try {
                    JSONObject jb = new JSONObject(result);
                    int status = jb.getInt("status");
                    // getInt throws JSONException when status is missing or not numeric, which
                    // lands in the catch below rather than the else branch.
                    if (status == 1){
                        ArrayList<ClassifySelectData> list = ClassifyAnalysis.JSClassify_data(result);
                        // The whole body, not only a sub-object, is given to ClassifyAnalysis. The
                        // fixed code 113060 goes along with the list, so a shared callback can
                        // tell this result from RightRequest's 113061.
                        callback.SucceedRegisterJb(list,113060);
                    }else {
                        // 请求数据失败, 消息返回
                        callback.SucceedRegisterSt(jb.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, for example an HTML error page, is reported
                    // here as the exception text.
                    callback.SucceedRegisterSt(e.toString());
                }

            }
        });

    }

    /**
     * Loads the child categories of parent_id. The parameters go into an HttpMap built from the
     * context, unlike the plain HashMaps in the other methods.
     */
    public static void RightRequest(final Context context, String parent_id, final ClassifyCallback callback){
        HttpMap map = new HttpMap(context);
        map.put("parent_id",parent_id);
        OkHttpUtils.get().url(UrlAddress.CLASSIFYR_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("ClassifyRequest RightRequest onError",e.toString());
            }

            @Override
            public void onResponse(String result, int id) {
                try {
                    JSONObject jb = new JSONObject(result);
                    int status = jb.getInt("status");
                    if (status == 1){
                        ArrayList<ClassifyData> list = ClassifyAnalysis.JSClassifyRight_data(result);
                        // The code 113061 sets this list apart from the top-level list sent with
                        // 113060.
                        callback.SucceedRegisterJb(list,113061);
                    }else {
                        // 请求数据失败, 消息返回
                        callback.SucceedRegisterSt(jb.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A malformed body is only printed, so the callback is not called on this
                    // path.
                    e.printStackTrace();
                }
            }
        });

    }
    // 进行排序
    public static void ItemActRequest(final Context context, String sales_sum, String sort_asc, final ClassifyCallback callback,String zid){
        // Loads the item list of category zid sorted by the sales_sum value, sent as the sort
        // parameter, with sort_asc giving the direction. The code passed to the callback is 0
        // here.
        Map<String,String> map = new HashMap<>();
        map.put("id",zid);
        map.put("sort",sales_sum);
        map.put("sort_asc",sort_asc);
        OkHttpUtils.get().url(UrlAddress.ZCLASSIFY_URL).params(map).build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("ItemActRequest onError=", e.toString());
            }

            @Override
            public void onResponse(String result, int id) {
                try {
                    JSONObject jb = new JSONObject(result);
                    int status = jb.getInt("status");
                    if (status == 1){
                        ArrayList<ClassifyItemData> list = ClassifyAnalysis.JSClassifyItem(result);
                        // Results with status 1 are parsed by JSClassifyItem, the same parser
                        // SeekRequest uses, so both yield ClassifyItemData lists.
                        callback.SucceedRegisterJb(list,0);
                    }else {
                        // 请求数据失败, 消息返回
                        callback.SucceedRegisterSt(jb.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Searches items by keyword. Only page 1 is requested, because p is fixed to "1", so later
     * result pages are never fetched by this method.
     */
    public static void SeekRequest(final Context context, String keyword, final ClassifyCallback callback){
        Map<String,String>params = new HashMap<>();
        params.put("q",keyword);
        params.put("p","1");
        OkHttpUtils.get().url(UrlAddress.SEEK_URL).params(params).build().execute(context, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("SeekRequest onError",e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jb = new JSONObject(response);
                    int status = jb.getInt("status");

                    if (status == 1){
                        // Network and JSON errors are only logged or printed here, so the callback
                        // hears only status-1 lists or a server msg.
                        ArrayList<ClassifyItemData> classify_list = ClassifyAnalysis.JSClassifyItem(response);
                        callback.SucceedRegisterJb(classify_list,0);
                    }else {
                        // 请求数据失败, 消息返回
                        callback.SucceedRegisterSt(jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
