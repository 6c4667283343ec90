/*
 * Part of the stand-in server (see StandInServer): the HT endpoints under /2.0/ of promo.example
 * and, in debug, promo-test.example, and the ad's images. It checks each request's sign with the
 * app secret and the host's server key of stubs/data/ht.json, issues the uuids, and keeps each
 * uuid's rewards, to which a finished task adds its coins.
 */
package standin;

import com.galrovel.android.sdk.utils.codec.CodecUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class HtEndpoints implements StandInServer.Endpoints {

	private final Map<String, String> uuidByDevice = new HashMap<String, String>();
	private final Map<String, JSONArray> rewardsByUuid = new HashMap<String, JSONArray>();

	@Override
	public synchronized StandInServer.Response answer(StandInServer.Request request) throws Exception {
		if (!request.host.startsWith("promo")) {
			return null;
		}
		if (request.path.startsWith("/img/")) {
			return new StandInServer.Response(200, "image/png", StandInServer.data(request.path.substring(5)));
		}
		JSONObject data = new JSONObject(StandInServer.dataText("ht.json"));
		Map<String, String> p = request.params;
		String path = request.path.replace("/2.0/", "");
		String appKey = "ad/doClick".equals(path) ? p.get("master") : p.get("appkey");
		String secret = data.getJSONObject("secrets").optString(appKey, null);
		if (secret == null) {
			return answer(1, "unknown appkey", null);
		}
		int signAt = request.body.lastIndexOf("&sign=");
		String signed = signAt < 0 ? "" : request.body.substring(0, signAt);
		String key = data.getJSONObject("serverKeys").getString(request.host);
		String sign = CodecUtils.encodeString(CodecUtils.encodeString(signed + "&encryptkey=" + key) + p.get("time") + secret);
		if (!sign.equals(p.get("sign"))) {
			return answer(2, "bad sign", null);
		}
		if ("device/uuid".equals(path)) {
			String device = appKey + "/" + p.get("androidId");
			if (!uuidByDevice.containsKey(device)) {
				String uuid = UUID.randomUUID().toString().replace("-", "");
				uuidByDevice.put(device, uuid);
				rewardsByUuid.put(uuid, new JSONArray(data.getJSONArray("rewards").toString()));
			}
			return answer(0, "", new JSONObject().put("uuid", uuidByDevice.get(device)));
		}
		JSONArray rewards = rewardsByUuid.get(p.get("uuid"));
		if (rewards == null) {
			return answer(3, "unknown uuid", null);
		}
		if ("ad/getAd".equals(path)) {
			JSONObject ad = data.getJSONObject("ad");
			for (String image : new String[] {"show", "buttonOk", "buttonCancel"}) {
				ad.put(image, "http://" + request.host + ad.getString(image));
			}
			return answer(0, "", ad);
		}
		if ("ad/doClick".equals(path)) {
			return answer(0, "", null);
		}
		if ("order/getAward".equals(path)) {
			rewardsByUuid.put(p.get("uuid"), new JSONArray());
			return answer(0, "", rewards);
		}
		JSONArray tasks = data.getJSONArray("tasks");
		if ("task/getList".equals(path)) {
			return answer(0, "", tasks);
		}
		if ("task/finish".equals(path)) {
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject task = tasks.getJSONObject(i);
				if (task.getString("id").equals(p.get("eventid"))) {
					rewards.put(new JSONObject().put("orderId", "task-" + task.getString("id")).put("coin", task.getInt("coin")));
					return answer(0, "", null);
				}
			}
			return answer(4, "unknown task", null);
		}
		return null;
	}

	private static StandInServer.Response answer(int errno, String errmsg, Object data) throws Exception {
		JSONObject json = new JSONObject().put("errno", errno).put("errmsg", errmsg);
		if (data != null) {
			json.put("data", data);
		}
		return StandInServer.Response.text(json.toString());
	}
}
