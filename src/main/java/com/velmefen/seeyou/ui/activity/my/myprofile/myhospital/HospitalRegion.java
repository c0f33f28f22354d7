/*
 * Holds one region entry built from a JSON object: its id, its name and the id of its parent
 * region.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import org.json.JSONObject;

public class HospitalRegion {
	int id ;
	String name ;
	int parentId ;

	public HospitalRegion(JSONObject obj){
		id = obj.optInt("id");
		name = obj.optString("name");
		parentId = obj.optInt("parent_id");
	}
}
