/*
 * A FrameLayout that holds a single ViewPager built in code. Callers pass either banners or plain
 * URLs, and showImages turns each URL into one ImageView page.
 */
package com.selvaren.mobile.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvaren.mobile.daruiduobao.MainFragment;
import com.selvaren.mobile.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：每个广告一张图，左右滑动切换
 */
public class SlideShowView extends FrameLayout {
	private ViewPager viewPager;

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only each banner's URL is used here; the other banner fields are ignored.
	 */
	public void initData(List<BannerEntity> banners) {
		List<String> urls = new ArrayList<String>();
		for (BannerEntity banner : banners) {
			urls.add(banner.getUrl());
		}
		showImages(urls);
	}

	protected void showImages(List<String> urls) {
		// If ImageLoader is not configured yet, MainFragment's setup is used.
		if (!ImageLoader.getInstance().isInited()) {
			MainFragment.initImageLoader(getContext());
		}
		// All ImageViews are created and their loads started up front, one per URL, rather than as
		// pages are visited.
		final List<ImageView> images = new ArrayList<ImageView>();
		for (String url : urls) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(url, image);
			images.add(image);
		}
		// Each call installs a new adapter over a new image list, replacing the previous pages.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The pager adds and removes the same prebuilt view for each position, and
				// instantiateItem returns that view as the key that isViewFromObject compares
				// against.
				container.addView(images.get(position));
				return images.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
