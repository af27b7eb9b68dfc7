/*
 * Runs one account, cart, order-history or address request to the shop API per task, chosen by the
 * nub code given at construction. Each constructor stores the one entity its cases read and write
 * and takes the listener from it, except the Context form, which is given the listener directly.
 * doInBackground builds the POST parameters, parses the JSON reply, copies fields back into that
 * entity and returns a short status string; onPostExecute sends non-null results to the listener's
 * onPostExecute and null to onExecuteError. The nub must match the constructor used, because each
 * case dereferences only its own entity, and a mismatch throws a NullPointerException that is
 * caught and turns into a null result.
 */
package com.selvaren.mobile.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.comm.RequestByPost;
import com.selvaren.mobile.entity.AddCartEntity;
import com.selvaren.mobile.entity.ShopBuyEntity;
import com.selvaren.mobile.entity.ShopBuyListEntity;
import com.selvaren.mobile.entity.ShopCartEntity;
import com.selvaren.mobile.entity.UserEntity;
import com.selvaren.mobile.entity.UserListEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;
import com.selvaren.mobile.tools.MD5Util;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserAcynService extends AsyncTask<Object, Object, Object> {
	private AddCartEntity add_cart;
	private ShopCartEntity shopCart;
	private UserEntity user;
	private UserListEntity user_list;
	private ShopBuyListEntity shop_list;
	private OnAsyncCompletionListener listener;
	/**
	 * Holds the raw reply of the latest request; cases compare it with "" to detect an empty
	 * response.
	 */
	private String data = "";
	private JSONObject jsonObject;
	/**
	 * Only case 3 reads this: 0 yields "add", any other value yields "now".
	 */
	private int btn = 0;
	private int nub;
	/**
	 * Set only by the Context constructor; only the third-party login branch of case 0 uses it.
	 */
	private Context context;

	/**
	 * Serves the cases that read user: 0 without arguments, 1, 5, 6, 7, 9, 10, 12 and 13.
	 */
	public UserAcynService(UserEntity user, int nub) {
		this.user = user;
		this.nub = nub;
		this.listener = this.user.getListener();
	}

	/**
	 * Serves case 0 when execute is given login arguments; the context is needed to save the
	 * returned cookie.
	 */
	public UserAcynService(int nub, Context context, OnAsyncCompletionListener listener) {
		this.nub = nub;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Serves case 11.
	 */
	public UserAcynService(ShopCartEntity shopCart, int nub) {
		this.shopCart = shopCart;
		this.nub = nub;
		this.listener = this.shopCart.getListener();
	}

	/**
	 * Serves case 2.
	 */
	public UserAcynService(ShopBuyListEntity shop, int nub) {
		this.shop_list = shop;
		this.nub = nub;
		this.listener = this.shop_list.getListener();
	}

	/**
	 * Serves case 3 with btn left at 0, so a successful add returns "add".
	 */
	public UserAcynService(AddCartEntity cart, int nub) {
		this.add_cart = cart;
		this.nub = nub;
		this.listener = this.add_cart.getListener();
	}

	public UserAcynService(AddCartEntity cart, int nub, int btn) {
		this.add_cart = cart;
		this.btn = btn;
		this.nub = nub;
		this.listener = this.add_cart.getListener();
	}

	/**
	 * Serves case 4.
	 */
	public UserAcynService(UserListEntity uli, int nub) {
		this.user_list = uli;
		this.nub = nub;
		this.listener = this.user_list.getListener();
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			String back = "";
			// nub values with no case, such as 8 or anything above 13, skip the switch and return
			// "".
			switch (nub) {

			case 0:
				// This branch expects four arguments in order: openid, nickname, sex and face
				// picture; fewer throw and give a null result.
				if (args.length != 0) {

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("c", "Login"));
					params.add(new BasicNameValuePair("a", "weixin"));
					params.add(new BasicNameValuePair("openid", args[0].toString()));// openid
					params.add(new BasicNameValuePair("nickname", args[1].toString()));
					params.add(new BasicNameValuePair("sex", args[2].toString()));
					params.add(new BasicNameValuePair("facepic", args[3].toString()));

					data = RequestByPost.postDate("http://api.shop.example/api.php", params);
					if (data.equals("")) {
						back = null;
					} else {
						jsonObject = new JSONObject(data);
						// The cookie is written to private preferences and committed synchronously
						// before it is published to the UI thread.
						SharedPreferences sharedata = context.getSharedPreferences("taobaoData", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedata.edit();
						editor.putString("cookie", jsonObject.optString("cookie"));
						editor.commit();

						publishProgress(jsonObject.optString("cookie"));
						// This branch returns null even after a successful reply, so the
						// listener's onExecuteError fires and the cookie reaches the caller only
						// through onProgressUpdate.
						back = null;
					}
				} else {

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("c", "Login"));
					params.add(new BasicNameValuePair("a", "index"));
					params.add(new BasicNameValuePair("phone", user.getPhone()));
					params.add(new BasicNameValuePair("password", MD5Util.MD5(user.getPassword())));// 密码

					data = RequestByPost.postDate("http://api.shop.example/api.php", params);
					if (data.equals("")) {
						back = "loginErr";
					} else {
						jsonObject = new JSONObject(data);
						// optInt yields 0 when "code" is missing or not numeric, which is treated
						// as a failed login.
						if (jsonObject.optInt("code") == 1) {
							user.setCode(jsonObject.optString("code"));
							user.setCookie(jsonObject.optString("cookie"));
							user.setUid(jsonObject.optString("uid"));
							back = "login";
						} else {
							back = "loginErr";
						}
					}
				}
				break;
			case 1:
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("c", "User"));
				params1.add(new BasicNameValuePair("a", "update"));
				params1.add(new BasicNameValuePair("cookie", user.getCookie()));
				params1.add(new BasicNameValuePair("baseIcon", user.getIconpath()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params1);
				// back stays "", so the listener's onPostExecute gets "" whatever code the server
				// returns; only an unparsable reply leads to null.
				jsonObject = new JSONObject(data);
				break;

			case 2:
				List<NameValuePair> params2 = new ArrayList<NameValuePair>();
				params2.add(new BasicNameValuePair("c", "User"));
				params2.add(new BasicNameValuePair("a", "chanyu"));
				params2.add(new BasicNameValuePair("cookie", shop_list.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params2);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					shop_list.setCode(jsonObject.optString("code"));
					shop_list.setPage(jsonObject.optString("page"));
					shop_list.setPages(jsonObject.optString("pages"));
					shop_list.setCount(jsonObject.optString("count"));
					shop_list.setTotal(jsonObject.optString("total"));
					shop_list.setRow(jsonObject.optString("row"));
					shop_list.setUid(jsonObject.optString("uid"));
					shop_list.setCookie(jsonObject.optString("cookie"));

					// getJSONArray throws if "periods" is missing, which makes the whole result
					// null.
					JSONArray jsonArray_buy = jsonObject.getJSONArray("periods");
					for (int i = 0; i < jsonArray_buy.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray_buy.opt(i);
						ShopBuyEntity shop = new ShopBuyEntity();
						shop.setId(jsonObject2.optString("id"));
						shop.setUserid(jsonObject2.optString("user_id"));
						shop.setGoodsid(jsonObject2.optString("goods_id"));
						shop.setQishu(jsonObject2.optString("qishu"));
						shop.setImage(CommParam.GetCommUrl(jsonObject2.optString("image")));
						shop.setTitle(jsonObject2.optString("title"));
						shop.setNum(jsonObject2.optString("num"));
						shop.setWinningcode(jsonObject2.optString("winningcode"));
						shop.setStatus(jsonObject2.optString("status"));
						shop.setCanyushu(jsonObject2.optInt("canyushu"));
						shop.setFenshu(jsonObject2.optInt("fenshu"));
						shop.setTotal(jsonObject2.optString("total"));
						shop.setNickname(jsonObject2.optString("nickname"));
						shop.setDisclosedate(jsonObject2.optString("disclosedate"));
						// getLong throws when countdown is absent; a value of 35 is stored as
						// 3500.
						shop.setCountdown(jsonObject2.getLong("countdown") * 100);
						// Entries are appended to the entity's existing list, so running this case
						// twice on the same entity duplicates them.
						shop_list.getShop_buy().add(shop);
					}
					back = "cart";
				} else {
					back = "cartErr";
				}
				break;

			case 3:
				// back is chosen before the request and is replaced only by "joinErr" when the
				// reply code is not "1".
				if (btn != 0) {
					back = "now";
				} else {
					back = "add";
				}
				List<NameValuePair> params3 = new ArrayList<NameValuePair>();
				params3.add(new BasicNameValuePair("c", "ShopCart"));
				params3.add(new BasicNameValuePair("a", "add"));
				params3.add(new BasicNameValuePair("id", add_cart.getId()));
				// Always adds exactly one unit, unlike case 11, which sends the entity's count.
				params3.add(new BasicNameValuePair("num", "1"));
				params3.add(new BasicNameValuePair("cookie", add_cart.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params3);
				jsonObject = new JSONObject(data);
				if (jsonObject.optString("code").equals("1")) {
					add_cart.setCode(jsonObject.optString("code"));
					add_cart.setShopCartNum(jsonObject.optString("shopCartNum"));
					add_cart.setUid(jsonObject.optString("uid"));
					add_cart.setCookie(jsonObject.optString("cookie"));
				} else {
					back = "joinErr";
				}
				break;
			case 4:

				List<NameValuePair> params4 = new ArrayList<NameValuePair>();
				params4.add(new BasicNameValuePair("c", "User"));
				params4.add(new BasicNameValuePair("a", "index"));
				params4.add(new BasicNameValuePair("cookie", user_list.getCookie()));
				data = RequestByPost.postDate("http://api.shop.example/api.php", params4);
				if (data.equals("")) {
					back = "loginErr";
				} else {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("code") == 1) {
						UserEntity userInfo = new UserEntity();
						// optJSONObject returns null when "info" is missing; the next line then
						// throws and the result is null.
						JSONObject userjb = jsonObject.optJSONObject("info");
						userInfo.setId(userjb.optString("id"));
						userInfo.setNickname(userjb.optString("nickname"));
						userInfo.setFacepic(CommParam.GetCommUrl(userjb.optString("facepic")));
						userInfo.setAddr(userjb.optString("addr"));
						userInfo.setPhone(userjb.optString("phone"));
						userInfo.setBalance(userjb.optString("balance"));
						user_list.setUser(userInfo);

						user_list.setCode(jsonObject.optString("code"));
						user_list.setUid(jsonObject.optString("uid"));
						user_list.setCookie(jsonObject.optString("cookie"));
						back = "login";
					} else {
						back = "loginErr";
					}
				}
				break;

			case 5:
				List<NameValuePair> params5 = new ArrayList<NameValuePair>();
				params5.add(new BasicNameValuePair("c", "User"));
				params5.add(new BasicNameValuePair("a", "update"));
				params5.add(new BasicNameValuePair("cookie", user.getCookie()));
				params5.add(new BasicNameValuePair("nickName", user.getNickname()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params5);
				// Like case 1, returns "" on any parsable reply.
				jsonObject = new JSONObject(data);
				break;

			case 6:
				List<NameValuePair> params6 = new ArrayList<NameValuePair>();
				params6.add(new BasicNameValuePair("c", "Login"));
				params6.add(new BasicNameValuePair("a", "sendMsg"));
				params6.add(new BasicNameValuePair("phone", user.getPhone()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params6);
				jsonObject = new JSONObject(data);
				if (jsonObject.optString("code").equals("1")) {
					user.setCodemsg(jsonObject.optString("code"));
					user.setSign(jsonObject.optString("sign"));
					// The stored phone is replaced by the server's "mobile" value, and sign and
					// codemsg are kept for the register call in case 7.
					user.setPhone(jsonObject.optString("mobile"));
					back = "mes";
				} else {
					back = "error6";
				}
				break;

			case 7:
				List<NameValuePair> params8 = new ArrayList<NameValuePair>();
				params8.add(new BasicNameValuePair("c", "Login"));
				params8.add(new BasicNameValuePair("a", "register"));
				params8.add(new BasicNameValuePair("phone", user.getPhone()));
				// Sends whatever sign and codemsg the entity holds, which case 6 fills from its
				// reply.
				params8.add(new BasicNameValuePair("sign", user.getSign()));
				params8.add(new BasicNameValuePair("code", user.getCodemsg()));
				params8.add(new BasicNameValuePair("password", MD5Util.MD5(user.getPassword())));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params8);
				if (data.equals("")) {
					back = "error7";
				} else {
					jsonObject = new JSONObject(data);
					if (jsonObject.optString("code").equals("1")) {
						user.setCode(jsonObject.optString("code"));
						user.setCookie(jsonObject.optString("cookie"));
						back = "reg";
					} else {
						back = "error7";
					}
				}
				break;

			case 9:
				List<NameValuePair> params9 = new ArrayList<NameValuePair>();
				params9.add(new BasicNameValuePair("c", "UserAddr"));
				// A global flag chooses the action: false adds a new address, true updates the one
				// whose id is sent as addr_id.
				if (!CommParam.ADD_EDIT) {
					params9.add(new BasicNameValuePair("a", "add"));
				} else {
					params9.add(new BasicNameValuePair("a", "update"));
					params9.add(new BasicNameValuePair("addr_id", user.getId()));
				}
				params9.add(new BasicNameValuePair("name", user.getName()));
				params9.add(new BasicNameValuePair("phone", user.getPhone()));
				params9.add(new BasicNameValuePair("addr", user.getAddr()));
				params9.add(new BasicNameValuePair("more", ""));
				params9.add(new BasicNameValuePair("cookie", user.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params9);
				if (data.equals("")) {
					back = "addsErr";
				} else {
					jsonObject = new JSONObject(data);
					user.setCode(jsonObject.optString("code"));
					user.setCookie(jsonObject.optString("cookie"));
				}
				// A non-empty reply returns "" whatever its code, leaving the caller to check the
				// code stored on user.
				break;

			case 10:
				List<NameValuePair> params10 = new ArrayList<NameValuePair>();
				params10.add(new BasicNameValuePair("c", "Login"));
				params10.add(new BasicNameValuePair("a", "logout"));
				params10.add(new BasicNameValuePair("cookie", user.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params10);
				jsonObject = new JSONObject(data);
				user.setCode(jsonObject.optString("code"));
				// optString yields "" when "code" is absent, so a reply without it ends in
				// "landErr".
				if (user.getCode().equals("1")) {
					back = "landout";
				} else {
					back = "landErr";
				}
				break;

			case 11:
				List<NameValuePair> params11 = new ArrayList<NameValuePair>();
				params11.add(new BasicNameValuePair("c", "ShopCart"));
				params11.add(new BasicNameValuePair("a", "add"));
				params11.add(new BasicNameValuePair("id", shopCart.getGoodsid()));
				params11.add(new BasicNameValuePair("num", shopCart.getNums() + ""));
				params11.add(new BasicNameValuePair("cookie", shopCart.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params11);
				jsonObject = new JSONObject(data);
				shopCart.setCode(jsonObject.optString("code"));
				// The status depends only on the sign of nums, not on the reply: 2 gives "addno",
				// -1 gives "addsm", and 0 leaves "".
				if (shopCart.getNums() > 0) {
					back = "addno";
				}
				if (shopCart.getNums() < 0) {
					back = "addsm";
				}
				break;

			case 12:
				List<NameValuePair> params12 = new ArrayList<NameValuePair>();
				params12.add(new BasicNameValuePair("c", "UserAddr"));
				params12.add(new BasicNameValuePair("a", "set"));
				// The address id sent here is read from the entity's name field.
				params12.add(new BasicNameValuePair("addr_id", user.getName()));
				params12.add(new BasicNameValuePair("cookie", user.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params12);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					user.setCode(jsonObject.optString("code"));
					user.setCookie(jsonObject.optString("cookie"));
					back = "moren";
				} else {
					back = "morenErr";
				}
				break;

			case 13:
				List<NameValuePair> params13 = new ArrayList<NameValuePair>();
				params13.add(new BasicNameValuePair("c", "UserAddr"));
				params13.add(new BasicNameValuePair("a", "del"));
				// As in case 12, the address id comes from getName().
				params13.add(new BasicNameValuePair("addr_id", user.getName()));
				params13.add(new BasicNameValuePair("cookie", user.getCookie()));

				data = RequestByPost.postDate("http://api.shop.example/api.php", params13);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					user.setCode(jsonObject.optString("code"));
					user.setCookie(jsonObject.optString("cookie"));
					back = "del";
				} else {
					back = "delErr";
				}
				break;
			}
			// Cases that never assign back return "", which the listener still receives as a
			// success.
			return back;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Reached only after a Throwable, so any failed request or parse surfaces as
		// onExecuteError(null).
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {

			listener.onPostExecute(result);
		} else {
			listener.onExecuteError(result);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// Only case 0 publishes progress, always with one value, the cookie, so values[0] exists
		// whenever this runs.
		listener.onProgressUpdate(values[0]);
	}

}
