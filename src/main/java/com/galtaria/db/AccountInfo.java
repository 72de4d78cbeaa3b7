/*
 * Holds one terminal account: its tid, key_index and key_tid, each with a getter and setter, and a
 * date dt that can be set but that this class gives no getter for.
 */
package com.galtaria.db;

import java.util.Date;

/**
 * 终端账户信息
 */
public class AccountInfo {
	private String tid;
	private String key_index;
	private String key_tid;
	private Date dt;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getKey_index() {
		return key_index;
	}

	public void setKey_index(String key_index) {
		this.key_index = key_index;
	}

	public String getKey_tid() {
		return key_tid;
	}

	public void setKey_tid(String key_tid) {
		this.key_tid = key_tid;
	}

	public void setDt(Date dt) {
		this.dt = dt;
	}
}
