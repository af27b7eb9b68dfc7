package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.PayInfoEntity;
import com.selvaren.mobile.entity.RechargeEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.services.PayAcynService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends ShopTest {

	/**
	 * Only fills the amount and taps. Callers wait for the outcome themselves.
	 */
	private static MyselfRechargeActivity recharge(String amount) throws Exception {
		MyselfRechargeActivity recharge = start(MyselfRechargeActivity.class, new Intent());
		((EditText) recharge.findViewById(R.id.edit_money)).setText(amount);
		recharge.findViewById(R.id.btn_recharge).performClick();
		return recharge;
	}

	private static MyselfRechargeListActivity records() throws Exception {
		final MyselfRechargeListActivity records = start(MyselfRechargeListActivity.class, new Intent());
		final ListView list = (ListView) records.findViewById(R.id.recharge_listview);
		waitFor(() -> list.getAdapter() != null);
		return records;
	}

	private static String row(MyselfRechargeListActivity records, int i, int id) {
		ListView list = (ListView) records.findViewById(R.id.recharge_listview);
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void anEmptyOrZeroAmountIsRefused() throws Exception {
		login(3);
		// Empty and zero are both refused with the same toast.
		recharge("");
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		recharge("0");
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		// Settle so that any request the taps had sent would have landed before the records are
		// counted.
		settle();
		// No record at all: a refused amount never creates an order.
		assertEquals(0, ((ListView) records().findViewById(R.id.recharge_listview)).getAdapter().getCount());
	}

	@Test
	public void anUnpaidOrderChangesNothingAndAPaidOneRaisesTheBalance() throws Exception {
		String cookie = login(3);
		// Without payNextOrder, the order stays unpaid and the balance stays 0.
		recharge("30");
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(profile(cookie).contains("\"balance\":0"));

		server.payNextOrder(); // the user pays this one at the provider
		final MyselfRechargeActivity paid = recharge("50");
		waitFor(paid::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

		final MainActivity me = MeTabTest.meTab();
		// Only the paid 50 counts toward the balance, not the unpaid 30.
		waitFor(() -> text(me, R.id.tv_balance).equals("余额：￥50"));
		Intent intent = new Intent().putExtra("payData", "[{goodsId:1,num:30}]").putExtra("payTotal", "30");
		final GoodsPayActivity pay = start(GoodsPayActivity.class, intent);
		waitFor(() -> text(pay, R.id.tv_yue).equals("￥50.00"));
		// 30 is within the balance of 50, so the button confirms the payment.
		assertEquals("确认支付", text(pay, R.id.button_recharge));

		MyselfRechargeListActivity records = records();
		// 50 + 30 = 80.0: this total counts the unpaid order too.
		assertEquals("￥80.0", text(records, R.id.bi_no));
		// Newest order first.
		assertEquals("￥50", row(records, 0, R.id.pay_count));
		assertEquals("支付成功", row(records, 0, R.id.pay_succ));
		assertEquals("￥30", row(records, 1, R.id.pay_count));
		assertEquals("支付未完成", row(records, 1, R.id.pay_succ));
		ListView list = (ListView) records.findViewById(R.id.recharge_listview);
		// Row 1's unpaid view is reused for row 0, so the status text must be rewritten.
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		assertEquals("支付成功", ((TextView) reused.findViewById(R.id.pay_succ)).getText().toString());
	}

	@Test
	public void aPaidOrderIsCreditedOnceAndOnlyWithTheRightSign() throws Exception {
		final String cookie = login(3);
		server.payNextOrder();
		final MyselfRechargeActivity paid = recharge("20");
		waitFor(paid::isFinishing);
		ListView list = (ListView) records().findViewById(R.id.recharge_listview);
		String order = ((RechargeEntity) list.getAdapter().getItem(0)).getOrder_code();

		String forged = "{\"order_code\":\"" + order + "\",\"sign\": \"0123456789abcdef0123456789abcdef\"}";
		// A callback with a made-up sign answers code 0 and credits nothing.
		assertTrue(call("Recharge", "appCallback", "cookie", cookie, "data", forged).startsWith("{\"code\":0"));

		final PayInfoEntity again = new PayInfoEntity();
		again.setOrder_code(order);
		again.setCookie(cookie);
		// -1 marks "no answer yet". The wait below watches for it to change.
		again.setCode(-1);
		// The callbacks are empty; only the code is checked.
		again.setListener(new OnAsyncCompletionListener() {
			public void onPostExecute(Object data) {}
			public void onProgressUpdate(Object data) {}
			public void onExecuteError(Object data) {}
		});
		// A second callback for an order already credited also answers 0. The balance stays 20,
		// not 40.
		new PayAcynService(again).execute("callback");
		waitFor(() -> again.getCode() != -1);
		assertEquals(0, again.getCode());
		assertTrue(profile(cookie).contains("\"balance\":20"));
	}
}
