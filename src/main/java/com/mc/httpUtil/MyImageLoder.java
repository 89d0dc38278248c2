/*
 * Builds Universal Image Loader display options that show the given drawable resource while
 * loading, for an empty URI and on failure, and decode bitmaps as RGB_565. Each result is also
 * stored in one static options field that all callers share, so a later call can change what an
 * earlier caller gets back.
 */
package com.mc.httpUtil;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyImageLoder {
	  private static DisplayImageOptions options;
	  /**
	   * Always builds a new set with both memory and disk caching and replaces the shared field.
	   */
	  public static DisplayImageOptions getDisplayImageOptions(int emptyuri) {
	        options=new DisplayImageOptions.Builder()
	            .showImageOnLoading(emptyuri)//图片在下载期间显示的图片
	            .showImageForEmptyUri(emptyuri)//图片Uri为空或是错误的时候显示的图片
	            .showImageOnFail(emptyuri)//图片加载或解码过程中发生错误显示的图片
	            .cacheInMemory(true)//应用内存缓存
	            .cacheOnDisk(true)//应用本地缓存
	            .bitmapConfig(Bitmap.Config.RGB_565)//这设置图片的解码类型
	            .build();
	        return options;
	    }
	  public static DisplayImageOptions getDisplayImageOptions(int emptyuri,int cacheMode) {
		  
		  // cacheMode -1 and 1 both build options with memory caching only.
		  if (cacheMode==-1) {
			  options =new DisplayImageOptions.Builder()
	            .showImageOnLoading(emptyuri)//图片在下载期间显示的图片
	            .showImageForEmptyUri(emptyuri)//图片Uri为空或是错误的时候显示的图片
	            .showImageOnFail(emptyuri)//图片加载或解码过程中发生错误显示的图片
	            .cacheInMemory(true)//应用内存缓存
	            .cacheOnDisk(false)//应用本地缓存
	            .bitmapConfig(Bitmap.Config.RGB_565)//这设置图片的解码类型
	            .build();
	            return options;
		  }else if (cacheMode==1) {
				  options =new DisplayImageOptions.Builder()
		            .showImageOnLoading(emptyuri)//图片在下载期间显示的图片
		            .showImageForEmptyUri(emptyuri)//图片Uri为空或是错误的时候显示的图片
		            .showImageOnFail(emptyuri)//图片加载或解码过程中发生错误显示的图片
		            .cacheInMemory(true)//应用内存缓存
		            .cacheOnDisk(false)//应用本地缓存
		            .bitmapConfig(Bitmap.Config.RGB_565)//这设置图片的解码类型
		            .build();
			  return options;
		  }else if (cacheMode==-1) {
			   options =new DisplayImageOptions.Builder()
	          .showImageOnLoading(emptyuri)//图片在下载期间显示的图片
	          .showImageForEmptyUri(emptyuri)//图片Uri为空或是错误的时候显示的图片
	          .showImageOnFail(emptyuri)//图片加载或解码过程中发生错误显示的图片
	          .cacheInMemory(false)//应用内存缓存
	          .cacheOnDisk(false)//应用本地缓存
	          .bitmapConfig(Bitmap.Config.RGB_565)//这设置图片的解码类型
	          .build();
			   return options;
		} else {
			if (options == null) {
				options=new DisplayImageOptions.Builder()
		            .showImageOnLoading(emptyuri)//图片在下载期间显示的图片
		            .showImageForEmptyUri(emptyuri)//图片Uri为空或是错误的时候显示的图片
		            .showImageOnFail(emptyuri)//图片加载或解码过程中发生错误显示的图片
		            .cacheInMemory(true)//应用内存缓存
		            .cacheOnDisk(true)//应用本地缓存
		            .bitmapConfig(Bitmap.Config.RGB_565)//这设置图片的解码类型
		            .build();
			}
		}   
	        return options;
	    }
 
}
