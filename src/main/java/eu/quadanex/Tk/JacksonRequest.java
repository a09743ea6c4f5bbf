/*
 * A Volley GET request whose JSON body Jackson reads into untyped maps, lists and scalars, which
 * are then handed to the listener. The constructors build the final URL before Volley sees it.
 * Volley calls parseNetworkResponse first and deliverResponse only for a successful parse, so a
 * body that fails to parse reaches the error listener instead.
 */
package eu.quadanex.Tk;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * A GET request whose JSON answer Jackson parses into plain Map, List, String, Number and Boolean
 * objects; the optional parameters are appended to the URL as its query.
 */
public class JacksonRequest extends Request<Object> {

	/**
	 * One mapper is shared by every request; reading into Object.class needs no target type.
	 */
	private static final ObjectMapper s_objectMapper = new ObjectMapper();

	private final Response.Listener<Object> m_listener;

	public JacksonRequest(String url, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		this(url, null, listener, errorListener);
	}

	public JacksonRequest(String url, Map<String, String> parameters, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, urlWithParameters(url, parameters), errorListener);
		m_listener = listener;
	}

	private static String urlWithParameters(String url, Map<String, String> parameters) {
		if (parameters == null || parameters.isEmpty()) {
			return url;
		}
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
		}
		return builder.build().toString();
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		try {
			// If the body is not valid JSON, readValue throws an IOException, and the request
			// fails with a ParseError. On success the cache entry comes from the response headers.
			Object result = s_objectMapper.readValue(response.data, Object.class);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (IOException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(Object response) {
		m_listener.onResponse(response);
	}

}
