/*
 * Carries one goods record: nested store and goods objects, comment, attribute and gallery lists,
 * and a long run of flat text fields, each reached through a plain getter and setter pair. With no
 * declared constructor, a new instance starts with every field null until a setter runs. Every
 * scalar, including prices, counts and yes/no flags, is a String, so callers parse or compare text
 * themselves and must allow for null.
 */
package com.example.jd.bean;

import java.util.List;

public class CData {

	/**
	 * Nested store object; getStore hands back this same reference and returns null until setStore
	 * is called.
	 */
	private StoreData store;
	/**
	 * Nested goods object, separate from the flat goods fields below; setting one never updates
	 * the other.
	 */
	private GoodsData goods;
	/**
	 * Comment entries; getComment returns the stored list itself, so a caller's edits to it are
	 * seen by every other holder of this object.
	 */
	private List<Comment> comment;

	/**
	 * Goods id as text; compare it with equals rather than ==, since it is a String.
	 */
	private String goods_idprivate;
	/**
	 * First of three category id levels; the three are independent fields and nothing here keeps
	 * them consistent.
	 */
	private String cat_id1private;
	private String cat_id2private;
	private String cat_id3private;
	/**
	 * Two store-side category id levels, held apart from the cat_id fields above.
	 */
	private String store_cat_id1private;
	private String store_cat_id2private;
	private String goods_snprivate;// 商品条形码
	private String goods_nameprivate;// 商品名称
	/**
	 * Counts such as clicks, stock and favourites are text as well; parse before comparing, since
	 * as strings "10" sorts before "9".
	 */
	private String click_countprivate;// 商品点击数
	private String brand_idprivate;// 商品品牌
	private String store_countprivate;// 商品库存
	private String collect_sumprivate;// 商品收藏
	/**
	 * Comment count held as text and never derived from the comment list; the two can disagree,
	 * and neither setter touches the other.
	 */
	private String comment_countprivate;
	private String weightprivate;// 商品重量
	/**
	 * Market, shop and cost prices are three separate strings; any arithmetic or comparison among
	 * them needs parsing first, and a null or non-numeric value makes the parse throw.
	 */
	private String market_priceprivate;// 市场价
	private String shop_priceprivate;// 商品价格
	private String cost_priceprivate;// 成本价
	private String exchange_integralprivate;// 积分最高兑换
	private String keywordsprivate;// 商品关键词
	private String goods_remarkprivate;// 商品简单描述
	private String goods_contentprivate;// 商品描述
	private String original_imgprivate;// 商品上传原始图
	/**
	 * Yes/no flags from here down to is_hot are strings rather than booleans, so their spellings
	 * for true and false depend on whoever fills the object.
	 */
	private String is_realprivate;// 是否为正品
	private String is_on_saleprivate;// 是否上架
	private String is_free_shippingprivate;// 是否包邮
	private String on_timeprivate;// 上架时间
	/**
	 * Sort key as text; sorting records by it directly puts "10" ahead of "2" unless it is parsed
	 * first.
	 */
	private String sortprivate;
	private String is_recommendprivate;// 是否推荐
	private String is_newprivate;// 是否为新品
	private String is_hotprivate;// 是否为热门
	/**
	 * Last-update value kept as raw text with no format check.
	 */
	private String last_updateprivate;
	private String goods_typeprivate;// 商品所属类型id
	private String give_integralprivate;// 购买商品赠送积分
	private String sales_sumprivate;// 商品销量
	private String prom_typeprivate;// 优惠类别
	private String prom_idprivate;// 优惠活动id
	private String distributprivate;// 活动商品分成比例
	private String store_idprivate;// 店铺ID
	private String spuprivate;// 商品SPUid
	private String skuprivate;// 商品SKUid
	private String goods_stateprivate;// 商品审核
	private String suppliers_idprivate;// 供货商ID
	private String shipping_area_idsprivate;// 配送区域ID
	private String subsidyprivate;// 是否允许使用平台补贴津贴
	/**
	 * Text form of the attribute names, separate from the goods_attr_list list declared below; the
	 * two are set by different setters and can differ.
	 */
	private String goods_attr_listprivate;// 商品属性名字列表
	private String subsidy_priceprivate;// 平台补贴价格
	/**
	 * Typed attribute entries; getGoods_attr_list returns the stored reference rather than a copy.
	 */
	private List<Gods_attr_listData> goods_attr_list;
	/**
	 * Gallery entries; iterating before setGallery runs throws NullPointerException because the
	 * field starts null.
	 */
	private List<Gallery> gallery;

	/**
	 * Each accessor below reads or replaces one field only, with no validation, trimming or null
	 * checks.
	 */
	public StoreData getStore() {
		return store;
	}

	public void setStore(StoreData store) {
		this.store = store;
	}

	public GoodsData getGoods() {
		return goods;
	}

	public void setGoods(GoodsData goods) {
		this.goods = goods;
	}

	/**
	 * Returns the raw id string, possibly null; nothing checks that it is numeric.
	 */
	public String getGoods_idprivate() {
		return goods_idprivate;
	}

	public void setGoods_idprivate(String goods_idprivate) {
		this.goods_idprivate = goods_idprivate;
	}

	/**
	 * Returns the category id text unchanged; an unset level reads as null.
	 */
	public String getCat_id1private() {
		return cat_id1private;
	}

	public void setCat_id1private(String cat_id1private) {
		this.cat_id1private = cat_id1private;
	}

	public String getCat_id2private() {
		return cat_id2private;
	}

	public void setCat_id2private(String cat_id2private) {
		this.cat_id2private = cat_id2private;
	}

	public String getCat_id3private() {
		return cat_id3private;
	}

	public void setCat_id3private(String cat_id3private) {
		this.cat_id3private = cat_id3private;
	}

	public String getStore_cat_id1private() {
		return store_cat_id1private;
	}

	public void setStore_cat_id1private(String store_cat_id1private) {
		this.store_cat_id1private = store_cat_id1private;
	}

	public String getStore_cat_id2private() {
		return store_cat_id2private;
	}

	public void setStore_cat_id2private(String store_cat_id2private) {
		this.store_cat_id2private = store_cat_id2private;
	}

	public String getGoods_snprivate() {
		return goods_snprivate;
	}

	public void setGoods_snprivate(String goods_snprivate) {
		this.goods_snprivate = goods_snprivate;
	}

	public String getGoods_nameprivate() {
		return goods_nameprivate;
	}

	public void setGoods_nameprivate(String goods_nameprivate) {
		this.goods_nameprivate = goods_nameprivate;
	}

	public String getClick_countprivate() {
		return click_countprivate;
	}

	public void setClick_countprivate(String click_countprivate) {
		this.click_countprivate = click_countprivate;
	}

	public String getBrand_idprivate() {
		return brand_idprivate;
	}

	public void setBrand_idprivate(String brand_idprivate) {
		this.brand_idprivate = brand_idprivate;
	}

	public String getStore_countprivate() {
		return store_countprivate;
	}

	public void setStore_countprivate(String store_countprivate) {
		this.store_countprivate = store_countprivate;
	}

	public String getCollect_sumprivate() {
		return collect_sumprivate;
	}

	public void setCollect_sumprivate(String collect_sumprivate) {
		this.collect_sumprivate = collect_sumprivate;
	}

	public String getComment_countprivate() {
		return comment_countprivate;
	}

	public void setComment_countprivate(String comment_countprivate) {
		this.comment_countprivate = comment_countprivate;
	}

	public String getWeightprivate() {
		return weightprivate;
	}

	public void setWeightprivate(String weightprivate) {
		this.weightprivate = weightprivate;
	}

	public String getMarket_priceprivate() {
		return market_priceprivate;
	}

	public void setMarket_priceprivate(String market_priceprivate) {
		this.market_priceprivate = market_priceprivate;
	}

	/**
	 * Setting shop price leaves market and cost price untouched; no setter keeps related fields in
	 * step.
	 */
	public String getShop_priceprivate() {
		return shop_priceprivate;
	}

	public void setShop_priceprivate(String shop_priceprivate) {
		this.shop_priceprivate = shop_priceprivate;
	}

	public String getCost_priceprivate() {
		return cost_priceprivate;
	}

	public void setCost_priceprivate(String cost_priceprivate) {
		this.cost_priceprivate = cost_priceprivate;
	}

	public String getExchange_integralprivate() {
		return exchange_integralprivate;
	}

	public void setExchange_integralprivate(String exchange_integralprivate) {
		this.exchange_integralprivate = exchange_integralprivate;
	}

	public String getKeywordsprivate() {
		return keywordsprivate;
	}

	public void setKeywordsprivate(String keywordsprivate) {
		this.keywordsprivate = keywordsprivate;
	}

	public String getGoods_remarkprivate() {
		return goods_remarkprivate;
	}

	public void setGoods_remarkprivate(String goods_remarkprivate) {
		this.goods_remarkprivate = goods_remarkprivate;
	}

	public String getGoods_contentprivate() {
		return goods_contentprivate;
	}

	public void setGoods_contentprivate(String goods_contentprivate) {
		this.goods_contentprivate = goods_contentprivate;
	}

	public String getOriginal_imgprivate() {
		return original_imgprivate;
	}

	public void setOriginal_imgprivate(String original_imgprivate) {
		this.original_imgprivate = original_imgprivate;
	}

	public String getIs_realprivate() {
		return is_realprivate;
	}

	public void setIs_realprivate(String is_realprivate) {
		this.is_realprivate = is_realprivate;
	}

	public String getIs_on_saleprivate() {
		return is_on_saleprivate;
	}

	public void setIs_on_saleprivate(String is_on_saleprivate) {
		this.is_on_saleprivate = is_on_saleprivate;
	}

	public String getIs_free_shippingprivate() {
		return is_free_shippingprivate;
	}

	public void setIs_free_shippingprivate(String is_free_shippingprivate) {
		this.is_free_shippingprivate = is_free_shippingprivate;
	}

	public String getOn_timeprivate() {
		return on_timeprivate;
	}

	public void setOn_timeprivate(String on_timeprivate) {
		this.on_timeprivate = on_timeprivate;
	}

	public String getSortprivate() {
		return sortprivate;
	}

	public void setSortprivate(String sortprivate) {
		this.sortprivate = sortprivate;
	}

	public String getIs_recommendprivate() {
		return is_recommendprivate;
	}

	public void setIs_recommendprivate(String is_recommendprivate) {
		this.is_recommendprivate = is_recommendprivate;
	}

	public String getIs_newprivate() {
		return is_newprivate;
	}

	public void setIs_newprivate(String is_newprivate) {
		this.is_newprivate = is_newprivate;
	}

	public String getIs_hotprivate() {
		return is_hotprivate;
	}

	public void setIs_hotprivate(String is_hotprivate) {
		this.is_hotprivate = is_hotprivate;
	}

	public String getLast_updateprivate() {
		return last_updateprivate;
	}

	public void setLast_updateprivate(String last_updateprivate) {
		this.last_updateprivate = last_updateprivate;
	}

	public String getGoods_typeprivate() {
		return goods_typeprivate;
	}

	public void setGoods_typeprivate(String goods_typeprivate) {
		this.goods_typeprivate = goods_typeprivate;
	}

	public String getGive_integralprivate() {
		return give_integralprivate;
	}

	public void setGive_integralprivate(String give_integralprivate) {
		this.give_integralprivate = give_integralprivate;
	}

	public String getSales_sumprivate() {
		return sales_sumprivate;
	}

	public void setSales_sumprivate(String sales_sumprivate) {
		this.sales_sumprivate = sales_sumprivate;
	}

	/**
	 * Promotion type and id are separate strings; nothing ties a given type to a matching id.
	 */
	public String getProm_typeprivate() {
		return prom_typeprivate;
	}

	public void setProm_typeprivate(String prom_typeprivate) {
		this.prom_typeprivate = prom_typeprivate;
	}

	public String getProm_idprivate() {
		return prom_idprivate;
	}

	public void setProm_idprivate(String prom_idprivate) {
		this.prom_idprivate = prom_idprivate;
	}

	public String getDistributprivate() {
		return distributprivate;
	}

	public void setDistributprivate(String distributprivate) {
		this.distributprivate = distributprivate;
	}

	public String getStore_idprivate() {
		return store_idprivate;
	}

	public void setStore_idprivate(String store_idprivate) {
		this.store_idprivate = store_idprivate;
	}

	public String getSpuprivate() {
		return spuprivate;
	}

	public void setSpuprivate(String spuprivate) {
		this.spuprivate = spuprivate;
	}

	/**
	 * SPU and SKU ids are stored independently; setting one does not check it against the other.
	 */
	public String getSkuprivate() {
		return skuprivate;
	}

	public void setSkuprivate(String skuprivate) {
		this.skuprivate = skuprivate;
	}

	public String getGoods_stateprivate() {
		return goods_stateprivate;
	}

	public void setGoods_stateprivate(String goods_stateprivate) {
		this.goods_stateprivate = goods_stateprivate;
	}

	public String getSuppliers_idprivate() {
		return suppliers_idprivate;
	}

	public void setSuppliers_idprivate(String suppliers_idprivate) {
		this.suppliers_idprivate = suppliers_idprivate;
	}

	public String getShipping_area_idsprivate() {
		return shipping_area_idsprivate;
	}

	public void setShipping_area_idsprivate(String shipping_area_idsprivate) {
		this.shipping_area_idsprivate = shipping_area_idsprivate;
	}

	public String getSubsidyprivate() {
		return subsidyprivate;
	}

	public void setSubsidyprivate(String subsidyprivate) {
		this.subsidyprivate = subsidyprivate;
	}

	public String getGoods_attr_listprivate() {
		return goods_attr_listprivate;
	}

	public void setGoods_attr_listprivate(String goods_attr_listprivate) {
		this.goods_attr_listprivate = goods_attr_listprivate;
	}

	/**
	 * Subsidy price text; like the other prices it must be parsed, and it is independent of the
	 * subsidy field above.
	 */
	public String getSubsidy_priceprivate() {
		return subsidy_priceprivate;
	}

	public void setSubsidy_priceprivate(String subsidy_priceprivate) {
		this.subsidy_priceprivate = subsidy_priceprivate;
	}

	public List<Gods_attr_listData> getGoods_attr_list() {
		return goods_attr_list;
	}

	/**
	 * Stores the caller's list as is; later changes the caller makes to that list show up here
	 * too.
	 */
	public void setGoods_attr_list(List<Gods_attr_listData> goods_attr_list) {
		this.goods_attr_list = goods_attr_list;
	}

	/**
	 * Returns null, not an empty list, while no comments have been set.
	 */
	public List<Comment> getComment() {
		return comment;
	}

	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}

	public List<Gallery> getGallery() {
		return gallery;
	}

	/**
	 * Replacing the gallery swaps the reference; the old list is left unchanged for anyone still
	 * holding it.
	 */
	public void setGallery(List<Gallery> gallery) {
		this.gallery = gallery;
	}

}
