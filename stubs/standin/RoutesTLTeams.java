/*
 * The stand-in server's routes for the TLTeams screens (see StandInServer).
 */
package standin;

final class RoutesTLTeams {
    private RoutesTLTeams() {
    }

    static void register(StandInServer s) {
    }
}
