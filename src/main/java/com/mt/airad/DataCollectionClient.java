/*
 * Sends encrypted JSON requests over HTTP POST and keeps the server's session cookies in the
 * preference store. sendRequest is synchronized on the single shared instance and runs the steps
 * in order. obtainClient picks the shared HttpClient or builds a new one, buildPost chooses the
 * address and body, parseResponse decrypts a 200 reply into a JSONObject, and storeCookies copies
 * the session cookies into PreferenceStore. The httpClient field is reused between calls, so its
 * cookie store and pooled connections carry over unless a request asks for a new client.
 */
package com.mt.airad;

import android.net.ParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class DataCollectionClient {

	private static DataCollectionClient instance = null;
	
	private HttpClient httpClient;

	private PreferenceStore preferences;

	private DataCollectionClient() {
		preferences = PreferenceStore.getInstance();
	}

	/**
	 * When clickable is set, the old client's connection manager is shut down and a new client
	 * replaces it, starting with an empty cookie store. Otherwise the existing client is reused,
	 * and it is created on the first call.
	 */
	private HttpClient obtainClient(boolean clickable) {

		if (clickable) {
			closeConnections();
			httpClient = null;
			httpClient = createHttpClient();
		}

		if (httpClient == null) {
			httpClient = createHttpClient();
		}

		return httpClient;
	}

	private HttpPost buildPost(RequestConfig data) throws UnsupportedEncodingException {

		// A non-null address from AdUtils for the request's name takes precedence over data.url,
		// although the debug log below still prints data.url.
		String server = AdUtils.getServerUrl(data.name);
		HttpPost post = new HttpPost(server != null ? server : data.url);
		BasicHttpParams httpParameters = new BasicHttpParams(); 
		// Only the connect timeout comes from the request, and these params replace the post's
		// own.
		HttpConnectionParams.setConnectionTimeout(httpParameters, data.timeout);
		AdLog.logDebug("URL: " + data.url);
		AdLog.logDebug("Content: " + data.body);
		post.setEntity(new StringEntity(data.body));
		post.setParams(httpParameters);
		
		return post;
	}

	private JSONObject parseResponse(HttpResponse response, RequestConfig data)
			throws JSONException, ParseException, IOException {

		JSONObject result = null;
		// Only a 200 status yields a result; any other status returns null.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String json = EntityUtils.toString(response.getEntity());
			if (json != null) {
				// The body passes through DesCipher.decryptFromBase64 before it is parsed as JSON.
				json = DesCipher.decryptFromBase64(json);
				
				result = new JSONObject(json);
			}
		} else if (response.getEntity() != null) {
			// frees the pooled connection for the next request
			response.getEntity().consumeContent();
		}
		
		return result;
	}

	private void closeConnections() {
		if ( (httpClient != null) && (httpClient.getConnectionManager() != null)) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void storeCookies(HttpClient httpClient) {

		// The cast holds because createHttpClient returns a DefaultHttpClient. It reads every
		// cookie the client holds, not just those set by this response.
		List<Cookie> list = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
		if (!list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getName().equals(AdConstants.REQ_COOKIE_NAME)) {
					preferences.putValue(AdConstants.REQ_SESSION_ID_KEY,
							list.get(i).getValue());
					preferences.putValue(AdConstants.SESSION_DOMAIN_KEY,
							list.get(i).getDomain());
					// Records the day of year the session cookie was saved, for example 32 for
					// February 1.
					preferences
							.putValue(AdConstants.SESSION_DAY_KEY,
									Calendar.getInstance().get(
											Calendar.DAY_OF_YEAR));
				} else if (list.get(i).getName().equals(AdConstants.REQL_COOKIE_NAME)) {
					preferences.putValue(AdConstants.REQL_COOKIE_NAME,
							list.get(i).getValue());
				}
			}
		}
	}

	private HttpClient createHttpClient() {

		BasicHttpParams params = new BasicHttpParams();

		// Set the specified user agent and register standard protocols.
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params,
				HTTP.DEFAULT_CONTENT_CHARSET);
		HttpProtocolParams.setUserAgent(params, AdConstants.USER_AGENT);
		// With this set, POSTs send an Expect: 100-continue header before the body.
		HttpProtocolParams.setUseExpectContinue(params, true);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// Create an HTTP client with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		return new DefaultHttpClient(cm, params);
	}

	/**
	 * Singleton
	 * 
	 * @return singleton instance of DataCollectionClient
	 */
	protected static DataCollectionClient getInstance() {

		if (instance == null) {
			instance = new DataCollectionClient();
		}

		return instance;
	}

	/**
	 * Posts the request to the server and stores the session cookies it
	 * returns.
	 * 
	 * @return the decrypted JSON response, or null on failure
	 */
	protected synchronized JSONObject sendRequest(RequestConfig data) {
		JSONObject json = null;

		try {
			httpClient = obtainClient(data.newClient);
			HttpResponse response = httpClient.execute(buildPost(data));

			json = parseResponse(response, data);
			// Runs only when execute and parsing succeed. Cookies are still kept for a non-200
			// reply, because parseResponse then returns null without throwing.
			storeCookies(httpClient);
			
		} catch (ClientProtocolException e) {
			// Every failure, including an UnsupportedEncodingException from building the body, is
			// logged and leaves json null. Callers therefore see null both for failures and for
			// non-200 replies.
			AdLog.logException("DataCollection", e);
		} catch (IOException e) {
			AdLog.logException("DataCollection", e);
		} catch (JSONException e) {
			AdLog.logException("DataCollection", e);
		} catch (NullPointerException e) {
			AdLog.logException("DataCollection", e);
		} catch (ParseException e) {
			AdLog.logException("DataCollection", e);
		} catch (IllegalStateException e) {
			AdLog.logException("DataCollection", e);
		}
		return json;
	}
}
