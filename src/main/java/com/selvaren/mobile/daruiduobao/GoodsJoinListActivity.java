/*
 * Lists participation records for one goods period. onCreate wraps the "id" and "qishu" extras in
 * a single ChanYuEntity inside a ChanYuListEntity with the stored cookie, then runs
 * PeriodsAcynService in mode 1 with this activity as listener. When it completes, onPostExecute
 * binds a JoinListAdapter over the same list entity and saves its cookie back to preferences.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvaren.mobile.adapter.JoinListAdapter;
import com.selvaren.mobile.entity.ChanYuEntity;
import com.selvaren.mobile.entity.ChanYuListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.AutoListView;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class GoodsJoinListActivity extends Activity implements OnClickListener ,OnAsyncCompletionListener{
	private ImageView bg_back;
	private ListView join_list;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private AutoListView past_list;
	private JoinListAdapter adapter;
	private ChanYuListEntity chanyu_list;
	private ChanYuEntity chanyu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_list);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView)findViewById(R.id.bg_back);
		join_list = (ListView)findViewById(R.id.join_list);
		
		sharedata = getSharedPreferences("taobaoData",MODE_PRIVATE);
		editor = sharedata.edit();
		Bundle bundle =getIntent().getExtras(); 
		chanyu_list = new ChanYuListEntity();
		chanyu_list.setListener(this);
		chanyu = new ChanYuEntity();
		
		// Cookie from the shared "cookie" preference; empty if none has been saved.
		chanyu_list.setCookie(sharedata.getString("cookie", ""));
		chanyu.setGoodsid(bundle.getString("id"));
		chanyu.setQishu(bundle.getString("qishu"));
		// The list holds just this one record when the request starts.
		chanyu_list.getChanyu().add(chanyu);
		
		bg_back.setOnClickListener(this);
		
		PeriodsAcynService service = new PeriodsAcynService(chanyu_list, 1);
		service.execute();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.bg_back:
			finish();
			break;
		}
	}

	@Override
	public void onProgressUpdate(Object arg0) {
		
	}

	@Override
	public void onExecuteError(Object arg0) {
		
	}

	@Override
	public void onPostExecute(Object arg0) {
		// Ignores arg0 and reads results from chanyu_list, the object the service was given; the
		// adapter is only built after completion, so the list stays empty until then.
		adapter = new JoinListAdapter(this,chanyu_list);
		join_list.setAdapter(adapter);
		editor.putString("cookie", chanyu_list.getCookie());
		editor.commit();
	}

}
