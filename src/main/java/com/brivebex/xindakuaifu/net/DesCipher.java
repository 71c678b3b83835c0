package com.brivebex.xindakuaifu.net;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * 单块（8字节）ECB 三重DES，16字节密钥按 K1 K2 K1 使用
 * 
 */
public final class DesCipher {

	/**
	 * 
	 * mode 1 加密，0 解密
	 * 
	 */
	public static byte[] crypt(byte[] key, byte[] block, int mode) {
		try {
			byte[] key24 = new byte[24];
			System.arraycopy(key, 0, key24, 0, 16);
			System.arraycopy(key, 0, key24, 16, 8);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					new SecretKeySpec(key24, "DESede"));
			return cipher.doFinal(block);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
