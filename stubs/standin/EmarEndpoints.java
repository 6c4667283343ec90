/*
 * Part of the stand-in server (see StandInServer): the Emar endpoints.
 */
package standin;

class EmarEndpoints implements StandInServer.Endpoints {

	@Override
	public StandInServer.Response answer(StandInServer.Request request) throws Exception {
		return null;
	}
}
