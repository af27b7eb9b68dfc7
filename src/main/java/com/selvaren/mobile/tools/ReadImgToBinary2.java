package com.selvaren.mobile.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ReadImgToBinary2 {

	/** Base64 (NO_WRAP) of the bitmap compressed as imgFormat ("JPEG" or "PNG"); a null bitmap is read from imgPath. */
	public static String imgToBase64(String imgPath, Bitmap bitmap, String imgFormat) {
		if (bitmap == null) bitmap = BitmapFactory.decodeFile(imgPath);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// imgFormat is upper-cased to match the enum name, and an unknown format throws
		// IllegalArgumentException. Quality is 100.
		bitmap.compress(Bitmap.CompressFormat.valueOf(imgFormat.toUpperCase()), 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
