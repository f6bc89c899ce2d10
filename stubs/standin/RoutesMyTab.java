/*
 * The stand-in server's routes for the MyTab screens (see StandInServer).
 */
package standin;

final class RoutesMyTab {
    private RoutesMyTab() {
    }

    static void register(StandInServer s) {
    }
}
