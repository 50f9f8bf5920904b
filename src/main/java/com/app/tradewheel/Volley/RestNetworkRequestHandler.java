/*
 * Every instance shares one RequestQueue, which is built on the first request. getRequestApi and
 * postRequestApi both end in send, which rewrites the URL through serverUrl and queues a
 * StringRequest. Volley then calls deliver with the body or deliverError with the failure, and
 * each hands exactly one BaseModel to the listener. The tag and extra objects pass through
 * untouched, so one listener serving several requests can tell the replies apart.
 */
package com.app.tradewheel.Volley;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.tradewheel.Interfaces.INetworkListener;
import com.app.tradewheel.Models.BaseModel;
import com.app.tradewheel.R;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's JSON requests with Volley and parses the replies with Gson into the class the
 * caller names. A reply whose status is true goes to onResponseReceive, anything else (status
 * false, an HTTP error, no connection, an unreadable reply) goes to onError with a model whose
 * message and error are both filled.
 */
public class RestNetworkRequestHandler {

    private static RequestQueue requestQueue;

    private final Context context;
    private final INetworkListener listener;
    private final Gson gson = new Gson();

    public RestNetworkRequestHandler(Context context, INetworkListener listener) {
        // Only the application context is kept, so a handler never holds on to an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * synchronized, so two threads calling for the first time at once cannot build two queues.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The URL on the API server of the api_base_url setting: the path and query of the given URL
     * are kept, its host is dropped. Characters that are illegal in a URL are percent-encoded;
     * what is already encoded stays as it is. Anything that is not an http(s) URL (null, a local
     * path) comes back unchanged.
     */
    public static String serverUrl(Context context, String url) {
        if (url == null || !url.matches("(?is)https?://.*")) {
            return url;
        }
        // Trailing slashes are removed, so joining the base with a path that starts with '/' never
        // doubles the slash.
        String base = context.getString(R.string.api_base_url).replaceAll("/+$", "");
        String rest = url.substring(url.indexOf("://") + 3);
        // The host ends at the first '/' or '?' after the scheme. If neither appears, start stays
        // at the end and the path is empty.
        int start = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            if (rest.charAt(i) == '/' || rest.charAt(i) == '?') {
                start = i;
                break;
            }
        }
        String pathAndQuery = rest.substring(start);
        // An empty rest or a bare query gets a leading slash: "h?q=1" yields "/?q=1", and "h"
        // yields "/".
        if (!pathAndQuery.startsWith("/")) {
            pathAndQuery = "/" + pathAndQuery;
        }
        return base + quoteIllegal(pathAndQuery);
    }

    private static String quoteIllegal(String s) {
        StringBuilder out = new StringBuilder();
        // Bytes are checked, not chars, so a non-ASCII letter becomes one escape per UTF-8 byte:
        // "é" turns into "%C3%A9".
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            // A '%' counts as an existing escape only when two hex digits follow it. "%2F" is
            // kept, while the '%' in "%zz", or a trailing '%', becomes "%25".
            boolean escaped = b == '%' && i + 2 < bytes.length
                    && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escaped || (b < 0x80 && b != '%' && (Character.isLetterOrDigit(b) || "-._~!$&'()*+,;=:@/?".indexOf(b) >= 0))) {
                out.append((char) b);
            } else {
                out.append('%').append(String.format("%02X", b));
            }
        }
        return out.toString();
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }

    public void getRequestApi(String url, Map<String, ?> headers, final Object tag, final Object extra,
                              final Class<? extends BaseModel> cls) {
        // Values go through String.valueOf, so an Integer 5 is sent as "5" and a null value as
        // "null".
        final Map<String, String> headerMap = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                headerMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // GET carries no params; getParams then yields an empty map, and Volley sends no body.
        send(Request.Method.GET, url, null, headerMap, tag, extra, cls);
    }

    public void postRequestApi(String url, Map<String, String> params, Map<String, String> headers,
                               final Object tag, final Object extra, final Class<? extends BaseModel> cls) {
        send(Request.Method.POST, url, params, headers, tag, extra, cls);
    }

    private void send(int method, String url, final Map<String, String> params, final Map<String, String> headers,
                      final Object tag, final Object extra, final Class<? extends BaseModel> cls) {
        StringRequest request = new StringRequest(method, serverUrl(context, url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        deliver(body, tag, extra, cls);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deliverError(error, tag, extra);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Null params become an empty map, for which Volley sends no body.
                return params != null ? params : new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers != null ? headers : new HashMap<String, String>();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The server's JSON is UTF-8 unless it says otherwise.
                return Response.success(bodyOf(response), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // No retry, so a slow POST is never sent twice; no cache, so lists show the latest state.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // The tag is also set on the Volley request, so the queue can cancel all requests that
        // carry it.
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }

    private static String bodyOf(NetworkResponse response) {
        try {
            // parseCharset takes the charset from Content-Type and uses UTF-8 when none is named.
            // A charset name Java does not know also falls back to UTF-8.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data, StandardCharsets.UTF_8);
        }
    }

    private void deliver(String body, Object tag, Object extra, Class<? extends BaseModel> cls) {
        BaseModel model;
        try {
            // Gson returns null for an empty body and throws on malformed JSON; both cases end
            // with model == null.
            model = gson.fromJson(body, cls);
        } catch (Exception e) {
            model = null;
        }
        // Example: an empty body reaches onError with "The server's reply could not be read" as
        // both message and error.
        if (model == null) {
            listener.onError(errorModel("The server's reply could not be read"), tag, extra);
        } else if (model.isStatus()) {
            listener.onResponseReceive(model, tag, extra);
        } else {
            // A status-false reply keeps the server's own texts; fillBoth fills only what is
            // missing.
            listener.onError(fillBoth(model, "The request failed"), tag, extra);
        }
    }

    private void deliverError(VolleyError error, Object tag, Object extra) {
        // networkResponse is null when no HTTP answer came, as on a timeout or with no connection.
        // It is set for answers such as 404 or 500.
        NetworkResponse response = error.networkResponse;
        BaseModel model = null;
        String what;
        if (response != null) {
            what = "The server answered with error " + response.statusCode;
            if (response.data != null) {
                try {
                    // The error body is read as a plain BaseModel, not the caller's class, so only
                    // the shared fields are taken from it.
                    model = gson.fromJson(bodyOf(response), BaseModel.class);
                } catch (Exception e) {
                    model = null;
                }
            }
        } else {
            // Example: a TimeoutError with no message gives "The server could not be reached
            // (TimeoutError)".
            what = "The server could not be reached"
                    + (error.getMessage() != null ? ": " + error.getMessage() : " (" + error.getClass().getSimpleName() + ")");
        }
        // A parsed body keeps its own texts, with any gaps filled from what; otherwise a fresh
        // model carries what as both message and error.
        listener.onError(model != null ? fillBoth(model, what) : errorModel(what), tag, extra);
    }

    private static BaseModel errorModel(String what) {
        BaseModel model = new BaseModel();
        model.setStatus(false);
        model.setMessage(what);
        model.setError(what);
        return model;
    }

    private static BaseModel fillBoth(BaseModel model, String what) {
        // There are four cases. If both are null, both take what; if only message is null, it
        // copies error; if only error is null, it copies message; if both are set, they stay as
        // they are. Example: {"message":"Wrong password"} also gets error "Wrong password".
        if (model.getMessage() == null && model.getError() == null) {
            model.setMessage(what);
            model.setError(what);
        } else if (model.getMessage() == null) {
            model.setMessage(model.getError());
        } else if (model.getError() == null) {
            model.setError(model.getMessage());
        }
        return model;
    }
}
