/*
 * Stand-in for the ad and push servers that the code names (promo.example, push.example,
 * open.yijifen.com, the ad event server and third-party tracking links): one HTTP server on
 * 127.0.0.1. start() points the JVM's http.proxyHost/http.proxyPort at it, so every plain http://
 * request the code makes arrives here with its full URL. Each area of endpoints answers from its
 * data file under stubs/data; the server keeps a log of every request it received.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer implements HttpHandler {

	/** One request as the server received it. */
	public static class Request {
		public String method;
		public String url;
		public String host;
		public String path;
		public String body;
		public Map<String, String> headers = new LinkedHashMap<String, String>();
		/** The query's and a form body's parameters, decoded. */
		public Map<String, String> params = new LinkedHashMap<String, String>();

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		@Override
		public String toString() {
			return method + " " + url + (body == null || body.length() == 0 ? "" : " " + body);
		}
	}

	/** An answer: status, content type and body, plus extra headers. */
	public static class Response {
		public int status = 200;
		public String contentType = "application/json; charset=utf-8";
		public byte[] body;
		public Map<String, String> headers = new LinkedHashMap<String, String>();

		public Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Response text(String body) {
			try {
				return new Response(200, "application/json; charset=utf-8", body.getBytes("UTF-8"));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** One area of endpoints; answers null for a request that is not its own. */
	public interface Endpoints {
		Response answer(Request request) throws Exception;
	}

	private static StandInServer instance;

	private final HttpServer server;
	private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
	private List<Endpoints> areas;

	private StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		reset();
	}

	/** Starts the server once and points the JVM's HTTP proxy setting at it. */
	public static synchronized StandInServer start() {
		if (instance == null) {
			try {
				instance = new StandInServer();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
		return instance;
	}

	/** Forgets every request and every answer that depended on one. */
	public synchronized void reset() {
		received.clear();
		areas = new ArrayList<Endpoints>();
		areas.add(new HtEndpoints());
		areas.add(new PushEndpoints());
		areas.add(new AdEventEndpoints());
		areas.add(new EmarEndpoints());
	}

	/** Until the next reset, answers each request whose URL contains urlPart with this response, as a failing server would. */
	public synchronized void answer(final String urlPart, final Response response) {
		List<Endpoints> next = new ArrayList<Endpoints>(areas);
		next.add(0, new Endpoints() {
			@Override
			public Response answer(Request request) {
				return request.url.contains(urlPart) ? response : null;
			}
		});
		areas = next;
	}

	/** What the server received, oldest first. */
	public List<Request> received() {
		synchronized (received) {
			return new ArrayList<Request>(received);
		}
	}

	/** The requests whose URL contains the given text. */
	public List<Request> received(String urlPart) {
		List<Request> found = new ArrayList<Request>();
		for (Request request : received()) {
			if (request.url.contains(urlPart)) {
				found.add(request);
			}
		}
		return found;
	}

	/** A file under stubs/data. */
	public static byte[] data(String name) throws IOException {
		return Files.readAllBytes(new File("stubs/data", name).toPath());
	}

	public static String dataText(String name) throws IOException {
		return new String(data(name), "UTF-8");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		URI uri = exchange.getRequestURI();
		String host = exchange.getRequestHeaders().getFirst("Host");
		request.host = uri.getHost() != null ? uri.getHost() : host == null ? "" : host.replaceAll(":.*", "");
		request.path = uri.getRawPath();
		request.url = "http://" + request.host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		for (String name : exchange.getRequestHeaders().keySet()) {
			request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
		}
		request.body = new String(readAll(exchange.getRequestBody()), "UTF-8");
		parseParams(uri.getRawQuery(), request.params);
		if (request.body.indexOf('=') > 0 && !request.body.startsWith("{")) {
			parseParams(request.body, request.params);
		}
		received.add(request);
		System.out.println("server <- " + request);

		Response response = null;
		try {
			List<Endpoints> current;
			synchronized (this) {
				current = areas;
			}
			for (Endpoints area : current) {
				response = area.answer(request);
				if (response != null) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response(500, "text/plain", e.toString().getBytes("UTF-8"));
		}
		if (response == null) {
			response = new Response(404, "text/plain", "not found".getBytes("UTF-8"));
		}
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		for (Map.Entry<String, String> header : response.headers.entrySet()) {
			exchange.getResponseHeaders().set(header.getKey(), header.getValue());
		}
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(response.body);
		out.close();
	}

	private static void parseParams(String text, Map<String, String> into) throws IOException {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException e) {
				into.put(name, value);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
