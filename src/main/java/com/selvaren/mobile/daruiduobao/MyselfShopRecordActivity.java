/*
 * Shows the user's purchase records on three swipeable tabs with a sliding underline cursor.
 * onCreate measures the cursor bitmap and the screen, then starts a UserAcynService request that
 * fills a ShopBuyListEntity. The tab labels, the cursor position and the ViewPager are set up only
 * in onPostExecute, so the pages exist only once data has arrived. The page-change listener keeps
 * currIndex, the label colours and the cursor animation in step, and each tab label moves the
 * pager by index.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.adapter.ShopRecordPagerAdapter;
import com.selvaren.mobile.entity.ShopBuyListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物纪录
 */
public class MyselfShopRecordActivity extends Activity implements
		OnClickListener, OnAsyncCompletionListener {

	private ImageView bg_back;
	private TextView unsuccess;
	private TextView goingOn;
	private TextView alreadyKnow;

	private ImageView cursor;// 动画图片
	/**
	 * Left margin that centres the cursor within the first third of the screen. It is set in
	 * InitImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号

	/**
	 * Width in pixels of the slide_focus_off bitmap. Together with the screen width it positions
	 * the cursor.
	 */
	private int bmpW;// 动画图片宽度

	private ViewPager mPager;
	private List<View> listViews; // Tab页面列表
	private DisplayMetrics dm; // 获取分辨率

	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private ShopBuyListEntity shop_list;
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_shopping_record);
		ScreenStatusTool.setStatusBarTint(this);
		this.bg_back = (ImageView) findViewById(R.id.bg_back);
		bg_back.setOnClickListener(this);
		this.unsuccess = (TextView) findViewById(R.id.unsuccess);
		this.goingOn = (TextView) findViewById(R.id.going_on);
		this.alreadyKnow = (TextView) findViewById(R.id.already_know);
		this.cursor = (ImageView) findViewById(R.id.cursor);
		mInflater = this.getLayoutInflater();
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.slide_focus_off).getWidth();// 获取图片宽度

		dm = new DisplayMetrics();
		// Fills dm with the display size. Only widthPixels is used, in InitImageView.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		shop_list = new ShopBuyListEntity();
		shop_list.setListener(this);
		shop_list.setCookie(sharedata.getString("cookie", ""));
		UserAcynService service = new UserAcynService(shop_list, 2);
		service.execute();
	}

	/**
	 * 初始化点击上部文字
	 */
	private void InitTextView() {
		// Indices 0 to 2 must match the page order added in InitViewPager.
		unsuccess.setOnClickListener(new MyOnClickListener(0));
		goingOn.setOnClickListener(new MyOnClickListener(1));
		alreadyKnow.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();

		// Page order is 0 unsuccess, 1 going on, 2 already known. The label listeners and the
		// colour switch rely on this order.
		listViews.add(mInflater.inflate(R.layout.unsuccess_list, null));
		listViews.add(mInflater.inflate(R.layout.going_on_list, null));
		listViews.add(mInflater.inflate(R.layout.already_know_list, null));
		// shop_list is already filled here, because this method runs only from onPostExecute.
		mPager.setAdapter(new ShopRecordPagerAdapter(listViews, this,shop_list));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 设置上部文字的颜色
	 */
	private void InitTextViewColor(int index) {
		Resources resource = getBaseContext().getResources();
		// The selected tab is red and the others black. An index outside 0 to 2 leaves every
		// colour unchanged.
		ColorStateList fc_red = resource.getColorStateList(R.color.red);
		ColorStateList fc_black = resource.getColorStateList(R.color.tex_black);
		switch (index) {
		case 0:
			unsuccess.setTextColor(fc_red);
			goingOn.setTextColor(fc_black);
			alreadyKnow.setTextColor(fc_black);

			break;
		case 1:
			unsuccess.setTextColor(fc_black);
			goingOn.setTextColor(fc_red);
			alreadyKnow.setTextColor(fc_black);
			break;
		case 2:
			unsuccess.setTextColor(fc_black);
			goingOn.setTextColor(fc_black);
			alreadyKnow.setTextColor(fc_red);
			break;
		default:
			break;
		}
	}

	/**
	 * 动画图片
	 */
	private void InitImageView() {
		int screenW = dm.widthPixels;
		// Centres the cursor in one third of the screen. For example, a 1080 px screen and a 60 px
		// bitmap give (360 - 60) / 2 = 150.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// The matrix sets only the starting place. Later moves are done by animations.
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Moving the pager also fires onPageSelected, which recolours the labels and slides
			// the cursor.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Distance from one tab's cursor spot to the next: gap, bitmap, gap. With the example
		 * above, 150 * 2 + 60 = 360, so two = 720. These fields are computed when the listener is
		 * built.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Each animation runs from the previous page's spot to the new one. currIndex still
			// holds the previous page here.
			Animation animation = null;
			InitTextViewColor(arg0);
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 1) {
					// Start and end are the same, so reselecting the current page shows no
					// movement.
					animation = new TranslateAnimation(one, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, two, 0, 0);
				}
				break;
			default:
				break;
			}
			// currIndex is updated only after the animation is chosen, because the start point
			// depends on the old page.
			currIndex = arg0;
			// Fill-after keeps the cursor where the animation ends, since the view itself is not
			// moved. The slide lasts 200 ms.
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor.startAnimation(animation);
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		// InitImageView must run before InitViewPager, because the page listener reads offset when
		// it is built. Run the other way round, one and two would use offset 0.
		InitTextView();
		InitImageView();
		InitViewPager();
	}

	@Override
	public void onProgressUpdate(Object obj) {
	}

	@Override
	public void onExecuteError(Object obj) {
	}
	
}
