/*
 * Exposes a Weex module to JavaScript that does two separate jobs: it shows a custom alert dialog
 * and it runs up to twenty numbered TCP client channels. For the dialog, show builds a RichAlert
 * from an options object, and tracking keeps the shown dialog so that dismiss and destroy can
 * close it. For TCP, connect must come first for a channel: it stores that channel's callback,
 * creates a NioClient with the channel's connect listener and the one shared message processor,
 * and starts the connection. After that, send and sendBytes write through the processor, received
 * data comes back to the channel's callback as text and as hex, and disconnect or destroy close
 * the clients.
 */
package uni.dcloud.io.uniplugin_richalert;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.open.net.client.impl.tcp.nio.NioClient;
import com.open.net.client.structures.BaseClient;
import com.open.net.client.structures.BaseMessageProcessor;
import com.open.net.client.structures.IConnectListener;
import com.open.net.client.structures.TcpAddress;
import com.open.net.client.structures.message.Message;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXResourceUtils;

import java.math.BigInteger;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each channel number N from "1" to "20" owns three matching members: the callback field with
 * suffix N, the client field with suffix N and the connect listener with suffix N. Channel 1 uses
 * the members without a suffix. Each method that picks a channel maps the channel string to these
 * members with the same chain of string comparisons, so adding a channel means extending all of
 * those chains together.
 */
public class RichAlertWXModule extends WXSDKEngine.DestroyableModule {
    /**
     * These are keys that show reads from its options object; the title and title-color keys come
     * from RichAlert instead. They are public and non-final, so changing one changes which option
     * show looks up.
     */
    public String CONTENT = "content";
    public String CONTENT_COLOR = "contentColor";
    public String CONTENT_ALIGN = "contentAlign";
    public String POSITION = "position";
    public String BUTTONS = "buttons";
    public String CHECKBOX = "checkBox";
    public String TITLE_ALIGN = "titleAlign";
    /**
     * Fallback color passed to WXResourceUtils.getColor in show, for both the content and the
     * title, whenever that option is absent or cannot be read as a color. Being static, it is
     * shared by every instance of this module.
     */
    public static int defColor = Color.BLACK;
    /**
     * The dialog most recently passed to tracking. The dismiss listener that tracking installs
     * sets it back to null, and dismiss and destroy read it to decide whether there is a dialog to
     * close.
     */
    RichAlert alert;



    /**
     * Callback of channel 1, stored by connect and used with invokeAndKeepAlive, so it can fire
     * many times. It receives the connect status, every received text and hex message, and the
     * status that disconnect sends for that channel. It stays null until the first connect on
     * channel 1.
     */
    private JSCallback mJSCallback;
    /**
     * Callback of channel 2. Channels 2 to 20 follow the same pattern as channel 1, and each field
     * is replaced only by a connect call for its own channel.
     */
    private JSCallback mJSCallback2;

    private JSCallback mJSCallback3;

    private JSCallback mJSCallback4;

    private JSCallback mJSCallback5;

    private JSCallback mJSCallback6;

    private JSCallback mJSCallback7;

    private JSCallback mJSCallback8;

    private JSCallback mJSCallback9;

    private JSCallback mJSCallback10;

    private JSCallback mJSCallback11;

    private JSCallback mJSCallback12;

    private JSCallback mJSCallback13;

    private JSCallback mJSCallback14;

    private JSCallback mJSCallback15;

    private JSCallback mJSCallback16;

    private JSCallback mJSCallback17;

    private JSCallback mJSCallback18;

    private JSCallback mJSCallback19;

    private JSCallback mJSCallback20;
    /**
     * Host string handed to TcpAddress by the latest connect, whatever channel that call targeted.
     * Each client gets its own TcpAddress when it is created, so a later overwrite of this field
     * does not move a channel that is already open.
     */
    private String ip;
    // TCP 端口
    private String port;
    /**
     * Charset name from the latest connect. That connect records it for its channel's new client
     * in charsetnames.
     */
    private String charsetname;
    /**
     * Charset name of each client, as its connect gave it. It controls how that client's received
     * data is decoded.
     */
    private final Map<BaseClient, String> charsetnames = Collections.synchronizedMap(new WeakHashMap<BaseClient, String>());
    // TCP Client
    private NioClient mClient = null;

    /**
     * Each client field stays null until connect is called for its channel. Every connect on that
     * channel disconnects the client before and replaces it with a new one.
     */
    private NioClient mClient2 = null;

    /**
     * Clients for channels 3 to 20. The message processor compares each of them to the sending
     * client by reference, so only the client currently held in a field has its data routed to a
     * callback.
     */
    private NioClient mClient3 = null;

    private NioClient mClient4 = null;

    private NioClient mClient5 = null;

    private NioClient mClient6 = null;
    private NioClient mClient7 = null;
    private NioClient mClient8 = null;
    private NioClient mClient9 = null;
    private NioClient mClient10 = null;
    private NioClient mClient11 = null;
    private NioClient mClient12 = null;
    private NioClient mClient13 = null;
    private NioClient mClient14 = null;
    private NioClient mClient15 = null;
    private NioClient mClient16 = null;
    private NioClient mClient17 = null;
    private NioClient mClient18 = null;
    private NioClient mClient19 = null;
    private NioClient mClient20 = null;
    // TCP 客户端链接回调(1)
    private IConnectListener mConnectResultListener = new IConnectListener() {
        // Channel 1 reports success as {"status":"0"}. invokeAndKeepAlive leaves the JS callback
        // usable afterwards, because the same callback later carries received messages and the
        // disconnect status.
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-1");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback.invokeAndKeepAlive(result);

        }

        // Failure sends {"status":"1"}, the same value that disconnect reports, so a status value
        // alone does not tell a failed connect from a channel that was closed.
        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-1");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(2)
    private IConnectListener mConnectResultListener2= new IConnectListener() {
        // The listener reads mJSCallback2 when the event fires rather than capturing it when
        // created, so after a reconnect it reports to the callback stored by the newer connect.
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-2");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback2.invokeAndKeepAlive(result);
        }

        // A failure on channel 2 reports status "1" through the same callback as every other event
        // on that channel.
        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-2");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback2.invokeAndKeepAlive(result);
        }
    };

    // TCP 客户端链接回调(3)
    private IConnectListener mConnectResultListener3= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-3");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback3.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-3");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback3.invokeAndKeepAlive(result);
        }
    };

    // TCP 客户端链接回调(4)
    private IConnectListener mConnectResultListener4= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-4");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback4.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-4");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback4.invokeAndKeepAlive(result);
        }
    };

    // TCP 客户端链接回调(5)
    private IConnectListener mConnectResultListener5= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-5");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback5.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-5");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback5.invokeAndKeepAlive(result);
        }
    };

    // TCP 客户端链接回调(6)
    private IConnectListener mConnectResultListener6= new IConnectListener() {
        // The twenty listeners differ only in their log text and the callback field they read, so
        // a change to the status format has to be made in each of them.
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-6");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback6.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-6");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback6.invokeAndKeepAlive(result);
        }
    };

    // TCP 客户端链接回调(7)
    private IConnectListener mConnectResultListener7= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-7");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback7.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-7");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback7.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(8)
    private IConnectListener mConnectResultListener8= new IConnectListener() {
        // Like the others, this listener is handed to a client only in the matching branch of
        // connect, so it can only fire after a connect on channel 8 has stored mJSCallback8.
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-8");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback8.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-8");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback8.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(9)
    private IConnectListener mConnectResultListener9= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-9");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback9.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-9");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback9.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(10)
    private IConnectListener mConnectResultListener10= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-10");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback10.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-10");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback10.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(11)
    private IConnectListener mConnectResultListener11= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-11");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback11.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-11");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback11.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(12)
    private IConnectListener mConnectResultListener12= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-12");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback12.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-12");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback12.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(13)
    private IConnectListener mConnectResultListener13= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-13");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback13.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-13");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback13.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(14)
    private IConnectListener mConnectResultListener14= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-14");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback14.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-14");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback14.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(15)
    private IConnectListener mConnectResultListener15= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-15");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback15.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-15");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback15.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(16)
    private IConnectListener mConnectResultListener16= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-16");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback16.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-16");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback16.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(17)
    private IConnectListener mConnectResultListener17= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-17");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback17.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-17");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback17.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(18)
    private IConnectListener mConnectResultListener18= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-18");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback18.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-18");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback18.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(19)
    private IConnectListener mConnectResultListener19= new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-19");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback19.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-19");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback19.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端链接回调(20)
    private IConnectListener mConnectResultListener20= new IConnectListener() {
        // This is the last channel. A connect whose channel string is beyond "20" creates no
        // client, so no listener ever fires for it.
        @Override
        public void onConnectionSuccess() {
            Log.d("Aqiu-TCP", "Connection-Success-20");
            JSONObject result = new JSONObject();
            result.put("status", "0");
            mJSCallback20.invokeAndKeepAlive(result);
        }

        @Override
        public void onConnectionFailed() {//链接失败
            Log.d("Aqiu-TCP", "Connection-Failed-20");
            JSONObject result = new JSONObject();
            result.put("status", "1");
            mJSCallback20.invokeAndKeepAlive(result);
        }
    };
    // TCP 客户端信息处理回调管理器
    private BaseMessageProcessor mMessageProcessor = new BaseMessageProcessor() {

        // Called with a batch of packets from one client. Each packet produces two callbacks on
        // that client's channel: first {"receivedMsg": text}, then {"receivedHexMsg": hex}. The
        // channel is found by comparing client to the twenty client fields by reference. A packet
        // from a client no longer stored in any field, such as one replaced by a later connect,
        // matches no branch and reaches no callback.
        @Override
        public void onReceiveMessages(BaseClient client, LinkedList<Message> packets) {
            // Looked up once per batch, since every packet in the batch comes from the same
            // client. A client missing from the map yields null, which gives the default decoding.
            String charsetname = charsetnames.get(client);
            // Only the bytes from offset, for length bytes, belong to the packet. That is why each
            // conversion below passes both values instead of using the whole data array.
            for (int i = 0; i < packets.size(); i++) {
                Message receivedPacket = packets.get(i);
                Log.d("Aqiu-TCP-offset", String.valueOf(receivedPacket.offset));
                Log.d("Aqiu-TCP-length", String.valueOf(receivedPacket.length));
                // The text step has its own try, so a failure while decoding or invoking the
                // callback is only logged, and the hex step below still runs for the same packet.
                try {
                    String receivedMsg = null;
                    Log.d("Type",charsetname+"");
                    // Decoding uses the charset that this client's connect gave. Only "GBK" selects
                    // GBK. Null, empty or any other name decodes with the platform default charset,
                    // which is UTF-8 on Android.
                    if(charsetname == null || "".equals(charsetname)) {
                        // new String without a charset argument decodes with the platform default.
                        receivedMsg = new String(receivedPacket.data, receivedPacket.offset, receivedPacket.length);
                        Log.d("receivedMsg==UTF-8", receivedMsg);
                    }else if("GBK".equals(charsetname)){
                            // This overload declares UnsupportedEncodingException, which the
                            // surrounding catch covers.
                            receivedMsg = new String(receivedPacket.data, receivedPacket.offset, receivedPacket.length, "GBK");
                            Log.d("receivedMsg==GBK", receivedMsg);
                    }else {
                        receivedMsg = new String(receivedPacket.data, receivedPacket.offset, receivedPacket.length);
                    }
                    // A fresh object is built for each packet, so each callback carries exactly
                    // one message and no key left over from an earlier packet.
                    JSONObject result = new JSONObject();
                    result.put("receivedMsg", receivedMsg);
                    if (client == mClient) {
                        Log.d("TCP-receivedMsg-1","1");
                        mJSCallback.invokeAndKeepAlive(result);

                    }else if (client == mClient2) {
                        Log.d("TCP-receivedMsg-2","2");
                        mJSCallback2.invokeAndKeepAlive(result);

                    }else if (client == mClient3) {
                        Log.d("TCP-receivedMsg-3","3");
                        mJSCallback3.invokeAndKeepAlive(result);

                    }else if (client == mClient4) {
                        Log.d("TCP-receivedMsg-4","4");
                        mJSCallback4.invokeAndKeepAlive(result);

                    }else if (client == mClient5) {
                        Log.d("TCP-receivedMsg-5","5");
                        mJSCallback5.invokeAndKeepAlive(result);

                    }else if (client == mClient6) {
                        Log.d("TCP-receivedMsg-6","6");
                        mJSCallback6.invokeAndKeepAlive(result);

                    }else if (client == mClient7) {
                        Log.d("TCP-receivedMsg-7","7");
                        mJSCallback7.invokeAndKeepAlive(result);

                    }else if (client == mClient8) {
                        Log.d("TCP-receivedMsg-8","8");
                        mJSCallback8.invokeAndKeepAlive(result);

                    }else if (client == mClient9) {
                        Log.d("TCP-receivedMsg-9","9");
                        mJSCallback9.invokeAndKeepAlive(result);

                    }else if (client == mClient10) {
                        Log.d("TCP-receivedMsg-10","10");
                        mJSCallback10.invokeAndKeepAlive(result);

                    }else if (client == mClient11) {
                        Log.d("TCP-receivedMsg-11","11");
                        mJSCallback11.invokeAndKeepAlive(result);

                    }else if (client == mClient12) {
                        Log.d("TCP-receivedMsg-12","12");
                        mJSCallback12.invokeAndKeepAlive(result);

                    }else if (client == mClient13) {
                        Log.d("TCP-receivedMsg-13","13");
                        mJSCallback13.invokeAndKeepAlive(result);

                    }else if (client == mClient14) {
                        Log.d("TCP-receivedMsg-14","14");
                        mJSCallback14.invokeAndKeepAlive(result);

                    }else if (client == mClient15) {
                        Log.d("TCP-receivedMsg-15","15");
                        mJSCallback15.invokeAndKeepAlive(result);

                    }else if (client == mClient16) {
                        Log.d("TCP-receivedMsg-16","16");
                        mJSCallback16.invokeAndKeepAlive(result);

                    }else if (client == mClient17) {
                        Log.d("TCP-receivedMsg-17","17");
                        mJSCallback17.invokeAndKeepAlive(result);

                    }else if (client == mClient18) {
                        Log.d("TCP-receivedMsg-18","18");
                        mJSCallback18.invokeAndKeepAlive(result);

                    }else if (client == mClient19) {
                        Log.d("TCP-receivedMsg-19","19");
                        mJSCallback19.invokeAndKeepAlive(result);

                    }else if (client == mClient20) {
                        Log.d("TCP-receivedMsg-20","20");
                        mJSCallback20.invokeAndKeepAlive(result);

                    }
                }catch (Exception e){
                    Log.d("Aqiu-TCP-Exception1", e.toString());

                }
                // Runs for every packet whatever the charset, so JS also gets the raw bytes, even
                // where the text form does not map bytes one to one.
                try{
                    String receivedHexMsg = null;
                    // ISO-8859-1 maps each byte to one char and back, so the round trip through
                    // msg and getBytes yields exactly the packet's slice. For example, the bytes
                    // 0x48 0x69 become "Hi" and then the same two bytes again.
                    String msg = new String(receivedPacket.data, receivedPacket.offset, receivedPacket.length,"ISO-8859-1");
                    byte[] b = msg.getBytes("ISO-8859-1");
                    // For the bytes 0x48 0x69 this gives "4869"; an empty packet gives "".
                    receivedHexMsg = bytes2Hex(b);
                    JSONObject result = new JSONObject();
                    result.put("receivedHexMsg", receivedHexMsg);
                    if (client == mClient) {
                        Log.d("TCP-receivedHexMsg","1");
                        mJSCallback.invokeAndKeepAlive(result);

                    }else if (client == mClient2) {
                        Log.d("TCP-receivedHexMsg","2");
                        mJSCallback2.invokeAndKeepAlive(result);

                    }else if (client == mClient3) {
                        Log.d("TCP-receivedHexMsg","3");
                        mJSCallback3.invokeAndKeepAlive(result);

                    }else if (client == mClient4) {
                        Log.d("TCP-receivedHexMsg","4");
                        mJSCallback4.invokeAndKeepAlive(result);

                    }else if (client == mClient5) {
                        Log.d("TCP-receivedHexMsg","5");
                        mJSCallback5.invokeAndKeepAlive(result);

                    }else if (client == mClient6) {
                        Log.d("TCP-receivedHexMsg","6");
                        mJSCallback6.invokeAndKeepAlive(result);

                    }else if (client == mClient7) {
                        Log.d("TCP-receivedHexMsg","7");
                        mJSCallback7.invokeAndKeepAlive(result);

                    }else if (client == mClient8) {
                        Log.d("TCP-receivedHexMsg","8");
                        mJSCallback8.invokeAndKeepAlive(result);

                    }else if (client == mClient9) {
                        Log.d("TCP-receivedHexMsg","9");
                        mJSCallback9.invokeAndKeepAlive(result);

                    }else if (client == mClient10) {
                        Log.d("TCP-receivedHexMsg","10");
                        mJSCallback10.invokeAndKeepAlive(result);

                    }else if (client == mClient11) {
                        Log.d("TCP-receivedHexMsg","11");
                        mJSCallback11.invokeAndKeepAlive(result);

                    }else if (client == mClient12) {
                        Log.d("TCP-receivedHexMsg","12");
                        mJSCallback12.invokeAndKeepAlive(result);

                    }else if (client == mClient13) {
                        Log.d("TCP-receivedHexMsg","13");
                        mJSCallback13.invokeAndKeepAlive(result);

                    }else if (client == mClient14) {
                        Log.d("TCP-receivedHexMsg","14");
                        mJSCallback14.invokeAndKeepAlive(result);

                    }else if (client == mClient15) {
                        Log.d("TCP-receivedHexMsg","15");
                        mJSCallback15.invokeAndKeepAlive(result);

                    }else if (client == mClient16) {
                        Log.d("TCP-receivedHexMsg","16");
                        mJSCallback16.invokeAndKeepAlive(result);

                    }else if (client == mClient17) {
                        Log.d("TCP-receivedHexMsg","17");
                        mJSCallback17.invokeAndKeepAlive(result);

                    }else if (client == mClient18) {
                        Log.d("TCP-receivedHexMsg","18");
                        mJSCallback18.invokeAndKeepAlive(result);

                    }else if (client == mClient19) {
                        Log.d("TCP-receivedHexMsg","19");
                        mJSCallback19.invokeAndKeepAlive(result);

                    }else if (client == mClient20) {
                        Log.d("TCP-receivedHexMsg","20");
                        mJSCallback20.invokeAndKeepAlive(result);

                    }
                }catch (Exception e){
                    // Only this packet's hex callback is lost, and the loop goes on with the next
                    // packet.
                    Log.d("Aqiu-TCP-Exception2", e.toString());
                }

            }

        }
    };
    /**
     * Builds and shows a RichAlert from options, but only when the Weex instance's context is an
     * Activity; otherwise the call does nothing and the callback is never invoked. The same
     * callback is handed to the content, check box and button setters and then to tracking, so
     * every event the dialog reports reaches JS through that one callback.
     */
    @JSMethod(uiThread = true) // 确保在UI线程中执行
    public void show(JSONObject options,final JSCallback callback){
        if(this.mWXSDKInstance.getContext() instanceof Activity) {
            String content = options.getString(CONTENT);
            // An absent or unreadable contentColor falls back to defColor, which is black.
            int contentColor = WXResourceUtils.getColor(options.getString(CONTENT_COLOR), defColor);
            String contentAlign = options.getString(CONTENT_ALIGN);
            // The title keys are RichAlert's constants, not fields of this module.
            String title = options.getString(RichAlert.TITLE);
            int titleColor = WXResourceUtils.getColor(options.getString(RichAlert.TITLE_COLOR), defColor);
            String titleAlign = options.getString(TITLE_ALIGN);
            String position = options.getString(POSITION);
            // The dialog is built on the instance's context, which the check above has shown to be
            // an Activity.
            RichAlert richAlert = new RichAlert(this.mWXSDKInstance.getContext());
            JSONArray btnArr = options.getJSONArray(BUTTONS);
            // fastjson returns null for a missing key, and the checks below use that to skip the
            // check box or the buttons.
            JSONObject checkBox = options.getJSONObject(CHECKBOX);
            //如果传进来null，则不给遍历传进来的值
            if (!TextUtils.isEmpty(title)) {
                // TextUtils.isEmpty treats null and "" alike, so a missing or empty title leaves
                // setTitle uncalled.
                richAlert.setTitle(title, titleColor, titleAlign);
            }
            if (!TextUtils.isEmpty(content)) {
                // Content is set only when it is non-empty, but contentAlign may still be null
                // here and is passed through as it is.
                richAlert.setContent(content,contentColor,contentAlign,callback);
            }
            if(checkBox!=null){
                richAlert.setCheckBox(checkBox,callback);
            }
            if (btnArr != null) {
                richAlert.setButtons(btnArr,callback);
            }
            if (!TextUtils.isEmpty(position)) {
                richAlert.setPosition(position);
            }
            // This method runs on the UI thread, so a user cancel cannot be handled before
            // tracking returns. Attaching the listeners right after show therefore still catches
            // it.
            richAlert.show();
            tracking(richAlert,callback);
        }
    }

    /**
     * Records richAlert as the current dialog and wires two listeners. A cancel of the dialog is
     * reported to JS, while a dismiss only clears the stored reference.
     */
    private void tracking(RichAlert richAlert, final JSCallback callback) {
        alert = richAlert;
        //在dialog显示后，追踪返回和消失时间
        richAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // JS receives {"type":"backCancel"} for a cancel; a dismiss on its own sends
                // nothing.
                JSONObject data = new JSONObject();
                data.put("type", "backCancel");
                // invoke is Weex's one-time callback form, unlike the invokeAndKeepAlive used by
                // the TCP paths.
                callback.invoke(data);
            }
        });
        // On Android a cancel also dismisses the dialog, so both listeners run for a cancel, while
        // a plain dismiss runs only this one.
        richAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets dismiss see that there is nothing left to close and
                // stops the module from holding a closed dialog.
                alert = null;
            }
        });
    }

    @JSMethod(uiThread = true) // 确保在UI线程中执行
    public void dismiss(){
        // This guards both cases, no dialog ever shown and a dialog already closed, so repeated
        // dismiss calls do nothing extra. Only the dialog is handled here. TCP channels stay open
        // until disconnect is called for each of them, or destroy for all.
        if(null!=alert&&alert.isShowing()){
            WXLogUtils.w("Dismiss the active dialog");
            // Dismissing fires the listener installed in tracking, which sets alert back to null.
            alert.dismiss();
        }
    }
    @Override
    public void destroy(){
        // Module destruction by Weex closes the dialog as dismiss does, and every channel with it.
        dismiss();
        // The array gathers all twenty client fields in channel order, so one null check covers
        // every channel that was never connected.
        for (NioClient client : new NioClient[]{mClient, mClient2, mClient3, mClient4, mClient5, mClient6,
                mClient7, mClient8, mClient9, mClient10, mClient11, mClient12, mClient13, mClient14, mClient15,
                mClient16, mClient17, mClient18, mClient19, mClient20}) {
            if (client != null) {
                // Unlike disconnect, nothing is sent to the channel callbacks here.
                client.disconnect();
            }
        }
    }

    /**
     * Opens the chosen channel to ip:port, where channel is a string from "1" to "20" and null or
     * empty means "1", and replaces any earlier client on that channel. The outcome arrives later
     * through the channel's listener as status "0" or "1", not as a return value. The stored
     * callback then also receives every message and the disconnect status.
     */
    @JSMethod(uiThread = true) // 确保在UI线程中执行// 定义连接TCP Client方法
    public void connect(JSONObject options,final JSCallback callback){
        // As in show, a context that is not an Activity makes the call a no-op, with no callback
        // at all.
        if(this.mWXSDKInstance.getContext() instanceof Activity) {
            // ip, port and charsetname are module-wide fields. Every connect overwrites them,
            // whichever channel it targets, and records charsetname for the new client alone.
            ip=options.getString("ip");
            port=options.getString("port");
            // channel is compared as a string, so "01" or " 1" matches no branch and opens
            // nothing.
            String channel=options.getString("channel");
            charsetname=options.getString("charsetname");
            Log.d("Aqiu-TCP", ip);
            Log.d("Aqiu-TCP", port);
            Log.d("Aqiu-TCP", charsetname+"");
            // Null and empty both select channel 1, the same default that send, sendBytes and
            // disconnect use.
            if (channel == null || "".equals(channel) || "1".equals(channel)){
                // The old client is disconnected before the field is replaced, because once the
                // field is overwritten that client can no longer be reached from here to close it.
                if (mClient != null) {
                    mClient.disconnect();
                }
                // The callback is stored before connect, so the listener, which reads the field
                // when the result arrives, reports to this call's callback.
                mJSCallback = callback;
                // The message processor is shared by all channels; only the listener is specific
                // to the channel.
                mClient = new NioClient(mMessageProcessor, mConnectResultListener);
                // Recorded before connect, so even the first packet of the new client is decoded
                // with this call's charset. The WeakHashMap entry goes away once the client is no
                // longer referenced anywhere.
                charsetnames.put(mClient, charsetname);
                // Integer.valueOf parses port as a decimal string, for example "8080" to 8080, and
                // the client is given a one-element address array.
                mClient.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                // Starts connecting; the result comes later through mConnectResultListener.
                mClient.connect();
            }
            else if("2".equals(channel)){
                // Channels 2 to 20 repeat the steps of channel 1 with their own callback, client
                // and listener.
                if (mClient2 != null) {
                    mClient2.disconnect();
                }
                mJSCallback2 = callback;

                mClient2 = new NioClient(mMessageProcessor, mConnectResultListener2);
                charsetnames.put(mClient2, charsetname);

                mClient2.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient2.connect();

            }else if("3".equals(channel)){
                if (mClient3 != null) {
                    mClient3.disconnect();
                }
                mJSCallback3 = callback;

                mClient3 = new NioClient(mMessageProcessor, mConnectResultListener3);
                charsetnames.put(mClient3, charsetname);

                mClient3.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient3.connect();

            }else if("4".equals(channel)){

                if (mClient4 != null) {
                    mClient4.disconnect();
                }
                mJSCallback4 = callback;

                mClient4 = new NioClient(mMessageProcessor, mConnectResultListener4);
                charsetnames.put(mClient4, charsetname);

                mClient4.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient4.connect();

            }else if("5".equals(channel)){
                if (mClient5 != null) {
                    mClient5.disconnect();
                }
                mJSCallback5 = callback;

                mClient5 = new NioClient(mMessageProcessor, mConnectResultListener5);
                charsetnames.put(mClient5, charsetname);

                mClient5.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient5.connect();

            }else if("6".equals(channel)){
                if (mClient6 != null) {
                    mClient6.disconnect();
                }
                mJSCallback6 = callback;

                mClient6 = new NioClient(mMessageProcessor, mConnectResultListener6);
                charsetnames.put(mClient6, charsetname);

                mClient6.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient6.connect();

            }else if("7".equals(channel)){
                if (mClient7 != null) {
                    mClient7.disconnect();
                }
                mJSCallback7 = callback;

                mClient7 = new NioClient(mMessageProcessor, mConnectResultListener7);
                charsetnames.put(mClient7, charsetname);

                mClient7.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient7.connect();

            }else if("8".equals(channel)){
                if (mClient8 != null) {
                    mClient8.disconnect();
                }
                mJSCallback8 = callback;

                mClient8 = new NioClient(mMessageProcessor, mConnectResultListener8);
                charsetnames.put(mClient8, charsetname);

                mClient8.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient8.connect();

            }else if("9".equals(channel)){
                if (mClient9 != null) {
                    mClient9.disconnect();
                }
                mJSCallback9 = callback;

                mClient9 = new NioClient(mMessageProcessor, mConnectResultListener9);
                charsetnames.put(mClient9, charsetname);

                mClient9.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient9.connect();

            }else if("10".equals(channel)){
                if (mClient10 != null) {
                    mClient10.disconnect();
                }
                mJSCallback10 = callback;

                mClient10 = new NioClient(mMessageProcessor, mConnectResultListener10);
                charsetnames.put(mClient10, charsetname);

                mClient10.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient10.connect();

            }else if("11".equals(channel)){
                if (mClient11 != null) {
                    mClient11.disconnect();
                }
                mJSCallback11 = callback;

                mClient11 = new NioClient(mMessageProcessor, mConnectResultListener11);
                charsetnames.put(mClient11, charsetname);

                mClient11.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient11.connect();

            }else if("12".equals(channel)){
                if (mClient12 != null) {
                    mClient12.disconnect();
                }
                mJSCallback12 = callback;

                mClient12 = new NioClient(mMessageProcessor, mConnectResultListener12);
                charsetnames.put(mClient12, charsetname);

                mClient12.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient12.connect();

            }else if("13".equals(channel)){
                if (mClient13 != null) {
                    mClient13.disconnect();
                }
                mJSCallback13 = callback;

                mClient13 = new NioClient(mMessageProcessor, mConnectResultListener13);
                charsetnames.put(mClient13, charsetname);

                mClient13.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient13.connect();

            }else if("14".equals(channel)){
                if (mClient14 != null) {
                    mClient14.disconnect();
                }
                mJSCallback14 = callback;

                mClient14 = new NioClient(mMessageProcessor, mConnectResultListener14);
                charsetnames.put(mClient14, charsetname);

                mClient14.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient14.connect();

            }else if("15".equals(channel)){
                if (mClient15 != null) {
                    mClient15.disconnect();
                }
                mJSCallback15 = callback;

                mClient15 = new NioClient(mMessageProcessor, mConnectResultListener15);
                charsetnames.put(mClient15, charsetname);

                mClient15.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient15.connect();

            }else if("16".equals(channel)){
                if (mClient16 != null) {
                    mClient16.disconnect();
                }
                mJSCallback16 = callback;

                mClient16 = new NioClient(mMessageProcessor, mConnectResultListener16);
                charsetnames.put(mClient16, charsetname);

                mClient16.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient16.connect();

            }else if("17".equals(channel)){
                if (mClient17 != null) {
                    mClient17.disconnect();
                }
                mJSCallback17 = callback;

                mClient17 = new NioClient(mMessageProcessor, mConnectResultListener17);
                charsetnames.put(mClient17, charsetname);

                mClient17.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient17.connect();

            }else if("18".equals(channel)){
                if (mClient18 != null) {
                    mClient18.disconnect();
                }
                mJSCallback18 = callback;

                mClient18 = new NioClient(mMessageProcessor, mConnectResultListener18);
                charsetnames.put(mClient18, charsetname);

                mClient18.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient18.connect();

            }else if("19".equals(channel)){
                if (mClient19 != null) {
                    mClient19.disconnect();
                }
                mJSCallback19 = callback;

                mClient19 = new NioClient(mMessageProcessor, mConnectResultListener19);
                charsetnames.put(mClient19, charsetname);

                mClient19.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient19.connect();

            }else if("20".equals(channel)){
                // Channel 20 is the last branch. Any other channel string falls through, and only
                // the ip, port and charsetname fields above have changed.
                if (mClient20 != null) {
                    mClient20.disconnect();
                }
                mJSCallback20 = callback;

                mClient20 = new NioClient(mMessageProcessor, mConnectResultListener20);
                charsetnames.put(mClient20, charsetname);

                mClient20.setConnectAddress(new TcpAddress[]{new TcpAddress(ip, Integer.valueOf(port))});

                mClient20.connect();

            }
        }
    }
    /**
     * Encodes message and writes it to the chosen channel's client through the shared processor.
     * The charset comes from this call's options, independently of the one that connect recorded
     * for decoding. Nothing is reported back to JS, and any exception is logged and dropped.
     */
    @JSMethod(uiThread = true) // 确保在UI线程中执行// 定义向TCP Client发信息方法
    public void send(JSONObject options){
        if(this.mWXSDKInstance.getContext() instanceof Activity) {

            try {
                byte[] data;
                String message = options.getString("message");
                String channel = options.getString("channel");
                // This local variable shadows the field, so sending never reads or changes the
                // charset that connect recorded.
                String charsetname = options.getString("charsetname");
                // The rule matches decoding: only "GBK" selects GBK, and everything else uses the
                // platform default, UTF-8 on Android. For example, "AB" encodes to the two bytes
                // 0x41 0x42 either way.
                if(charsetname == null || "".equals(charsetname)) {
                    Log.d("send", "UTF-8");
                    data = message.getBytes();
                }else if("GBK".equals(charsetname)) {
                    Log.d("send", charsetname);
                    // getBytes("GBK") declares UnsupportedEncodingException, which the catch at
                    // the end of the method covers.
                    data = message.getBytes("GBK");
                }else {
                    data = message.getBytes();
                }
                if (message != null) {
                    Log.d("TCP-send",message);
                    // A null or empty channel selects channel 1, as in connect.
                    if (channel == null || "".equals(channel) || "1".equals(channel)) {
                        Log.d("TCP-send-1","1");
                        // The client is read from its field at call time, so after a reconnect
                        // between calls the data goes through the new client.
                        mMessageProcessor.send(mClient, data);
                    } else {
                        // A channel string outside "2" to "20" matches nothing here, and the data
                        // is not sent.
                        if ("2".equals(channel)) {
                            Log.d("TCP-send-2","2");
                            mMessageProcessor.send(mClient2, data);
                        } else if ("3".equals(channel)) {
                            Log.d("TCP-send-3","3");
                            mMessageProcessor.send(mClient3, data);

                        } else if ("4".equals(channel)) {
                            Log.d("TCP-send-4", "4");
                            mMessageProcessor.send(mClient4, data);

                        } else if ("5".equals(channel)) {
                            Log.d("TCP-send-5", "5");
                            mMessageProcessor.send(mClient5, data);
                        } else if ("6".equals(channel)) {
                            Log.d("TCP-send-6", "6");
                            mMessageProcessor.send(mClient6, data);

                        } else if ("7".equals(channel)) {
                            Log.d("TCP-send-7", "7");
                            mMessageProcessor.send(mClient7, data);

                        } else if ("8".equals(channel)) {
                            Log.d("TCP-send-8", "8");
                            mMessageProcessor.send(mClient8, data);

                        } else if ("9".equals(channel)) {
                            Log.d("TCP-send-9", "9");
                            mMessageProcessor.send(mClient9, data);

                        } else if ("10".equals(channel)) {
                            Log.d("TCP-send-10", "10");
                            mMessageProcessor.send(mClient10, data);

                        } else if ("11".equals(channel)) {
                            Log.d("TCP-send-11", "11");
                            mMessageProcessor.send(mClient11, data);

                        } else if ("12".equals(channel)) {
                            Log.d("TCP-send-12", "12");
                            mMessageProcessor.send(mClient12, data);


                        } else if ("13".equals(channel)) {
                            Log.d("TCP-send-13", "13");
                            mMessageProcessor.send(mClient13, data);

                        } else if ("14".equals(channel)) {
                            Log.d("TCP-send-14", "14");
                            mMessageProcessor.send(mClient14, data);

                        } else if ("15".equals(channel)) {
                            Log.d("TCP-send-15", "15");
                            mMessageProcessor.send(mClient15, data);

                        } else if ("16".equals(channel)) {
                            Log.d("TCP-send-16", "16");
                            mMessageProcessor.send(mClient16, data);

                        } else if ("17".equals(channel)) {
                            Log.d("TCP-send-17", "17");
                            mMessageProcessor.send(mClient17, data);

                        } else if ("18".equals(channel)) {
                            Log.d("TCP-send-18", "18");
                            mMessageProcessor.send(mClient18, data);

                        } else if ("19".equals(channel)) {
                            Log.d("TCP-send-19", "19");
                            mMessageProcessor.send(mClient19, data);

                        } else if ("20".equals(channel)) {
                            Log.d("TCP-send-20", "20");
                            mMessageProcessor.send(mClient20, data);

                        }
                    }
                }
            } catch (Exception e) {
                // The exception is only logged; JS gets no error.
                Log.d("Aqiu-TCP", e.toString());
            }

        }

    }
    /**
     * Sends raw bytes given as a JSON array string of hex strings. For example, bytesMessage
     * "[\"1A\",\"FF\"]" becomes the two bytes 0x1A and 0xFF. Channel selection follows send,
     * errors are only logged, and nothing is reported to JS.
     */
    @JSMethod(uiThread = true) // 确保在UI线程中执行// 定义向TCP Client发信息(字节流)方法
    public void sendBytes(JSONObject options) {
        if(this.mWXSDKInstance.getContext() instanceof Activity) {

            try {

                // bytesMessage is a string that holds JSON, not a JSON array inside options, which
                // is why it is parsed below.
                String bytesMessage = options.getString("bytesMessage");
                String channel=options.getString("channel");
                Log.d("bytesMsg",bytesMessage );

                // An empty array "[]" gives a zero-length byte array, which is still handed to
                // send.
                JSONArray jsonArray =JSONObject.parseArray(bytesMessage);

                //声明一个字节数组
                byte[] bytes = new byte[jsonArray.size()];
                //遍历数组的元素， 转换类型
                for(int i = 0; i < jsonArray.size(); i++){

                    // Each element must be a JSON string; a number element fails the cast, and the
                    // exception ends the whole call. Radix 16 accepts either case, so "ff" and
                    // "FF" both give 255.
                    BigInteger bigInteger = new BigInteger((String) jsonArray.get(i),16);

                    // The BigInteger is turned into decimal text and back into an int, and the
                    // byte cast then keeps the low eight bits. "FF" gives 255, stored as -1, which
                    // is 0xFF on the wire; "1FF" gives 511 and is also stored as 0xFF. A value
                    // beyond the int range fails in parseInt.
                    bytes[i] = (byte) Integer.parseInt(bigInteger.toString());

                }
                // Every byte is converted before a channel is chosen, so a bad element means
                // nothing is sent rather than a partial send.
                if (channel == null || "".equals(channel) || "1".equals(channel)) {
                    Log.d("TCP-sendBytes-1","1");
                    mMessageProcessor.send(mClient, bytes);
                }else {
                    // The mapping is the same as in send, and a channel string outside "2" to "20"
                    // sends nothing.
                    if ("2".equals(channel)) {
                        Log.d("TCP-sendBytes-2","2");
                        mMessageProcessor.send(mClient2, bytes);
                    } else if ("3".equals(channel)) {
                        Log.d("TCP-sendBytes-3","3");
                        mMessageProcessor.send(mClient3, bytes);
                    } else if ("4".equals(channel)) {
                        Log.d("TCP-sendBytes-4","4");
                        mMessageProcessor.send(mClient4, bytes);

                    } else if ("5".equals(channel)) {
                        Log.d("TCP-sendBytes-5","5");
                        mMessageProcessor.send(mClient5, bytes);
                    } else if ("6".equals(channel)) {
                        Log.d("TCP-sendBytes-6","6");
                        mMessageProcessor.send(mClient6, bytes);

                    } else if ("7".equals(channel)) {
                        Log.d("TCP-sendBytes-7","7");
                        mMessageProcessor.send(mClient7, bytes);
                    } else if ("8".equals(channel)) {
                        Log.d("TCP-sendBytes-8","8");
                        mMessageProcessor.send(mClient8, bytes);
                    } else if ("9".equals(channel)) {
                        Log.d("TCP-sendBytes-9","9");
                        mMessageProcessor.send(mClient9, bytes);
                    } else if ("10".equals(channel)) {
                        Log.d("TCP-sendBytes-10","10");
                        mMessageProcessor.send(mClient10, bytes);
                    } else if ("11".equals(channel)) {
                        Log.d("TCP-sendBytes-11","11");
                        mMessageProcessor.send(mClient11, bytes);
                    } else if ("12".equals(channel)) {
                        Log.d("TCP-sendBytes-12","12");
                        mMessageProcessor.send(mClient12, bytes);
                    } else if ("13".equals(channel)) {
                        Log.d("TCP-sendBytes-13","13");
                        mMessageProcessor.send(mClient13, bytes);
                    } else if ("14".equals(channel)) {
                        Log.d("TCP-sendBytes-14","14");
                        mMessageProcessor.send(mClient14, bytes);
                    } else if ("15".equals(channel)) {
                        Log.d("TCP-sendBytes-15","15");
                        mMessageProcessor.send(mClient15, bytes);
                    } else if ("16".equals(channel)) {
                        Log.d("TCP-sendBytes-16","16");
                        mMessageProcessor.send(mClient16, bytes);
                    } else if ("17".equals(channel)) {
                        Log.d("TCP-sendBytes-17","17");
                        mMessageProcessor.send(mClient17, bytes);

                    } else if ("18".equals(channel)) {
                        Log.d("TCP-sendBytes-18","18");
                        mMessageProcessor.send(mClient18, bytes);
                    } else if ("19".equals(channel)) {
                        Log.d("TCP-sendBytes-19","19");
                        mMessageProcessor.send(mClient19, bytes);
                    } else if ("20".equals(channel)) {
                        Log.d("TCP-sendBytes-20","20");
                        mMessageProcessor.send(mClient20, bytes);
                    }
                }
            } catch (Exception e) {
                Log.d("Aqiu-TCP", e.toString());

            }
        }

    }
    /**
     * Closes one channel's client and sends {"status":"1"} to its callback. A null options object
     * closes channel 1. Channel strings and the default follow connect.
     */
    @JSMethod(uiThread = true) // 确保在UI线程中执行// 定义断开TCP Client方法
    public void disconnect(JSONObject options){
        if(this.mWXSDKInstance.getContext() instanceof Activity) {

            try {
                // One result object is created before the channel is known and is shared by
                // whichever branch runs.
                JSONObject result = new JSONObject();
                // "1" is also the status that the connect listeners send on failure.
                result.put("status", "1");
                if (options== null){
                    Log.d("TCP-disconnect-1","1");
                    // The client field is not reset, so the channel keeps its client and callback.
                    // A later connect on it disconnects that client again before replacing it.
                    mClient.disconnect();

                    // The status is sent only after disconnect returns; an exception from
                    // disconnect skips it.
                    mJSCallback.invokeAndKeepAlive(result);

                }else{String channel=options.getString("channel");
                    // Null and empty select channel 1 here as well, matching the options-null
                    // branch above.
                    if (channel == null || "".equals(channel) || "1".equals(channel)) {
                        Log.d("TCP-disconnect-1","1");
                        mClient.disconnect();

                        mJSCallback.invokeAndKeepAlive(result);
                    } else {
                        if ("2".equals(channel)) {
                            Log.d("TCP-disconnect-2","2");
                            // For a channel that was never connected, both the client and the
                            // callback are null here. The exception goes to the catch below, and
                            // nothing is reported.
                            mClient2.disconnect();
                            mJSCallback2.invokeAndKeepAlive(result);
                        } else if ("3".equals(channel)) {
                            Log.d("TCP-disconnect-3","3");
                            mClient3.disconnect();
                            mJSCallback3.invokeAndKeepAlive(result);
                        } else if ("4".equals(channel)) {
                            Log.d("TCP-disconnect-4", "4");
                            mClient4.disconnect();
                            mJSCallback4.invokeAndKeepAlive(result);

                        } else if ("5".equals(channel)) {
                            Log.d("TCP-disconnect-5", "5");
                            mClient5.disconnect();
                            mJSCallback5.invokeAndKeepAlive(result);
                        } else if ("6".equals(channel)) {
                            Log.d("TCP-disconnect-6", "6");
                            mClient6.disconnect();
                            mJSCallback6.invokeAndKeepAlive(result);
                        } else if ("7".equals(channel)) {
                            Log.d("TCP-disconnect-7", "7");
                            mClient7.disconnect();
                            mJSCallback7.invokeAndKeepAlive(result);
                        } else if ("8".equals(channel)) {
                            Log.d("TCP-disconnect-8", "8");
                            mClient8.disconnect();
                            mJSCallback8.invokeAndKeepAlive(result);

                        } else if ("9".equals(channel)) {
                            Log.d("TCP-disconnect-9", "9");
                            mClient9.disconnect();
                            mJSCallback9.invokeAndKeepAlive(result);

                        } else if ("10".equals(channel)) {
                            Log.d("TCP-disconnect-10", "10");
                            mClient10.disconnect();
                            mJSCallback10.invokeAndKeepAlive(result);

                        } else if ("11".equals(channel)) {
                            Log.d("TCP-disconnect-11", "11");
                            mClient11.disconnect();
                            mJSCallback11.invokeAndKeepAlive(result);
                        } else if ("12".equals(channel)) {
                            Log.d("TCP-disconnect-12", "12");
                            mClient12.disconnect();
                            mJSCallback12.invokeAndKeepAlive(result);

                        } else if ("13".equals(channel)) {
                            Log.d("TCP-disconnect-13", "13");
                            mClient13.disconnect();
                            mJSCallback13.invokeAndKeepAlive(result);
                        } else if ("14".equals(channel)) {
                            Log.d("TCP-disconnect-14", "14");
                            mClient14.disconnect();
                            mJSCallback14.invokeAndKeepAlive(result);

                        } else if ("15".equals(channel)) {
                            Log.d("TCP-disconnect-15", "15");
                            mClient15.disconnect();
                            mJSCallback15.invokeAndKeepAlive(result);

                        } else if ("16".equals(channel)) {
                            Log.d("TCP-disconnect-16", "16");
                            mClient16.disconnect();
                            mJSCallback16.invokeAndKeepAlive(result);

                        } else if ("17".equals(channel)) {
                            Log.d("TCP-disconnect-17", "17");
                            mClient17.disconnect();
                            mJSCallback17.invokeAndKeepAlive(result);
                        } else if ("18".equals(channel)) {
                            Log.d("TCP-disconnect-18", "18");
                            mClient18.disconnect();
                            mJSCallback18.invokeAndKeepAlive(result);

                        } else if ("19".equals(channel)) {
                            Log.d("TCP-disconnect-19", "19");
                            mClient19.disconnect();
                            mJSCallback19.invokeAndKeepAlive(result);

                        } else if ("20".equals(channel)) {
                            Log.d("TCP-disconnect-20", "20");
                            mClient20.disconnect();
                            mJSCallback20.invokeAndKeepAlive(result);
                        }
                    }
                }
            }
            catch (Exception e){
                // Logged only, so JS receives no status for a disconnect that failed.
                Log.d("Aqiu-TCP", e.toString());

            }
        }

    }
    // 字节流转Hex方法
    private String bytes2Hex(byte[] bts) {

        // The result is built by string concatenation, and an empty array returns "".
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes 255, written as
            // "ff". Without the mask, toHexString(-1) would give "ffffffff".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            // Single-digit values get a leading zero so that every byte takes exactly two
            // characters: 10 gives "a", which is padded to "0A".
            if (tmp.length() == 1) {
                des += "0";
            }
            //tmp.toUpperCase()换成大写，看起来像Hex
            des += tmp.toUpperCase();
        }
        // The result is uppercase, has no separators and is twice as long as the byte count; for
        // example {0x0A, 0xFF} gives "0AFF".
        return des;
    }
}
