/*
 * Part of the stand-in server (see StandInServer): the Emar ad server open.yijifen.com and its
 * tracking host, from stubs/data/emar.json. A request whose app or sign does not check out gets
 * status "error"; adsPushWall.do answers the app's ads of the requested page_type.
 */
package standin;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

class EmarEndpoints implements StandInServer.Endpoints {

	@Override
	public StandInServer.Response answer(StandInServer.Request request) throws Exception {
		JSONObject data = new JSONObject(StandInServer.dataText("emar.json"));
		if (request.host.equals(data.getString("trackHost"))) {
			if (request.path.startsWith("/img/")) {
				return new StandInServer.Response(200, "image/png", StandInServer.data(request.path.substring(5)));
			}
			return new StandInServer.Response(200, "text/plain", new byte[0]);
		}
		if (!request.host.equals("open.yijifen.com")) {
			return null;
		}
		String appid = request.params.containsKey("pubAppid") ? request.params.get("pubAppid") : request.params.get("appid");
		JSONObject app = data.getJSONObject("apps").optJSONObject(appid);
		if (app == null || !md5(app.getString("key") + request.params.get("eventime") + data.getString("signSecret"))
				.equals(request.params.get("sign"))) {
			return StandInServer.Response.text("{\"status\":\"error\",\"msg\":\"unknown app or bad sign\"}");
		}
		JSONArray ads = app.getJSONArray("ads");
		JSONArray found = new JSONArray();
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			if (ad.getString("page_type").equals(request.params.get("page_type"))
					&& (request.path.endsWith("/adsPushWall.do") || ad.getString("id").equals(request.params.get("adid")))) {
				found.put(ad);
			}
		}
		if (request.path.endsWith("/adsPushWall.do")) {
			return StandInServer.Response.text(new JSONObject().put("status", "ok")
					.put("data", new JSONObject().put("adList", found)).toString());
		}
		return StandInServer.Response.text("{\"status\":\"" + (found.length() > 0 ? "ok" : "error") + "\"}");
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
