/*
 * Part of the stand-in server (see StandInServer): the ad server's event endpoint (ad.example) and
 * third-party tracking links (track.example).
 */
package standin;

class AdEventEndpoints implements StandInServer.Endpoints {

	private int events;

	@Override
	public StandInServer.Response answer(StandInServer.Request request) throws Exception {
		if (request.host.equals("track.example")) {
			return new StandInServer.Response(200, "text/plain", ("tracked " + request.params).getBytes("UTF-8"));
		}
		if (!request.host.equals("ad.example") || !request.path.equals("/event/report")
				|| !request.method.equals("POST")) {
			return null;
		}
		events++;
		return StandInServer.Response.text("{\"code\":0,\"events\":" + events + ",\"requestId\":\""
				+ request.params.get("requestId") + "\",\"type\":" + request.params.get("type") + "}");
	}
}
