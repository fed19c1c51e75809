// Replacement for the TCP client library's client base (com.open.net.client, served by no
// registry): a client writes bytes on its own connection.
package com.open.net.client.structures;

import java.io.IOException;

public abstract class BaseClient {

    protected abstract void write(byte[] data) throws IOException;
}
