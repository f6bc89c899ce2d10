/*
 * The stand-in server's routes for the TLApprovals screens (see StandInServer).
 */
package standin;

final class RoutesTLApprovals {
    private RoutesTLApprovals() {
    }

    static void register(StandInServer s) {
    }
}
