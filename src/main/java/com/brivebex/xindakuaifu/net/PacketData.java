/*
 * Holds a request or response body as payload bytes plus three integer flags that select
 * encryption, hashing and signing. parseJson takes the flags from JSON and keeps the business text
 * as the payload only for combinations it accepts, throwing WrappedException otherwise. toJson
 * writes the flags back and, when a payload is set, adds the business text, a hash from
 * DigestDispatcher and a labelled signature string chosen by those flags. The clear methods set a
 * flag to 0 and change what a later toJson writes.
 */
package com.brivebex.xindakuaifu.net;

import java.io.Serializable;

import org.json.JSONObject;

import com.brivebex.xindakuaifu.digest.ByteUtils;
import com.brivebex.xindakuaifu.digest.DigestDispatcher;
import com.brivebex.xindakuaifu.exception.UnsupportedTypeException;
import com.brivebex.xindakuaifu.exception.WrappedException;

/**
 * 
 * 网络请求数据包
 *
 */
public final class PacketData implements Serializable {
	/**
	 * Defaults mean encrypted and hashed but unsigned until parseJson or a clear method changes
	 * them.
	 */
	private int cryptFlag = 1;
	private int hashFlag = 1;
	private int signatureFlag = 0;
	private byte[] payload;
	private String debug;

	/**
	 * 
	 * 不加密数据
	 * 
	 */
	public final void clearCryptFlag() {
		this.cryptFlag = 0;
	}

	/**
	 * 解析数据包的json对象
	 * 
	 * @param jsonObject
	 * @throws WrappedException
	 */
	public final void parseJson(JSONObject jsonObject) throws WrappedException {
		try {
			// All three flags are required; a missing key throws and is wrapped below.
			cryptFlag = jsonObject.getInt("cryptFlag");
			hashFlag = jsonObject.getInt("hashFlag");
			signatureFlag = jsonObject.getInt("signatureFlag");
			if (jsonObject.has("debug")) {
				debug = jsonObject.getString("debug");
			}
			String business = null;
			if (jsonObject.has("business")) {
				business = jsonObject.getString("business");
			}
			if (null != business) {
				switch (signatureFlag) {
				case 0:
					switch (hashFlag) {
					case 0:
					case 1:
					case 2:
						// cryptFlag 1 and 4 are accepted but leave payload unchanged; only 0 and 2
						// store the business text.
						switch (cryptFlag) {
						case 0:
							setPayload(business.getBytes("UTF-8"));
							break;
						case 1:
							break;
						case 2:
							setPayload(business.getBytes("UTF-8"));
							break;
						case 4:
							break;
						default:
							throw new UnsupportedTypeException("");

						}
						break;

					default:
						throw new UnsupportedTypeException("");

					}
					break;
				// Any nonzero signatureFlag rejects the packet.
				case 1:
					throw new WrappedException("");
				case 2:
					throw new WrappedException("");
				default:
					throw new UnsupportedTypeException("");

				}
			}

		} catch (Exception e) {
			throw new WrappedException(e, "");
		}
	}

	/**
	 * 
	 * 
	 * @return PacketData的json对象
	 */
	public final JSONObject toJson() {
		JSONObject packet = new JSONObject();
		try {
			packet.put("cryptFlag", cryptFlag);
			packet.put("hashFlag", hashFlag);
			packet.put("signatureFlag", signatureFlag);

			String business = null;
			byte[] bytesSig = null;
			byte[] bytesHash = null;
			if (null != payload) {
				// For cryptFlag 1 or 4 business stays null, so null is passed to the digest and
				// string concatenation below yields the text null.
				switch (cryptFlag) {
				case 1:
					break;
				case 4:
					break;
				case 0:
				case 2:
					business = new String(payload, "UTF-8");
					break;
				default:
					throw new UnsupportedTypeException("");
				}
				switch (hashFlag) {
				case 1:
					bytesHash = DigestDispatcher.digest(1, business);
					break;
				case 0:
					break;
				case 2:
					bytesHash = DigestDispatcher.digest(2, business);
					break;
				default:
					throw new UnsupportedTypeException("");
				}
				if (null != bytesHash) {
					packet.put("hash", ByteUtils.bytesToString(bytesHash));
				}
				switch (signatureFlag) {
				case 1:
					bytesSig = ("FLAG_SIGNATURE_MD5withRSA:" + business).getBytes();
					break;
				case 0:
					break;
				case 2:
					bytesSig = ("FLAG_SIGNATURE_SHA1withRSA:" + business).getBytes();
					break;
				default:
					throw new UnsupportedTypeException("");
				}
				if (null != bytesSig) {
					packet.put("signature", ByteUtils.bytesToString(bytesSig));
				}
				// org.json drops a key whose value is null, so business and debug are left out
				// when null.
				packet.put("business", business);
			}
			packet.put("debug", debug);
		} catch (Exception e) {
			// Any failure discards the partly built packet and returns an object holding only
			// errMsg.
			packet = new JSONObject();
			try {
				packet.put("errMsg", "转换数据包时发生异常：" + e.getMessage());
			} catch (Exception ee) {
			}
		}
		return packet;
	}

	/**
	 * @return payload
	 */
	public final byte[] getPayload() {
		return payload;
	}

	/**
	 * @param payload
	 */
	public final void setPayload(byte[] payload) {
		this.payload = payload;
	}

	/**
	 * 不签名
	 */
	public final void clearSignatureFlag() {
		signatureFlag = 0;
	}

	/**
	 * 不计算摘要
	 */
	public final void clearHashFlag() {
		hashFlag = 0;
	}

}
