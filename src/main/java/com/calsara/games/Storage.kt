/*
 * Maps the app's files folder to fixed file paths; each getter builds a new File on every read and
 * creates nothing on disk.
 */
package com.calsara.games

import android.content.Context
import java.io.File

/** The game, its save RAM and PPSSPP's data, in the app's files folder (the cores' system folder). */
class Storage private constructor(private val app: Context) {
    val rom get() = File(app.filesDir, "game.rom")
    val sram get() = File(app.filesDir, "game.srm")
    val ppssppPath get() = File(app.filesDir, "PPSSPP")

    companion object {
        fun getInstance(context: Context) = Storage(context.applicationContext)
    }
}
