/*
 * Parses three list responses (product reviews, saved goods and saved shops), each from a "result"
 * array into one bean per entry. Each method works alone on its own string; a JSONException is
 * printed and the entries parsed before it are returned, so bad input yields a shorter or empty
 * list. A few fields are optional and fall back instead of failing the entry.
 */
package com.example.base.jsonanalysis;

import com.example.base.bean.CommentData;
import com.example.base.bean.CommentImgData;
import com.example.base.bean.CommodityCollectData;
import com.example.base.bean.ShopCollectData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAnalysis {

	public static ArrayList<CommentData> allComment(String response) {
		ArrayList<CommentData> list = new ArrayList<CommentData>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String content = jb.getString("content");
				String add_time = jb.getString("add_time");
				String goods_rank = jb.getString("goods_rank");
				String nike_name = jb.getString("nike_name");
				// Each review always gets its own image list, left empty when there are no images,
				// so callers never see a null list.
				ArrayList<CommentImgData> datas = new ArrayList<CommentImgData>();
				JSONArray jarr = null;
				boolean tag = true;
				// Any failure reading "img" as an array, such as a missing key or a non-array
				// value, only clears tag; the review is still added with no images.
				try {
					jarr = jb.getJSONArray("img");
				} catch (Exception e) {
					//没有图片因此什么都不写 直接写一个图片集合提供给图片
					tag = false;
				}
				if (tag) {
					for (int j = 0; j < jarr.length(); j++) {
						String img = jarr.getString(j);
						CommentImgData imgdata = new CommentImgData(img);
						datas.add(imgdata);
					}
				}
				CommentData data = new CommentData(content, add_time, datas, goods_rank, nike_name);
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static ArrayList<CommodityCollectData> CommodityCollectAnalysis(String response) {
		ArrayList<CommodityCollectData> list = new ArrayList<CommodityCollectData>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String collect_id = jb.getString("collect_id");
				String add_time = jb.getString("add_time");
				String goods_id = jb.getString("goods_id");
				String goods_name = jb.getString("goods_name");
				String shop_price = jb.getString("shop_price");
				String original_img = jb.getString("original_img");
				String is_on_sale = jb.getString("is_on_sale");
				String store_count = jb.getString("store_count");
				String sales_sum = jb.getString("sales_sum");
				// store_logo is optional: when missing, the inner catch leaves it null and the
				// entry is kept, while every other field here is required.
				String store_logo = null;
				try {
					store_logo = jb.getString("store_logo");
				} catch (Exception e) {
				}
				CommodityCollectData data = new CommodityCollectData(collect_id, add_time, goods_id, goods_name,
						shop_price, original_img, is_on_sale, store_count, store_logo);
				// sales_sum goes through a setter after construction; as a required key, its
				// absence ends the loop before this entry is added.
				data.setSales_sum(sales_sum);
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static ArrayList<ShopCollectData> ShopCollectAnalysis(String response) {
		ArrayList<ShopCollectData> list = new ArrayList<ShopCollectData>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String log_id = jb.getString("log_id");
				String user_id = jb.getString("user_id");
				String store_id = jb.getString("store_id");
				String add_time = jb.getString("add_time");
				String store_name = jb.getString("store_name");
				// user_name is never read from the response and is always passed to the bean as
				// null.
				String user_name = null;
				String sg_name = jb.getString("sg_name");
				String store_logo = jb.getString("store_logo");
				ShopCollectData data = new ShopCollectData(log_id, user_id, store_id, add_time, store_name, user_name,
						sg_name, store_logo);
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

}
