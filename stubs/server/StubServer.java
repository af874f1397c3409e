// Stand-in HTTP server: answers the app's proxied http:// requests from a data file (stubs/data.json).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class StubServer {

	/**
	 * args[0] is the port and is required; args[1], when given, replaces the default data file
	 * path.
	 */
	public static void main(String[] args) throws IOException {
		String dataPath = args.length > 1 ? args[1] : "stubs/data.json";
		start(Integer.parseInt(args[0]), dataPath);
		System.out.println("StubServer listening on 127.0.0.1:" + args[0] + ", data " + dataPath);
	}

	public static HttpServer start(int port, String dataPath) throws IOException {
		Path data = Path.of(dataPath);
		// The data file is parsed once at start and its top level must be a JSON object; every
		// request thread then only reads this map.
		final Map<String, Object> root = (Map<String, Object>) new JsonReader(Files.readString(data)).value();
		// The image is read from beside the data file, so stubs/data.json gives
		// stubs/placeholder.png; a missing image makes start fail.
		final byte[] png = Files.readAllBytes(data.resolveSibling("placeholder.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Context "/" matches every path, so requests are routed by host and query parameters,
		// never by path.
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					URI uri = exchange.getRequestURI();
					// Proxied requests carry absolute URIs, so getHost names the target host; any
					// path on the image host gets the same PNG.
					if ("img.example".equals(uri.getHost())) {
						send(exchange, 200, "image/png", png);
						return;
					}
					Map<String, String> query = query(uri);
					// The route key is host, m and a joined by spaces, e.g. m=Article&a=lists on
					// api.example gives "api.example Article lists"; a missing parameter adds
					// "null", which matches no case and leads to 404.
					String call = uri.getHost() + " " + query.get("m") + " " + query.get("a");
					Object answer = answer(root, call, query);
					if (answer == null) {
						exchange.sendResponseHeaders(404, -1);
					} else {
						StringBuilder out = new StringBuilder();
						write(out, answer);
						byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
						send(exchange, 200, "application/json; charset=utf-8", body);
					}
				} finally {
					// Closing in finally ends the exchange on every path, including when building
					// the answer throws.
					exchange.close();
				}
			}
		});
		// A cached pool lets requests run at the same time.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private static Object answer(Map<String, Object> root, String call, Map<String, String> query) {
		Map<String, Object> result = new LinkedHashMap<>();
		switch (call) {
		case "api.example Article lists":
			// typeid wins over arcenumid; article values are turned into strings so a number 5 in
			// the file matches typeid=5 in the query.
			String key = query.containsKey("typeid") ? "typeid" : "arcenumid";
			// An empty keyword keeps every title, since contains("") is always true.
			String keyword = query.getOrDefault("keyword", "");
			List<Map<String, Object>> articles = new ArrayList<>();
			for (Map<String, Object> article : (List<Map<String, Object>>) root.get("articles")) {
				if (String.valueOf(article.get(key)).equals(query.get(key))
						&& ((String) article.get("title")).contains(keyword)) {
					articles.add(article);
				}
			}
			articles.sort(new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					// Arguments are swapped so the newest pubdate comes first; string order
					// matches date order only while all dates share one fixed-width format.
					return ((String) b.get("pubdate")).compareTo((String) a.get("pubdate"));
				}
			});
			return page(result, articles, query, "aid", "title", "shorttitle", "litpic", "pubdate");
		case "api.example Article detail":
			for (Map<String, Object> article : (List<Map<String, Object>>) root.get("articles")) {
				if (article.get("aid").equals(query.get("aid"))) {
					return pick(article, "aid", "title", "pubdate", "litpic", "body");
				}
			}
			return null;
		case "api.example Member login":
			for (Map<String, Object> user : (List<Map<String, Object>>) root.get("users")) {
				if (user.get("username").equals(query.get("username"))
						&& user.get("password").equals(query.get("password"))) {
					return pick(user, "uid");
				}
			}
			// A failed login still answers 200, with errcode 1 and a message, rather than 404.
			result.put("errcode", 1L);
			result.put("message", "用户名或密码错误");
			return result;
		case "gifts.example apizhushou lists":
			List<Map<String, Object>> gifts = new ArrayList<>();
			for (Map<String, Object> gift : (List<Map<String, Object>>) root.get("gifts")) {
				if (String.valueOf(gift.get("kstate")).equals(query.get("kstate"))) {
					gifts.add(gift);
				}
			}
			// The LinkedHashMap keeps errcode and message ahead of the next and data keys that
			// page adds.
			result.put("errcode", 0L);
			result.put("message", "");
			return page(result, gifts, query, "id", "title", "content", "litpic", "remain");
		case "marketapi.app.example android lists":
			// The apps list is sent whole, unpaged and with every field.
			result.put("data", root.get("apps"));
			return result;
		default:
			return null;
		}
	}

	// Puts "next" and the page's items, cut down to the fields, into the result.
	private static Map<String, Object> page(Map<String, Object> result, List<Map<String, Object>> items,
			Map<String, String> query, String... fields) {
		// Pages count from 1; with 45 items, page=3 and pageSize=20 give from 40, to 45 and next
		// false, while page=5 clamps from to 45 and yields empty data.
		int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
		int from = Math.min(items.size(), (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * pageSize);
		int to = Math.min(items.size(), from + pageSize);
		List<Object> data = new ArrayList<>();
		for (Map<String, Object> item : items.subList(from, to)) {
			data.add(pick(item, fields));
		}
		// next is true only when items remain after this page.
		result.put("next", to < items.size());
		result.put("data", data);
		return result;
	}

	/**
	 * Fields come out in the given order, and a field the item lacks comes out as null.
	 */
	private static Map<String, Object> pick(Map<String, Object> item, String... fields) {
		Map<String, Object> picked = new LinkedHashMap<>();
		for (String field : fields) {
			picked.put(field, item.get(field));
		}
		return picked;
	}

	// The last occurrence of a parameter wins.
	private static Map<String, String> query(URI uri) {
		Map<String, String> query = new LinkedHashMap<>();
		// Without a query string the map stays empty, so every parameter lookup gives null.
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				// A name with no '=' gets an empty value; URLDecoder also turns '+' into a space.
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// The length goes out before the body; every body sent here is non-empty, so the 0 that
		// HttpServer reads as chunked never occurs.
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}

	private static void write(StringBuilder out, Object value) {
		// Maps become objects and lists arrays, with commas only between elements; keys pass
		// through the string branch, so they are quoted and escaped.
		if (value instanceof Map || value instanceof List) {
			boolean object = value instanceof Map;
			out.append(object ? '{' : '[');
			String separator = "";
			for (Object element : object ? ((Map<String, Object>) value).entrySet() : (List<Object>) value) {
				out.append(separator);
				separator = ",";
				if (object) {
					write(out, ((Map.Entry<String, Object>) element).getKey());
					out.append(':');
					element = ((Map.Entry<String, Object>) element).getValue();
				}
				write(out, element);
			}
			out.append(object ? '}' : ']');
		} else if (value instanceof String) {
			out.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		} else {
			// StringBuilder.append writes "null" for null and toString for Long, Double and
			// Boolean, e.g. 3 or true.
			out.append(value); // numbers, booleans and null
		}
	}

	// Recursive descent over the data file's JSON: maps, lists, strings, longs, doubles, booleans, null.
	private static final class JsonReader {
		private final String text;
		/**
		 * Index of the next unread character; every method leaves it just past what it consumed.
		 */
		private int pos;

		JsonReader(String text) {
			this.text = text;
		}

		Object value() {
			skipSpace();
			char c = text.charAt(pos);
			if (c == '{' || c == '[') {
				Map<String, Object> map = new LinkedHashMap<>();
				List<Object> list = new ArrayList<>();
				pos++;
				skipSpace();
				// An empty {} or [] is consumed here, because the loop below expects a member
				// first.
				if (text.charAt(pos) == (c == '{' ? '}' : ']')) {
					pos++;
				} else {
					do {
						if (c == '{') {
							skipSpace();
							String key = string();
							skipSpace();
							pos++; // the colon
							map.put(key, value());
						} else {
							list.add(value());
						}
						skipSpace();
					} while (text.charAt(pos++) == ',');
				}
				return c == '{' ? map : list;
			}
			if (c == '"') {
				return string();
			}
			// The literals are matched by their text "true", "false" and "null", in that order.
			for (Object literal : new Object[] {true, false, null}) {
				if (text.startsWith(String.valueOf(literal), pos)) {
					pos += String.valueOf(literal).length();
					return literal;
				}
			}
			int start = pos;
			while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			String number = text.substring(start, pos);
			// Digits alone, with an optional leading minus, become a Long, e.g. "42" gives 42L;
			// "4.2" or "1e3" become a Double.
			return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
		}

		private String string() {
			StringBuilder out = new StringBuilder();
			pos++; // the opening quote
			// Reading stops at the first unescaped quote, leaving pos just after it.
			for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
				if (c == '\\') {
					c = text.charAt(pos++);
					int escape = "bfnrt".indexOf(c);
					if (escape >= 0) {
						c = "\b\f\n\r\t".charAt(escape);
					} else if (c == 'u') {
						c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
						pos += 4;
					}
				}
				out.append(c);
			}
			return out.toString();
		}

		private void skipSpace() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}
	}
}
