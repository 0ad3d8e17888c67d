/*
 * Encodes text as a Data Matrix symbol. encode checks its arguments and reads the shape and size
 * hints, then runs the text through high-level encoding, symbol lookup by codeword count, error
 * correction and module placement. placeDataBits lays the placed bits into a full symbol with
 * region borders, and toBitMatrix turns that byte grid into the returned bit grid.
 */
package com.baijiayun.videoplayer;

import java.util.Map;

public final class DataMatrixWriter implements Writer {

    /**
     * Copies every cell equal to 1 into a fresh bit matrix of the same size, and any other value
     * stays unset; the first index runs over width, the second over height.
     */
    public static BitMatrix toBitMatrix(ByteMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        BitMatrix output = new BitMatrix(width, height);
        output.clear();
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < height; x++) {
                if (matrix.get(y, x) == 1) {
                    output.set(y, x);
                }
            }
        }
        return output;
    }

    // Copies the placed data bits into a matrix, framing every data region with its border patterns.
    public static BitMatrix placeDataBits(DefaultPlacement bits, SymbolInfo symbolInfo) {
        int matrixY = 0;
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int row = 0;
        while (row < symbolHeight) {
            // The first row of each region band gets a full-width row alternating set and unset,
            // starting set at column 0.
            if (row % symbolInfo.matrixHeight == 0) {
                int matrixX = 0;
                for (int col = 0; col < symbolInfo.getSymbolWidth(); col++) {
                    matrix.set(matrixX, matrixY, col % 2 == 0);
                    matrixX++;
                }
                matrixY++;
            }
            int matrixX2 = 0;
            for (int col2 = 0; col2 < symbolWidth; col2++) {
                // A solid set cell opens each region's column span.
                if (col2 % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX2, matrixY, true);
                    matrixX2++;
                }
                matrix.set(matrixX2, matrixY, bits.getBit(col2, row));
                matrixX2++;
                int regionWidth = symbolInfo.matrixWidth;
                // After a region's last data column comes one cell that is set on even rows; with
                // data width 16 and region width 8, one data row writes 1+8+1+1+8+1 = 20 cells.
                if (col2 % regionWidth == regionWidth - 1) {
                    matrix.set(matrixX2, matrixY, row % 2 == 0);
                    matrixX2++;
                }
            }
            matrixY++;
            int regionHeight = symbolInfo.matrixHeight;
            // After the last row of each region band, a solid full-width row closes it.
            if (row % regionHeight == regionHeight - 1) {
                int matrixX3 = 0;
                for (int col3 = 0; col3 < symbolInfo.getSymbolWidth(); col3++) {
                    matrix.set(matrixX3, matrixY, true);
                    matrixX3++;
                }
                matrixY++;
            }
            row++;
        }
        return toBitMatrix(matrix);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        Dimension maxSize;
        // Empty contents, formats other than DATA_MATRIX and negative dimensions are rejected,
        // while a width or height of zero passes.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        } else {
            // Without a shape hint, FORCE_NONE is passed on.
            SymbolShape shape = SymbolShape.FORCE_NONE;
            Dimension minSize = null;
            if (hints != null) {
                SymbolShape requestedShape = (SymbolShape) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }
                minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
                minSize = minSize == null ? null : minSize;
                maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
                maxSize = maxSize == null ? null : maxSize;
            } else {
                maxSize = null;
            }

            String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);
            SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
            DefaultPlacement bits = new DefaultPlacement(ErrorCorrection.encodeECC200(encoded, symbolInfo), symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
            // place() must run before placeDataBits, which reads the bits it fills in.
            bits.place();
            return placeDataBits(bits, symbolInfo);
        }
    }
}
