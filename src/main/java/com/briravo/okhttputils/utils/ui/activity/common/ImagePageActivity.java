/*
 * Full-screen image viewer that pages through a list of ImageData passed in the intent extras.
 * init reads the list, attaches DraweePagerAdapter to the pager, and keeps the name, info and page
 * labels in step with the pager position. Each page is a zoomable PhotoDraweeView loaded with
 * Fresco. Images load from local files when the bundle has a file key and from their URLs
 * otherwise. startActivity packs the list into the intent.
 */
package com.briravo.okhttputils.utils.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.briravo.R;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.utils.MultiTouchViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImagePageActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    /**
     * Filled from the images extra in init. The adapter and the page listener index into it by
     * position.
     */
    public List<ImageData> images;
    /**
     * Index of the page shown first, read from the optional pageNum extra.
     */
    public int pageNum = 0;

    public static void startActivity(Context context, ArrayList<ImageData> images) {
        Intent intent = new Intent(context, ImagePageActivity.class);
        // The list goes in as a Serializable extra under images, which init reads back. pageNum
        // and file are not set here, so this entry starts on the first page and loads from URLs.
        intent.putExtra("images", images);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        MultiTouchViewPager viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        setHideTopView();
        images = (List<ImageData>) bundleData.getSerializable("images");
        viewPager.setAdapter(new DraweePagerAdapter());
        setText(R.id.name,images.get(pageNum).getName());
        setText(R.id.info,images.get(pageNum).getInfo());
        // The page label is one-based, so index 0 of 5 images shows 1/5.
        setText(R.id.page,pageNum+1+"/"+images.size());
        setOnClickListener(this,R.id.backs);
        if(bundleData.containsKey("pageNum"))
        {
            pageNum=bundleData.getInt("pageNum");
            viewPager.setCurrentItem(pageNum);
        }
        // Labels are refreshed in onPageScrolled, so they follow the position reported while
        // dragging, not only once a page settles.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setText(R.id.name,images.get(position).getName());
                setText(R.id.info,images.get(position).getInfo());
                setText(R.id.page,position+1+"/"+images.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_viewpager;
    }

    /**
     * 处理设置了点击事件的控件
     */
    @Override
    public void OnClickListener(View view) {
        if(view.getId() == R.id.backs)
        {
            finish();
        }
    }

    public class DraweePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the container when the pager drops it.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            final PhotoDraweeView photoDraweeView = new PhotoDraweeView(viewGroup.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            // The file key sets the source for every page: getImgfile as a local file, or
            // getImgurl otherwise.
            if (bundleData.containsKey("file")) {
                controller.setUri(Uri.fromFile(images.get(position).getImgfile()));
            } else {
                controller.setUri(Uri.parse(images.get(position).getImgurl()));
            }
            // Passes the view's current controller so Fresco can reuse it.
            controller.setOldController(photoDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // When imageInfo is null, the view keeps its default sizing.
                    if (imageInfo == null) {
                        return;
                    }
                    // Gives the zoom view the real image size so scaling and panning fit the
                    // picture.
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoDraweeView.setController(controller.build());
            // Adding the view is wrapped so a failure only prints the stack trace, and the view is
            // still returned to the pager.
            try {
                viewGroup.addView(photoDraweeView, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return photoDraweeView;
        }
    }
}
