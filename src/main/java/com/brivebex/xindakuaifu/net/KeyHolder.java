/*
 * Builds two 16-byte keys and returns each as a UTF-8 String; getFirstKey and getSecondKey are
 * independent, and each rewrites its own static array on every call before converting it.
 */
package com.brivebex.xindakuaifu.net;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 密钥持有者
 *
 */
public final class KeyHolder {

	// 初始金钥
	private static final byte[] FIRST_KEY_BYTES = new byte[16];
	/**
	 * The arrays are shared by all callers, but each getter writes the same constant into every
	 * slot, so repeated or concurrent calls leave the same content.
	 */
	private static final byte[] SECOND_KEY_BYTES = new byte[16];

	/**
	 * 获取第一个key
	 */
	public static String getFirstKey() {
		FIRST_KEY_BYTES[0] = 0x30;
		FIRST_KEY_BYTES[1] = 0x30;
		FIRST_KEY_BYTES[2] = 0x30;
		FIRST_KEY_BYTES[3] = 0x30;
		FIRST_KEY_BYTES[4] = 0x30;
		FIRST_KEY_BYTES[5] = 0x30;
		FIRST_KEY_BYTES[6] = 0x30;
		FIRST_KEY_BYTES[7] = 0x30;
		FIRST_KEY_BYTES[8] = 0x30;
		FIRST_KEY_BYTES[9] = 0x30;
		FIRST_KEY_BYTES[10] = 0x30;
		FIRST_KEY_BYTES[11] = 0x30;
		FIRST_KEY_BYTES[12] = 0x30;
		FIRST_KEY_BYTES[13] = 0x30;
		FIRST_KEY_BYTES[14] = 0x30;
		FIRST_KEY_BYTES[15] = 0x30;

		// Every Java platform must support UTF-8, so the catch block and the null return are not
		// reached in practice.
		try {
			return new String(FIRST_KEY_BYTES, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}

	/**
	 * 获取第二个key
	 */
	public static String getSecondKey() {
		SECOND_KEY_BYTES[0] = 0x30;
		SECOND_KEY_BYTES[1] = 0x30;
		SECOND_KEY_BYTES[2] = 0x30;
		SECOND_KEY_BYTES[3] = 0x30;
		SECOND_KEY_BYTES[4] = 0x30;
		SECOND_KEY_BYTES[5] = 0x30;
		SECOND_KEY_BYTES[6] = 0x30;
		SECOND_KEY_BYTES[7] = 0x30;
		SECOND_KEY_BYTES[8] = 0x30;
		SECOND_KEY_BYTES[9] = 0x30;
		SECOND_KEY_BYTES[10] = 0x30;
		SECOND_KEY_BYTES[11] = 0x30;
		SECOND_KEY_BYTES[12] = 0x30;
		SECOND_KEY_BYTES[13] = 0x30;
		SECOND_KEY_BYTES[14] = 0x30;
		SECOND_KEY_BYTES[15] = 0x30;

		try {
			return new String(SECOND_KEY_BYTES, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
}
