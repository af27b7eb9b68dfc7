/*
 * Shows one goods period. onCreate reads the goods id and period from the launching intent, then
 * starts a GoodsAcynService load behind a progress dialog, and this same activity receives every
 * async result in onPostExecute. A load result fills the image slider and calls InitShow, which
 * picks the title, buttons, countdown or progress from the numeric status. It also hands the goods
 * id and stored cookie to the AddCartEntity. Later clicks read that status again, so the cart
 * buttons act only for status 3, and cart results come back as the strings joinErr, now or add.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.customview.ShowView;
import com.selvaren.mobile.entity.AddCartEntity;
import com.selvaren.mobile.entity.GoodsDetailsEntity;
import com.selvaren.mobile.entity.GoodsEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.CountDownUtils;
import com.selvaren.mobile.tools.MyProgressBar;
import com.selvaren.mobile.tools.RoundProcessDialog;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class GoodsDetailsActivity extends Activity implements OnClickListener,OnAsyncCompletionListener{
	private ShowView slide_list;
	private TextView goods_no,all_need_no,value_no,residue_no,already_buy_nb,time_text,see_nb,join_cart,
	tv_ac_title,partake,rules_game,revealed_times;
	private RelativeLayout text_img_layout,past_won_layout,show_list_layout,join_list_layout,rv_daojishi;
	private LinearLayout join_cart_layout;
	private MyProgressBar progressBar;
	private ImageView bg_back,share_img;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private GoodsEntity goods;
	private GoodsDetailsEntity goodsDetail;
	private AddCartEntity add_cart;
	private RoundProcessDialog dd;
	/**
	 * Created only for status 2 in InitShow; onDestroy cancels it when set.
	 */
	private CountDownUtils timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView)findViewById(R.id.bg_back);
		share_img = (ImageView)findViewById(R.id.share_img);
		slide_list = (ShowView)findViewById(R.id.slide_list);
		tv_ac_title = (TextView)findViewById(R.id.tv_ac_title);
		goods_no = (TextView)findViewById(R.id.goods_no);
		all_need_no = (TextView)findViewById(R.id.all_need_no);
		value_no = (TextView)findViewById(R.id.value_no);
		residue_no = (TextView)findViewById(R.id.residue_no);
		already_buy_nb =(TextView)findViewById(R.id.already_buy_nb);
		time_text = (TextView)findViewById(R.id.time_text);
		see_nb = (TextView)findViewById(R.id.see_nb);
		join_cart = (TextView)findViewById(R.id.join_cart);
		partake = (TextView)findViewById(R.id.partake);
		rules_game = (TextView)findViewById(R.id.rules_game);
		revealed_times = (TextView)findViewById(R.id.revealed_times);
		text_img_layout = (RelativeLayout)findViewById(R.id.text_img_layout);
		past_won_layout = (RelativeLayout)findViewById(R.id.past_won_layout);
		show_list_layout = (RelativeLayout)findViewById(R.id.show_list_layout);
		join_list_layout = (RelativeLayout)findViewById(R.id.join_list_layout);
		join_cart_layout = (LinearLayout)findViewById(R.id.join_cart_layout);
		rv_daojishi = (RelativeLayout) findViewById(R.id.rv_daojishi);
		progressBar = (MyProgressBar)findViewById(R.id.progressBar);
		// The bar starts full and the buy and countdown rows stay hidden until InitShow chooses
		// what the loaded status shows.
		progressBar.setProgress(100);
		join_cart_layout.setVisibility(View.GONE);
		rv_daojishi.setVisibility(View.GONE);
		
		dd = new RoundProcessDialog(this);
		
		// The value stored under "cookie" in this preference file goes with every request; an
		// empty string means no session, which onClick checks before any cart request.
		sharedata = getSharedPreferences("taobaoData",MODE_PRIVATE);
		editor = sharedata.edit();
		
		goods = new GoodsEntity();
		goodsDetail = new GoodsDetailsEntity();
		goodsDetail.setListener(this);
		goodsDetail.setCookie(sharedata.getString("cookie", ""));
		// The launching intent must carry "goodsid" and "qishu" extras; getExtras returns null
		// when no extras were put, and the next line would then throw.
		Bundle bundle =getIntent().getExtras(); 
		goods.setGoodsId(bundle.getString("goodsid"));
		goods.setQishu(bundle.getString("qishu"));
		goodsDetail.setGoods(goods);
		
		add_cart = new AddCartEntity();
		add_cart.setListener(this);
		
		// Runs with mode 3 on goodsDetail; the dialog stays up until onPostExecute or
		// onExecuteError closes it.
		GoodsAcynService service = new GoodsAcynService(goodsDetail,3);
		service.execute();
		dd.show();

		see_nb.setOnClickListener(this);
		bg_back.setOnClickListener(this);
		share_img.setOnClickListener(this);
		text_img_layout.setOnClickListener(this);
		past_won_layout.setOnClickListener(this);
		show_list_layout.setOnClickListener(this);
		join_list_layout.setOnClickListener(this);
		join_cart.setOnClickListener(this);
		partake.setOnClickListener(this);
		rules_game.setOnClickListener(this);
		
	}
	/**
	 * Called only from onPostExecute after a load. Status, participant count and total share count
	 * must be integer strings, or Integer.valueOf throws NumberFormatException. A status other
	 * than 1, 2 or 3 leaves the rows hidden and sets only the common texts.
	 */
	private void InitShow(){
		int status = Integer.valueOf(goodsDetail.getGoods().getStatus().toString());
		int chanyu = Integer.valueOf(goodsDetail.getGoods().getCanyushu().toString());
		int zongyu = Integer.valueOf(goodsDetail.getGoods().getFenshu().toString());
		
		goods_no.setText("（第"+goodsDetail.getGoods().getQishu()+"期）"+goodsDetail.getGoods().getTitle().toString());
		all_need_no.setText(goodsDetail.getGoods().getFenshu());
		value_no.setText(goodsDetail.getGoods().getOriginprice());
		// The remaining count shows 0 unless status 3 below replaces it.
		residue_no.setText("0");
		already_buy_nb.setText(goodsDetail.getGoods().getCanyushu().toString());
		
		switch(status)
		{
		case 1://往期揭晓
			join_cart_layout.setVisibility(View.VISIBLE);
			rv_daojishi.setVisibility(View.VISIBLE);
			tv_ac_title.setText("往期揭晓");
			join_cart.setText("新一期进行中");
			revealed_times.setText("中奖号码:");
			// Status 1 shows the total share count as bought and puts the getWinningcode value
			// into the time field.
			already_buy_nb.setText(goodsDetail.getGoods().getFenshu().toString());
			time_text.setText(goodsDetail.getGoods().getWinningcode());
			break;
		case 2://等待揭晓
			tv_ac_title.setText("等待揭晓");
			join_cart.setText("新一期进行中");
			join_cart_layout.setVisibility(View.VISIBLE);
			rv_daojishi.setVisibility(View.VISIBLE);
			already_buy_nb.setText(goodsDetail.getGoods().getFenshu().toString());
			// The countdown value times 10 is the total, ticking every 10 and writing to
			// time_text; a countdown of 500 gives 5000.
			timer =new CountDownUtils(goodsDetail.getGoods().getCountdown()*10L, 10L, time_text);
			timer.start();
			break;
		case 3://进行中
			join_cart_layout.setVisibility(View.VISIBLE);
			already_buy_nb.setText(goodsDetail.getGoods().getCanyushu().toString());
			// Remaining is total minus joined; a total of 120 with 37 joined gives 83.
			residue_no.setText(zongyu-chanyu+"");
			// Integer percentage, truncated: 37*100/120 = 3700/120 = 30.
			int pro = chanyu*100/zongyu;
			progressBar.setProgress(pro);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Read on every click, so the cart branches follow the last loaded status.
		String status = goodsDetail.getGoods().getStatus().toString();
		switch(v.getId())
		{
		case R.id.bg_back:
			finish();
			break;
		case R.id.share_img://分享
			Intent share_intent = new Intent(this, GoodsShareActivity.class);
			startActivity(share_intent);
			break;
		case R.id.see_nb://查看计算结果
			Intent nb_intent = new Intent(this, GoodsSeeNumberActivity.class);
			Bundle bundle = new Bundle(); 
			bundle.putString("id",goodsDetail.getGoods().getGoodsId());
			bundle.putString("qishu",goodsDetail.getGoods().getQishu());
			nb_intent.putExtras(bundle);
			startActivity(nb_intent);
			break;
		case R.id.rules_game://计算规则
			Intent rules_intent = new Intent(this, ComputingActivity.class);
			startActivity(rules_intent);
			break;
		case R.id.text_img_layout://详情大图
			Intent img_intent = new Intent(this, GoodsImgsActivity.class);
			Bundle img_bundle = new Bundle(); 
			img_bundle.putString("id",goodsDetail.getGoods().getGoodsId());
			img_intent.putExtras(img_bundle);
			startActivity(img_intent);
			break;
		case R.id.past_won_layout://往期回顾
			Intent past_intent = new Intent(this, GoodsPastResultActivity.class);
			Bundle past_bundle = new Bundle(); 
			past_bundle.putString("id",goodsDetail.getGoods().getGoodsId());
			past_intent.putExtras(past_bundle);
			startActivity(past_intent);
			break;
		case R.id.show_list_layout://晒单记录
			Intent show_intent = new Intent(this, GoodsShowListActivity.class);
			startActivity(show_intent);
			break;
		case R.id.join_list_layout://参与记录
			Intent join_intent = new Intent(this, GoodsJoinListActivity.class);
			Bundle join_bundle = new Bundle(); 
			join_bundle.putString("id",goodsDetail.getGoods().getGoodsId());
			join_bundle.putString("qishu",goodsDetail.getGoods().getQishu());
			join_intent.putExtras(join_bundle);
			startActivity(join_intent);
			break;
		case R.id.join_cart:
			// Only status 3 sends a cart request; in other states this click does nothing.
			if(status.equals("3"))
			{
				if(sharedata.getString("cookie", "").equals(""))
				{
					Toast.makeText(this, "请登录账号", Toast.LENGTH_SHORT).show();
					// With no cookie, MAIN_PAGE is set to 4 before MainActivity starts, and this
					// screen finishes.
					CommParam.MAIN_PAGE = 4;
					Intent login_intent = new Intent(this, MainActivity.class);
					startActivity(login_intent);
					finish();
				}else
				{//添加购物车
					// Uses add_cart, which gets its goods id and cookie only in the load branch of
					// onPostExecute; its result is handled there too.
					UserAcynService new_service = new UserAcynService(add_cart,3);
					new_service.execute();
					dd.show();
				}
			}
			break;
		case R.id.partake://参与夺宝
			if(status.equals("3"))
			{
				if(sharedata.getString("cookie", "").equals(""))
				{
					Toast.makeText(this, "请登录账号", Toast.LENGTH_SHORT).show();
					CommParam.MAIN_PAGE = 4;
					Intent login_intent = new Intent(this, MainActivity.class);
					startActivity(login_intent);
					finish();
				}else
				{//添加购物车
					// Same request as join_cart apart from the extra argument 1; onPostExecute
					// handles its result.
					UserAcynService new_service = new UserAcynService(add_cart,3,1);
					new_service.execute();
					dd.show();
				}
			}else
			{
				// For any status other than 3, this activity is started again for the same goods
				// id with an empty qishu, and the current one finishes.
				Intent join_take = new Intent(this, GoodsDetailsActivity.class);
				Bundle bundle_take = new Bundle(); 
				bundle_take.putString("goodsid",goodsDetail.getGoods().getGoodsId());
				bundle_take.putString("qishu","");
				join_take.putExtras(bundle_take);
				startActivity(join_take);
				finish();
			}
			break;
		}
	}
	@Override
	public void onProgressUpdate(Object arg0) {
		
	}
	@Override
	public void onExecuteError(Object arg0) {
		// Any failed request, load or cart, ends here; the dialog is closed and nothing is
		// retried.
		Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		dd.close();
	}
	@Override
	public void onPostExecute(Object arg0) {
		// The string form of the result selects the branch: joinErr, now and add come from cart
		// requests, and anything else is treated as a finished details load.
		String status =arg0.toString();
		if(status.equals("joinErr"))
		{//添加购物车失败
			Toast.makeText(this, "添加购物车失败", Toast.LENGTH_SHORT).show();
			dd.close();
		}else if(status.equals("now"))
		{//编辑购物车的个数
			Toast.makeText(this, "打开购物车", Toast.LENGTH_SHORT).show();
			// MAIN_PAGE is set to 3 before MainActivity starts; the contains check keeps CART_NO
			// from counting the same goods id twice.
			CommParam.MAIN_PAGE = 3;
			if(!CommParam.CART_LIST.contains(goodsDetail.getGoods().getGoodsId()))
			{
				CommParam.CART_LIST.add(goodsDetail.getGoods().getGoodsId());
				CommParam.CART_NO++;
			}
			Intent cart_intent = new Intent(this, MainActivity.class);
			startActivity(cart_intent);
			finish();
			dd.close();
		}else if(status.equals("add")){
			Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
			// Same duplicate guard as above, but this screen stays open.
			if(!CommParam.CART_LIST.contains(goodsDetail.getGoods().getGoodsId()))
			{
				CommParam.CART_LIST.add(goodsDetail.getGoods().getGoodsId());
				CommParam.CART_NO++;
			}
			dd.close();
		}else
		{
			// The image list is copied into a String array sized to the list and handed to the
			// slider.
			slide_list.initData(goodsDetail.getGoods().getImages().toArray(new String[goodsDetail.getGoods().getImages().size()]));
			InitShow();
			
			// The cookie held by goodsDetail after the load is stored first, then read back into
			// add_cart and written again, so cart requests start from it.
			editor.putString("cookie",goodsDetail.getCookie());
			editor.commit();
			add_cart.setId(goodsDetail.getGoods().getGoodsId());
			add_cart.setCookie(sharedata.getString("cookie", ""));
			editor.putString("cookie",add_cart.getCookie());
			editor.commit();
			dd.close();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null unless status 2 was shown.
		if(timer != null)
		{
			timer.cancel();
		}
	}

}
