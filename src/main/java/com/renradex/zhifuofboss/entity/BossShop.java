/*
 * Serializable shop holding an id and a name; StoresListviewAdapter shows the name and passes the
 * whole object through Bundle.putSerializable, which needs Serializable.
 */
package com.renradex.zhifuofboss.entity;

import java.io.Serializable;

/**
 * 门店
 */
public class BossShop implements Serializable {

	private long shop_id;
	private String shop_name;

	public BossShop(long shop_id, String shop_name) {
		this.shop_id = shop_id;
		this.shop_name = shop_name;
	}

	public long getShop_id() {
		return shop_id;
	}

	public void setShop_id(long shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

}
