/*
 * Parses JSON responses for goods comments, collected goods and collected shops into bean lists.
 * Each method reads the "result" array of a fresh JSONObject and maps every element to one bean,
 * in array order. A JSONException anywhere ends the loop; the trace is printed and the items
 * parsed before it are returned, so unreadable input gives an empty list. A few fields are
 * optional and fall back to an empty list or null instead of failing.
 */
package com.example.jd.jsonanalysis;

import com.example.jd.bean.CommentData;
import com.example.jd.bean.CommentImgData;
import com.example.jd.bean.CommodityCollectData;
import com.example.jd.bean.ShopCollectData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAnalysis {
    public static ArrayList<CommentData> allComment(String response){//解析所有商品评论的数据
        ArrayList<CommentData> list=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONArray("result");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jb=jsonArray.getJSONObject(i);
                String content=jb.getString("content");
                String add_time=jb.getString("add_time");
                String goods_rank=jb.getString("goods_rank");
                String nike_name=jb.getString("nike_name");

                // Images are optional: when "img" is missing or not an array, the inner catch
                // clears tag and the comment keeps an empty image list rather than null.
                ArrayList<CommentImgData> datas=new ArrayList<>();
                boolean tag=true;
                JSONArray jarr=null;
                try {
                     jarr=jb.getJSONArray("img");
                } catch (Exception e) {tag=false;}
                if (tag) {
                    // Each image entry is read as a string; a failing entry throws JSONException
                    // to the outer catch and ends the whole parse.
                    for (int j = 0; j < jarr.length(); j++) {
                        String img = jarr.getString(j);
                        CommentImgData imgdata = new CommentImgData(img);
                        datas.add(imgdata);
                    }
                }

                CommentData data=new CommentData(content,add_time,datas,goods_rank,nike_name);
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<CommodityCollectData> CommodityCollectAnalysis(String response){//获取用户收藏的商品列表
        ArrayList<CommodityCollectData> list=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONArray("result");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jb=jsonArray.getJSONObject(i);
                String collect_id=jb.getString("collect_id");
                String add_time=jb.getString("add_time");
                String goods_id=jb.getString("goods_id");
                String goods_name=jb.getString("goods_name");
                String shop_price=jb.getString("shop_price");
                String original_img=jb.getString("original_img");
                String is_on_sale=jb.getString("is_on_sale");
                String store_count=jb.getString("store_count");
                String sales_sum=jb.getString("sales_sum");
                // store_logo is optional and stays null when absent, while every other field read
                // here is required.
                String store_logo=null;
                try {
                    store_logo=jb.getString("store_logo");
                }catch (Exception e){
                }
                CommodityCollectData data=new CommodityCollectData(collect_id,add_time,goods_id,goods_name,shop_price,
                        original_img,is_on_sale,store_count,store_logo);
                // sales_sum goes through the setter because the constructor takes no such
                // argument.
                data.setSales_sum(sales_sum);
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<ShopCollectData> ShopCollectAnalysis(String response){// 获取收藏店铺的数据
        ArrayList<ShopCollectData> list=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            JSONArray jsonArray=jsonObject.getJSONArray("result");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jb=jsonArray.getJSONObject(i);
                // Each element needs all seven keys read here; any one missing ends the parse at
                // that element.
                String log_id=jb.getString("log_id");
                String user_id=jb.getString("user_id");
                String store_id=jb.getString("store_id");
                String add_time=jb.getString("add_time");
                String store_name=jb.getString("store_name");
                // user_name is never read from the response, so every ShopCollectData gets null
                // for it.
                String user_name=null;
                String sg_name=jb.getString("sg_name");
                String store_logo=jb.getString("store_logo");
                ShopCollectData data=new ShopCollectData(log_id,user_id,store_id,add_time,store_name,user_name,sg_name,store_logo);
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
