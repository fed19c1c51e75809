// Replacement for the TCP client library's message (com.open.net.client, served by no registry):
// the bytes of one chunk read are data[offset, offset + length).
package com.open.net.client.structures.message;

public class Message {
    public byte[] data;
    public int offset;
    public int length;
}
