/*
 * Sends encrypted form POST requests through one shared HTTP client and keeps two session cookies
 * alive across requests and app runs. send() drives the whole path: it reuses or rebuilds the
 * client, restores stored cookies when the jar is nearly empty and they were saved on the current
 * day of year, builds and executes the POST, decodes the reply into JSON, and then writes the
 * session cookies back to PreferenceStore. Because send() is synchronized, requests going through
 * it touch the client field and cookie jar one at a time. When a caught exception happens before
 * the reply is parsed, send() logs it and returns null.
 */
package com.mt.airad;

import android.net.ParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class HttpSessionClient {
	/**
	 * Shared by every send() call; replaced only when a request asks for a new client or none
	 * exists yet.
	 */
	private HttpClient client;
	private PreferenceStore prefs = PreferenceStore.getInstance();
	
	private static HttpSessionClient instance = null;

	private HttpSessionClient() {
		
	}
	
	/**
	 * When clickable is true, the old connection pool is shut down and a fresh client with an
	 * empty cookie jar replaces it; otherwise the existing client is reused, and one is created on
	 * the first call.
	 */
	private HttpClient getClient(boolean clickable) {
		if(clickable) {
			shutdownClient();
			
			this.client = null;
			this.client = createClient();
		}
		
		if(this.client == null) {
			this.client = createClient();
		}
		
		return this.client;
	}
	
	/**
	 * The URL is AdUtils.getServerUrl(config.name) when that is non-null, else the decrypted
	 * config.url; the body becomes a single UTF-8 form field under DATA_KEY holding the encrypted
	 * config.body, and config.timeout is the connection timeout in milliseconds.
	 */
	private HttpPost  buildPost(RequestConfig config) throws UnsupportedEncodingException {
		String server = AdUtils.getServerUrl(config.name);
		HttpPost post = new HttpPost(server != null ? server : DesCipher.decryptFromBase64(config.url));
        HttpParams hptParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(hptParams, config.timeout);
        AdLog.logDebug(config.name + ": " + config.body);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair(AdConstants.DATA_KEY, DesCipher.encryptToBase64(config.body)));      
        post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
        post.setParams(hptParams);
        
        return post;
	}
	
	/**
	 * Only a 200 reply yields JSON: the Base64 body is decrypted, once for the log and once for
	 * parsing, and parsed. Any other status, or a null body, returns null. A malformed body throws
	 * JSONException, which send() catches.
	 */
	private JSONObject parseResponse(HttpResponse response, RequestConfig config) throws JSONException, ParseException, IOException {
		JSONObject resJson = null;
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) { //200
        	String responseCon = EntityUtils.toString(response.getEntity());
        	
        	if (responseCon != null) {
        		AdLog.logDebug(config.name + ": " + DesCipher.decryptFromBase64(responseCon));
        		
        		resJson = new JSONObject(DesCipher.decryptFromBase64(responseCon));
        		
        	} else {
        		AdLog.logDebug(config.name + "is null");
        	}
        } else {
        	AdLog.logDebug(config.name + " failed cause of the statusCode is " + statusCode);
        	// frees the pooled connection for the next request
        	if (response.getEntity() != null) {
        		response.getEntity().consumeContent();
        	}
		}
        
        return resJson;
	}
	
	/**
	 * Closes every pooled connection but leaves the field pointing at the closed client, so the
	 * caller must replace it before the next request.
	 */
	private void shutdownClient () {
		if (this.client != null && this.client.getConnectionManager() != null) {
			this.client.getConnectionManager().shutdown();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void loadCookies(HttpClient client) {
		List<Cookie> cookies = ((AbstractHttpClient) client).getCookieStore()
                .getCookies();
		
        if (!cookies.isEmpty()) {
        	for (int i = 0; i < cookies.size(); i++) {
        		if (cookies.get(i).getName().equals(AdConstants.REQ_COOKIE_NAME)) {
        			AdGlobals.reqSessionId = cookies.get(i).getValue();
        			prefs.putValue(AdConstants.REQ_SESSION_ID_KEY, cookies.get(i).getValue());
        			prefs.putValue(AdConstants.SESSION_DOMAIN_KEY, cookies.get(i).getDomain());
        			prefs.putValue(AdConstants.SESSION_DAY_KEY,
        					Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
				} else if (cookies.get(i).getName().equals(AdConstants.REQL_COOKIE_NAME)) {
					prefs.putValue(AdConstants.REQL_SESSION_ID_KEY, cookies.get(i).getValue());
				}
        	}
        }
	}
	
	@SuppressWarnings("deprecation")
	private HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
        HttpProtocolParams.setUserAgent(params, "airad-1.3/java/android");
        HttpProtocolParams.setUseExpectContinue(params, true);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", 
                PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params,
                schReg);
        return new DefaultHttpClient(conMgr, params);
	}
	
	/**
	 * Reads this.client's jar, so getClient() must already have set the field. It adds both stored
	 * cookies under the one saved domain with path "/", so they go with every path on that domain,
	 * and returns the same store instance.
	 */
	private CookieStore buildCookieStore () {
		CookieStore cookieStore = ((AbstractHttpClient) this.client).getCookieStore();
		
		@SuppressWarnings("deprecation")
        BasicClientCookie reqCookie = new BasicClientCookie(AdConstants.REQ_COOKIE_NAME, prefs.getString(AdConstants.REQ_SESSION_ID_KEY));
        reqCookie.setDomain(prefs.getString(AdConstants.SESSION_DOMAIN_KEY));
        reqCookie.setPath("/");
        
        @SuppressWarnings("deprecation")
        BasicClientCookie reqlCookie = new BasicClientCookie(AdConstants.REQL_COOKIE_NAME, prefs.getString(AdConstants.REQL_SESSION_ID_KEY));
        reqlCookie.setDomain(prefs.getString(AdConstants.SESSION_DOMAIN_KEY));
        reqlCookie.setPath("/");

        cookieStore.addCookie(reqCookie);
        cookieStore.addCookie(reqlCookie);
        
        return cookieStore;
	}
	
	/**
	 * Lazily creates the single instance on first use.
	 */
	protected static HttpSessionClient getInstance() {
		if (null == instance) {
			instance = new HttpSessionClient();
		}
		
		return instance;
	}
	
	protected synchronized JSONObject send(RequestConfig config) {
		JSONObject result = null;

        try {
            // config.newClient set to true forces a fresh client, which drops any cookies held in
            // memory.
            this.client = getClient(config.newClient);
            
            AdLog.logDebug("address:" + config.url);
            AdLog.logDebug("cookie size:" + ((AbstractHttpClient) this.client).getCookieStore().getCookies().size());
            
            // restore the stored session cookies if they were saved today
            if (((AbstractHttpClient) this.client).getCookieStore().getCookies().size() <= 1) {
            	// Restoring happens only when the jar holds zero or one cookie. Only the day of
            	// year is compared: cookies saved on day 45 are restored on day 45 and skipped on
            	// day 46, leaving the server to issue new ones.
            	if (prefs.getInt(AdConstants.SESSION_DAY_KEY) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            		((AbstractHttpClient) this.client).setCookieStore(buildCookieStore());
				}
			}
            
            HttpPost post = buildPost(config);
        	HttpResponse response = this.client.execute(post);
            
            result = parseResponse(response, config);
	                    
            // Reached for non-200 replies too, as long as nothing above threw, so cookies set on
            // an error reply are still saved.
            loadCookies(this.client);
        } catch (ClientProtocolException e) {
        	// Each catch logs the exception under config.name plus a warning whose dot count, one
        	// to six, shows which handler ran; send() then returns whatever result already holds.
        	AdLog.logException(config.name, e);
        	AdLog.logWarning(".");
        } catch (IOException e) {
        	AdLog.logException(config.name, e);
        	AdLog.logWarning("..");
        } catch (JSONException e) {
        	AdLog.logException(config.name, e);
        	AdLog.logWarning("...");
        } catch (NullPointerException e) {
        	AdLog.logException(config.name, e);
        	AdLog.logWarning("....");
        } catch (ParseException e) {
        	AdLog.logException(config.name, e);
			AdLog.logWarning(".....");
		} catch (IllegalStateException e) {
			AdLog.logException(config.name, e);
			AdLog.logWarning("......");
		} 
	
		return result;
    }
}
