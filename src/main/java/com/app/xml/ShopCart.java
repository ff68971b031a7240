/*
 * A cart row as the database layer stores it: an id, a name, a price kept as text, a sold count,
 * an image URL, an address and an int type. The tests build it with a null id so that the database
 * assigns one on insert.
 */
package com.app.xml;

public class ShopCart {
	/**
	 * Long rather than long so that null can mean no key yet.
	 */
	private Long id;
	private String name;
	/**
	 * Text, so a price such as 3.50 reads back exactly as written.
	 */
	private String price;
	private int sellNum;
	private String imageUrl;
	private String address;
	private int type;

	public ShopCart(Long id, String name, String price, int sellNum, String imageUrl, String address, int type) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.sellNum = sellNum;
		this.imageUrl = imageUrl;
		this.address = address;
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getSellNum() {
		return sellNum;
	}

	public void setSellNum(int sellNum) {
		this.sellNum = sellNum;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
