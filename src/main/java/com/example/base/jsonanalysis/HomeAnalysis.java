/*
 * Parses the home-page response into a HomeData made of ad slot groups and a banner ad list, and
 * separately parses a favourite-goods list from an already-built JSONObject. JSHome_promotion
 * reads the "result" object, passes its "homeadv" object to AllAnalysis once per group name, and
 * passes the "result" object itself to adAnalysisi. Every group and the ad array are required: any
 * JSONException makes JSHome_promotion return null.
 */
package com.example.base.jsonanalysis;

import com.example.base.bean.Ad;
import com.example.base.bean.Five;
import com.example.base.bean.HomeData;
import com.example.base.bean.HomeLoveData;
import com.example.base.bean.Homeadv;
import com.example.base.bean.Nine;
import com.example.base.bean.One;
import com.example.base.bean.Seven;
import com.example.base.bean.Ten;
import com.example.base.bean.Three;
import com.example.base.bean.Two;
import com.example.jd.utils.SystemoutUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAnalysis {

	public static HomeData JSHome_promotion(String response) {
		// Remains null if parsing fails; the exception is printed and also passed with a label to
		// SystemoutUtils.showSystemout before returning.
		HomeData data = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsonObject1 = jsonObject.getJSONObject("result");
			JSONObject jsb = jsonObject1.getJSONObject("homeadv");
			
			// The raw lists from AllAnalysis are assigned to typed lists without a check; each
			// holds the right type only because the group name given matches the bean class
			// AllAnalysis builds for that name.
			ArrayList<One> onelist=AllAnalysis(jsb, "one");
			ArrayList<Two> twolist=AllAnalysis(jsb, "two");
			ArrayList<Three> threelist= AllAnalysis(jsb, "three");
			ArrayList<Five> fivelist=AllAnalysis(jsb, "five");
			ArrayList<Seven> sevenlist= AllAnalysis(jsb, "seven");
			ArrayList<Nine> ninelist= AllAnalysis(jsb, "nine");
			ArrayList<Ten> tens= AllAnalysis(jsb, "ten");
			Homeadv homeadv=new Homeadv(onelist, twolist, threelist, fivelist, sevenlist, ninelist, tens);
			
			ArrayList<Ad> ads=adAnalysisi(jsonObject1);
			
			data = new HomeData(homeadv, ads);
		} catch (JSONException e) {
			e.printStackTrace();
			SystemoutUtils.showSystemout("首页解析异常", e.toString());
		}

		return data;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static ArrayList AllAnalysis(JSONObject jsb,String name) throws JSONException {
		ArrayList beans = new ArrayList();
		JSONArray group = jsb.getJSONArray(name);
		for (int i = 0; i < group.length(); i++) {
			JSONObject jb = group.getJSONObject(i);
			String ad_id = jb.getString("ad_id");
			String pid = jb.getString("pid");
			String media_type = jb.getString("media_type");
			String ad_code = jb.getString("ad_code");
			String enabled = jb.getString("enabled");
			String gid = jb.getString("gid");
			// The branches are separate ifs, but the names are distinct, so at most one matches
			// per entry.
			if (name.equals("one")) {
				One one = new One(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(one);
			}
			if (name.equals("two")) {
				Two two = new Two(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(two);
			}
			if (name.equals("three")) {
				Three three = new Three(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(three);
			}
			if (name.equals("five")) {
				Five five = new Five(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(five);
			}
			if (name.equals("seven")) {
				Seven seven = new Seven(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(seven);
			}
			if (name.equals("nine")) {
				Nine nine = new Nine(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(nine);
			}
			if (name.equals("ten")) {
				Ten ten = new Ten(ad_id, pid, media_type, ad_code, enabled, gid);
				beans.add(ten);
			}

		}
		return beans;
	}

	private static ArrayList<Ad> adAnalysisi(JSONObject jsb) throws JSONException {
		ArrayList<Ad> arr = new ArrayList<Ad>();
		// The "ad" array sits in the "result" object beside "homeadv", not inside it.
		JSONArray ja = jsb.getJSONArray("ad");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jb = ja.getJSONObject(i);
			String ad_link = jb.getString("ad_link");
			String ad_name = jb.getString("ad_name");
			String ad_code = jb.getString("ad_code");
			Ad ad = new Ad(ad_link, ad_name, ad_code);
			arr.add(ad);
		}
		return arr;
	}
	
	/**
	 * Unlike the other parsers, takes a parsed JSONObject and does not catch JSONException, so a
	 * missing "result", "favourite_goods" or any field reaches the caller and no partial list is
	 * returned.
	 */
	public static ArrayList<HomeLoveData> HomeLoveAnalysisi(JSONObject jsb)throws JSONException{
		ArrayList<HomeLoveData> arr=new ArrayList<HomeLoveData>();
		JSONObject userjb=jsb.getJSONObject("result");
		JSONArray ja=userjb.getJSONArray("favourite_goods");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jb=ja.getJSONObject(i);
			String goods_id=jb.getString("goods_id");
			String goods_name=jb.getString("goods_name");
			String shop_price=jb.getString("shop_price");
			String sales_sum=jb.getString("sales_sum");
			String store_count=jb.getString("store_count");
			String img_url=jb.getString("img_url");
			HomeLoveData data =new HomeLoveData(goods_id, goods_name, shop_price, sales_sum, store_count, img_url);
			arr.add(data);
		}
		return arr;
	}
}
