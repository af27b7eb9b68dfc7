/*
 * Shows a paged list of the newest items and opens a detail screen when a row is tapped. One
 * TheNewestListEntity holds the cookie, the page counters, the refresh-or-append flag, the shown
 * list and the list of the latest response. AutoListener sends that entity to PeriodsAcynService
 * with mode 2 on first display, on pull-to-refresh and on load-more. When a response arrives, the
 * listener merges it, builds a new adapter, moves the scroll position and starts a 10 ms redraw
 * loop that onDestroyView stops.
 */
package com.selvaren.mobile.daruiduobao;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selvaren.mobile.adapter.TheNewestAdapter;
import com.selvaren.mobile.entity.TheNewestEntity;
import com.selvaren.mobile.entity.TheNewestListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.AutoListView;
import com.selvaren.mobile.tools.RoundProcessDialog;

import java.util.List;

@SuppressLint("NewApi")
public class NewestFragment extends Fragment {
	
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	/**
	 * The same instance is passed to AutoListener as its result, so the item-click handler and the
	 * adapter read the rows the listener merges.
	 */
	private TheNewestListEntity newest_list;
	private TheNewestAdapter adapter;
	private AutoListView newest_listview;
	private List<TheNewestEntity> newest;
	private RoundProcessDialog dd;
	private Handler handler = new Handler();
	// Redraws the list every 10 ms while it is shown; onDestroyView stops it
	private Runnable runnable=new Runnable(){
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
			handler.postDelayed(this, 10);
		}
	};
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View newest_layout = inflater.inflate(R.layout.fragment_newest,
				container, false);
		
		newest_listview = (AutoListView) newest_layout.findViewById(R.id.newest_list);
		newest_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        dd = new RoundProcessDialog(getActivity());
        // The cookie lives in the private "taobaoData" preferences and is read as an empty string
        // when none is stored.
        sharedata = getActivity().getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
        editor = sharedata.edit();
        newest_list = new TheNewestListEntity();
        // One listener object takes refresh, load-more and async-completion callbacks, so they all
        // share the flag stored on newest_list.
        AutoListener listener = new AutoListener(newest_list);
        newest_listview.setOnLoadListener(listener);
        newest_listview.setOnRefreshListener(listener);
        newest_list.setCookie(sharedata.getString("cookie",""));
        newest_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);  
				Bundle bundle = new Bundle();  
				// The list position is reduced by one before indexing, so the second list row maps
				// to item 0.
				bundle.putString("goodsid", newest_list.getNewest().get(position-1).getGoodsid());
				bundle.putString("qishu", newest_list.getNewest().get(position-1).getQishu());
				intent.putExtras(bundle);  
				startActivity(intent);
			}
        });
        listener.initData();
        return newest_layout;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacks(runnable);
	}
	
	/**
	 * The "what" value is stored on the entity before each request, and onPostExecute reads it
	 * back to decide whether to replace or append.
	 */
	class AutoListener implements
			AutoListView.OnRefreshListener, AutoListView.OnLoadListener, OnAsyncCompletionListener {
		TheNewestListEntity result;

		public AutoListener(TheNewestListEntity result) {
			this.result = result;
		}
		
		
		private void initData() {
			loadData(0);
			// The progress dialog opens after the first request starts and closes in
			// onPostExecute or onExecuteError.
			dd.show();
		}
		
		// what: 0 = refresh, 1 = load more
		private void loadData(int what) {
			result.setWhat(what);
			getData();
		}
		public TheNewestListEntity getData() {
			result.setListener(this);
			// Each call creates a new task with mode 2, and completion comes back through
			// setListener(this); the entity is returned at once and is filled in later.
			PeriodsAcynService newtask = new PeriodsAcynService(result,2);
			newtask.execute();
			return result;
		}

		@Override
		public void onRefresh() {
			loadData(0);
		}

		@Override
		public void onLoad() {
			loadData(1);
		}

		@SuppressLint("NewApi")
		@Override
		public void onPostExecute(Object data) {
			// Mode 0 replaces the shown rows with the response and mode 1 appends it, and each
			// mode ends the matching refresh or load state of the list.
			switch (result.getWhat()) {
			case 0:
				newest_listview.onRefreshComplete();
				result.getNewest().clear();
				result.getNewest().addAll(result.getTempList());
				break;
			case 1:
				newest_listview.onLoadComplete();
				result.getNewest().addAll(result.getTempList());
				break;
			default:
				break;

			}
			// On the last page the list is given a result size of 3, and on every other page 10.
			if(result.getPage()==result.getPages()){
				newest_listview.setResultSize(3);
			}else{
				newest_listview.setResultSize(10);
			}
			// The adapter is rebuilt on every response, and the redraw runnable reads the field,
			// so it always notifies the newest adapter.
			adapter = new TheNewestAdapter(getActivity(),newest_list);
			newest_listview.setAdapter(adapter);
			// After setAdapter the view is scrolled to match the page count, so on page 3 it
			// selects row (3-2)*10+8 = 18.
			newest_listview.setSelection((newest_list.getPage()-2)*10+8); 
			dd.close();
			// (Re)starts the one 10 ms redraw loop, unless the view has gone before the answer came.
			handler.removeCallbacks(runnable);
			if(getView() != null){
				handler.postDelayed(runnable, 10);
			}
		}

		@Override
		public void onProgressUpdate(Object percent) {
			
		}

		@Override
		public void onExecuteError(Object error) {
			// On error only the dialog closes, and the shown rows and page counters stay as they
			// were.
			dd.close();
		}


	}
}
