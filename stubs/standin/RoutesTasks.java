/*
 * The stand-in server's routes for the Tasks screens (see StandInServer).
 */
package standin;

final class RoutesTasks {
    private RoutesTasks() {
    }

    static void register(StandInServer s) {
    }
}
