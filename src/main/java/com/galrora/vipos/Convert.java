package com.galrora.vipos;

import com.brivebex.xindakuaifu.digest.HexCodec;

/**
 * 十六进制字符串与字节数组互转
 */
public class Convert {

    public static byte[] hexStringToByte(String hex) {
        return HexCodec.decode(hex);
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
