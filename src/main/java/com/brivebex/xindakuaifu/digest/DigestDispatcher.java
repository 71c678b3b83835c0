/*
 * Picks MD5 or SHA1 by a numeric type code and returns the raw digest bytes of a string.
 */
package com.brivebex.xindakuaifu.digest;

import com.brivebex.xindakuaifu.exception.BaseException;
import com.brivebex.xindakuaifu.exception.DigestException;
import com.brivebex.xindakuaifu.exception.UnsupportedTypeException;

/**
 * 摘要算法调用器。
 * 
 */
public final class DigestDispatcher {

    /**
     * 调用摘要算法计算字符串摘要。
     * 
     * @param type 摘要算法类型（1：MD5，2：SHA1）。
     * @param data 原数据字符串。
     * @return 摘要值。
     * @throws BaseException 摘要异常。
     */
    public static byte[] digest(int type, String data) throws BaseException {
        try {
            byte[] digestData = null;

            switch (type) {
                case 1:
                    digestData = Md5Digest.digest(data);
                    break;

                case 2:
                    digestData = Sha1Digest.digest(data);
                    break;

                default:
                    // UnsupportedTypeException is a BaseException but not a DigestException, so
                    // the catch below does not rewrap it and it leaves the method unchanged.
                    throw new UnsupportedTypeException("MPCM020");
            }

            return digestData;
        } catch (DigestException e) {
            // Digest failures, such as null input, are wrapped with this code, and the original
            // exception is kept as the cause.
            throw new BaseException(e, "MPCM016");
        }
    }

}
