/*
 * Turns JSON response strings into lists of category and goods beans for a classify screen. Each
 * of the three static parsers builds a JSONObject from the text, walks one array and reads every
 * field as a string, so a missing key throws JSONException. That exception is caught once around
 * the whole loop: the stack trace is printed and the list built so far is returned. So invalid
 * JSON yields an empty list, and a bad item drops itself and every item after it. The parsers
 * share no state and can be called in any order.
 */
package com.example.jd.jsonanalysis;

import com.example.jd.bean.ClassifyData;
import com.example.jd.bean.ClassifyItemData;
import com.example.jd.bean.ClassifySelectData;
import com.example.jd.bean.ClassifyZData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
    解析分类商品数据
 */

public class ClassifyAnalysis {
    /**
     * Reads the top-level "result" array into selectable category entries, one per element, kept
     * in array order.
     */
    public static ArrayList<ClassifySelectData> JSClassify_data(String result){
        ArrayList<ClassifySelectData> list=new ArrayList<>();
        try {
            JSONObject jsb=new JSONObject(result);
            JSONArray ja=jsb.getJSONArray("result");
            for (int i=0;i<ja.length();i++){
                JSONObject jb=ja.getJSONObject(i);
                String id=jb.getString("id");
                String name=jb.getString("name");
                String mobile_name=jb.getString("mobile_name");
                String parent_id=jb.getString("parent_id");
                String level=jb.getString("level");
                String sort_order=jb.getString("sort_order");
                String is_show=jb.getString("is_show");
                String image=jb.getString("image");
                String is_hot=jb.getString("is_hot");
                String cat_group=jb.getString("cat_group");
                String commission=jb.getString("commission");
                String commission_rate=jb.getString("commission_rate");
                String type_id=jb.getString("type_id");
                // Only the element at index 0 starts checked, so the first category comes back
                // selected; with an empty array no entry is checked.
                boolean checked;
                if (i==0){checked=true;}else{
                    checked=false;
                }
                ClassifySelectData data=new ClassifySelectData(id, name,mobile_name, parent_id,  level, sort_order,is_show,image,
                        is_hot, cat_group,commission, commission_rate, type_id,checked);
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns a raw list of ClassifyData, each holding its own sub_category array as ClassifyZData
     * children; an empty sub_category gives an empty child list.
     */
    public static ArrayList JSClassifyRight_data(String result){
        ArrayList list=new ArrayList();
        try {
            JSONObject jsb=new JSONObject(result);
            JSONArray jsonArray=jsb.getJSONArray("result");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jb=jsonArray.getJSONObject(i);
                String mobile_name=jb.getString("mobile_name");
                String image=jb.getString("image");
                String id=jb.getString("id");
                String level=jb.getString("level");
                String parent_id=jb.getString("parent_id");
                // A missing sub_category throws here and ends the whole parse, so this entry and
                // all later ones are left out of the returned list.
                JSONArray sub_category=jb.getJSONArray("sub_category");
                ArrayList<ClassifyZData> arraylist=new ArrayList<>();
                for (int j=0;j<sub_category.length();j++){
                    ClassifyZData dataz=new ClassifyZData();
                    JSONObject jsonb=sub_category.getJSONObject(j);
                    String zmobile_name=jsonb.getString("mobile_name");
                    String zimage=jsonb.getString("image");
                    String zid=jsonb.getString("id");
                    String zlevel=jsonb.getString("level");
                    String zparent_id=jsonb.getString("parent_id");
                    dataz.setZmobile_name(zmobile_name);
                    dataz.setZimage(zimage);
                    dataz.setZid(zid);
                    dataz.setZlevel(zlevel);
                    dataz.setZparent_id(zparent_id);
                    arraylist.add(dataz);
                }
                ClassifyData data=new ClassifyData(mobile_name,image,id,level,parent_id,arraylist);
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike the other two parsers, "result" here is an object, and its "goods_list" array holds
     * the goods.
     */
    public static ArrayList JSClassifyItem(String result){
        ArrayList list=new ArrayList();
        try {
            JSONObject jsob=new JSONObject(result);
            JSONObject jsb=jsob.getJSONObject("result");
            JSONArray jsonArray=jsb.getJSONArray("goods_list");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jb=jsonArray.getJSONObject(i);
                String goods_id=jb.getString("goods_id");
                String cat_id3=jb.getString("cat_id3");
                String goods_sn=jb.getString("goods_sn");
                String goods_name=jb.getString("goods_name");
                String shop_price=jb.getString("shop_price");
                String comment_count=jb.getString("comment_count");
                String img_url=jb.getString("img_url");
                String subsidy=jb.getString("subsidy");
                String sales_sum=jb.getString("sales_sum");
                ClassifyItemData data=new ClassifyItemData(goods_id,cat_id3,goods_sn,goods_name,
                        shop_price,comment_count,img_url,subsidy);
                // sales_sum is not a constructor argument, so it is applied through the setter
                // after construction; it is still required, since reading it above throws when
                // absent.
                data.setSales_sum(sales_sum);
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
