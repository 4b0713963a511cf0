/*
 * Carries one comment's text values and a list of CommentImgData. All are set through the single
 * constructor and can be changed later through setters, and the getters hand back the stored
 * references.
 */
package com.example.base.bean;

import java.util.ArrayList;

public class CommentData {
    private String content;
    private String add_time;
    private String goods_rank;
    private String nike_name;
    /**
     * Kept by reference, so additions a caller makes through getDatas change this object's list
     * too. It is null if null was passed in.
     */
    private ArrayList<CommentImgData>datas;

    public ArrayList<CommentImgData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<CommentImgData> datas) {
        this.datas = datas;
    }

    /**
     * The parameter order differs from the field order: datas comes third, before goods_rank and
     * nike_name. Positional callers must follow this signature, not the field list.
     */
    public CommentData(String content, String add_time, ArrayList<CommentImgData> datas, String goods_rank, String nike_name) {
        this.content = content;
        this.add_time = add_time;
        this.datas = datas;
        this.goods_rank = goods_rank;
        this.nike_name = nike_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGoods_rank() {
        return goods_rank;
    }

    public void setGoods_rank(String goods_rank) {
        this.goods_rank = goods_rank;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }
}
