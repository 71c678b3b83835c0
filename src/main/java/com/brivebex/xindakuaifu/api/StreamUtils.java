/*
 * Small stream helpers: closeQuietly closes anything closeable and drops the IOException, and copy
 * pumps an input stream into an output stream in 1 KB chunks.
 */
package com.brivebex.xindakuaifu.api;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.brivebex.xindakuaifu.exception.CauseException;

public final class StreamUtils {

	public static void closeQuietly(final Closeable closeable) {
		if(closeable != null) {
			try {
				closeable.close();
				
			} catch (IOException ignored) {}
		}
	}

	public static void copy(final InputStream inputStream, final OutputStream outputStream) throws CauseException {
		final byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}

		} catch (final IOException e) {
			// Read or write failures are wrapped as CauseException with code MPCM023; neither
			// stream is closed here, which is left to the caller.
			throw new CauseException(e, "MPCM023");
		}
	}
}
