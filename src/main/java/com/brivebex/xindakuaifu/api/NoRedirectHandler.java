/*
 * Makes the HTTP client never follow redirects: isRedirectRequested always returns false, so the
 * null location is never used.
 */
package com.brivebex.xindakuaifu.api;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class NoRedirectHandler implements RedirectHandler {
	
	public final URI getLocationURI(final HttpResponse response,
			final HttpContext context) {
		return null;
	}

	public final boolean isRedirectRequested(final HttpResponse response,
			final HttpContext context) {
		return false;
	}
}
