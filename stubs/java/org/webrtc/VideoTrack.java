// Stand-in for WebRTC's video track (no real video; the app never makes one).
package org.webrtc;

public class VideoTrack {
}
