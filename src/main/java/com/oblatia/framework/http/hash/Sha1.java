/*
 * Computes a 20-byte SHA-1 digest of a byte array. digest calls processBlocks, which resets the
 * running state, pads the message to whole 64-byte blocks and feeds each block's 16 words through
 * compressBlock. The final state words are then written out most significant byte first. The state
 * and word schedule are instance fields shared by these methods, so one instance handles one
 * message at a time and can be reused for the next.
 */
package com.oblatia.framework.http.hash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * sha1算法
 *
 */
public class Sha1 {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Starting values copied into hashState at the start of every message.
     */
    private final int[] INITIAL_HASH = {
            0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0
    };

    private int[] hashState = new int[5];

    /**
     * Words 0 to 15 come from the current block and 16 to 79 are derived in compressBlock; all are
     * zeroed after each block.
     */
    private int[] schedule = new int[80];


    private int processBlocks(byte[] message){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this,
                changeQuickRedirect, false, 12744, new Class[]{byte[].class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        System.arraycopy(INITIAL_HASH, 0, hashState, 0, INITIAL_HASH.length);

        byte[] paddedMessage = padMessage(message);
        // padMessage returns a multiple of 64 bytes, so this division leaves no remainder.
        int blocks = paddedMessage.length / 64;

        for (int blockStart = 0; blockStart < blocks; blockStart++) {
            for (int i = 0; i < 16; i++) {
                schedule[i] = readInt(paddedMessage, blockStart * 64 + i * 4);
            }
            compressBlock();
        }
        return 20;
    }

    /**
     * 把输入message byte数组变为64整数倍的长度并在尾部做填充
     */
    private byte[] padMessage(byte[] message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this,
                changeQuickRedirect, false, 12745, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        int messageLength = message.length;
        int numberOfLeftoverBytes = messageLength % 64;
        int numberOfZeroBytes = 0;
        int paddedLength = 0;

        // The last block needs room for one 0x80 byte plus an 8-byte length after the data, so at
        // most 55 leftover bytes fit. A 3-byte message gets 52 zeros: 3+1+52+8 = 64. A 60-byte
        // message gets 59 zeros: 60+1+59+8 = 128, spilling into an extra block.
        if (numberOfLeftoverBytes < 56) {
            numberOfZeroBytes = 55 - numberOfLeftoverBytes;
            paddedLength = messageLength - numberOfLeftoverBytes + 64;
        } else if (numberOfLeftoverBytes == 56) { /*常数56*/
            // Exactly 56 leftover bytes also spill into an extra block: 56+1+63+8 = 128.
            paddedLength = messageLength + 8 + 64;
            numberOfZeroBytes = 63;
        } else {
            numberOfZeroBytes = 63 - numberOfLeftoverBytes + 56;
            paddedLength = messageLength + 64 - numberOfLeftoverBytes + 64;
        }

        byte[] paddedMessage = new byte[paddedLength];

        System.arraycopy(message, 0, paddedMessage, 0, messageLength);

        int currentIndex = messageLength;
        paddedMessage[currentIndex++] = (byte) 0x80;/*常数80*/

        for (int i = 0; i < numberOfZeroBytes; i++) {
            paddedMessage[currentIndex++] = 0;
        }

        // The bit length fills the last 8 bytes, most significant first; the two lowest bytes are
        // computed early but written last. A 3-byte message stores 24.
        long lengthInBits = messageLength * 8L;
        byte lengthByte6 = (byte) (lengthInBits & 0xFF);/*常数FF*/
        byte lengthByte7 = (byte) ((lengthInBits >> 8) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = (byte) ((lengthInBits >> 56) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = (byte) ((lengthInBits >> 48) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = (byte) ((lengthInBits >> 40) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = (byte) ((lengthInBits >> 32) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = (byte) ((lengthInBits >> 24) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = (byte) ((lengthInBits >> 16) & 0xFF);/*常数FF*/
        paddedMessage[currentIndex++] = lengthByte7;
        paddedMessage[currentIndex++] = lengthByte6;

        return paddedMessage;

    }

    private int ch(int x, int y, int z) {
        return (x & y) | ((~x) & z);
    }

    private int parity(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    /**
     * The unsigned shift keeps sign bits from spreading, so rotateLeft(0x80000001, 1) is
     * 0x00000003. It is called here with n of 1, 5 and 30.
     */
    private int rotateLeft(int x, int n) {
        return (x << n) | (x >>> (32 - n));
    }

    private void compressBlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                12746, new Class[0], void.class).isSupported) {
            return;
        }
        // Expands the 16 block words to 80; each new word is the 1-bit left rotation of the XOR of
        // four earlier words.
        for (int i = 16; i <= 79; i++) {  /*常数79*/
            schedule[i] = rotateLeft((schedule[i - 3] ^ schedule[i - 8] ^
                    schedule[i - 14] ^ schedule[i - 16]), 1);
        }
        int[] hashes = new int[5];

        int i,temp;

        // Rounds work on a copy so the block's result can be added to hashState afterward.
        for (i = 0; i < hashes.length; i++) {
            hashes[i] = hashState[i];
        }
        // The four groups of 20 rounds differ only in the mixing function and the added constant.
        // int addition wraps modulo 2^32, which these sums rely on.
        for (i = 0; i <= 19; i++) {  /*常数19*/
            temp = rotateLeft(hashes[0], 5) +/*常数5*/
                    ch(hashes[1], hashes[2], hashes[3]) +
                    hashes[4]
                    + schedule[i] +
                    1518500249;/*常数1518500249*/
            hashes[4] = hashes[3];
            hashes[3] = hashes[2];
            hashes[2] = rotateLeft(hashes[1], 30);/*常数30*/
            hashes[1] = hashes[0];
            hashes[0] = temp;
        }
        for (i = 20; i <= 39; i++) {  /*常数39*/
            temp = rotateLeft(hashes[0], 5)
                    + parity(hashes[1], hashes[2], hashes[3]) +
                    hashes[4] + schedule[i] + 1859775393;/*常数1859775393*/
            hashes[4] = hashes[3];
            hashes[3] = hashes[2];
            hashes[2] = rotateLeft(hashes[1], 30);/*常数30*/
            hashes[1] = hashes[0];
            hashes[0] = temp;
        }
        for (i = 40; i <= 59; i++) {  /*常数59*/
            temp = rotateLeft(hashes[0], 5)
                    + majority(hashes[1], hashes[2], hashes[3]) +
                    hashes[4] + schedule[i] - 1894007588;/*常数1894007588*/
            hashes[4] = hashes[3];
            hashes[3] = hashes[2];
            hashes[2] = rotateLeft(hashes[1], 30);/*常数30*/
            hashes[1] = hashes[0];
            hashes[0] = temp;
        }
        for (i = 60; i <= 79; i++) {  /*常数79*/
            temp = rotateLeft(hashes[0], 5)
                    + parity(hashes[1], hashes[2], hashes[3]) +
                    hashes[4] + schedule[i] - 899497514;/*常数899497514*/
            hashes[4] = hashes[3];
            hashes[3] = hashes[2];
            hashes[2] = rotateLeft(hashes[1], 30);/*常数30*/
            hashes[1] = hashes[0];
            hashes[0] = temp;
        }

        // Adding, rather than replacing, carries each block's result into the next block and into
        // the final digest.
        for (i = 0; i < hashes.length; i++) {
            hashState[i] += hashes[i];
        }

        for (i = 0; i < schedule.length; i++) {
            schedule[i] = 0;
        }
    }

    /**
     * byte[]变换为int整数
     */
    private int readInt(byte[] array, int offset) {
        // Reads most significant byte first, so bytes 01 02 03 04 give 0x01020304. The masks stop
        // a negative byte such as 0x80 from filling the upper bits with ones.
        return ((array[offset] & 0xFF) << 24)/*常数24*/
                | ((array[offset + 1] & 0xFF) << 16)/*常数16*/
                | ((array[offset + 2] & 0xFF) << 8)/*常数8*/
                | (array[offset + 3] & 0xFF);
    }

    /**
     * 讲int整数转为byte[]
     */
    private void writeInt(int n, byte[] array, int offset) {
        array[offset] = (byte) (n >>> 24);
        array[offset + 1] = (byte) (n >>> 16);
        array[offset + 2] = (byte) (n >>> 8);
        array[offset + 3] = (byte) n;
    }


    byte[] digest(byte[] message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this,
                changeQuickRedirect, false, 12747, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // processBlocks leaves the final state in hashState for the loop below.
        processBlocks(message);
        byte[] returnByte = new byte[20];
        // Each of the 5 state words fills 4 bytes, most significant first, for 20 bytes in all.
        for (int i = 0; (i < hashState.length); i++) {
            writeInt(hashState[i], returnByte, i * 4);
        }
        return returnByte;
    }

    public static void main(String[] args) {
    }
}
