/*
 * Builds a request URL by putting a fixed server base in front of the given path and appending the
 * map as a query string.
 */
package com.mc.httpUtil;

import android.net.Uri;

import com.mc.common.AppConstants;

import java.util.HashMap;
import java.util.Iterator;

public class HttpUtil implements AppConstants{
	/**
	 * 
	 * @param url ：网络请求URL
	 * @param map ：url后面带的参数.<String,String>
	 * @return 返回一个url+后缀的总URL
	 */
   
	public static  String getUrl(String url,HashMap<String, String> map){
		StringBuffer sb = null;
		url="http://www.server.example/"+url;//地址
		if (map!=null) {
			String key="";
			String value="";
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				key = it.next();
				value = map.get(key);
				// The first pair opens with '?' and later pairs use '&'; only values go through
				// Uri.encode, so {a="x y"} yields ?a=x%20y. Pair order follows HashMap iteration,
				// and a null or empty map leaves the URL without a query.
				if (sb==null) {
					sb=new StringBuffer();
					sb.append("?");
				}else {
					sb.append("&");
				}
				sb.append(key);
				sb.append("=");
				sb.append(Uri.encode(value));
			}
			if (sb!=null) {
				url=url+sb.toString();
			}
		}
		return url;
	}
}
