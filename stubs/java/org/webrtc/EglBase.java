// Stand-in for WebRTC's EGL context holder (no rendering here).
package org.webrtc;

/**
 * Declares nothing, unlike WebRTC's EglBase.
 */
public interface EglBase {
}
