// Stands in for barcode-reader's BarcodeReaderFragment (not served; no camera here): the user types the code, handed on as a Barcode.
package com.notbytes.barcode_reader;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

/**
 * Shows a text field and a Scan button instead of a camera preview. Non-empty trimmed text reaches
 * onScanned as a QR_CODE Barcode, and no other listener callback ever fires.
 */
public class BarcodeReaderFragment extends Fragment {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener listener;

    /**
     * All three options are ignored here, while the library applies them to its camera.
     */
    public static BarcodeReaderFragment newInstance(boolean autoFocus, boolean useFlash, int scanOverlayVisibleStatus) {
        return new BarcodeReaderFragment();
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    public void playBeep() {
        new ToneGenerator(AudioManager.STREAM_MUSIC, 100).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final EditText code = new EditText(inflater.getContext());
        code.setHint("QR code");
        code.setSingleLine(true);
        Button scan = new Button(inflater.getContext());
        scan.setText("Scan");
        scan.setOnClickListener(v -> {
            String value = code.getText().toString().trim();
            if (value.isEmpty() || listener == null) {
                return;
            }
            Barcode barcode = new Barcode();
            barcode.format = Barcode.QR_CODE;
            barcode.valueFormat = Barcode.TEXT;
            barcode.rawValue = value;
            barcode.displayValue = value;
            listener.onScanned(barcode);
        });
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(scan);
        return layout;
    }
}
