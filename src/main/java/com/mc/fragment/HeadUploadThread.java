/*
 * Uploads a new head icon on a worker thread. The bitmap bytes are written to a temp JPEG in
 * external storage, which is stored on the owner as tempFile. The file is uploaded as field
 * "userIcon" with the user token, and message 34 is then sent to the owner's handler. Any upload
 * exception is printed and the thread returns without sending the message.
 */
package com.mc.fragment;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import com.mc.httpUtil.MyVolloy;
import com.mc.httpUtil.UploadUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;

class HeadUploadThread extends Thread {
	private final Bitmap bitmap;
	final Fragment_my owner;

	HeadUploadThread(Fragment_my fragment, Bitmap bitmap) {
		this.owner = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		byte[] imageData = cn.trinea.android.common.util.ImageUtils.bitmapToByte(bitmap);
		owner.tempFile = new File(Environment.getExternalStorageDirectory(),
				"temp_head_image_2.jpg");
		cn.trinea.android.common.util.FileUtils.writeFile(owner.tempFile, new ByteArrayInputStream(imageData));
		HashMap<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(owner.getActivity(), map);
		try {
			UploadUtil.toUploadFile(owner.tempFile, "userIcon",
					"http://www.server.example/petweb/actions/getSrvcore.action?uid=bindUserIcon", map);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Message message = new Message();
		message.what = 34;
		owner.handler.sendMessage(message);
	}
}
