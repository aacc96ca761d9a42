// Stand-in for the code scanner's camera view: the camera is a device, so the frame it "sees" is
// a picture file (8-bit grey PGM, like a camera's Y plane) named by cameraPicture.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;

public class CodeScannerView extends FrameLayout {
    /**
     * Instead of the device camera, every view reads this one static file.
     */
    public static volatile File cameraPicture;
    public final SurfaceView previewView;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        addView(previewView);
    }
}
