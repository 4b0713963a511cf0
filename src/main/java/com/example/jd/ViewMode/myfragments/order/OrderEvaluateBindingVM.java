/*
 * Runs the screen for rating one order: it reads the order id and a JSON goods list from the
 * launching Activity's intent, shows the first item's image, and lets the user pick several photos
 * from the gallery. It then posts the comment text, three star ratings, the stored nickname and
 * the photos to the server. Two maps hold state between calls: map collects the picked files and
 * map2 collects the form fields. init fills order_id and goods_id, and request adds the rest just
 * before sending. The context is cast to Activity throughout, so it must be one.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdOrderPushEvaluateLayoutBinding;
import com.example.jd.utils.LoadView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class OrderEvaluateBindingVM extends BaseBean<JdOrderPushEvaluateLayoutBinding> {
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Request code passed to requestPermissions so the Activity's permission-result callback can
     * tell this camera request apart.
     */
    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;
    /**
     * Picked photos, keyed by file name. Each thumbnail's tag holds the same key, so tapping a
     * thumbnail removes exactly this entry. A second file with the same name is skipped and gets
     * no thumbnail.
     */
    private Map<String,File> map=new HashMap<>();
    /**
     * Form fields sent as POST params; keys already set stay in the map, and a later put of the
     * same key overwrites the old value.
     */
    private Map<String,String> map2=new HashMap<>();
    private String order="";
    private PopupWindow popupWindow;
    /**
     * Goods list parsed from the intent; only its first element is read here.
     */
    JSONArray array;
    public OrderEvaluateBindingVM(Context context, JdOrderPushEvaluateLayoutBinding mBinding) {
        super(context, mBinding);
        init();
    }
    private void init(){
       // The Activity cast makes this constructor fail with a ClassCastException for any
       // non-Activity context.
       String  goods=((Activity)context).getIntent().getStringExtra("goods");
        order=((Activity)context).getIntent().getStringExtra("order_id");
        map2.put("order_id",order);
        try {
            array= new JSONArray(goods);
            // With an empty list, goods_id is never put and the product image stays unloaded.
            if(array.length()>0) {
                map2.put("goods_id",array.optJSONObject(0).optString("goods_id"));
                String url = array.optJSONObject(0).optString("original_img");
                // Relative image paths are prefixed with the base URL, while a value already
                // holding MyGlobal.URL is loaded as is. For example "/img/a.jpg" becomes
                // MyGlobal.URL + "/img/a.jpg".
                if (null != url && !url.contains(MyGlobal.URL)) {
                    url = MyGlobal.URL + url;
                }
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mBinding.originalImg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBinding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText re-enters this watcher. The cut-down 200-character text is not above the
                // 200 check, so it does not trim again.
                if(s.length()>200){
                    mBinding.inputEdit.setText(s.toString().substring(0,200));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is built from the text after any trim. A 250-character paste
                // therefore ends showing "200/200".
                mBinding.textNumber.setText(s.toString().length()+"/200");
            }
        });
        mBinding.create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrice();
            }
        });
        //提交
        mBinding.publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    public void openPrice() {
        // Without camera permission this only asks for it and returns, so the picker opens on the
        // next tap after the user grants it.
        if( ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.CAMERA},PERMISSIONS_REQUEST_CALL_CAMERA);
        }else {
            // Opens the multi-select picker and registers the handler that turns each picked photo
            // into a removable thumbnail in mBinding.content.
            RxGalleryFinalApi.getInstance((Activity) context)
                    .setType(801, 2)//多选图片
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            List<MediaBean>list = imageMultipleResultEvent.getResult();
                            for (int i = 0; i <list.size(); i++) {
                                File file=new File(list.get(i).getOriginalPath());
                                // Photos are deduplicated by file name, not by full path, so two
                                // files named a.jpg in different folders count as one.
                                if(map.containsKey(file.getName())){
                                    continue;
                                }
                                map.put(file.getName(),file);
                                // The view is inflated against content with attachToRoot false, so
                                // it takes content's layout params but is only added by the
                                // addView call below.
                                ImageView iv=(ImageView)((Activity)context).getLayoutInflater().inflate(R.layout.adapter_photo_list_item,mBinding.content,false);
                                Glide.with(context)
                                        .load(list.get(i).getOriginalPath())
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(iv);
                                iv.setTag(file.getName());
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag holds the file-name key, so removing the view
                                        // and the map entry keeps the thumbnails and the uploaded
                                        // files in step.
                                        String index=(String)v.getTag();
                                        mBinding.content.removeView(v);
                                        map.remove(index);
                                    }
                                });
                                mBinding.content.addView(iv);
                            }
                        }
                    })//监听图片多选结果
                    .open();
        }
    }

    //提交
    private void request(){
        // A comment that is empty or only whitespace shows a toast and sends nothing.
        if("".equals(mBinding.inputEdit.getText().toString().trim())){
            Toast.makeText(context,"请输入评论内容",Toast.LENGTH_LONG).show();
        }else {
            // The checks run in a fixed order: text, goods rating, logistics rating, service
            // rating. The first failing check shows its toast and stops. Fields stored before that
            // check stay in map2 until the next attempt overwrites them.
            map2.put("content",mBinding.inputEdit.getText().toString().trim());
            if(mBinding.commodityGrade.getRating()==0){
                Toast.makeText(context,"请选择商品星级",Toast.LENGTH_LONG).show();
            }else {
                // The rating float is sent as text, so 4 stars is sent as "4.0".
                map2.put("goods_rank",mBinding.commodityGrade.getRating()+"");
                if(mBinding.logisticsGrade.getRating()==0){
                    Toast.makeText(context,"请选择物流星级",Toast.LENGTH_LONG).show();
                }else {
                    map2.put("deliver_rank",mBinding.logisticsGrade.getRating()+"");
                    if(mBinding.serviceGrade.getRating()==0){
                        Toast.makeText(context,"请选择服务星级",Toast.LENGTH_LONG).show();
                    }else {
                        map2.put("service_rank",mBinding.serviceGrade.getRating()+"");
                        // Nickname is read from the "USER" preferences and falls back to an empty
                        // string when absent.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("USER", Activity.MODE_PRIVATE);
                        String nickname = sharedPreferences.getString("nickname", "");
                        map2.put("nickname",nickname);
                        // Posts the picked files under the img_file key together with every field
                        // gathered in map2.
                        OkHttpUtils.post()
                                .files("img_file",map)
                                .params(map2)
                                .url(MyGlobal.SERVER_URL+"&c=User&a=add_comment")
                                .build()
                                .execute(context,new StringCallback(){
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Toast.makeText(context,"评价失败，请重试",Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(JSONObject result, int id, int status, String msg) {
                                        // Status 1 confirms the comment and closes the screen. Any
                                        // other status and message are handed to
                                        // LoadView.skipActivity.
                                        if(status==1){
                                            //成功
                                            Toast.makeText(context,"评价成功",Toast.LENGTH_LONG).show();
                                                ((Activity)context).finish();
                                        }else {
                                            LoadView.skipActivity(context,status,msg);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }
}
