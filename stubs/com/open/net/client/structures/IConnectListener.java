// Replacement for the TCP client library's connection listener (com.open.net.client, served by no
// registry): told once a connection is made, and when it fails or the peer closes it.
package com.open.net.client.structures;

public interface IConnectListener {
    void onConnectionSuccess();

    void onConnectionFailed();
}
