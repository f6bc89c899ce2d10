/*
 * Acts as an uncaught-exception handler: it writes the throwable's stack trace into a string,
 * sends it with the thread name through NativeUtils, then hands the exception to the wrapped
 * default handler, if any, even when sending fails.
 */
package com.lanvitia.peopledesk.app

import android.content.Context
import com.lanvitia.peopledesk.utils.NativeUtils
import java.io.PrintWriter
import java.io.StringWriter

class CrashLogger(private val context: Context, private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            NativeUtils.sendInternalChatErrorLog(thread.name, sw.toString(), true)
        } catch (ex: Exception) {
            // Logging failed; the default handler below still runs
        } finally {
            defaultHandler?.uncaughtException(thread, e)
        }
    }
}
