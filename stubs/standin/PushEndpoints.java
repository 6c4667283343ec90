/*
 * Part of the stand-in server (see StandInServer): the push server, push.example. reqMsg.php
 * answers a known game (stubs/data/push.json "games", its key alone or key_version) with the file's messages, their links made
 * absolute on the request's host; reportEvent.php takes the posted events and counts them;
 * /icon/ serves stubs/data/push_* files and /apk/ the listed apks (the aapt-built apk, system
 * property standin.apk), both honouring a Range request.
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

class PushEndpoints implements StandInServer.Endpoints {

	private int eventsTaken;

	@Override
	public synchronized StandInServer.Response answer(StandInServer.Request request) throws Exception {
		if (!request.host.equals("push.example")) {
			return null;
		}
		JSONObject data = new JSONObject(StandInServer.dataText("push.json"));
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		if (request.path.startsWith("/icon/push_")) {
			return file(request, "image/png", StandInServer.data(name));
		}
		if (request.path.startsWith("/apk/")) {
			return has(data.getJSONArray("apks"), name)
					? file(request, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(System.getProperty("standin.apk"))))
					: null;
		}
		String game = String.valueOf(request.params.get("gameID"));
		if (!has(data.getJSONArray("games"), game) && !has(data.getJSONArray("games"), game.replaceAll("_[^_]*$", ""))) {
			return StandInServer.Response.text("{\"code\":1,\"msg\":\"unknown game\"}");
		}
		if (request.path.equals("/interface/reqMsg.php")) {
			JSONArray messages = data.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				JSONObject message = messages.getJSONObject(i);
				for (String key : new String[] {"icon", "url"}) {
					if (message.getString(key).startsWith("/")) {
						message.put(key, "http://" + request.host + message.getString(key));
					}
				}
			}
			return StandInServer.Response.text(new JSONObject().put("code", 0).put("data", messages).toString());
		}
		if (request.path.equals("/interface/reportEvent.php")) {
			eventsTaken += new JSONArray(request.params.get("events")).length();
			return StandInServer.Response.text("{\"code\":0,\"eventsTaken\":" + eventsTaken + "}");
		}
		return null;
	}

	private static boolean has(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static StandInServer.Response file(StandInServer.Request request, String type, byte[] body) {
		String range = request.header("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		if (from >= body.length && range != null) {
			StandInServer.Response whole = new StandInServer.Response(416, "text/plain", new byte[0]);
			whole.headers.put("Content-Range", "bytes */" + body.length);
			return whole;
		}
		StandInServer.Response response = new StandInServer.Response(range == null ? 200 : 206, type, Arrays.copyOfRange(body, from, body.length));
		if (range != null) {
			response.headers.put("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
		}
		return response;
	}
}
