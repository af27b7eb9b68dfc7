/*
 * Lists goods categories: creating the view starts GoodsAcynService with code 4 on a
 * GoodsTypeListEntity carrying the stored cookie, and shows a progress dialog. Completion fills
 * the list through ClassifyAdapter, saves the entity's cookie back to preferences and closes the
 * dialog; an error closes the dialog and shows a load-failure toast. Tapping a category opens
 * MainFiveActivity with that category's title and id, while the all-goods row opens it with only a
 * fixed title.
 */
package com.selvaren.mobile.daruiduobao;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvaren.mobile.adapter.ClassifyAdapter;
import com.selvaren.mobile.entity.GoodsTypeListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.RoundProcessDialog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClassifyFragment extends Fragment implements View.OnClickListener,
		OnAsyncCompletionListener {
	private ImageView bg_back;
	private GoodsTypeListEntity goodsType_list;
	private RelativeLayout all_goods_layout;

	private ListView classify_list;
	private ClassifyAdapter adapter;
	private SharedPreferences sharedata;

	private SharedPreferences.Editor editor;
	private RoundProcessDialog dd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View classify_layout = inflater.inflate(R.layout.activity_main_classify,container, false);
		bg_back = (ImageView) classify_layout.findViewById(R.id.bg_back);
		classify_list = (ListView)  classify_layout.findViewById(R.id.classify_list);
		all_goods_layout = (RelativeLayout)  classify_layout.findViewById(R.id.all_goods_layout);

		sharedata = getActivity().getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		editor = sharedata.edit();
		dd = new RoundProcessDialog(getActivity());
		goodsType_list = new GoodsTypeListEntity();
		goodsType_list.setListener(this);
		// The request carries the cookie last saved under "cookie", or an empty string on first
		// use.
		goodsType_list.setCookie(sharedata.getString("cookie", ""));
		bg_back.setOnClickListener(this);
		all_goods_layout.setOnClickListener(this);
		GoodsAcynService goodsAcynService = new GoodsAcynService(goodsType_list,
				4);
		goodsAcynService.execute();
		// The dialog stays up until onPostExecute or onExecuteError closes it.
		dd.show();
		classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						MainFiveActivity.class);
				Bundle bundle = new Bundle();
				// arg2 is the tapped row position; rows exist only after onPostExecute sets the
				// adapter, so the position indexes the same goods_type list the adapter was built
				// from.
				bundle.putString("title", goodsType_list.getGoods_type()
						.get(arg2).getTitle());
				bundle.putString("type", goodsType_list.getGoods_type()
						.get(arg2).getId());
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		return classify_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_goods_layout:
			Intent intent = new Intent(getActivity(),
					MainFiveActivity.class);
			Bundle bundle = new Bundle();
			// No "type" extra is sent here, so MainFiveActivity receives only this fixed title.
			bundle.putString("title", "全部商品");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onProgressUpdate(Object progress) {

	}

	@Override
	public void onExecuteError(Object msg) {
		dd.close();
		Toast.makeText(classify_list.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPostExecute(Object postResult) {
		// The adapter is created only here, once data has arrived, so the list stays empty while
		// the request runs.
		adapter = new ClassifyAdapter(getActivity(), goodsType_list);
		classify_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The cookie returned with the response is stored so the next request sends it; commit
		// writes it before the dialog closes.
		editor.putString("cookie", goodsType_list.getCookie());
		editor.commit();
		dd.close();
		// This check comes after the list and cookie are updated, so even on "classErr" the
		// adapter is installed and the cookie saved before the failure toast appears.
		if(postResult.equals("classErr")){
			Toast.makeText(classify_list.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
		}
	}
}
