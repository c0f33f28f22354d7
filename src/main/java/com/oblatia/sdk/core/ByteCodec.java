package com.oblatia.sdk.core;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 本地存储用的可逆字节编码：按密钥逐字节异或；文本形式再做 Base64
 */
public class ByteCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] DEFAULT_KEY = "com.oblatia.sdk.core.ByteCodec".getBytes(UTF8);

    private static byte[] xor(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] encode(byte[] data) {
        return xor(data, DEFAULT_KEY);
    }

    public static byte[] decode(byte[] data) {
        return xor(data, DEFAULT_KEY);
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(encode(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(decode(Base64.decode(text.trim(), Base64.NO_WRAP)), UTF8);
    }

    /**
     * 用 key 解码 src 写入 dest，返回 dest
     */
    public static File decryptFile(File src, File dest, String key) throws IOException {
        byte[] k = StringUtils2.isEmpty(key) ? DEFAULT_KEY : key.getBytes(UTF8);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            long pos = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                for (int i = 0; i < len; i++) {
                    buf[i] = (byte) (buf[i] ^ k[(int) ((pos + i) % k.length)]);
                }
                out.write(buf, 0, len);
                pos += len;
            }
            out.flush();
            return dest;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
