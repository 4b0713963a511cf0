/*
 * Collects two sets of photos from the gallery, one for each grid, compresses every pick with
 * Luban and, on submit, uploads both sets through FitStepActivity with codes 5 and 6. Each grid's
 * MediaBean list ends in a null entry drawn as the add tile, and tapping it stores the grid in
 * choose before openPictrue starts the picker. A finished compression is appended to the grid's
 * File list and ImageData preview list together, keyed in compressedFiles by its MediaBean, so the
 * close button and the viewer can find its index. A failed compression only removes the picture
 * from its grid, with no message.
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
import com.albenia.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * init creates the File and preview lists and then builds both grids, so the handlers work on
 * lists that already exist.
 */
public class FitStepThirdFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Compressed files of rv1, in the order compression finished; uploaded with code 5.
     */
    private ArrayList<File> images1;
    /**
     * Compressed files of rv2, uploaded with code 6.
     */
    private ArrayList<File> images2;
    /**
     * The grid tapped last. The pictures picked from it join its pair of lists.
     */
    private int choose = 1;
    /**
     * Grid ids: 1 is rv1 and 2 is rv2. initItem fixes one per adapter, and openPictrue reads it
     * back through choose.
     */
    private final int CHOOSE_TYPE1 = 1;
    private final int CHOOSE_TYPE2 = 2;
    /**
     * Preview entries for the viewer, appended together with images1 and images2, so index i here
     * describes the file at index i there.
     */
    ArrayList<ImageData> imageslook1;
    ArrayList<ImageData> imageslook2;
    /**
     * Compressed file of each picked image still in a grid.
     */
    private final HashMap<MediaBean, File> compressedFiles = new HashMap<>();

    @Override
    protected int onCreateLayout() {
        return R.layout.activity_fit_step_3;
    }

    @Override
    protected void init() {
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        images1 = new ArrayList<>();
        images2 = new ArrayList<>();
        imageslook1 = new ArrayList<>();
        imageslook2 = new ArrayList<>();

        // Two independent grids, each with its own data list and adapter.
        initItem(R.id.rv1, CHOOSE_TYPE1);
        initItem(R.id.rv2, CHOOSE_TYPE2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            // Checked in order, so when both lists are empty only the first toast shows. Pictures
            // still being compressed don't count yet.
            if (images1.size() == 0) {
                showToast("请选择装修合同");
            } else if (images2.size() == 0) {
                showToast("请选择购房合同信息");
            } else {
                ((FitStepActivity)getActivity()).imgUpload(images1, 5);
                ((FitStepActivity)getActivity()).imgUpload(images2, 6);
            }
        }
    }

    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    public void openPictrue(final GodArrayList<MediaBean> imgdatas) {
        // Without camera permission this call only requests it and doesn't open the picker.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //申请CAMERA权限
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            // Copied when the picker opens, since a tap on the other grid before the result
            // arrives would change choose.
            final int target = choose;
            RxGalleryFinalApi
                    .getInstance(getActivity())
                    .setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(final ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // Moves the null add tile back to the end. Example: [a, null] with
                            // picks b and c becomes [a, b, c, null].
                            imgdatas.remove(imgdatas.size() - 1);
                            imgdatas.addAll(imageMultipleResultEvent.getResult());
                            imgdatas.add(null);
                            // Compresses only this pick's pictures, each into the grid that picked it.
                            for (final MediaBean media : imageMultipleResultEvent.getResult()) {
                                Luban.with(getContext()).load(new File(media.getOriginalPath())).setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        // Skips pictures closed while they were being compressed,
                                        // so a removed thumbnail's file never reaches the upload
                                        // lists.
                                        if (!imgdatas.contains(media)) {
                                            return;
                                        }
                                        // The file and its preview entry are added together to
                                        // keep each File list index-aligned with its preview list.
                                        compressedFiles.put(media, file);
                                        ImageData imageData = new ImageData();
                                        imageData.setImgfile(file);
                                        if (target == CHOOSE_TYPE1) {
                                            images1.add(file);
                                            imageslook1.add(imageData);
                                        } else if (target == CHOOSE_TYPE2) {
                                            images2.add(file);
                                            imageslook2.add(imageData);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Only the grid entry is dropped, because nothing was
                                        // added to the upload lists for this picture.
                                        imgdatas.remove(media);
                                        imgdatas.notifyDataSetChanged();
                                    }
                                }).launch();
                            }
                            // Redraws at once with the original pictures; the success callback
                            // adds files without redrawing.
                            imgdatas.notifyDataSetChanged();
                        }

                    }).open();
        }
    }

    /**
     * Builds one grid: a MediaBean list seeded with the null add tile, an adapter for pictures and
     * the tile, and a five-column layout.
     */
    private void initItem(int recycid, final int type) {
        RecyclerView recyclerView = mView.findViewById(recycid);
        final GodArrayList<MediaBean> imgdatas = new GodArrayList<>();
        imgdatas.add(null);
        GodBaseAdapter<MediaBean> baseRecyclerAdapter = new GodBaseAdapter<MediaBean>(R.layout.item_add_image, imgdatas) {
            @Override
            public void onBind(final GodViewHolder holder, final int position, final MediaBean data) {
                // The last position is the add tile; the bitmap is cleared because the holder may
                // be recycled from a picture row.
                if (position == imgdatas.size() - 1) {
                    holder.setBackgroundResource(R.id.image, R.mipmap.fit_add);
                    ((ImageView) holder.getView(R.id.image)).setImageBitmap(null);
                    holder.setVisibility(R.id.close, View.GONE);
                } else {
                    // Loaded from the original path, so the thumbnail shows before compression
                    // ends.
                    Glide.with(getContext()).load(data.getOriginalPath()).into((ImageView) holder.getView(R.id.image));
                    holder.setVisibility(R.id.close, View.VISIBLE);
                    // Position at bind time. The refresh after each removal rebinds the rows, so
                    // the next tap uses the current position.
                    final int num = position;
                    holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgdatas.remove(num);
                            // No entry exists while compression is pending; file is then null and
                            // the lists are left unchanged.
                            File file = compressedFiles.remove(data);
                            if (type == CHOOSE_TYPE1 && images1.indexOf(file) >= 0) {
                                // The index is read before images1 shrinks, so the preview entry
                                // at the same index is removed and the lists stay aligned.
                                imageslook1.remove(images1.indexOf(file));
                                images1.remove(file);
                            } else if (type == CHOOSE_TYPE2 && images2.indexOf(file) >= 0) {
                                imageslook2.remove(images2.indexOf(file));
                                images2.remove(file);
                            }
                            imgdatas.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, MediaBean data) {
                super.OnItemClickListener(view, position, data);
                // Must be set before openPictrue, which takes it as the grid the picked pictures fill.
                choose = type;
                if (position == imgdatas.size() - 1) {
                    openPictrue(imgdatas);
                } else {
                    // Opens the viewer at this image's entry in the preview list of the tapped grid.
                    File file = compressedFiles.get(data);
                    int index = choose == CHOOSE_TYPE1 ? images1.indexOf(file) : images2.indexOf(file);
                    // The index is -1 while the picture is still compressing or after compression
                    // failed, so no viewer opens.
                    if (index < 0) {
                        return;
                    }
                    bundleData.putInt("pageNum", index);
                    bundleData.putBoolean("file", true);
                    if (choose == CHOOSE_TYPE1) {
                        bundleData.putSerializable("images", imageslook1);
                    } else if (choose == CHOOSE_TYPE2) {
                        bundleData.putSerializable("images", imageslook2);
                    }
                    skip(ImagePageActivity.class);
                }
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

}
