/*
 * Shows a progress bar while game files are copied out of the APK assets on an IO thread, then
 * opens MainActivity and closes itself. For the "iso" type the ppsspp.zip asset is unpacked as
 * well. Each output is written under a ".part" name and renamed only when done, so on a later
 * launch the exists() checks skip only finished work. The window is set to immersive full screen
 * before any of this starts.
 */
package com.calsara.games

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calsara.games.util.UnzipUtility
import com.calsara.games.util.visible
import com.calsara2.myszmbylldar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {
    /**
     * Fixed to "iso"; the same strings pick the asset name here and the asset and core in
     * loadGame.
     */
    val gameType = "iso"
    lateinit var storage: Storage
    lateinit var ll_progress: LinearLayout
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
       immersive(window)
        storage = Storage.getInstance(this)
        initView()
        copyGameFiles()
    }

    private fun initView() {
        ll_progress = findViewById(R.id.ll_progress)
        ll_progress.visible(true)
    }

    /**
     * The main-thread block runs only after the IO block has returned, so MainActivity is started
     * once the copies are in place.
     */
    private fun copyGameFiles() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val romFileName = when (gameType) {
                    "nes" -> "game.nes"
                    "gba" -> "game.gba"
                    "iso" -> "game.iso"
                    else -> {}
                }
                val romInputStream = resources.assets.open("dist/$romFileName")
                if (gameType == "iso") {
                    // Unpacked once, into a side folder renamed only when complete.
                    if (!storage.ppssppPath.exists()) {
                        val ppssppPart = storage.ppssppPath.resolveSibling(storage.ppssppPath.name + ".part")
                        ppssppPart.mkdirs()
                        UnzipUtility.unzip(
                            this@SplashActivity,
                            "ppsspp.zip",
                            ppssppPart.absolutePath
                        )
                        ppssppPart.renameTo(storage.ppssppPath)
                    }
                }
                // An existing ROM is kept, so the asset is copied at most once across launches;
                // loadGame reads this file when config_load_bytes is off.
                if (!storage.rom.exists()) {
                    val romPart = storage.rom.resolveSibling(storage.rom.name + ".part")
                    romPart.outputStream().use {
                        romInputStream.copyTo(it)
                    }
                    romPart.renameTo(storage.rom)
                }
                romInputStream.close()

            }
            withContext(Dispatchers.Main) {
                ll_progress.visible(false)
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                // Finishing removes the splash from the back stack, so Back from the game does not
                // return here.
                finish()
            }
        }
    }
    /**
     * On API 30 and later, the insets controller hides the status and navigation bars, and a swipe
     * shows them only briefly; older versions use the sticky-immersive view flags instead.
     */
    fun immersive(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 相当于View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            window.insetsController!!.let {
                it.hide(WindowInsets.Type.systemBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }
}
