/*
 * Lists recharge records from a RechargeListEntity, showing each one's order code, a fixed payment
 * label, creation date, status and cost. Rows reuse views through a static ViewHolder kept in each
 * view's tag, and each bind sets every field, so recycled rows carry nothing over.
 */
package com.selvaren.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.entity.RechargeEntity;
import com.selvaren.mobile.entity.RechargeListEntity;

public class RechargeListAdapter extends BaseAdapter {
	private Context context;
	private RechargeListEntity recharge_list;

	public RechargeListAdapter(Context context,
			RechargeListEntity recharge_list) {
		this.context = context;
		this.recharge_list = recharge_list;
	}

	@Override
	public int getCount() {
		return recharge_list.getRecharge().size();
	}

	@Override
	public Object getItem(int position) {
		return recharge_list.getRecharge().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 缓存View的内部类
	static class ViewHolder {
		TextView order_code, pay_way, pay_time, pay_succ, pay_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is offered for reuse; otherwise its holder comes back
		// from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rechargelist_item, null);
			holder = new ViewHolder();
			holder.order_code = (TextView) convertView
					.findViewById(R.id.order_code);
			holder.pay_way = (TextView) convertView.findViewById(R.id.pay_way);
			holder.pay_time = (TextView) convertView.findViewById(R.id.pay_time);
			holder.pay_succ = (TextView) convertView.findViewById(R.id.pay_succ);
			holder.pay_count = (TextView) convertView
					.findViewById(R.id.pay_count);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.order_code.setText("订单号:"+recharge_list.getRecharge()
				.get(position).getOrder_code());
		// The same payment label is shown for every record, whatever the record holds.
		holder.pay_way.setText("支付宝支付");
		holder.pay_time.setText(recharge_list.getRecharge().get(position)
				.getCreat_date());
		// The cost is joined to the sign as it stands, with no number formatting.
		holder.pay_count.setText("￥"+recharge_list.getRecharge().get(position).getCost());
		// Only status "1" counts as paid; the text is set in both cases, so a recycled row shows
		// its own record's.
		if(!recharge_list.getRecharge().get(position).getOrder_status().equals("1")){
			holder.pay_succ.setText("支付未完成");
		}else{
			holder.pay_succ.setText("支付成功");
		}
		
		return convertView;
	}

}
