/*
 * Real-name verification screen. init binds the views, shows the cached user's mobile number and
 * calls loadData. If the status is "2", loadData refills the form with the earlier submission, its
 * note and its three photo URLs. Tapping one of the three image views stores the slot in choose
 * and opens a single-image crop picker once camera permission is held. The cropped file goes to
 * Luban, and the compress callback previews it and uploads it. The upload response sets img1, img2
 * or img3. sumbitRealname needs both text fields and all three URLs before it posts; on success it
 * locks the form, marks the stored user as under review, sets result code 666 and finishes.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.IdcardData;
import com.briravo.okhttputils.utils.bean.UserRealnameData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 实名认证
 */
public class UserEditRealnameActivity extends GodLeftHandBaseActivity implements View.OnClickListener, OnCompressListener {
    /**
     * Request code passed to requestPermissions when openPictrue finds the camera permission
     * missing.
     */
    private final static int PERMISSIONS_REQUEST_CALL_CAMERA = 1;
    EditText name;
    EditText card;
    TextView phone;
    TextView info1;
    TextView info2;
    TextView info3;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    View clearCard;
    View clearName;
    /**
     * Photo slot the current pick targets: 1 front of the ID card, 2 back, 3 the card held in
     * hand, matching the toasts in sumbitRealname. The upload callback reads it again when the
     * server answers, so it must not change between picking and that response.
     */
    int choose = 1;
    /**
     * Holds the cropped file first, then the compressed file once onSuccess runs.
     */
    File file;
    /**
     * Server URLs of the three photos. Each stays null until an upload for its slot succeeds or
     * loadData fills it from a rejected submission, and sumbitRealname will not post while any is
     * null.
     */
    String img1;
    String img2;
    String img3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_realname;
    }

    @Override
    protected void init() {
        setTitle("实名认证");
        name = (EditText) findViewById(R.id.name);
        card = (EditText) findViewById(R.id.card);
        phone = (TextView) findViewById(R.id.phone);
        info1 = (TextView) findViewById(R.id.info1);
        info2 = (TextView) findViewById(R.id.info2);
        info3 = (TextView) findViewById(R.id.info3);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        clearName = findViewById(R.id.clearName);
        clearCard = findViewById(R.id.clearCard);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        clearName.setOnClickListener(this);
        clearCard.setOnClickListener(this);
        findViewById(R.id.sumbit).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        // The phone number comes from the locally cached user and is display-only here.
        phone.setText(CommonUtil.getUser().getMobile());
        // Runs last because its callback writes into the views bound above.
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sumbit) {
            sumbitRealname();
        } else if (id == R.id.clearName) {
            name.setText("");
        } else if (id == R.id.clearCard) {
            card.setText("");
        } else if (id == R.id.image1) {
            // The slot is set before the picker opens so the later compress and upload callbacks
            // know which image and URL to fill.
            choose = 1;
            openPictrue();
        } else if (id == R.id.image2) {
            choose = 2;
            openPictrue();
        } else if (id == R.id.image3) {
            choose = 3;
            openPictrue();
        } else if (id == R.id.xieyi) {
            // Title and address go into bundleData before skipActivity opens WebActivity to show
            // the service agreement.
            bundleData.putString("title", "实名认证服务协议");
            bundleData.putString("url", "http://www.shop.example/index.php/Api/Article/detail/article_id/41");
            skipActivity(WebActivity.class);
        }
    }

    /**
     * Switches the form to read-only: hides the clear buttons and submit, shows the info labels
     * and disables both text fields. Passing false does nothing, so nothing here makes the form
     * editable again.
     */
    public void initStatus(boolean isTrue) {
        if (isTrue) {
            clearName.setVisibility(View.GONE);
            clearCard.setVisibility(View.GONE);
            info1.setVisibility(View.VISIBLE);
            info2.setVisibility(View.VISIBLE);
            info3.setVisibility(View.VISIBLE);
            name.setEnabled(false);
            card.setEnabled(false);
            findViewById(R.id.sumbit).setVisibility(View.GONE);
        }
    }

    public void sumbitRealname() {
        // The checks run in order, and the first one that fails shows its toast and returns before
        // any request is made.
        Map<String, String> map = new HttpMap(getContext());
        // Only an exactly empty field is rejected; whitespace-only input passes.
        if (name.getText().toString().equals("")) {
            ToastUtils.showToast(getContext(), "请输入您的姓名");
            return;
        }
        if (card.getText().toString().equals("")) {
            ToastUtils.showToast(getContext(), "请输入您的身份证号");
            return;
        }
        if (img1 == null) {
            ToastUtils.showToast(getContext(), "请上传身份证正面照");
            return;
        }
        if (img2 == null) {
            ToastUtils.showToast(getContext(), "请上传身份证反面照");
            return;
        }
        if (img3 == null) {
            ToastUtils.showToast(getContext(), "请上传手持身份证照");
            return;
        }
        map.put("realname", name.getText().toString());
        map.put("idcard", card.getText().toString());
        map.put("img1", img1);
        map.put("img2", img2);
        map.put("img3", img3);
        OkHttpUtils.post().url(HttpUrl.USER_REALNAME_SUMBIT_URL)
                .params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
            @Override
            public void onSuccess(String object, String msg) {
                // Success locks the form and sets the cached user's ID status to 审核中 (under
                // review) so later reads of CommonUtil.getUser see it. Result code 666 then tells
                // the caller the submission went through.
                initStatus(true);
                ToastUtils.showToast(UserEditRealnameActivity.this.getContext(), msg);
                User user = CommonUtil.getUser();
                user.setIdcard_status("审核中");
                CommonUtil.commitUser(user);
                setResult(666);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserEditRealnameActivity.this.getContext(), msg);
            }
        });
    }

    /**
     * Fetches the stored real name and ID number and shows them masked, then locks the form.
     */
    public void loadRealname() {
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().url(HttpUrl.USER_REALNAME_LOAD_URL).params(map).build().execute(new HttpObjectCallback<UserRealnameData>(
                getContext()) {
            @Override
            public void onSuccess(UserRealnameData object, String msg) {
                name.setText(object.getRealname());
                // Keeps the first three and last three characters with twelve asterisks between,
                // so "ABCDEFGHIJKLMNOPQR" shows as "ABC************PQR". An ID shorter than three
                // characters makes substring throw.
                card.setText(object.getIdcard().substring(0, 3) + "************" + object.getIdcard().substring(object.getIdcard().length() - 3, object.getIdcard().length()));
                initStatus(true);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserEditRealnameActivity.this.getContext(), msg);
            }
        });
    }


    public void openPictrue() {
        // Without camera permission this only asks for it and returns, so the picker opens on a
        // later tap after the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(this);
            // onEvent only logs each selection; the real work starts in the crop callback below.
            instance.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    Logger.i("只要选择图片就会触发");
                }
            }).onCropImageResult(new IRadioImageCheckedListener() {
                @Override
                public void cropAfter(Object t) {
                    // Compression runs asynchronously with this activity as listener, so the
                    // result arrives in onSuccess or onError rather than here.
                    file = (File) t;
                    Luban.with(UserEditRealnameActivity.this)
                            .load(file)
                            .setCompressListener(UserEditRealnameActivity.this)
                            .launch();
                    Logger.i("裁剪完成");
                }

                @Override
                public boolean isActivityFinish() {
                    Logger.i("返回false不关闭，返回true则为关闭");
                    // Returning true makes the picker close after the crop.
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
        this.file = file;
        if (choose == 1) {
            Glide.with(this).load(file).into(image1);
        } else if (choose == 2) {
            Glide.with(this).load(file).into(image2);
        } else if (choose == 3) {
            Glide.with(this).load(file).into(image3);
        }
        imgUpload(file);
    }

    /**
     * Compression failures are ignored, so the slot's URL stays as it was and no preview changes.
     */
    @Override
    public void onError(Throwable e) {

    }

    //图片上传
    public void imgUpload(File file) {
        // The progress indicator stays up until either upload callback dismisses it.
        showProgress();
        Map<String, String> map = new HttpMap(this);
        map.put("type", "5");
        Map<String, File> imgmap = new HashMap<>();
        // The file is keyed by its own name and sent under the multipart field "name[]".
        imgmap.put(file.getName(), file);
        OkHttpUtils.post().files("name[]", imgmap).url(HttpUrl.FIT_UPLOAD_IMG_URL).
                params(map).build().execute(new HttpObjectCallback<String>(getContext()) {
            @Override
            public void onSuccess(String object, String msg) {
                if (choose == 1) {
                    // The reply is a one-element JSON-array string. The brackets and quotes are
                    // stripped and HttpUrl.index is prefixed, so ["/a.jpg"] becomes HttpUrl.index
                    // + "/a.jpg".
                    img1 = HttpUrl.index + object.replace("[\"", "").replace("\"]", "");
                } else if (choose == 2) {
                    img2 = HttpUrl.index + object.replace("[\"", "").replace("\"]", "");
                } else if (choose == 3) {
                    img3 = HttpUrl.index + object.replace("[\"", "").replace("\"]", "");
                }
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showToast(UserEditRealnameActivity.this.getContext(), msg);
                dismissProgress();
            }
        });
    }

    public void loadData() {
        // Asks for the current verification status; failure just hides the progress indicator and
        // leaves the form empty.
        showProgress();
        Map<String, String> map = new HttpMap(this);
        OkHttpUtils.post().url(HttpUrl.USER_IDCARD_STATUS_URL).params(map).build().execute(new HttpObjectCallback<IdcardData>(this) {
            @Override
            public void onSuccess(IdcardData object, String msg) {
                dismissProgress();
                // Only status "2" changes the screen. It shows the note panel, relabels submit to
                // 重新提交 (resubmit) and prefills the unmasked ID, name and photos. It also stores
                // the old URLs so a resubmission passes the null checks without new uploads.
                if(object.getStatus().equals("2")){
                    findViewById(R.id.llinfo).setVisibility(View.VISIBLE);
                    setText(R.id.sumbit,"重新提交");
                    setText(R.id.uninfo,object.getInfo().getNote());
                    card.setText(object.getInfo().getIdcard());
                    name.setText(object.getInfo().getRealname());
                    Glide.with(UserEditRealnameActivity.this).load(object.getInfo().getImg1()).into(image1);
                    Glide.with(UserEditRealnameActivity.this).load(object.getInfo().getImg2()).into(image2);
                    Glide.with(UserEditRealnameActivity.this).load(object.getInfo().getImg3()).into(image3);
                    img1 = object.getInfo().getImg1();
                    img2 = object.getInfo().getImg2();
                    img3 = object.getInfo().getImg3();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }
        });
    }
}
