// Stand-in for WebRTC's video view: a plain SurfaceView (no video is drawn).
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    public boolean released;

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only invalidates the view, while WebRTC's clearImage blanks the last frame.
     */
    public void clearImage() {
        invalidate();
    }

    public void release() {
        released = true;
    }
}
