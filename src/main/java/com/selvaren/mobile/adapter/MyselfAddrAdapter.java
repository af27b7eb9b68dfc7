/*
 * Lists the user's saved addresses from a UserAddrListEntity, each row carrying edit, set-default
 * and delete buttons. Edit opens MyselfEditAdsActivity with the row's fields in a Bundle after
 * setting CommParam.ADD_EDIT. Set-default and delete build a UserEntity holding the stored cookie
 * and the address id, record the row in selectedPosition and run a UserAcynService task.
 * onPostExecute then changes the local list to match the result string and redraws, so the screen
 * updates without reloading from the server.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.daruiduobao.MyselfEditAdsActivity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.UserAddrEntity;
import com.selvaren.mobile.entity.UserAddrListEntity;
import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.UserAcynService;

public class MyselfAddrAdapter extends BaseAdapter implements
		OnAsyncCompletionListener {
	private Context context;
	private UserAddrListEntity useradd_list;
	/**
	 * Shared by both request buttons and onPostExecute; only the last tapped row is kept, so
	 * overlapping requests are all applied to that row.
	 */
	private int selectedPosition = 0;
	private UserEntity user;
	private SharedPreferences sharedata;

	public MyselfAddrAdapter(Context context, UserAddrListEntity useradd_list) {
		this.context = context;
		this.useradd_list = useradd_list;
		// The preferences are opened once, but the cookie is read at each click, so a value saved
		// later is still used.
		sharedata = context.getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return useradd_list.getUser_addr().size();
	}

	@Override
	public Object getItem(int position) {
		return useradd_list.getUser_addr().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tex_address, tex_name, tex_phone, tex_moren;
		Button btn_bianji, btn_moren, btn_shanchu;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myself_addr_item, null);
			holder = new ViewHolder();
			holder.tex_address = (TextView) convertView
					.findViewById(R.id.tex_address);
			holder.tex_name = (TextView) convertView.findViewById(R.id.tex_name);
			holder.tex_phone = (TextView) convertView
					.findViewById(R.id.tex_phone);
			holder.tex_moren = (TextView) convertView
					.findViewById(R.id.tex_moren);
			holder.btn_bianji = (Button) convertView
					.findViewById(R.id.btn_bianji);
			holder.btn_moren = (Button) convertView.findViewById(R.id.btn_moren);
			holder.btn_shanchu = (Button) convertView
					.findViewById(R.id.btn_shanchu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tex_address.setText(useradd_list.getUser_addr().get(position)
				.getAddr().toString());
		holder.tex_name.setText(useradd_list.getUser_addr().get(position)
				.getName().toString());
		holder.tex_phone.setText(useradd_list.getUser_addr().get(position)
				.getPhone().toString());
		// Status "1" shows the default marker. INVISIBLE keeps its layout space, and both branches
		// set visibility so a recycled row never keeps an old marker.
		if (useradd_list.getUser_addr().get(position).getStatus().equals("1")) {
			holder.tex_moren.setVisibility(View.VISIBLE);
		} else {
			holder.tex_moren.setVisibility(View.INVISIBLE);
		}
		holder.btn_bianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyselfEditAdsActivity.class);
				// Shared static flag set just before launch, for the opened screen to read.
				CommParam.ADD_EDIT = true;
				Bundle bundle = new Bundle();
				bundle.putString("addr_id", useradd_list.getUser_addr()
						.get(position).getAddr_id());
				bundle.putString("name", useradd_list.getUser_addr()
						.get(position).getName());
				bundle.putString("phone", useradd_list.getUser_addr()
						.get(position).getPhone());
				bundle.putString("address", useradd_list.getUser_addr()
						.get(position).getAddr());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.btn_moren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user = new UserEntity();
				user.setListener(MyselfAddrAdapter.this);
				user.setCookie(sharedata.getString("cookie", ""));
				// The address id is carried in the entity's name field.
				user.setName(useradd_list.getUser_addr().get(position).getAddr_id());
				selectedPosition = position;
				// The task's result string is handled in onPostExecute; 12 and 13 select the two
				// different requests.
				UserAcynService task = new UserAcynService(user, 12);
				task.execute();
			}
		});
		holder.btn_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user = new UserEntity();
				user.setListener(MyselfAddrAdapter.this);
				user.setCookie(sharedata.getString("cookie", ""));
				user.setName(useradd_list.getUser_addr().get(position)
						.getAddr_id());
				selectedPosition = position;
				UserAcynService task = new UserAcynService(user, 13);
				task.execute();
			}
		});
		return convertView;
	}

	@Override
	public void onProgressUpdate(Object data) {
	}

	@Override
	public void onExecuteError(Object data) {
	}

	@Override
	public void onPostExecute(Object data) {
		// Every status is reset to "0" and only selectedPosition gets "1", so one default remains.
		// With three addresses and selectedPosition 2 the statuses become 0, 0, 1.
		if (data.equals("moren")) {
			for (int i = 0; i < useradd_list.getUser_addr().size(); i++) {
				useradd_list.getUser_addr().get(i).setStatus("0");
				if (i == selectedPosition) {
					useradd_list.getUser_addr().get(i).setStatus("1");
				}
			}
			Toast.makeText(context, "设置默认成功！", Toast.LENGTH_SHORT).show();
			notifyDataSetChanged();
		} else if (data.equals("morenErr")) {
			Toast.makeText(context, "设置默认失败！", Toast.LENGTH_SHORT).show();
		}

		// remove(int) shifts later rows up by one. The position is the one recorded at the tap, so
		// the list must not have changed in between.
		if (data.equals("del")) {
			useradd_list.getUser_addr().remove(selectedPosition);
			Toast.makeText(context, "删除地址成功！", Toast.LENGTH_SHORT).show();
			notifyDataSetChanged();
		} else if (data.equals("delErr")) {
			Toast.makeText(context, "删除地址失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
