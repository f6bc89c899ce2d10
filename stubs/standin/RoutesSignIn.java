/*
 * The stand-in server's routes for the start and sign-in screens (see StandInServer).
 */
package standin;

final class RoutesSignIn {
    private RoutesSignIn() {
    }

    static void register(StandInServer s) {
        Routes.registerSignIn(s);
    }
}
