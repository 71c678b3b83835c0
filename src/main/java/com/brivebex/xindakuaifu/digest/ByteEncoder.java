package com.brivebex.xindakuaifu.digest;

import com.brivebex.xindakuaifu.exception.DigestException;

/**
 * 摘要、签名字段的字节编码（十六进制）。
 * 
 */
public final class ByteEncoder {

	public static byte[] encode(byte[] data) throws DigestException {
		return HexCodec.encode(data).getBytes();
	}

}
