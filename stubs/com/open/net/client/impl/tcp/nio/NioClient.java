// Replacement for the TCP client library's NIO client (com.open.net.client, served by no
// registry). It really connects, reads and writes over TCP, on a thread of its own per connect.
package com.open.net.client.impl.tcp.nio;

import com.open.net.client.structures.BaseClient;
import com.open.net.client.structures.BaseMessageProcessor;
import com.open.net.client.structures.IConnectListener;
import com.open.net.client.structures.TcpAddress;
import com.open.net.client.structures.message.Message;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.LinkedList;

public class NioClient extends BaseClient {
    private static final int READ_SIZE = 8192;

    private final BaseMessageProcessor mMessageProcessor;
    private final IConnectListener mConnectListener;
    private TcpAddress[] mAddresses = new TcpAddress[0];
    private volatile SocketChannel mChannel;
    private volatile boolean mClosed;

    public NioClient(BaseMessageProcessor messageProcessor, IConnectListener connectListener) {
        mMessageProcessor = messageProcessor;
        mConnectListener = connectListener;
    }

    public void setConnectAddress(TcpAddress[] addresses) {
        mAddresses = addresses;
    }

    /** Returns at once: the connection is made, then read, on a thread of its own. */
    public void connect() {
        new Thread(this::run, "NioClient").start();
    }

    /** Closes the connection; the listener is not told. */
    public void disconnect() {
        mClosed = true;
        close(mChannel);
    }

    @Override
    protected void write(byte[] data) throws IOException {
        SocketChannel channel = mChannel;
        if (channel == null) {
            throw new IOException("not connected");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        synchronized (this) {
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        }
    }

    private void run() {
        SocketChannel channel = open();
        mChannel = channel;
        if (mClosed) {
            close(channel);
            return;
        }
        if (channel == null) {
            mConnectListener.onConnectionFailed();
            return;
        }
        mConnectListener.onConnectionSuccess();
        ByteBuffer buffer = ByteBuffer.allocate(READ_SIZE);
        try {
            while (channel.read(buffer) > 0) {
                Message message = new Message();
                message.data = Arrays.copyOf(buffer.array(), buffer.position());
                message.length = buffer.position();
                buffer.clear();
                LinkedList<Message> packets = new LinkedList<>();
                packets.add(message);
                mMessageProcessor.onReceiveMessages(this, packets);
            }
        } catch (IOException e) {
            // A reset or a close by disconnect ends the connection as the peer's close does.
        }
        close(channel);
        if (!mClosed) {
            mConnectListener.onConnectionFailed();
        }
    }

    /** The first address that accepts, or null when none does. */
    private SocketChannel open() {
        for (TcpAddress address : mAddresses) {
            try {
                return SocketChannel.open(new InetSocketAddress(address.ip, address.port));
            } catch (IOException | RuntimeException e) {
                // Try the next address.
            }
        }
        return null;
    }

    private static void close(SocketChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }
}
