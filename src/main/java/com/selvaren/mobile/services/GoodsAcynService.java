/*
 * Runs one of eight POST requests to the shop API on AsyncTask's background thread and fills the
 * entity given to the constructor from the JSON reply. Each constructor stores one entity, the
 * listener read from it, and a branch number. doInBackground switches on that number, builds form
 * parameters from the entity, posts them, copies reply fields back into the entity and returns a
 * short tag naming the branch and whether the server's code was 1. onPostExecute then hands that
 * tag to the listener on the UI thread, or reports an error when the background work threw.
 */
package com.selvaren.mobile.services;

import android.os.AsyncTask;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.comm.RequestByPost;
import com.selvaren.mobile.entity.AllGoodsListEntity;
import com.selvaren.mobile.entity.BannerEntity;
import com.selvaren.mobile.entity.GoodsDetailsEntity;
import com.selvaren.mobile.entity.GoodsEntity;
import com.selvaren.mobile.entity.GoodsListDataEntity;
import com.selvaren.mobile.entity.GoodsListEntity;
import com.selvaren.mobile.entity.GoodsTypeEntity;
import com.selvaren.mobile.entity.GoodsTypeListEntity;
import com.selvaren.mobile.entity.PeriodsShowEntity;
import com.selvaren.mobile.entity.ShowListEntity;
import com.selvaren.mobile.entity.TheNewestEntity;
import com.selvaren.mobile.impl.OnAsyncCompletionListener;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品异步请求数据
 * 
 */
public class GoodsAcynService extends AsyncTask<Object, Object, Object> {
	/**
	 * Only one of the six entity fields is set, by whichever constructor ran; the rest stay null.
	 * The branch picked by nub must read that same entity, or the null access throws and the task
	 * ends with a null result.
	 */
	private GoodsListEntity goodsList;
	private OnAsyncCompletionListener listener;
	/**
	 * Branch number for doInBackground. Branch 0 uses goodsList, 1 and 6 use all_goods, 2 and 5
	 * use list_show, 3 uses goodsDetail, 4 uses goodsType_list and 7 uses tuijianList.
	 */
	private int nub;
	/**
	 * Raw reply body and its parsed form, overwritten by whichever branch runs.
	 */
	private String data = "";
	private JSONObject jsonObject;// JSON数据
	private AllGoodsListEntity all_goods;// 商品
	private ShowListEntity list_show;// 晒宝
	private GoodsDetailsEntity goodsDetail;
	private GoodsTypeListEntity goodsType_list;
	private GoodsListDataEntity tuijianList;
	
	// 主页商品
	public GoodsAcynService(GoodsListEntity goodsList, int nub) {
		this.goodsList = goodsList;
		// The listener is read from the entity once, here, so it must already be set on the entity
		// before construction; onPostExecute calls it without a null check. The other constructors
		// follow the same pattern.
		this.listener = goodsList.getListener();
		this.nub = nub;
	}

	// 所有在期商品
	public GoodsAcynService(AllGoodsListEntity all_goods, int nub) {
		this.all_goods = all_goods;
		this.listener = all_goods.getListener();
		this.nub = nub;
	}

	// 晒宝列表
	public GoodsAcynService(ShowListEntity list_show, int nub) {
		this.list_show = list_show;
		this.listener = list_show.getListener();
		this.nub = nub;
	}

	// 商品详情
	public GoodsAcynService(GoodsDetailsEntity goodsDetail, int nub) {
		this.goodsDetail = goodsDetail;
		this.listener = goodsDetail.getListener();
		this.nub = nub;
	}

	// 商品品类
	public GoodsAcynService(GoodsTypeListEntity goodsType_list, int nub) {
		this.goodsType_list = goodsType_list;
		this.listener = goodsType_list.getListener();
		this.nub = nub;
	}

	// 主页推荐
	public GoodsAcynService(GoodsListDataEntity tuijianList, int nub) {
		this.tuijianList = tuijianList;
		this.listener = tuijianList.getListener();
		this.nub = nub;
	}
	
	
	/**
	 * Posts synchronously, then copies reply fields into the entity and returns a tag such as main
	 * or mainErr. Any Throwable is printed and the result becomes null. This covers parse errors,
	 * a missing required key read with getLong, getDouble or getJSONObject, and a null entity or
	 * array.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		try {
			switch (nub) {
			case 0:// 请求主页商品
				String back = "";
				List<NameValuePair> nameValuePairsindex = new ArrayList<NameValuePair>();
				
				nameValuePairsindex.add(new BasicNameValuePair("c", "index"));
				nameValuePairsindex.add(new BasicNameValuePair("a", "index"));
				// The stored session cookie is sent. On success it is replaced by the one in the
				// reply, so the next request on this entity carries the new value.
				nameValuePairsindex.add(new BasicNameValuePair("cookie", goodsList.getCookie()));
				
				data = RequestByPost.postDate("http://shop.example/api.php",nameValuePairsindex);
				// An empty reply skips parsing and yields mainErr instead of throwing.
				if (!data.equals("")) {
					jsonObject = new JSONObject(data);

					// optInt gives 0 when code is absent, so only an explicit 1 counts as success.
					if(jsonObject.optInt("code") == 1){
						goodsList.setCode(jsonObject.optString("code"));
						goodsList.setCookie(jsonObject.optString("cookie"));
						// Share settings go into static CommParam fields, which any other code
						// reading CommParam will see.
						CommParam.SHARE_TIMES = jsonObject.optString("sharetimes");
						CommParam.SHARE_MONEY = jsonObject.optString("sharemoney");
						JSONArray jsonArray = new JSONArray();
						//添加广播列表
						jsonArray = jsonObject.optJSONArray("banner");
						// Banners are appended to banner_list without clearing it first, so an
						// entity reused for a second run keeps the earlier banners too.
						for (int i = 0; i < jsonArray.length(); i++) {
							BannerEntity banner = new BannerEntity();
							JSONObject jsonObject2 = (JSONObject)jsonArray.opt(i);
							
							banner.setId(jsonObject2.optString("id"));
							banner.setGoodsId(jsonObject2.optString("goodsid"));
							banner.setType(jsonObject2.optString("type"));
							banner.setTitle(jsonObject2.optString("title"));
							banner.setUrl(CommParam.GetCommUrl(jsonObject2
									.optString("url")));
							banner.setTaxis(jsonObject2.optInt("taxis"));
							banner.setCreatDate(jsonObject2.optString("creatdate"));
							
							goodsList.getBanner_list().add(banner);
						}
						//添加分类信息
						jsonArray = jsonObject.optJSONArray("type");
						// Only the first category is read. With an empty type array, opt(0) gives
						// null, the next line throws, and the whole task ends with a null result.
						JSONObject jsonObject2 = (JSONObject)jsonArray.opt(0);
						goodsList.getMyType().setId(jsonObject2.optString("id"));
						goodsList.getMyType().setTitle(jsonObject2.optString("typename"));
						//添加最新获奖
						jsonArray = jsonObject.optJSONArray("publish");
						goodsList.getNewest().clear();
						for (int i = 0; i < jsonArray.length() ; i++ ) {
							jsonObject2 = (JSONObject)jsonArray.opt(i);
							TheNewestEntity newest = new TheNewestEntity();
							newest.setId(jsonObject2.optString("id"));
							newest.setGoodsid(jsonObject2.optString("goodsid"));
							newest.setTitle(jsonObject2.optString("title"));
							newest.setQishu(jsonObject2.optString("qishu"));
							newest.setTotal(jsonObject2.optString("total"));
							newest.setDisclosedate(jsonObject2.optString("disclosedate"));
							// countdown is required, because getLong throws when it is absent. It
							// is scaled by 1000 before storing, so 90 becomes 90000.
							newest.setCountdown(jsonObject2.getLong("countdown") * 1000);
							newest.setWinningcode(jsonObject2.optString("winningcode"));
							newest.setStatus(jsonObject2.optString("status"));
							newest.setWinuserid(jsonObject2.optString("winuserid"));
							newest.setImage(CommParam.GetCommUrl(jsonObject2.optString("image")));
							newest.setNickname(jsonObject2.optString("nickname"));
							newest.setFacepic(CommParam.GetCommUrl(jsonObject2.optString("facepic")));
							goodsList.getNewest().add(newest);
						}
						//添加推荐商品
						jsonArray = jsonObject.optJSONArray("recommend");
						// Cleared before refilling, so goods_list holds only this reply's
						// recommended items.
						goodsList.getGoods_list().clear();
						for (int i = 0; i < jsonArray.length() ; i++ ) {
							jsonObject2 = (JSONObject)jsonArray.opt(i);
							GoodsEntity goods = new GoodsEntity();
							goods.setId(jsonObject2.optString("id"));
							goods.setGoodsId(jsonObject2.optString("goodsid"));
							goods.setTitle(jsonObject2.optString("title"));
							goods.setQishu(jsonObject2.optString("qishu"));
							// getDouble makes total required; the double is narrowed to float for
							// the entity.
							goods.setTotal((float)jsonObject2.getDouble("total"));
							goods.setFenshu(jsonObject2.optString("fenshu"));
							goods.setCanyushu(jsonObject2.optString("canyushu"));
							goods.setImageUrl(CommParam.GetCommUrl(jsonObject2.optString("image")));
							goodsList.getGoods_list().add(goods);
						}
						back = "main";
					}else{
						back = "mainErr";
					}			
				}else{
					back = "mainErr";
				}
				return back;
			case 1:// 请求所有在期商品
				// The temp list is emptied before the request, so after a failure it holds nothing
				// rather than the previous page's items.
				all_goods.getTemp_list().clear();
				String back1 = "";
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				// 参数：c，a，sortType，type，cookie，page
				if (all_goods.getWhat() == 0) {
					nameValuePairs.add(new BasicNameValuePair("c", "Goods"));
					nameValuePairs.add(new BasicNameValuePair("a", "index"));
					nameValuePairs.add(new BasicNameValuePair("sortType", "new"));
					nameValuePairs.add(new BasicNameValuePair("type", all_goods
							.getType()));
					nameValuePairs.add(new BasicNameValuePair("cookie",
							all_goods.getCookie()));
				} else if (all_goods.getWhat() == 1) {
					int pageNo = all_goods.getPage();
					pageNo++;
					nameValuePairs.add(new BasicNameValuePair("c", "Goods"));
					nameValuePairs.add(new BasicNameValuePair("a", "index"));
					nameValuePairs.add(new BasicNameValuePair("sortType", "new"));
					nameValuePairs.add(new BasicNameValuePair("type", all_goods
							.getType()));
					nameValuePairs.add(new BasicNameValuePair("cookie",
							all_goods.getCookie()));
					nameValuePairs.add(new BasicNameValuePair("page",
							String.valueOf(pageNo)));
				}
				data = RequestByPost.postDate("http://shop.example/api.php", nameValuePairs);
				// Unlike branch 0, nothing checks for an empty reply here. An empty or malformed
				// body throws during parsing and ends in a null result.
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					all_goods.setCookie(jsonObject.optString("cookie"));
					all_goods.setCode(jsonObject.optString("code"));
					all_goods.setPages(jsonObject.optInt("pages"));
					// The stored page becomes the one the server reports, and the next what 1
					// request adds one to it.
					all_goods.setPage(jsonObject.optInt("page"));
					all_goods.setCount(jsonObject.optInt("count"));
					all_goods.setTotal(jsonObject.optInt("total"));
					all_goods.setRow(jsonObject.optInt("row"));
					
					JSONArray jsonArray = jsonObject.optJSONArray("goods");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
						GoodsEntity goods = new GoodsEntity();
						goods.setId(jsonObject2.optString("id"));
						goods.setTitle(jsonObject2.optString("title"));
						goods.setTypeId(jsonObject2.optInt("typeid"));
						goods.setDescription(jsonObject2
								.optString("description"));
						goods.setImageUrl(CommParam.GetCommUrl(jsonObject2
								.optString("image")));
						goods.setCanyushu(jsonObject2.optString("canyushu"));
						goods.setFenshu(jsonObject2.optString("fenshu"));
						goods.setPrice(jsonObject2.optString("price"));
						goods.setQishu(jsonObject2.optString("qishu"));
						// Items go into temp_list, not goods_list.
						all_goods.getTemp_list().add(goods);
					}
					
					back1 = "gdls";
				} else {
					back1 = "gdlsErr";
				}

				return back1;
			case 2:// 晒宝列表
				// Cleared before the request, as in branch 1, so temp_list holds only this page's
				// shows.
				list_show.getTemp_list().clear();
				String back2 = "";
				List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();

				// Same paging rule as branch 1: what 1 sends the stored page plus one, what 0
				// sends no page.
				if (list_show.getWhat() == 0) {
					nameValuePairs2.add(new BasicNameValuePair("c", "PeriodsShow"));
					nameValuePairs2.add(new BasicNameValuePair("a", "index"));
					nameValuePairs2.add(new BasicNameValuePair("cookie", list_show.getCookie()));
				} else if (list_show.getWhat() == 1) {
					int newPageNo = list_show.getPage();
					newPageNo++;
					nameValuePairs2.add(new BasicNameValuePair("c", "PeriodsShow"));
					nameValuePairs2.add(new BasicNameValuePair("a", "index"));
					nameValuePairs2.add(new BasicNameValuePair("page", String.valueOf(newPageNo)));
					nameValuePairs2.add(new BasicNameValuePair("cookie", list_show.getCookie()));
				}
				data = RequestByPost.postDate("http://shop.example/api.php", nameValuePairs2);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {	
					list_show.setCookie(jsonObject.optString("cookie"));
					// page and pages come from the reply, so the next what 1 call continues from
					// the page the server reported.
					list_show.setPage(jsonObject.optInt("page"));
					list_show.setPages(jsonObject.optInt("pages"));
					JSONArray jsonArray = jsonObject
							.optJSONArray("periodsShow");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
						PeriodsShowEntity show = new PeriodsShowEntity();
						show.setId(jsonObject2.optString("id"));
						show.setGoodsid(jsonObject2.optString("goodsid"));
						show.setUserid(jsonObject2.optString("userid"));
						show.setContent(jsonObject2.optString("content"));
						show.setPic1(CommParam.GetCommUrl(jsonObject2
								.optString("pic1")));
						show.setPic2(CommParam.GetCommUrl(jsonObject2
								.optString("pic2")));
						show.setPic3(CommParam.GetCommUrl(jsonObject2
								.optString("pic3")));
						show.setCreatdate(jsonObject2.optString("creatdate"));
						show.setNickname(jsonObject2.optString("nickname"));
						show.setFacepic(CommParam.GetCommUrl(jsonObject2
								.optString("facepic")));
						list_show.getTemp_list().add(show);
					}
					back2 = "swls";
				} else {
					back2 = "swlsErr";
				}
				return back2;
			case 3:// 请求商品详细信息
				String back3 = "";
				List<NameValuePair> nameValuePairs3 = new ArrayList<NameValuePair>();
				nameValuePairs3.add(new BasicNameValuePair("c", "Goods"));
				nameValuePairs3.add(new BasicNameValuePair("a", "info"));
				nameValuePairs3.add(new BasicNameValuePair("cookie",
						goodsDetail.getCookie()));
				// Id and period come from the goods already held by goodsDetail, so that goods
				// must be set before the task runs or this line throws.
				nameValuePairs3.add(new BasicNameValuePair("id", goodsDetail
						.getGoods().getGoodsId()));
				nameValuePairs3.add(new BasicNameValuePair("period", goodsDetail
						.getGoods().getQishu()));

				data = RequestByPost.postDate("http://shop.example/api.php", nameValuePairs3);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					goodsDetail.setCookie(jsonObject.optString("cookie"));
					JSONArray jsonArray = new JSONArray();
					jsonArray = jsonObject.optJSONArray("images");
					// A fresh GoodsEntity collects the reply. It replaces goodsDetail's goods only
					// after every field is read, so a failure part way keeps the old goods in
					// place.
					GoodsEntity goods = new GoodsEntity();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each image entry is taken as a string via toString before going through
						// GetCommUrl.
						String image = jsonArray.get(i).toString();
						goods.getImages().add(CommParam.GetCommUrl(image));
					}
					// getJSONObject makes the goods object required; when it is absent the call
					// throws.
					JSONObject jobGoods = jsonObject.getJSONObject("goods");
					// The item id is taken from psid in this reply, not from id.
					goods.setId(jobGoods.optString("psid"));
					goods.setGoodsId(jobGoods.optString("goodsid"));
					goods.setTypeId(jobGoods.optInt("typeid"));
					goods.setTitle(jobGoods.optString("title"));
					goods.setImageUrl(CommParam.GetCommUrl(jobGoods
							.optString("image")));
					goods.setDescription(jobGoods.optString("description"));
					goods.setOriginprice(jobGoods.optString("originprice"));
					goods.setQishu(jobGoods.optString("qishu"));
					goods.setFenshu(jobGoods.optString("fenshu"));
					goods.setCanyushu(jobGoods.optString("canyushu"));
					goods.setPrice(jobGoods.optString("price"));
					goods.setDisclosedate(jobGoods.optString("disclosedate"));
					goods.setStatus(jobGoods.optString("status"));
					goods.setWinningcode(jobGoods.optString("winningcode"));
					// countdown is required here as well, and is scaled by 100, so 90 becomes
					// 9000.
					goods.setCountdown(jobGoods.getLong("countdown") * 100);
					
					goodsDetail.setGoods(goods);
					back3 = "detail";
				} else {
					back3 = "detailErr";
				}
				return back3;
			case 4:// 请求商品分类
				String back4 = "";
				List<NameValuePair> nameValuePairs4 = new ArrayList<NameValuePair>();
				nameValuePairs4.add(new BasicNameValuePair("c", "GoodsType"));
				nameValuePairs4.add(new BasicNameValuePair("a", "index"));
				nameValuePairs4.add(new BasicNameValuePair("cookie",
						goodsType_list.getCookie()));

				data = RequestByPost.postDate("http://shop.example/api.php", nameValuePairs4);
				// An empty reply yields classErr without parsing.
				if (data.equals("")) {
					back4 = "classErr";
				} else {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("code") == 1) {
						goodsType_list.setCode(jsonObject.optString("code"));
						goodsType_list.setCookie(jsonObject.optString("cookie"));
						goodsType_list.setUid(jsonObject.optString("uid"));
						JSONArray jsonArray = jsonObject.optJSONArray("type");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = (JSONObject) jsonArray
									.opt(i);
							GoodsTypeEntity goods_type = new GoodsTypeEntity();
							goods_type.setId(jsonObject2.optString("id"));
							goods_type.setTitle(jsonObject2.optString("title"));
							goods_type.setUrl(CommParam.GetCommUrl((jsonObject2
									.optString("url"))));
							goods_type.setStatus(jsonObject2.optString("status"));
							goods_type.setTaxis(jsonObject2.optString("taxis"));
							// Types are appended to goods_type without clearing it first.
							goodsType_list.getGoods_type().add(goods_type);
						}

						back4 = "class";
					} else {
						back4 = "classErr";
					}
				}
				return back4;
			// Reads list_show like branch 2, but filters by uid and sends no page. It neither
			// clears show_list nor stores the returned cookie.
			case 5://我的晒宝
				String back5 = "";
				List<NameValuePair> nameValuePairs7 = new ArrayList<NameValuePair>();
				nameValuePairs7.add(new BasicNameValuePair("c", "PeriodsShow"));
				nameValuePairs7.add(new BasicNameValuePair("a", "index"));
				nameValuePairs7.add(new BasicNameValuePair("cookie",
						list_show.getCookie()));
				nameValuePairs7.add(new BasicNameValuePair("uid", list_show.getUid()));
				data = RequestByPost.postDate("http://shop.example/api.php", nameValuePairs7);
				
				jsonObject = new JSONObject(data);
				if(jsonObject.optInt("code") == 1){
					JSONArray jsonArray = jsonObject
							.optJSONArray("periodsShow");
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
						PeriodsShowEntity show = new PeriodsShowEntity();
						show.setId(jsonObject2.optString("id"));
						show.setGoodsid(jsonObject2.optString("goodsid"));
						show.setUserid(jsonObject2.optString("userid"));
						show.setContent(jsonObject2.optString("content"));
						show.setPic1(CommParam.GetCommUrl(jsonObject2
								.optString("pic1")));
						show.setPic2(CommParam.GetCommUrl(jsonObject2
								.optString("pic2")));
						show.setPic3(CommParam.GetCommUrl(jsonObject2
								.optString("pic3")));
						show.setCreatdate(jsonObject2.optString("creatdate"));
						show.setNickname(jsonObject2.optString("nickname"));
						show.setFacepic(CommParam.GetCommUrl(jsonObject2
								.optString("facepic")));
						// Results go into show_list, not temp_list as in branch 2.
						list_show.getShow_list().add(show);
					}
					back5 = "show";
				} else {
					back5 = "showErr";
				}
				
				
				return back5;
			// Searches by the entity's query text and sends no cookie. goods_list is cleared
			// first, so it holds only this search's matches.
			case 6:// 搜索
				String back6 = "";
				all_goods.getGoods_list().clear();

				List<NameValuePair> nameValuePairs8 = new ArrayList<NameValuePair>();
				nameValuePairs8.add(new BasicNameValuePair("c", "Goods"));
				nameValuePairs8.add(new BasicNameValuePair("a", "index"));
				nameValuePairs8.add(new BasicNameValuePair("q", all_goods
						.getSearch()));

				data = RequestByPost.postDate("http://shop.example/api.php", nameValuePairs8);
				jsonObject = new JSONObject(data);
				if (jsonObject.optInt("code") == 1) {
					all_goods.setCode(jsonObject.optString("code"));
					JSONArray jsonArray = jsonObject.optJSONArray("goods");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
						GoodsEntity goods = new GoodsEntity();
						goods.setId(jsonObject2.optString("id"));
						goods.setTitle(jsonObject2.optString("title"));
						goods.setDescription(jsonObject2
								.optString("description"));
						goods.setImageUrl(CommParam.GetCommUrl(jsonObject2
								.optString("image")));
						goods.setCanyushu(jsonObject2.optString("canyushu"));
						goods.setFenshu(jsonObject2.optString("fenshu"));
						goods.setPrice(jsonObject2.optString("price"));
						goods.setQishu(jsonObject2.optString("qishu"));
						goods.setTypeId(jsonObject2.optInt("typeid"));
						all_goods.getGoods_list().add(goods);
					}

					// Both outcomes return the same tag. Only a thrown error is different, because
					// it yields null.
					back6 = "search";
				} else {
					back6 = "search";
				}

				return back6;
			//请求主页推荐
			case 7:
				String back7 = "";
				List<NameValuePair> nameValuePairs9 = new ArrayList<NameValuePair>();
				nameValuePairs9.add( new BasicNameValuePair("c", "index"));
				nameValuePairs9.add(new BasicNameValuePair("a", "recommend"));
				// The entity's page is sent as it is, without the plus-one step used in branches 1
				// and 2.
				nameValuePairs9.add(new BasicNameValuePair("page", tuijianList.getPage()+""));
				
				data = RequestByPost.postDate("http://shop.example/api.php",nameValuePairs9);
				if (!data.equals("")) {
					jsonObject = new JSONObject(data);
					if(jsonObject.optInt("code") == 1){
						JSONArray jsonArray = new JSONArray();
						
						jsonArray = jsonObject.optJSONArray("recommend");
						// Cleared only after a success code, so a failed reply leaves the previous
						// recommendations in place.
						tuijianList.getGoods_list().clear();
						for (int i = 0; i < jsonArray.length() ; i++ ) {
							JSONObject jsonObject2 = (JSONObject)jsonArray.opt(i);
							GoodsEntity goods = new GoodsEntity();
							goods.setId(jsonObject2.optString("id"));
							goods.setGoodsId(jsonObject2.optString("goodsid"));
							goods.setTitle(jsonObject2.optString("title"));
							goods.setQishu(jsonObject2.optString("qishu"));
							goods.setTotal((float)jsonObject2.getDouble("total"));
							goods.setFenshu(jsonObject2.optString("fenshu"));
							goods.setCanyushu(jsonObject2.optString("canyushu"));
							goods.setImageUrl(CommParam.GetCommUrl(jsonObject2.optString("image")));
							tuijianList.getGoods_list().add(goods);
						}
						back7 = "tuijian";
					}else{
						back7 = "tuijianErr";
					}			
				}else{
					back7 = "tuijianErr";
				}
				return back7;
			// An unknown branch number returns an empty but non-null tag, which still reaches the
			// listener's onPostExecute.
			default:
				return "";
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Reached only through the catch; onPostExecute treats null as failure.
		return null;
	}

	/**
	 * Runs on the UI thread after doInBackground. Every tag, including those ending in Err, goes
	 * to the listener's onPostExecute. Only a null result goes to onExecuteError, and that
	 * callback is therefore passed null.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (null != result) {
			listener.onPostExecute(result);
		} else {
			listener.onExecuteError(result);
		}
	}

	/**
	 * Ignores the values given and forwards null to the listener. It runs only when
	 * publishProgress is called during the background work.
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		listener.onProgressUpdate(null);
	}
}
