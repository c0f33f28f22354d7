/*
 * Collects integer result codes as constants of a deprecated interface with no methods, so classes
 * read them by name or by implementing the interface. All values are distinct, negative and
 * positive alike, which lets any set of them serve as case labels in one switch.
 */
package com.oblatia.app.common.util;

/**
 * Because the interface is deprecated, implementing it or naming it to reach a constant produces a
 * compiler deprecation warning.
 */
@Deprecated
public interface ErrorCodes {
	/** 默认提示 */
	public static final int CODE_N504 = -504;
	/** 新版本url */
	public static final int CODE_N5040 = -5040;

	/**
	 * Interface fields are implicitly public, static and final, so the modifiers here change
	 * nothing. Each initializer is a compile-time constant that is copied into calling code, so
	 * changing a value requires every caller to be recompiled.
	 */
	public static final int CODE_N888 = -888;
	public static final int CODE_N1000 = -1000;
	public static final int CODE_N1001 = -1001;
	public static final int CODE_N701 = -701;
	public static final int CODE_N7001 = -7001;
	public static final int CODE_N702 = -702;
	public static final int CODE_N8910 = -8910;
	public static final int CODE_N891 = -891;
	public static final int CODE_N1234 = -1234;
	public static final int CODE_N1235 = -1235;
	public static final int CODE_N1239 = -1239;
	public static final int CODE_N1243 = -1243;
	public static final int CODE_N1245 = -1245;
	public static final int CODE_N12440 = -12440;
	public static final int CODE_N111 = -111;
	/**
	 * Some positive codes form runs of neighbouring numbers, such as 1478520 and 1478523 through
	 * 1478532, so a new code should be checked against the whole list before it is added.
	 */
	public static final int CODE_P125801 = 125801;
	public static final int CODE_P147852 = 147852;
	public static final int CODE_P1478523 = 1478523;
	public static final int CODE_P1478520 = 1478520;
	public static final int CODE_P1478524 = 1478524;
	public static final int CODE_P1478525 = 1478525;
	public static final int CODE_P1478526 = 1478526;
	public static final int CODE_P1478527 = 1478527;
	public static final int CODE_P1478528 = 1478528;
	public static final int CODE_N102 = -102;
	public static final int CODE_P8001 = 8001;
	public static final int CODE_P78787878 = 78787878;
	public static final int CODE_P76767676 = 76767676;
	public static final int CODE_P79797979 = 79797979;
	public static final int CODE_P1478529 = 1478529;
	public static final int CODE_P1478530 = 1478530;
	public static final int CODE_P1478531 = 1478531;
	public static final int CODE_P1478532 = 1478532;
	public static final int CODE_N213 = -213;
	public static final int CODE_N214 = -214;
	public static final int CODE_N350 = -350;
	public static final int CODE_N1060001 = -1060001;
	public static final int CODE_N1060002 = -1060002;
	public static final int CODE_N1060003 = -1060003;
	public static final int CODE_N1060004 = -1060004;
	public static final int CODE_N1060005 = -1060005;
	public static final int CODE_N1060006 = -1060006;
	public static final int CODE_N106000600 = -106000600;
	public static final int CODE_N15000 = -15000;
	public static final int CODE_N4080010 = -4080010;
	public static final int CODE_N4080020 = -4080020;
	public static final int CODE_N4080030 = -4080030;
	public static final int CODE_N4080031 = -4080031;
	public static final int CODE_N4080 = -4080;
	public static final int CODE_N4081 = -4081;
	public static final int CODE_N4082 = -4082;
	public static final int CODE_N4083 = -4083;
	public static final int CODE_N4084 = -4084;
	public static final int CODE_N4085 = -4085;

	//参数错误
	public static final int CODE_P8000 = 8000;


	public static final int CODE_N138 = -138; //经期数据重叠

	/** 一般插库错误 */
	public static final int CODE_N103 = -103;

	/** 插库错误 */
	public static final int CODE_N104 = -104;

	/** 重复校验的错误，'亲，过快的请求呦' */
	public static final int CODE_N105 = -105;

	/** 重复校验的错误,bc版本的 */
	public static final int CODE_N106 = -106;

	/** 系统繁忙 */
	public static final int CODE_N1060 = -1060;

	/** 连接超时，网络错误 */
	public static final int CODE_N2020 = -2020;

	/** 友盟统计错误 */
	public static final int CODE_N202 = -202;

	/** 标签统计错误 */
	public static final int CODE_N20200 = -20200;

	/**
	 * Each of 10001, 10002 and 10003 is paired with a longer code that repeats its last three
	 * digits, such as 10001001. The two members of a pair are separate values that must be
	 * compared individually.
	 */
	public static final int CODE_P10001 = 10001;

	public static final int CODE_P10001001 = 10001001;

	public static final int CODE_P10002 = 10002;

	public static final int CODE_P10002002 = 10002002;

	public static final int CODE_P10003 = 10003;

	public static final int CODE_P10003003 = 10003003;

	/**
	 * The -408 family below (-408, -408001, -40801 and -40800) holds distinct values, so a caller
	 * that wants the whole family must test each value.
	 */
	public static final int CODE_N402 = -402;

	public static final int CODE_N404 = -404;

	public static final int CODE_N408 = -408;

	public static final int CODE_N408001 = -408001;

	public static final int CODE_N40801 = -40801;

	public static final int CODE_N40800 = -40800;

	public static final int CODE_N409 = -409;

	public static final int CODE_N4060 = -4060;

	public static final int CODE_N5000 = -5000;

	public static final int CODE_N502 = -502;

}
