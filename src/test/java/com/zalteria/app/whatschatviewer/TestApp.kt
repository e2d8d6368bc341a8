package com.zalteria.app.whatschatviewer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatViewHolder
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.zalteria.statelayout.StateLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the app from MainActivity as a user would, for the tests and the host. */
object TestApp {
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** The MainActivity on screen now: a theme change recreates it. */
    fun resumed(): MainActivity = ActivityLifecycleMonitorRegistry.getInstance()
        .getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().last()

    fun writeChat(dir: File, vararg lines: String): File =
        File(dir, "chat.txt").apply { writeText(lines.joinToString("\n")) }

    /**
     * Taps Open and answers the document picker with [uri]; returns the states that the viewer's
     * StateLayout showed until it left loading.
     */
    fun MainActivity.openChat(uri: Uri): List<Int> {
        findViewById<Button>(R.id.btn_open_chat_file).performClick()
        val request = shadowOf(this).nextStartedActivityForResult.intent
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        // One main-thread task at a time, so that no state goes by unseen.
        val looper = shadowOf(Looper.getMainLooper())
        val seen = mutableListOf<Int>()
        repeat(2000) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            val state = findViewById<StateLayout>(R.id.stateLayout)?.currentState
            if (state != null && seen.lastOrNull() != state) seen += state
            if (state != null && state != 1) {
                idle()
                return seen
            }
        }
        throw AssertionError("the viewer did not leave loading: $seen")
    }

    fun MainActivity.currentDestination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination!!.id

    /** The viewer's bubbles, top to bottom, as their holders. */
    fun MainActivity.bubbles(): List<ChatViewHolder> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChatViewHolder }
    }

    fun ChatViewHolder.describe(): String = when (this) {
        is ChatViewHolder.DateViewHolder -> "date ${binding.tvMsg.text}"
        is ChatViewHolder.InfoViewHolder -> "info ${binding.tvMsg.text}"
        is ChatViewHolder.LeftMessageViewHolder ->
            "left ${if (binding.tvAuthor.visibility == View.VISIBLE) binding.tvAuthor.text else "-"}: ${binding.tvMsg.text} ${binding.tvDatetime.text}"
        is ChatViewHolder.RightMessageViewHolder ->
            "right ${if (binding.tvAuthor.visibility == View.VISIBLE) binding.tvAuthor.text else "-"}: ${binding.tvMsg.text} ${binding.tvDatetime.text}"
        else -> toString()
    }
}
