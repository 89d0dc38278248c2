/*
 * Two stateless static helpers turn Chinese text into pinyin with pinyin4j. toPinyin gives full
 * lowercase syllables without tones, and toPinyinInitials gives uppercase first letters. Each call
 * builds its own output format, so calls share no state.
 */
package com.mc.citryChoose;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	/**
	 * 把汉字字符串转换为拼音，并根据输出格式进行格式化
	 * @param chines 中文字串
	 * @return 翻译得到的拼音字串
	 */
	public static String toPinyin(String chines){
		HanyuPinyinOutputFormat pf = new HanyuPinyinOutputFormat();
		pf.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		pf.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, ü is written as v, so 绿 becomes lv.
		pf.setVCharType(HanyuPinyinVCharType.WITH_V);
		
		/* 判断是否为合法中文字或英文  start*/
			String firstWord=chines.substring(0, 1);
			String  CHINESE_INPUT_LETTER_AND_DIGIT="^[\u4e00-\u9fa5A-Za-z_]+$";//包括汉字正则表达式
			Pattern p = Pattern.compile(CHINESE_INPUT_LETTER_AND_DIGIT);   
			Matcher m = p.matcher(firstWord); 
			
		// Example: 深圳 passes and goes on, while 1号 fails and returns "" at once.
		if(!m.find()) return "";	
		String trimmed=chines.trim();
		char[] ch=trimmed.toCharArray();
		String pinyin="";
		
		 try {  
				for (int i = 0; i < ch.length; i++) {
					String key=Character.toString(ch[i]);
					  if(key.matches("[\\u4E00-\\u9FA5]+")){//中文标识一个字 兼容繁体
					    // For a character with several readings only the first is used, and
					    // syllables are joined with no separator, so 深圳 gives shenzhen.
					    String[] temp=PinyinHelper.toHanyuPinyinStringArray(ch[i], pf);//属于中文
					    pinyin+=temp[0];
					  }else{
					  // Characters outside that range, such as letters or digits after the first
					  // character, are copied as is, so 深圳2 gives shenzhen2.
					  pinyin+=Character.toString(ch[i]);
					  } 
				}
		      
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			        e.printStackTrace();
			}

		 return pinyin;
	}
	
	/**
	 * 取汉字拼音的第一个字母，如果是英文就直接原文返回
	 * @param name 汉字字符串
	 * @return 拼音首字母串
	 */
	public static String toPinyinInitials(String name)
	{
		// Uppercase initials. Characters up to 128, and others with no pinyin, are copied unchanged,
		// so 深圳 gives SZ and "a深" gives "aS"; empty input gives "".
		char[] input = name.toCharArray();
	    String output = "";

	    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	    format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
	    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

	    for (int i = 0; i < input.length; i++) {
	        if (input[i] > 128) {
	            try {
	                String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
	                // Polyphonic characters take the first reading's initial. If the format
	                // exception is thrown, nothing is appended, so that character is dropped from
	                // the output.
	                output += temp == null || temp.length == 0 ? input[i] : temp[0].charAt(0);
	            } catch (BadHanyuPinyinOutputFormatCombination e) {
	                e.printStackTrace();
	            }
	        } else {
	            output += input[i];
	        }
	    }

		return output;
		
	}
}
