/*
 * Runs one request on a shared, statically configured Apache HttpClient and returns the body of a
 * 200 reply. The client uses 60 s socket and connect timeouts, HTTP/1.1 with UTF-8, and only the
 * plain http scheme on port 80. It allows ten pooled connections per route and never follows
 * redirects. Any non-200 status or transport error becomes a ChainedException with a code, thrown
 * unchecked through rethrow.
 */
package com.brivebex.xindakuaifu.api;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.brivebex.xindakuaifu.exception.ChainedException;

public final class HttpExecutor {

	private static final DefaultHttpClient client;

	static {
		final HttpParams params = new BasicHttpParams();
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		params.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8192);
		params.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		final SchemeRegistry registry = new SchemeRegistry();
		// Only http is registered, so a request to an https URL fails inside execute.
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
		final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
		client = new DefaultHttpClient(manager, params);
		// A 3xx reply is never followed; it reaches the status switch and is reported as MPCC008.
		client.setRedirectHandler(new NoRedirectHandler());
	}

	private final HttpUriRequest request;

	public HttpExecutor(final HttpUriRequest request) {
		// HttpResponseBody matches this header by unpacking replies whose Content-Encoding is
		// gzip.
		request.addHeader("Accept-Encoding", "gzip");
		this.request = request;
	}

	public final ResponseBody execute() {

		try {
			final HttpResponse response = client.execute(request);
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				// The entity is left unread here; it is read later by getBody, and the pooled
				// connection stays in use until then.
				return new HttpResponseBody(response, client);

			default:
				if (response.getEntity() != null) {
					// Draining an error reply's entity frees its connection for the pool before
					// the exception is thrown.
					response.getEntity().consumeContent();
				}
				throw rethrow(new ChainedException("MPCC008"));
			}

		} catch (final ClientProtocolException e) {
			throw rethrow(new ChainedException(e, "MPCC004"));

		} catch (final IOException e) {
			throw rethrow(new ChainedException(e, "MPCC005"));
		}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call sites, so no throws clause is needed. The
		// return type lets callers write throw rethrow(...) so the branch visibly ends.
		throw (T) thrown;
	}
}
