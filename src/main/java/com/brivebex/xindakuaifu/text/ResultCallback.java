/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package com.brivebex.xindakuaifu.text;

/**
 * 
 * 结果回调
 * 
 */
public interface ResultCallback {
	void onResult(Object result);
}
