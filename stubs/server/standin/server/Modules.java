package standin.server;

/**
 * Registers each module's routes on the stand-in server.
 */
final class Modules {

	static void register(StandInServer server) {
		MoreRoutes.register(server);
		MessageRoutes.register(server);
		RankingRoutes.register(server);
	}
}
