/*
 * Hosts five tabs that swap fragments into R.id.container. Each fragment is created the first time
 * its tab is chosen and reused afterwards. The chosen tab is kept in the static
 * CommParam.MAIN_PAGE and reapplied on every onResume, so returning from another screen restores
 * it. The cart badge mirrors the static CommParam.CART_NO and CART_LIST, which addShopCart and
 * subShopCart change. Pressing back twice within two seconds exits the process.
 */
package com.selvaren.mobile.daruiduobao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jauker.widget.BadgeView;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 
 *  夺宝首页
 *
 */
public class MainActivity extends Activity implements View.OnClickListener{
	//定义控件变量
	private ImageView tab_main_page,tab_allgoods,tab_newest,tab_shopping_cart,tab_myself;
	/**
	 * Public, so code outside this class can reach the cart layout and its badge.
	 */
	public LinearLayout ll_shopcart;
	public BadgeView badgeView;
	//定义Fragment变量	
	private MainFragment main_fragment;
	private ClassifyFragment allgoods_fragment;
	private NewestFragment newest_fragment;
	private ShoppingCartFragment shopping_cart_fragment;
	private MyselfFragment myself_fragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	long exitTime = 0;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ScreenStatusTool.setStatusBarTint(this);
		
		tab_main_page = (ImageView) findViewById(R.id.tab_main_page);
		tab_allgoods = (ImageView) findViewById(R.id.tab_allgoods);
		tab_newest = (ImageView) findViewById(R.id.tab_newest);
		tab_shopping_cart = (ImageView) findViewById(R.id.tab_shopping_cart);
		tab_myself = (ImageView) findViewById(R.id.tab_myself);
		ll_shopcart = (LinearLayout) findViewById(R.id.ll_shopcart);  //购物车
		
		tab_main_page.setOnClickListener(this);
		tab_allgoods.setOnClickListener(this);
		tab_newest.setOnClickListener(this);
		tab_shopping_cart.setOnClickListener(this);
		tab_myself.setOnClickListener(this);
		
		sharedata = getSharedPreferences("yydata", MODE_PRIVATE);
		editor = sharedata.edit();
		fragmentManager = getFragmentManager();
		
		//设置Badge
		badgeView = new BadgeView(this);
		badgeView.setTargetView(ll_shopcart);  //购物车绑定控件
		badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);  //徽标的位置方向 右上角
		badgeView.setBadgeMargin(0, 0, 5, 0); //徽标的边距 左、上、右、下
		badgeView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)); //字体样式
		badgeView.setBackground(20, CommParam.MAIN_COLOR); //徽标的背景颜色
		
		Intent intent = this.getIntent();
		// With code 1 the cart fragment is shown and kept as the cart tab, which onResume then
		// selects through CommParam.MAIN_PAGE.
		if(intent.getIntExtra("code", 0)==1){  //判断是否跳转到购物车fragment
			ShoppingCartFragment fragmen = new ShoppingCartFragment();
			FragmentManager fmanger = this.getFragmentManager();
			FragmentTransaction ftran = fmanger.beginTransaction();
			ftran.replace(R.id.container, fragmen);
			ftran.commit();
			// Keeping this instance lets setTabSelection(3) reuse it instead of creating a second
			// cart fragment.
			shopping_cart_fragment = fragmen;
			CommParam.MAIN_PAGE = 3;
		}
	}
	
	/**
	 * 初始化购物车数量
	 */
	public void  initShopCart(){
		// Hidden first and shown only when CART_NO is above zero, so a count of zero or below
		// leaves it hidden.
		badgeView.setVisibility(View.INVISIBLE);
		badgeView.setBadgeCount(CommParam.CART_NO); //设置徽标的数量
		if(CommParam.CART_NO>0){
			badgeView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 增加购物车的个数
	 * 
	 * @param object
	 */
	public void addShopCart(String object){
		// Duplicates are ignored, so adding the same id twice raises the count only once.
		if(!CommParam.CART_LIST.contains(object)){
			CommParam.CART_LIST.add(object);	
			CommParam.CART_NO++;	
			badgeView.setBadgeCount(CommParam.CART_NO); //设置徽标的数量
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 减少购物车的个数
	 * 
	 * @param object
	 */
	public void subShopCart(String object){
		// The count drops by one on each call, and the badge hides once it reaches zero or below.
		CommParam.CART_NO--;
		CommParam.CART_LIST.remove(object);
		badgeView.setBadgeCount(CommParam.CART_NO); //设置徽标的数量
		if(CommParam.CART_NO<=0){
			badgeView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, a press at 10000 ms with exitTime 0 differs by more than 2000, so it
			// shows the toast and sets exitTime to 10000. A press at 11500 differs by 1500, so it
			// finishes and exits. Returning true consumes the key, so the default back handling
			// never runs.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this,R.string.toast_quit,Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so a MAIN_PAGE of 3 set there selects the cart tab here.
		setTabSelection(CommParam.MAIN_PAGE);  //根据跳转页变换fregment
		initShopCart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_main_page:
			// 当点击了首页tab栏时，改变控件的图片，并显示列表
			setTabSelection(0);
			// Stored after switching so that the next onResume reselects this tab.
			CommParam.MAIN_PAGE = 0;
			break;
		case R.id.tab_allgoods:
			// 当点击了全部商品tab栏时，改变控件的图片，并显示列表
			setTabSelection(1);
			CommParam.MAIN_PAGE = 1;
			break;
		case R.id.tab_newest:
			// 当点击了最新揭晓tab栏时，改变控件的图片，并显示列表
			setTabSelection(2);
			CommParam.MAIN_PAGE = 2;
			break;
		case R.id.tab_shopping_cart:
			// 当点击了购物车tab栏时，改变控件的图片，并显示列表
			setTabSelection(3);
			CommParam.MAIN_PAGE = 3;
			break;
		case R.id.tab_myself:
			// 当点击了我夺tab栏时，改变控件的图片，并显示列表
			setTabSelection(4);
			CommParam.MAIN_PAGE = 4;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示首页，1表示全部商品，2表示最新揭晓，3表示购物车，4表示我夺。
	 */
	@SuppressLint("NewApi")
	public void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		transaction = fragmentManager.beginTransaction();
		// An index outside 0 to 4 leaves every icon unselected and commits an empty transaction,
		// so the container keeps its current fragment.
		switch (index) {
		case 0:
			// 当点击了首页tab时，改变控件的图片并显示首页
			tab_main_page.setImageResource(R.drawable.main_page_select);
			// Created once and then reused on later switches, because replace removes the view but
			// this field keeps the instance.
			if(main_fragment == null){
				main_fragment = new MainFragment();
			}
			transaction.replace(R.id.container, main_fragment);
			break;
		case 1:
			// 当点击了全部商品tab时，改变控件的图片并显示分类
			tab_allgoods.setImageResource(R.drawable.allgoods_select);
			if(allgoods_fragment == null){
				allgoods_fragment = new ClassifyFragment();
			}
			transaction.replace(R.id.container, allgoods_fragment);
			break;
		case 2:
			// 当点击了最新揭晓tab时，改变控件的图片并显示最新揭晓
			tab_newest.setImageResource(R.drawable.newest_select);
			if(newest_fragment == null){
				newest_fragment = new NewestFragment();
			}
			transaction.replace(R.id.container, newest_fragment);
			break;
		case 3:
			// 当点击了购物车tab时，改变控件的图片并显示购物车
			tab_shopping_cart.setImageResource(R.drawable.shopping_cart_select);
			if(shopping_cart_fragment == null){
				shopping_cart_fragment = new ShoppingCartFragment();
			}
			transaction.replace(R.id.container, shopping_cart_fragment);
			break;
		case 4:
			// 当点击了我夺tab时，改变控件的图片并显示个人中心
			tab_myself.setImageResource(R.drawable.myself_select);
			if(myself_fragment == null){
				myself_fragment = new MyselfFragment();
			}
			transaction.replace(R.id.container, myself_fragment);
			break;
		default:
			break;
		}
		// A new transaction is begun and committed on every call, including repeat selections of
		// the current tab.
		transaction.commit();
	}

	
	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// Every tab is reset to its unselected image so that only the one chosen in
		// setTabSelection ends up highlighted.
		tab_main_page.setImageResource(R.drawable.main_page_unselect);
		tab_allgoods.setImageResource(R.drawable.allgoods_unselect);
		tab_newest.setImageResource(R.drawable.newest_unselect);
		tab_shopping_cart.setImageResource(R.drawable.shopping_cart_unselect);
		tab_myself.setImageResource(R.drawable.myself_unselect);
	}
}
