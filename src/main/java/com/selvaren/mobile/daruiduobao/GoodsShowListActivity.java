/*
 * Loads a list of shown items with GoodsAcynService code 2 as soon as the screen is created. When
 * the result arrives, the entity's temp_list entries are moved into show_list and a
 * MainShowAdapter over that entity is attached to the list view. The back image closes the screen.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvaren.mobile.adapter.MainShowAdapter;
import com.selvaren.mobile.entity.ShowListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

/**
 * 商品晒单列表
 */
public class GoodsShowListActivity extends Activity implements View.OnClickListener,OnAsyncCompletionListener{
	private ShowListEntity list_show;
	private ListView show_shopping_list;
	private MainShowAdapter show_adapter;
	private ImageView bg_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_show);
		ScreenStatusTool.setStatusBarTint(this);
		
		bg_back = (ImageView) findViewById(R.id.bg_back);
		show_shopping_list=(ListView) findViewById(R.id.show_shopping_list);
		
		list_show=new ShowListEntity();
		list_show.setListener(this);
		GoodsAcynService service=new GoodsAcynService(list_show,2);
		service.execute();
		bg_back.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_back:  //后退
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Object result) {
		// Each result appends temp_list to show_list, so repeated results would add to the same
		// list rather than replace it.
		list_show.getShow_list().addAll(list_show.getTemp_list());
		// A new adapter is built on every result instead of notifying the old one.
		show_adapter=new MainShowAdapter(this, list_show);
		show_shopping_list.setAdapter(show_adapter);
	}
	
	@Override
	public void onProgressUpdate(Object progress) {
	}
	@Override
	public void onExecuteError(Object error) {
	}
}
