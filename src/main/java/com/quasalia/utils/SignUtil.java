/*
 * Builds request signatures. signValues and signList sort their inputs, join them with no
 * separator, and return the lowercase hex SHA-1 of the result, while signMap only joins map values
 * in key order without hashing. Both hex routines pad each byte to two digits, so a 20-byte digest
 * yields 40 characters. A hashing failure returns an empty string rather than throwing.
 */
package com.quasalia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {

	public static String getSignPrefix(){
		return "lgapp0415|1|";
	}

	public static String signValues(String... args){
		String sign = "";
		StringBuffer buffer = new StringBuffer();
		// The varargs array is sorted in place, so an array the caller passes directly is
		// reordered.
		Arrays.sort(args);
		for(String arg:args){
			buffer.append(arg);
		}
		String sourceStr = buffer.toString();
		sign = sha1Hex(sourceStr);
		return sign;
	}

	private static String sha1Hex(String sourceStr){
		String encryptOut = "";
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			sha.update(sourceStr.getBytes());
			//获取byte形式散列后摘要
			byte[] byteArray = sha.digest();
			//将字节数组转换成16进制的字符串
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i = 0; i < byteArray.length; i++) {
				// Masking with 0xFF stops sign extension: byte -1 becomes 255 and gives "ff",
				// while 0x0A gives "a", which is padded to "0a".
				String tstr = Integer.toHexString(0xFF & byteArray[i]);
				if (tstr.length() < 2) {
					md5StrBuff.append(0).append(tstr);
				} else {
					md5StrBuff.append(tstr);
				}
			}
			encryptOut = md5StrBuff.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptOut;
	}

	/**
	 * 按键排序后拼接所有值（不做散列）
	 */
	public static String signMap(HashMap<String,String> map){
		StringBuilder signStr = new StringBuilder();
		// TreeMap orders entries by key, so {b=2, a=1} yields "12".
		TreeMap<String,String> treeMap = new TreeMap<String, String>(map);
		Set<Map.Entry<String,String>> entrySet = treeMap.entrySet();
		for (Map.Entry<String,String> entry : entrySet) {
			signStr.append(entry.getValue());
		}
		return signStr.toString();
	}
	public static String signList(List<String> list){
		// A null or empty list returns an empty string without hashing.
		if(list == null || list.size()<=0){
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		if (list != null && list.size() > 0) {
			// This sorts the caller's own list in place.
			Collections.sort(list);
			for (int i = 0; i < list.size(); i++) {
				buffer.append(list.get(i));
			}
		}
		String source = buffer.toString();
		return sha1Hash(source);
	}

	public static String sha1Hash(String source){
		byte[] key = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset, so non-ASCII input hashes to different
			// bytes under different default charsets.
			digest.update(source.getBytes());
			key = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		return toHex(key);
	}

	public static String toHex(byte[] data){
		String result = "";
		for (int i = 0;i<data.length;i++){
			String temp = Integer.toHexString(0xff & data[i]);
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			result += temp;
		}
		return result;
	}
}
