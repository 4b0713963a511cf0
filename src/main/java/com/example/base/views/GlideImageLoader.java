/*
 * Feeds advertisement images into a youth Banner carousel. setBannerProperty takes each Ad's
 * ad_code as an image path, configures and starts the banner with this object as its loader, and
 * the banner then calls displayImage to load each path with Glide. Two private helpers read and
 * write a path list in a private SharedPreferences file under the keys banner0, banner1 and so on.
 */
package com.example.base.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.base.bean.Ad;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GlideImageLoader extends ImageLoader {
	private Context context;
	private static final String BANNERCACHE = "homebannercache";

	public GlideImageLoader(Context context) {
		this.context = context;
	}

	public void setBannerProperty(Banner mBanner, List<Ad> urls) {
		// On a null or empty list, no banner method is called at all.
		if (urls != null && urls.size() != 0) {
			ArrayList urlss = new ArrayList();
			for (int i = 0; i < urls.size(); i++) {
				urlss.add(urls.get(i).getAd_code());
			}
			//设置图片集合
			mBanner.setImages(urlss);
			//设置banner样式
			mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
			//设置图片加载器
			mBanner.setImageLoader(this);
			//设置banner动画效果

			mBanner.setBannerAnimation(Transformer.DepthPage);
			//设置自动轮播
			mBanner.isAutoPlay(true);
			//设置轮播时间
			mBanner.setDelayTime(2000);
			//设置指示器位置（当banner模式中有指示器时）
			mBanner.setIndicatorGravity(BannerConfig.CENTER);
			//banner设置方法全部调用完毕时最后调用
			mBanner.start();

		}
	}

	/**
	 * Reads cached paths in key order and stops at the first absent key, whose default is the
	 * string "null", or after 20 entries.
	 */
	private void getCacheImg(ArrayList l) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(BANNERCACHE, Context.MODE_PRIVATE);
		for (int x = 0; x < 20; x++) {
			String url = sharedPreferences.getString("banner" + x, "null");
			if (url.equals("null")) {
				break;
			}
			l.add(url);
		}
	}

	/**
	 * Appends each Ad's ad_code to l and stores it under banner0 up to banner(size-1); apply
	 * writes the file asynchronously.
	 */
	private void setCacheImg(ArrayList<Ad> gali, ArrayList l) {
		for (int x = 0; x < gali.size(); x++) {
			l.add(gali.get(x).getAd_code());
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences(BANNERCACHE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		for (int x = 0; x < gali.size(); x++) {
			edit.putString("banner" + x, gali.get(x).getAd_code());
		}
		edit.apply();
	}


	@Override
	public void displayImage(Context context,final Object path, ImageView imageView) {
		// DiskCacheStrategy.SOURCE keeps the downloaded original on disk; the context passed by
		// the banner is used here, not the one from the constructor.
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
	}

}
