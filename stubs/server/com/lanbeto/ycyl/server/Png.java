// Stand-in for the app's image hosts: the solid-colour PNG pictures they serve.
package com.lanbeto.ycyl.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Small solid-colour PNG images for the image hosts. The size comes from a "_WxH" suffix in the
 * path (the app asks for sized copies that way), the colour from the path without that suffix, so
 * every picture keeps its own colour at every size.
 */
final class Png {

	private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})(?=\\.[A-Za-z]+$|$)");
	private static final int DEFAULT_SIZE = 120;
	private static final int MAX_SIZE = 1024;

	private Png() {
	}

	static byte[] forPath(String path) {
		int w = DEFAULT_SIZE;
		int h = DEFAULT_SIZE;
		Matcher m = SIZE.matcher(path);
		String base = path;
		if (m.find()) {
			w = Math.max(1, Math.min(MAX_SIZE, Integer.parseInt(m.group(1))));
			h = Math.max(1, Math.min(MAX_SIZE, Integer.parseInt(m.group(2))));
			base = path.substring(0, m.start()) + path.substring(m.end());
		}
		int hash = base.hashCode();
		// keep the colours mid-bright, so they are neither black nor white
		int r = 64 + ((hash >>> 16) & 0x7f);
		int g = 64 + ((hash >>> 8) & 0x7f);
		int b = 64 + (hash & 0x7f);
		return solid(w, h, r, g, b);
	}

	private static byte[] solid(int width, int height, int r, int g, int b) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < height; y++) {
				raw.write(0); // filter: none
				for (int x = 0; x < width; x++) {
					raw.write(r);
					raw.write(g);
					raw.write(b);
				}
			}
			Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!deflater.finished()) {
				int n = deflater.deflate(buf);
				idat.write(buf, 0, n);
			}
			deflater.end();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(width);
			d.writeInt(height);
			d.writeByte(8); // bit depth
			d.writeByte(2); // colour type: RGB
			d.writeByte(0);
			d.writeByte(0);
			d.writeByte(0);
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", idat.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
