/*
 * The stand-in server's routes for the Beats2 screens (see StandInServer).
 */
package standin;

final class RoutesBeats2 {
    private RoutesBeats2() {
    }

    static void register(StandInServer s) {
    }
}
