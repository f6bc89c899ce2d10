/*
 * Finishes any open WebViewForAUrl instance, then starts a new one. The new one gets the incoming
 * FROM, Title and URL extras plus a fixed MAIN_TYPE of "grow" and FROM_PUSH set to true. This
 * activity then finishes itself.
 */
package com.lanvitia.peopledesk.utils

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.lanvitia.peopledesk.WebViewForAUrl

// Dummy class created to remove the webview instance from the memory
class WebDummyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebViewForAUrl.instance?.finish()
        val intent = Intent(this, WebViewForAUrl::class.java)
        intent.putExtra("FROM", getIntent().getStringExtra("FROM"))
        intent.putExtra("Title", getIntent().getStringExtra("Title"))
        intent.putExtra("URL", getIntent().getStringExtra("URL"))
        intent.putExtra("MAIN_TYPE", "grow")
        intent.putExtra("FROM_PUSH", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // The launch and self-finish both run 1000 ms later on the main thread, after the earlier
        // instance has been asked to finish.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(intent)
            this.finish()
        }, 1000)
    }
}
