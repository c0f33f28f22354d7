/*
 * Encodes bytes to standard Base64 with '=' padding, and decodes Base64 from bytes or a String,
 * using two lookup tables built once in a static block. decodeTable maps each ASCII code to its
 * 6-bit value or -1, and encodeTable is filled as its inverse. Decoding first drops every
 * character that is neither in the alphabet nor '='. It then sizes the output from the padding at
 * the end, decodes each full four-character group except the last, and decodes the last group by
 * its padding. The decode and strip methods first offer the call to PatchProxy; encode does not.
 */
package com.oblatia.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Base64Codec {

	// Robust hot-fix hook: when a patch is loaded it takes over the proxied methods below
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Maps each 6-bit value 0..63 to its alphabet character; filled only by the static block from
	 * decodeTable.
	 */
	private static final byte[] encodeTable = new byte[64];

	/**
	 * Indexed by ASCII code 0..127; holds the 6-bit value for alphabet characters and 0xFF, read
	 * as -1, for all other codes, including '='.
	 */
	private static final byte[] decodeTable = new byte[128];

	static {
		/*
		 * initially none are valid.
		 */
		for (int i = 0; i < decodeTable.length; i++) {
			// 0xFF cast to byte is -1, the marker isValidBase64Char tests for; the inversion loop
			// skips it because it is negative.
			decodeTable[i] = (byte) 0XFF;
		}

		/*
		 * now put valid ones in
		 */
		for (int i = 'A'; i <= 'Z'; i++) {
			// Values follow the standard alphabet order: 'A' is 0, 'a' is 26, '0' is 52, '+' is 62
			// and '/' is 63.
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'a'; i <= 'z'; i++) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '0'; i <= '9'; i++) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		// the encoding table is the inverse of the decoding one
		for (int i = 0; i < decodeTable.length; i++) {
			if (decodeTable[i] >= 0) {
				// For example, decodeTable['a'] is 26, so encodeTable[26] becomes 'a'.
				encodeTable[decodeTable[i]] = (byte) i;
			}
		}
	}

	// 填充字符
	private static final byte PADDING = (byte) '=';

	public static byte[] encode(byte[] input) {
		/*
		 * how many groups of complete 3 bytes do we have ?
		 */
		int length;
		// Output length is four characters per started group of three bytes. 6 bytes give 8; 5
		// bytes, with remainder 2, give 4*(1+1) = 8, including one padding character.
		int remainder = input.length % 3;
		if (remainder == 0) {
			length = (4 * input.length) / 3;
		} else {
			length = 4 * (input.length / 3 + 1);
		}
		byte[] out = new byte[length];
		int inCursor;
		int outCursor;
		// Only complete three-byte groups go through this loop; the last one or two bytes, if any,
		// are handled by the switch below.
		for (inCursor = 0, outCursor = 0; inCursor < input.length - remainder; inCursor += 3, outCursor += 4) {
			// get 3 bytes into an int
			int combined = input[inCursor];
			combined &= 0xff;
			combined <<= 8;
			combined |= input[inCursor + 1] & 0xff;
			combined &= 0xffff;
			combined <<= 8;
			combined |= input[inCursor + 2] & 0xff;
			combined &= 0xffffff;
			// The 24 bits split into four 6-bit indexes from the top. For "Man" (77, 97, 110),
			// combined is 0x4D616E, giving 19, 22, 5 and 46, which encode as "TWFu".
			out[outCursor] = encodeTable[(combined >>> 18) & 0x3f];
			out[outCursor + 1] = encodeTable[(combined >>> 12) & 0x3f];
			out[outCursor + 2] = encodeTable[(combined >>> 6) & 0x3f];
			out[outCursor + 3] = encodeTable[combined & 0x3f];
		}
		switch (remainder) {
		case 1: {
			int combined = input[input.length - 1];
			combined &= 0xff;
			// One leftover byte fills two characters: its top 6 bits, then its low 2 bits shifted
			// up by 4. A single 77 gives 19 and 16, written as "TQ==".
			out[out.length - 4] = encodeTable[(combined >>> 2) & 0x3f];
			out[out.length - 3] = encodeTable[(combined << 4) & 0x3f];
			out[out.length - 2] = PADDING;
			out[out.length - 1] = PADDING;
			break;
		}// end case 1
		case 2: {
			// get 2 bytes into an int
			int combined = input[input.length - 2];
			combined &= 0xff;
			combined <<= 8;
			combined |= input[input.length - 1] & 0xff;
			combined &= 0xffff;
			// Two leftover bytes give 16 bits, split as 6 bits, 6 bits and the last 4 bits shifted
			// up by 2, followed by one '='.
			out[out.length - 4] = encodeTable[(combined >>> 10) & 0x3f];
			out[out.length - 3] = encodeTable[(combined >>> 4) & 0x3f];
			out[out.length - 2] = encodeTable[(combined << 2) & 0x3f];
			out[out.length - 1] = PADDING;
			break;
		}// end case 2
		default:
			break;
		}
		return out;
	}
	
	public static byte[] decode(byte[] background){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{background}, null, changeQuickRedirect, true, 18038,
				new Class[]{byte[].class}, byte[].class);
		if (proxyResult.isSupported) {
			return (byte[]) proxyResult.result;
		}
		// Stripping comes first, so line breaks and other characters outside the alphabet do not
		// count toward the length or shift the group positions.
		byte[] base64Data = stripInvalid(background);
		final int nChars = base64Data.length;
		byte[] out = null;
		// The output size comes from the last two characters. "TQ==" gives (4/4-1)*3+1 = 1 byte,
		// "TWE=" gives 2, and eight characters with no padding give 6.
		if(base64Data[base64Data.length-2] == PADDING){
			out = new byte[(base64Data.length / 4 -1) * 3 + 1];
		}else if(base64Data[base64Data.length-1] == PADDING){
			out = new byte[(base64Data.length / 4 -1) * 3 + 2];
		}else{
			out = new byte[base64Data.length / 4 * 3];
		}
		int outCursor = 0;
		// Stops before the last group, which may hold padding and is decoded separately below.
		for (int inCursor = 0; inCursor < nChars - 4; inCursor += 4) {
			byte char0 = decodeTable[base64Data[inCursor]];
			byte char1 = decodeTable[base64Data[inCursor + 1]];
			byte char2 = decodeTable[base64Data[inCursor + 2]];
			byte char3 = decodeTable[base64Data[inCursor + 3]];
			// Each group's four 6-bit values are repacked into three bytes, and the byte casts
			// drop the bits that the left shifts push past 8. "TWFu" (19, 22, 5, 46) gives 77, 97
			// and 110.
			out[outCursor++] = (byte) ((char0 << 2) | (char1 >> 4));
			out[outCursor++] = (byte) ((char1 << 4) | (char2 >> 2));
			out[outCursor++] = (byte) ((char2 << 6) | char3);
		}
		// A '=' in the second-to-last place means the group carries one byte. The last character
		// is then '=' too, so this test must come before the one-pad test.
		if (base64Data[nChars - 2] == PADDING) {
			// two pads seen, 2 chars, 1 whole byte.
			byte char0 = decodeTable[base64Data[nChars - 4]];
			byte char1 = decodeTable[base64Data[nChars - 3]];
			out[out.length - 1] = (byte) ((char0 << 2) | (char1 >> 4));
		} else if (base64Data[nChars - 1] == PADDING) {
			// one pad seen, 3 chars, 2 whole bytes.
			byte char0 = decodeTable[base64Data[nChars - 4]];
			byte char1 = decodeTable[base64Data[nChars - 3]];
			byte char2 = decodeTable[base64Data[nChars - 2]];
			out[out.length - 2] = (byte) ((char0 << 2) | (char1 >> 4));
			out[out.length - 1] = (byte) ((char2 >> 2) | (char1 << 4));
		} else {
			// no pad seen, 4 chars, 3 whole bytes
			byte char0 = decodeTable[base64Data[nChars - 4]];
			byte char1 = decodeTable[base64Data[nChars - 3]];
			byte char2 = decodeTable[base64Data[nChars - 2]];
			byte char3 = decodeTable[base64Data[nChars - 1]];
			out[out.length - 3] = (byte) ((char0 << 2) | (char1 >> 4));
			out[out.length - 2] = (byte) ((char1 << 4) | (char2 >> 2));
			out[out.length - 1] = (byte) (char3 | (char2 << 6));
		}
		return out;
	}

	/**
	 * Same algorithm as the byte[] overload, reading characters from the stripped String instead
	 * of bytes; a change to one needs the same change in the other.
	 */
	public static byte[] decode(String base64) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 18039,
				new Class[]{String.class}, byte[].class);
		if (proxyResult.isSupported) {
			return (byte[]) proxyResult.result;
		}
		String base64Data = stripInvalid(base64);
		final int nChars = base64Data.length();
		byte[] out = null;
		if(base64Data.charAt(base64Data.length()-2) == PADDING){
			out = new byte[(base64Data.length() / 4 -1) * 3 + 1];
		}else if(base64Data.charAt(base64Data.length()-1) == PADDING){
			out = new byte[(base64Data.length() / 4 -1) * 3 + 2];
		}else{
			out = new byte[base64Data.length() / 4 * 3];
		}
		int outCursor = 0;
		for (int inCursor = 0; inCursor < nChars - 4; inCursor += 4) {
			byte char0 = decodeTable[base64Data.charAt(inCursor)];
			byte char1 = decodeTable[base64Data.charAt(inCursor + 1)];
			byte char2 = decodeTable[base64Data.charAt(inCursor + 2)];
			byte char3 = decodeTable[base64Data.charAt(inCursor + 3)];
			out[outCursor++] = (byte) ((char0 << 2) | (char1 >> 4));
			out[outCursor++] = (byte) ((char1 << 4) | (char2 >> 2));
			out[outCursor++] = (byte) ((char2 << 6) | char3);
		}
		if (base64Data.charAt(nChars - 2) == PADDING) {
			// two pads seen, 2 chars, 1 whole byte.
			byte char0 = decodeTable[base64Data.charAt(nChars - 4)];
			byte char1 = decodeTable[base64Data.charAt(nChars - 3)];
			out[out.length - 1] = (byte) ((char0 << 2) | (char1 >> 4));
		} else if (base64Data.charAt(nChars - 1) == PADDING) {
			// one pad seen, 3 chars, 2 whole bytes.
			byte char0 = decodeTable[base64Data.charAt(nChars - 4)];
			byte char1 = decodeTable[base64Data.charAt(nChars - 3)];
			byte char2 = decodeTable[base64Data.charAt(nChars - 2)];
			out[out.length - 2] = (byte) ((char0 << 2) | (char1 >> 4));
			out[out.length - 1] = (byte) ((char2 >> 2) | (char1 << 4));
		} else {
			// no pad seen, 4 chars, 3 whole bytes
			byte char0 = decodeTable[base64Data.charAt(nChars - 4)];
			byte char1 = decodeTable[base64Data.charAt(nChars - 3)];
			byte char2 = decodeTable[base64Data.charAt(nChars - 2)];
			byte char3 = decodeTable[base64Data.charAt(nChars - 1)];
			out[out.length - 3] = (byte) ((char0 << 2) | (char1 >> 4));
			out[out.length - 2] = (byte) ((char1 << 4) | (char2 >> 2));
			out[out.length - 1] = (byte) (char3 | (char2 << 6));
		}
		return out;
	}

	
	/**
	 * 如果输入不是正确的base64编码或者包含额外的字符则忽略
	 */
	private static byte[] stripInvalid(byte[] base64) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 18040,
				new Class[]{byte[].class}, byte[].class);
		if (proxyResult.isSupported) {
			return (byte[]) proxyResult.result;
		}
		// bs is sized for the case where every byte is kept; index counts the bytes actually kept,
		// and the copy trims the result to that length.
		byte[] bs = new byte[base64.length];
		int index = 0;
		for(int i=0 ; i<base64.length ; i++){
			if(isValidBase64Char(base64[i])){
				bs[index] = base64[i];
				index++;
			}
		}
		byte[] result = new byte[index];
		System.arraycopy(bs, 0, result, 0, index);
		return result;
	}
	
	private static String stripInvalid(String base64) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64}, null, changeQuickRedirect, true, 18041,
				new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuffer b = new StringBuffer();
		// 如果输入不是正确的base64编码或者包含额外的字符则忽略
		int len = base64.length();
		for (int i = 0; i < len; i++) {
			// Each char is cast to byte before the check, so it gets the same test the byte[]
			// overload applies.
			if( isValidBase64Char((byte)base64.charAt(i)) ){
				b.append(base64.charAt(i));
			}
		}
		return b.toString();
	}
	
	/**
	 * Check char from an base64 string.
	 */
	private static boolean isValidBase64Char(byte c) {
		boolean result = false;
		// '=' is accepted even though decodeTable marks it -1, so padding survives stripping for
		// decode to read. Bytes outside 0..127, which are negative as Java bytes, are rejected
		// before the table is indexed.
		if( c==PADDING){
			result = true;
		}else if( c>=0 && c<128 ){
			if(decodeTable[c]!= -1){
				result = true;
			}
		}
		return result;
	}
}
