/*
 * Part of the stand-in server (see StandInServer): the Push endpoints.
 */
package standin;

class PushEndpoints implements StandInServer.Endpoints {

	@Override
	public StandInServer.Response answer(StandInServer.Request request) throws Exception {
		return null;
	}
}
