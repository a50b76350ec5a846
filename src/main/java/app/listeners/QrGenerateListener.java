/*
 * Opens a dialog asking for text, encodes it with ZXing as a QR code at a requested 200 by 200,
 * and shows it in the activity's image view. The dialog's EditText is stored on the activity as
 * qrEditText and the confirmed text as qrText, so both stay reachable after the dialog closes.
 * Both buttons close the dialog, and a failed encode keeps the previous image.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmevia.watermarkphotoswithlogotextqr.R;
import com.dalmevia.watermarkphotoswithlogotextqr.WaterMArkActivityQRCode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrGenerateListener implements View.OnClickListener {

    public final WaterMArkActivityQRCode activity;

    public QrGenerateListener(WaterMArkActivityQRCode activity) {
       this.activity = activity;
   }

    @Override
    public void onClick(View view) {
        // The image view becomes visible as soon as the button is tapped, so it stays visible even
        // when the dialog is cancelled.
        activity.qrCodeImage.setVisibility(View.VISIBLE);
        final Dialog  dialog = new Dialog(activity, R.style.MyDialog);
        // Tapping outside closes the dialog like the No button, leaving the image unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.qrdialog_activty);
        activity.qrEditText = (EditText) dialog.findViewById(R.id.edtQuote);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrText is updated before encoding, so it holds the new text even when encoding
                // fails.
                activity.qrText = activity.qrEditText.getText().toString();
                MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
                try {
                    // Null hints leave ZXing's defaults in place; width and height are then read
                    // back from the matrix rather than assumed to be 200.
                    BitMatrix bitMatrix = qrCodeWriter.encode(activity.qrText, BarcodeFormat.QR_CODE, 200, 200, null);
                    int w = bitMatrix.getWidth();
                    int h = bitMatrix.getHeight();
                    int[] pix = new int[w * h];
                    for (int y = 0; y < h; y++) {
                        int offset = y * w;
                        for (int x = 0; x < w; x++) {
                            // The fill is row-major: set modules become opaque black and the
                            // others opaque white. For example, with w of 200, x 3 in row 2 lands
                            // at index 403.
                            pix[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                        }
                    }
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    // The stride w matches the row layout the loop used, so each row lands on its
                    // own bitmap row.
                    bitmap.setPixels(pix, 0, w, 0, 0, w, h);
                    activity.qrCodeImage.setImageBitmap(bitmap);
                } catch (WriterException | IllegalArgumentException iae) {
                    // Text too long for a code, or empty: the old image stays and a toast says so.
                    iae.printStackTrace();
                    Toast.makeText(activity, "Could not make a QR code of this text", Toast.LENGTH_SHORT).show();
                }
                // This runs after either branch, so the dialog closes whether or not a code was
                // made.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
