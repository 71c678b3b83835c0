/*
 * Reads the entity of a successful reply into memory once, unpacking it when Content-Encoding is
 * gzip, and returns the same cached bytes on later calls. Read failures become ChainedException
 * codes MPCC011 to MPCC013, thrown unchecked.
 */
package com.brivebex.xindakuaifu.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

import com.brivebex.xindakuaifu.exception.CauseException;
import com.brivebex.xindakuaifu.exception.ChainedException;

public final class HttpResponseBody implements ResponseBody {
	
	private final HttpResponse response;
	private final DefaultHttpClient client;
	private boolean consumed;
	private byte[] cachedBody;
	
	public HttpResponseBody(final HttpResponse response, final DefaultHttpClient client) {
		this.response = response;
		this.client = client;
	}
	
	public final byte[] getBody() {
		// consumed is set in finally even when reading fails, so a failed read is never retried;
		// the next call finds cachedBody null and throws MPCC014.
		if (false == consumed) {
			InputStream temp = null;
			try {
				temp = response.getEntity().getContent();
				final Header header = response.getFirstHeader("Content-Encoding");
				// Only the exact lowercase value gzip triggers unpacking.
				if (header != null && "gzip".equals(header.getValue())) {
					temp = new GZIPInputStream(temp);
				}				
				final ByteArrayOutputStream stream = new ByteArrayOutputStream();
				StreamUtils.copy(temp, stream);
				// Closing a ByteArrayOutputStream does not discard its bytes, so toByteArray still
				// returns the whole body.
				StreamUtils.closeQuietly(stream);
				cachedBody = stream.toByteArray();
			} catch (final IllegalStateException e) {
				throw rethrow(new ChainedException(e, "MPCC011"));
				
			} catch (final IOException e) {
				throw rethrow(new ChainedException(e, "MPCC012"));
				
			} catch (final CauseException e) {
				throw rethrow(new ChainedException(e, "MPCC013"));
				
			} finally {
				StreamUtils.closeQuietly(temp);
				consumed = true;
			}
		}
		
		if (false != consumed && cachedBody == null) {
			throw rethrow(new ChainedException("MPCC014"));
		}
			
		return cachedBody;
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
