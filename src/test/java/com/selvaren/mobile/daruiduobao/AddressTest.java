/*
 * Drives the address book end to end: the list screen opens the editor, save fills and submits a
 * fresh editor, and reload pauses and resumes the book so it fetches the list again. The single
 * test adds two addresses, edits the first, moves the default mark between rows, and deletes one.
 * It checks the reloaded list after each step. Order matters, because each step picks rows by
 * position from the adapter that the previous reload produced.
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvaren.mobile.ShopTest;
import com.selvaren.mobile.entity.UserAddrEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends ShopTest {

	/**
	 * Starts a new editor from the given intent on every call, so one add intent can serve several
	 * saves. It returns the activity so the caller can check whether saving closed it.
	 */
	static MyselfEditAdsActivity save(Intent intent, String name, String phone, String address) throws Exception {
		MyselfEditAdsActivity edit = start(MyselfEditAdsActivity.class, intent);
		((EditText) edit.findViewById(R.id.edit_name)).setText(name);
		((EditText) edit.findViewById(R.id.edit_phone)).setText(phone);
		((EditText) edit.findViewById(R.id.edit_address)).setText(address);
		edit.findViewById(R.id.btn_save).performClick();
		settle();
		return edit;
	}

	private static UserAddrEntity address(ListView list, int i) {
		return (UserAddrEntity) list.getAdapter().getItem(i);
	}

	/** Back on the address book: it loads the list again. */
	private static void reload(ActivityController<MyselfAddressActivity> book, final ListView list) throws Exception {
		// Keeps the current adapter so the wait can tell the refetched list apart. The comparison
		// is by identity, so a reload that sets a new adapter with the same rows still ends the
		// wait.
		final ListAdapter old = list.getAdapter();
		book.pause().resume();
		waitFor(() -> list.getAdapter() != old);
	}

	@Test
	public void addEditSetTheDefaultAndDelete() throws Exception {
		login(1);
		ActivityController<MyselfAddressActivity> controller = Robolectric.buildActivity(MyselfAddressActivity.class).setup();
		MyselfAddressActivity book = controller.get();
		final ListView list = (ListView) book.findViewById(R.id.list_addr);
		settle();
		assertNull(list.getAdapter()); // none yet

		book.findViewById(R.id.jia_img).performClick();
		Intent add = next(book);
		// An empty phone is refused. The editor stays open and shows the toast instead of
		// finishing.
		assertFalse(save(add, "王小明", "", "广东省深圳市南山区").isFinishing());
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		final MyselfEditAdsActivity first = save(add, "王小明", "13800000001", "广东省深圳市南山区");
		waitFor(first::isFinishing);
		final MyselfEditAdsActivity second = save(add, "王大明", "13800000011", "广东省广州市天河区");
		waitFor(second::isFinishing);
		reload(controller, list);
		assertEquals(2, list.getAdapter().getCount());

		// Row 0 is the first address added. Its edit button opens the editor, and the intent
		// carries that row's name as the "name" extra.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_bianji).performClick();
		Intent change = next(book);
		assertEquals("王小明", change.getStringExtra("name"));
		final MyselfEditAdsActivity edited = save(change, "王小明", "13800000001", "广东省深圳市福田区");
		waitFor(edited::isFinishing);
		// the plus opens an empty editor again after an edit
		book.findViewById(R.id.jia_img).performClick();
		// Starting the editor from the plus button's intent must give an empty name field, so the
		// edit's extras must not linger in the next add.
		assertEquals("", text(start(MyselfEditAdsActivity.class, next(book)), R.id.edit_name));
		reload(controller, list);
		assertEquals("广东省深圳市福田区", address(list, 0).getAddr());

		// The default is set on row 1 first, then on row 0. After the reload, only row 0 holds
		// status "1", which shows that setting a default clears the previous one.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_moren).performClick();
		waitFor(() -> address(list, 1).getStatus().equals("1"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_moren).performClick();
		waitFor(() -> address(list, 0).getStatus().equals("1"));
		reload(controller, list);
		assertEquals("1", address(list, 0).getStatus());
		assertEquals("0", address(list, 1).getStatus()); // one default only

		// Deleting row 1, the second address, must leave the edited first address as the only row.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_shanchu).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除地址成功！", ShadowToast.getTextOfLatestToast());
		reload(controller, list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("王小明", address(list, 0).getName());
	}
}
