/*
 * The stand-in server's routes (see StandInServer): each reads what the app sends and answers from, or changes,
 * the in-memory data seeded from seed.json.
 */
package standin;

final class Routes {
    private Routes() {
    }

    static void register(StandInServer s) {
        RoutesSignIn.register(s);
        RoutesDashboard.register(s);
        RoutesAttendance.register(s);
        RoutesMyTab.register(s);
        RoutesClaims.register(s);
        RoutesAssets.register(s);
        RoutesTasks.register(s);
        RoutesBeats.register(s);
        RoutesRetail.register(s);
        RoutesTLApprovals.register(s);
        RoutesTLTeams.register(s);
        RoutesTLShifts.register(s);
    }
}
