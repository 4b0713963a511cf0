/*
 * Drives the order review screen: it reads the order id and a JSON goods list from the launching
 * intent, shows the first item's image, and wires up a 200-character review box, an image picker
 * and a publish button. Picked images go into the files map and the thumbnail row together, and
 * tapping a thumbnail removes both. Publishing checks the text and the three star ratings in order
 * and adds each value to the shared params map. It then posts the text fields and images in one
 * multipart request and closes the screen when the server's status is 1.
 */
package com.example.base.ViewMode.myfragments.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.example.base.R;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.OrderPushEvaluateLayoutBinding;
import com.example.base.utils.LoadView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;

public class OrderEvaluateBindingVM extends BaseBean<OrderPushEvaluateLayoutBinding> {
    /**
     * Request code passed with the camera permission request in openPrice.
     */
    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;
    /**
     * Goods list parsed from the "goods" intent extra; only its first entry is read.
     */
    JSONArray array;
    private PopupWindow popupWindow;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Selected images keyed by file name and uploaded as img_file parts; two picks with the same
     * name share one entry, and the later one replaces the earlier.
     */
    private Map<String, File> files = new HashMap<>();
    /**
     * Form fields built up across init and request; because it is a field, a retried publish
     * overwrites the same keys rather than starting from an empty map.
     */
    private Map<String, String> params = new HashMap<>();
    private String order = "";

    public OrderEvaluateBindingVM(Context context, OrderPushEvaluateLayoutBinding mBinding) {
        super(context, mBinding);
        init();
    }

    private void init() {
        // The extras are read from the hosting Activity, so the context given to the constructor
        // must be an Activity.
        String str = ((Activity) context).getIntent().getStringExtra("goods");
        order = ((Activity) context).getIntent().getStringExtra("order_id");
        params.put("order_id", this.order);
        try {
            array = new JSONArray(str);
            if (array.length() > 0) {
                // Only the first goods entry supplies goods_id and the cover image, even when the
                // order holds several items.
                params.put("goods_id", array.optJSONObject(0).optString("goods_id"));
                String url = array.optJSONObject(0).optString("original_img");
                if (url != null) {
                    // Relative paths get the base URL in front, e.g. "/img/a.jpg" becomes
                    // MyGlobal.URL + "/img/a.jpg"; a path that already contains the base is used
                    // as is.
                    if (!url.contains(MyGlobal.URL)) {
                        url = MyGlobal.URL + url;
                    }
                }
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(((OrderPushEvaluateLayoutBinding) mBinding).originalImg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((OrderPushEvaluateLayoutBinding) mBinding).inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text reaches 200 characters it is replaced by its first 199, which
                // keeps the counter below the limit.
                if (s.length() >= 200) {
                    ((OrderPushEvaluateLayoutBinding) mBinding).inputEdit.setText(s.toString().substring(0, 199));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((OrderPushEvaluateLayoutBinding) mBinding).textNumber.setText((s.toString().length()) + "/200");
            }
        });

        ((OrderPushEvaluateLayoutBinding) mBinding).create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrice();
            }
        });

        ((OrderPushEvaluateLayoutBinding) mBinding).publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    /**
     * 选择评价图片（需要相机权限）
     */
    public void openPrice() {
        // Without camera permission this call only asks for it and returns; the gallery opens on a
        // later call once permission has been granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            // 图片类型，多选
            RxGalleryFinalApi
                    .getInstance((Activity) context)
                    .setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            List<MediaBean> list = imageMultipleResultEvent.getResult();
                            for (int i = 0; i < list.size(); i++) {
                                File file = new File(list.get(i).getOriginalPath());
                                // The file name is both the map key and the thumbnail's tag, and a
                                // later tap uses that tag to find the entry to drop.
                                files.put(file.getName(), file);

                                // Inflated against content with attachToRoot false so the layout
                                // params come from the parent; the view is added explicitly below.
                                ImageView iv = (ImageView) ((Activity) context).getLayoutInflater().inflate(R.layout.adapter_photo_list_item, ((OrderPushEvaluateLayoutBinding) mBinding).content, false);
                                iv.setTag(file.getName());
                                Glide.with(context).load(list.get(i).getOriginalPath()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removing the view and the map entry together keeps the
                                        // upload set in step with what the user sees.
                                        String index = (String) v.getTag();
                                        ((OrderPushEvaluateLayoutBinding) mBinding).content.removeView(v);
                                        files.remove(index);
                                    }
                                });

                                ((OrderPushEvaluateLayoutBinding) mBinding).content.addView(iv);
                            }
                        }
                    }).open();
        }
    }


    private void request() {
        // Checks run in a fixed order: text, goods rating, delivery rating, service rating. The
        // first one that fails shows its toast and stops the publish, and the keys set before it
        // stay in params.
        if ("".equals(((OrderPushEvaluateLayoutBinding) mBinding).inputEdit.getText().toString().trim())) {
            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_LONG).show();
        } else {
            params.put("content", ((OrderPushEvaluateLayoutBinding) mBinding).inputEdit.getText().toString().trim());
            // A rating of 0 means no star was chosen; any other rating is sent as a float string,
            // e.g. 4 stars as "4.0".
            if (((OrderPushEvaluateLayoutBinding) mBinding).commodityGrade.getRating() == 0.0f) {
                Toast.makeText(context, "请选择商品星级", Toast.LENGTH_LONG).show();
            } else {
                params.put("goods_rank", (((OrderPushEvaluateLayoutBinding) mBinding).commodityGrade.getRating()) + "");
                if (((OrderPushEvaluateLayoutBinding) mBinding).logisticsGrade.getRating() == 0.0f) {
                    Toast.makeText(context, "请选择物流星级", Toast.LENGTH_LONG).show();
                } else {
                    params.put("deliver_rank", (((OrderPushEvaluateLayoutBinding) mBinding).logisticsGrade.getRating()) + "");
                    if (((OrderPushEvaluateLayoutBinding) mBinding).serviceGrade.getRating() == 0.0f) {
                        Toast.makeText(context, "请选择服务星级", Toast.LENGTH_LONG).show();
                    } else {
                        params.put("service_rank", (((OrderPushEvaluateLayoutBinding) mBinding).serviceGrade.getRating()) + "");
                        // The nickname comes from the USER preferences and is an empty string when
                        // none is stored.
                        String userName = context.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("nickname", "");
                        params.put("nickname", userName);
                        // Sends params and all remaining picked files in one POST; when no images
                        // were picked, the files map is empty.
                        OkHttpUtils.post()
                                .files("img_file", files)
                                .params(params)
                                .url(MyGlobal.SERVER_URL + "&c=User&a=add_comment")
                                .build()
                                .execute(context, new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Toast.makeText(context, "评价失败，请检查网络", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onResponse(JSONObject result, int id, int status, String msg) {
                                        // Status 1 means success and finishes the activity; any
                                        // other status is passed with its message to
                                        // LoadView.skipActivity.
                                        if (status == 1) {
                                            Toast.makeText(context, "评价成功", Toast.LENGTH_LONG).show();
                                            ((Activity) context).finish();
                                        } else {
                                            LoadView.skipActivity(context, status, msg);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

}
