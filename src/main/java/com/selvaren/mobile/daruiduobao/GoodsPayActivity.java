/*
 * Shows a payment confirmation for goods passed in through intent extras and either submits the
 * purchase or sends the user to recharge, depending on the logged-in user's balance. onCreate
 * reads payData and payTotal. onResume starts a user fetch through UserAcynService code 4, and its
 * result reaches onPostExecute, which calls initViews to compare balance with total and set buzu.
 * buzu decides what the button does in onClick. The purchase goes through PeriodsAcynService code
 * 8 and reports to the same onPostExecute. The progress dialog is shown before each request and
 * closed in onPostExecute or onExecuteError.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.adapter.PayListAdapter;
import com.selvaren.mobile.entity.ShopCartEntity;
import com.selvaren.mobile.entity.UserListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.services.UserAcynService;
import com.selvaren.mobile.tools.RoundProcessDialog;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 确认支付页面
 */
public class GoodsPayActivity extends Activity implements View.OnClickListener,OnAsyncCompletionListener{
	private ImageView bg_back;
	private Button button_recharge;
	private TextView tv_total_no,tv_yue,tv_pay_total,tv_tishi;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private RoundProcessDialog dd;
	private ListView listView1;
	private PayListAdapter adapter;
	private UserListEntity user_list;
	private ShopCartEntity shop_cart;
	/**
	 * yue_no holds only the whole-number part of the balance, and total_no holds the payment
	 * total; initViews compares the two.
	 */
	private long yue_no = 0,total_no = 0;
	private String payData="",payTotal="";  //支付产品信息
	/**
	 * Set only by initViews, and true makes the button open recharge instead of buying. It starts
	 * false, so until initViews has run, the button takes the purchase path.
	 */
	private boolean buzu = false;//余额是否不足
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_pay);
		ScreenStatusTool.setStatusBarTint(this);	
		
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		dd = new RoundProcessDialog(this);
		user_list = new UserListEntity();
		user_list.setListener(this);
		
		bg_back = (ImageView) findViewById(R.id.bg_back);
		
		tv_total_no = (TextView) findViewById(R.id.tv_total_no);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_pay_total = (TextView) findViewById(R.id.tv_pay_total);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		button_recharge = (Button) findViewById(R.id.button_recharge);
		
		listView1 = (ListView) findViewById(R.id.listView1);
		adapter = new PayListAdapter(this);
		
		bg_back.setOnClickListener(this);
		button_recharge.setOnClickListener(this);
		
		Bundle bundle = this.getIntent().getExtras();  //接收商品参数
		payData = bundle.getString("payData");
		payTotal = bundle.getString("payTotal");
		
		// payTotal must be an integer string, for example "30" gives total_no 30; a non-numeric
		// value throws here.
		total_no = Integer.valueOf(payTotal);  //商品单次所需总金额
		
	}
		
	/**
	 * 刷新视图
	 */
	public void initViews(){
		// payTotal is treated as a whole amount, so a fixed ".00" is appended for display.
		tv_total_no.setText("￥"+payTotal+".00");
		tv_pay_total.setText("￥"+payTotal+".00");
		String balance =  user_list.getUser().getBalance();
		
		// The balance is cut at its first dot before parsing. For example "25.80" becomes "25", so
		// yue_no is 25, and with a total of 30 the check below sets buzu to true.
		if(balance.indexOf(".")>-1){
			balance = user_list.getUser().getBalance().substring(0, balance.indexOf("."));
		}
		yue_no = Integer.valueOf(balance);  //充值余额
		
		if(yue_no<total_no){  //如果余额不足，默认点击的是充值
			tv_tishi.setVisibility(View.VISIBLE);
			button_recharge.setText("去充值");
			buzu = true;
		}else{
			tv_tishi.setVisibility(View.GONE);
			button_recharge.setText("确认支付");
			buzu = false;
		}
		// The displayed balance is parsed from the full string, so the cents shown here are kept
		// even though the comparison ignored them.
		tv_yue.setText(String.format("￥%.2f", Double.valueOf(user_list.getUser().getBalance())));
		
		listView1.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs only when the stored Login value is 1 and a non-empty cookie is stored;
		// otherwise initViews never runs and the views keep their layout defaults.
		if(sharedata.getInt("Login", 0)!=0&&sharedata.getInt("Login", 0)==1){  //已登录
			if(!sharedata.getString("cookie", "").equals("")){
				user_list.setCookie(sharedata.getString("cookie", ""));
				UserAcynService service = new UserAcynService(user_list,4);
				service.execute();
				dd.show();
			}
		} 
	}
	
	
	public void onClick(View v) {
		Intent intent;
	  	switch (v.getId()) {
		case R.id.bg_back:  //后退
			finish();
			break;
		case R.id.button_recharge:  //充值  或者  后台确定支付购买
			if(!buzu){  //余额足够，提交购买
				// A fresh cart entity is built on each click, carrying the stored cookie and
				// payData as its id for the purchase request.
				shop_cart = new ShopCartEntity();
				shop_cart.setListener(this);
				shop_cart.setCookie(sharedata.getString("cookie", ""));
				shop_cart.setId(payData);
				
				// Any result other than "buy", "buyErr" or "loginErr" falls through to initViews
				// in onPostExecute.
				PeriodsAcynService service = new PeriodsAcynService(shop_cart,8);
				service.execute();
				dd.show();
			}else{
				intent = new Intent(GoodsPayActivity.this,MyselfRechargeActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onPostExecute(Object result) {
		// On success, the order record screen opens and this screen finishes, so back does not
		// return to the confirmation.
		if((result.toString()).equals("buy")){
			Toast.makeText(GoodsPayActivity.this,"购买成功，请查看我的订单", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, MyselfShopRecordActivity.class);
			startActivity(intent);
			finish();
		}else if(result.toString().equals("buyErr")){
			Toast.makeText(GoodsPayActivity.this,"购买失败", Toast.LENGTH_SHORT).show();
		}else if(result.toString().equals("loginErr")){
			Toast.makeText(GoodsPayActivity.this,"加载失败", Toast.LENGTH_SHORT).show();
		}else{
			initViews();
		}
		// The dialog closes on every result.
		dd.close();
	}
	@Override
	public void onProgressUpdate(Object progress) {
		
	}
	@Override
	public void onExecuteError(Object error) {
		// A network error only closes the dialog; buzu and the views keep whatever the last
		// refresh set.
		Toast.makeText(GoodsPayActivity.this,"网络异常", Toast.LENGTH_SHORT).show();
		dd.close();
	}
}
