/*
 * Fills in the first application step: an area picker, detailed address and phone fields, and two
 * image grids for the decoration contract and the purchase contract. Each grid's list ends with a
 * null entry that draws the add tile; picking pictures from the gallery inserts them before it and
 * compresses each one asynchronously. A finished compression adds its file to the group's upload
 * list and preview list and records it in compressedFiles, while the close button removes the
 * picture from all three. Submit checks every field in turn, writes address and phone into the
 * activity's FitData, then starts one upload per group through FitStepActivity.imgUpload.
 */
package com.albenia.activity.activitys.fit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.example.jd.dialog.DizhiPopupWindow;
import com.albenia.activity.R;
import com.albenia.activity.bean.AddrAreaData;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AddrProvinceData;
import com.albenia.activity.utils.AddrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FitStepFirstFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These values are also the type argument of initItem and the values stored in choose.
     */
    private final int CHOOSE_TYPE1 = 1;//选择装修合同
    private final int CHOOSE_TYPE2 = 2;//选择购房合同

    /**
     * The grid tapped last, 1 or 2. Its pictures' compressed files join this group.
     */
    private int choose = 1;
    /**
     * Set only by the area picker callback and copied into FitData on submit.
     */
    String provinceid;
    String cityid;
    String countyid;
    String area;
    private DizhiPopupWindow dizhiPopupWindow;
    private ImageView image;
    private AddrUtil picker;
    /**
     * images1 and imageslook1, like images2 and imageslook2, stay parallel: onCompressed appends
     * to both and removeFile removes the same index from both. Their order is the order
     * compressions finished, not grid order.
     */
    private ArrayList<File> images1;
    private ArrayList<File> images2;
    private TextView addr;
    private TextView address;
    private TextView phone;

    ArrayList<ImageData> imageslook1;
    ArrayList<ImageData> imageslook2;

    /**
     * The compressed file of each picture still shown in a grid.
     */
    private final Map<MediaBean, File> compressedFiles = new IdentityHashMap<>();

    private final static int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    @Override
    protected void init() {
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.addr).setOnClickListener(this);
        addr = (TextView) mView.findViewById(R.id.addrtext);
        address = (TextView) mView.findViewById(R.id.address);
        phone = (TextView) mView.findViewById(R.id.phone);
        onAddrPicker();
        images1 = new ArrayList<>();
        images2 = new ArrayList<>();

        imageslook1 = new ArrayList<>();
        imageslook2 = new ArrayList<>();

        // rv1 becomes group 1 and rv2 group 2; each grid gets its own list and adapter.
        initItem(R.id.rv1, CHOOSE_TYPE1);
        initItem(R.id.rv2, CHOOSE_TYPE2);
    }

    @Override
    protected int onCreateLayout() {
        return R.layout.activity_fit_step_1;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sumbit) {
            // Checks run in order and only the first empty item is reported.
            if (addr.getText().toString().equals("")) {
                showToast("请选择区域");
            } else if (address.getText().toString().equals("")) {
                showToast("请输入详细地址");
            } else if (phone.getText().toString().equals("")) {
                showToast("请输入电话号码");
            } else if (images1.size() == 0) {
                showToast("请选择装修合同");
            } else if (images2.size() == 0) {
                showToast("请选择购房合同信息");
            } else {
                ((FitStepActivity) getActivity()).data.setAddress(address.getText().toString());
                ((FitStepActivity) getActivity()).data.setProvince(provinceid);
                ((FitStepActivity) getActivity()).data.setCity(cityid);
                ((FitStepActivity) getActivity()).data.setArea(countyid);
                ((FitStepActivity) getActivity()).data.setMobile(phone.getText().toString());
                //上传文件
                ((FitStepActivity) getActivity()).imgUpload(images1, FitStepActivity.IMG_UPLOAD_TYPE1);
                ((FitStepActivity) getActivity()).imgUpload(images2, FitStepActivity.IMG_UPLOAD_TYPE2);
            }
        } else if (i == R.id.addr) {
            picker.show();
        }
    }

    public void onAddrPicker() {
        try {
            picker = new AddrUtil(getActivity());
            picker.setShadowVisible(true);
            picker.setHideProvince(false);
            picker.setSelectedItem("广西", "南宁", "市辖");
            picker.setOnAddressPickListener(new AddrUtil.OnAddressPickListener() {
                @Override
                public void onAddressPicked(AddrProvinceData province, AddrCityData city, AddrAreaData county) {
                    // The ids are kept for submit; the names joined with spaces are only for
                    // display, and the hint view is hidden once an area is chosen.
                    provinceid = province.getId();
                    cityid = city.getId();
                    countyid = county.getId();
                    area = province.getName() + " " + city.getName() + " " + county.getName();
                    addr.setText(area);
                    mView.findViewById(R.id.choose).setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
        }
    }

    public void openPictrue(GodArrayList<MediaBean> imgdatas) {
        // Without camera permission this only asks for it and returns; the gallery opens on a
        // later tap once permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            RxGalleryFinalApi.getInstance(getActivity())
                    .setType(801, 2)//多选
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // The trailing null is taken off, the picks are appended, and null is
                            // put back so the add tile stays last.
                            imgdatas.remove(imgdatas.size() - 1);
                            imgdatas.addAll(imageMultipleResultEvent.getResult());
                            imgdatas.add(null);
                            // 只压缩本次新选的图片，末尾的 null 是添加按钮占位
                            for (MediaBean media : imageMultipleResultEvent.getResult()) {
                                // Compression runs asynchronously; each finished file joins the
                                // group that was chosen when the picture was picked.
                                final int group = choose;
                                // Each new picture is compressed separately; success goes through
                                // onCompressed and failure removes the picture from the grid with
                                // a toast.
                                Luban.with(getContext())
                                        .load(new File(media.getOriginalPath()))
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onSuccess(File file) {
                                                onCompressed(imgdatas, media, group, file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                imgdatas.remove(media);
                                                imgdatas.notifyDataSetChanged();
                                                showToast("图片压缩失败");
                                            }
                                        })
                                        .launch();
                            }
                            // New thumbnails appear at once from their original paths, before any
                            // compression has finished.
                            imgdatas.notifyDataSetChanged();
                        }
                    })
                    .open();
        }
    }

    private void onCompressed(GodArrayList<MediaBean> imgdatas, MediaBean media, int group, File file) {
        // A picture closed while it was compressing is no longer in the grid, so its late result
        // is dropped rather than uploaded.
        if (!imgdatas.contains(media)) {
            return;
        }
        // Lets the close button and the viewer find this picture's own file later.
        compressedFiles.put(media, file);
        ImageData image = new ImageData();
        image.setImgfile(file);
        if (group == CHOOSE_TYPE1) {
            images1.add(file);
            imageslook1.add(image);
        } else if (group == CHOOSE_TYPE2) {
            images2.add(file);
            imageslook2.add(image);
        }
    }

    /**
     * Removing the same index from both lists keeps them parallel; a file not in the list, such as
     * null for a picture never compressed, removes nothing.
     */
    private void removeFile(File file, ArrayList<File> files, ArrayList<ImageData> looks) {
        int index = files.indexOf(file);
        if (index >= 0) {
            files.remove(index);
            looks.remove(index);
        }
    }

    private void initItem(int recycid, int type) {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(recycid);
        GodArrayList<MediaBean> imgdatas = new GodArrayList<>();
        // A new grid starts with only the null placeholder, so it shows just the add tile.
        imgdatas.add(null);
        GodBaseAdapter<MediaBean> adapter = new GodBaseAdapter<MediaBean>(R.layout.item_add_image, imgdatas) {
            @Override
            public void onBind(GodViewHolder holder, int position, MediaBean data) {
                // The last position always holds the null placeholder, drawn as the add tile with
                // no close button.
                if (position == imgdatas.size() - 1) {
                    holder.setBackgroundResource(R.id.image, R.mipmap.fit_add);
                    ((ImageView) holder.getView(R.id.image)).setImageBitmap(null);
                    holder.setVisibility(R.id.close, View.GONE);
                } else {
                    Glide.with(FitStepFirstFragment.this.getContext()).load(data.getOriginalPath())
                            .into((ImageView) holder.getView(R.id.image));
                    holder.setVisibility(R.id.close, View.VISIBLE);
                    // Captures the position at bind time. Removal uses that index in imgdatas and
                    // the picture's own compressed file in the group's file and preview lists.
                    int num = position;
                    holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgdatas.remove(num);
                            File file = compressedFiles.remove(data);
                            if (type == CHOOSE_TYPE1) {
                                removeFile(file, images1, imageslook1);
                            } else if (type == CHOOSE_TYPE2) {
                                removeFile(file, images2, imageslook2);
                            }
                            imgdatas.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, MediaBean data) {
                super.OnItemClickListener(view, position, data);
                // Set before the gallery opens so pictures picked next are compressed into this
                // grid's group.
                choose = type;
                if (position == imgdatas.size() - 1) {
                    openPictrue(imgdatas);
                } else {
                    // Opens the viewer at this picture's entry in the preview list of the tapped grid.
                    File file = compressedFiles.get(data);
                    // A picture whose compression has not finished has no file here, so the index
                    // is -1 and the viewer does not open.
                    int index = choose == CHOOSE_TYPE1 ? images1.indexOf(file) : images2.indexOf(file);
                    if (index < 0) {
                        return;
                    }
                    // The viewer gets the start index, a flag marking the entries as local files,
                    // and the tapped group's preview list.
                    bundleData.putInt("pageNum", index);
                    bundleData.putBoolean("file", true);
                    //进行页面传递
                    if (choose == CHOOSE_TYPE1) {
                        bundleData.putSerializable("images", imageslook1);
                    } else if (choose == CHOOSE_TYPE2) {
                        bundleData.putSerializable("images", imageslook2);
                    }
                    skip(ImagePageActivity.class);
                }
            }
        };
        // Five thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(adapter);
    }

}
