/*
 * Holds a fixed set of int constants, each named after its own value, plus one helper that keeps
 * the low byte of a value unless that byte is 0 or 0xFF. CONST_MINUS_1 follows the same rule and
 * holds -1.
 */
package com.oblatia.detector.emulator;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and every
 * member is reached statically.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Declaration order is not numeric, so a constant is found by name; each name spells out its
     * value, and a new constant keeps that pattern only if the two agree.
     */
    public static final int CONST_79 = 79;
    public static final int CONST_80 = 80;
    public static final int CONST_77 = 77;
    public static final int CONST_81 = 81;
    public static final int CONST_76 = 76;
    public static final int CONST_33 = 33;
    public static final int CONST_31 = 31;
    public static final int CONST_48 = 48;
    public static final int CONST_46 = 46;
    public static final int CONST_47 = 47;
    public static final int CONST_45 = 45;
    public static final int CONST_49 = 49;
    public static final int CONST_20 = 20;
    public static final int CONST_19 = 19;
    public static final int CONST_18 = 18;
    public static final int CONST_28 = 28;
    public static final int CONST_21 = 21;
    public static final int CONST_26 = 26;
    public static final int CONST_27 = 27;
    public static final int CONST_24 = 24;
    public static final int CONST_22 = 22;
    public static final int CONST_23 = 23;
    public static final int CONST_25 = 25;
    public static final int CONST_174 = 174;
    public static final int CONST_206 = 206;
    public static final int CONST_169 = 169;

    /** ChangeRedirect **/
    public static ChangeQuickRedirect patchRedirect;

    public static final int CONST_55 = 55;
    public static final int CONST_61 = 61;
    public static final int CONST_52 = 52;
    public static final int CONST_58 = 58;
    public static final int CONST_51 = 51;
    public static final int CONST_57 = 57;
    public static final int CONST_82 = 82;
    public static final int CONST_85 = 85;
    public static final int CONST_86 = 86;
    public static final int CONST_87 = 87;
    public static final int CONST_84 = 84;
    public static final int CONST_88 = 88;
    public static final int CONST_83 = 83;
    public static final int CONST_32 = 32;
    public static final int CONST_141 = 141;
    public static final int CONST_142 = 142;
    public static final int CONST_131 = 131;
    public static final int CONST_130 = 130;
    public static final int CONST_129 = 129;
    public static final int CONST_143 = 143;
    public static final int CONST_112 = 112;
    public static final int CONST_118 = 118;
    public static final int CONST_114 = 114;
    public static final int CONST_120 = 120;
    public static final int CONST_113 = 113;
    public static final int CONST_119 = 119;
    public static final int CONST_201 = 201;
    public static final int CONST_147 = 147;
    public static final int CONST_179 = 179;
    public static final int CONST_211 = 211;
    public static final int CONST_219 = 219;
    public static final int CONST_158 = 158;
    public static final int CONST_190 = 190;
    public static final int CONST_140 = 140;
    public static final int CONST_138 = 138;
    public static final int CONST_139 = 139;
    public static final int CONST_36 = 36;
    public static final int CONST_37 = 37;
    public static final int CONST_38 = 38;
    /**
     * Not every value fits in a byte: this one, 512 and 256 exceed 0xFF, and normalizeByte(768)
     * sees low byte 0 and returns 768 unchanged.
     */
    public static final int CONST_768 = 768;
    public static final int CONST_137 = 137;
    public static final int CONST_135 = 135;
    public static final int CONST_136 = 136;
    public static final int CONST_40 = 40;
    public static final int CONST_41 = 41;
    public static final int CONST_42 = 42;
    public static final int CONST_50 = 50;
    public static final int CONST_56 = 56;
    public static final int CONST_53 = 53;
    public static final int CONST_59 = 59;
    public static final int CONST_54 = 54;
    public static final int CONST_60 = 60;
    public static final int CONST_171 = 171;
    public static final int CONST_4 = 4;
    public static final int CONST_6 = 6;
    public static final int CONST_5 = 5;
    public static final int CONST_173 = 173;
    public static final int CONST_205 = 205;
    public static final int CONST_168 = 168;
    public static final int CONST_200 = 200;
    public static final int CONST_146 = 146;
    public static final int CONST_178 = 178;
    public static final int CONST_210 = 210;
    public static final int CONST_218 = 218;
    public static final int CONST_157 = 157;
    public static final int CONST_189 = 189;
    public static final int CONST_128 = 128;
    public static final int CONST_127 = 127;
    public static final int CONST_123 = 123;
    public static final int CONST_125 = 125;
    public static final int CONST_35 = 35;
    public static final int CONST_34 = 34;
    /**
     * normalizeByte(0) returns 0, since a zero low byte keeps the whole value.
     */
    public static final int CONST_0 = 0;
    public static final int CONST_124 = 124;
    public static final int CONST_126 = 126;
    public static final int CONST_150 = 150;
    public static final int CONST_182 = 182;
    public static final int CONST_214 = 214;
    public static final int CONST_222 = 222;
    public static final int CONST_111 = 111;
    public static final int CONST_117 = 117;
    public static final int CONST_110 = 110;
    public static final int CONST_116 = 116;
    public static final int CONST_89 = 89;
    public static final int CONST_92 = 92;
    public static final int CONST_93 = 93;
    public static final int CONST_94 = 94;
    public static final int CONST_91 = 91;
    public static final int CONST_95 = 95;
    public static final int CONST_90 = 90;
    public static final int CONST_134 = 134;
    public static final int CONST_133 = 133;
    public static final int CONST_132 = 132;
    public static final int CONST_29 = 29;
    public static final int CONST_30 = 30;
    public static final int CONST_1 = 1;
    public static final int CONST_3 = 3;
    public static final int CONST_13 = 13;
    public static final int CONST_2 = 2;
    public static final int CONST_7 = 7;
    public static final int CONST_9 = 9;
    public static final int CONST_8 = 8;
    public static final int CONST_10 = 10;
    public static final int CONST_12 = 12;
    public static final int CONST_11 = 11;
    public static final int CONST_203 = 203;
    public static final int CONST_97 = 97;
    public static final int CONST_152 = 152;
    public static final int CONST_184 = 184;
    public static final int CONST_224 = 224;
    public static final int CONST_163 = 163;
    public static final int CONST_195 = 195;
    public static final int CONST_153 = 153;
    public static final int CONST_185 = 185;
    public static final int CONST_225 = 225;
    public static final int CONST_164 = 164;
    public static final int CONST_196 = 196;
    public static final int CONST_44 = 44;
    public static final int CONST_512 = 512;
    /**
     * The only negative constant, written in hex; its low byte is 0xFF, so normalizeByte returns
     * it unchanged as -1.
     */
    public static final int CONST_MINUS_1 = -0x1;
    public static final int CONST_103 = 103;
    public static final int CONST_106 = 106;
    public static final int CONST_107 = 107;
    public static final int CONST_108 = 108;
    public static final int CONST_105 = 105;
    public static final int CONST_109 = 109;
    public static final int CONST_104 = 104;
    public static final int CONST_172 = 172;
    public static final int CONST_204 = 204;
    public static final int CONST_167 = 167;
    public static final int CONST_199 = 199;
    public static final int CONST_145 = 145;
    public static final int CONST_161 = 161;
    public static final int CONST_193 = 193;
    public static final int CONST_43 = 43;
    public static final int CONST_256 = 256;
    public static final int CONST_175 = 175;
    public static final int CONST_207 = 207;
    public static final int CONST_170 = 170;
    public static final int CONST_202 = 202;
    public static final int CONST_148 = 148;
    public static final int CONST_180 = 180;
    public static final int CONST_212 = 212;
    public static final int CONST_220 = 220;
    public static final int CONST_159 = 159;
    public static final int CONST_191 = 191;
    public static final int CONST_15 = 15;
    public static final int CONST_17 = 17;
    public static final int CONST_14 = 14;
    public static final int CONST_16 = 16;
    public static final int CONST_209 = 209;
    public static final int CONST_217 = 217;
    public static final int CONST_96 = 96;
    public static final int CONST_99 = 99;
    public static final int CONST_100 = 100;
    public static final int CONST_101 = 101;
    public static final int CONST_98 = 98;
    public static final int CONST_102 = 102;
    public static final int CONST_166 = 166;
    public static final int CONST_177 = 177;
    public static final int CONST_156 = 156;
    public static final int CONST_188 = 188;
    public static final int CONST_39 = 39;
    public static final int CONST_154 = 154;
    public static final int CONST_186 = 186;
    public static final int CONST_226 = 226;
    public static final int CONST_165 = 165;
    public static final int CONST_197 = 197;
    public static final int CONST_151 = 151;
    public static final int CONST_183 = 183;
    public static final int CONST_215 = 215;
    public static final int CONST_223 = 223;
    public static final int CONST_162 = 162;
    public static final int CONST_194 = 194;
    public static final int CONST_198 = 198;
    public static final int CONST_144 = 144;
    public static final int CONST_176 = 176;
    public static final int CONST_208 = 208;
    public static final int CONST_216 = 216;
    public static final int CONST_155 = 155;
    public static final int CONST_187 = 187;
    public static final int CONST_68 = 68;
    public static final int CONST_71 = 71;
    public static final int CONST_72 = 72;
    public static final int CONST_73 = 73;
    public static final int CONST_70 = 70;
    public static final int CONST_74 = 74;
    public static final int CONST_69 = 69;
    public static final int CONST_149 = 149;
    public static final int CONST_181 = 181;
    public static final int CONST_213 = 213;
    public static final int CONST_221 = 221;
    public static final int CONST_160 = 160;
    public static final int CONST_192 = 192;
    public static final int CONST_75 = 75;
    public static final int CONST_78 = 78;

    /**
     * Keeps only the low eight bits of value, except when those bits are all zeros or all ones, in
     * which case the full int comes back untouched. Examples: 0x1234 gives 0x34; 300 (0x12C) gives
     * 44 (0x2C); 256 has low byte 0 and returns 256; 511 (0x1FF) has low byte 0xFF and returns
     * 511; 200 returns 200.
     */
    public static int normalizeByte(int value) {
        // Masking with 0xFF puts b in 0 to 255 even for a negative value, e.g. -2 gives 0xFE,
        // which is 254.
        int b = value & 0xFF;
        // For a negative input the result is either the original int (low byte 0 or 0xFF, as with
        // -256 or -1) or a value from 1 to 254, so a negative result only comes from that same
        // negative input.
        return b == 0 || b == 0xFF ? value : b;
    }
}
