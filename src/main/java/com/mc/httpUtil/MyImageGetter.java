/*
 * Html.ImageGetter that maps each image source in a TextView's HTML to a file under external
 * storage. A file already on disk is decoded and returned at its own size. Otherwise a URLDrawable
 * holding a placeholder is returned at once, and ImageAsync downloads the source to that path in
 * the background, then swaps the image in and redraws the TextView.
 */
package com.mc.httpUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import chongle.mc.piclovethis.R;

import com.mc.util.BaseTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyImageGetter implements Html.ImageGetter {
	
	private Context context;
	private TextView tv;
	/**
	 * Expects params[0] as the local file path and params[1] as the URL, in the order getDrawable
	 * passes them.
	 */
	private class ImageAsync extends AsyncTask<String, Integer, Drawable>{
		private URLDrawable drawable;
	   public ImageAsync(URLDrawable drawable) {
		    this.drawable = drawable;
	}
	        // executed in background thread
	@Override
	protected Drawable doInBackground(String... params) {
		String localpath=params[0];
		String path=params[1];

		InputStream in = null;
		try {
			HttpGet get = new HttpGet(path);
			HttpClient client = new DefaultHttpClient();  
			HttpResponse response = client.execute(get);//执行  
			// BufferedHttpEntity reads the whole body into memory; any failure during the request
			// leaves in null, and the task returns null.
			HttpEntity entity = new BufferedHttpEntity(response.getEntity());
			in=entity.getContent();
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e1) {
				}
			}
	   }
		
		//判断是否下载到了流
		if (in == null) {
		       return null;
		}
	        //根据流进行本地下载
	    try (InputStream input = in) {
		       File file = new File(localpath);
		       String file_dir = file.getParent();
		       //取到路径
		       File dir = new File(file_dir);
		       if (!dir.exists()) {
			       dir.mkdirs();
		       }
		       file.createNewFile();
		       try (FileOutputStream fos = new FileOutputStream(file)) {
		       byte[] buff = new byte[4096];
		       int len = -1;
		       //下载操作
		       while ((len=input.read(buff)) != -1) {
			       fos.write(buff, 0, len);
		       }
		       fos.flush();
		       }
	 		   // A file that downloaded but cannot be decoded yields null, so the placeholder
	 		   // stays.
	 		   return Drawable.createFromPath(localpath);
	     } catch (Exception e) {
		       return null;
	     }
	}

        // UI thread
	@Override
	protected void onPostExecute(Drawable drawable) {
		       super.onPostExecute(drawable);
		       if (null != drawable) {
			           this.drawable.setDrawable(drawable);
			           // Setting the same text again makes the TextView lay out and draw anew, so
			           // the swapped image shows.
			           tv.setText(tv.getText());
		       }
	}
    }
	
	
	
	/**
	 * Canonical paths resolve '..' and symlinks before the prefix test; the appended separator
	 * keeps a sibling such as base2 from matching base, and an IOException counts as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	 public MyImageGetter(Context context,TextView tv) {
		this.context = context;
		this.tv=tv;
	}  
	/** 
	 * 得到网络图片
	 */  
	@Override  
	public Drawable getDrawable(String source) {  
		 String dir = Environment.getExternalStorageDirectory().toString();
		 // The extension is the text after the last dot, or the whole source if there is none;
		 // source a/b.png gives dir/package/a/b.png.png.
		 String[] array = source.split("\\.");
		 String type = array[array.length-1];  

		 String localpath = dir + "/" + context.getPackageName() + "/" + source + "." + type;// 本地下载的路径“
		 // A path that resolves outside dir/package, for example through '..' in the source, gets
		 // only the placeholder and no download.
		 if (!isInside(new File(dir, context.getPackageName()), new File(localpath))) {
			 return new URLDrawable(context.getResources().getDrawable(R.drawable.ic_test_1));
		 }
		 // 文件
 		   File file = new File(localpath);
 		   Drawable result = null;
 		   if (file.exists() && (result = Drawable.createFromPath(localpath)) != null) {
 			result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
 		   } else { // 如果不存在将下载到本地
 			   Resources resources = context.getResources();
 			   URLDrawable placeholder = new URLDrawable(resources.getDrawable(R.drawable.ic_test_1));
 		       new ImageAsync(placeholder).execute(localpath, source);
 			   result = placeholder;
 		   }
 		   return result;
	}
	
	 /**
	  * Wraps the real drawable and draws it at full window width with height scaled by its aspect
	  * ratio; context must be an Activity for the width lookup.
	  */
	 public class URLDrawable extends BitmapDrawable {  
		 private Drawable drawable;  
		   @SuppressWarnings("deprecation")
		public URLDrawable(Drawable drawable) {
			      setDrawable(drawable);
		   }  
		   private void setDrawable(Drawable drawable) {
			   this.drawable = drawable;
			   // Example: a 200x100 image on a window 1080 pixels wide gives ratio 2.0 and bounds
			   // 0,0,1080,540.
			   double aspectRatio=this.drawable.getIntrinsicWidth()*1.0/(this.drawable.getIntrinsicHeight()*1.0);
			   int width=BaseTools.getWindowsWidth((Activity)context);
			   this.drawable.setBounds(0,0,width,(int)((width*1.0)/aspectRatio));
		   }  
		   @Override  
		   public void draw(Canvas canvas) {  
		      this.drawable.draw(canvas);  
		   }  
		 } 
}
