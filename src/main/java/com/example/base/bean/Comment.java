/*
 * Keeps four of a comment's fields: content, add_time, goods_rank and nike_name. The constructor
 * receives twenty-one strings and stores only these four, so nothing else can be read back later.
 */
package com.example.base.bean;

/**
 * A comment on an own-store good (Goods/goodsInfo "comment").
 */
public class Comment {
    private String content;
    private String add_time;
    private String goods_rank;
    private String nike_name;

    /**
     * Arguments are positional: content is the sixth and nike_name the last, and the other
     * seventeen are discarded.
     */
    public Comment(String comment_id, String goods_id, String order_id, String store_id, String user_id, String content, String add_time, String ip_address, String is_show, String img, String spec_key_name, String goods_rank, String zan_num, String zan_userid, String reply_num, String is_anonymous, String impression, String deleted, String parent_id, String head_pic, String nike_name) {
        this.content = content;
        this.add_time = add_time;
        this.goods_rank = goods_rank;
        this.nike_name = nike_name;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGoods_rank() {
        return goods_rank;
    }

    public String getNike_name() {
        return nike_name;
    }
}
