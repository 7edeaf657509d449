/*
 * Robolectric tests of the splash and game screens, sharing top-level helpers with StartApp.
 * awaitMain pumps the main looper until a condition holds, launchSplash runs the launcher activity
 * until it finishes itself, and awaitGameView waits for the emulator view that MainActivity adds
 * from its background load. Tests set up and inspect files through Storage, which gives the same
 * paths the activities use, and they read the view's data to see what the game screen handed it.
 */
package com.calsara.games

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.blankj.utilcode.util.UtilsFileProvider
import com.calsara.games.databinding.RvItemArchiveInfoBinding
import com.calsara2.myszmbylldar.R
import com.swordfish.libretrodroid.GLRetroView
import com.swordfish.libretrodroid.ShaderConfig
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

fun awaitMain(done: () -> Boolean) {
    // Each pass idles the main looper so posted work runs, then sleeps 10 ms so the IO coroutine
    // can progress. After 10 s, check throws IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Android starts the manifest's providers (utilcodex's sets up LogUtils); Robolectric doesn't. */
fun startUtilcodeProvider() {
    val info = RuntimeEnvironment.getApplication().packageManager
        .resolveContentProvider("com.calsara2.myszmbylldar.utilcode.fileprovider", PackageManager.GET_META_DATA)!!
    Robolectric.buildContentProvider(UtilsFileProvider::class.java).create(info)
}

fun awaitGameView(game: MainActivity): GLRetroView {
    val container = game.findViewById<ViewGroup>(R.id.gamecontainer)
    awaitMain { container.childCount > 0 }
    return container.getChildAt(0) as GLRetroView
}

fun launchSplash(): SplashActivity {
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    // setup() drives the splash to resumed; the wait ends once it has called finish.
    return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        .also { splash -> awaitMain { splash.isFinishing } }
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val storage = Storage.getInstance(RuntimeEnvironment.getApplication())

    private fun startGame(): Pair<ActivityController<MainActivity>, GLRetroView> {
        // Writes placeholder ROM bytes before the game screen starts.
        storage.rom.writeText("rom")
        startUtilcodeProvider()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller to awaitGameView(controller.get())
    }

    @Test
    fun splashInstallsGameAndOpensGameScreen() {
        val splash = launchSplash()

        assertArrayEquals(splash.assets.open("dist/game.iso").readBytes(), storage.rom.readBytes())
        assertTrue(File(storage.ppssppPath, "flash0/README.txt").isFile)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.ll_progress).visibility)
        // nextStartedActivity takes the intent that the splash recorded as started.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashKeepsInstalledRomAndPpssppData() {
        storage.rom.writeText("played")
        storage.ppssppPath.mkdirs()

        launchSplash()

        assertEquals("played", storage.rom.readText())
        // No flash0 folder means the PPSSPP data was not unpacked again when its folder already
        // existed.
        assertFalse(File(storage.ppssppPath, "flash0").exists())
    }

    @Test
    fun gameScreenLoadsGameIntoContainer() {
        val (controller, view) = startGame()

        assertEquals("ppsspp_libretro_android.so", view.data.coreFilePath)
        assertEquals(storage.rom.absolutePath, view.data.gameFilePath)
        assertEquals(ShaderConfig.LCD, view.data.shader)
        // With no sram file, the view gets null save RAM.
        assertNull(view.data.saveRAMState)
        assertSame(controller.get(), view.takeScreenListener)
        assertNotNull(view.frameRenderedListener)
        assertTrue(view.running)
    }

    @Test
    fun saveRamIsHandedOnlyWhenNonEmptyAndWrittenOnPause() {
        // An empty sram file must also yield null, not an empty array.
        storage.sram.writeBytes(ByteArray(0))
        assertNull(startGame().second.data.saveRAMState)

        storage.sram.writeText("save")
        val (controller, view) = startGame()
        assertArrayEquals("save".toByteArray(), view.data.saveRAMState)
        // Deleting the file first proves that onPause writes it anew from the view's save RAM.
        storage.sram.delete()
        controller.pause()
        assertEquals("save", storage.sram.readText())
    }

    @Test
    fun tapOnContainerResumesPausedGame() {
        val (controller, view) = startGame()
        controller.pause()
        // Pausing the activity stops the view, since the view reacts to lifecycle events.
        assertFalse(view.running)

        controller.get().gamecontainer.performClick()

        assertTrue(view.running)
    }

    @Test
    fun archiveItemBindsAllViewsAndNamesMissingOne() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = RvItemArchiveInfoBinding.inflate(inflater, null, false)
        binding.run { listOf(btnDeleteArchive, btnReadArchive, btnSaveArchive, ivArchiveInfo, ivEditName, tvArchiveInfoDate, tvArchiveInfoTitle) }
            .forEach { assertSame(binding.root, it.parent) }

        val root = inflater.inflate(R.layout.rv_item_archive_info, null) as ViewGroup
        root.removeView(root.findViewById(R.id.iv_edit_name))
        val error = assertThrows(NullPointerException::class.java) { RvItemArchiveInfoBinding.bind(root) }
        // bind() names a missing view by its full resource name.
        assertEquals("Missing required view with ID: com.calsara2.myszmbylldar:id/iv_edit_name", error.message)
    }

    @Test
    fun lifecycleOwnerIdMatchesResources() {
        // Both R classes must give the same number, or the library's tag would not match the app's
        // resources.
        assertEquals(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, R.id.view_tree_lifecycle_owner)
        val activity = launchSplash()
        assertSame(activity, ViewTreeLifecycleOwner.get(activity.window.decorView))
    }
}
