/*
 * Carries a goods item's ProId, Unid, Channel and location strings plus a collected flag, with
 * getters and setters and no checks.
 */
package com.quasalia.entity;

public class GoodsCollection{
	private static final long serialVersionUID = -6103820442695577345L;
	/**
	 * Field names start with capitals while the accessors use standard bean names, so binding by
	 * field name sees ProId, Unid and Channel.
	 */
	private String ProId;
    private String Unid;
    private String Channel;
    private String location;
    /**
     * Reads false until setCollected(true) is called.
     */
    private boolean collected;//标识商品是否被收藏
    
    public String getProId() {
        return ProId;
    }

    public void setProId(String proId) {
        this.ProId = proId;
    }

    public String getUnid() {
        return Unid;
    }

    public void setUnid(String unid) {
        this.Unid = unid;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        this.Channel = channel;
    }

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}
    
}
