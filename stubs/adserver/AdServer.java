package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain stand-in for the ad server, which is not rebuilt. It answers the ad library's requests
 * on 127.0.0.1 so that the library's own code runs against it; the library is pointed here by the
 * system property airad.server.
 *
 * POST /online, /ad, /bannerShow, /adShow, /adShowFinished take the form field data: JSON,
 * DES-encrypted with the library's key and URL-safe Base64, the form of DesCipher; the answers
 * are JSON encrypted the same way. Going online gives a new session in the cookie req; /ad answers
 * CF 2 to a session that this server did not give. POST /DataCollection takes the statistics
 * records. GET serves the button images (img/), each ad's page (ads/) and /ip, the caller's address.
 */
public class AdServer {
	/** The app id that the library's AirAD.TEST_APP_ID names. */
	public static final String TEST_APP_ID = "123456789";

	private static final byte[] KEY = {'f', 'r', 'A', 'd', 'K', 'e', 'y', '1'};
	private static final String[] IMAGES = {"close", "banner_bg", "banner_fg", "ad_conner"};

	private final HttpServer http;
	private final Set<String> appIds = new HashSet<String>();
	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
	private final JSONArray ads;

	/** Each request taken: its path, then its decrypted data or, for statistics, its records. */
	public final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());

	/** Serves the ads of ads.json on a free port; it knows TEST_APP_ID and the app ids given. */
	public AdServer(String... appIds) throws IOException, JSONException {
		this.appIds.add(TEST_APP_ID);
		this.appIds.addAll(Arrays.asList(appIds));
		ads = new JSONArray(new String(resource("ads.json"), "UTF-8"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The requests taken at the path, oldest first. */
	public List<String> requestsTo(String path) {
		List<String> bodies = new ArrayList<String>();
		synchronized (requests) {
			for (String[] request : requests) {
				if (request[0].equals(path)) {
					bodies.add(request[1]);
				}
			}
		}
		return bodies;
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = AdServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
		return cipher;
	}

	static String encrypt(String text) throws Exception {
		return Base64.getUrlEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
	}

	static String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getUrlDecoder().decode(text.trim())), "UTF-8");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String page = page(path);
		try {
			if (exchange.getRequestMethod().equals("POST")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
				if (path.equals("DataCollection")) {
					requests.add(new String[] {path, body});
					answer(exchange, 200, "text/plain", encrypt("{\"CF\":\"1\"}").getBytes("US-ASCII"));
					return;
				}
				String data = decrypt(URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8"));
				requests.add(new String[] {path, data});
				JSONObject reply = reply(exchange, path, new JSONObject(data));
				if (reply == null) {
					answer(exchange, 404, "text/plain", new byte[0]);
				} else {
					answer(exchange, 200, "text/plain", encrypt(reply.toString()).getBytes("US-ASCII"));
				}
			} else if (path.equals("ip")) {
				answer(exchange, 200, "text/plain",
						exchange.getRemoteAddress().getAddress().getHostAddress().getBytes("US-ASCII"));
			} else if (path.startsWith("img/") && Arrays.asList(IMAGES).contains(path.substring(4).replace(".png", ""))) {
				answer(exchange, 200, "image/png", resource(path.substring(4)));
			} else if (page != null) {
				answer(exchange, 200, "text/html", page.getBytes("UTF-8"));
			} else {
				answer(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			answer(exchange, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The answer to a request of the SDK, or null for a path it does not use. */
	private JSONObject reply(HttpExchange exchange, String path, JSONObject request) throws JSONException {
		JSONObject reply = new JSONObject().put("MSG", "");
		if (path.equals("online")) {
			JSONObject images = new JSONObject();
			for (String image : IMAGES) {
				images.put(image, "img/" + image + ".png");
			}
			boolean known = appIds.contains(request.optString("AI"));
			if (known) {
				String session = UUID.randomUUID().toString();
				sessions.add(session);
				exchange.getResponseHeaders().add("Set-Cookie", "req=" + session + "; Path=/");
			}
			return reply.put("STEP", "1001").put("CF", known ? "1" : "3")
					.put("HN", base() + "/").put("FV", "1").put("RL", images.toString()).put("NU", "0");
		} else if (path.equals("ad")) {
			boolean known = sessions.contains(session(exchange));
			return reply.put("STEP", "1004").put("CF", known ? "1" : "2").put("HN", base() + "/")
					.put("IDL", known ? ads : new JSONArray());
		} else if (path.equals("bannerShow") || path.equals("adShow") || path.equals("adShowFinished")) {
			return reply.put("STEP", path).put("CF", "1");
		}
		return null;
	}

	/** The session id in the request's cookie req, or null. */
	private static String session(HttpExchange exchange) {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
			if (cookie.trim().startsWith("req=")) {
				return cookie.trim().substring(4);
			}
		}
		return null;
	}

	/** The page of the ad whose BU is the path: its BT as a plain page. */
	private String page(String path) {
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			if (path.equals(ad.optString("BU"))) {
				return "<html><head><title>" + ad.optString("BT") + "</title></head><body><h1>"
						+ ad.optString("BT") + "</h1></body></html>";
			}
		}
		return null;
	}
}
