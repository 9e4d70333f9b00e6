// Stand-in for the camera device library's Camera, which no reachable registry serves.
package androidx.camera.core

interface Camera {
    val cameraInfo: CameraInfo
}
