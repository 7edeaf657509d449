// Stand-in for LibretroDroid, which no registry here serves: a renderer running native libretro
// cores. It draws nothing and loads no core; it keeps what it was handed, runs between resume and
// pause, and holds as its save RAM the save RAM it was handed.
package com.swordfish.libretrodroid

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class Variable

enum class ShaderConfig { LCD }

class GLRetroViewData(val context: Context) {
    var coreFilePath: String? = null
    var gameFilePath: String? = null
    var gameFileBytes: ByteArray? = null
    var variables: Array<Variable> = emptyArray()
    var shader: ShaderConfig? = null
    var saveRAMState: ByteArray? = null
}

class GLRetroView(context: Context, val data: GLRetroViewData) : View(context), LifecycleEventObserver {
    interface TakeScreenListener {
        fun onTakeScreen(bitmap: Bitmap)
    }

    var running = false
        private set
    var frameRenderedListener: (() -> Unit)? = null
    var takeScreenListener: TakeScreenListener? = null
        private set

    fun setTakeScreenListener(listener: TakeScreenListener) {
        takeScreenListener = listener
    }

    fun resume() {
        running = true
    }

    /**
     * Gives back the handed save RAM, or an empty array, whereas LibretroDroid's view returns the
     * running core's current save RAM.
     */
    fun saveRAM(): ByteArray = data.saveRAMState ?: ByteArray(0)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> running = true
            Lifecycle.Event.ON_PAUSE -> running = false
            else -> {}
        }
    }
}
