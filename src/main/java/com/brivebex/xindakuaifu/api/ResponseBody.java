/*
 * Gives the complete body of a reply as a byte array.
 */
package com.brivebex.xindakuaifu.api;

public interface ResponseBody {

	public byte[] getBody();
}
