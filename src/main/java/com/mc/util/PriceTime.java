/*
 * Formats timestamps, given as strings or longs, into date or time text with SimpleDateFormat in
 * the device's default time zone, and compares formatted dates with today's. Numeric inputs are
 * epoch milliseconds, except in pricetime, which takes seconds; non-numeric text makes
 * Long.parseLong throw NumberFormatException. The priceTime* methods first parse date text such as
 * "yyyy-MM-dd HH:mm:ss".
 */
package com.mc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PriceTime {
	/**
	 * Input is in seconds, so it is scaled by 1000. For example, "86400" becomes 86,400,000 ms,
	 * one day after the epoch.
	 */
	public static String pricetime(String time) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(Long.parseLong(time) * 1000);
		return formatter.format(date);

	}

	public static String pricetimeAll(String time, String pattern) {

		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date date = new Date(Long.parseLong(time));
		return formatter.format(date);

	}
	
	public static String pricetimeAll2(String time, String pattern) {

		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date date = new Date(Long.parseLong(time));
		return formatter.format(date);

	}
	
	/**
	 * 43,200,000 ms is 12 × 3600 × 1000, i.e. 12 hours. A time 13 hours old shows as MM-dd and one
	 * 2 hours old as HH:mm; a future time gives a negative difference and also shows HH:mm.
	 */
	public static String pricetimeChoose(String time) {

		SimpleDateFormat formatter;
		long millis=Long.parseLong(time);
		long nowtime=System.currentTimeMillis();
		if(nowtime-millis>43200000){//如果大于12个小时，就显示日期
			formatter = new SimpleDateFormat("MM-dd");
		}else {
			formatter = new SimpleDateFormat("HH:mm");
		}
		Date date = new Date(millis);
		return formatter.format(date);

	}
	/**
	 * Only month and day are compared, so the same date in another year also counts as today.
	 */
	public static boolean isSameData(long time){
		long nowtime=System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		String day=formatter.format(time);
		String today=formatter.format(nowtime);
		return day.equals(today);
	}
	/**
	 * time must already be formatted with pattern; it is compared as text with today's date in
	 * that same pattern.
	 */
	public static boolean isSameData(String time,String pattern){
		long nowtime=System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		String today=formatter.format(nowtime);
		return time.equals(today);
	}
	public static String pricetimeAll(long time, String pattern) {

		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date date = new Date(time);
		return formatter.format(date);

	}
	   public static String priceTimeTolong(String time){
		   // A null input returns a fixed placeholder text instead of a time.
		   if(time==null){
			   return "空的";
		   }
		      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      Date d = new Date();
		      try {
		          d = sdf.parse(time);
		      } catch (ParseException e) {
		          e.printStackTrace();
		      } 
		      return pricetimeChoose(String.valueOf(d.getTime()));
	   }
	   public static String priceTimeTo(String time){
		   if(time==null){
			   return "空的";
		   }
		      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      Date d = new Date();
		      long milliseconds=0;
		      try {
		          d = sdf.parse(time);
		          milliseconds = d.getTime();
		      } catch (Exception e) {
		          e.printStackTrace();
		      }
		      
		     return null;
	   }
	   /**
	    * Returns "-1" when time does not match pattern; otherwise returns its MM-dd form.
	    */
	   public static String priceTimeTO(String time,String pattern){
		   if(time==null){
			   return "空的";
		   }
	      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
	      long milliseconds=-1;
	      try {
	          milliseconds = sdf.parse(time).getTime();
	      } catch (ParseException e) {
	          e.printStackTrace();
	          return "-1";
	      }
	      
	     return new SimpleDateFormat("MM-dd").format(milliseconds);
   }

}
