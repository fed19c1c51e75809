/*
 * Drives RichAlertWXModule through its public calls as the host would. setUp gives each test a
 * fresh module on a Robolectric Activity and a ServerSocket on an ephemeral loopback port. Results
 * are read from Recorder's queue with a time limit. Dialog tests find the shown dialog through
 * ShadowDialog and walk its text views with WeexHostExample.shownTexts. Socket tests accept the
 * module's connection and act as the TCP peer, and tearDown closes every accepted peer and the
 * server so no port stays open into the next test.
 */
package uni.dcloud.io.uniplugin_richalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Each job of the module as the host calls it: an Activity, a WXSDKInstance on it, a recording
 * callback, and a ServerSocket on the loopback address as the TCP peer.
 */
@RunWith(RobolectricTestRunner.class)
public class RichAlertWXModuleTest {
    /**
     * Single-quoted JSON that fastjson accepts. It sets every part, so the dialog shows five text
     * views: title, content, check box and two buttons. The "No" button has no titleColor, which
     * exercises the default colour.
     */
    private static final String SHOW_OPTIONS = "{'title':'Notice','titleColor':'#FF0000','titleAlign':'center',"
            + "'content':'Read <a href=\"https://host.test/terms\">terms</a>','contentColor':'blue',"
            + "'contentAlign':'right','position':'bottom',"
            + "'checkBox':{'title':'Remember','titleColor':'#00FF00','isSelected':true},"
            + "'buttons':[{'title':'No'},{'title':'Yes','titleColor':'#0000FF'}]}";

    private RichAlertWXModule module;
    private ServerSocket server;
    /**
     * Every socket accepted through connect, kept so tearDown can close it.
     */
    private final List<Socket> peers = new ArrayList<>();

    /** Records each value the module gives back, as "invoke " or "keep " and its JSON. */
    static class Recorder implements JSCallback {
        /**
         * Values can come from a thread other than the test's, so a blocking queue lets next wait
         * for them to arrive.
         */
        final BlockingQueue<String> values = new LinkedBlockingQueue<>();

        @Override
        public void invoke(Object data) {
            // MapSortField sorts the keys, so expected strings are fixed: {"href":...,"type":"a"}
            // regardless of insertion order.
            values.add("invoke " + JSON.toJSONString(data, SerializerFeature.MapSortField));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add("keep " + JSON.toJSONString(data, SerializerFeature.MapSortField));
        }

        String next() throws InterruptedException {
            // Returns null after five seconds, so a missing value fails the following assertEquals
            // instead of hanging the test.
            return values.poll(5, TimeUnit.SECONDS);
        }
    }

    @Before
    public void setUp() throws Exception {
        // setup() drives the Activity through creation to resumed, so a dialog can be shown on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new RichAlertWXModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        // Port 0 lets the system choose a free port, and binding to loopback keeps the peer local;
        // 50 is the accept backlog.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Makes accept throw SocketTimeoutException after five seconds instead of blocking forever
        // when no connection comes.
        server.setSoTimeout(5000);
    }

    @After
    public void tearDown() throws Exception {
        for (Socket peer : peers) {
            peer.close();
        }
        server.close();
    }

    private static JSONObject options(String json) {
        return JSON.parseObject(json);
    }

    /** Connects the channel, returns the peer's end, and checks that status "0" came back. */
    private Socket connect(String channel, String charsetname, Recorder callback) throws Exception {
        // The port is passed as a string. An empty charsetname is what the tests use for the
        // default, which they show to be UTF-8.
        module.connect(options("{'ip':'127.0.0.1','port':'" + server.getLocalPort() + "','channel':'" + channel
                + "','charsetname':'" + charsetname + "'}"), callback);
        // Accepted before reading any status, since the connect status is expected only once the
        // connection is made.
        Socket peer = server.accept();
        peer.setSoTimeout(5000);
        peers.add(peer);
        // Status "0" marks a made connection; the tests expect "1" after a failed connect, a peer
        // close or a disconnect.
        assertEquals("keep {\"status\":\"0\"}", callback.next());
        return peer;
    }

    private static int horizontal(TextView view) {
        // Masks off the vertical bits, which a TextView's gravity also carries. For example,
        // CENTER_HORIZONTAL|TOP gives CENTER_HORIZONTAL.
        return view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void showBuildsTheDialogThatTheOptionsGive() {
        module.show(options(SHOW_OPTIONS), new Recorder());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> views = WeexHostExample.shownTexts(dialog);
        // CheckBox and Button are TextView subclasses, so shownTexts counts them alongside the
        // title and content.
        assertEquals(5, views.size());
        assertEquals("Notice", views.get(0).getText().toString());
        // "#FF0000" parses to Color.RED; the content's "blue" is a colour name that parses to
        // Color.BLUE.
        assertEquals(Color.RED, views.get(0).getCurrentTextColor());
        assertEquals(Gravity.CENTER_HORIZONTAL, horizontal(views.get(0)));
        assertEquals("Read terms", views.get(1).getText().toString());
        assertEquals(Color.BLUE, views.get(1).getCurrentTextColor());
        assertEquals(Gravity.RIGHT, horizontal(views.get(1)));
        assertEquals("Remember", views.get(2).getText().toString());
        assertEquals(Color.GREEN, views.get(2).getCurrentTextColor());
        assertTrue(((CheckBox) views.get(2)).isChecked());
        assertEquals("No", views.get(3).getText().toString());
        assertEquals(RichAlertWXModule.defColor, views.get(3).getCurrentTextColor());
        assertEquals("Yes", views.get(4).getText().toString());
        assertEquals(Color.BLUE, views.get(4).getCurrentTextColor());
        // "bottom" must reach the window's gravity, not the text's gravity.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
    }

    @Test
    public void showReportsCheckBoxLinkBackAndButtonTaps() throws Exception {
        Recorder callback = new Recorder();
        module.show(options(SHOW_OPTIONS), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> views = WeexHostExample.shownTexts(dialog);

        // The box starts checked from isSelected, so one click turns it off and reports false.
        views.get(2).performClick();
        assertEquals("keep {\"type\":\"checkBox\",\"value\":false}", callback.next());
        Spanned content = (Spanned) views.get(1).getText();
        // The ClickableSpan that replaced the link is called directly, with no touch needed.
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(views.get(1));
        assertEquals("keep {\"href\":\"https://host.test/terms\",\"type\":\"a\"}", callback.next());
        // A back press is expected to answer with invoke and type "backCancel" and to close the
        // dialog. idle runs the work posted to the main looper so that this happens before the
        // checks.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invoke {\"type\":\"backCancel\"}", callback.next());
        assertFalse(dialog.isShowing());

        // A second show with the same callback. View 4 is the "Yes" button, so the reported index
        // is 1.
        module.show(options(SHOW_OPTIONS), callback);
        dialog = ShadowDialog.getLatestDialog();
        WeexHostExample.shownTexts(dialog).get(4).performClick();
        assertEquals("invoke {\"index\":1,\"type\":\"button\"}", callback.next());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showLeavesOutPartsThatTheOptionsOmit() {
        // Only content is given, so there is one view; the missing contentColor and contentAlign
        // must give defColor and left.
        module.show(options("{'content':'Only text','position':'top'}"), new Recorder());

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> views = WeexHostExample.shownTexts(dialog);
        assertEquals(1, views.size());
        assertEquals(RichAlertWXModule.defColor, views.get(0).getCurrentTextColor());
        assertEquals(Gravity.LEFT, horizontal(views.get(0)));
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
    }

    @Test
    public void dismissClosesTheShownDialogOnceAndDestroyTheChannelsToo() throws Exception {
        // A channel is open while the dialog shows, to tell apart what dismiss closes from what
        // destroy closes.
        Socket peer = connect("4", "", new Recorder());
        module.show(options(SHOW_OPTIONS), new Recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();

        module.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A second dismiss with no dialog showing must not throw.
        module.dismiss();
        module.send(options("{'message':'x','channel':'4'}"));
        // The channel still carries data after dismiss, so dismiss closed only the dialog.
        assertEquals('x', peer.getInputStream().read());
        module.destroy();
        assertFalse(dialog.isShowing());
        // -1 is end of stream: destroy closed the channel as well.
        assertEquals(-1, peer.getInputStream().read());
    }

    @Test
    public void connectReportsStatusThenEachChunkAsTextAndHex() throws Exception {
        Recorder callback = new Recorder();
        Socket peer = connect("1", "", callback);

        // The chunk is expected twice, as decoded text and then as uppercase hex: 'h','i','\n'
        // give "68690A".
        peer.getOutputStream().write(new byte[]{'h', 'i', 0x0A});
        assertEquals("keep {\"receivedMsg\":\"hi\\n\"}", callback.next());
        assertEquals("keep {\"receivedHexMsg\":\"68690A\"}", callback.next());
        peer.close();
        // A close by the peer is reported as status "1" on the same callback.
        assertEquals("keep {\"status\":\"1\"}", callback.next());
    }

    @Test
    public void connectDecodesGbkWhenAsked() throws Exception {
        Recorder callback = new Recorder();
        Socket peer = connect("5", "GBK", callback);
        // Channel 6 is connected afterwards with no charset, to check that this leaves channel 5's
        // GBK decoding in place.
        connect("6", "", new Recorder());

        peer.getOutputStream().write("中文".getBytes("GBK"));
        assertEquals("keep {\"receivedMsg\":\"中文\"}", callback.next());
        assertEquals("keep {\"receivedHexMsg\":\"D6D0CEC4\"}", callback.next());
    }

    @Test
    public void connectThatFailsReportsStatusOne() throws Exception {
        // Nothing listens on the port any more, so the connect fails and reports "1" without a
        // prior "0".
        int port = server.getLocalPort();
        server.close();
        Recorder callback = new Recorder();

        module.connect(options("{'ip':'127.0.0.1','port':'" + port + "','channel':'20'}"), callback);
        assertEquals("keep {\"status\":\"1\"}", callback.next());
    }

    @Test
    public void sendWritesTheMessageInItsCharset() throws Exception {
        Socket peer = connect("1", "", new Recorder());
        InputStream in = peer.getInputStream();

        // Without charsetname the message goes out as UTF-8: "é" takes two bytes and "中" three.
        module.send(options("{'message':'héllo 中','channel':'1'}"));
        byte[] utf8 = "héllo 中".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(utf8, in.readNBytes(utf8.length));
        // No channel is given, yet the bytes reach channel 1's peer, and charsetname applies to
        // this message alone.
        module.send(options("{'message':'中文','charsetname':'GBK'}"));
        byte[] gbk = "中文".getBytes("GBK");
        assertArrayEquals(gbk, in.readNBytes(gbk.length));
    }

    @Test
    public void sendBytesWritesHexElementsAndNothingForABadOne() throws Exception {
        Socket peer = connect("1", "", new Recorder());
        InputStream in = peer.getInputStream();

        // bytesMessage is a JSON array, in string form, of two-digit hex elements; with no channel
        // it goes to channel 1.
        module.sendBytes(options("{'bytesMessage':'[\"0A\",\"FF\"]'}"));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, in.readNBytes(2));
        // "ZZ" is not hex. The next byte read is 0x01 from the following call, so not even the
        // valid "0B" was sent.
        module.sendBytes(options("{'bytesMessage':'[\"0B\",\"ZZ\"]','channel':'1'}"));
        module.sendBytes(options("{'bytesMessage':'[\"01\"]','channel':'1'}"));
        assertEquals(0x01, in.read());
    }

    @Test
    public void disconnectClosesTheChannelAndReportsStatusOne() throws Exception {
        Recorder callback = new Recorder();
        Socket peer = connect("3", "", callback);

        // The channel's own connect callback gets status "1", and the peer sees end of stream.
        module.disconnect(options("{'channel':'3'}"));
        assertEquals("keep {\"status\":\"1\"}", callback.next());
        assertEquals(-1, peer.getInputStream().read());

        Recorder first = new Recorder();
        peer = connect("1", "", first);
        // Null options is expected to close channel 1.
        module.disconnect(null);
        assertEquals("keep {\"status\":\"1\"}", first.next());
        assertEquals(-1, peer.getInputStream().read());
        // One status report only: the disconnect is not reported a second time.
        assertNull(first.values.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void channelsKeepTheirDataApart() throws Exception {
        Recorder one = new Recorder();
        Recorder two = new Recorder();
        Socket peerOne = connect("1", "", one);
        Socket peerTwo = connect("2", "", two);

        peerTwo.getOutputStream().write('2');
        assertEquals("keep {\"receivedMsg\":\"2\"}", two.next());
        assertEquals("keep {\"receivedHexMsg\":\"32\"}", two.next());
        module.send(options("{'message':'to2','channel':'2'}"));
        assertArrayEquals("to2".getBytes(StandardCharsets.UTF_8), peerTwo.getInputStream().readNBytes(3));
        // A short timeout turns "nothing arrived" into a SocketTimeoutException within 300 ms
        // instead of the five-second wait.
        peerOne.setSoTimeout(300);
        try {
            peerOne.getInputStream().read();
            fail("channel 1 got what was sent on channel 2");
        } catch (SocketTimeoutException expected) {
            // Nothing reached channel 1.
        }
        // Channel 1's callback received nothing from traffic on channel 2.
        assertNull(one.values.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unknownChannelOrNonActivityContextDoesNothing() throws Exception {
        Recorder callback = new Recorder();
        // Shortened so that the expected absence of a connection is seen quickly.
        server.setSoTimeout(300);
        // Channel "21" is ignored, while "20" in connectThatFailsReportsStatusOne is still
        // accepted.
        module.connect(options("{'ip':'127.0.0.1','port':'" + server.getLocalPort() + "','channel':'21'}"), callback);
        // An Application context instead of an Activity: both connect and show are expected to do
        // nothing.
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        module.connect(options("{'ip':'127.0.0.1','port':'" + server.getLocalPort() + "','channel':'1'}"), callback);
        module.show(options(SHOW_OPTIONS), callback);

        try {
            peers.add(server.accept());
            fail("a connection was made");
        } catch (SocketTimeoutException expected) {
            // No channel was connected.
        }
        // No dialog was created at all, not merely one left unshown.
        assertNull(ShadowDialog.getLatestDialog());
        // Neither the ignored channel nor the non-Activity calls produced any callback value.
        assertNull(callback.values.poll(300, TimeUnit.MILLISECONDS));
    }
}
