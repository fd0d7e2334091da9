// Stand-in for QRGen's Android QRCode: the served QRGen core and ZXing encode the text, this draws it into a Bitmap.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;
import net.glxn.qrgen.core.image.ImageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QRCode extends AbstractQRCode {

    private final String text;

    protected QRCode(String text) {
        this.text = text;
        this.qrWriter = new QRCodeWriter();
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    @Override
    public QRCode to(ImageType imageType) {
        super.to(imageType);
        return this;
    }

    @Override
    public QRCode withSize(int width, int height) {
        super.withSize(width, height);
        return this;
    }

    @Override
    public QRCode withHint(EncodeHintType hintType, Object value) {
        super.withHint(hintType, value);
        return this;
    }

    /** Black modules on white, one pixel per matrix cell, at the requested size. */
    public Bitmap bitmap() {
        try {
            BitMatrix matrix = createMatrix(text);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Colours are fixed black and white here; QRGen's Android QRCode lets
                    // withColor change them.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR bitmap", e);
        }
    }

    @Override
    protected void writeToStream(OutputStream stream) throws IOException {
        Bitmap.CompressFormat format = imageType == ImageType.JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        bitmap().compress(format, 100, stream);
    }

    @Override
    public File file() {
        try {
            return write(createTempFile());
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR file", e);
        }
    }

    @Override
    public File file(String name) {
        try {
            return write(createTempFile(name));
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR file", e);
        }
    }

    private File write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            writeToStream(out);
        }
        return file;
    }
}
