package standin.server;

/**
 * Registers each module's routes on the stand-in server.
 */
final class Modules {

	static void register(StandInServer server) throws Exception {
		UserRoutes users = new UserRoutes(server);
		server.module("user", users);
		MapRoutes.register(server);
		ComplaintRoutes complaints = new ComplaintRoutes(server);
		server.module("complaint", complaints);
		ConvenienceRoutes.register(server);
		MoreRoutes.register(server);
		MessageRoutes.register(server);
		RankingRoutes.register(server, users, complaints);
	}
}
