// Stand-in for the code scanner's decoder wrapper: its decoder turns a grey frame into text with
// zxing and hands the result to the decode callback.
package com.budiyev.android.codescanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import scanresult.QRDecodeCallback;

public final class DecoderWrapper {
    public static final class Decoder {
        public volatile QRDecodeCallback callback;

        /** Returns true when a code was found and handed to the callback. */
        public boolean decode(byte[] luminance, int width, int height) {
            try {
                // The library decodes every format it is set to; this stub reads only QR codes.
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
                QRDecodeCallback target = callback;
                if (target != null) target.onDecoded(result);
                return true;
            } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
                return false;
            }
        }
    }

    public final Decoder decoder = new Decoder();
}
