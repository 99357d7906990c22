/*
 * Part of the stand-in for the app's backend API server (test scope): the files it serves for
 * download, made on the fly and kept small (PNG images, WAV ringtones, APK/zip archives, theme,
 * font and prop files, the speed-test file). A file of that name under <data>/files wins.
 */
package com.ralsadex.ubox.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Blobs {
    private Blobs() { }

    static ApiServer.Resp file(String name, ApiServer.Req q) throws IOException {
        File shipped = new File(System.getProperty("ubox.data", "stubs/server/data"), "files/" + name);
        String n = name.toLowerCase(Locale.ROOT);
        if (!name.contains("..") && !name.isEmpty() && shipped.isFile())
            return new ApiServer.Resp(type(n), Files.readAllBytes(shipped.toPath()));
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg"))
            return new ApiServer.Resp("image/png", png(name, ApiServer.parseInt(q.get("w"), 240), ApiServer.parseInt(q.get("h"), 400)));
        if (n.endsWith(".wav") || n.endsWith(".mp3") || n.endsWith(".ogg")) return new ApiServer.Resp("audio/wav", wav(name));
        if (n.endsWith(".apk")) return new ApiServer.Resp("application/vnd.android.package-archive", zip(name));
        if (n.endsWith(".iso")) {
            int size = 1 << 20;
            if (n.matches("\\d+k\\.iso")) size = Integer.parseInt(n.substring(0, n.indexOf('k'))) * 1024;
            return new ApiServer.Resp("application/octet-stream", new byte[size]);
        }
        String text = n.endsWith(".prop") ? "name=" + name.substring(0, name.lastIndexOf('.')) + "\ncheckcode=" + Integer.toHexString(name.hashCode()) + "\n"
                : "stand-in file " + name + "\n";
        return new ApiServer.Resp(n.endsWith(".prop") ? "text/plain" : "application/octet-stream", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String n) {
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
    }

    /** A w x h RGB PNG: two colour bands derived from the name. */
    static byte[] png(String name, int w, int h) {
        w = Math.max(1, Math.min(w, 1024));
        h = Math.max(1, Math.min(h, 1024));
        int c = name.hashCode();
        int r = 64 + (c & 0x7f), g = 64 + ((c >> 8) & 0x7f), b = 64 + ((c >> 16) & 0x7f);
        byte[] raw = new byte[h * (1 + 3 * w)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            boolean band = y < h / 3;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (band ? 255 - r : r);
                raw[k++] = (byte) (band ? 255 - g : g);
                raw[k++] = (byte) (band ? 255 - b : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream dh = new DataOutputStream(ihdr);
            dh.writeInt(w);
            dh.writeInt(h);
            dh.write(new byte[]{8, 2, 0, 0, 0});
            chunk(o, "IHDR", ihdr.toByteArray());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(o);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** Half a second of a tone (pitch from the name), 8 kHz 8-bit mono WAV. */
    static byte[] wav(String name) {
        int rate = 8000, n = rate / 2;
        double f = 440 + Math.abs(name.hashCode() % 400);
        byte[] pcm = new byte[n];
        for (int i = 0; i < n; i++) pcm[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * f * i / rate));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        writeAscii(o, "RIFF"); le(o, 36 + n, 4); writeAscii(o, "WAVE");
        writeAscii(o, "fmt "); le(o, 16, 4); le(o, 1, 2); le(o, 1, 2); le(o, rate, 4); le(o, rate, 4); le(o, 1, 2); le(o, 8, 2);
        writeAscii(o, "data"); le(o, n, 4);
        o.write(pcm, 0, n);
        return o.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream o, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        o.write(b, 0, b.length);
    }

    private static void le(ByteArrayOutputStream o, int v, int bytes) {
        for (int i = 0; i < bytes; i++) o.write((v >> (8 * i)) & 0xff);
    }

    /** A small zip archive standing in for an APK. */
    static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write(("Manifest-Version: 1.0\nCreated-By: API server stand-in (" + name + ")\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return o.toByteArray();
    }
}
