package com.brivebex.xindakuaifu.digest;

import com.brivebex.xindakuaifu.exception.DigestException;

/**
 * 字节操作工具类。
 * 
 */
public final class ByteUtils {

    /**
     * 将字节数组转换为字符串。
     * 
     * @param data 数据字节数组。
     * @return 字符串。
     * @throws DigestException 摘要异常。
     */
    public static String bytesToString(byte[] data) throws DigestException {
        // The ByteEncoder output is turned into a String with the platform default charset.
        return new String(ByteEncoder.encode(data));
    }

}
