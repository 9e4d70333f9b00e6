package core

class CameraXBinding
