package core

object CameraXBindings {
    @JvmField
    val DEFAULT = CameraXBinding()
}
