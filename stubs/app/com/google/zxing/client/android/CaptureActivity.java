package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stand-in for the QR scanner screen: the camera is a device that can't be had here, so the picture
 * named by the system property "scanner.frame" stands in for the camera frame. The QR code in it is
 * decoded with ZXing's core, and the answer is the scanner's: RESULT_OK with SCAN_RESULT and
 * SCAN_RESULT_FORMAT, or RESULT_CANCELED when no code is found.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Bitmap frame = BitmapFactory.decodeFile(System.getProperty("scanner.frame", ""));
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
                setResult(RESULT_OK, new Intent()
                        .putExtra("SCAN_RESULT", result.getText())
                        .putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString()));
            } catch (ReaderException e) {
                // no QR code in the frame: stays RESULT_CANCELED
            }
        }
        // Finishes at once, unlike ZXing's scanner, which stays on the camera preview until it
        // reads a code.
        finish();
    }
}
