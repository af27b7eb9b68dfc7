/*
 * Tests the profile screen MyselfDataActivity against the test server. It covers renaming through
 * ChangeNameActivity, picking an avatar from the Gallery provider, logging out, and opening the
 * phone editor. Robolectric only records the intents a screen starts, so each test builds the
 * started screen itself. It then feeds that screen's result back with returnTo or receiveResult.
 * Effects on the server side are read back through profile(cookie).
 */
package com.selvaren.mobile.daruiduobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.selvaren.mobile.ShopTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class MyDataTest extends ShopTest {

	/** The gallery's media provider: one picture, at path. */
	public static class Gallery extends ContentProvider {
		static String path;

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static MyselfDataActivity myData() throws Exception {
		final MyselfDataActivity data = start(MyselfDataActivity.class, new Intent());
		// The name field fills only once the profile answer arrives, so returning earlier would
		// read empty texts.
		waitFor(() -> text(data, R.id.tex_name).length() > 0);
		return data;
	}

	/** Hands the result of the screen that data started last back to it. */
	private static void returnTo(Activity data, Intent started, Activity done) {
		// Reads the result code and intent that done set before finishing, so done must already
		// have finished. started must be the intent data launched, so the result reaches the
		// matching request.
		shadowOf(data).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void aNewNicknameShowsOnReturn() throws Exception {
		String cookie = login(1);
		MyselfDataActivity data = myData();
		assertEquals("幸运小王", text(data, R.id.tex_name));
		assertEquals("13800000001", text(data, R.id.tex_phone));

		data.findViewById(R.id.name_layout).performClick();
		// The intent data started is kept, because returnTo must pass it back with the result.
		Intent started = next(data);
		final ChangeNameActivity change = start(ChangeNameActivity.class, started);
		((EditText) change.findViewById(R.id.editText_name)).setText("新名字");
		change.findViewById(R.id.preserve).performClick();
		// The rename is saved on the server before the screen finishes, so the profile check below
		// sees it.
		waitFor(change::isFinishing);
		returnTo(data, started, change);

		assertEquals("新名字", text(data, R.id.tex_name));
		assertTrue(profile(cookie).contains("\"nickname\":\"新名字\""));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anAvatarPickedFromTheGalleryIsUploaded() throws Exception {
		// A 600 by 400 image filled with blue is written as PNG into the cache directory; PNG is
		// lossless, so the pixel checks below can be strict.
		Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Files.write(file.toPath(), png.toByteArray());
		Gallery.path = file.getPath();
		// The authority "media" is MediaStore's, so the screen's query on the picked content URI
		// reaches Gallery.
		Robolectric.buildContentProvider(Gallery.class).create("media");
		String cookie = login(1);
		MyselfDataActivity data = myData();

		data.findViewById(R.id.myself_icon).performClick();
		Intent pick = next(data);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Gallery ignores the URI, so the row id 7 only has to form a valid content URI.
		Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
		shadowOf(data).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals("13800000001", text(data, R.id.tex_phone)); // not taken for the phone editor's result
		// The upload is asynchronous; the profile's facepic path, which carries uid 1, tells when
		// it has landed.
		waitFor(() -> profile(cookie).contains("/upload/face_1_"));

		// The regex keeps only the facepic value. For example, a profile containing
		// "facepic":"/upload/face_1_a.png" gives /upload/face_1_a.png, which is then fetched from
		// the static host.
		String face = profile(cookie).replaceAll(".*\"facepic\":\"([^\"]*)\".*", "$1");
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		try (InputStream in = new URL("http://static-host.example" + face).openStream()) {
			for (int b; (b = in.read()) >= 0; ) image.write(b);
		}
		Bitmap uploaded = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
		// Width 600 shows the image was uploaded at full size. The centre pixel at (300, 200) must
		// still be nearly pure blue, with blue above 240 and red below 16.
		assertEquals(600, uploaded.getWidth());
		int pixel = uploaded.getPixel(300, 200);
		assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
	}

	@Test
	public void logoutEndsTheSessionAndAFailedOneSaysSo() throws Exception {
		String cookie = login(1);
		MyselfDataActivity data = myData();
		data.findViewById(R.id.button_landout).performClick();
		waitFor(data::isFinishing);
		// Default 1 means a missing key fails too. The cookie default "-" means the key must be
		// kept and set to empty, not removed.
		assertEquals(0, prefs().getInt("Login", 1));
		assertEquals("", prefs().getString("cookie", "-"));
		// the server no longer knows the cookie: it is not echoed back
		assertTrue(profile(cookie).contains("\"code\":0,\"cookie\":\"\""));

		// The old cookie is restored with the logged-in flag. commit writes synchronously, so the
		// screen built next reads them and sends a cookie the server no longer knows.
		prefs().edit().putString("cookie", cookie).putInt("Login", 1).commit();
		MyselfDataActivity again = start(MyselfDataActivity.class, new Intent());
		// settle is used here instead of myData, which would wait for the name field to fill.
		settle();
		again.findViewById(R.id.button_landout).performClick();
		waitFor(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePhoneScreenOpensAndClosesOnBack() throws Exception {
		login(1);
		MyselfDataActivity data = myData();
		data.findViewById(R.id.phone_layout).performClick();
		ChangePhoneActivity phone = start(ChangePhoneActivity.class, next(data));
		// Tapping bg_page finishes the screen at once, with no server call to wait for.
		phone.findViewById(R.id.bg_page).performClick();
		assertTrue(phone.isFinishing());
	}
}
