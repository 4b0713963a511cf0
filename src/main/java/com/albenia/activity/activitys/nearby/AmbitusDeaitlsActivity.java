/*
 * Shows one store's details. init takes the map coordinates from the launching intent and requests
 * the store whose id is in bundleData. The success callback fills the header, facility tags,
 * recommended items, star grade, logo and follow state, then requests the comment preview and the
 * nearby-store list. Fields written by these callbacks (phone, address, isLike, recommendData,
 * datas) are read later by the click handler, so taps made before the details arrive see their
 * initial values. Follow, unfollow and comment likes post to the server and change their views
 * only from the response.
 */
package com.albenia.activity.activitys.nearby;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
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
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.albenia.activity.R;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.bean.AmbitusData;
import com.albenia.activity.bean.AmbitusRecommendData;
import com.albenia.activity.bean.ChangeData;
import com.albenia.activity.bean.CommentBizData;
import com.albenia.activity.bean.CommentMineData;
import com.albenia.activity.views.FullStaggeredGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each navigation branch writes its extras into the inherited bundleData immediately before
 * calling skipActivity.
 */
public class AmbitusDeaitlsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Replaced on every initBizFood call and handed whole to the recommendation list screen.
     */
    ArrayList<AmbitusRecommendData> recommendData;
    /**
     * Set true when the details response reports like "1" or a follow request succeeds, and false
     * after an unfollow succeeds; the follow button uses it to choose which request to send.
     */
    boolean isLike = false;
    /**
     * Empty until the details load succeeds, so tapping call earlier opens the dialer with only
     * "tel:".
     */
    String phone = "";
    /**
     * Holds at most the first two comments of the store; loadComment clears and refills it before
     * initComment binds it.
     */
    private ArrayList<CommentMineData> datas;
    /**
     * Set from the details response and forwarded to LocationActivity.
     */
    private String address;
    /**
     * Read as strings from the launching intent and passed unchanged to LocationActivity.
     */
    private String lng, lat;
    /**
     * Read as doubles from the launching intent; Bundle.getDouble yields 0.0 when the extra is
     * absent.
     */
    private double zijilat, zilonga;

    @Override
    protected void init() {
        // getExtras() must be non-null here; the coordinates come from the intent, while the store
        // id comes from bundleData.
        lng = getIntent().getExtras().getString("lng");
        lat = getIntent().getExtras().getString("lat");
        zijilat = getIntent().getExtras().getDouble("zijilat");
        zilonga = getIntent().getExtras().getDouble("zilonga");
        datas = new ArrayList<>();
        recommendData = new ArrayList<>();
        setTitle("商铺详情");
        // The comment and nearby-store requests are started only from this request's success
        // callback.
        loadBizData(bundleData.getString("id"));
        // All listed views are dispatched to OnClickListener below.
        setOnClickListener(this, R.id.change_tv,R.id.showComment, R.id.follow, R.id.bizrecommend, R.id.logo, R.id.call, R.id.addr_root);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_ambitus_details;
    }

    @Override
    public void OnClickListener(View view) {
        int id = view.getId();
        // Reruns the nearby-store request, which rebuilds rvLike with the response.
        if (id == R.id.change_tv) {
            httpchangeLove();
        } else if (id == R.id.showComment) {
            skipActivity(NearbyCommentMineActivity.class);
        } else if (id == R.id.logo) {
            skipActivity(NearbyBizImagesActivity.class);
        } else if (id == R.id.follow) {
            // An empty user id means nobody is logged in, so the user goes to login instead of
            // following.
            if (CommonUtil.getUser().getUser_id().isEmpty()) {
                skipActivity(LoginActivity.class);
            } else {
                // Sends unfollow when already following and follow otherwise; isLike flips only in
                // those requests' success callbacks.
                if (isLike) followUn();
                else follow();
            }
        } else if (id == R.id.bizrecommend) {
            bundleData.putSerializable("datas", recommendData);
            skipActivity(NearbyBizRecommendActivity.class);
        } else if (id == R.id.call) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));//跳转到拨号界面，同时传递电话号码
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.addr_root) {
            // Passes both coordinate pairs read in init, together with the address taken from the
            // details response.
            bundleData.putString("lng", lng);
            bundleData.putString("lat", lat);
            bundleData.putDouble("zijilat", zijilat);
            bundleData.putDouble("zilonga", zilonga);
            bundleData.putString("address", address);
            skipActivity(LocationActivity.class);
        }
    }

    public void loadBizData(String id) {
        // Progress is dismissed on both success and failure, so the dialog does not stay up.
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        map.put("store_id", id);
        OkHttpUtils.post()//
                .url(HttpUrl.BIZ_DETAILS_URL)//
                .params(map)
                .build()//
                .execute(new HttpObjectCallback<AmbitusData>(getContext()) {
                    @Override
                    public void onSuccess(AmbitusData object, String msg) {
                        setText(R.id.name, object.getStore_name());
                        setText(R.id.addr, object.getStore_address());
                        address = object.getStore_address();
                        setText(R.id.info, object.getCat_name());
                        // For example, pic_num 12 shows "共12张".
                        setText(R.id.imgcount, "共" + object.getPic_num() + "张");
                        setText(R.id.time, "营业时间：" + object.getStore_time() + "-" + object.getStore_end_time());
                        // Only the value "1" changes the button; any other value leaves the
                        // layout's default label and isLike false.
                        if (object.getLike().equals("1")) {
                            setText(R.id.follow, "已关注");
                            isLike = true;
                            setTextColor(R.id.follow, getResources().getColor(R.color.textmiddle));
                        }
                        // The bean's lists are cast to ArrayList because the helpers take that
                        // type.
                        initService((ArrayList<String>) object.getFurnish());
                        initBizFood((ArrayList<AmbitusRecommendData>) object.getRecommend());
                        initStar(object.getStore_grade());
                        Glide.with(getContext()).load(object.getStore_logo()).into((ImageView) getView(R.id.logo));
                        phone = object.getStore_phone();
                        // Both follow-up requests run only after the store itself has loaded.
                        loadComment();
                        httpchangeLove();
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    public void initService(ArrayList<String> datas) {
        // Facility tags are laid out four per row, one text cell per string.
        setRecyclerViewLayoutManager(R.id.rvService, new FullStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL))
                .setAdapter(new GodBaseAdapter<String>(R.layout.item_ambitus_service, datas) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, String data) {
                        holder.setText(R.id.service, data);
                    }
                });
    }

    public void initBizFood(ArrayList<AmbitusRecommendData> datas) {
        // Cleared first so the list passed to the recommendation screen holds only the latest
        // response.
        recommendData.clear();
        if (datas != null) recommendData.addAll(datas);
        // A null list hides the section and binds no adapter; an empty list also hides it but
        // still binds an empty adapter.
        if (datas == null) {
            setVisibility(R.id.bizrecommendCont, View.GONE);
        } else {
            if (datas.size() != 0) {
                setVisibility(R.id.bizrecommendCont, View.VISIBLE);
                // For example, 5 items give "商家推荐（5）".
                setText(R.id.biztui, "商家推荐（" + datas.size() + "）");
            } else setVisibility(R.id.bizrecommendCont, View.GONE);
            // Built in the same order as datas, carrying each item's url, name and price, so a
            // tapped grid position opens that same item in ImagePageActivity.
            final List<ImageData> imgdata = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ImageData img = new ImageData();
                img.setImgurl(datas.get(i).getUrl());
                img.setName(datas.get(i).getName());
                img.setInfo(datas.get(i).getPrice());
                imgdata.add(img);
            }
            setRecyclerViewLayoutManager(R.id.rvBiz, new FullStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
                    .setAdapter(new GodBaseAdapter<AmbitusRecommendData>(R.layout.item_ambitus_recommend, datas) {
                        @Override
                        public void onBind(GodViewHolder holder, int position, AmbitusRecommendData data) {
                            holder.setText(R.id.nameRecommend, data.getName());
                            Glide.with(getContext()).load(data.getUrl()).into((ImageView) holder.getView(R.id.imgRecommend));
                        }

                        @Override
                        public void OnItemClickListener(View view, int position, AmbitusRecommendData data) {
                            super.OnItemClickListener(view, position, data);
                            bundleData.putSerializable("images", (Serializable) imgdata);
                            // The tapped position becomes the starting page of the image viewer.
                            bundleData.putInt("pageNum", position);
                            skipActivity(ImagePageActivity.class);
                        }
                    });
        }
    }

    /**
     * Binds the list into rvBiz as one horizontal row; it shows the section for a non-empty list
     * but never hides it.
     */
    public void initUserComment(ArrayList<AmbitusRecommendData> datas) {
        if (datas != null) {
            if (datas.size() != 0) setVisibility(R.id.bizrecommendCont, View.VISIBLE);
            setRecyclerViewLayoutManager(R.id.rvBiz, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
                    .setAdapter(new GodBaseAdapter<AmbitusRecommendData>(R.layout.item_ambitus_recommend, datas) {
                        @Override
                        public void onBind(GodViewHolder holder, int position, AmbitusRecommendData data) {
                            holder.setText(R.id.nameRecommend, data.getName());
                            Glide.with(getContext()).load(data.getUrl()).into((ImageView) holder.getView(R.id.imgRecommend));
                        }
                    });
        }
    }

    public void initStar(String grade) {
        if (grade != null) {
            // The grade is parsed as a float and truncated, so "4.5" fills star1 to star4; stars
            // above that level are not touched and keep what the layout set, while the text shows
            // the raw grade.
            int leavl = (int) Float.parseFloat(grade);
            for (int i = 1; i <= leavl; i++) {
                // Star views are looked up by resource name, "star1", "star2" and so on, through
                // getIdFromXML.
                int starid = getIdFromXML("star" + i);
                setImageDrawable(starid, R.mipmap.comment_mine_star);
            }
            setText(R.id.grade, grade);
        }
    }


    /**
     * Sends the current user's stored longitude and latitude; failures are ignored, so rvLike
     * keeps its previous contents.
     */
    public void httpchangeLove() {
        HttpMap map = new HttpMap(getContext());
        map.put("local_lng", CommonUtil.getUser().getLonga() + "");
        map.put("local_lat", CommonUtil.getUser().getLati() + "");
        OkHttpUtils.post()//
                .url(HttpUrl.CHANGE_LOVE_URL)//
                .params(map)
                .build()//
                .execute(new HttpArrayCallback<AmbitusData>(this) {
                    @Override
                    public void onSuccess(List response, String msg) {
                        setchanglove(response);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    private void setchanglove(List response) {
        // The raw response is copied into a GodArrayList, which is notified after the adapter is
        // set so the rows render.
        GodArrayList<ChangeData> datas = new GodArrayList<>();
        datas.addAll(response);
        setRecyclerViewLayoutManager(R.id.rvLike, new FullStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
                        .setAdapter(new GodBaseAdapter<AmbitusData>(R.layout.item_nearly, datas) {
                            @Override
                            public void onBind(GodViewHolder holder, int position, AmbitusData data) {
                                holder.setText(R.id.name, data.getStore_name());
                                holder.setText(R.id.info, data.getCat_name());
                                // distance must be an integer string. Values above 1000 show in km
                                // with one truncated decimal, e.g. 2345 gives 2345/1000=2 and
                                // 345/100=3, so "2.3km"; 1000 or less stays in metres, e.g.
                                // "1000m".
                                int distance = Integer.parseInt(data.getDistance());
                                if (distance > 1000) {
                                    holder.setText(R.id.addr, data.getDistrict_name() + " " + distance / 1000 + "." + (distance % 1000) / 100 + "km");
                                } else
                                    holder.setText(R.id.addr, data.getDistrict_name() + " " + distance + "m");
                                Glide.with(AmbitusDeaitlsActivity.this).load(data.getStore_logo()).into((ImageView) holder.getView(R.id.image));
                            }

                            @Override
                            public void OnItemClickListener(View view, int position, AmbitusData data) {
                                super.OnItemClickListener(view, position, data);
                                // Swaps in the tapped store's id so the new instance of this same
                                // activity loads that store, then restores this screen's id so its
                                // later follow, unfollow and comment requests keep using it.
                                String storeId = bundleData.getString("id");
                                bundleData.putString("id", data.getStore_id());
                                skipActivity(getContext().getClass());
                                bundleData.putString("id", storeId);
                            }
                        });
                datas.notifyDataSetChanged();
    }

    public void initComment() {
        // Binds the shared datas list, so it must be filled before this runs.
        GodBaseAdapter<CommentMineData> adapter = new GodBaseAdapter<CommentMineData>(R.layout.item_comment_mine, datas) {
            @Override
            public void onBind(final GodViewHolder holder, int position, final CommentMineData data) {
                holder.setText(R.id.name, data.getNickname());
                // The content row is made visible only for non-empty text.
                if (!data.getContent().equals("")) holder.setVisibility(R.id.cont, View.VISIBLE);
                holder.setText(R.id.cont, data.getContent());
                holder.setText(R.id.goods, data.getZan());
                holder.setText(R.id.date, data.getCreate_time());
                Glide.with(getContext()).load(data.getHead_pic()).into((((ImageView) holder.getView(R.id.image))));
                // The image list must not be null, because initimgs reads its size at once.
                initimgs((RecyclerView) holder.getView(R.id.imgs), (ArrayList<String>) data.getImgs());
                initStar(holder, data.getScore());
                // A new listener is set on every bind, replacing the one from the comment
                // previously shown in this recycled row.
                holder.getView(R.id.good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goods((TextView) holder.getView(R.id.goods), data.getId());
                    }
                });
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerViewComment, new FullStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
                .setAdapter(adapter);
    }

    public void initimgs(RecyclerView view, final ArrayList<String> datas) {
        // Only a non-empty list makes the grid visible.
        if (datas.size() != 0) view.setVisibility(View.VISIBLE);
        final ArrayList<ImageData> imgs = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ImageData img = new ImageData();
            String data = datas.get(i);
            // Paths without "http" are treated as relative and prefixed with HttpUrl.index, e.g.
            // "a.jpg" becomes HttpUrl.index + "a.jpg"; the adapter keeps the raw strings and
            // repeats the same prefixing in onBind.
            if (data.indexOf("http") == -1) data = HttpUrl.index + data;
            img.setImgurl(data);
            imgs.add(img);
        }
        view.setLayoutManager(new FullStaggeredGridLayoutManager(3, GridLayoutManager.VERTICAL));
        GodBaseAdapter<String> adapter = new GodBaseAdapter<String>(R.layout.item_comment_return_image, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, String url) {
                // An empty url leaves the image's visibility as it was.
                if (!url.equals("")) holder.setVisibility(R.id.image, View.VISIBLE);
                if (url.indexOf("http") == -1) {
                    url = HttpUrl.index + url;
                }
                Glide.with(getContext()).load(url).into((ImageView) holder.getView(R.id.image));
            }

            @Override
            public void OnItemClickListener(View view, int position, String data) {
                super.OnItemClickListener(view, position, data);
                // The viewer gets the prefixed list and the tapped position as its starting page.
                bundleData.putInt("pageNum", position);
                bundleData.putSerializable("images", imgs);
                skipActivity(ImagePageActivity.class);
            }
        };
        view.setAdapter(adapter);
    }

    public void loadComment() {
        // Cleared before the request so a repeat call does not append to earlier comments.
        datas.clear();
        Map<String, String> map = new HttpMap(getContext());
        map.put("store_id", bundleData.getString("id"));
        OkHttpUtils.post()//
                .url(HttpUrl.BIZ_COMMENT_DEATAILS_URL)//
                .params(map).build()//
                .execute(new HttpObjectCallback<CommentBizData>(getContext()) {
                    @Override
                    public void onSuccess(CommentBizData object, String msg) {
                        // With no comments the whole section is hidden and no adapter is bound.
                        if (object.getList().size() > 0) {
                            setText(R.id.commentcount, "用户评价(" + object.getTotal() + ")");
                            setText(R.id.showComment, "查看评价(" + object.getTotal() + "条)");
                            setVisibility(R.id.bizcommentCont, View.VISIBLE);
                            // i <= 1 caps the preview at indices 0 and 1, while the labels show
                            // the server total, e.g. total 7 gives "查看评价(7条)".
                            for (int i = 0; i < object.getList().size() && i <= 1; i++) {
                                datas.add(object.getList().get(i));
                            }
                            initComment();
                        } else {
                            setVisibility(R.id.bizcommentCont, View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * Sends the comment id and replaces the count label with the integer the server returns
     * instead of incrementing it locally; a failure only shows the server message.
     */
    public void goods(final TextView view, String id) {
        int i = Integer.parseInt(view.getText().toString());
        Map<String, String> map = new HttpMap(getContext());
        map.put("cid", id);
        OkHttpUtils.post()//
                .url(HttpUrl.BIZ_COMMENT_GOOD_URL)//
                .params(map).build()//
                .execute(new HttpObjectCallback<Integer>(getContext()) {
                    @Override
                    public void onSuccess(Integer object, String msg) {
                        view.setText("" + object);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    public void initStar(GodViewHolder holder, String score) {
        // Unlike the store grade, a comment score must be an integer string. All five stars are
        // set so recycled rows keep no stars from an earlier comment, e.g. "3" fills star1 to
        // star3 and empties star4 and star5.
        int size = Integer.parseInt(score);
        for (int i = 1; i <= 5; i++) {
            // Star ids are looked up inside the row's score view, not in the whole activity.
            int rid = getIdFromXML(holder.getView(R.id.score), "star" + i);
            if (i <= size) {
                holder.setImageDrawable(rid, R.mipmap.comment_mine_star);
            } else {
                holder.setImageDrawable(rid, R.mipmap.comment_mine_star_un);
            }
        }
    }

    /**
     * The label, colour and isLike change only on success, so a failed request leaves the button
     * as it was and shows the server message.
     */
    public void follow() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("store_id", bundleData.getString("id"));
        OkHttpUtils.post()//
                .url(HttpUrl.BIZ_FOLLOW_URL)//
                .params(map).build()//
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        setText(R.id.follow, "已关注");
                        isLike = true;
                        setTextColor(R.id.follow, getResources().getColor(R.color.textmiddle));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    /**
     * On success the button reverts to "+关注" in red; a failure is silent and leaves isLike true.
     */
    public void followUn() {
        Map<String, String> map = new HttpMap(getContext());
        map.put("store_id", bundleData.getString("id"));
        OkHttpUtils.post()//
                .url(HttpUrl.BIZ_FOLLOW_UN_URL)//
                .params(map).build()//
                .execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        isLike = false;
                        setText(R.id.follow, "+关注");
                        setTextColor(R.id.follow, getResources().getColor(R.color.textred));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
