/*
 * Parses a store-details JSON response into a StoreDetailsData bean. It reads the nested "result"
 * object, then eight required string fields and one optional collect-status field. It returns null
 * when the text or any required field is missing or malformed.
 */
package com.example.base.jsonanalysis;

import com.example.base.bean.StoreDetailsData;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailsAnalysis {

    /**
     * Returns null instead of throwing when the text is not valid JSON or a required key is
     * absent, so callers must null-check the result.
     */
    public static StoreDetailsData DataAnalysis(String result) {
        StoreDetailsData data = null;
        try {
            JSONObject jb = new JSONObject(result);
            jb = jb.getJSONObject("result");
            String store_name = jb.getString("store_name");
            String store_sales = jb.getString("store_sales");
            String store_phone = jb.getString("store_phone");

            String store_logo = jb.getString("store_logo");
            String store_banner = jb.getString("store_banner");
            String store_desccredit = jb.getString("store_desccredit");
            String store_servicecredit = jb.getString("store_servicecredit");
            String store_deliverycredit = jb.getString("store_deliverycredit");
             String store_collect_status = null;
            // The collect-status lookup has its own catch, so a missing key leaves it null and the
            // bean is still built with the other eight fields.
            try {
                store_collect_status = jb.getString("store_collect_status");
            }catch (Exception e){

            }
            data = new StoreDetailsData(store_name, store_sales, store_phone, store_logo, store_banner,
                    store_desccredit, store_servicecredit, store_deliverycredit, store_collect_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
