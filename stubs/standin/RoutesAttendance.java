/*
 * The stand-in server's routes for the Attendance screens (see StandInServer).
 */
package standin;

final class RoutesAttendance {
    private RoutesAttendance() {
    }

    static void register(StandInServer s) {
    }
}
