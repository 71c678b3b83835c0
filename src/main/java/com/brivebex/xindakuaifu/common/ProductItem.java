/*
 * Holds a product id and name, fixed once constructed since there are no setters; the no-argument
 * constructor leaves both null.
 */
package com.brivebex.xindakuaifu.common;

public final class ProductItem {

	private String id = null;

	private String name = null;

	public ProductItem() {
	}

	public ProductItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	public final String getId() {
		return this.id;
	}
}
