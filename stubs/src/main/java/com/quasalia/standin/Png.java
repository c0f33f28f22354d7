// Stand-in for the app's servers: draws the small PNG images that the stand-in server's data links to.
package com.quasalia.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A picture for an image path: size from a "-WxH" part of the name (default 120x120, at most
 * 1080x1920), a colour derived from the name, and a lighter band across the middle so it is not
 * flat. Written as a plain RGB PNG with no library.
 */
final class Png {
    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    private Png() {
    }

    static StandInServer.Reply reply(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int w = 120;
        int h = 120;
        Matcher m = SIZE.matcher(name);
        if (m.find()) {
            w = Math.max(1, Math.min(1080, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(1920, Integer.parseInt(m.group(2))));
        }
        int hash = name.replaceAll("\\.(png|jpg|jpeg|gif|webp)$", "").hashCode();
        int r = 64 + ((hash >> 16) & 0x7f);
        int g = 64 + ((hash >> 8) & 0x7f);
        int b = 64 + (hash & 0x7f);
        return new StandInServer.Reply(200, "image/png", encode(w, h, r, g, b));
    }

    static byte[] encode(int w, int h, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                boolean band = y >= h / 3 && y < 2 * h / 3;
                for (int x = 0; x < w; x++) {
                    raw.write(band ? (r + 255) / 2 : r);
                    raw.write(band ? (g + 255) / 2 : g);
                    raw.write(band ? (b + 255) / 2 : b);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream dh = new DataOutputStream(ihdr);
            dh.writeInt(w);
            dh.writeInt(h);
            dh.writeByte(8);
            dh.writeByte(2);
            dh.writeByte(0);
            dh.writeByte(0);
            dh.writeByte(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
