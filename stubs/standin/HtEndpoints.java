/*
 * Part of the stand-in server (see StandInServer): the Ht endpoints.
 */
package standin;

class HtEndpoints implements StandInServer.Endpoints {

	@Override
	public StandInServer.Response answer(StandInServer.Request request) throws Exception {
		return null;
	}
}
