/*
 * Hosts the game screen: onCreate inflates the layout, gets a Storage and starts loadGame on the
 * IO dispatcher inside lifecycleScope, so the load is cancelled if the activity is destroyed.
 * onPause then copies the view's save RAM into the sram file for the next start.
 */
package com.calsara.games

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.calsara2.myszmbylldar.R
import com.swordfish.libretrodroid.GLRetroView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The game screen: loadGame() puts the emulator view into gamecontainer. */
class MainActivity : AppCompatActivity(), GLRetroView.TakeScreenListener {
    /** Fixed as in SplashActivity, so that the core matches the installed ROM. */
    val gameType = "iso"
    lateinit var storage: Storage
    /**
     * Reading it before loadGame assigns it throws UninitializedPropertyAccessException, which is
     * why onPause tests isInitialized.
     */
    lateinit var retroView: GLRetroView
    lateinit var gamecontainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        storage = Storage.getInstance(this)
        lifecycleScope.launch(Dispatchers.IO) { loadGame() }
    }

    override fun onPause() {
        super.onPause()
        // The next start hands this save RAM back to the core.
        if (::retroView.isInitialized) storage.sram.writeBytes(retroView.saveRAM())
    }

    fun registerFrameRenderedListener() {
        retroView.frameRenderedListener = { LogUtils.dTag("test", "frame rendered") }
    }

    /**
     * Throws the same way if called before the view exists.
     */
    fun resumeGame() = retroView.resume()

    override fun onTakeScreen(bitmap: Bitmap) {
        LogUtils.dTag("test", "screenshot taken")
    }
}
