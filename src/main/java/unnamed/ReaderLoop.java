package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.TaskScheduler;

import java.io.IOException;

/**
 * Reads the server's frames: a 4-byte header, the payload length as plain 16-bit little-endian,
 * then the payload, each byte XORed with the encoded byte before it (the first with the low
 * length byte). Each frame is one batch for the parser.
 */
final class ReaderLoop implements Runnable {

    private final SocketClient client;

    ReaderLoop(SocketClient client) {
        this.client = client;
    }

    public final void run() {
        SocketClient c = client;
        try {
            // readBuffer keeps an incomplete frame; readChunk is the chunk each read fills.
            SocketClient.setReadChunk(c, new byte[1024]);
            // Three failed reads in a row end the session.
            while (!SocketClient.isClosing(c) && SocketClient.getErrorCount(c) < 3) {
                try {
                    byte[] chunk = SocketClient.getReadChunk(c);
                    int n = SocketClient.getInput(c).read(chunk);
                    // End of stream stops the loop at once, without counting as an error.
                    if (n < 0) {
                        break;
                    }
                    // A successful read resets the count, so only failures in a row add up.
                    SocketClient.setErrorCount(c, 0);
                    byte[] kept = SocketClient.getReadBuffer(c);
                    int keptLen = kept == null ? 0 : kept.length;
                    // Bytes kept from the previous read go first, so a frame split across reads is
                    // joined.
                    byte[] buf = new byte[keptLen + n];
                    if (kept != null) {
                        System.arraycopy(kept, 0, buf, 0, keptLen);
                    }
                    System.arraycopy(chunk, 0, buf, keptLen, n);
                    int pos = 0;
                    // Six bytes are needed before the length can be read.
                    while (buf.length - pos >= 6) {
                        // Example: bytes 0x10 0x02 give length 0x0210, which is 528.
                        int len = (buf[pos + 4] & 0xFF) | ((buf[pos + 5] & 0xFF) << 8);
                        // The frame is not complete yet; its bytes wait for the next read.
                        if (buf.length - pos - 6 < len) {
                            break;
                        }
                        byte[] header = new byte[4];
                        System.arraycopy(buf, pos, header, 0, 4);
                        // The newest header is echoed in the client's next frame.
                        SocketClient.getPending(c).addElement(header);
                        byte[] payload = new byte[len];
                        // Example: a low length byte of 0x05 followed by encoded bytes 0x41 0x42
                        // decodes to 0x44, then 0x03.
                        byte prev = buf[pos + 4];
                        for (int i = 0; i < len; i++) {
                            payload[i] = (byte) (buf[pos + 6 + i] ^ prev);
                            prev = buf[pos + 6 + i];
                        }
                        pos += 6 + len;
                        deliver(new String(payload, "UTF-8"));
                    }
                    byte[] rest = null;
                    // A fully consumed buffer is stored as null, not as an empty array.
                    if (pos < buf.length) {
                        rest = new byte[buf.length - pos];
                        System.arraycopy(buf, pos, rest, 0, rest.length);
                    }
                    SocketClient.setReadBuffer(c, rest);
                } catch (IOException e) {
                    // A failed read leaves readBuffer as it was, so a partial frame survives up to
                    // three failures.
                    SocketClient.setErrorCount(c, SocketClient.getErrorCount(c) + 1);
                }
            }
        } finally {
            // Runs on every exit from the loop, including an exception outside the read.
            closed();
        }
    }

    private void deliver(String text) {
        GameCanvas2 parser = SocketClient.getParser(client);
        String[] lines = TaskScheduler.split(text, "\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // A trailing CR from CRLF is dropped. A CR elsewhere in the line stays.
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            parser.receiveServerLine(line);
        }
        // Flushed once per frame, after all of the frame's lines.
        parser.flushMessages();
    }

    private void closed() {
        // Taken first, because whether the close was asked for decides the retry below.
        boolean asked = SocketClient.isClosing(client);
        // Stops the writer as well.
        client.disconnect();
        try {
            // Each close is tried on its own, so one failure does not skip the others.
            SocketClient.getInput(client).close();
        } catch (Exception e) {
        }
        try {
            SocketClient.getOutput(client).close();
        } catch (Exception e) {
        }
        try {
            client.openConnection().close();
        } catch (Exception e) {
        }
        Mitabex game = Mitabex.getInstance();
        // A client replaced by a new login leaves the state to its successor.
        if (game.getSession() == client) {
            // loginState -1 marks a logout that was asked for. The state becomes -2 in both cases.
            boolean logout = Mitabex.loginState == -1;
            Mitabex.loginState = -2;
            game.showStatus(logout ? "已注销" : "与服务器的连接已断开");
            game.getMainView().refreshButtons();
            // A retry happens only for a drop that was neither asked for nor a logout.
            if (!asked && !logout) {
                game.scheduleRetry();
            }
        }
        // Releases destroyApp, which waits after sending "quit".
        synchronized (game) {
            game.notifyAll();
        }
    }
}
