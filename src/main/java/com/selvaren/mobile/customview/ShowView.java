/*
 * Feeds an array of image URLs to the inherited pager, so each URL becomes one swipeable page.
 */
package com.selvaren.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 商品详情的图片轮播
 */
public class ShowView extends SlideShowView {

	public ShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initData(String[] imageUrls) {
		showImages(Arrays.asList(imageUrls));
	}
}
