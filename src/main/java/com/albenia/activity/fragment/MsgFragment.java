/*
 * Shows a vertical list of messages through a data-binding adapter. onCreateView inflates the
 * layout, initView finds the list, and doWork fills it with eight identical sample entries built
 * in code rather than read from any source.
 */
package com.albenia.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briravo.okhttputils.utils.bean.MsgData;
import com.albenia.activity.R;
import com.albenia.activity.adapter.DataBindingBaseadapter;
import com.albenia.activity.adapter.DataBindingViewHolder;
import com.albenia.activity.databinding.ItemMsgBinding;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment {
    private RecyclerView rvMsg;
    private DataBindingBaseadapter buttonAdapter;
    private View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_msg, container,false);
        // initView sets rvMsg before doWork uses it.
        initView();
        doWork();
        return mView;
    }

    @Override
    protected void initView() {
        rvMsg = (RecyclerView) mView.findViewById(R.id.rvMsg);
    }

    @Override
    protected void doWork() {
        initData();
    }

    /**
     * 设置消息列表
     */
    public void initData() {
        List<MsgData> datas = new ArrayList<>();
        // Eight entries with the same fixed text, name and date.
        for(int i=0;i<8;i++){
            MsgData msg = new MsgData();
            msg.setText("这个家伙很懒，没有留下任何东西。");
            msg.setName("刘备");
            msg.setDate("2017-02-06");
            datas.add(msg);
        }
        rvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        buttonAdapter = new DataBindingBaseadapter<MsgData, ItemMsgBinding>(getActivity(), datas, R.layout.item_msg) {
            @Override
            public void convert(DataBindingViewHolder holder, ItemMsgBinding binding, MsgData msgData) {
                // Each row binds only its MsgData to the item layout.
                binding.setMsg(msgData);
            }

            @Override
            public void onItemClick(DataBindingViewHolder holder, MsgData msgData) {

            }
        };
        rvMsg.setAdapter(buttonAdapter);
    }
}
