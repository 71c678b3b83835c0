/*
 * Computes MD5 over the UTF-8 bytes of a string with one shared MessageDigest, which is created
 * once when the class loads. A successful result is 16 bytes.
 */
package com.brivebex.xindakuaifu.digest;

import com.brivebex.xindakuaifu.exception.DigestException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5计算器。
 * 
 */
public final class Md5Digest {

    /**
     * Shared by all callers; digestBytes is synchronized because reset, update and digest must run
     * as one sequence on this single instance.
     */
    private static MessageDigest messageDigest = null;

    static {
        try {
            // If the algorithm is unavailable, the exception is only printed and the field stays
            // null, so every later call ends in the catch of digestBytes.
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取输入字符串的MD5摘要。
     * 
     * @param data 要计算摘要的字符串。
     * @return 摘要的字节数组。
     * @throws DigestException 摘要异常。
     */
    public static byte[] digest(String data) throws DigestException {
        // Null input raises a DigestException, which DigestDispatcher wraps.
        if (data == null) {
            throw new DigestException("MPCM005");
        }

        byte[] digest = null;
        try {
            digest = digestBytes(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, so the method then returns null.
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * 获取输入字节数组的MD5摘要。
     * 
     * @param data 要计算摘要的字节数组。
     * @return 摘要的字节数组。
     * @throws DigestException 摘要异常。
     */
    private static synchronized byte[] digestBytes(byte[] data) throws DigestException {
        if (data == null) {
            throw new DigestException("MPCM006");
        }

        byte[] digest = null;
        try {
            // Clears any state left on the shared instance before hashing.
            messageDigest.reset();
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (Exception e) {
            // Any failure yields an empty array instead of an exception.
            digest = "".getBytes();
        }
        return digest;
    }

}
