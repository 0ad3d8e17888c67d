/*
 * Turns the text of a scanned QR code in the "WIFI:" format into a network configuration. Text
 * that is not in that format, or that has no network name, gives null.
 */
package com.baijiayun.videoplayer;

/**
 * WIFI二维码解析
 */
public final class WifiQrCodeParser extends QrCodeParser {
    @Override
    public WifiNetworkConfig parse(BarcodeResult result) {
        String text = QrCodeParser.getText(result);
        if (!text.startsWith("WIFI:")) {
            return null;
        }
        String name = QrCodeParser.matchField("S:", text, ';', false);
        // The S: field is the only required field, because a network cannot be joined without a
        // name.
        if (name == null || name.isEmpty()) {
            return null;
        }
        String pwd = QrCodeParser.matchField("P:", text, ';', false);
        String type = QrCodeParser.matchField("T:", text, ';', false);
        if (type == null) {
            // A missing T: field is treated as an open network.
            type = "nopass";
        }
        // Boolean.parseBoolean returns false for null, so a missing H: field means a visible
        // network.
        boolean hidden = Boolean.parseBoolean(QrCodeParser.matchField("H:", text, ';', false));
        return new WifiNetworkConfig(type, name, pwd, hidden);

    }
}
