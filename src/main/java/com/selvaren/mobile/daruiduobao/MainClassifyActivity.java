/*
 * Loads goods categories with GoodsAcynService code 4, using the cookie stored in preferences, and
 * lists them through ClassifyAdapter. Tapping a category opens MainFiveActivity with that
 * category's title and id as "type". The all-goods row opens it with a title only. Each result
 * writes the entity's cookie back into preferences.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvaren.mobile.adapter.ClassifyAdapter;
import com.selvaren.mobile.entity.GoodsTypeListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 分类页面
 */
public class MainClassifyActivity extends Activity implements View.OnClickListener,OnAsyncCompletionListener{
	private ImageView bg_back;
	private RelativeLayout all_goods_layout;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private ListView classify_list;
	private ClassifyAdapter adapter;
	private GoodsTypeListEntity goodsType_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_classify);
		ScreenStatusTool.setStatusBarTint(this);	
		
		bg_back = (ImageView) findViewById(R.id.bg_back);
		classify_list = (ListView) findViewById(R.id.classify_list);
		all_goods_layout = (RelativeLayout) findViewById(R.id.all_goods_layout);  //全部商品
		sharedata = getSharedPreferences("taobaoData", MODE_PRIVATE);
		editor = sharedata.edit();
		goodsType_list = new GoodsTypeListEntity();
		goodsType_list.setListener(this);
		// Uses the stored cookie, or an empty string when none is saved.
		goodsType_list.setCookie(sharedata.getString("cookie", ""));
				
		bg_back.setOnClickListener(this);
		all_goods_layout.setOnClickListener(this);
		
		GoodsAcynService service = new GoodsAcynService(goodsType_list,4);
		service.execute();
		
		classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MainClassifyActivity.this, MainFiveActivity.class);
				Bundle bundle = new Bundle();
				// arg2 indexes the same list the adapter shows.
				bundle.putString("title",  goodsType_list.getGoods_type().get(arg2).getTitle());
				bundle.putString("type",  goodsType_list.getGoods_type().get(arg2).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:  //后退
			finish();
			break;
		case R.id.all_goods_layout:  //全部商品
			// No "type" extra is added here, which is what separates the all-goods case from a
			// category tap.
			Intent intent = new Intent(MainClassifyActivity.this,MainFiveActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title","全部商品");
			intent.putExtras(bundle);
			
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onPostExecute(Object obj) {
		// The adapter is built before the error check, so even on "classErr" the list shows
		// whatever the entity holds.
		adapter = new  ClassifyAdapter(this,goodsType_list);
		classify_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		// The entity's cookie replaces the stored one on every result, including the error result.
		editor.putString("cookie", goodsType_list.getCookie());
		editor.commit();
		if(obj.equals("classErr")){
			Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onProgressUpdate(Object progress) {
	}
	@Override
	public void onExecuteError(Object error) {
		// A failed request only shows a toast, and no adapter is set, so the list stays empty.
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}
}
