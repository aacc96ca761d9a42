// Stand-in for WebRTC's camera texture helper (no rendering here).
package org.webrtc;

/**
 * Has no members, unlike WebRTC's helper.
 */
public class SurfaceTextureHelper {
}
