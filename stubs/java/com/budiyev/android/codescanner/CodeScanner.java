// Stand-in for the code scanner's controller: the preview reads the camera picture named by
// CodeScannerView.cameraPicture on a decoder thread until a code is decoded (single-scan mode).
package com.budiyev.android.codescanner;

import android.app.Activity;
import android.view.SurfaceHolder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import scanresult.QRDecodeCallback;

public final class CodeScanner {
    public final Object lock = new Object();
    public final Activity activity;
    public final CodeScannerView view;
    public final SurfaceHolder surfaceHolder;
    public volatile QRDecodeCallback decodeCallback;
    public volatile DecoderWrapper decoderWrapper;
    public volatile boolean initialized;
    public volatile boolean previewActive;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setPreviewActive(false);
        }
    };

    public CodeScanner(Activity activity, CodeScannerView view) {
        this.activity = activity;
        this.view = view;
        this.surfaceHolder = view.previewView.getHolder();
    }

    public void startPreview() {
        synchronized (lock) {
            if (previewActive) return;
            if (!initialized) {
                decoderWrapper = new DecoderWrapper();
                decoderWrapper.decoder.callback = decodeCallback;
                surfaceHolder.addCallback(surfaceCallback);
                initialized = true;
            }
            previewActive = true;
        }
        DecoderWrapper wrapper = decoderWrapper;
        // Unlike the library, which decodes preview frames from the device camera, this stub polls
        // the file in CodeScannerView.cameraPicture every 100 ms and stops after the first code it
        // decodes.
        new Thread(() -> {
            while (previewActive) {
                File picture = CodeScannerView.cameraPicture;
                try {
                    if (picture != null && decodePgm(picture, wrapper.decoder)) {
                        setPreviewActive(false);
                        return;
                    }
                    Thread.sleep(100);
                } catch (IOException | InterruptedException e) {
                    setPreviewActive(false);
                }
            }
        }, "cs-decoder").start();
    }

    private static boolean decodePgm(File picture, DecoderWrapper.Decoder decoder) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(picture))) {
            String[] header = new String[4];
            for (int i = 0; i < 4; i++) header[i] = token(in);
            if (!header[0].equals("P5")) throw new IOException("not a P5 picture");
            int width = Integer.parseInt(header[1]), height = Integer.parseInt(header[2]);
            byte[] y = new byte[width * height];
            in.readFully(y);
            return decoder.decode(y, width, height);
        }
    }

    private static String token(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (Character.isWhitespace(c)) {
                if (sb.length() > 0) break;
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public void setPreviewActive(boolean active) {
        previewActive = active;
    }

    /**
     * The library's release also frees the camera; this stub only clears its flags, so the next
     * startPreview builds a fresh decoder.
     */
    public void releaseResources() {
        synchronized (lock) {
            previewActive = false;
            initialized = false;
            decoderWrapper = null;
        }
    }
}
