/*
 * Drives the app as the launcher would and prints each step instead of asserting. The splash runs
 * to its end, then the game screen is built from the intent the splash sent.
 */
package com.calsara.games

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The README's start: the app in Robolectric, from the launcher to the loaded game. Not a test. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        startUtilcodeProvider()
        val splash = launchSplash()
        val next = shadowOf(splash).nextStartedActivity
        println("splash finished, started ${next.component!!.className}")
        val game = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val data = awaitGameView(game).data
        // The ROM's parent is the files folder, so every stored file is listed, PPSSPP data
        // included.
        game.storage.rom.parentFile!!.walkTopDown().filter { it.isFile }.forEach { println("storage: $it (${it.length()} bytes)") }
        println("game view: core ${data.coreFilePath}, ROM ${data.gameFilePath}, shader ${data.shader}, " +
            "save RAM ${data.saveRAMState?.size ?: "none"}")
    }
}
