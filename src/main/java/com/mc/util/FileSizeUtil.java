/*
 * Adds up the byte length of a file, or of every file under a directory recursively. The total is
 * converted to the chosen unit and rounded to two decimals.
 */
package com.mc.util;

import java.io.File;

public class FileSizeUtil {
	/** sizeType: 1 B, 2 KB, 3 MB, 4 GB */
	public static double getFileOrFilesSize(String path, int sizeType) {
		double size = sizeOf(new File(path));
		for (int i = 1; i < sizeType; i++) {
			size /= 1024;
		}
		// For example, 1500 bytes with sizeType 2 is 1500/1024 = 1.4648…, then ×100 rounds to 146,
		// giving 1.46.
		return Math.round(size * 100) / 100.0;
	}

	private static long sizeOf(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long sum = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				sum += sizeOf(child);
			}
		}
		return sum;
	}
}
