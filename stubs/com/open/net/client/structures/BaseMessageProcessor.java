// Replacement for the TCP client library's message processor (com.open.net.client, served by no
// registry): it sends bytes on a client and is handed each chunk that a client reads.
package com.open.net.client.structures;

import com.open.net.client.structures.message.Message;

import java.io.IOException;
import java.util.LinkedList;

public abstract class BaseMessageProcessor {

    public void send(BaseClient client, byte[] data) throws IOException {
        client.write(data);
    }

    public abstract void onReceiveMessages(BaseClient client, LinkedList<Message> packets);
}
