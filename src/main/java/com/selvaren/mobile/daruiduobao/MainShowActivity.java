/*
 * Shows a goods list that supports pull-to-refresh and load-more. A single AutoListener answers
 * both gestures and the async completion, and all three work on one shared ShowListEntity. That
 * entity carries the cookie, the request mode, the page counters, the fetched page and the
 * accumulated rows. A refresh (mode 0) replaces the shown rows with the fetched page, and a load
 * (mode 1) appends the page to them.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvaren.mobile.adapter.MainShowAdapter;
import com.selvaren.mobile.entity.ShowListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.AutoListView;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class MainShowActivity extends Activity implements View.OnClickListener {

	private ImageView bg_back;
	private AutoListView show_shopping_list;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor; 
	private ShowListEntity list_show;
	private MainShowAdapter show_adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_show);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView) findViewById(R.id.bg_back);
		show_shopping_list = (AutoListView) findViewById(R.id.show_shopping_list);
		sharedata = getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		editor = sharedata.edit();
		list_show = new ShowListEntity();
		list_show.setCookie(sharedata.getString("cookie", ""));
		// One listener object is registered for both gestures, so refresh and load-more read and
		// write the same entity.
		AutoListener listener = new AutoListener(list_show);
		show_shopping_list.setOnLoadListener(listener);
		show_shopping_list.setOnRefreshListener(listener);
		bg_back.setOnClickListener(this);
		// The first fetch runs in mode 0, so it takes the refresh path in onPostExecute.
		listener.initData();
	}
	
	class AutoListener implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
	OnAsyncCompletionListener{

		ShowListEntity result;
		public AutoListener(ShowListEntity result) {
			this.result = result;
		}
		
		private void initData() {
			loadData(0);
		}
		
		/**
		 * The mode is stored on the entity rather than passed along, because onPostExecute reads
		 * it back when the service answers to pick the matching branch.
		 */
		private void loadData(int what) {
			result.setWhat(what);
			getData();
		}

		public ShowListEntity getData() {
			result.setListener(this);
			// A new service is created for every request, because each run is started with
			// execute; the answer comes back through the listener set on the entity just above.
			GoodsAcynService showListService = new GoodsAcynService(result, 2);
			showListService.execute();
			return result;
		}

		public void onRefresh() {
			loadData(0);
		}

		public void onLoad() {
			loadData(1);
		}

		@Override
		public void onPostExecute(Object obj) {
			switch (result.getWhat()) {
			case 0: // 更新数据
				show_shopping_list.onRefreshComplete();
				// A refresh clears the rows before adding the fetched page, so earlier pages do
				// not stay on screen.
				result.getShow_list().clear();
				result.getShow_list().addAll(result.getTemp_list());
				break;
			case 1: // 加载更多
				show_shopping_list.onLoadComplete();
				result.getShow_list().addAll(result.getTemp_list());
				break;
			}

			if (result.getPage() == result.getPages()) { // 没有更多数据了
				show_shopping_list.setResultSize(3);
			} else {
				show_shopping_list.setResultSize(10);
			}

		
			// The adapter is rebuilt over list_show, which is the same object as result, so it
			// sees the rows merged above.
			show_adapter = new MainShowAdapter(MainShowActivity.this,list_show);
			show_shopping_list.setAdapter(show_adapter);
			// The list scrolls to the row for the current page, for example page 3 gives (3 - 2) *
			// 10 + 8 = 18.
			show_shopping_list.setSelection((list_show.getPage() - 2)
					* 10
					+ 8);
			
		}
	
		@Override
		public void onProgressUpdate(Object obj) {
			
		}
	
		@Override
		public void onExecuteError(Object obj) {
			
		}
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

}
