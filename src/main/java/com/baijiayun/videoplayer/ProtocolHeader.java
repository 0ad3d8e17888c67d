/*
 * Decodes a protocol header. decode first runs the parent's decode, then reads type from the short
 * at offset and maps the short at offset + 2 to a Category through fromValue.
 */
package com.baijiayun.videoplayer;

public class ProtocolHeader
        extends ProtocolMessage {
    public int type;

    public ProtocolMessage.Category category;

    @Override
    public void decode(byte[] data, int offset, int length)
    {
        super.decode(data, offset, length);
        this.type = ProtocolField.readShort(data, offset);
        this.category = ProtocolMessage.Category.fromValue(ProtocolField.readShort(data, offset + 2));
    }

    public ProtocolHeader()
    {
        super(new ProtocolField(21));
    }

    public ProtocolMessage.Category getCategory()
    {
        return this.category;
    }

    public int getType() {
        return this.type;
    }
}
