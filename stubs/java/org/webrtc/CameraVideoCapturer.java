// Stand-in for WebRTC's camera capturer (the camera is a device).
package org.webrtc;

/**
 * Lacks WebRTC's startCapture and switchCamera.
 */
public interface CameraVideoCapturer {
    void stopCapture() throws InterruptedException;

    void dispose();
}
