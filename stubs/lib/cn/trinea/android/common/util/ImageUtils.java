// A small stand-in for the trinea android-common library (no registry serves it), written from the app's callers:
// ImageUtils.bitmapToByte turns a bitmap into PNG bytes.
package cn.trinea.android.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	public static byte[] bitmapToByte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
