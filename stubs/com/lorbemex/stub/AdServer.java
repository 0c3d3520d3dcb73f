/*
 * Stand-in for the ad server behind promo.example, adserver.example and appcatalog.example
 * (stubs/hosts points these names at 127.0.0.1). A plain HTTP server on 127.0.0.1 port 80
 * that answers the ad SDK from the files under stubs/adserver: icon ads and fullscreen ads
 * from promotion/ads.json, the "moreapp" catalogue from moreapp/catalog.json, the images
 * as files; and it records the referral posts (adnetwork/downloads.php).
 * Run by hand: java -cp <classpath> com.lorbemex.stub.AdServer (from the project folder).
 */
package com.lorbemex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer implements HttpHandler {
	private static AdServer running;

	/** The referral posts received, one map of parameters each. */
	public final List<Map<String, String>> downloads = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());
	private final File root;

	public static synchronized AdServer start() throws IOException {
		if (running == null)
			running = new AdServer(new File("stubs/adserver"));
		return running;
	}

	public static void main(String[] args) throws IOException {
		start();
	}

	private AdServer(File root) throws IOException {
		this.root = root;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", this);
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		try {
			Map<String, String> params = params(exchange);
			if (path.equals("/promotion/iconad.php"))
				body = iconAd(params).toString().getBytes("UTF-8");
			else if (path.equals("/promotion/interstitialad.php"))
				body = interstitialAd(params).toString().getBytes("UTF-8");
			else if (path.equals("/adnetwork/downloads.php"))
				body = download(params).getBytes("UTF-8");
			else
				body = Files.readAllBytes(new File(root, path).toPath());
			exchange.sendResponseHeaders(200, body.length);
		} catch (Exception e) {
			body = String.valueOf(e).getBytes("UTF-8");
			exchange.sendResponseHeaders(404, body.length);
		}
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Query and url-encoded form parameters together. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private JSONObject read(String file) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(new File(root, file).toPath()), "UTF-8"));
	}

	private static int requestCount(Map<String, String> params) {
		String count = params.get("requestcount");
		return count == null ? 1 : Integer.parseInt(count);
	}

	/** Icon ads take turns by request count; never the asking app's own. */
	private JSONObject iconAd(Map<String, String> params) throws IOException, JSONException {
		List<JSONObject> icons = new ArrayList<JSONObject>();
		JSONArray all = read("promotion/ads.json").getJSONArray("icon");
		for (int i = 0; i < all.length(); i++)
			if (!all.getJSONObject(i).getString("pkg_name").equals(params.get("pkg_name")))
				icons.add(all.getJSONObject(i));
		JSONObject icon = icons.get((requestCount(params) - 1) % icons.size());
		return new JSONObject().put("pkg_name", icon.getString("pkg_name"))
				.put("iconurl", "http://promo.example/" + icon.getString("icon"));
	}

	/**
	 * The n-th fullscreen ad for request count n (the app raises the count once the
	 * advertised app is installed): none when the ads have run out. "smartad" serves
	 * the fullscreen ad while there is one, else the moreapp list.
	 */
	private JSONObject interstitialAd(Map<String, String> params) throws IOException, JSONException {
		String adtype = params.containsKey("adtype") ? params.get("adtype") : "fullscreen";
		JSONArray ads = read("promotion/ads.json").getJSONArray("fullscreen");
		int index = requestCount(params) - 1;
		if (adtype.equals("smartad"))
			adtype = index < ads.length() ? "fullscreen" : "moreapp";
		JSONObject answer = new JSONObject().put("adserve", adtype);
		if (adtype.equals("moreapp"))
			return answer.put("adjson", moreApp("wifi".equals(params.get("connectionmode"))));
		if (index < ads.length()) {
			JSONObject ad = ads.getJSONObject(index);
			answer.put("adjson", new JSONObject().put("pkg_name", ad.getString("pkg_name"))
					.put("interstitial_image_url", "http://promo.example/" + ad.getString("image"))
					.put("orientation", String.valueOf(ad.getInt("orientation"))));
		}
		return answer;
	}

	/** On wifi the feature graphics (with their aspect ratio), else names and icons. */
	private JSONObject moreApp(boolean wifi) throws IOException, JSONException {
		JSONObject catalog = read("moreapp/catalog.json");
		JSONObject answer = new JSONObject();
		if (wifi)
			answer.put("aspectratio", catalog.getDouble("aspectratio"));
		for (String list : new String[] { "games", "apps" }) {
			JSONArray from = catalog.getJSONArray(list), to = new JSONArray();
			for (int i = 0; i < from.length(); i++) {
				JSONObject app = from.getJSONObject(i);
				JSONObject entry = new JSONObject().put("pkg_name", app.getString("pkg_name"));
				if (wifi)
					entry.put("featureurl", "http://appcatalog.example/" + app.getString("feature"));
				else
					entry.put("appname", app.getString("appname"))
							.put("iconurl", "http://appcatalog.example/" + app.getString("icon"));
				to.put(entry);
			}
			answer.put(list, to);
		}
		return answer;
	}

	/** Records an install referral; a post without a package name is refused. */
	private String download(Map<String, String> params) {
		if (params.get("package_name") == null)
			return "fail";
		downloads.add(params);
		return "success";
	}
}
