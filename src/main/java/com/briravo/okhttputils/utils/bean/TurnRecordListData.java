/*
 * Wraps a list of TurnRecordData in the field datas; the list is returned and replaced by
 * reference, without copying.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

public class TurnRecordListData {
    private List<TurnRecordData> datas;

    public List<TurnRecordData> getDatas() {
        return datas;
    }

    public void setDatas(List<TurnRecordData> datas) {
        this.datas = datas;
    }
}
