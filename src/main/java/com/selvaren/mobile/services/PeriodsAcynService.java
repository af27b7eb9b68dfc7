/*
 * Runs one request-and-parse job off the main thread. The constructor takes the entity to fill,
 * whose listener gets the outcome, plus an integer nub that picks which request doInBackground
 * makes. Each branch builds name-value pairs, posts them through RequestByPost, reads the JSON
 * reply, copies fields into the entity and into new item entities appended to its list, and
 * returns a short string tag naming the outcome. onPostExecute then hands that tag to the
 * listener, or calls its error method when the background step returned null.
 */
package com.selvaren.mobile.services;

import android.os.AsyncTask;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.comm.RequestByPost;
import com.selvaren.mobile.entity.ChanYuEntity;
import com.selvaren.mobile.entity.ChanYuListEntity;
import com.selvaren.mobile.entity.PeriodsEntity;
import com.selvaren.mobile.entity.PeriodsListEntity;
import com.selvaren.mobile.entity.RechargeEntity;
import com.selvaren.mobile.entity.RechargeListEntity;
import com.selvaren.mobile.entity.SeeNubmerEntity;
import com.selvaren.mobile.entity.ShopCartEntity;
import com.selvaren.mobile.entity.ShopCartListEntity;
import com.selvaren.mobile.entity.TheNewestEntity;
import com.selvaren.mobile.entity.TheNewestListEntity;
import com.selvaren.mobile.entity.UserAddrEntity;
import com.selvaren.mobile.entity.UserAddrListEntity;
import com.selvaren.mobile.entity.UserWonEntity;
import com.selvaren.mobile.entity.UserWonListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The result is always a String tag or null. Like any AsyncTask, an instance can be executed only
 * once, so each request needs a new one.
 */
public class PeriodsAcynService extends AsyncTask<Object, Object, Object> {
	/**
	 * Taken from whichever entity the constructor receives; it is called on the main thread once
	 * the background step ends.
	 */
	private OnAsyncCompletionListener listener;
	/**
	 * Only the entity or entities passed to the constructor are set and the rest stay null, so the
	 * nub given must match the branch that reads that entity, or the branch throws and the task
	 * reports an error.
	 */
	private PeriodsListEntity periods_list;
	private ChanYuListEntity chanyu_list;
	private TheNewestListEntity newest_list;
	private RechargeListEntity recharge_list;
	private ShopCartListEntity shopCart_list;
	/**
	 * Read by cases 6 and 8; case 6 also writes shopCart_list, which only the two-entity
	 * constructor sets.
	 */
	private ShopCartEntity shop_cart;
	private UserWonListEntity user_won_list;
	private UserAddrListEntity useradd_list;
	private UserAddrEntity userAdd;
	private SeeNubmerEntity myNumber;
	/**
	 * Selects the branch in doInBackground, 0 through 10; any other value reaches default and
	 * returns the empty string tag.
	 */
	private int nub;
	/**
	 * Both hold the latest reply; in case 6 they are overwritten by the reload reply after the
	 * delete reply has been read.
	 */
	private JSONObject jsonObject;
	private String data = "";

	/**
	 * Pairs with nub 0, which needs the list to already hold at least one entry.
	 */
	public PeriodsAcynService(PeriodsListEntity periods_list, int nub) {
		this.periods_list = periods_list;
		listener = periods_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(ChanYuListEntity chanyu_list, int nub) {
		this.chanyu_list = chanyu_list;
		listener = chanyu_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(TheNewestListEntity newest_list, int nub) {
		this.newest_list = newest_list;
		listener = newest_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(RechargeListEntity recharge_list, int nub) {
		this.recharge_list = recharge_list;
		listener = recharge_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(ShopCartListEntity shopCart_list, int nub) {
		this.shopCart_list = shopCart_list;
		listener = shopCart_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(UserWonListEntity user_won_list, int nub) {
		this.user_won_list = user_won_list;
		listener = user_won_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(UserAddrListEntity useradd_list, int nub) {
		this.useradd_list = useradd_list;
		listener = useradd_list.getListener();
		this.nub = nub;
	}

	public PeriodsAcynService(ShopCartEntity shop_cart, int nub) {
		this.shop_cart = shop_cart;
		listener = shop_cart.getListener();
		this.nub = nub;
	}

	/**
	 * Needed for case 6, which updates both the removed item and the cart list; the listener comes
	 * from the item, not the list.
	 */
	public PeriodsAcynService(ShopCartEntity shop_cart,
			ShopCartListEntity shopCart_list, int nub) {
		this.shop_cart = shop_cart;
		this.shopCart_list = shopCart_list;
		listener = shop_cart.getListener();
		this.nub = nub;
	}

	/**
	 * Used by case 9, whose request reads this entity's fields as carriers for other values.
	 */
	public PeriodsAcynService(UserAddrEntity userAdd, int nub) {
		this.userAdd = userAdd; // 中奖地址添加
		listener = userAdd.getListener();
		this.nub = nub;
	}

	/**
	 * Used by case 10; the entity supplies the query values and receives the number list and
	 * paging.
	 */
	public PeriodsAcynService(SeeNubmerEntity myNumber, int nub) {
		this.myNumber = myNumber; // 查看号码
		listener = myNumber.getListener();
		this.nub = nub;
	}

	/**
	 * Runs on the worker thread. Any Throwable, such as a null entity for the chosen nub, an empty
	 * list, a missing array in the reply or an unparsable reply, ends in the catch and returns
	 * null.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		String back = "";
		try {
			switch (nub) {
			case 0:
				// 最新揭晓
				List<NameValuePair> param0 = new ArrayList<NameValuePair>();
				param0.add(new BasicNameValuePair("c", "Periods"));
				param0.add(new BasicNameValuePair("a", "index"));
				// The id comes from the first current entry, so an empty periods list throws here
				// and the task ends with null.
				param0.add(new BasicNameValuePair("cookie", periods_list
						.getCookie()));
				param0.add(new BasicNameValuePair("id", periods_list
						.getPeriods().get(0).getGoodsid()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param0);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					periods_list.setCookie(jsonObject.optString("cookie"));
					periods_list.setCode(jsonObject.optString("code"));
					periods_list.setPage(jsonObject.optString("page"));
					periods_list.setCount(jsonObject.optString("count"));
					JSONArray jsonArray_periods = jsonObject
							.optJSONArray("periodsShow");
					// Cleared only after a reply with code 1, so a failed reply leaves the
					// previous entries in place.
					periods_list.getPeriods().clear();
					for (int i = 0; i < jsonArray_periods.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_periods
								.opt(i);
						PeriodsEntity periods = new PeriodsEntity();
						periods.setId(jsonObject2.optString("id"));
						periods.setWinuserid(jsonObject2.optString("winuserid"));
						periods.setGoodsid(jsonObject2.optString("goodsid"));
						periods.setWinningcode(jsonObject2
								.optString("winningcode"));
						periods.setDisclosedate(jsonObject2
								.optString("disclosedate"));
						periods.setCanyushu(jsonObject2.optString("canyushu"));
						periods.setQishu(jsonObject2.optString("qishu"));
						periods.setNickname(jsonObject2.optString("nickname"));
						// The raw facepic value is passed through CommParam.GetCommUrl before it
						// is stored.
						periods.setFacepic(CommParam.GetCommUrl(jsonObject2
								.optString("facepic")));
						periods_list.getPeriods().add(periods);
					}
					back = "main";// 最新揭晓成功
				} else
					back = "mainErr";// 最新揭晓失败
				break;
			case 1:
				// 最新参与
				List<NameValuePair> param1 = new ArrayList<NameValuePair>();
				param1.add(new BasicNameValuePair("c", "Periods"));
				param1.add(new BasicNameValuePair("a", "chanyu"));
				// Both qishu and id come from the first chanyu entry, so that list must not be
				// empty.
				param1.add(new BasicNameValuePair("qishu", chanyu_list
						.getChanyu().get(0).getQishu()));
				param1.add(new BasicNameValuePair("cookie", chanyu_list
						.getCookie()));
				param1.add(new BasicNameValuePair("id", chanyu_list.getChanyu()
						.get(0).getGoodsid()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param1);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					chanyu_list.setCode(jsonObject.optString("code"));
					chanyu_list.setPage(jsonObject.optString("page"));
					chanyu_list.setPages(jsonObject.optString("pages"));
					chanyu_list.setCount(jsonObject.optString("count"));
					chanyu_list.setTotal(jsonObject.optString("total"));
					chanyu_list.setRow(jsonObject.optString("row"));
					chanyu_list.setUid(jsonObject.optString("uid"));
					chanyu_list.setCookie(jsonObject.optString("cookie"));
					JSONArray jsonArray_chanyu = jsonObject
							.optJSONArray("periodsShow");
					// As in case 0, the old entries are dropped only after a successful reply and
					// the list is then rebuilt in reply order.
					chanyu_list.getChanyu().clear();
					for (int i = 0; i < jsonArray_chanyu.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_chanyu
								.opt(i);
						ChanYuEntity chanyu = new ChanYuEntity();
						chanyu.setGoodsid(jsonObject2.optString("goodsid"));
						chanyu.setUserid(jsonObject2.optString("userid"));
						chanyu.setCreatdate(jsonObject2.optString("creatdate"));
						chanyu.setQishu(jsonObject2.optString("qishu"));
						chanyu.setCount(jsonObject2.optString("count"));
						chanyu.setNickname(jsonObject2.optString("nickname"));
						chanyu.setFacepic(CommParam.GetCommUrl(jsonObject2
								.optString("facepic")));
						chanyu.setAddr(jsonObject2.optString("addr"));
						chanyu_list.getChanyu().add(chanyu);
					}
					back = "newest";// 最新参与成功
				} else
					back = "newestErr";// 最新参与失败
				break;
			case 2:
				// 最新状态
				newest_list.getTempList().clear();
				List<NameValuePair> param2 = new ArrayList<NameValuePair>();
				// Paging example: with what 1, page 3 and pages 5, page 4 is requested; with what
				// 1 and page 5 of 5, neither branch runs and param2 stays empty.
				if (newest_list.getWhat() == 1
						&& newest_list.getPage() < newest_list.getPages()) {
					// 加载更多
					int pageNo = newest_list.getPage() + 1;
					param2.add(new BasicNameValuePair("c", "Periods"));
					param2.add(new BasicNameValuePair("a", "news"));
					param2.add(new BasicNameValuePair("page", pageNo + ""));
					param2.add(new BasicNameValuePair("cookie", newest_list
							.getCookie()));
				} else if (newest_list.getWhat() == 0) {
					// 刷新第一页
					param2.add(new BasicNameValuePair("c", "Periods"));
					param2.add(new BasicNameValuePair("a", "news"));
					param2.add(new BasicNameValuePair("page", "1"));
					param2.add(new BasicNameValuePair("cookie", newest_list
							.getCookie()));
				}
				// If neither branch above ran, the post goes out with no parameters at all.
				data = RequestByPost.postDate("http://shop-api.example/api.php", param2);
				// An empty reply counts as failure without parsing.
				if (data.equals(""))
					back = "newestErr";
				else {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("code") == 1) {
						JSONArray jsonArray_newest = jsonObject
								.optJSONArray("periodsShow");
						newest_list.setCode(jsonObject.optString("code"));
						// parseInt throws when page or pages is missing or not numeric, which
						// sends the task to the catch and yields null.
						newest_list.setPage(Integer.parseInt(jsonObject
								.optString("page")));
						newest_list.setPages(Integer.parseInt(jsonObject
								.optString("pages")));
						newest_list.setCount(jsonObject.optString("count"));
						newest_list.setTotal(jsonObject.optString("total"));
						newest_list.setRow(jsonObject.optString("row"));
						newest_list.setUid(jsonObject.optString("uid"));
						newest_list.setCookie(jsonObject.optString("cookie"));
						// Storing the returned page and pages lets the next what-1 call ask for
						// the page after this one.
						for (int i = 0; i < jsonArray_newest.length(); i++) {
							JSONObject jsonObject2 = (JSONObject) jsonArray_newest
									.opt(i);
							TheNewestEntity newest = new TheNewestEntity();
							newest.setId(jsonObject2.optString("id"));
							newest.setGoodsid(jsonObject2.optString("goodsid"));
							newest.setTitle(jsonObject2.optString("title"));
							newest.setQishu(jsonObject2.optString("qishu"));
							newest.setTotal(jsonObject2.optString("total"));
							newest.setWinningcode(jsonObject2
									.optString("winningcode"));
							newest.setStatus(jsonObject2.optString("status"));
							// Unlike the opt calls, getLong is used here; the value is scaled by
							// 100, so a countdown of 25 is stored as 2500.
							newest.setCountdown(jsonObject2
									.getLong("countdown") * 100L);
							newest.setImage(CommParam.GetCommUrl(jsonObject2
									.optString("image")));
							// New items go only to the temp list.
							newest_list.getTempList().add(newest);
						}
						back = "newest";// 最新状态成功
					} else
						back = "newestErr";// 最新状态失败

				}
				break;
			case 3:
				// 购物车
				List<NameValuePair> param3 = new ArrayList<NameValuePair>();
				param3.add(new BasicNameValuePair("c", "ShopCart"));
				param3.add(new BasicNameValuePair("a", "index"));
				param3.add(new BasicNameValuePair("cookie", shopCart_list
						.getCookie()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param3);
				// An empty reply yields cartErr before any parse is tried.
				if (data.equals(""))
					back = "cartErr";
				else {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("code") == 1) {
						shopCart_list.setCode(jsonObject.optString("code"));
						// The cart list keeps page, pages, count, total and row as ints, while the
						// other lists store them as strings.
						shopCart_list.setPage(jsonObject.optInt("page"));
						shopCart_list.setPages(jsonObject.optInt("pages"));
						shopCart_list.setCount(jsonObject.optInt("count"));
						shopCart_list.setTotal(jsonObject.optInt("total"));
						shopCart_list.setRow(jsonObject.optInt("row"));
						shopCart_list.setUid(jsonObject.optString("uid"));
						shopCart_list.setCookie(jsonObject.optString("cookie"));
						JSONArray jsonArray_cart = jsonObject
								.optJSONArray("shopCart");
						// The cart list is not cleared here, so items are added after whatever it
						// already holds.
						for (int i = 0; i < jsonArray_cart.length(); i++) {
							JSONObject jsonObject2 = (JSONObject) jsonArray_cart
									.opt(i);
							ShopCartEntity shopCart = new ShopCartEntity();
							shopCart.setId(jsonObject2.optString("id"));
							shopCart.setNums(jsonObject2.optInt("nums"));
							shopCart.setGoodsid(jsonObject2.optString("goodsid"));
							shopCart.setUpddatedate(jsonObject2
									.optString("updatedate"));
							shopCart.setTitle(jsonObject2.optString("title"));
							shopCart.setQishu(jsonObject2.optInt("qishu"));
							shopCart.setImage(CommParam.GetCommUrl(jsonObject2
									.optString("image")));
							shopCart.setPrice(jsonObject2.optDouble("price"));
							shopCart.setFenshu(jsonObject2.optInt("fenshu"));
							shopCart.setCanyushu(jsonObject2
									.optInt("canyushu"));
							shopCart.setOriginprice(jsonObject2
									.optString("originprice"));
							shopCart_list.getShopCart().add(shopCart);
						}
						back = "cart";// 购物车成功
					} else
						back = "cartErr";// 购物车失败
				}
				break;
			case 4:
				// 收货地址
				List<NameValuePair> param4 = new ArrayList<NameValuePair>();
				param4.add(new BasicNameValuePair("c", "UserAddr"));
				param4.add(new BasicNameValuePair("a", "index"));
				param4.add(new BasicNameValuePair("cookie", useradd_list
						.getCookie()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param4);
				// Unlike cases 2 and 3, there is no empty-reply check here; a reply that cannot be
				// parsed goes to the catch.
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					useradd_list.setCode(jsonObject.optString("code"));
					useradd_list.setCookie(jsonObject.optString("cookie"));
					JSONArray jsonArray_addr = jsonObject
							.optJSONArray("userAddr");
					// Addresses are appended without clearing the list first.
					for (int i = 0; i < jsonArray_addr.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_addr
								.opt(i);
						UserAddrEntity user_add = new UserAddrEntity();
						user_add.setAddr(jsonObject2.optString("addr"));
						user_add.setAddr_id(jsonObject2.optString("addr_id"));
						user_add.setUserid(jsonObject2.optString("userid"));
						user_add.setPhone(jsonObject2.optString("phone"));
						user_add.setName(jsonObject2.optString("name"));
						user_add.setMore(jsonObject2.optString("more"));
						user_add.setStatus(jsonObject2.optString("status"));
						useradd_list.getUser_addr().add(user_add);
					}
					back = "addr";// 地址成功
				} else if (jsonObject.optInt("code") == 500)
					back = "addrEmp";// 收货地址为空
				else
					back = "addrErr";// 地址失败
				break;
			case 5:
				// 充值记录
				List<NameValuePair> param5 = new ArrayList<NameValuePair>();
				param5.add(new BasicNameValuePair("c", "User"));
				param5.add(new BasicNameValuePair("a", "recharge"));
				param5.add(new BasicNameValuePair("cookie", recharge_list
						.getCookie()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param5);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					recharge_list.setCode(jsonObject.optString("code"));
					recharge_list.setCookie(jsonObject.optString("cookie"));
					JSONArray jsonArray_recharge = jsonObject
							.optJSONArray("list");
					// Records are appended to the existing recharge list.
					for (int i = 0; i < jsonArray_recharge.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_recharge
								.opt(i);
						RechargeEntity recharge = new RechargeEntity();
						recharge.setId(jsonObject2.optString("id"));
						recharge.setOrder_code(jsonObject2
								.optString("order_code"));
						recharge.setOrder_status(jsonObject2
								.optString("order_status"));
						recharge.setCost(jsonObject2.optString("cost"));
						// cost is stored twice, as the reply's string and as a double read through
						// optDouble.
						recharge.setCostNo(jsonObject2.optDouble("cost"));
						recharge.setCreat_date(jsonObject2
								.optString("creat_date"));
						recharge_list.getRecharge().add(recharge);
					}
					back = "cz";// 充值记录成功
				} else
					back = "czErr";// 充值记录失败
				break;
			case 6:
				// 删除购物车
				List<NameValuePair> param6 = new ArrayList<NameValuePair>();
				param6.add(new BasicNameValuePair("c", "ShopCart"));
				param6.add(new BasicNameValuePair("a", "del"));
				// The id and cookie of the single cart item select what is removed.
				param6.add(new BasicNameValuePair("id", shop_cart.getId()));
				param6.add(new BasicNameValuePair("cookie", shop_cart
						.getCookie()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param6);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					shop_cart.setCode(jsonObject.optString("code"));
					// The cart list gets the paging fields and cookie from the delete reply; this
					// needs the two-entity constructor, or it throws and the task reports an
					// error.
					shopCart_list.setCode(jsonObject.optString("code"));
					shopCart_list.setPage(jsonObject.optInt("page"));
					shopCart_list.setPages(jsonObject.optInt("pages"));
					shopCart_list.setCount(jsonObject.optInt("count"));
					shopCart_list.setTotal(jsonObject.optInt("total"));
					shopCart_list.setRow(jsonObject.optInt("row"));
					shopCart_list.setUid(jsonObject.optString("uid"));
					shopCart_list.setCookie(jsonObject.optString("cookie"));

					// 删除后重新加载购物车
					List<NameValuePair> param8 = new ArrayList<NameValuePair>();
					// The reload is a second post on the same worker thread, using the cookie just
					// stored from the delete reply.
					param8.add(new BasicNameValuePair("c", "ShopCart"));
					param8.add(new BasicNameValuePair("a", "index"));
					param8.add(new BasicNameValuePair("cookie", shopCart_list
							.getCookie()));
					data = RequestByPost.postDate("http://shop-api.example/api.php", param8);
					// The list is cleared only when the reload reply is non-empty, yet the reply
					// is parsed either way and its code is never checked.
					if (data.length() > 0)
						shopCart_list.getShopCart().clear();

					jsonObject = new JSONObject(data);
					JSONArray jsonArray_cart1 = jsonObject
							.optJSONArray("shopCart");
					for (int i = 0; i < jsonArray_cart1.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_cart1
								.opt(i);
						ShopCartEntity shopCart = new ShopCartEntity();
						shopCart.setId(jsonObject2.optString("id"));
						shopCart.setNums(jsonObject2.optInt("nums"));
						shopCart.setGoodsid(jsonObject2.optString("goodsid"));
						shopCart.setUpddatedate(jsonObject2
								.optString("updatedate"));
						shopCart.setTitle(jsonObject2.optString("title"));
						shopCart.setQishu(jsonObject2.optInt("qishu"));
						shopCart.setImage(CommParam.GetCommUrl(jsonObject2
								.optString("image")));
						shopCart.setPrice(jsonObject2.optDouble("price"));
						shopCart.setFenshu(jsonObject2.optInt("fenshu"));
						shopCart.setCanyushu(jsonObject2.optInt("canyushu"));
						shopCart.setOriginprice(jsonObject2
								.optString("originprice"));
						shopCart_list.getShopCart().add(shopCart);
					}
					// The tag reflects only the delete reply; the reload adds no tag of its own.
					back = "del";// 删除购物车成功
				} else
					back = "delErr";// 删除购物车失败
				break;
			case 7:
				// 中奖记录
				List<NameValuePair> param7 = new ArrayList<NameValuePair>();
				param7.add(new BasicNameValuePair("c", "User"));
				param7.add(new BasicNameValuePair("a", "periods"));
				param7.add(new BasicNameValuePair("cookie", user_won_list
						.getCookie()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param7);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					user_won_list.setCode(jsonObject.optString("code"));
					user_won_list.setPage(jsonObject.optString("page"));
					user_won_list.setPages(jsonObject.optString("pages"));
					user_won_list.setCount(jsonObject.optString("count"));
					user_won_list.setTotal(jsonObject.optString("total"));
					user_won_list.setRow(jsonObject.optString("row"));
					user_won_list.setUid(jsonObject.optString("uid"));
					user_won_list.setCookie(jsonObject.optString("cookie"));
					JSONArray jsonArray_won = jsonObject
							.optJSONArray("periods");
					// Won records are appended without clearing the list.
					for (int i = 0; i < jsonArray_won.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_won
								.opt(i);
						UserWonEntity won = new UserWonEntity();
						won.setId(jsonObject2.optString("id"));
						won.setGoodsid(jsonObject2.optString("goodsid"));
						won.setImage(CommParam.GetCommUrl(jsonObject2
								.optString("image")));
						won.setQishu(jsonObject2.optString("qishu"));
						won.setDisclosedate(jsonObject2
								.optString("disclosedate"));
						won.setFlag(jsonObject2.optInt("flag"));
						won.setWinningcode(jsonObject2
								.optString("winningcode"));
						won.setWinuserid(jsonObject2.optString("winuserid"));
						won.setTitle(jsonObject2.optString("title"));
						won.setChanyu(jsonObject2.optString("chanyu"));
						user_won_list.getUser_won().add(won);
					}
					back = "zjjl";// 中奖记录成功
				} else
					back = "zjjlErr";// 中奖记录失败
				break;
			case 8:
				// 建立订单
				List<NameValuePair> param9 = new ArrayList<NameValuePair>();
				param9.add(new BasicNameValuePair("c", "ShopBuy"));
				param9.add(new BasicNameValuePair("a", "buy"));
				// The cart item's id is sent under the name data.
				param9.add(new BasicNameValuePair("data", shop_cart.getId()));
				param9.add(new BasicNameValuePair("cookie", shop_cart
						.getCookie()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param9);
				jsonObject = new JSONObject(data);
				// Code and cookie are written to the item before success is checked, so a failed
				// reply also overwrites them.
				shop_cart.setCode(jsonObject.optString("code"));
				shop_cart.setCookie(jsonObject.optString("cookie"));
				if (jsonObject.optInt("code") == 1)
					back = "buy";// 建立订单成功
				else
					back = "buyErr";// 建立订单失败
				break;
			case 9:
				// 中奖地址
				List<NameValuePair> param19 = new ArrayList<NameValuePair>();
				param19.add(new BasicNameValuePair("c", "User"));
				param19.add(new BasicNameValuePair("a", "getaward"));
				// The address entity's fields are used as carriers: name holds goodsid, phone
				// holds qishu and more holds the cookie, so the caller must fill them that way.
				param19.add(new BasicNameValuePair("goodsid", userAdd.getName()));
				param19.add(new BasicNameValuePair("qishu", userAdd.getPhone()));
				param19.add(new BasicNameValuePair("addr_id", userAdd
						.getAddr_id()));
				param19.add(new BasicNameValuePair("cookie", userAdd.getMore()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param19);
				// An empty reply and a reply with a code other than 1 both give getawardErr.
				if (!data.equals("")) {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("code") == 1)
						back = "getaward";// 确定成功
					else
						back = "getawardErr";
				} else
					back = "getawardErr";
				break;
			case 10:
				// 查看你的号码
				List<NameValuePair> param20 = new ArrayList<NameValuePair>();
				param20.add(new BasicNameValuePair("c", "Goods"));
				param20.add(new BasicNameValuePair("a", "getCode"));
				param20.add(new BasicNameValuePair("id", myNumber.getId()));
				param20.add(new BasicNameValuePair("qishu", myNumber.getQishu()));
				param20.add(new BasicNameValuePair("page", myNumber.getPage()
						+ ""));
				// This request sends uid and no cookie.
				param20.add(new BasicNameValuePair("uid", myNumber.getUid()));
				data = RequestByPost.postDate("http://shop-api.example/api.php", param20);
				if (!data.equals("")) {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("code") == 1) {
						JSONArray jsonArray_number = jsonObject
								.optJSONArray("list");
						// 去掉方括号和引号，得到逗号分隔的号码
						String numbers = jsonArray_number.toString().substring(1,
								jsonArray_number.toString().length() - 1)
								.replace("\"", "");
						myNumber.setList(numbers);
						myNumber.setCode(jsonObject.optString("code"));
						// page and pages come back from the reply so the caller can ask for the
						// next page through the entity.
						myNumber.setPage(jsonObject.optInt("page"));
						myNumber.setPages(jsonObject.optInt("pages"));
						back = "code";// 号码成功
					} else
						back = "codeErr";
				} else
					back = "codeErr";
				break;
			default:
				break;
			}
		} catch (Throwable e) {
			// Every failure collapses to null, and the listener does not see which step failed.
			e.printStackTrace();
			back = null;
		}
		return back;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null)
			listener.onPostExecute(result);
		else
			listener.onExecuteError(result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		listener.onProgressUpdate(null);
	}
}
