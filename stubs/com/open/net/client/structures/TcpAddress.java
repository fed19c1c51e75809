// Replacement for the TCP client library's address (com.open.net.client, served by no registry).
package com.open.net.client.structures;

public class TcpAddress {
    public final String ip;
    public final int port;

    public TcpAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
