// Stand-in for the camera device library's CameraInfo, which no reachable registry serves.
package androidx.camera.core

interface CameraInfo
