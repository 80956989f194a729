package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Sends the queued payloads in order, each framed by SocketClient.encodeFrame.
 */
final class WriterLoop implements Runnable {

    private final SocketClient client;

    WriterLoop(SocketClient client) {
        this.client = client;
    }

    public final void run() {
        Vector queue = SocketClient.getOutgoing(client);
        try {
            while (!SocketClient.isClosing(client)) {
                // encodeFrame needs a header in pending; the first one is added after the login packet.
                if (queue.isEmpty() || SocketClient.getPending(client).isEmpty()) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                byte[] payload = (byte[]) queue.elementAt(0);
                queue.removeElementAt(0);
                // Each encoding advances the seed the server mirrors, so a frame is encoded once and
                // written once; a failed write ends the loop rather than encoding it again.
                byte[] frame = SocketClient.encodeFrame(client, payload);
                if (frame != null) {
                    OutputStream out = SocketClient.getOutput(client);
                    out.write(frame);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // The reader sees the broken socket and handles the drop.
        }
    }
}
