/*
 * Holds one retrieved account read from a JSON object; absent keys give 0 or an empty string.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import org.json.JSONObject;

/**
 * 查找到的账号
 */
public class RetrieveAccount {
	public int id;
	public String username;
	public int platform = -1;
	public int time;

	public RetrieveAccount(JSONObject obj) {
		id = obj.optInt("id");
		username = obj.optString("username");
		platform = obj.optInt("platform");
		time = obj.optInt("time");
	}
}
