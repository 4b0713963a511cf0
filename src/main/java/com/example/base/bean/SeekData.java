/*
 * Pairs one hot-search word from the search page with an isOpt flag; both are set in the
 * constructor and can be replaced later, with setOpt writing the isOpt field.
 */
package com.example.base.bean;

/*
* 搜索页面的热搜词汇框框的数据
* */
public class SeekData {
    private String content;
    private boolean isOpt;

    public SeekData(String content, boolean isOpt) {
        this.content = content;
        this.isOpt = isOpt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }
}
