/*
 * Parses a product-detail response into one CommodityResult holding the store, the goods, the
 * gallery images and the reviews. JSCommodity drives the work: it stores the "result" object in
 * the static field jsno, then hands the "store" and "goods" objects to the private helpers and
 * reads "gallery" and "comment" itself. goodsAnialysis also reads "spec_goods_price" from jsno, so
 * it depends on JSCommodity having set that field first. Required fields make JSCommodity return
 * null, while reviews, attributes, specs and some goods fields fall back to empty lists, 0 or
 * null.
 */
package com.example.base.jsonanalysis;

import com.example.base.bean.Comment;
import com.example.base.bean.CommodityResult;
import com.example.base.bean.Gallery;
import com.example.base.bean.Goods;
import com.example.base.bean.Goods_attr_list;
import com.example.base.bean.Goods_spec_list;
import com.example.base.bean.Store;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityAnalysis {
	/**
	 * Shared between JSCommodity and goodsAnialysis; each JSCommodity call overwrites it, and
	 * goodsAnialysis reads whichever value it holds at that moment.
	 */
	public static JSONObject jsno;

	public static CommodityResult JSCommodity(String result) {
		// Stays null when a required part fails: a JSONException from store, goods or gallery
		// parsing is printed and null is returned, so callers must check for it.
		CommodityResult commodityresult = null;
		try {
			JSONObject jsnob = new JSONObject(result);
			jsno = jsnob.getJSONObject("result");
			JSONObject jsb = jsno.getJSONObject("store");
			JSONObject jgoods = jsno.getJSONObject("goods");

			Store store = storeAnalysis(jsb);

			Goods goods = goodsAnialysis(jgoods);

			ArrayList<Gallery> galeys = new ArrayList<Gallery>();
			JSONArray jar = jsno.getJSONArray("gallery");
			for (int i = 0; i < jar.length(); i++) {
				JSONObject jab = jar.getJSONObject(i);
				String image_url = jab.getString("image_url");
				Gallery galy = new Gallery(image_url);
				galeys.add(galy);
			}
			ArrayList<Comment> comments = new ArrayList<Comment>();
			// Review failures of any kind are swallowed; reviews added before the failure stay in
			// the list, and a missing "comment" array just gives an empty list.
			try {
				CommentAnalysis(jsno, comments);
			} catch (Exception e) {
			}
			commodityresult = new CommodityResult(store, goods, galeys, comments);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commodityresult;
	}

	/**
	 * Fills the caller's list in place, so a throw partway leaves the earlier reviews in it.
	 * Fields not read from the response, such as user_id and is_show, are passed as null.
	 */
	private static void CommentAnalysis(JSONObject jsno, ArrayList<Comment> comments) throws JSONException {
		JSONArray jfw = jsno.getJSONArray("comment");
		for (int i = 0; i < jfw.length(); i++) {
			JSONObject jjb = jfw.getJSONObject(i);
			String comment_id = jjb.getString("comment_id");
			String goods_id1 = jjb.getString("goods_id");
			String order_id = jjb.getString("order_id");
			String store_id1 = jjb.getString("store_id");
			String user_id = null;
			String content = jjb.getString("content");
			String add_time = jjb.getString("add_time");
			String ip_address = jjb.getString("ip_address");
			String is_show = null;
			// img defaults to the text "null", not a null reference, so readers get a string
			// whether or not the key is present.
			String img = "null";
			try {
				//评论可以显示图片 也可以不显示图片 因此需要判断
				img=jjb.getString("img");
			} catch (Exception e) {
			}
			String spec_key_name = null;
			String goods_rank = jjb.getString("goods_rank");
			String zan_num = jjb.getString("zan_num");
			String zan_userid = null;
			String reply_num = null;
			String is_anonymous = null;
			String impression = null;
			String deleted = null;
			String parent_id = null;
			String head_pic = null;
			String nike_name = jjb.getString("nike_name");
			
			Comment comment = new Comment(comment_id, goods_id1, order_id, store_id1, user_id, content, add_time,
					ip_address, is_show, img, spec_key_name, goods_rank, zan_num, zan_userid, reply_num, is_anonymous,
					impression, deleted, parent_id, head_pic, nike_name);
			comments.add(comment);
		}
	}

	private static Goods goodsAnialysis(JSONObject jsb) throws JSONException {
		String goods_id = jsb.getString("goods_id");
		String cat_id1 = jsb.getString("cat_id1");
		String cat_id2 = jsb.getString("cat_id2");
		String cat_id3 = jsb.getString("cat_id3");
		String store_cat_id1 = jsb.getString("store_cat_id1");
		String store_cat_id2 = jsb.getString("store_cat_id2");
		String goods_sn = jsb.getString("goods_sn");
		String goods_name = jsb.getString("goods_name");
		String click_count = jsb.getString("click_count");
		String brand_id = jsb.getString("brand_id");
		String store_count = jsb.getString("store_count");
		String comment_count = jsb.getString("comment_count");
		String weight = jsb.getString("weight");
		String market_price = jsb.getString("market_price");
		String shop_price = jsb.getString("shop_price");
		String cost_price = jsb.getString("cost_price");
		String keywords = null;
		String goods_remark = jsb.getString("goods_remark");
		String goods_content = jsb.getString("goods_content");
		String original_img = jsb.getString("original_img");
		String is_real = jsb.getString("is_real");
		String is_on_sale = jsb.getString("is_on_sale");
		String is_free_shipping = jsb.getString("is_free_shipping");
		String on_time = jsb.getString("on_time");
		String sort = jsb.getString("sort");
		String is_recommend = jsb.getString("is_recommend");
		String is_new = jsb.getString("is_new");
		String is_hot = jsb.getString("is_hot");
		String last_update = jsb.getString("last_update");
		String goods_type = jsb.getString("goods_type");
		String give_integral = jsb.getString("give_integral");
		String sales_sum = jsb.getString("sales_sum");
		String prom_type = jsb.getString("prom_type");
		String prom_id = jsb.getString("prom_id");
		String distribut = jsb.getString("distribut");
		String store_id = jsb.getString("store_id");
		// Both times default to 0 when the key is missing or cannot be read as a long.
		long start_time = 0;
		long end_time = 0;
		try {
			start_time = jsb.getLong("start_time");
		} catch (Exception e) {
		}
		try {
			end_time = jsb.getLong("end_time");
		} catch (Exception e) {
		}
		String goods_state = null;
		String suppliers_id = null;
		String shipping_area_ids = null;
		String goods_collect = null;
		// goods_collect is optional and stays null when absent; subsidy_price below is required.
		try {
			goods_collect = jsb.getString("goods_collect");
		} catch (Exception e) {
		}
		String subsidy_price = jsb.getString("subsidy_price");

		ArrayList<Goods_attr_list> goods_attr_lists = new ArrayList<Goods_attr_list>();
		// A missing or malformed "goods_attr_list" is tolerated: the catch keeps whatever
		// attributes were parsed and the goods still builds.
		try {
			JSONArray jsonArray = jsb.getJSONArray("goods_attr_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jb = jsonArray.getJSONObject(i);
				String goods_attr_id = jb.getString("goods_attr_id");
				String goods_id2 = jb.getString("goods_id");
				String attr_id = jb.getString("attr_id");
				String attr_value = jb.getString("attr_value");
				String attr_price = jb.getString("attr_price");
				String attr_name = jb.getString("attr_name");
				Goods_attr_list ga = new Goods_attr_list(goods_attr_id, goods_id2, attr_id, attr_value, attr_price,
						attr_name);
				goods_attr_lists.add(ga);
			}
		} catch (Exception e) {
			// 解析有可能为null
		}

		// Up to two spec groups are built: the first into goods_spec_lists under key sizename, the
		// second into goods_spec_lists2 under key name2. Any exception in this block is swallowed,
		// leaving the lists partly filled and the names possibly null.
		ArrayList<Goods_spec_list> goods_spec_lists = new ArrayList<Goods_spec_list>();
		int count = 0;
		String sizename = null;
		ArrayList<Goods_spec_list> goods_spec_lists2 = new ArrayList<Goods_spec_list>();
		String name2 = null;
		try {
			// Counts spec items across both groups so the second group can continue where the
			// first ended in spec_goods_price.
			int priceIndex = 0;
			JSONArray jsonArrayprice = jsno.getJSONArray("spec_goods_price");
			JSONObject jsonob = jsb.getJSONObject("goods_spec_list");
			Iterator iterator = jsonob.keys();
			// Only the first two keys the iterator returns are used, and count picks which group
			// the current pass fills; with three keys, passes 0 and 1 read the first two and the
			// loop stops before the third.
			while (iterator.hasNext() && count < 2) {
				if (count == 0) {
					if (iterator.hasNext()) {
						sizename = iterator.next().toString();

					}
					if (sizename != null) {
						JSONArray jsonArray = jsonob.getJSONArray(sizename);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsob = jsonArray.getJSONObject(i);
							String item_id = jsob.getString("item_id");
							String item = jsob.getString("item");
							// Prices are matched by position in spec_goods_price. priceIndex keeps
							// counting across both groups: if the first group has 3 items, they
							// take prices 0 to 2, and the second group's items start at price 3.
							String price = jsonArrayprice.getJSONObject(i).getString("price");
							String src = null;
							Goods_spec_list goods_spec_list;
							// Only the item at index 0 of each group gets true as the fifth
							// constructor argument; every item gets true as the fourth.
							if (i == 0) {
								goods_spec_list = new Goods_spec_list(item_id, item, src, true, true, price);
							} else {
								goods_spec_list = new Goods_spec_list(item_id, item, src, true, false, price);
							}
							goods_spec_lists.add(goods_spec_list);
							priceIndex++;
						}
					}

				}
				if (count == 1) {
					if (iterator.hasNext()) {
						name2 = iterator.next().toString();
					}
					if (name2 != null) {
						JSONArray jsonArray = jsonob.getJSONArray(name2);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsob = jsonArray.getJSONObject(i);
							String item_id = jsob.getString("item_id");
							String item = jsob.getString("item");
							// Continues at priceIndex, which after the first group equals its
							// length: with 3 items in the first group, the second group reads
							// prices 3, 4 and onward, and a price array that is too short throws
							// and ends spec parsing.
							String price = jsonArrayprice.getJSONObject(priceIndex).getString("price");
							String src = null;
							Goods_spec_list goods_spec_list;
							if (i == 0) {
								goods_spec_list = new Goods_spec_list(item_id, item, src, true, true, price);
							} else {
								goods_spec_list = new Goods_spec_list(item_id, item, src, true, false, price);
							}
							goods_spec_lists2.add(goods_spec_list);
							priceIndex++;
						}
					}
				}
				count++;
			}
		} catch (Exception e) {
		}
		Goods goods = new Goods(goods_id, cat_id1, cat_id2, cat_id3, store_cat_id1, store_cat_id2, goods_sn, goods_name,
				click_count, brand_id, store_count, comment_count, weight, market_price, shop_price, cost_price,
				keywords, goods_remark, goods_content, original_img, is_real, is_on_sale, is_free_shipping, on_time,
				sort, is_recommend, is_new, is_hot, last_update, goods_type, give_integral, sales_sum, prom_type,
				prom_id, distribut, store_id, goods_state, suppliers_id, shipping_area_ids, goods_attr_lists,
				goods_spec_lists, goods_collect);
		// The subsidy price, spec names, times and second spec list are not constructor arguments,
		// so they are set afterwards; sizename and name2 may be null if no specs were parsed.
		goods.setSubsidy_price(subsidy_price);
		goods.setSizename(sizename);
		goods.setStart_time(start_time);
		goods.setEnd_time(end_time);
		goods.setName2(name2);
		goods.setGoods_spec_lists2(goods_spec_lists2);
		return goods;
	}

	/**
	 * Every store field is required; a missing key throws to JSCommodity, which then returns null
	 * for the whole product. The constructor takes intro before store_logo, the reverse of the
	 * read order.
	 */
	private static Store storeAnalysis(JSONObject jb) throws JSONException {
		String store_id = jb.getString("store_id");
		String store_name = jb.getString("store_name");
		String grade_id = jb.getString("grade_id");
		String seller_name = jb.getString("seller_name");
		String company_name = jb.getString("company_name");
		String province_id = jb.getString("province_id");
		String city_id = jb.getString("city_id");
		String district = jb.getString("district");
		String store_address = jb.getString("store_address");
		String store_zip = jb.getString("store_zip");
		String store_phone = jb.getString("store_phone");
		String store_logo = jb.getString("store_logo");
		String intro = jb.getString("intro");
		return new Store(store_id, store_name, grade_id, seller_name, company_name, province_id, city_id,
				district, store_address, store_zip, store_phone, intro, store_logo);
	}

}
