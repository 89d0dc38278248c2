package com.mc.httpUtil;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.c_2;

public class MyImageLoder {
	  private static c_2 options;
	  public static c_2 getDisplayImageOptions(int emptyuri) {
	        options=new c_2.a_2()
	            .b(emptyuri)//图片在下载期间显示的图片
	            .d(emptyuri)//图片Uri为空或是错误的时候显示的图片
	            .c(emptyuri)//图片加载或解码过程中发生错误显示的图片
	            .b(true)//应用内存缓存
	            .d(true)//应用本地缓存
	            .a(Bitmap.Config.RGB_565)//这设置图片的解码类型
	            .d();
	        return options;
	    }
	  public static c_2 getDisplayImageOptions(int emptyuri,int str) {
		  
		  if (str==-1) {
			  options =new c_2.a_2()
	            .b(emptyuri)//图片在下载期间显示的图片
	            .d(emptyuri)//图片Uri为空或是错误的时候显示的图片
	            .c(emptyuri)//图片加载或解码过程中发生错误显示的图片
	            .b(true)//应用内存缓存
	            .d(false)//应用本地缓存
	            .a(Bitmap.Config.RGB_565)//这设置图片的解码类型
	            .d();
	            return options;
		  }else if (str==1) {
			  if (options == null) {
				  options =new c_2.a_2()
		            .b(emptyuri)//图片在下载期间显示的图片
		            .d(emptyuri)//图片Uri为空或是错误的时候显示的图片
		            .c(emptyuri)//图片加载或解码过程中发生错误显示的图片
		            .b(true)//应用内存缓存
		            .d(false)//应用本地缓存
		            .a(Bitmap.Config.RGB_565)//这设置图片的解码类型
		            .d();
			  }
			  return options;
		  }else if (str==-1) {
			   options =new c_2.a_2()
	          .b(emptyuri)//图片在下载期间显示的图片
	          .d(emptyuri)//图片Uri为空或是错误的时候显示的图片
	          .c(emptyuri)//图片加载或解码过程中发生错误显示的图片
	          .b(false)//应用内存缓存
	          .d(false)//应用本地缓存
	          .a(Bitmap.Config.RGB_565)//这设置图片的解码类型
	          .d();
			   return options;
		} else {
			if (options == null) {
				options=new c_2.a_2()
		            .b(emptyuri)//图片在下载期间显示的图片
		            .d(emptyuri)//图片Uri为空或是错误的时候显示的图片
		            .c(emptyuri)//图片加载或解码过程中发生错误显示的图片
		            .b(true)//应用内存缓存
		            .d(true)//应用本地缓存
		            .a(Bitmap.Config.RGB_565)//这设置图片的解码类型
		            .d();
			}
		}   
	        return options;
	    }
 
}
