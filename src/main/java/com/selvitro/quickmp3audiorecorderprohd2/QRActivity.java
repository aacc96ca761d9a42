/*
 * Scans codes with a CodeScanner bound to scanner_view. onCreate builds the scanner, installs
 * QRDecodeCallback for decode results and sets ScreenClickListener on the view. onResume starts
 * the camera preview and onPause stops it and releases the scanner's resources. Because of this
 * pairing, the camera is held only while the activity is in the foreground.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import listeners.ScreenClickListener;

import com.budiyev.android.codescanner.CodeScannerView;

import scanresult.QRDecodeCallback;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.DecoderWrapper;

public class QRActivity extends AppCompatActivity {

    public CodeScanner codeScanner;
    public final String logTag= "quickmp3audiorecorderprohd2TAG";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qr_activity);
        final CodeScannerView scannerView = findViewById(R.id.scanner_view);
        CodeScanner scanner = new CodeScanner(this, scannerView);
        codeScanner = scanner;
        QRDecodeCallback decodeCallback = new QRDecodeCallback(this, 26);
        // Install the decode callback, also on an already running decoder
        synchronized (scanner.lock) {
            scanner.decodeCallback = decodeCallback;
            if (scanner.initialized) {
                DecoderWrapper decoderWrapper = scanner.decoderWrapper;
                if (decoderWrapper != null) {
                    decoderWrapper.decoder.callback = decodeCallback;
                }
            }
        }

        scannerView.setOnClickListener(new ScreenClickListener(this,7));


    }


    @Override
    public final void onResume() {
        super.onResume();

        codeScanner.startPreview();


    }

    @Override
    public final void onPause() {
        // When the scanner never initialized there is nothing to release. Otherwise the surface
        // callback is removed before the preview is marked inactive, resources are released, and
        // super.onPause runs last; onResume's startPreview sets it up again.
        CodeScanner scanner = codeScanner;
        if (scanner.initialized) {
            if (scanner.previewActive) {
                scanner.surfaceHolder.removeCallback(scanner.surfaceCallback);
                scanner.setPreviewActive(false);
            }
            scanner.releaseResources();
        }

        super.onPause();
    }

}
