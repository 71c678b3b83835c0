/*
 * Derives a hex credential: its first 8 bytes come from encrypting the 8-byte factor with the key,
 * and its last 8 from encrypting the bitwise complement of the factor.
 */
package com.brivebex.xindakuaifu.net;

import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.exception.DigestException;

/**
 * 
 * 用DES计算凭据
 * 
 */
public final class KeyedCipher {

	/**
	 * 
	 * 由密钥和异或因子计算凭据，参数长度不符时返回null
	 * 
	 */
	public static String encrypt(String desKey, String xor) {
		String result = null;
		do {
			// Needs a 32-character key and a 16-character factor; otherwise, or on
			// DigestException, result stays null.
			if (null == desKey
					|| 32 != desKey.length()) {
				break;
			}
			if (null == xor || 16 != xor.length()) {
				break;
			}
			try {
				byte[] bytesDesKey = HexCodec.decode(desKey);
				byte[] bytesLowerXor = new byte[8];
				byte[] bytesXor = HexCodec.decode(xor);
				for (int i = 0; i < bytesLowerXor.length; i++) {
					bytesLowerXor[i] = (byte) ~bytesXor[i];
				}
				// Each 8-byte input gains a full padding block and comes back as 16 bytes; only
				// the first 8 of each survive below.
				byte[] bytesLeft = BlockCipher.encrypt(bytesXor, bytesDesKey);
				byte[] bytesRight = BlockCipher.encrypt(bytesLowerXor,
						bytesDesKey);
				byte[] bytesProduct = new byte[16];
				for (int i = 0; i < bytesLeft.length; i++) {
					bytesProduct[i] = bytesLeft[i];
				}
				// 后八个字节取自取反后异或因子的密文
				for (int i = 8; i < bytesProduct.length; i++) {
					bytesProduct[i] = bytesRight[i - 8];
				}
				result = HexCodec.encode(bytesProduct);
			} catch (DigestException e) {
			}
		} while (false);
		return result;
	}

}
