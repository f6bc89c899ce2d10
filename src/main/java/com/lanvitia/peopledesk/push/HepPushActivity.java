/*
 * Started with push extras, it copies the keys it knows into fields, picks a destination intent
 * from push_type and the login state, starts it, and finishes at once. Logged-in users go to
 * DashboardActivity with dialog extras, to a browser view, or to whatever
 * HepPushUtils.getPushRedirectIntent returns; logged-out users go to SplashActivity unless the
 * push is external_browser.
 */
package com.lanvitia.peopledesk.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitia.peopledesk.SplashActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.utils.NativeUtils;

public class HepPushActivity extends AppCompatActivity {
    /**
     * Each field starts empty and is overwritten only when the matching extra is present.
     */
    String type = "";
    String text = "";
    String title = "";
    String url = "";

    String push_id = "";
    String push_title = "";
    String body = "";
    String push_type = "";
    String image_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("Type")) {
                type = getIntent().getExtras().getString("Type");
            }

            if (getIntent().hasExtra("Url")) {
                url = getIntent().getExtras().getString("Url");
            }

            if (getIntent().hasExtra("Title")) {
                title = getIntent().getExtras().getString("Title");
            }
            // Read after "Title", so a lowercase "title" extra wins when both are sent; in the
            // same way "redirect_url" below replaces "Url".
            if (getIntent().hasExtra("title")) {
                title = getIntent().getExtras().getString("title");
            }
            if (getIntent().hasExtra("PushTitle")) {
                push_title = getIntent().getExtras().getString("PushTitle");
            }

            if (getIntent().hasExtra("push_id")) {
                push_id = getIntent().getExtras().getString("push_id");
            }
            if (getIntent().hasExtra("body")) {
                body = getIntent().getExtras().getString("body");
            }
            if (getIntent().hasExtra("push_type")) {
                push_type = getIntent().getExtras().getString("push_type");
            }
            if (getIntent().hasExtra("redirect_url")) {
                url = getIntent().getExtras().getString("redirect_url");
            }
            if (getIntent().hasExtra("banner_url")) {
                image_url = getIntent().getExtras().getString("banner_url");
            }

            NativeUtils.ErrorLog("HepPush", "Hep " + title + " " + body + " " + push_id + " " + push_type);
            // Only intents with a push_type are routed. Without one, nothing is started.
            if (!push_type.equals("")) {
                if (NativeUtils.isLogin()) {
                    Intent intent = null;
                    // These two types open DashboardActivity with id, title, body and type copied
                    // into upper-case extra keys plus a SHOW_TL_PUSH_NOTIFICATION marker, instead
                    // of going through the redirect helper.
                    if (push_type.equals("mobile_notification") || push_type.equals("web_notification")) {
                        intent = new Intent(this, DashboardActivity.class);
                        intent.putExtra("PUSH_ID", String.valueOf(push_id));
                        intent.putExtra("TITLE", title);
                        intent.putExtra("BODY", body);
                        intent.putExtra("PUSH_TYPE", push_type);
                        intent.putExtra("SHOW_TL_PUSH_NOTIFICATION", "SHOW_TL_PUSH_NOTIFICATION");
                    } else if (push_type.equals("external_browser")){
                        // Prefers the named browser package when it is installed; if building that
                        // intent throws, a plain ACTION_VIEW lets the system choose a handler.
                        if (NativeUtils.isAppInstalled(this, "com.android.chrome")) {
                            try {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.setPackage("com.android.chrome");

                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            }
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                    }
                    else {
                        // Every other logged-in type is resolved by the helper; the null check
                        // below means no activity is started when it returns no intent.
                        intent = HepPushUtils.getPushRedirectIntent(this, push_type, push_id, url, "NOTIFICATION", title);
                    }


                    if (intent != null) {
                        // FROM_PUSH is added to every started intent except for
                        // profile_approval_detail; the logged-out branch applies the same rule.
                        if (!push_type.equals("profile_approval_detail")) {
                            intent.putExtra("FROM_PUSH", true);
                        }
                        startActivity(intent);
                    }
                } else {
                    Intent intent = null;
                    if (push_type.equals("external_browser")){

                        if (NativeUtils.isAppInstalled(this, "com.android.chrome")) {
                            try {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.setPackage("com.android.chrome");

                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            }
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                    }

                    else
                    {
                        // When logged out, every type other than external_browser goes to
                        // SplashActivity, so the push's own target is not opened.
                        intent = new Intent(this, SplashActivity.class);
                    }

                    if (intent != null) {
                        if (!push_type.equals("profile_approval_detail")) {
                            intent.putExtra("FROM_PUSH", true);
                        }
                        startActivity(intent);
                    }
                }
            }

        }
        // Finishes after routing, or when there was nothing to route, so this activity does not
        // stay in the back stack.
        finish();
    }
}
