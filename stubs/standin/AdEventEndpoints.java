/*
 * Part of the stand-in server (see StandInServer): the AdEvent endpoints.
 */
package standin;

class AdEventEndpoints implements StandInServer.Endpoints {

	@Override
	public StandInServer.Response answer(StandInServer.Request request) throws Exception {
		return null;
	}
}
