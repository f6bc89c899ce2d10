/*
 * A Robolectric test of the camera permission answer given by the liveness screen's
 * WebChromeClient. After logging in as the liveness employee and opening that screen, it feeds the
 * client two camera requests that differ only in origin. It expects the liveness host to be
 * granted and any other site to be denied.
 */
package com.lanvitia.peopledesk.attendance;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The liveness page that the check-in opens gets the camera; a page of another site, reached from it, does not. */
@RunWith(RobolectricTestRunner.class)
public class LivenessCameraTest {

    @Test
    public void onlyTheCompanysLivenessPageGetsTheCamera() throws Exception {
        // The app already holds the camera permission, so a denial below can only come from the
        // origin check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity dashboard = Attend.logIn("EMP1015", "Welcome@123");
        Attend.tap(Attend.find(dashboard, R.id.tvCheckIn));
        Activity liveness = Attend.next(LivelinessWebViewActivity.class);
        // The chrome client is taken from the WebView's shadow so that requests can be given to it
        // directly.
        WebChromeClient chrome = shadowOf((WebView) liveness.findViewById(R.id.generalwebview)).getWebChromeClient();
        assertEquals("granted", ask(chrome, "https://liveness.acme.example/"));
        assertEquals("denied", ask(chrome, "https://elsewhere.example/"));
    }

    /** A page of this origin asks for the camera: what the screen answers. */
    private static String ask(WebChromeClient chrome, String origin) {
        // A one-element array lets the anonymous request write its answer. "nothing" stays if
        // neither grant nor deny is called before onPermissionRequest returns, so an answer given
        // later reads as "nothing".
        String[] answer = {"nothing"};
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            public String[] getResources() {
                // Only video capture is requested, which is the camera.
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            public void grant(String[] resources) {
                answer[0] = "granted";
            }

            public void deny() {
                answer[0] = "denied";
            }
        });
        return answer[0];
    }
}
