/*
 * String codes for the statistics calls: three-digit source codes such as "033", nine-digit page
 * codes built by appending "000000" to them, and six-digit event codes such as "001000". Many
 * constants alias others or repeat the same literal, so one value often has several names.
 * formatCode pads a number to the three-digit form.
 */
package com.oblatia.ecobase.statistics;

import com.oblatia.app.common.util.CategoryCodes;

/**
 * Any static codes CategoryCodes declares can also be reached through this class.
 */
public class StatisticsCodes extends CategoryCodes {
	/**
	 * Every field here is a compile-time constant, so classes using one take in its value when
	 * they are built; after changing a value, rebuild its users.
	 */
	public static final String CODE_020000_1 = "020000";
	public static final String CODE_021000_2 = "021000";
	public static final String CODE_022000_3 = "022000";
	/**
	 * CODE_008000_14 below repeats "008000" as its own literal; as constant strings the two are
	 * equal even under ==.
	 */
	public static final String CODE_008000_4 = "008000";
	public static final String CODE_021_5 = "021";
	/**
	 * Concatenating constants is itself constant: "021000" + "000" gives "021000000". A constant
	 * may only name constants declared above it, so keep that order when moving lines.
	 */
	public static final String CODE_021000000_6 = CODE_021000_2 + "000";
	public static final String CODE_001000_7 = "001000";
	public static final String CODE_002000_8 = "002000";
	public static final String CODE_003000_9 = "003000";
	public static final String CODE_004000_10 = "004000";
	public static final String CODE_005000_11 = "005000";
	public static final String CODE_006000_12 = "006000";
	public static final String CODE_007000_13 = "007000";
	public static final String CODE_008000_14 = "008000";
	public static final String CODE_009000_15 = "009000";

	public static final String CODE_023_16 = "023";
	public static final String CODE_023000000_17 = "023000000";
	/**
	 * Its own "001000" literal rather than an alias of CODE_001000_7; both hold the same value.
	 */
	public static final String CODE_001000_18 = "001000";
	public static final String CODE_002000_19 = "002000";

	public static final String CODE_024_20 = "024";
	public static final String CODE_024000000_21 = "024000000";
	public static final String CODE_001000_22 = CODE_001000_7;
	public static final String CODE_002000_23 = CODE_002000_8;

	public static final String CODE_025_24 = "025";
	public static final String CODE_025000000_25 = "025000000";
	public static final String CODE_001000_26 = "001000";

	/**
	 * Resolves through CODE_002000_19 to "002000".
	 */
	public static final String CODE_002000_27 = CODE_002000_19;
	public static final String CODE_003000_28 = "003000";
	public static final String CODE_025004001_29 = "025004001";

	public static final String CODE_023000_30 = "023000";
	public static final String CODE_024000_31 = "024000";
	public static final String CODE_025000_32 = "025000";

	public static final String CODE_026000_33 = "026000";
	public static final String CODE_027000_34 = "027000";

	public static final String CODE_002000_35 = CODE_002000_8;
	public static final String CODE_003000_36 = CODE_003000_9;
	public static final String CODE_004000_37 = CODE_004000_10;
	public static final String CODE_005000_38 = CODE_005000_11;

	public static final String CODE_007_39 = "007";
	/**
	 * "007" + "000000" gives "007000000", the code trackItemDetailPage records on the 007
	 * controller.
	 */
	public static final String CODE_007000000_40 = CODE_007_39 + "000000";

	public static final String CODE_707_41 = "707";
	public static final String CODE_707000000_42 = CODE_707_41 + "000000";

	public static final String CODE_001000_43 = CODE_001000_26;
	public static final String CODE_002000_44 = CODE_002000_8;

	public static final String CODE_001000_45 = CODE_001000_7;
	public static final String CODE_002000_46 = CODE_002000_19;

	// 历史订单
	public static final String CODE_010_47 = "010";

	public static final String CODE_001000_48 = CODE_001000_7;

	public static final String CODE_001000_49 = CODE_001000_26;
	public static final String CODE_002000_50 = CODE_002000_19;
	public static final String CODE_014000000_51 = "014000000";
	public static final String CODE_005000_52 = "005000";
	public static final String CODE_001000_53 = CODE_001000_26;
	public static final String CODE_006000_54 = "006000";
	public static final String CODE_007000_55 = "007000";

	public static final String CODE_002000_56 = CODE_002000_19;

	public static final String CODE_031_57 = "031";
	public static final String CODE_031000000_58 = "031000000";
	public static final String CODE_001000_59 = CODE_001000_26;
	public static final String CODE_002000_60 = CODE_002000_19;

	public static final String CODE_032_61 = "032";
	public static final String CODE_032000000_62 = CODE_032_61 + "000000";
	public static final String CODE_001000_63 = CODE_001000_7;

	/**
	 * "033" is the source both order-submit pages map to in EcoTaeStatisticsTracker, and
	 * "033000000" the code it sends on an order submit.
	 */
	public static final String CODE_033_64 = "033";
	public static final String CODE_033000000_65 = CODE_033_64 + "000000";
	public static final String CODE_001000_66 = "001000";

	/**
	 * "034" is the refund pages' source in trackPages and the controller trackPayment uses without
	 * a parent code; "034000000" is the payment code.
	 */
	public static final String CODE_034_67 = "034";
	public static final String CODE_034000000_68 = CODE_034_67 + "000000";
	public static final String CODE_001000_69 = CODE_001000_7;
	public static final String CODE_002000_70 = CODE_002000_8;
	public static final String CODE_003000_71 = CODE_003000_9;

	// 订单详情页
	public static final String CODE_035_72 = "035";
	public static final String CODE_035000000_73 = CODE_035_72 + "000000";
	/**
	 * A separate "001000" literal, equal to CODE_001000_7; the order-detail tracker sends it after
	 * switching to 035.
	 */
	public static final String CODE_001000_74 = "001000";

	// 物流详情
	public static final String CODE_036_75 = "036";
	public static final String CODE_036000000_76 = CODE_036_75 + "000000";
	/**
	 * Resolves through CODE_001000_7 to "001000"; sent by the posted logistics tracker.
	 */
	public static final String CODE_001000_77 = CODE_001000_7;

	// 交易评价新增
	public static final String CODE_037_78 = "037";
	public static final String CODE_037000000_79 = CODE_037_78 + "000000";
	/**
	 * Resolves through CODE_001000_26 to "001000"; sent by the posted rate tracker.
	 */
	public static final String CODE_001000_80 = CODE_001000_26;

	// 交易退款申请
	public static final String CODE_038_81 = "038";

	/**
	 * "026" differs from CODE_026000_33, which holds "026000"; the two cannot stand in for each
	 * other.
	 */
	public static final String CODE_026_82 = "026";
	public static final String CODE_026000000_83 = CODE_026_82 + "000000";
	public static final String CODE_001000_84 = CODE_001000_26;
	public static final String CODE_002000_85 = CODE_002000_8;
	public static final String CODE_003000_86 = CODE_003000_9;
	public static final String CODE_027_87 = "027";
	public static final String CODE_027000000_88 = CODE_027_87 + "000000";
	public static final String CODE_001000_89 = CODE_001000_26;
	public static final String CODE_002000_90 = CODE_002000_8;
	public static final String CODE_003000_91 = CODE_003000_9;
	public static final String CODE_004000_92 = CODE_004000_10;
	public static final String CODE_005000_93 = CODE_005000_11;
	public static final String CODE_006000_94 = CODE_006000_12;

	/**
	 * A second name for "027"; CODE_027000000_96 likewise equals CODE_027000000_88.
	 */
	public static final String CODE_027_95 = CODE_027_87;
	public static final String CODE_027000000_96 = CODE_027_87 + "000000";
	public static final String CODE_002000_97 = CODE_002000_8;

	public static final String CODE_028_98 = "028";
	public static final String CODE_028000000_99 = CODE_028_98 + "000000";
	public static final String CODE_001000_100 = CODE_001000_7;

	public static final String CODE_029_101 = "029";
	public static final String CODE_029000000_102 = CODE_029_101 + "000000";
	public static final String CODE_001000_103 = CODE_001000_26;
	public static final String CODE_002000_104 = CODE_002000_8;

	public static final String CODE_030_105 = "030";
	public static final String CODE_030000000_106 = CODE_030_105 + "000000";
	public static final String CODE_001000_107 = CODE_001000_26;

	/**
	 * Written as one literal, while CODE_050_159 further down holds "050" by itself.
	 */
	public static final String CODE_050000000_108 = "050000000";
	public static final String CODE_001000_109 = CODE_001000_26;
	public static final String CODE_002000_110 = CODE_002000_19;
	public static final String CODE_003000_111 = CODE_003000_28;
	public static final String CODE_004000_112 = "004000";

	public static final String CODE_051_113 = "051";
	public static final String CODE_051000000_114 = CODE_051_113 + "000000";
	public static final String CODE_001000_115 = CODE_001000_7;
	public static final String CODE_002000_116 = CODE_002000_8;

	public static final String CODE_052_117 = "052";
	public static final String CODE_052000000_118 = CODE_052_117 + "000000";
	public static final String CODE_001000_119 = CODE_001000_7;
	public static final String CODE_002000_120 = CODE_002000_8;

	public static final String CODE_601_121 = "601";
	public static final String CODE_601000000_122 = CODE_601_121 + "000000";
	public static final String CODE_001000_123 = CODE_001000_26;
	public static final String CODE_002000_124 = CODE_002000_8;
	public static final String CODE_003000_125 = CODE_003000_9;
	public static final String CODE_004000_126 = CODE_004000_10;

	// 商品详情
	public static final String CODE_007_127 = CODE_007_39;
	public static final String CODE_007000000_128 = CODE_007000000_40;
	public static final String CODE_002000_129 = CODE_002000_8;
	public static final String CODE_003000_130 = "003000";
	public static final String CODE_004000_131 = "004000";
	public static final String CODE_005000_132 = "005000";
	public static final String CODE_006000_133 = "006000";
	/**
	 * Built from CODE_038_81 declared above, giving "038000000".
	 */
	public static final String CODE_038000000_134 = CODE_038_81 + "000000";
	public static final String CODE_001000_135 = CODE_001000_7;

	/**
	 * "039" is the first source onPageChanged tests, ahead of all the others.
	 */
	public static final String CODE_039_136 = "039";
	public static final String CODE_039000000_137 = CODE_039_136 + "000000";

	public static final String CODE_042_138 = "042";
	/**
	 * "042" + "001001" gives "042001001", a nine-digit code whose tail is not zeros.
	 */
	public static final String CODE_042001001_139 = CODE_042_138 + "001001";

	public static final String CODE_043000000_140 = "043000000";
	public static final String CODE_043001001_141 = "043001001";
	public static final String CODE_004000_142 = "004000";
	public static final String CODE_005000_143 = "005000";
	public static final String CODE_006000_144 = "006000";

	public static final String CODE_044_145 = "044";
	public static final String CODE_044000000_146 = CODE_044_145 + "000000";
	public static final String CODE_001000_147 = "001000";
	public static final String CODE_002000_148 = "002000";
	public static final String CODE_003000_149 = "003000";

	public static final String CODE_045000000_150 = "045000000";

	public static final String CODE_048000000_151 = "048000000";

	public static final String CODE_049_152 = "049";
	public static final String CODE_049000000_153 = CODE_049_152 + "000000";
	public static final String CODE_001000_154 = "001000";
	public static final String CODE_002000_155 = "002000";
	public static final String CODE_003000_156 = "003000";
	public static final String CODE_004000_157 = "004000";
	public static final String CODE_005000_158 = "005000";

	public static final String CODE_050_159 = "050";
	public static final String CODE_007000_160 = CODE_007000_13;
	public static final String CODE_007005000_161 = "007005000";

    public static final String CODE_602_162 = "602";
    public static final String CODE_602000000_163 = "602000000";
    public static final String CODE_001000_164 = "001000";
    public static final String CODE_002000_165 = "002000";

	/**
	 * A numeric code as the three-digit string the statistics use, e.g. 7 gives "007".
	 */
	public static String formatCode(int code) {
		// Locale.US keeps ASCII digits whatever the default locale; "%03d" pads but never cuts, so
		// 1234 gives "1234" and -5 gives "-05".
		return String.format(java.util.Locale.US, "%03d", code);
	}
}
