/*
 * First step of the offline recharge: it shows the bank account details from the activity's
 * rechargeData with copy buttons, and lets the user pick and crop a receipt image. The cropped
 * file is compressed with Luban. Its success and error callbacks set or clear imgFile on the
 * container fragment. The container is found as entry 1 of the activity's fragment list.
 * Submitting only advances to step two once imgFile is set, so the user cannot continue before
 * compression succeeds.
 */
package com.briravo.okhttputils.utils.ui.fragment.transaction;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.ui.activity.user.UserBalanceRechargeActivity;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * describe ：离线充值第一步Fragment
 */
public class RechargeOfflineStepFirstFragment extends BaseFragment implements OnCompressListener {
    /**
     * Request code passed along with the camera permission request.
     */
    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;
    private ImageView image;

    /**
     * 初始化布局文件
     *
     * @return 布局ID
     */
    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_recharge_offline_step1;
    }

    /**
     * 初始化
     *
     */
    @Override
    protected void init() {
        // This fragment is the click listener for both submit and the image; onClick dispatches on
        // the view id.
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        image = (ImageView) mView.findViewById(R.id.image);
        image.setOnClickListener(this);
        ((TextView) mView.findViewById(R.id.accountName)).setText(((UserBalanceRechargeActivity) getActivity()).rechargeData.getName());
        ((TextView) mView.findViewById(R.id.accountBanks)).setText(((UserBalanceRechargeActivity) getActivity()).rechargeData.getBank());
        ((TextView) mView.findViewById(R.id.accountBanknum)).setText(((UserBalanceRechargeActivity) getActivity()).rechargeData.getAccount());
        // Each copy button copies its own TextView's trimmed text.
        copy(((TextView) mView.findViewById(R.id.accountName)), mView.findViewById(R.id.copy1));
        copy(((TextView) mView.findViewById(R.id.accountBanks)), mView.findViewById(R.id.copy2));
        copy(((TextView) mView.findViewById(R.id.accountBanknum)), mView.findViewById(R.id.copy3));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sumbit) {
            // imgFile is non-null only after a compression success, and is cleared again by
            // onError.
            if (((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).imgFile != null) {
                ((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).runStep(2);
            } else {
                showToast("请上传您的银行汇款凭证");
            }
        } else if (i == R.id.image) {
            openPictrue();
        }
    }

    /**
     * 打开图片选择|裁剪
     *
     */
    public void openPictrue() {
        // When camera permission is missing, this only asks for it; the gallery opens on a later
        // tap once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            //单选图片
            RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(getActivity());
            instance.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    Logger.i("只要选择图片就会触发");
                }
            })
                    //裁剪回调
                    .onCropImageResult(new IRadioImageCheckedListener() {

                        @Override
                        public void cropAfter(Object t) {
                            // Compression runs asynchronously and reports to onSuccess/onError
                            // below, so imgFile may still be unset briefly after the crop
                            // finishes.
                            Luban.with(getActivity())
                                    .load((File) t)
                                    .setCompressListener(RechargeOfflineStepFirstFragment.this)
                                    .launch();
                            // The preview loads the uncompressed cropped file at once, without
                            // waiting for compression.
                            Glide.with(getActivity()).load((File) t).into(image);
                            Logger.i("裁剪完成");
                        }

                        @Override
                        public boolean isActivityFinish() {
                            Logger.i("返回false不关闭，返回true则为关闭");
                            return true;
                        }
                    });
        }
    }

    /**
     * 复制文本到剪贴板
     *
     * @param text   复制的文本
     * @param onclick 触发控件
     * */
    public void copy(final TextView text, View onclick) {
        onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding whitespace from the layout text is not copied.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text.getText().toString().trim());
                Toast.makeText(getActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 图片压缩成功
     *
     * @param file 压缩后的文件
     */
    @Override
    public void onSuccess(File file) {
        ((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).imgFile = file;

    }

    /**
     * A failed compression clears imgFile, so no earlier image is kept, and asks the user to
     * choose the image again.
     */
    @Override
    public void onError(Throwable e) {
        ((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).imgFile = null;
        // Clears the preview so the screen no longer shows an image that has no stored file behind
        // it.
        Glide.clear(image);
        showToast("图片处理失败，请重新选择");
    }

}
