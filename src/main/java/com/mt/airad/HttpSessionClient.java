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
	private HttpClient client;
	private PreferenceStore prefs = PreferenceStore.getInstance();
	
	private static HttpSessionClient instance = null;

	private HttpSessionClient() {
		
	}
	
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
	
	private HttpPost  buildPost(AdItem adItem) throws UnsupportedEncodingException {
		String server = AdUtils.getServerUrl(adItem.adTitle);
		HttpPost post = new HttpPost(server != null ? server : DesCipher.decryptFromBase64(adItem.adUrl));
        HttpParams hptParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(hptParams, adItem.adType);
        AdLog.logDebug(adItem.adTitle + ": " + adItem.adId);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("data", DesCipher.encryptToBase64(adItem.adId)));      
        post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
        post.setParams(hptParams);
        
        return post;
	}
	
	private JSONObject parseResponse(HttpResponse response, AdItem adItem) throws JSONException, ParseException, IOException {
		JSONObject resJson = null;
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) { //200
        	String responseCon = EntityUtils.toString(response.getEntity());
        	
        	if (responseCon != null) {
        		AdLog.logDebug(adItem.adTitle + ": " + DesCipher.decryptFromBase64(responseCon));
        		
        		resJson = new JSONObject(DesCipher.decryptFromBase64(responseCon));
        		
        	} else {
        		AdLog.logDebug(adItem.adTitle + "is null");
        	}
        } else {
        	AdLog.logDebug(adItem.adTitle + " failed cause of the statusCode is " + statusCode);
        	// frees the pooled connection for the next request
        	if (response.getEntity() != null) {
        		response.getEntity().consumeContent();
        	}
		}
        
        return resJson;
	}
	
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
        		if (cookies.get(i).getName().equals("req")) {
        			AdGlobals.appId = cookies.get(i).getValue();
        			prefs.putValue("req session id", cookies.get(i).getValue());
        			prefs.putValue("session domain", cookies.get(i).getDomain());
        			prefs.putValue("session modified day of year",
        					Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
				} else if (cookies.get(i).getName().equals("reql")) {
					prefs.putValue("reql session id", cookies.get(i).getValue());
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
	
	private CookieStore buildCookieStore () {
		CookieStore cookieStore = ((AbstractHttpClient) this.client).getCookieStore();
		
		@SuppressWarnings("deprecation")
        BasicClientCookie cookie = new BasicClientCookie("req", prefs.getString("req session id"));
        cookie.setDomain(prefs.getString("session domain"));
        cookie.setPath("/");
        
        @SuppressWarnings("deprecation")
        BasicClientCookie cookie2 = new BasicClientCookie("reql", prefs.getString("reql session id"));
        cookie2.setDomain(prefs.getString("session domain"));
        cookie2.setPath("/");

        cookieStore.addCookie(cookie);
        cookieStore.addCookie(cookie2);
        
        return cookieStore;
	}
	
	protected static HttpSessionClient getInstance() {
		if (null == instance) {
			instance = new HttpSessionClient();
		}
		
		return instance;
	}
	
	protected synchronized JSONObject send(AdItem adItem) {
		JSONObject result = null;

        try {
            this.client = getClient(adItem.clickable);
            
            AdLog.logDebug("address:" + adItem.adUrl);
            AdLog.logDebug("cookie size:" + ((AbstractHttpClient) this.client).getCookieStore().getCookies().size());
            
            // restore the stored session cookies if they were saved today
            if (((AbstractHttpClient) this.client).getCookieStore().getCookies().size() <= 1) {
            	if (prefs.getInt("session modified day of year") == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            		((AbstractHttpClient) this.client).setCookieStore(buildCookieStore());
				}
			}
            
            HttpPost post = buildPost(adItem);
        	HttpResponse response = this.client.execute(post);
            
            result = parseResponse(response, adItem);
	                    
            loadCookies(this.client);
        } catch (ClientProtocolException e) {
        	AdLog.logException(adItem.adTitle, e);
        	AdLog.logWarning(".");
        } catch (IOException e) {
        	AdLog.logException(adItem.adTitle, e);
        	AdLog.logWarning("..");
        } catch (JSONException e) {
        	AdLog.logException(adItem.adTitle, e);
        	AdLog.logWarning("...");
        } catch (NullPointerException e) {
        	AdLog.logException(adItem.adTitle, e);
        	AdLog.logWarning("....");
        } catch (ParseException e) {
        	AdLog.logException(adItem.adTitle, e);
			AdLog.logWarning(".....");
		} catch (IllegalStateException e) {
			AdLog.logException(adItem.adTitle, e);
			AdLog.logWarning("......");
		} 
	
		return result;
    }
}
