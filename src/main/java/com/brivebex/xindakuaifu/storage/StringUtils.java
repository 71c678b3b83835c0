/*
 * Static helpers for random codes, order numbers and card-number display. The only state they keep
 * is the order sequence stored through UserPrefs.
 */
package com.brivebex.xindakuaifu.storage;

import android.content.Context;
import android.text.TextUtils;

import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.exception.DigestException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class StringUtils {
	public static final char[] CODE_CHARS = {
		'0', 'A', 'C', '1', 'B', '2',
		'D', 'a', '3', 'b', '4', 'c',
		'E', 'F', 'd', 'e', '5', 'f',
		'G', 'g', '6', 'H', 'h', 'k',
		'7', 'K', 'M', '8', 'N', 'n',
		'9'
	};
	/**
	 * Picks eight characters from CODE_CHARS, stores their char codes as bytes and hex-encodes
	 * them, returning null if encoding throws. The index is already 0..30 because Math.random() is
	 * below 1.
	 */
	public static String generateRandomCode() {
		String code = null;
		int randomResult = 0;
		byte[] randomVisualCodeBytes = new byte[8];
		for (int i = 0; i < randomVisualCodeBytes.length; ++i) {
			randomResult = (int)(Math.random() * CODE_CHARS.length);
			randomVisualCodeBytes[i] = (byte)CODE_CHARS[randomResult % CODE_CHARS.length];
		}
		try {
			code = HexCodec.encode(randomVisualCodeBytes);
		}
		catch (DigestException ex) {
			
		}
		return code;
	}
	/**
	 * Builds a 17-digit timestamp followed by the stored sequence as four digits, so a sequence of
	 * 42 ends the number with "0042". The stored value then advances, wrapping from 9999 back to
	 * 1.
	 */
	public static String generateOrderNo(Context ctx) {
		StringBuffer sb = new StringBuffer();

		SimpleDateFormat dateUnit = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		sb.append(dateUnit.format(new Date()));

		int orderSequence = UserPrefs.getInstance(ctx).getOrderSequence();
		sb.append(String.format("%04d", orderSequence));
		++orderSequence;
		if (10000 <= orderSequence) {
			orderSequence = 1;
		}
		UserPrefs.getInstance(ctx).setOrderSequence(orderSequence);

		return sb.toString();
	}
	
	/**
	 * Joins groups of four with spaces, and the last group holds the remainder, so "1234567890"
	 * gives "1234 5678 90". Null or empty input gives null.
	 */
	public static String groupByFour(String input){
		if (input==null||input.length()==0){
			return null;
		}
		int c=input.length();
		int r=c/4;
		int m=c%4;
		if (m!=0){
			r=r+1;
		}
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<r;i++){
			if (i!=0)
				sb.append(" ");
			if (i<(r-1)){
				sb.append(input.substring(i*4,(i+1)*4));
			}else{
				sb.append(input.substring(i*4));
			}
		}
		return sb.toString();
	}
	
	/**
	 * The whole string must match. The pattern is compiled on every call, and null or empty input
	 * returns false.
	 */
	public static boolean matchesPattern(String src,String pattern){
		if (TextUtils.isEmpty(src)){
			return false;
		}
		
		Pattern p=Pattern.compile(pattern);
		return p.matcher(src).matches();
	}
	
	/**
	 * Groups by four and replaces the second-to-last group with "****", so "1234567890123456"
	 * gives "1234 5678 **** 3456" and "12345" gives "**** 5". Input of four characters or fewer is
	 * returned whole.
	 */
	public static String maskCardNumber(String input){
		if (input==null||input.length()==0){
			return null;
		}
		int c=input.length();
		int r=c/4;
		int m=c%4;
		if (m!=0){
			r=r+1;
		}
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<r;i++){
			if (i!=0)
				sb.append(" ");
			if (i<(r-2)){
				sb.append(input.substring(i*4,(i+1)*4));
			}else if (i==(r-2)){
				sb.append("****");
			}
			else{
				sb.append(input.substring(i*4));
			}
		}
		return sb.toString();
	}
}
