/*
 * Starts a game: the core and ROM asset are chosen from gameType, the ROM is given either as bytes
 * or as the path of the stored copy, and saved RAM is attached, all before the view exists. Then,
 * on the main thread, a GLRetroView is built, tied to the activity lifecycle and added to the game
 * container.
 */
package com.calsara.games

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.calsara2.myszmbylldar.R
import com.swordfish.libretrodroid.GLRetroView
import com.swordfish.libretrodroid.GLRetroViewData
import com.swordfish.libretrodroid.ShaderConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Prepares the core, ROM and save RAM, then attaches the emulator view on the main thread.
suspend fun MainActivity.loadGame() {
    val data = GLRetroViewData(this).apply {
        // Each branch sets coreFilePath and also yields the asset name, so "gba" picks the mGBA
        // core and reads "dist/game.gba".
        val romFileName = when (gameType) {
            "nes" -> {
                coreFilePath = "nestopia_libretro_android.so"
                "game.nes"
            }
            "gba" -> {
                coreFilePath = "libmgba_libretro_android.so"
                "game.gba"
            }
            "iso" -> {
                coreFilePath = "ppsspp_libretro_android.so"
                "game.iso"
            }
            else -> {}
        }
        LogUtils.dTag("test",  "gameType: $gameType  romFileName:$romFileName coreFilePath: $coreFilePath ")
        val romInputStream = resources.assets.open("dist/$romFileName")
        // When the flag is set, the whole ROM is read into memory; otherwise the core loads
        // storage.rom, the copy SplashActivity writes, and the asset stream is only closed.
        if (resources.getBoolean(R.bool.config_load_bytes)) {
            gameFileBytes = romInputStream.use { it.readBytes() }
        } else {
            gameFilePath = storage.rom.absolutePath
            romInputStream.close()
        }
        variables = emptyArray()
        shader = ShaderConfig.LCD
    }
    // A missing or empty save file is skipped, so the core starts with fresh RAM.
    if (storage.sram.exists() && storage.sram.length() > 0) {
        data.saveRAMState = storage.sram.inputStream().use { it.readBytes() }
    }
    withContext(Dispatchers.Main) {
        retroView = GLRetroView(this@loadGame, data)
        lifecycle.addObserver(retroView)
        registerFrameRenderedListener()
        gamecontainer = findViewById(R.id.gamecontainer)
        retroView.layoutParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        gamecontainer.addView(retroView)
        retroView.setTakeScreenListener(this@loadGame)
        // A tap anywhere on the container resumes play.
        gamecontainer.setOnClickListener {
            resumeGame()
        }
    }
}
