/*
 * The stand-in server's routes for the TLShifts screens (see StandInServer).
 */
package standin;

final class RoutesTLShifts {
    private RoutesTLShifts() {
    }

    static void register(StandInServer s) {
    }
}
