/*
 * Holds six int values and two text values of a result, each with a plain getter and setter.
 * toString checks PatchProxy before building its own text.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SignResult {

	private int Rt;

	/**
	 * Jifen, AddNum and SuccessionNum are ints here, so a value that is never set reads as 0
	 * rather than null.
	 */
	private int Jifen;

	private int Code;

	private int AddNum;

	private int SuccessionNum;

	private String msg;

	private int UserId;

	/**
	 * TicketValue and msg are the only reference fields and stay null until set.
	 */
	private String TicketValue;

	public int getRt() {
		return Rt;
	}

	public void setRt(int Rt) {
		this.Rt = Rt;
	}

	public int getJifen() {
		return Jifen;
	}

	public void setJifen(int Jifen) {
		this.Jifen = Jifen;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public int getAddNum() {
		return AddNum;
	}

	public void setAddNum(int AddNum) {
		this.AddNum = AddNum;
	}

	public int getSuccessionNum() {
		return SuccessionNum;
	}

	public void setSuccessionNum(int successionNum) {
		this.SuccessionNum = successionNum;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}

	public String getTicketValue() {
		return TicketValue;
	}

	public void setTicketValue(String TicketValue) {
		this.TicketValue = TicketValue;
	}

	@Override
	public String toString() {
		// A supported proxy result is returned as is. Otherwise every field is listed, e.g. a
		// fresh object prints Jifen=0, Code=0 and msg=null, TicketValue=null.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1162, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			return "SignResult [Rt=" + Rt + ", Jifen=" + Jifen + ", Code=" + Code
					+ ", AddNum=" + AddNum + ", SuccessionNum=" + SuccessionNum
					+ ", msg=" + msg + ", UserId=" + UserId + ", TicketValue="
					+ TicketValue + "]";
		}
	}
	public static ChangeQuickRedirect changeQuickRedirect;
}
