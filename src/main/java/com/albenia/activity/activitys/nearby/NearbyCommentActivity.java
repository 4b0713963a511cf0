/*
 * Collects a comment on an order and posts it. init wires the star row, the text counter, the
 * anonymous toggle and a horizontal image strip, and the submit button calls uploadImages. The
 * strip's list imgdatas ends with a null entry that is drawn as the add tile; tapping that tile
 * calls openPrice, which either requests camera permission or opens the gallery picker. A picker
 * result replaces imgdatas and rebuilds imgBigdatas in the same order, starting one compression
 * per image that later swaps in the smaller file. uploadImages reads score, isAnonymous, the text,
 * imgBigdatas and the "id" from bundleData.
 */
package com.albenia.activity.activitys.nearby;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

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
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.bean.Contact;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Comment submission screen: a 1–5 star score, free text, an anonymous toggle and picked images.
 * Each picked image is compressed with Luban before upload; its entry in imgBigdatas holds the
 * original file until the compressed file replaces it.
 */
public class NearbyCommentActivity extends GodLeftHandBaseActivity implements GodOnClickListener, OnCompressListener {
    private GodArrayList<Contact> constantlist;
    private GodArrayList<Contact> finalconstantlist;
    private RecyclerView rvContacts;
    private WaveSideBar sideBar;
    private String text = "";

    /**
     * Defaults to 5 to match the last message that initStar shows first; star taps set it to a
     * value from 1 to 5.
     */
    private int score = 5;
    private boolean isAnonymous = false;

    GodBaseAdapter adapter;

    @Override
    protected void init() {
        setTitle("评价");
        initStar();
        inittext();
        // imgdatas starts as a single null sentinel, so the strip shows only the add tile until
        // images are picked.
        imgdatas = new GodArrayList<MediaBean>();
        imgBigdatas = new ArrayList<ImageData>();
        imgdatas.add(null);
        initImages();
        setOnClickListener(this,R.id.anonymous,R.id.sumbit);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_comment_sumbit;
    }

    @Override
    public void OnClickListener(View view) {
        if(view.getId()==R.id.anonymous){
            if(!isAnonymous){
                isAnonymous = true;
                setImageDrawable(R.id.anonymous_icon, R.mipmap.comment_anonymous_true);
            }else{
                isAnonymous = false;
                setImageDrawable(R.id.anonymous_icon, R.mipmap.comment_anonymous_false);
            }
        }
        if(view.getId()==R.id.sumbit){
            uploadImages();
        }
    }

    /**
     * Star views are looked up by the names star1 to star5. Tapping star n fills stars 1..n,
     * empties the rest, stores n in score and shows infoitem[n-1]. For example, tapping star3
     * fills three stars, sets score to 3 and shows the third message.
     */
    public void initStar(){
        final String infoitem[] = {"不满意！有待提高","一般般！有待提高",
                "满意！可以推荐给朋友","很满意!推荐给朋友","非常棒！值得推荐给朋友"};

        // The last message is shown at start so the text agrees with the default score of 5.
        setText(R.id.info, infoitem[4]);
        for (int i=1; i<=infoitem.length; i++){
            int starid = getIdFromXML("star"+i);
            final int num = i;
            getView(starid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int j=1; j<=infoitem.length; j++){
                        int rid = getIdFromXML("star"+j);
                        if(j<=num){
                            setImageDrawable(rid, R.mipmap.comment_star);
                        }else{
                            setImageDrawable(rid, R.mipmap.comment_star_un);
                        }

                    }
                    score = num;
                    setText(R.id.info, infoitem[num-1]);
                }
            });
        }
    }

    /**
     * Rewrites the counter after every edit as length plus "/200", so 37 characters read "37/200";
     * nothing here stops input past 200.
     */
    public void inittext(){
        getEditText(R.id.text).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setText(R.id.count, getEditText(R.id.text).getText().length()+"/200");
            }
        });
    }

    private GodArrayList<MediaBean> imgdatas;
    private ArrayList<ImageData>imgBigdatas;
    public void initImages() {
        adapter = new GodBaseAdapter<MediaBean>(R.layout.item_comment_image, imgdatas) {
            @Override
            public void onBind(final GodViewHolder holder, final int position, final MediaBean data) {
               // The last position is the null sentinel, so it gets the add icon and no close
               // button. Other positions load a preview from the picked image's original path.
               if(position==imgdatas.size()-1){
                   if(position < 10){
                       holder.setImageResource(R.id.image, R.mipmap.comment_add);
                   }
                   holder.setVisibility(R.id.close, View.GONE);
               }else{
                   holder.setVisibility(R.id.close, View.VISIBLE);
                   Glide.with(NearbyCommentActivity.this.getContext()).load(data.getOriginalPath()).into((ImageView) holder.getView(R.id.image));

                   holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The same index is removed from both lists, which keeps imgdatas and
                           // imgBigdatas aligned entry for entry.
                           imgdatas.remove(position);
                           imgBigdatas.remove(position);
                           imgdatas.notifyDataSetChanged();
                       }
                   });

               }

            }

            @Override
            public void OnItemClickListener(View view, int position, MediaBean data) {
                super.OnItemClickListener(view, position, data);
                // Tapping the sentinel opens the picker. Any other tap hands the tapped position
                // and the whole imgBigdatas list to ImagePageActivity, with "file" set to true.
                if(position==imgdatas.size()-1){
                    openPrice();
                }else{
                    bundleData.putInt("pageNum", position);
                    bundleData.putBoolean("file", true);
                    bundleData.putSerializable("images", imgBigdatas);
                    skipActivity(ImagePageActivity.class);
                }
            }
        };
        setRecyclerViewLayoutManager(R.id.rvImage, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)).setAdapter(adapter);
    }

    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    /**
     * When camera permission is not granted, this call only requests it and opens nothing.
     * Otherwise it opens the picker, whose multiple-image result is handled in the callback below.
     */
    public void openPrice(){
        //动态申请权限
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(this);
            instance.setType(801,2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // A new result replaces the whole previous selection instead of adding
                            // to it. The sentinel is then re-added at the end.
                            imgdatas.clear();
                            imgdatas.addAll(imageMultipleResultEvent.getResult());
                            imgdatas.add(null);
                            // imgBigdatas gets one entry per image in selection order, holding the
                            // original file until that image's compression finishes.
                            imgBigdatas.clear();
                            // The bound size()-1 skips the trailing null sentinel, so there is one
                            // ImageData for each real image.
                            for (int i=0; i<imgdatas.size()-1; i++) {
                                final ImageData imgdata = new ImageData();
                                File original = new File(imgdatas.get(i).getOriginalPath());
                                imgdata.setImgfile(original);
                                imgBigdatas.add(imgdata);
                                // Compression runs asynchronously. If the user submits before
                                // onSuccess fires, or if compression fails, the entry still holds
                                // the original file and that file is uploaded.
                                Luban.with(getContext())
                                        .load(original)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onSuccess(File file) {
                                                // imgdata is a fresh final local in each iteration,
                                                // so each callback updates only its own entry.
                                                imgdata.setImgfile(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e("ZCHB", "图片压缩失败", e);
                                            }
                                        })
                                        .launch();
                            }
                            imgdatas.notifyDataSetChanged();
                        }
                    })
                    .open();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(File file) {
        ImageData imgdata = new ImageData();
        imgdata.setImgfile(file);
        imgBigdatas.add(imgdata);
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Sends the fields score, content, anonymous ("2" when anonymous, "1" otherwise) and order_id,
     * and attaches every file in imgBigdatas under img_file[]. On success it toasts the server
     * message, hides the progress and closes the screen; on failure it hides the progress and
     * toasts, leaving the form as it was.
     */
    public void uploadImages(){
        // Submitting needs either some text or at least one picked image.
        if(getTextView(R.id.text).getText().toString().length()==0&&imgBigdatas.size()==0){
            ToastUtils.showToast(this, "请输入您要评价的信息");
        }else{
            showProgress("评论上传中");
            Map<String, String> map = new HttpMap(this);
            map.put("score", score+"");
            map.put("content", getTextView(R.id.text).getText().toString());
            if(isAnonymous){
                map.put("anonymous", "2");
            }else{
                map.put("anonymous", "1");
            }
            // The order id must have been put into bundleData under "id" by whatever opened this
            // screen.
            map.put("order_id", bundleData.getString("id"));
            Map<String, File> imgmap = new HashMap<String, File>();
            Log.e("ZCHB", "图片数量："+imgBigdatas.size());
            for (int i=0; i<imgBigdatas.size(); i++){
                // Keyed by file name; a repeated name gets its index as a prefix so every file is
                // sent.
                String name = imgBigdatas.get(i).getImgfile().getName();
                // For example, two entries both named a.jpg at indexes 0 and 1 get the keys a.jpg
                // and 1_a.jpg.
                imgmap.put(imgmap.containsKey(name) ? i + "_" + name : name, imgBigdatas.get(i).getImgfile());
            }
            OkHttpUtils.post().files("img_file[]", imgmap)
                    .url(HttpUrl.BIZ_COMMENT_COMMIT_URL)
                    .params(map)
                    .build()
                    .execute(new HttpObjectCallback<String>(getContext()) {
                        @Override
                        public void onSuccess(String object, String msg) {
                            ToastUtils.showToast(NearbyCommentActivity.this.getContext(), msg);
                            dismissProgress();
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dismissProgress();
                            ToastUtils.showToast(NearbyCommentActivity.this.getContext(), msg);
                        }
                    });
        }
    }
}
