/*
 * Turns category-screen JSON responses into bean lists: a flat list of top categories, a two-level
 * tree of categories with their sub-categories, and a list of goods under a category. Each public
 * method parses the whole string itself, walks the top-level "result" value and builds one bean
 * per entry, reading every field as a string. None of them pass JSON errors to the caller: a
 * JSONException is printed and the list built so far is returned, so malformed or incomplete input
 * gives a short or empty list instead of a failure.
 */
package com.example.base.jsonanalysis;

import com.example.base.bean.ClassifyData;
import com.example.base.bean.ClassifyItemData;
import com.example.base.bean.ClassifySelectData;
import com.example.base.bean.ClassifyZData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyAnalysis {
	//解析左侧ListView的信息
	
	public static ArrayList<ClassifySelectData> JSClassify_data(String result){
		ArrayList<ClassifySelectData> list = new ArrayList<ClassifySelectData>();
		try {
			JSONObject jsb = new JSONObject(result);
			JSONArray ja = jsb.getJSONArray("result");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jb = ja.getJSONObject(i);
				String id = jb.getString("id");
				String name = jb.getString("name");
				String mobile_name = jb.getString("mobile_name");
				String parent_id = jb.getString("parent_id");
				String level = jb.getString("level");
				String sort_order = jb.getString("sort_order");
				String is_show = jb.getString("is_show");
				String image = jb.getString("image");
				String is_hot = jb.getString("is_hot");
				String cat_group = jb.getString("cat_group");
				String commission = jb.getString("commission");
				String commission_rate = jb.getString("commission_rate");
				String type_id = jb.getString("type_id");
				// Only the entry at index 0 starts with choose set, so the first category comes
				// out preselected; an empty "result" array gives an empty list with nothing
				// chosen.
				boolean choose=false;
				if (i==0) {
					choose=true;
				}
				
				ClassifySelectData data = new ClassifySelectData(id, name, mobile_name, parent_id, level, sort_order, is_show, image, is_hot, cat_group, commission, commission_rate, type_id,choose);
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}

//解析右侧ListView的信息
	public static ArrayList JSClassifyRight_data(String result) {
		ArrayList list = new ArrayList<ClassifyData>();
		try {
			JSONObject jsb = new JSONObject(result);
			JSONArray jsonArray = jsb.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String mobile_name = jb.getString("mobile_name");
				String image = jb.getString("image");
				String id = jb.getString("id");
				String level = jb.getString("level");
				String parent_id = jb.getString("parent_id");
				// "sub_category" must be present as an array on every entry; an empty array yields
				// an entry with an empty child list.
				JSONArray sub_category = jb.getJSONArray("sub_category");
				ArrayList<ClassifyZData> arraylist = new ArrayList<ClassifyZData>();
				for (int j = 0; j < sub_category.length(); j++) {
					ClassifyZData dataz = new ClassifyZData();
					JSONObject jsonb = sub_category.getJSONObject(j);
					String zmobile_name = jsonb.getString("mobile_name");
					String zimage = jsonb.getString("image");
					String zid = jsonb.getString("id");
					String zlevel = jsonb.getString("level");
					String zparent_id = jsonb.getString("parent_id");
					dataz.setZmobile_name(zmobile_name);
					dataz.setZimage(zimage);
					dataz.setZid(zid);
					dataz.setZlevel(zlevel);
					dataz.setZparent_id(zparent_id);
					arraylist.add(dataz);
				}
				ClassifyData data = new ClassifyData(mobile_name, image, id, level, parent_id, arraylist);
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	//解析右侧商品列表的信息
	public static ArrayList JSClassifyItem(String result) {
		ArrayList list = new ArrayList<ClassifyItemData>();
		try {
			JSONObject jsob = new JSONObject(result);
			JSONObject jsb = jsob.getJSONObject("result");
			JSONArray jsonArray = jsb.getJSONArray("goods_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String goods_id = jb.getString("goods_id");
				String cat_id3 = jb.getString("cat_id3");
				String goods_sn = jb.getString("goods_sn");
				String goods_name = jb.getString("goods_name");
				String shop_price = jb.getString("shop_price");
				String comment_count = jb.getString("comment_count");
				String img_url = jb.getString("img_url");
				String subsidy = jb.getString("subsidy");
				String sales_sum = jb.getString("sales_sum");
				ClassifyItemData data = new ClassifyItemData(goods_id, cat_id3, goods_sn, goods_name, shop_price, comment_count, img_url,subsidy);
				// sales_sum is not a constructor argument, so it is set afterwards; it is still
				// required, since a missing key throws before the bean is added.
				data.setSales_sum(sales_sum);
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
