package com.mc.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示新版本，确认后下载安装包并打开安装。
 */
public class UpdataManager {
	private final Context context;
	private final String apkUrl;
	private final String version;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressDialog progressDialog;

	public UpdataManager(Context context, String apkUrl, String version) {
		this.context = context;
		this.apkUrl = apkUrl;
		this.version = version;
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(context).setTitle("软件版本更新")
				.setMessage("发现新版本 " + version + "，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				File apk = new File(context.getExternalCacheDir(), "update_" + version + ".apk");
				boolean ok = save(apk);
				handler.post(new Finish(apk, ok));
			}
		}.start();
	}

	private boolean save(File apk) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private class Finish implements Runnable {
		final File apk;
		final boolean ok;

		Finish(File apk, boolean ok) {
			this.apk = apk;
			this.ok = ok;
		}

		@Override
		public void run() {
			progressDialog.dismiss();
			if (!ok) {
				Toast.makeText(context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
