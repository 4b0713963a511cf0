/*
 * Builds a two-column category screen: the left list shows ClassifySelectData rows, and the right
 * list shows ClassifyData groups, each with its own three-column grid of ClassifyZData items. init
 * starts ClassifyRequest.Request with this fragment as the callback. SucceedRegisterJb sorts
 * responses by request code. The left-list code fills the left column, selects row 0 and fires
 * RightRequest for that row's id. The right-list code refills arrayList2. Tapping a left row fires
 * RightRequest for its id, and tapping a grid cell opens ClassifyItemActivity. A LoadView wrapper
 * shows progress and a no-network retry hint.
 */
package com.example.base.fragments.classifyfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.example.base.R;
import com.example.base.activitys.classifyactivity.ClassifyItemActivity;
import com.example.base.activitys.homeactivitys.SeekActivity;
import com.example.base.bean.ClassifyData;
import com.example.base.bean.ClassifySelectData;
import com.example.base.bean.ClassifyZData;
import com.example.base.constant.Constant;
import com.example.base.fragments.BaseFragment;
import com.example.base.httpconnectutils.ClassifyRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.utils.LoadView;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

@SuppressLint("ValidFragment")
public class ClassifyFragment extends BaseFragment implements View.OnClickListener, ClassifyCallback {
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private View rootview;
    private EditText seek_edt;
    private View mView;
    private LoadView loadView;

    private LinearLayoutManager layoutManager1;
    private LinearLayoutManager layoutManager2;
    private GodBaseAdapter adapter1;
    private GodBaseAdapter adapter2;

    /**
     * arrayList1 is cleared and refilled on every left-side response. arrayList2 is cleared and
     * refilled on every right-side response.
     */
    private GodArrayList<ClassifySelectData> arrayList1=new GodArrayList<>();
    private GodArrayList<ClassifySelectData> arrayList2=new GodArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is wrapped by LoadView and mView is its root, so every findViewById
        // in init searches through the wrapper; init must run only after mView is assigned.
        loadView=new LoadView(getActivity(),inflater.inflate(R.layout.classify_layout,container,false));
        loadView.addProgressBar();
        mView=loadView.getRoot();
        // When connectivity is lost, the alert and a clickable hint are shown. The click retries
        // only if the static NetBroadcastReceiver.NET flag reports a connection; otherwise it only
        // shows a toast and keeps the hint.
        loadView.registerNetReceiver(new NetBroadcastReceiver.NetEvevt() {
             @Override
             public void onNotNet() {
                 loadView.showAlert();
                 loadView.addHintView("当前网络不给力，请点击刷新", new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (NetBroadcastReceiver.NET){
                             loadView.hideAlert();
                             // A retry repeats the full left request, which in turn triggers a
                             // fresh right request for row 0 on success.
                             ClassifyRequest.Request(getContext(),ClassifyFragment.this);
                             loadView.hideHindView();
                         }else{
                             Toast.makeText(getActivity(),"当前网络不给力",Toast.LENGTH_LONG).show();
                         }
                     }
                 });
             }
         }
        );
        init();
        return  mView;
    }

    @Override
    protected void init() {
        // The shared Constant.index is set to 1 before the first request is sent.
        Constant.index=1;
        ClassifyRequest.Request(getContext(),this);

        mRecyclerView1=mView.findViewById(R.id.classify_recyclerview1);
        mRecyclerView2=mView.findViewById(R.id.classify_recyclerview2);
        initRecylerView1();
        initRecylerView2();

        seek_edt=mView.findViewById(R.id.seek_edt);
        // The search box can't take focus, so a tap reaches onClick and opens SeekActivity instead
        // of raising the keyboard.
        seek_edt.setFocusable(false);
        seek_edt.setFocusableInTouchMode(false);
        seek_edt.setBackgroundResource(R.drawable.classify_seek_bg);
        rootview=mView.findViewById(R.id.rootview);
        rootview.setBackgroundResource(R.color.classifyrbtext);
        seek_edt.setOnClickListener(this);
        mView.findViewById(R.id.back_view).setOnClickListener(this);
    }

    private void initRecylerView1(){
        layoutManager1=new LinearLayoutManager(getContext());
        mRecyclerView1.setLayoutManager(layoutManager1);
        layoutManager1.setOrientation(layoutManager1.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        adapter1 = new GodBaseAdapter<ClassifySelectData>(R.layout.classify_select_item_layout, arrayList1) {
            @Override
            public void onBind(GodViewHolder holder, int position, ClassifySelectData data) {
                holder.setText(R.id.select_tv,data.getName());
                // Only the row whose position equals the adapter's option index gets the
                // transparent background and the visible xian_view marker. Every other row is
                // reset to bg_white_line with the marker gone, because recycled holders may still
                // carry the old highlight.
                if (getOptindex()==position){
                    holder.setBackgroundColor(R.id.select_tv,Color.TRANSPARENT);
                    holder.setVisibility(R.id.xian_view,View.VISIBLE);
                }else{
                    holder.setBackgroundResource(R.id.select_tv,R.drawable.bg_white_line);
                    holder.setVisibility(R.id.xian_view,View.GONE);
                }
            }
            @Override
            public void OnItemClickListener(View view, int position, ClassifySelectData data) {
                //更新右侧分类列表
                ClassifyRequest.RightRequest(ClassifyFragment.this.getContext(),data.getId(),ClassifyFragment.this);
                // After a left-row tap, the right list is scrolled back to its top.
                ClassifyFragment.this.SelectCallback(0);
            }

        };
        ((SimpleItemAnimator) mRecyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations turned off, moving the highlight between left rows does not run
        // the item-change animation.
        mRecyclerView1.setAdapter(adapter1);
    }

    private void initRecylerView2(){
        layoutManager2=new LinearLayoutManager(getContext());
        mRecyclerView2.setLayoutManager(layoutManager2);
        layoutManager2.setOrientation(layoutManager2.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        adapter2 = new GodBaseAdapter<ClassifyData>(R.layout.classify_item_layout, arrayList2) {
            @Override
            public void onBind(GodViewHolder holder, int position, ClassifyData data) {
                  holder.setText(R.id.title,data.getMobile_name());  //标题
                  RecyclerView recyclerView=(RecyclerView)holder.getView(R.id.recyclerview);
                  // Each right row builds a new 3-column grid that refuses vertical scrolling, so
                  // only the outer right list scrolls. For example, a group with 7 items lays out
                  // as rows of 3, 3 and 1.
                  GridLayoutManager manager=new GridLayoutManager(ClassifyFragment.this.mContext,3){
                      @Override
                      public boolean canScrollVertically() {
                          return false;
                      }
                  };
                  recyclerView.setLayoutManager(manager);
                  // The group's items are copied into a new list on every bind, so the inner
                  // adapter never shares a list with ClassifyData.
                  GodArrayList<ClassifyZData> zData=new GodArrayList<>();
                  zData.addAll(data.getList());
                  recyclerView.setAdapter(new GodBaseAdapter<ClassifyZData>(R.layout.classify_zitem_layout, zData) {
                      @Override
                      public void onBind(GodViewHolder holder, int position, ClassifyZData data) {
                          holder.setText(R.id.title_tv,data.getZmobile_name());
                          // The image URL is a fixed base prefix plus getZimage(). The same
                          // drawable serves as placeholder and error image, and
                          // DiskCacheStrategy.SOURCE caches the downloaded source data.
                          Glide.with((Context) ClassifyFragment.this.mContext).load("http://www.shop.example/" + data.getZimage()).placeholder
                                  (R.drawable.sc_img02).error(R.drawable.sc_img02).diskCacheStrategy(DiskCacheStrategy
                                    .SOURCE).into((ImageView) holder.getView(R.id.imgview));

                      }

                      @Override
                      public void OnItemClickListener(View view, int position, ClassifyZData data) {

                          // The inherited mIntent carries the whole ClassifyZData under "id" and
                          // its name under "title" to ClassifyItemActivity.
                          ClassifyFragment.this.mIntent.putExtra("id",data);
                          ClassifyFragment.this.mIntent.putExtra("title",data.getZmobile_name());
                          ClassifyFragment.this.skip(ClassifyFragment.this.mContext, ClassifyItemActivity.class);
                      }
                  });
            }
        };
        mRecyclerView2.setAdapter(adapter2);
    }

    /**
     * Scrolls the right list smoothly to the given position. The left-row click uses it with 0 to
     * return to the top.
     */
    public void SelectCallback(int index) {
        mRecyclerView2.smoothScrollToPosition(index);
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent ifs, and each view id matches at most one of them.
        if (view.getId()==R.id.seek_edt){
            skip(getContext(), SeekActivity.class);
        }
        if (view.getId()==R.id.back_view){
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
         // onPageStart here and onPageEnd in onPause use the same page name, so each visible span
         // is reported as one page view.
         MobclickAgent.onPageStart("ClassifyFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyFragment");
    }

    @Override
    public void SucceedRegisterJb(ArrayList data, int requestcode) {
         // The progress bar is hidden on every successful response, whatever the request code.
         loadView.hideProgressBar();
         switch (requestcode){
             case 113060:
                 // Rows are replaced, so a second left response (e.g. after a retry) does not
                 // duplicate the first.
                 arrayList1.clear();
                 arrayList1.addAll(data);
                 // Single-choice mode and default position 0 are set before notifyDataSetChanged,
                 // so the rebind highlights the first row. For example, a left response [A, B, C]
                 // shows A highlighted and requests the right column for A's id.
                 adapter1.setOneChoice(true);
                 adapter1.setDefaultposition(0);
                 adapter1.notifyDataSetChanged();

                 // An empty left response requests no right column.
                 if (data.isEmpty()){
                     break;
                 }
                 // data is a raw ArrayList, so element 0 is cast to ClassifySelectData to read the
                 // id for the right request.
                 ClassifySelectData selectData=(ClassifySelectData)data.get(0);
                 ClassifyRequest.RightRequest(getContext(),selectData.getId(),this);
                 break;
             case 113061:
                 // Clearing first means a new left selection replaces the previous right column
                 // instead of appending to it.
                 arrayList2.clear();
                 arrayList2.addAll(data);
                 break;
         }
    }

    @Override
    public void SucceedRegisterSt(String data) {
        // A string response is shown to the user as a toast as it stands.
        ToastUtils.showToast(getContext(),data);
    }
}
