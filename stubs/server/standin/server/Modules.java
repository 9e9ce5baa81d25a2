package standin.server;

/**
 * Registers each module's routes on the stand-in server.
 */
final class Modules {

	static void register(StandInServer server) throws Exception {
		server.module("user", new UserRoutes(server.seed.getJSONObject("user")));
		MapRoutes.register(server);
		server.module("complaint", new ComplaintRoutes(server));
		ConvenienceRoutes.register(server);
		MoreRoutes.register(server);
		MessageRoutes.register(server);
		RankingRoutes.register(server);
	}
}
