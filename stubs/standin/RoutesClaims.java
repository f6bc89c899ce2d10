/*
 * The stand-in server's routes for the Claims screens (see StandInServer).
 */
package standin;

final class RoutesClaims {
    private RoutesClaims() {
    }

    static void register(StandInServer s) {
    }
}
