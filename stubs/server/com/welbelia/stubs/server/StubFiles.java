/*
 * Stand-in for the web service (IMerchantService): the files behind the addresses its data hands
 * out, which can't be had here. A PDF address ({base}/OnlineApplication/Pdf/..., a notice's PDF)
 * answers a one-page PDF listing the texts of the record that holds the address; an image address
 * ({base}/img/..., avatars, notice and repair pictures) answers a small PNG of one solid colour
 * computed from the address, so that pictures show and tell apart. Both are written here byte by
 * byte.
 */
package com.welbelia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class StubFiles {
    private static final int IMAGE_WIDTH = 120;
    private static final int IMAGE_HEIGHT = 90;

    private StubFiles() {
    }

    static boolean isPdf(String path) {
        return path.toLowerCase().endsWith(".pdf");
    }

    static boolean isImage(String path) {
        String p = path.toLowerCase();
        return p.startsWith("/img/") || p.startsWith("/avatar/")
                || p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif");
    }

    /** The lines of the PDF for the record that holds the address (English texts), or null when none does. */
    static List<String> pdfLines(StubData data, String path) {
        String address = data.getBaseUrl() + path;
        JsonObject record = data.recordWith("{base}" + path);
        if (record == null) {
            record = data.recordWith(address);
        }
        if (record == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.view(record, 1).entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && !v.getAsString().isEmpty() && !address.equals(v.getAsString())) {
                lines.add(e.getKey() + ": " + v.getAsString());
            }
        }
        return lines;
    }

    /** A one-page A4 PDF showing the lines in Helvetica (characters outside Latin-1 as '?'). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 22 TL\n");
        for (String line : lines) {
            text.append('(');
            for (char c : line.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') {
                    text.append('\\');
                }
                text.append(c < 32 || c > 255 ? '?' : c);
            }
            text.append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >>"
                        + " /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A PNG of one solid colour taken from the address (mid tones, so that none is black or white). */
    static byte[] png(String path) {
        int h = path.hashCode() * 0x9E3779B1;
        int r = 48 + ((h >>> 16) & 0xFF) * 160 / 255;
        int g = 48 + ((h >>> 8) & 0xFF) * 160 / 255;
        int b = 48 + (h & 0xFF) * 160 / 255;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < IMAGE_HEIGHT; y++) {
                    z.write(0); // no filter
                    for (int x = 0; x < IMAGE_WIDTH; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(header);
            d.writeInt(IMAGE_WIDTH);
            d.writeInt(IMAGE_HEIGHT);
            d.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
