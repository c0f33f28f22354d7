/*
 * Groups two lists of AdData, FullAdDtos and PopAdDtos. Both start as empty ArrayLists, so the
 * getters return an empty list rather than null until a setter replaces them.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class AdDataNew {
public static ChangeQuickRedirect changeQuickRedirect;
	
	private ArrayList<AdData> FullAdDtos = new ArrayList<AdData>();
	private ArrayList<AdData> PopAdDtos = new ArrayList<AdData>();
	
	public ArrayList<AdData> getFullAdDtos() {
		return FullAdDtos;
	}
	/**
	 * Keeps the passed list itself rather than a copy, so later changes to it show through; a null
	 * argument is stored as is.
	 */
	public void setFullAdDtos(ArrayList<AdData> fullAdDtos) {
		FullAdDtos = fullAdDtos;
	}
	public ArrayList<AdData> getPopAdDtos() {
		return PopAdDtos;
	}
	public void setPopAdDtos(ArrayList<AdData> popAdDtos) {
		PopAdDtos = popAdDtos;
	}
	
	
}
