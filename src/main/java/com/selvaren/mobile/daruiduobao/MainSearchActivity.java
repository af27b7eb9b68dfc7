/*
 * Searches goods by the text typed in the field. Pressing Enter hides the keyboard, puts the text
 * on all_temp and starts the search task. The task reports back through onPostExecute, which
 * copies all_temp's rows into all_good and shows them with a new adapter. Two entities are kept so
 * the request's buffer and the displayed list stay separate.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvaren.mobile.adapter.MainFiveAdapter;
import com.selvaren.mobile.entity.AllGoodsListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class MainSearchActivity extends Activity implements View.OnClickListener,OnAsyncCompletionListener{

	private ImageView bg_back;
	private ListView search_list;
	private EditText edit_search;
	private MainFiveAdapter adapter;
	/**
	 * all_temp is handed to the service and is the only one with a listener; all_good only feeds
	 * the adapter.
	 */
	private AllGoodsListEntity all_good,all_temp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_search);
		ScreenStatusTool.setStatusBarTint(this);//修改通知栏
		
		bg_back = (ImageView) findViewById(R.id.bg_back);
		search_list = (ListView) findViewById(R.id.search_list);
		edit_search = (EditText) findViewById(R.id.edit_search);
		
		bg_back.setOnClickListener(this);
		
		all_good = new AllGoodsListEntity();
		all_temp = new AllGoodsListEntity();
		all_temp.setListener(this);
		
		edit_search.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down starts a search, so one press searches once. Returning false lets
				// the EditText handle the key as well.
				if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard through the focused view's window, which is the search
					// field while the user is typing.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					all_temp.setSearch(edit_search.getText().toString());
					GoodsAcynService service = new GoodsAcynService(all_temp, 6);
					service.execute();
				}
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bg_back:
			finish();
			break;
		}
	}

	@Override
	public void onPostExecute(Object obj) {
		// The rows are copied into all_good, so the next search fills all_temp and not the list
		// that is on screen.
		all_good.getGoods_list().clear();
		all_good.getGoods_list().addAll(all_temp.getGoods_list());

		// A new adapter is made for each result, so the list starts again at its top; an empty
		// result leaves the list empty.
		adapter = new MainFiveAdapter(this,all_good);
		
		search_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();//adapter的刷新
	}

	@Override
	public void onProgressUpdate(Object obj) {
		
	}

	/**
	 * Errors change nothing here, so the list keeps the previous result.
	 */
	@Override
	public void onExecuteError(Object obj) {
		
	}

}
