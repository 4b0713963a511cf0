/*
 * Shows a paged, pull-to-refresh list of comments. When bundleData holds an "id" it loads that
 * store's comments; otherwise it loads the user's own comments. onResume resets datas and page to
 * 1, rebuilds the adapter and loads page 1. Pull-down reloads from page 1 and pull-up asks for the
 * next page. Both loaders append to the shared datas list and step page back on failure. Each
 * row's like button posts the comment id and shows the count the server returns.
 */
package com.albenia.activity.activitys.nearby;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.briravo.okhttputils.utils.utils.SwipeRefresh;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.bean.CommentBizData;
import com.albenia.activity.bean.CommentMineData;
import com.albenia.activity.views.FullStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyCommentMineActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private RecyclerView rvContacts;
    private WaveSideBar sideBar;
    private String text = "";

    private GodBaseAdapter<CommentMineData> adapter;
    private ArrayList<CommentMineData>datas;

    @Override
    protected void init() {
        new SwipeRefresh(this, R.id.refresh, R.id.recyclerview) {
            @Override
            public void pullDown() {
                showProgress();
                // The list is cleared before the reload so that page 1 is not appended after stale
                // rows.
                page = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void pullUp() {
                // page is raised before the request. The loaders' onFail lowers it again, so a
                // failed page is asked for again on the next pull-up.
                page +=1;
                loadData();
            }
        };

    }

    public void loadData(){
        // The source is chosen again on every load. The title for the user's own list is set here,
        // while the store list sets its title on success.
        if(bundleData.containsKey("id")){
            loadBizComment();
        }else{
            loadDataMine();
            setTitle("我的评价");
        }

    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview_refresh;
    }

    @Override
    public void OnClickListener(View view) {

    }

    public void initComment() {
        adapter = new GodBaseAdapter<CommentMineData>(R.layout.item_comment_mine, datas) {
            @Override
            public void onBind(final GodViewHolder holder, final int position, final CommentMineData data) {
                holder.setText(R.id.name, data.getNickname());
                // The content view is only ever made visible here, and only when the content is
                // non-empty.
                if(!data.getContent().equals("")){
                    holder.setVisibility(R.id.cont, View.VISIBLE);
                }
                holder.setText(R.id.cont, data.getContent());
                holder.setText(R.id.goods, data.getZan());
                holder.setText(R.id.date, data.getCreate_time());
                Glide.with(NearbyCommentMineActivity.this.getContext()).load(data.getHead_pic()).into((ImageView) holder.getView(R.id.image));
                initimgs((RecyclerView) holder.getView(R.id.imgs), (ArrayList<String>) data.getImgs());
                initStar(holder, data.getScore());

                holder.getView(R.id.good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goods((TextView) holder.getView(R.id.goods), data.getId());
                    }
                });
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter);
    }

    /**
     * Builds imgs, a list of full URLs in the same order as datas, for the image viewer. Each path
     * without "http" gets HttpUrl.index prefixed: "upload/a.jpg" becomes HttpUrl.index +
     * "upload/a.jpg". The grid itself uses the raw strings and prefixes them the same way when
     * binding.
     */
    public void initimgs(RecyclerView view, final ArrayList<String> datas){
        if(datas.size()!=0){
            view.setVisibility(View.VISIBLE);
        }

        final ArrayList<ImageData> imgs = new ArrayList<>();
        for (int i=0; i<datas.size(); i++){
            ImageData img = new ImageData();
            String data = datas.get(i);
            // indexOf tests for "http" anywhere in the string, not only at the start.
            if(data.indexOf("http")==-1){
                data = HttpUrl.index+data;
            }
            img.setImgurl(data);
            imgs.add(img);
        }

        // Lays the images out in three columns.
        view.setLayoutManager(new FullStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        GodBaseAdapter<String> adapter = new GodBaseAdapter<String>(R.layout.item_comment_return_image,datas) {
            @Override
            public void onBind(final GodViewHolder holder, int position, String data){
                if(!data.equals("")){
                    holder.setVisibility(R.id.image, View.VISIBLE);
                }
                String url;
                if(data.indexOf("http")==-1){
                    url = HttpUrl.index+data;
                }else{
                    url = data;
                }
                Glide.with(NearbyCommentMineActivity.this.getContext()).load(url).into((ImageView) holder.getView(R.id.image));
            }

            @Override
            public void OnItemClickListener(View view, int position, String data) {
                super.OnItemClickListener(view, position, data);
                // The viewer gets the tapped position and imgs, which already holds the prefixed
                // URLs.
                bundleData.putInt("pageNum", position);
                bundleData.putSerializable("images", imgs);
                skipActivity(ImagePageActivity.class);
            }
        };
        view.setAdapter(adapter);
    }


    /**
     * Shared by both loaders and the refresh callbacks; it is the page number sent as "p".
     */
    int page = 1;
    public void loadDataMine(){
        Map<String, String> map = new HttpMap(getContext());
        map.put("p",page+"");

        OkHttpUtils.post()
                .url(HttpUrl.BIZ_COMMENT_LIST_MINE_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<CommentMineData>(getContext()) {
                    @Override
                    public void onSuccess(List<CommentMineData> object,String msg) {
                        dismissProgress();
                        datas.addAll((ArrayList<CommentMineData>) object);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code,String msg) {
                        dismissProgress();
                        // Undoes a pull-up increment, but never drops below page 1.
                        if(page>1){
                            page -= 1;
                        }

                    }
                });
    }

    public void loadBizComment(){
        Map<String, String> map = new HttpMap(getContext());
        map.put("store_id",bundleData.getString("id"));
        map.put("p",page+"");

        OkHttpUtils.post()
                .url(HttpUrl.BIZ_COMMENT_DEATAILS_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<CommentBizData>(getContext()) {
                    @Override
                    public void onSuccess(CommentBizData object,String msg) {
                        dismissProgress();
                        // The count in the title comes from the server's total, not from the
                        // number of rows loaded.
                        setTitle("评价("+object.getTotal()+")");
                        if(object.getList().size()>0){
                            datas.addAll((ArrayList<CommentMineData>) object.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(int code,String msg) {
                        dismissProgress();
                        if(page>1){
                            page -= 1;
                        }

                    }
                });
    }


    /**
     * Posts the comment id as cid. The Integer the server returns replaces the like count shown in
     * that row's view.
     */
    public void goods(final TextView view, String id){
        Integer.parseInt(view.getText().toString());

        Map<String, String> map = new HttpMap(getContext());
        map.put("cid", id);

        OkHttpUtils.post()
                .url(HttpUrl.BIZ_COMMENT_GOOD_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<Integer>(getContext()) {
                    @Override
                    public void onSuccess(Integer object,String msg) {
                        view.setText(object+"");
                    }

                    @Override
                    public void onFail(int code,String msg) {
                        ToastUtils.showToast(NearbyCommentMineActivity.this.getContext(), msg);
                    }
                });
    }

    /**
     * Parses score as an integer and, inside the row's R.id.score container, fills stars 1..size
     * and empties the rest. For example, "3" fills star1 to star3. A non-numeric score throws
     * NumberFormatException.
     */
    public void initStar(GodViewHolder holder, String score){
        int size = Integer.parseInt(score);
        for (int i=1; i<=5; i++){
            int rid = getIdFromXML(holder.getView(R.id.score), "star"+i);
            if(i<=size){
                holder.setImageDrawable(rid, R.mipmap.comment_mine_star);
            }else{
                holder.setImageDrawable(rid, R.mipmap.comment_mine_star_un);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        // This runs every time the screen returns to the foreground, such as after leaving the
        // image viewer. The list is therefore rebuilt from page 1 each time.
        if(datas==null){
            datas = new ArrayList<CommentMineData>();
        }
        datas.clear();
        page = 1;
        initComment();
        loadData();
    }
}
