// A small stand-in for the trinea android-common library (no registry serves it), written from the app's callers:
// FileUtils.writeFile writes a stream into a file (parent folders made), false when it cannot.
package cn.trinea.android.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static boolean writeFile(File file, InputStream in) {
		if (file == null || in == null) {
			return false;
		}
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (InputStream is = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
