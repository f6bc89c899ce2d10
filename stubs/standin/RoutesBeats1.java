/*
 * The stand-in server's routes for the Beats1 screens (see StandInServer).
 */
package standin;

final class RoutesBeats1 {
    private RoutesBeats1() {
    }

    static void register(StandInServer s) {
    }
}
