/*
 * Client side of a line-based server link. Text commands are trimmed, given a trailing newline,
 * UTF-8 encoded and queued in outgoing. A GameCanvas2 parser built over the given vector reports
 * back through the listener callbacks here. A login task started by the constructor and a reader
 * and writer pair started by startThreads reach this object's state only through the package-level
 * static accessors. encodeFrame builds each frame from the newest pending header, a rotated length
 * and an XOR chain over the payload. closing is the shared stop flag: startThreads clears it and
 * disconnect sets it.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.ServerLink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/**
 * Implements the network protocol
 *
 */
public final class SocketClient extends AbstractCallbackAdapter implements GameListener, ServerLink {

    private GameCanvas2 parser = null;
    private InputStream input = null;
    private OutputStream output = null;
    private InputStream socketIn = null;
    private SocketConnection socket = null;
    private static String[] hostList = null;
    /**
     * Queue of encoded messages awaiting sending; null data is never added.
     */
    private Vector outgoing = new Vector();
    private String requestPath = "/yz/s2/ds2.php?aa=";
    private String loginHost = "";
    private String proxyUrl = "http://10.0.0.172:80";
    private String loginReply = null;
    /**
     * Byte-array headers. encodeFrame keeps only the newest one and uses it as the frame prefix.
     */
    private Vector pending = new Vector();
    /**
     * State of the key sequence in encodeFrame; 32-bit arithmetic lets it wrap.
     */
    private int seed = 0;
    private boolean closing = false;
    private byte[] readBuffer = null;
    private byte[] readChunk = null;
    private int errorCount = 0;

    /**
     * The parser is created and registered before the login thread starts.
     */
    public SocketClient(Vector current) {
        parser = new GameCanvas2(current);
        parser.addListener(this);
        new Thread(new ServerLoginTask(this)).start();
    }

    public final void enqueue(byte[] data) {
        if (null != data) {
            outgoing.addElement(data);
        }
    }

    /**
     * For example, text " hi " is queued as the bytes of hi followed by a newline byte.
     */
    public final void sendCommand(String text) {
        if (null != text) {
            try {
                text = text.trim();
                text += '\n';
                enqueue(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException usee) {
                Mitabex.getInstance().showStatus("不支持的编码转换[" + usee.getMessage() + "]");
            }
        }
    }

    /**
     * Only sets the flag; the socket is not closed here.
     */
    public final void disconnect() {
        closing = true;
    }

    /**
     * Null until the login task stores a socket through setSocket.
     */
    public final Connection openConnection() {
        return socket;
    }

    /**
     * Each announcement is acknowledged by queuing the command ok.
     */
    public final void onAnnouncement(String text) {
        super.onAnnouncement(text);
        this.sendCommand("ok");
    }

    static void setLoginHost(SocketClient c, String v) {
        c.loginHost = v;
    }

    static String getProxyUrl(SocketClient c) {
        // The JAD property "proxy", when set, replaces the default gateway.
        return Mitabex.proxyUrl == null || Mitabex.proxyUrl.length() == 0 ? c.proxyUrl : Mitabex.proxyUrl;
    }

    static String getRequestPath(SocketClient c) {
        return c.requestPath;
    }

    static String getLoginHost(SocketClient c) {
        return c.loginHost;
    }

    static InputStream getSocketIn(SocketClient c) {
        return c.socketIn;
    }

    static void setSocketIn(SocketClient c, InputStream v) {
        c.socketIn = v;
    }

    static void setLoginReply(SocketClient c, String v) {
        c.loginReply = v;
    }

    static String getLoginReply(SocketClient c) {
        return c.loginReply;
    }

    static String[] getHostList() {
        return hostList;
    }

    static void setSocket(SocketClient c, SocketConnection v) {
        c.socket = v;
    }

    static SocketConnection getSocket(SocketClient c) {
        return c.socket;
    }

    static void setInput(SocketClient c, InputStream v) {
        c.input = v;
    }

    static void setOutput(SocketClient c, OutputStream v) {
        c.output = v;
    }

    static void startThreads(SocketClient c) {
        final SocketClient ref = c;
        c.closing = false;
        new Thread(new ReaderLoop(ref)).start();
        new Thread(new WriterLoop(ref)).start();
    }

    static OutputStream getOutput(SocketClient c) {
        return c.output;
    }

    /**
     * Restarts the encodeFrame sequence at 0; the argument is not read.
     */
    static void resetSeed(SocketClient c, int v) {
        c.seed = 0;
    }

    static Vector getPending(SocketClient c) {
        return c.pending;
    }

    static boolean isClosing(SocketClient c) {
        return c.closing;
    }

    static byte[] getReadBuffer(SocketClient c) {
        return c.readBuffer;
    }

    static void setReadChunk(SocketClient c, byte[] v) {
        c.readChunk = v;
    }

    static InputStream getInput(SocketClient c) {
        return c.input;
    }

    static byte[] getReadChunk(SocketClient c) {
        return c.readChunk;
    }

    static void setReadBuffer(SocketClient c, byte[] v) {
        c.readBuffer = v;
    }

    static void setErrorCount(SocketClient c, int v) {
        c.errorCount = v;
    }

    static int getErrorCount(SocketClient c) {
        return c.errorCount;
    }

    static GameCanvas2 getParser(SocketClient c) {
        return c.parser;
    }

    static Vector getOutgoing(SocketClient c) {
        return c.outgoing;
    }

    static byte[] encodeFrame(SocketClient c, byte[] data) throws IOException {
        final SocketClient ref = c;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // pending must hold at least one entry. All entries but the newest are discarded, so
        // firstElement then returns the newest.
        while (ref.pending.size() > 1) {
            ref.pending.removeElementAt(0);
        }
        byte[] src = (byte[]) ref.pending.firstElement();
        baos.write(src);
        baos.write(0);
        baos.write(0);
        baos.write(data);
        byte[] frame = baos.toByteArray();
        baos.close();
        // Six zero bytes in total, such as a four-byte zero header with empty data, produce no
        // frame.
        if (frame.length == 6 && frame[0] == 0 && frame[1] == 0 && frame[2] == 0 && frame[3] == 0 && frame[4] == 0 && frame[5] == 0) {
            return null;
        }
        // k takes bits 16 to 19 of the new seed plus the first header byte, kept within 0..15.
        ref.seed = ref.seed * 214013 + 2531011;
        final int k = (((ref.seed & 0xF0000) >>> 16) + src[0]) & 0x000F;
        // Counts every byte after the six-byte prefix; with a four-byte header this is exactly
        // data.length.
        final int modLen = frame.length - 6;
        // payload length rotated right by k within 16 bits
        final int d = (modLen >>> k) | (modLen << (16 - k));
        // Bytes 4 and 5 carry the rotated length, low byte first. For example, length 10 with k =
        // 4 gives 0xA000, stored as 0x00 then 0xA0.
        frame[4] = (byte) d;
        frame[5] = (byte) (d >> 8);
        // Each payload byte is XORed with the already encoded byte before it, starting from byte
        // 4, so decoding is plain[i] = frame[i] ^ frame[i-1]. With frame[4] = 0x00, the payload
        // 0x41 0x42 becomes 0x41 0x03.
        int prev = frame[4];
        for (int i = 6; i < frame.length; i++) {
            frame[i] = (byte) (prev ^ frame[i]);
            prev = frame[i];
        }
        return frame;
    }
}
