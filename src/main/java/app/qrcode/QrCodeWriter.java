package app.qrcode;

import java.util.Map;

import barcode.BarcodeFormat;
import barcode.EncodeHintType;
import barcode.WriterException;

import common.BitMatrix;

import decoder.ErrorCorrectionLevel;

import encoder.ByteMatrix;
import encoder.Encoder;
import encoder.QRCode;

 /**
  * This object renders a QR Code as a BitMatrix 2D array.
  */
 public final class QrCodeWriter {


   /**
    * Renders contents as a QR code into a BitMatrix at least width x height, scaling each module
    * by a whole-number factor and centring it. Zero width or height is accepted and yields the
    * smallest size that holds the code plus its quiet zone.
    */
   public BitMatrix encode(String contents,
                                 BarcodeFormat format,
                                 int width,
                                 int height,
                                 Map<EncodeHintType,?> hints) throws WriterException {

     // An empty string is rejected before encoding.
     if (contents.isEmpty()) {
       throw new IllegalArgumentException("Found empty contents");
     }

     if (format != BarcodeFormat.QR_CODE) {
       throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
     }

     // Only negative sizes fail here; smaller positive sizes are enlarged below.
     if (width < 0 || height < 0) {
       throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
     }

     ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
     // Default quiet zone, in modules
     int quietZone = 4;
     if (hints != null) {
       if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
         // The hint is read through toString, so an ErrorCorrectionLevel or its name both work; an
         // unknown name throws IllegalArgumentException.
         errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
       }
       if (hints.containsKey(EncodeHintType.MARGIN)) {
         // Parsed through toString, so an Integer or numeric String both work; anything else
         // throws NumberFormatException.
         quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
       }
     }

     QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
     return renderBitMatrix(code, width, height, quietZone);
   }

   // The input matrix uses 1 for a dark module; each such module is written as a filled square.
   public static BitMatrix renderBitMatrix(QRCode code, int width, int height, int quietZone) {
       ByteMatrix input = code.getMatrix();
       // A code without a matrix cannot be drawn.
       if (input == null) {
           throw new IllegalStateException();
       }
       int inputWidth = input.getWidth();
       int inputHeight = input.getHeight();
       int qrWidth = inputWidth + (quietZone * 2);
       int qrHeight = inputHeight + (quietZone * 2);
       // Output is never smaller than the code with its quiet zone, so multiple below is at least
       // 1.
       int outputWidth = Math.max(width, qrWidth);
       int outputHeight = Math.max(height, qrHeight);
       int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
       // Padding includes both the quiet zone and the extra white pixels to accommodate the
       // requested dimensions. For example, if input is 25x25 the QR will be 33x33 including
       // the quiet zone.
       // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
       // handle all the padding from 100x100 (the actual QR) up to 200x160.
       int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
       // The quiet zone is not drawn directly: it is part of this padding, left white. With the
       // example above, leftPadding is (200 - 100) / 2 = 50 and topPadding is (160 - 100) / 2 =
       // 30.
       int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
       BitMatrix output = new BitMatrix(outputWidth, outputHeight);
       for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
           // Write the contents of this row of the barcode
           for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
               if (input.get(inputX, inputY) == 1) {
                   // Fills a multiple x multiple square, so every module keeps the same pixel
                   // size.
                   output.setRegion(outputX, outputY, multiple, multiple);
               }
           }
       }
       return output;
   }
 }
