/*
 * Collects two sets of photos from the gallery, one for each grid, compresses every picked picture
 * with Luban and, on submit, uploads both sets through FitStepActivity. Each grid owns a
 * GodArrayList of picked MediaBean entries that ends in a null entry, which is drawn as the add
 * tile. Tapping that tile records the grid in choose and opens the picker through openPictrue.
 * Compression finishes later, and addCompressed then appends each file to the grid's File list and
 * its ImageData preview list in one step, so the two lists stay index-aligned. Removing a
 * thumbnail takes it out of the grid, the compressed map and both lists, and submit needs each
 * File list to be non-empty.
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
import java.util.IdentityHashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * init creates the four lists and then builds both grids, so the adapters and click handlers read
 * lists that already exist.
 */
public class FitStepSecondFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Compressed files of grid rv1, in the order their compression finished rather than the order
     * they were picked; sent with code 3 on submit.
     */
    private ArrayList<File> images1;
    /**
     * Compressed files of grid rv2, filled the same way and sent with code 4.
     */
    private ArrayList<File> images2;
    /**
     * Marks which grid was tapped last. OnItemClickListener sets it, and the pictures picked from
     * that grid join its lists.
     */
    private int choose = 1;
    /**
     * Grid ids passed to initItem and stored in choose: 1 is rv1 and 2 is rv2.
     */
    private final int CHOOSE_TYPE1 = 1;
    private final int CHOOSE_TYPE2 = 2;
    /**
     * These preview lists are passed to ImagePageActivity. addCompressed fills them together with
     * images1 and images2.
     */
    ArrayList<ImageData> imageslook1;
    ArrayList<ImageData> imageslook2;
    /**
     * Compressed file of each picked picture, so a removed thumbnail removes its own file.
     */
    private final IdentityHashMap<MediaBean, File> compressed = new IdentityHashMap<>();

    @Override
    protected int onCreateLayout() {
        return R.layout.activity_fit_step_2;
    }

    @Override
    protected void init() {
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        images1 = new ArrayList<>();
        images2 = new ArrayList<>();

        imageslook1 = new ArrayList<>();
        imageslook2 = new ArrayList<>();

        // Each call gives its grid its own data list and adapter, and the type argument fixes
        // which pair of lists that grid's pictures fill.
        initItem(R.id.rv1, CHOOSE_TYPE1);
        initItem(R.id.rv2, CHOOSE_TYPE2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            // rv1 is checked first, so with both lists empty only the first toast shows. A picture
            // still being compressed isn't counted yet, because only a finished compression adds
            // to these lists.
            if (images1.size() == 0) {
                showToast("请选择装修合同");
            } else if (images2.size() == 0) {
                showToast("请选择购房合同信息");
            } else {
                ((FitStepActivity)getActivity()).imgUpload(images1, 3);
                ((FitStepActivity)getActivity()).imgUpload(images2, 4);
            }
        }
    }

    private static final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    public void openPictrue(final GodArrayList<MediaBean> imgdatas) {
        // Without camera permission this call only asks for it; the picker isn't opened by this
        // call.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //申请CAMERA权限
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            // Copies choose when the picker opens. The result callback runs later, and by then a
            // tap on the other grid may have changed the field.
            final int target = choose;
            RxGalleryFinalApi
                    .getInstance(getActivity())
                    .setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(final ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // Keeps the null add tile last: drop it, append the picks, put it
                            // back. Example: [a, null] with picks b and c becomes [a, b, c, null].
                            imgdatas.remove(imgdatas.size() - 1);
                            imgdatas.addAll(imageMultipleResultEvent.getResult());
                            imgdatas.add(null);
                            // Only this pick's pictures are compressed. Each result comes back
                            // to the grid that opened the picker.
                            for (final MediaBean media : imageMultipleResultEvent.getResult()) {
                               // Each picture is compressed on its own. Meanwhile the grid already
                               // shows it from its original path, so the thumbnail appears before
                               // its compressed file exists.
                               Luban.with(getContext()).load(new File(media.getOriginalPath())).setCompressListener(new OnCompressListener() {
                                   @Override
                                   public void onSuccess(File file) {
                                       addCompressed(file, media, target, imgdatas);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // A picture that failed to compress leaves the grid. It
                                       // never entered the upload lists, since only onSuccess adds
                                       // to them.
                                       imgdatas.remove(media);
                                       imgdatas.notifyDataSetChanged();
                                       showToast("图片压缩失败");
                                   }
                               }).launch();
                            }
                            // Redraws the grid at once with the original pictures; compression
                            // results add to the lists without redrawing.
                            imgdatas.notifyDataSetChanged();
                        }

                    }).open();
        }
    }

    /**
     * Records one finished compression. The contains check drops results for pictures removed from
     * the grid while they were being compressed, so their files never reach the upload lists.
     * Appending the file and its ImageData together keeps index i of images1 matching index i of
     * imageslook1, and the same holds for the second pair.
     */
    private void addCompressed(File file, MediaBean media, int target, GodArrayList<MediaBean> imgdatas) {
        if (!imgdatas.contains(media)) {
            return;
        }
        compressed.put(media, file);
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

    /**
     * Builds one grid: its own MediaBean list seeded with the null add tile, an adapter that draws
     * the pictures and the tile, and a five-column layout.
     */
    private void initItem(int recycid, final int type) {
        RecyclerView recyclerView = mView.findViewById(recycid);
        final GodArrayList<MediaBean> imgdatas = new GodArrayList<>();
        imgdatas.add(null);
        GodBaseAdapter<MediaBean> baseRecyclerAdapter = new GodBaseAdapter<MediaBean>(R.layout.item_add_image, imgdatas) {
            @Override
            public void onBind(final GodViewHolder holder, final int position, final MediaBean data) {
                // The last position is the add tile. Its bitmap is cleared because a recycled
                // holder may still show a picture from an earlier bind.
                if (position == imgdatas.size() - 1) {
                    holder.setBackgroundResource(R.id.image, R.mipmap.fit_add);
                    ((ImageView) holder.getView(R.id.image)).setImageBitmap(null);
                    holder.setVisibility(R.id.close, View.GONE);
                } else {
                    // Thumbnails load from the original path, not the compressed file, so they
                    // show while compression is still running.
                    Glide.with(getContext()).load(data.getOriginalPath()).into((ImageView) holder.getView(R.id.image));
                    holder.setVisibility(R.id.close, View.VISIBLE);
                    // num is the position at bind time. The notifyDataSetChanged after each
                    // removal rebinds the rows, so later taps get current positions.
                    final int num = position;
                    holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgdatas.remove(num);
                            // When compression hasn't finished there is no entry and file is null.
                            // The later onSuccess then finds the picture gone from the grid and
                            // adds nothing.
                            File file = compressed.remove(data);
                            if (type == CHOOSE_TYPE1 && images1.contains(file)) {
                                // The index is read from the File list before that list shrinks,
                                // and the preview list loses the same index, which keeps the pair
                                // aligned.
                                imageslook1.remove(images1.indexOf(file));
                                images1.remove(file);
                            } else if (type == CHOOSE_TYPE2 && images2.contains(file)) {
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
                // Set on every tap, including taps on pictures, because the viewer branch below
                // reads choose to pick the list.
                choose = type;
                if (position == imgdatas.size() - 1) {
                    openPictrue(imgdatas);
                } else {
                    // The viewer opens at this picture's entry in this grid's preview list.
                    File file = compressed.get(data);
                    int index = choose == CHOOSE_TYPE1 ? images1.indexOf(file) : images2.indexOf(file);
                    // The index is -1 when the picture's compression is still running or has
                    // failed, and then no viewer opens.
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
