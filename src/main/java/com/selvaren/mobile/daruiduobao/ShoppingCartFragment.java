/*
 * Shows the logged-in user's cart, lets selected rows be deleted and starts checkout. Each
 * onResume clears the rows and, if a cookie is stored, loads the cart through PeriodsAcynService
 * mode 3. Deletion sends the comma-joined ids of CommParam.payList with mode 6. Both requests
 * finish in onPostExecute, which rebuilds the MainActivity cart state and the adapter, saves the
 * cookie and clears the selection unless the result is "delErr". Checkout sends payList as a text
 * array plus the shown total to GoodsPayActivity.
 */
package com.selvaren.mobile.daruiduobao;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.adapter.ShopCartAdapter;
import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.entity.ShopCartEntity;
import com.selvaren.mobile.entity.ShopCartListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PeriodsAcynService;
import com.selvaren.mobile.tools.RoundProcessDialog;

@SuppressLint("NewApi")
public class ShoppingCartFragment extends Fragment implements View.OnClickListener,OnAsyncCompletionListener {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View shopping_layout = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
		text_del = (TextView) shopping_layout.findViewById(R.id.text_del);
		shopping_no = (TextView) shopping_layout.findViewById(R.id.money_no);
		balance_btn = (Button) shopping_layout.findViewById(R.id.balance_btn);
		shop_cart_list = (ListView) shopping_layout.findViewById(R.id.shop_cart_list);
		sharedata = getActivity().getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
        editor = sharedata.edit();
        shopCart_list = new ShopCartListEntity();
        // With this fragment as the listener, cart loads report to its onPostExecute.
        shopCart_list.setListener(this);
        // The cookie is read once, when the view is created, and onResume tests this copy.
        shopCart_list.setCookie(sharedata.getString("cookie",""));
        
        dd = new RoundProcessDialog(getActivity());
        text_del.setOnClickListener(this);
        balance_btn.setOnClickListener(this);
        
        return shopping_layout;
    }
	@Override
	public void onResume(){
		super.onResume();
		// Rows are cleared before the reload so that old items are not shown with new ones, and
		// the total resets to 0.
		shopCart_list.getShopCart().clear();
		shopping_no.setText("0");
		// With no stored cookie, no request runs and no dialog opens, so the list stays empty.
		if(!shopCart_list.getCookie().equals("")){
			PeriodsAcynService newtask = new PeriodsAcynService(shopCart_list,3);
			newtask.execute();
			dd.show();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.text_del:
				if(CommParam.payList.size()<1){
					Toast.makeText(getActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
				}else{
					// Selected ids are comma-joined, so ids 12 and 15 give "12,15".
					String ids = "";
					for (int i = 0; i < CommParam.payList.size(); i++){
						if(ids.equals("")){
							ids = CommParam.payList.get(i).getId();
						}else{
							ids += ","+CommParam.payList.get(i).getId();
						}
					}
					shop_cart = new ShopCartEntity();
					shop_cart.setListener(this);
			        shop_cart.setId(ids);
			        shop_cart.setCookie(sharedata.getString("cookie",""));
					// Mode 6 gets both the deletion entity and the cart list, and completion
					// arrives through shop_cart's listener at onPostExecute.
					PeriodsAcynService newtask = new PeriodsAcynService(shop_cart,shopCart_list,6);
					newtask.execute();
					dd.show();
				}
				break;
			case R.id.balance_btn:
				if(CommParam.payList.size()<1){
					Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
				}else{
					// Two selected items, goodsid 5 with count 2 and goodsid 7 with count 1, give
					// "[{goodsId:5,num:2},{goodsId:7,num:1}]".
					String payData = "";
					for (int i = 0; i < CommParam.payList.size(); i++){
						if(payData.equals("")){
							payData = "[{goodsId:"+CommParam.payList.get(i).getGoodsid()+",num:"+CommParam.payList.get(i).getPayNo();
						}else{
							payData += "},{goodsId:"+CommParam.payList.get(i).getGoodsid()+",num:"+CommParam.payList.get(i).getPayNo();
						}
					}
					payData +="}]";
					Intent intent = new Intent(getActivity(), GoodsPayActivity.class);  
					Bundle bundle = new Bundle();  
					bundle.putString("payData", payData);
					bundle.putString("payTotal", shopping_no.getText().toString());
					intent.putExtras(bundle);  
					startActivity(intent);
				}
				break;
		}
	}
	@Override
	public void onPostExecute(Object msg) {
		// An answer that comes after the fragment has left its activity is dropped.
		if(getActivity() == null){
			return;
		}
		// The shared cart count and list are reset, then rebuilt from the loaded rows through
		// initShopCart and one addShopCart per goodsid.
		CommParam.CART_NO = 0;
		CommParam.CART_LIST.clear();
		// The cast needs the host to be MainActivity, or it throws ClassCastException.
		MainActivity parentActivity = (MainActivity) getActivity();
		parentActivity.initShopCart();
		for (int i = 0; i < shopCart_list.getShopCart().size(); i++) {
			parentActivity.addShopCart(shopCart_list.getShopCart().get(i).getGoodsid());
		}
		
		adapter = new ShopCartAdapter(getActivity(),shopCart_list);
		if(shopCart_list.getShopCart().size()==0){
			shopping_no.setText("0");
		}
		// The adapter gets the total view so that it can write the selection total as rows are
		// picked.
		adapter.shopping_no = shopping_no;
		shop_cart_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		dd.close();
		// Whatever cookie the entity holds after the request is saved back to "taobaoData".
		editor.putString("cookie", shopCart_list.getCookie());
		editor.commit();
		// Only "delErr" keeps the selection; any other result clears payList and resets the total.
		if(msg.equals("delErr")){
			Toast.makeText(getActivity(), "删除购物车失败！", Toast.LENGTH_SHORT).show();
		}else{
			CommParam.payList.clear();
			shopping_no.setText("0");
		}
	}
	@Override
	public void onProgressUpdate(Object percent) {}
	/**
	 * On error nothing is updated, so the rows stay as onResume cleared them.
	 */
	@Override
	public void onExecuteError(Object error) {}
	
	/**
	 * Preferences and editor use the same "taobaoData" file as the cookie read.
	 */
	private SharedPreferences sharedata;
	private SharedPreferences.Editor editor;
	private ListView shop_cart_list;
	private ShopCartListEntity shopCart_list;
	private ShopCartAdapter adapter;
	private RoundProcessDialog dd;
	private ShopCartEntity shop_cart;
	private TextView text_del;
	private Button balance_btn;
	private TextView shopping_no;
}
