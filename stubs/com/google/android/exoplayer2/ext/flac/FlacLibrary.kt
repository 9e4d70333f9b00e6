// Stand-in for the FLAC extension, not served: its native decoder can't be had here.
package com.google.android.exoplayer2.ext.flac

object FlacLibrary {
    @JvmStatic
    fun isAvailable() = false
}
