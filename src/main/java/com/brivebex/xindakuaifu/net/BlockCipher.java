/*
 * Pads data to a whole number of 8-byte blocks and runs each block on its own through
 * DesCipher.crypt, passing 1 when encrypting and 0 when decrypting. The String methods decode a
 * hex key with HexCodec and take the plaintext from String.getBytes, while the byte[] methods take
 * the key bytes directly, so both pairs give the same output for the same key and bytes. Padding
 * always adds 1 to 8 bytes whose value equals their count, and decryption reads the last byte to
 * strip them, so it needs the same key that encrypted the data.
 */
package com.brivebex.xindakuaifu.net;

import com.brivebex.xindakuaifu.digest.HexCodec;

public final class BlockCipher {

	/**
	 * 
	 * 加密字符串
	 * 
	 */
	public static byte[] encryptString(String string, String key) {

		byte[] desKey = HexCodec.decode(key);

		// getBytes() uses the platform default charset, so the bytes for non-ASCII text can differ
		// between devices.
		byte[] before = string.getBytes();

		int beforeLen = before.length;
		int chunkSize = beforeLen / 8;

		// 分块后还剩几个字节
		int restSize = chunkSize * 8;
		// Example: 13 bytes gives chunkSize 1, restSize 5, needPadding 3 and a 16-byte output; 16
		// bytes gives restSize 0 and a full extra block of eight 8s, 24 bytes in all.
		restSize = beforeLen - restSize;

		// 需要在原数据后面填补几个字节
		int needPadding = 8 - restSize;
		byte padding = (byte) needPadding;

		// 末尾填补字节的值等于填补的字节数，解密时据此去掉填补
		byte[] data = new byte[(chunkSize + 1) * 8];

		byte[] dataEncrypt = new byte[(chunkSize + 1) * 8];

		int index = 0;
		for (index = 0; index < beforeLen; index++) {
			data[index] = before[index];
		}

		// dataEncrypt.length - beforeLen equals needPadding, so this fills exactly the tail after
		// the copied bytes.
		for (int i = 0; i < dataEncrypt.length - beforeLen; i++) {
			data[index] = padding;
			index++;
		}

		// k % 8 maps the position in the whole array to the position inside the current 8-byte
		// block.
		for (int i = 0; i < chunkSize + 1; i++) {
			byte[] block = new byte[8];
			for (int k = i * 8; k < (i + 1) * 8; k++) {
				block[k % 8] = data[k];
			}
			byte[] encryptedBlock = DesCipher.crypt(desKey, block, 1);
			for (int k = i * 8; k < (i + 1) * 8; k++) {
				dataEncrypt[k] = encryptedBlock[k % 8];
			}

		}
		return dataEncrypt;
	}

	/**
	 * 
	 * 解密
	 * 
	 * @param dataEncrypt
	 * @param key
	 * @return 长度不是8的整数倍时返回null
	 */
	public static byte[] decryptString(byte[] dataEncrypt, String key) {

		byte[] dataDecrypt = null;
		int length = dataEncrypt.length;
		// 密文按每块八个字节分块，长度须能被八整除
		if (length % 8 == 0) {

			// Empty input passes the length check, but reading the last byte below then throws
			// ArrayIndexOutOfBoundsException.
			int chunkSize = length / 8;

			byte[] desKey = HexCodec.decode(key);
			dataDecrypt = new byte[chunkSize * 8];

			for (int i = 0; i < chunkSize; i++) {
				byte[] block = new byte[8];
				for (int k = i * 8; k < (i + 1) * 8; k++) {
					block[k % 8] = dataEncrypt[k];
				}
				byte[] decryptedBlock = DesCipher.crypt(desKey, block, 0);
				for (int k = i * 8; k < (i + 1) * 8; k++) {
					dataDecrypt[k] = decryptedBlock[k % 8];
				}
			}

			// 获取填补字节数
			int paddingLength = dataDecrypt[dataDecrypt.length - 1];
			// A last byte above the data length makes this size negative and throws; a negative
			// byte makes the copy below run past the end and throw.
			byte[] newDataDecrypt = new byte[dataDecrypt.length - paddingLength];
			System.arraycopy(dataDecrypt, 0, newDataDecrypt, 0,
					newDataDecrypt.length);
			return newDataDecrypt;
		}
		return null;
	}

	/**
	 * 
	 * 加密数据
	 * 
	 * @param before
	 * @param desKey
	 * @return
	 */
	public static byte[] encrypt(byte[] before, byte[] desKey) {
		int beforeLen = before.length;
		int chunkSize = beforeLen / 8;

		// 分块后还剩几个字节
		int restSize = chunkSize * 8;
		restSize = beforeLen - restSize;

		// 需要在原数据后面填补几个字节
		int needPadding = 8 - restSize;
		byte padding = (byte) needPadding;

		// 末尾填补字节的值等于填补的字节数，解密时据此去掉填补
		byte[] data = new byte[(chunkSize + 1) * 8];

		byte[] dataEncrypt = new byte[(chunkSize + 1) * 8];

		int index = 0;
		for (index = 0; index < beforeLen; index++) {
			data[index] = before[index];
		}

		for (int i = 0; i < dataEncrypt.length - beforeLen; i++) {
			data[index] = padding;
			index++;
		}

		for (int i = 0; i < chunkSize + 1; i++) {
			byte[] block = new byte[8];
			for (int k = i * 8; k < (i + 1) * 8; k++) {
				block[k % 8] = data[k];
			}
			byte[] encryptedBlock = DesCipher.crypt(desKey, block, 1);
			for (int k = i * 8; k < (i + 1) * 8; k++) {
				dataEncrypt[k] = encryptedBlock[k % 8];
			}

		}
		return dataEncrypt;
	}

	/**
	 * 
	 * 解密数据
	 * 
	 * @param dataEncrypt
	 * @param desKey
	 * @return 长度不是8的整数倍时返回null
	 */
	public static byte[] decrypt(byte[] dataEncrypt, byte[] desKey) {

		byte[] dataDecrypt = null;
		int length = dataEncrypt.length;
		// 密文按每块八个字节分块，长度须能被八整除
		if (length % 8 == 0) {

			int chunkSize = length / 8;

			dataDecrypt = new byte[chunkSize * 8];

			for (int i = 0; i < chunkSize; i++) {
				byte[] block = new byte[8];
				for (int k = i * 8; k < (i + 1) * 8; k++) {
					block[k % 8] = dataEncrypt[k];
				}
				byte[] decryptedBlock = DesCipher.crypt(desKey, block, 0);
				for (int k = i * 8; k < (i + 1) * 8; k++) {
					dataDecrypt[k] = decryptedBlock[k % 8];
				}
			}

			// 获取填补字节数
			int paddingLength = dataDecrypt[dataDecrypt.length - 1];
			byte[] newDataDecrypt = new byte[dataDecrypt.length - paddingLength];
			System.arraycopy(dataDecrypt, 0, newDataDecrypt, 0,
					newDataDecrypt.length);
			return newDataDecrypt;
		}
		return null;
	}

}
