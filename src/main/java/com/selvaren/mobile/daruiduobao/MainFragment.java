/*
 * Builds the home screen: a banner, the three newest draws, one featured category button and a
 * grid of recommended goods. onCreateView reads the cookie, starts the main goods request with a
 * progress dialog and returns the layout at once. When the answer tagged "main" arrives,
 * onPostExecute fills the views and asks for a page of recommendations. The "tuijian" answer is
 * appended to the same goods list that backs the grid. Countdown timers for pending draws are kept
 * in fields so onDestroyView can stop them, and taps open other screens with ids read from the
 * loaded data.
 */
package com.selvaren.mobile.daruiduobao;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaren.mobile.adapter.MainGridViewAdapter;
import com.selvaren.mobile.customview.SlideShowView;
import com.selvaren.mobile.entity.GoodsListDataEntity;
import com.selvaren.mobile.entity.GoodsListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.GoodsAcynService;
import com.selvaren.mobile.tools.BottomScrollView;
import com.selvaren.mobile.tools.CountDownUtils;
import com.selvaren.mobile.tools.RoundProcessDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainFragment extends Fragment implements View.OnClickListener,OnAsyncCompletionListener{

	private ImageView btn_share,btn_ten,btn_showgood,btn_chongzhi,img_search;
	private ImageView im_newest_01,im_newest_02,im_newest_03;
	private TextView tv_ten,tv_newest_01,tv_newest_02,tv_newest_03;
	/**
	 * Filled by the main request and shared: the banner, newest draws, category title and grid all
	 * read from it, and recommendation answers are appended to its goods list.
	 */
	private GoodsListEntity goodsList;
	/**
	 * Holds one page of recommendations between its request and its merge into goodsList; each
	 * initTuijian call replaces it with a new entity.
	 */
	private GoodsListDataEntity tuijianList;
	private SlideShowView slide_list;
	private RoundProcessDialog dd;
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private BottomScrollView sv_01;
	//图片缓存
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	//ImageLoader
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One timer per newest slot; each stays null until that slot shows a running countdown.
	 */
	CountDownUtils timer1,timer2,timer3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View main_layout = inflater.inflate(R.layout.fragment_main, container, false);
		// Configures the shared image loader before any displayImage call made later by this
		// fragment.
		initImageLoader(getActivity());
		
		btn_share = (ImageView) main_layout.findViewById(R.id.btn_share);
		btn_ten = (ImageView) main_layout.findViewById(R.id.btn_ten);
		btn_showgood = (ImageView) main_layout.findViewById(R.id.btn_showgood);
		btn_chongzhi = (ImageView) main_layout.findViewById(R.id.btn_chongzhi);
		img_search = (ImageView) main_layout.findViewById(R.id.img_search);
		slide_list = (SlideShowView) main_layout.findViewById(R.id.slide_list);
		sharedata = getActivity().getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
		sv_01 = (BottomScrollView) main_layout.findViewById(R.id.sv_01);
		
		tv_ten = (TextView) main_layout.findViewById(R.id.tv_ten);
		tv_newest_01 = (TextView) main_layout.findViewById(R.id.tv_newest_01);
		tv_newest_02 = (TextView) main_layout.findViewById(R.id.tv_newest_02);
		tv_newest_03 = (TextView) main_layout.findViewById(R.id.tv_newest_03);
		im_newest_01 = (ImageView) main_layout.findViewById(R.id.im_newest_01);
		im_newest_02 = (ImageView) main_layout.findViewById(R.id.im_newest_02);
		im_newest_03 = (ImageView) main_layout.findViewById(R.id.im_newest_03);
				
		dd = new RoundProcessDialog(getActivity());
		editor = sharedata.edit();
				
		btn_share.setOnClickListener(this);
		btn_ten.setOnClickListener(this);
		btn_showgood.setOnClickListener(this);
		btn_chongzhi.setOnClickListener(this);
		img_search.setOnClickListener(this);
		im_newest_01.setOnClickListener(this);
		im_newest_02.setOnClickListener(this);
		im_newest_03.setOnClickListener(this);
		
		goodsList = new GoodsListEntity();
		goodsList.setListener(this);
		goodsList.setCookie(sharedata.getString("cookie", ""));//获取COOKIE
        // This changes the host activity's window, not the fragment: it becomes full width and
        // anchored to the top.
        WindowManager.LayoutParams  lp = getActivity().getWindow().getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity=Gravity.TOP; 
		getActivity().getWindow().setAttributes(lp);
		
		// The dialog is shown right after the request starts, and onPostExecute or onExecuteError
		// closes it.
		GoodsAcynService service = new GoodsAcynService(goodsList, 0);
		service.execute();
		dd.show();
		
		return main_layout;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch(v.getId()){
		case R.id.btn_share:
			Intent intent0 = new Intent(getActivity(),SharingActivity.class);
			startActivity(intent0);
			break;
		case R.id.btn_ten:
			Intent intent1 = new Intent(getActivity(),MainFiveActivity.class);
			bundle = new Bundle();
			// Passes the loaded category's title and id under the keys MainFiveActivity reads
			// back, so this data only exists once the main answer has arrived.
			bundle.putString("title", goodsList.getMyType().getTitle());
			bundle.putString("type", goodsList.getMyType().getId());
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		case R.id.btn_showgood:
			Intent intent2 = new Intent(getActivity(),MainShowActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_chongzhi:
			Intent intent3 = new Intent(getActivity(),MyselfRechargeActivity.class);
			startActivity(intent3);
			break;
		case R.id.img_search:
			Intent intent4 = new Intent(getActivity(),MainSearchActivity.class);
			startActivity(intent4);
			break;
		case R.id.im_newest_01:
			Intent intent5 = new Intent(getActivity(),GoodsDetailsActivity.class);
			bundle = new Bundle();
			// The three "newest" taps read entries 0, 1 and 2 by index; a slot with no draw (not
			// loaded yet, or fewer than three) opens nothing.
			if(goodsList.getNewest().size() < 1){
				break;
			}
			bundle.putString("goodsid", goodsList.getNewest().get(0).getGoodsid());
			bundle.putString("qishu", goodsList.getNewest().get(0).getQishu());
			intent5.putExtras(bundle);
			startActivity(intent5);
			break;
		case R.id.im_newest_02:
			Intent intent6 = new Intent(getActivity(),GoodsDetailsActivity.class);
			bundle = new Bundle();
			if(goodsList.getNewest().size() < 2){
				break;
			}
			bundle.putString("goodsid", goodsList.getNewest().get(1).getGoodsid());
			bundle.putString("qishu", goodsList.getNewest().get(1).getQishu());
			intent6.putExtras(bundle);
			startActivity(intent6);
			break;
		case R.id.im_newest_03:
			Intent intent7 = new Intent(getActivity(),GoodsDetailsActivity.class);
			bundle = new Bundle();
			if(goodsList.getNewest().size() < 3){
				break;
			}
			bundle.putString("goodsid", goodsList.getNewest().get(2).getGoodsid());
			bundle.putString("qishu", goodsList.getNewest().get(2).getQishu());
			intent7.putExtras(bundle);
			startActivity(intent7);
			break;
		}
	}
	
	/**
	 * Fills the newest slots by index; entries past the third are looped over but match no case.
	 * For each slot, status "1" shows the winning code. Status "2" starts a countdown, or shows
	 * the pending text when none is left. Any other status leaves the text as it was. The image is
	 * requested for every slot the loop reaches.
	 */
	private void InitShow(){
		if(goodsList.getNewest().size() > 0){
			for(int i=0; i<=goodsList.getNewest().size()-1; i++){//加此判断，若无数据则不显示
				switch(i){
				case 0:
			if(goodsList.getNewest().size() > 0 && goodsList.getNewest().get(0).getStatus().equals("1")){
				tv_newest_01.setText("中奖码:"+goodsList.getNewest().get(0).getWinningcode());
			}else if(goodsList.getNewest().size() > 0 && goodsList.getNewest().get(0).getStatus().equals("2")){
				if(goodsList.getNewest().get(0).getCountdown() > 0)
				{
					// The timer is kept in a field; onDestroyView cancels it.
					timer1 = new CountDownUtils(goodsList.getNewest().get(0).getCountdown(), 10, tv_newest_01);
					timer1.start();//设置倒计时
				}else{
					tv_newest_01.setText("揭晓中...");
				}				
			}else if(goodsList.getNewest().size() < 1){
				tv_newest_01.setText("即将呈现");
			}
			imageLoader.displayImage(goodsList.getNewest().get(0).getImage(),im_newest_01);
			break;
				case 1:
			if(goodsList.getNewest().size() > 1 && goodsList.getNewest().get(1).getStatus().equals("1")){
				tv_newest_02.setText("中奖码:"+goodsList.getNewest().get(1).getWinningcode());
			}else if(goodsList.getNewest().size() > 1 && goodsList.getNewest().get(1).getStatus().equals("2")){
				if(goodsList.getNewest().get(1).getCountdown() > 0)
				{
					timer2 = new CountDownUtils(goodsList.getNewest().get(1).getCountdown(), 10, tv_newest_02);
					timer2.start();//设置倒计时
				}else{
					tv_newest_02.setText("揭晓中...");
				}				
			}else if(goodsList.getNewest().size() < 2){
				tv_newest_02.setText("即将呈现");
			}
			imageLoader.displayImage(goodsList.getNewest().get(1).getImage(),im_newest_02);
			break;
				case 2:
			if(goodsList.getNewest().size() > 2 && goodsList.getNewest().get(2).getStatus().equals("1")){
				tv_newest_03.setText("中奖码:"+goodsList.getNewest().get(2).getWinningcode());
			}else if(goodsList.getNewest().size() > 2 && goodsList.getNewest().get(2).getStatus().equals("2")){
				if(goodsList.getNewest().get(2).getCountdown() > 0)
				{
					timer3 = new CountDownUtils(goodsList.getNewest().get(2).getCountdown(), 10, tv_newest_03);
					timer3.start();//设置倒计时
				}else{
					tv_newest_03.setText("揭晓中...");
				}				
			}else if(goodsList.getNewest().size() < 3){
				tv_newest_03.setText("即将呈现");
			}
			imageLoader.displayImage(goodsList.getNewest().get(2).getImage(),im_newest_03);
			break;
				}
			}
		}
	}
	
	private void initTuijian(){
		// The grid is found through the activity rather than the fragment's own view, so this
		// needs the layout attached; onPostExecute checks getActivity() before calling here.
		GridView new_gridview = (GridView) getActivity().findViewById(R.id.new_grid_view);
		new_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉点击时缺省背景
		// The adapter is built over goodsList itself, so recommendation rows appended to that list
		// appear when the grid is rebuilt here.
		MainGridViewAdapter new_adapter = new MainGridViewAdapter(getActivity(),goodsList);
		new_gridview.setAdapter(new_adapter);
		
		tuijianList = new GoodsListDataEntity();
		tuijianList.setListener(this);
		// A fresh entity starts at its default page; adding one here sets the value initTuijian2
		// tests.
		tuijianList.setPage(tuijianList.getPage()+1);
	}
	
	private void initTuijian2(){
		// Requests recommendations only while the page set by initTuijian is below 2. It is called
		// only from the "main" branch, so a "tuijian" answer never sends a further request.
		if(tuijianList.getPage() < 2){
			GoodsAcynService service = new GoodsAcynService(tuijianList, 7);
			service.execute();//推荐商品的获取
		}		
	}
	
	@Override
	public void onPostExecute(Object obj) {
		// obj is the tag the service passes back; only "main" and "tuijian" are handled, and any
		// other value, or an answer that comes after the fragment has left its activity, only
		// closes the dialog.
		if(obj.equals("main") && getActivity() != null){
			slide_list.initData(goodsList.getBanner_list());//大广告栏的初始化
			tv_ten.setText(goodsList.getMyType().getTitle());
			InitShow();//最新开奖的初始化
			initTuijian();
			initTuijian2();
			sv_01.smoothScrollTo(0, 0);//滚动回顶部
		}else if(obj.equals("tuijian") && getActivity() != null){
			// Appends the new page to goodsList before clearing tuijianList, then rebuilds the
			// grid so it shows the longer list.
			goodsList.getGoods_list().addAll(tuijianList.getGoods_list());
			tuijianList.getGoods_list().clear();
			initTuijian();
		}
		dd.close();
	}

	@Override
	public void onProgressUpdate(Object obj) {
		
	}

	@Override
	public void onDestroyView() {
		// The null checks cover slots that never started a countdown, including a view destroyed
		// before the main answer came.
		super.onDestroyView();
		// 离开首页时停止倒计时
		if(timer1 != null){
			timer1.cancel();
		}
		if(timer2 != null){
			timer2.cancel();
		}
		if(timer3 != null){
			timer3.cancel();
		}
	}

	@Override
	public void onExecuteError(Object obj) {
		dd.close();
	}
	
	/**
	 * Static, and run again on each onCreateView. LIFO order loads the most recently requested
	 * image first. Only one size per image URI is kept in memory. Loader threads run at priority
	 * 3, which is NORM_PRIORITY 5 minus 2.
	 */
	public static void initImageLoader(Context context) {
		// 创建Configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
	
}
