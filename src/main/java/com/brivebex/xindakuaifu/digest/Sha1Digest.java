/*
 * Computes SHA1 over the UTF-8 bytes of a string with one shared MessageDigest, which is created
 * once when the class loads. A successful result is 20 bytes.
 */
package com.brivebex.xindakuaifu.digest;

import com.brivebex.xindakuaifu.exception.DigestException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1计算器。
 * 
 */
public final class Sha1Digest {

    /**
     * Shared by all callers; digestBytes is synchronized because reset, update and digest must run
     * as one sequence on this single instance.
     */
    private static MessageDigest messageDigest = null;

    static {
        try {
            // If the algorithm is unavailable, the exception is only printed and the field stays
            // null, so later calls end in the catch of digestBytes.
            messageDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取输入字符串的SHA1摘要。
     * 
     * @param data 要计算摘要的字符串。
     * @return 摘要的字节数组。
     * @throws DigestException 摘要异常。
     */
    public static byte[] digest(String data) throws DigestException {
        if (data == null) {
            throw new DigestException("MPCM010");
        }

        byte[] digest = null;
        try {
            // Any exception here, including one from digestBytes, becomes an empty array, so null
            // input is the only way this method throws.
            digest = digestBytes(data.getBytes("UTF-8"));
        } catch (Exception e) {
            digest = "".getBytes();
        }
        return digest;
    }

    /**
     * 获取输入字节数组的SHA1摘要。
     * 
     * @param data 要计算摘要的字节数组。
     * @return 摘要的字节数组。
     * @throws DigestException 摘要异常。
     */
    private static synchronized byte[] digestBytes(byte[] data) throws DigestException {
        if (data == null) {
            throw new DigestException("MPCM011");
        }
        byte[] digest = null;
        try {
            // Clears any state left on the shared instance before hashing.
            messageDigest.reset();
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (Exception e) {
            digest = "".getBytes();
        }
        return digest;
    }

}
