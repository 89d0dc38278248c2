/*
 * Turns server JSON response strings into entity objects and lists: it finds a named object or
 * array with org.json, then maps it with Gson. Most list methods expect a wrapper object whose
 * inner array uses the same key, e.g. {"beans":{"beans":[...]}}, while a few read a top-level
 * array, object or string instead. The parsing methods catch only JSONException. On that error,
 * list methods return the empty list they started with, single-object methods return null, and
 * isClick returns false. All Gson mapping goes through one static instance that getGson creates on
 * first use.
 */
package com.mc.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.entrty.Ad;
import com.mc.entrty.Baoliao;
import com.mc.entrty.BaoliaoItem;
import com.mc.entrty.Comment;
import com.mc.entrty.Comment_en;
import com.mc.entrty.Fenlei;
import com.mc.entrty.Gerenxinxi;
import com.mc.entrty.Guanjianzi;
import com.mc.entrty.Interger;
import com.mc.entrty.Item;
import com.mc.entrty.Mail;
import com.mc.entrty.Menus;
import com.mc.entrty.Message;
import com.mc.entrty.Shouhuodizhi;
import com.mc.entrty.Sign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTo {
	/**
	 * Shared Gson instance. Most methods reassign it from getGson(), which creates it only on the
	 * first call, so later calls keep the same object.
	 */
	private static Gson gson;

	/**
	 * Reads the array at beans.beans and passes its JSON text to GsonUtil.GsonToList with the
	 * requested type. The raw response is logged first, which prints only while LogTools.isShow is
	 * true.
	 */
	public static <T> List<T> getList(String str, Class<T> type) {
		LogTools.logMc(str);
		List<T> list = new ArrayList<T>();
		gson = getGson();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str);
			JSONObject beans = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = beans.getJSONArray("beans");
			list = GsonUtil.GsonToList(jsonArray.toString(), type);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Works like the two-argument version, but the caller picks one key for both the wrapper
	 * object and its array. For example, bean "rows" reads {"rows":{"rows":[...]}}. The element
	 * count is logged after parsing.
	 */
	public static <T> List<T> getList(String str, Class<T> type, String bean) {
		LogTools.logMc(str);
		List<T> list = new ArrayList<T>();
		gson = getGson();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str);
			JSONObject beans = jsonObject.getJSONObject(bean);
			JSONArray jsonArray = beans.getJSONArray(bean);
			list = GsonUtil.GsonToList(jsonArray.toString(), type);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogTools.logMc("list size is  " + list.size());
		return list;
	}

	
	/**
	 * Maps the object under the top-level "bean" key into type via GsonUtil. It returns null if
	 * the text is not JSON or has no such object.
	 */
	public static <T> T getBean(String str, Class<T> type) {
		T bean = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str);
			JSONObject beans = jsonObject.getJSONObject("bean");
			bean = GsonUtil.GsonToBean(beans.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static List<Ad> getAD(String str) {
		JSONObject jsonObject = null;
		List<Ad> list = new ArrayList<Ad>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("beans");
			// The anonymous TypeToken subclass carries the full List<Ad> type, which a plain class
			// literal cannot express, so Gson builds Ad elements.
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Ad>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Sign> getSign(String str) {
		JSONObject jsonObject = null;
		List<Sign> list = new ArrayList<Sign>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("beans");
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Sign>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Shouhuodizhi> getShouhuodizhi(String str) {
		JSONObject jsonObject = null;
		List<Shouhuodizhi> list = new ArrayList<Shouhuodizhi>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("beans");
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Shouhuodizhi>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	


	/**
	 * Menus come from a "rows" wrapper rather than "beans".
	 */
	public static List<Menus> getMenus(String str) {
		JSONObject jsonObject = null;
		List<Menus> list = new ArrayList<Menus>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("rows");
			JSONArray jsonArray = object.getJSONArray("rows");
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Menus>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Item> getItem(String str) {
		JSONObject jsonObject = null;
		List<Item> list = new ArrayList<Item>();
		LogTools.logMc(str);
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("beans");
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Item>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public static List<Message> getMessage(String str) {
		JSONObject jsonObject = null;
		List<Message> list = new ArrayList<Message>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("beans");
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Message>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Keywords use a "datas" wrapper holding a "datas" array.
	 */
	public static List<Guanjianzi> getGuanjianzi(String str) {
		JSONObject jsonObject = null;
		List<Guanjianzi> list = new ArrayList<Guanjianzi>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("datas");
			JSONArray jsonArray = object.getJSONArray("datas");
			list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Guanjianzi>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Combines two arrays under the "beans" object: chinalMall entries first, then abroadMall
	 * ones. For example, 2 and 3 entries give a 5-element list in that order.
	 */
	public static List<Mail> getMail(String str) {
		JSONObject jsonObject = null;
		List<Mail> chinalmails = new ArrayList<Mail>();
		List<Mail> abroadmails = new ArrayList<Mail>();
		List<Mail> list = new ArrayList<Mail>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("chinalMall");
			chinalmails = gson.fromJson(jsonArray.toString(), new TypeToken<List<Mail>>() {
			}.getType());
			// If abroadMall is missing, the exception fires before anything is added, so the
			// result is empty even when chinalMall parsed.
			JSONArray abroadArray = object.getJSONArray("abroadMall");
			abroadmails = gson.fromJson(abroadArray.toString(), new TypeToken<List<Mail>>() {
			}.getType());
			if (chinalmails.size() != 0) {
				list.addAll(chinalmails);
			}
			if (abroadmails.size() != 0) {
				list.addAll(abroadmails);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads just one array from the "beans" object, chosen by key, such as "chinalMall" or
	 * "abroadMall".
	 */
	public static List<Mail> getMail(String str, String key) {
		JSONObject jsonObject = null;
		List<Mail> mailitems = new ArrayList<Mail>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray(key);
			mailitems = gson.fromJson(jsonArray.toString(), new TypeToken<List<Mail>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mailitems;
	}

	public static List<Comment> getComment(String str) {
		JSONObject jsonObject = null;
		List<Comment> comments = new ArrayList<Comment>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			// page_rows sits at the top level. getString turns an array value into its JSON text,
			// which Gson then parses as the comment list.
			String object = jsonObject.getString("page_rows");
			comments = gson.fromJson(object.toString(), new TypeToken<List<Comment>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}
	
	//comment_en
	public static List<Comment_en> getMyComment(String str) {
		// Parses the rows.rows array into Comment_en entries; getHitComment reads the same shape
		// but maps it to Comment.
		JSONObject jsonObject = null;
		List<Comment_en> comments = new ArrayList<Comment_en>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("rows");
			JSONArray jsonArray = object.getJSONArray("rows");
			comments=gson.fromJson(jsonArray.toString(), new TypeToken<List<Comment_en>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}
	public static List<Comment> getHitComment(String str) {
		JSONObject jsonObject = null;
		List<Comment> comments = new ArrayList<Comment>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("rows");
			JSONArray jsonArray = object.getJSONArray("rows");
			comments=gson.fromJson(jsonArray.toString(), new TypeToken<List<Comment>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}

	/**
	 * Unlike the other list methods, this array sits directly under the top-level "beans" key with
	 * no wrapper object.
	 */
	public static List<Fenlei> getFenlei(String str) {
		JSONObject jsonObject = null;
		List<Fenlei> fenleis = new ArrayList<Fenlei>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONArray jsonArray = jsonObject.getJSONArray("beans");
			fenleis = gson.fromJson(jsonArray.toString(), new TypeToken<List<Fenlei>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fenleis;
	}
	
	/**
	 * BaoliaoItem lists use the rows.rows shape.
	 */
	public static List<BaoliaoItem> getBaoliaoItem(String str) {
		JSONObject jsonObject = null;
		List<BaoliaoItem> baoliaoItems = new ArrayList<BaoliaoItem>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object = jsonObject.getJSONObject("rows");
			JSONArray jsonArray = object.getJSONArray("rows");
			baoliaoItems = gson.fromJson(jsonArray.toString(), new TypeToken<List<BaoliaoItem>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baoliaoItems;
	}
	public static List<Interger> getInterger(String str) {
		JSONObject jsonObject = null;
		List<Interger> intergers = new ArrayList<Interger>();
		gson = getGson();
		try {
			jsonObject = new JSONObject(str);
			JSONObject object=jsonObject.getJSONObject("beans");
			JSONArray jsonArray = object.getJSONArray("beans");
			intergers = gson.fromJson(jsonArray.toString(), new TypeToken<List<Interger>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return intergers;
	}
/**
 * Reads the object under "bean" as a Gerenxinxi and returns null on a JSON error.
 */
public static Gerenxinxi getGerenshezhi(String str) {
		
		JSONObject jsonObject = null;
		JSONObject bean = null;
		gson=getGson();
		Gerenxinxi gerenxinxi=null;
		try {
			jsonObject = new JSONObject(str);
			bean = jsonObject.getJSONObject("bean");
			gerenxinxi=gson.fromJson(bean.toString(), Gerenxinxi.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gerenxinxi;
	}
/**
 * Here the single item comes from a top-level "data" object, not "bean".
 */
public static Item getItemForYaoyiyao(String str) {
	
	JSONObject jsonObject = null;
	JSONObject data = null;
	Item item=null;
	gson=getGson();
	try {
		jsonObject = new JSONObject(str);
		data = jsonObject.getJSONObject("data");
		item=gson.fromJson(data.toString(), Item.class);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return item;
}
public static Baoliao getItemForBaoliao(String str) {
	
	JSONObject jsonObject = null;
	JSONObject bean = null;
	Baoliao baoliao=null;
	gson=getGson();
	try {
		jsonObject = new JSONObject(str);
		bean = jsonObject.getJSONObject("bean");
		baoliao=gson.fromJson(bean.toString(), Baoliao.class);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return baoliao;
}
	/**
	 * Returns true only when bean.praiseNum reads as the string "1"; getString also turns a
	 * numeric 1 into "1". Any other value, a missing field or bad JSON gives false.
	 */
	public static boolean isClick(String str){
		JSONObject jsonObject = null;
		JSONObject bean = null;
		try {
			jsonObject = new JSONObject(str);
			bean = jsonObject.getJSONObject("bean");
			if(bean.getString("praiseNum").equals("1")){
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;

	}
	/**
	 * Lazily creates the shared instance; once it is set, every caller gets the same Gson.
	 */
	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

}
