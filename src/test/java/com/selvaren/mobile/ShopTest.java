package com.selvaren.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvaren.mobile.comm.CommParam;
import com.selvaren.mobile.comm.RequestByPost;
import com.selvaren.mobile.comm.WeixinInterface;
import com.selvaren.mobile.daruiduobao.GoodsDetailsActivity;
import com.selvaren.mobile.daruiduobao.MainActivity;
import com.selvaren.mobile.daruiduobao.R;
import com.selvaren.mobile.tools.AsyncImageLoader;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import shopstub.ShopServer;

/**
 * Base of the tests that run the app against the stand-in shop server: a fresh server (and fresh shared
 * state of the app) for every test, and waiting for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start();
		server.useAsProxy();
		// Static state survives from one test to the next in the same process, so each test resets
		// it.
		CommParam.MAIN_PAGE = 0;
		CommParam.CART_NO = 0;
		CommParam.CART_LIST.clear();
		CommParam.payList.clear();
		CommParam.ADD_EDIT = false;
		CommParam.SHARE_TIMES = "5";
		CommParam.SHARE_MONEY = "0.50";
		// Null makes the share code register again.
		WeixinInterface.api = null;
		Field images = AsyncImageLoader.class.getDeclaredField("memoryCache"); // no image loaded yet, as in a new process
		images.setAccessible(true);
		((Map<?, ?>) images.get(null)).clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The app's saved state ("taobaoData"), where the screens keep the session. */
	protected static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("taobaoData", 0);
	}

	/** Logs seed user userId in as the me tab does: a session cookie, the uid and Login=1 saved. */
	protected String login(int userId) {
		String cookie = server.session(userId);
		// commit() writes synchronously, so the screen started next already sees the session.
		prefs().edit().putString("cookie", cookie).putString("uid", String.valueOf(userId)).putInt("Login", 1).commit();
		return cookie;
	}

	/** An api.php call as the app's services make it: c, a, then name and value pairs. */
	protected static String call(String c, String a, String... more) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("c", c));
		pairs.add(new BasicNameValuePair("a", a));
		// The extra arguments must come in name, value order. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < more.length; i += 2) {
			pairs.add(new BasicNameValuePair(more[i], more[i + 1]));
		}
		return RequestByPost.postDate("http://api.shop.example/api.php", pairs);
	}

	/** The profile the server keeps for the cookie, as the app's own request reads it. */
	protected static String profile(String cookie) {
		return call("User", "index", "cookie", cookie);
	}

	/**
	 * For tests that show the newest tab, which redraws itself every 10 ms for as long as it is shown:
	 * frames then take no time, so the clock stands still while the main looper runs.
	 */
	protected static void framesTakeNoTime() {
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
	}

	/** Runs the main looper until the condition holds (the app's requests answer on background threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after about 500 × 20 ms (10 s plus the looper time), then fails with "timed
		// out" unless the condition holds by then.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Lets pending requests finish and their answers run. */
	protected static void settle() throws InterruptedException {
		// Always waits about 25 × 20 ms (0.5 s), whether or not anything is pending.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The app as its launcher starts it, once the home screen has loaded (both pages of its grid). */
	protected static MainActivity home() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.new_grid_view);
		// The grid holds 8 items once both pages have loaded.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
		return home;
	}

	/** The goods details of goodsid's period qishu ("": the current one), once loaded. */
	protected static GoodsDetailsActivity details(String goodsid, String qishu) throws Exception {
		Intent intent = new Intent().putExtra("goodsid", goodsid).putExtra("qishu", qishu);
		final GoodsDetailsActivity details = start(GoodsDetailsActivity.class, intent);
		// A filled goods number shows the details answer has arrived. settle() then lets the
		// remaining requests finish.
		waitFor(() -> text(details, R.id.goods_no).length() > 0);
		settle();
		return details;
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity the app started last from this one. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The drawable resource an ImageView shows. */
	protected static int shadowIcon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Whether the ImageView shows the picture the stand-in server serves at url (tests with native graphics). */
	protected static boolean shows(View image, String url) throws Exception {
		Drawable shown = ((ImageView) image).getDrawable();
		try (InputStream in = new URL(url).openStream()) {
			// Pixels are compared with sameAs, so this needs native graphics. Any drawable that is
			// not a BitmapDrawable counts as not shown.
			return shown instanceof BitmapDrawable && BitmapFactory.decodeStream(in).sameAs(((BitmapDrawable) shown).getBitmap());
		}
	}

	/** Waits until every row the list shows has, in its ImageView imageId, the picture of its own item's URL. */
	@SuppressWarnings("unchecked")
	protected static <T> void waitForPictures(AbsListView list, int imageId, Function<T, String> url) throws Exception {
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				// Child i shows adapter position getFirstVisiblePosition() + i.
				T item = (T) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
				if (!shows(list.getChildAt(i).findViewById(imageId), url.apply(item))) {
					return false;
				}
			}
			// More than one row is required, so a list that has not been laid out yet does not
			// pass with no rows.
			return list.getChildCount() > 1;
		});
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Lays out the screen at 1080 x height px, so lists create the rows that fit (and ask for more at the end). */
	protected static View layout(Activity activity, int height) {
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs, so the size never depends on the content.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, height);
		return root;
	}

	/** All the texts the screen shows, one a line. */
	protected static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(layout(activity, 1920), sb);
		return sb.toString();
	}

	/** Pulls the list down from its top, as a user refreshes it. */
	protected static void pull(ListView list) {
		// Scrolls up half a screen at a time, at most 100 times, because AutoListView only tracks
		// a pull from position 0.
		for (int i = 0; i < 100 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight() / 2);
		}
		long t = SystemClock.uptimeMillis();
		// From y 10 to 600 is 590 px, past the 60 dp threshold at any density below about 9.8.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** The data rows of a list, without an AutoListView's header and footer. */
	protected static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Unwraps the header and footer wrapper, so position 0 is the first data row.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static void collect(View view, StringBuilder sb) {
		// Hidden or gone subtrees are skipped, so their texts are not collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
