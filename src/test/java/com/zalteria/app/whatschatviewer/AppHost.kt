package com.zalteria.app.whatschatviewer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalteria.app.whatschatviewer.TestApp.openChat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Not a test: the host that starts the app under Robolectric (README, Run the app). It launches
 * MainActivity, opens the chat export named by -Dchat=FILE (if given) through the picker, prints the
 * texts that the screen shows, top to bottom, and saves a screenshot to the file named by
 * -Dhost.png (target/screen.png by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppHost {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun texts(view: View, out: MutableList<Triple<Int, Int, String>>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            out += Triple(at[1], at[0], view.text.toString())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun print(title: String, root: View) {
        val found = mutableListOf<Triple<Int, Int, String>>()
        texts(root, found)
        println("== $title")
        found.sortedWith(compareBy({ it.first }, { it.second })).forEach { println(it.third) }
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        System.getProperty("chat")?.let { activity.openChat(Uri.fromFile(File(it).absoluteFile)) }
        val decor = activity.window.decorView
        print("Screen", decor)
        ShadowDialog.getShownDialogs().filter { it.isShowing }
            .forEach { print("Dialog", it.window!!.decorView) }

        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File(System.getProperty("host.png", "target/screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: ${png.absolutePath}")
    }
}
