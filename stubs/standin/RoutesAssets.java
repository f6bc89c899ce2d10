/*
 * The stand-in server's routes for the Assets screens (see StandInServer).
 */
package standin;

final class RoutesAssets {
    private RoutesAssets() {
    }

    static void register(StandInServer s) {
    }
}
