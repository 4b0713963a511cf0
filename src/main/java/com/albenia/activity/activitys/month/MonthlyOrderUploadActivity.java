/*
 * Collects a monthly payment order form, checks it and copies the entries into bundleData before
 * opening MonthlyOrderSureActivity. init adjusts the labels to the bundle "type", registers the
 * click handlers and starts loading the bank list. Taps then open the bank picker, the address
 * picker, the single-photo voucher gallery or the multi-photo price-list gallery. Picked photos go
 * through Luban compression, and the listener built by compressTo stores the result in file1 or
 * appends it to images, using priceBatch to drop results from a price-list selection that has
 * since been replaced. checkData reads only those stored results, so a submit made before
 * compression finishes finds no voucher.
 */
package com.albenia.activity.activitys.month;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.qqtheme.framework.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.albenia.activity.R;
import com.albenia.activity.bean.AddrAreaData;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AddrProvinceData;
import com.albenia.activity.bean.BankData;
import com.albenia.activity.bean.MonthListData;
import com.albenia.activity.utils.AddrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Form for one monthly payment order: house, car or rent, chosen by the bundle "type". It collects
 * the bank, the address, one voucher photo and optional price-list photos, then hands everything
 * to the confirm screen through bundleData. Each compression gets its own Luban listener, which
 * routes the result to the voucher or to the current price-list selection.
 */
public class MonthlyOrderUploadActivity extends GodLeftHandBaseActivity implements GodOnClickListener, OnCompressListener {

    /**
     * Banks returned by loadBanks; it stays null until that request succeeds, and bank taps are
     * ignored until then.
     */
    private List<BankData> bankdata;
    private SinglePicker<BankData> bankpicker;
    /**
     * Id of the picked bank; checkData treats the empty string as "no bank chosen".
     */
    private String bankid = "";
    private String banknumber = "";
    private String bankuser = "";
    private String bankname = "";
    /**
     * Region ids set by the address picker; they stay null if it was never used and are copied
     * into bundleData as they are.
     */
    String provinceid;
    String cityid;
    String countyid;
    String area;
    String json;
    private AddrUtil picker;
    /**
     * Compressed voucher photo; it is null until a voucher compression succeeds, and checkData
     * refuses to submit while it is null.
     */
    private File file1;
    /**
     * Compressed price-list files, appended as each compression finishes, so their order follows
     * completion rather than selection; a new selection clears them.
     */
    private ArrayList<File> images;

    /**
     * Request code sent with the camera permission request by both gallery openers.
     */
    private final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    /**
     * MediaBeans of the current price-list selection; the thumbnail list shows their original
     * paths, not the compressed files in images.
     */
    private GodArrayList<MediaBean> imgdatas;
    GodBaseAdapter adapter;
    /**
     * The picker opened last: 1 the voucher, 2 the price lists.
     */
    private int imgChoose = 1;
    /**
     * Counts the price-list selections; a compressed file of an earlier selection is not added.
     */
    private int priceBatch;
    /**
     * Compared against the bundle "type" to pick the title, the visible section, the prompts and
     * the required field.
     */
    public static final int TYPE_HOUSE = 1;
    public static final int TYPE_CAR = 2;
    public static final int TYPE_RENT = 3;

    @Override
    protected void init() {
        // initInfo runs first, so the labels and the visible section match the type before the
        // form is used.
        initInfo();
        setOnClickListener(this,
                R.id.sumbit,
                R.id.bank,
                R.id.image1,
                R.id.image2,
                R.id.addrchoose,
                R.id.xieyi);
        picker = new AddrUtil(this);
        // Starts the bank request at once; bankdata is filled later, when the response arrives.
        loadBanks();
        // Both lists are created here, before any gallery callback can touch them.
        imgdatas = new GodArrayList<MediaBean>();
        images = new ArrayList<>();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_month_upload;
    }

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.sumbit) {
            //提交
            if (checkData()) {
                skipActivity(MonthlyOrderSureActivity.class);
            }
        } else if (view.getId() == R.id.bank) {
            //银行
            if (bankdata != null) onSinglePicker();
        } else if (view.getId() == R.id.image1) {
            //凭证
            imgChoose = 1;
            openPictrue();
        } else if (view.getId() == R.id.image2) {
            //价目单
            imgChoose = 2;
            openPrice();
        } else if (view.getId() == R.id.addrchoose) {
            //地址
            onAddrPicker();
        } else if (view.getId() == R.id.xieyi) {

            // These keys go into the same bundleData that the submit path uses, so they stay in it
            // afterwards; the URL comes from the MonthListData stored under "data".
            bundleData.putString("title", "月供服务协议");
            bundleData.putString("url", ((MonthListData) bundleData.getSerializable("data")).getProtocol_url());
            skipActivity(WebActivity.class);

        }
    }

    public void initInfo() {
        // Each type shows one of the type1, type3 or type2 sections and, for car and rent,
        // rewrites the price and term prompts; any other value leaves the layout unchanged.
        if (bundleData.getInt("type") == TYPE_HOUSE) {
            setTitle("房贷信息");
            setVisibility(R.id.type1, View.VISIBLE);
        } else if (bundleData.getInt("type") == TYPE_CAR) {
            setTitle("车贷信息");
            getEditText(R.id.price).setHint("购车合同贷款总额");
            getEditText(R.id.times).setHint("购车合同贷款期数");
            setVisibility(R.id.type3, View.VISIBLE);
        } else if (bundleData.getInt("type") == TYPE_RENT) {
            setTitle("月租信息");
            setText(R.id.pricetitle, "房租总额");
            setText(R.id.timestitle, "租赁月数");
            getEditText(R.id.price).setHint("房租合同总额");
            getEditText(R.id.times).setHint("租赁月数");
            setVisibility(R.id.type2, View.VISIBLE);
        }
    }

    /**
     * Posts the default HttpMap parameters to the bank endpoint; on success the list is only
     * stored, and the picker is built from it on the first bank tap.
     */
    public void loadBanks() {
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().params(map).url(HttpUrl.MONTH_BANK_URL).build()
                .execute(new HttpArrayCallback<BankData>(getContext()) {
                    @Override
                    public void onSuccess(List<BankData> object, String msg) {
                        bankdata = object;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        dismissProgress();
                    }
                });
    }

    public void onSinglePicker() {
        // The picker is built once, from the list loaded at that moment, and then reused, so later
        // taps keep its item list and last position.
        if (bankpicker == null) {
            bankpicker = new SinglePicker<>(this, bankdata);
            bankpicker.setCanceledOnTouchOutside(false);
            // The wheel opens on the second entry.
            bankpicker.setSelectedIndex(1);
            bankpicker.setCycleDisable(false);
            bankpicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BankData>() {
                @Override
                public void onItemPicked(int index, BankData item) {
                    // Only the id and the name are kept; the name is also shown in the bankname
                    // view and later sent to the confirm screen.
                    bankid = item.getId();
                    bankname = item.getName();
                    setText(R.id.bankname, item.getName());
                }
            });
        }
        bankpicker.show();
    }

    public void openPictrue() {
        // Without the camera permission, this tap only requests it and returns without opening the
        // gallery.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//判断权限
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
            return;
        } else {
            RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance((Activity) getContext());
            // Opens single-image selection with cropping; the selection event is only logged, and
            // the real work starts once cropping is done.
            instance.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    Logger.i("只要选择图片就会触发");
                }
            }).onCropImageResult(new IRadioImageCheckedListener() {
                @Override
                public void cropAfter(Object t) {
                    // The cropped file is compressed. The result is stored as the voucher.
                    Luban.with(getContext()).load((File) t).setCompressListener(compressTo(1, priceBatch)).launch();
                    Logger.i("裁剪完成");
                }

                @Override
                public boolean isActivityFinish() {
                    Logger.i("返回false不关闭，返回true则为关闭");
                    // Returning true lets the gallery close after cropping.
                    return true;
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(File file) {
        if (imgChoose == 1) {
            file1 = file;
            initPhoto();
        } else {
            images.add(file);
            initImages();
        }
    }

    @Override
    public void onError(Throwable e) {
        // 当压缩过程出现问题时调用
        ToastUtils.showToast(getContext(), "图片压缩失败，请重新选择");
    }

    /**
     * Builds a listener that remembers its target and the price-list selection it serves. Example:
     * three photos are picked and run as batch 1; if the user picks again before they finish,
     * priceBatch becomes 2 and the lists are cleared, so a late batch-1 result fails batch ==
     * priceBatch and is dropped, while batch-2 results are appended.
     */
    private OnCompressListener compressTo(final int choose, final int batch) {
        return new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                if (choose == 1) {
                    file1 = file;
                    // The voucher thumbnail is loaded here directly rather than through initPhoto,
                    // because initPhoto depends on imgChoose, which may have changed by the time
                    // compression ends.
                    Glide.with(MonthlyOrderUploadActivity.this).load(file1).into((ImageView) getView(R.id.image1));
                } else if (batch == priceBatch) {
                    images.add(file);
                    // The thumbnail list is rebuilt after every appended file.
                    initImages();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures from both targets show the activity's single toast.
                MonthlyOrderUploadActivity.this.onError(e);
            }
        };
    }

    public void initPhoto() {
        if (imgChoose == 1) {
            Glide.with(this).load(file1).into((ImageView) getView(R.id.image1));
        }
    }

    /**
     * Checks the bank fields first, then the field required by the type, then the amount, the term
     * and the voucher, stopping at the first empty one with a toast and false. On success every
     * field is copied into bundleData, including the fields of the other types as they are read,
     * and the price lists go in as imageSize plus image0 to imageN-1; for two files that is
     * imageSize 2, image0 and image1.
     */
    public boolean checkData() {
        banknumber = getTextView(R.id.bankaccount).getText().toString();
        bankuser = getTextView(R.id.bankuser).getText().toString();
        String homeArea = getTextView(R.id.homeArea).getText().toString();
        String homeAddr = getTextView(R.id.homeAddr).getText().toString();
        String rentAddr = getTextView(R.id.rentAddr).getText().toString();
        String carNumber = getTextView(R.id.carNumber).getText().toString();
        String price = getTextView(R.id.price).getText().toString();
        String times = getTextView(R.id.times).getText().toString();
        boolean check = false;
        if (bankid.equals("")) {
            ToastUtils.showToast(getContext(), "请选择您月供代缴的银行");
        } else if (banknumber.equals("")) {
            ToastUtils.showToast(getContext(), "请输入您月供代缴的银行卡号");
        } else if (bankuser.equals("")) {
            ToastUtils.showToast(getContext(), "请输入您月供代缴的账号名");
        } else {
            // The type-specific checks return false directly; the shared checks below run only
            // when they pass.
            if (bundleData.getInt("type") == TYPE_HOUSE) {
                if (homeArea.equals("")) {
                    ToastUtils.showToast(getContext(), "请选择您的房产地址");
                    return check;
                } else if (homeAddr.equals("")) {
                    ToastUtils.showToast(getContext(), "请输入您的房产详细地址");
                    return check;
                }
            } else if (bundleData.getInt("type") == TYPE_CAR) {
                if (carNumber.equals("")) {
                    ToastUtils.showToast(getContext(), "请输入您的车牌号");
                    return check;
                }
            } else if (bundleData.getInt("type") == TYPE_RENT) {
                if (rentAddr.equals("")) {
                    ToastUtils.showToast(getContext(), "请输入您租赁房屋的详细地址");
                    return check;
                }
            }
            if (price.equals("")) {
                ToastUtils.showToast(getContext(), "请输入您的贷款总额");
            } else if (times.equals("")) {
                ToastUtils.showToast(getContext(), "请输入您的贷款期数");
            } else if (file1 == null) {
                ToastUtils.showToast(getContext(), "请上传相关凭证");
            } else {
                check = true;
                bundleData.putString("bankid", bankid);
                bundleData.putString("bankname", bankname);
                bundleData.putString("banknumber", banknumber);
                bundleData.putString("bankuser", bankuser);
                bundleData.putString("homeAddr", homeAddr);
                bundleData.putString("homeArea", homeArea);
                bundleData.putString("carNumber", carNumber);
                bundleData.putString("rentAddr", rentAddr);
                bundleData.putString("price", price);
                bundleData.putString("times", times);
                bundleData.putString("provinceid", provinceid);
                bundleData.putString("cityid", cityid);
                bundleData.putString("countyid", countyid);
                bundleData.putString("file1", file1.getPath());
                bundleData.putInt("imageSize", images.size());
                for (int i = 0; i < images.size(); i++) {
                    bundleData.putString("image" + i, images.get(i).getPath());
                }
                Log.d("ZCHB", images.size() + "数量");
            }
        }
        return check;
    }

    public void onAddrPicker() {
        try {
            picker.setShadowVisible(true);
            picker.setHideProvince(false);
            // Preselects a default province, city and district before the picker is shown.
            picker.setSelectedItem("广西", "南宁", "市辖");
            picker.setOnAddressPickListener(new AddrUtil.OnAddressPickListener() {
                @Override
                public void onAddressPicked(AddrProvinceData province, AddrCityData city, AddrAreaData county) {
                    provinceid = province.getId();
                    cityid = city.getId();
                    countyid = county.getId();
                    // The display text joins the three names with spaces; checkData later reads it
                    // back from homeArea as the house area.
                    area = province.getName() + " " + city.getName() + " " + county.getName();
                    setText(R.id.homeArea, area);
                }
            });
            picker.show();
        } catch (Exception exc) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the shared Constant.FINISH flag is true, this screen closes each time it returns
        // to the foreground.
        if (Constant.FINISH) {
            finish();
        }
    }

    public void initImages() {
        // Each call builds and attaches a new adapter over imgdatas.
        adapter = new GodBaseAdapter<MediaBean>(R.layout.item_comment_image, imgdatas) {
            @Override
            public void onBind(GodViewHolder holder, int position, MediaBean data) {
                // A position equal to the list size is the slot after the last picture, and it
                // shows the add icon only below ten pictures.
                if (position == imgdatas.size()) {
                    if (position < 10) {//最多10张
                        holder.setImageResource(R.id.image, R.mipmap.comment_add);
                    }
                } else {
                    Glide.with(getContext()).load(data.getOriginalPath()).into((ImageView) holder.getView(R.id.image));
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, MediaBean data) {
                super.OnItemClickListener(view, position, data);
                imgChoose = 2;
                openPrice();
            }
        };
        setRecyclerViewLayoutManager(R.id.rvImage, new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)).setAdapter(adapter);
    }

    public void openPrice() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//判断权限
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
            return;
        } else {
            // Opens multi-image selection; the result event replaces the previous selection
            // instead of adding to it.
            RxGalleryFinalApi.getInstance(this).setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // Both lists are cleared, so compressed files from the old selection
                            // don't stay mixed with the new ones.
                            imgdatas.clear();
                            images.clear();
                            imgdatas.addAll(imageMultipleResultEvent.getResult());
                            // The image2 button is visible only while the selection is empty.
                            if (imgdatas.size() == 0) {
                                setVisibility(R.id.image2, View.VISIBLE);
                            } else {
                                setVisibility(R.id.image2, View.GONE);
                            }
                            //压缩图片
                            final int batch = ++priceBatch;
                            for (int i = 0; i < imgdatas.size(); i++) {
                                Luban.with(getContext()).load(new File(imgdatas.get(i).getOriginalPath())).setCompressListener(compressTo(2, batch)).launch();
                            }
                            imgdatas.notifyDataSetChanged();
                        }
                    }).open();
        }
    }
}
