/*
 * Search result extending BaseBean that holds a list of MsgData.
 */
package com.albenia.activity.bean;

import com.briravo.okhttputils.utils.bean.MsgData;

import java.util.ArrayList;
import java.util.List;

public class SearchData extends BaseBean {
    private List<MsgData> searchname;

    public List<MsgData> getSearchname() {
        // A null list is replaced once with a one-element list holding a new empty MsgData, and
        // that list is kept, so this getter never returns null.
        if(searchname==null){
            searchname = new ArrayList<MsgData>();
            searchname.add(new MsgData());
        }
        return searchname;
    }

    public void setSearchname(List<MsgData> searchname) {
        this.searchname = searchname;
    }
}
