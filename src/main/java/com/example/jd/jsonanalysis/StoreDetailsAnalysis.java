/*
 * Parses a store-details response into one StoreDetailsData built from the "result" object.
 */
package com.example.jd.jsonanalysis;

import com.example.jd.bean.StoreDetailsData;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailsAnalysis {

    /**
     * Returns null rather than a partial object when the JSON is invalid or any required field is
     * missing, so callers must check for null.
     */
    public static StoreDetailsData DataAnalysis(String response){//解析商铺的数据
        StoreDetailsData data=null;
        try {
            JSONObject object=new JSONObject(response);
            JSONObject jb=object.getJSONObject("result");
            String store_name=jb.getString("store_name");
            String store_sales=jb.getString("store_sales");
            String store_phone=jb.getString("store_phone");
            String store_logo=jb.getString("store_logo");
            String store_banner=jb.getString("store_banner");
            String store_desccredit=jb.getString("store_desccredit");
            String store_servicecredit=jb.getString("store_servicecredit");
            String store_deliverycredit=jb.getString("store_deliverycredit");
            // store_collect_status is optional: it stays null when absent, and any error reading
            // it is swallowed.
            String store_collect_status=null;
            try {
                store_collect_status=jb.getString("store_collect_status");
            } catch (Exception e) {}
          data=new StoreDetailsData(store_name, store_sales, store_phone, store_logo,
                    store_banner, store_desccredit, store_servicecredit, store_deliverycredit,store_collect_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
