/*
 * Lists past periods of one goods item. onCreate puts a PeriodsEntity holding only the "id" extra
 * into a PeriodsListEntity with the stored cookie, then runs PeriodsAcynService in mode 0 with
 * this activity as listener. onPostExecute then binds a PastResultsAdapter over the same list
 * entity and stores its cookie.
 */
package com.selvaren.mobile.daruiduobao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvaren.mobile.adapter.PastResultsAdapter;
import com.selvaren.mobile.entity.PeriodsEntity;
import com.selvaren.mobile.entity.PeriodsListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.ScreenStatusTool;

public class GoodsPastResultActivity extends Activity implements OnClickListener ,OnAsyncCompletionListener{
	private ImageView bg_back;
	private ListView past_list;
	private PeriodsEntity periods;
	private PeriodsListEntity periods_list;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private PastResultsAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_past_results);
		ScreenStatusTool.setStatusBarTint(this);
		bg_back = (ImageView)findViewById(R.id.bg_back);
		past_list = (ListView) findViewById(R.id.past_list);
		sharedata = getSharedPreferences("taobaoData",MODE_PRIVATE);
		editor = sharedata.edit();
		bg_back.setOnClickListener(this);
		// The intent must carry extras; getExtras returns null otherwise, and the call below would
		// throw.
		Bundle bundle =getIntent().getExtras(); 
		periods = new PeriodsEntity();
		periods_list =new PeriodsListEntity();
		periods_list.setListener(this);
		periods_list.setCookie(sharedata.getString("cookie", ""));
		periods.setGoodsid(bundle.getString("id"));
		periods_list.getPeriods().add(periods);
		// Mode 0 here, against mode 1 in the participation list; no period is set on the entity.
		PeriodsAcynService service = new PeriodsAcynService(periods_list, 0);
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
		// Reads the results from periods_list rather than arg0; the failure callback is empty, so
		// on error no adapter is set and the list stays blank.
		adapter = new PastResultsAdapter(this,periods_list);
		past_list.setAdapter(adapter);
		editor.putString("cookie", periods_list.getCookie());
		editor.commit();
	}
}
