package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * Opens a connection on its own thread and hands it to the owner only if the thread is still
 * running.
 */
final class ConnectionOpener extends StoppableThread {
    
    private ConnectionManager owner;
    
    private final String url;
    
    ConnectionOpener(ConnectionManager ref, int threadId, String url) {
        super(threadId);
        this.owner = ref;
        this.url = url;
    }

    public final void run() {
        // An IOException leaves the owner unconnected and is not reported.
        try {
            String url = this.url;
            int mode = ConnectionManager.getMaxRetries(owner);
            boolean timeouts = ConnectionManager.isRetryAllowed(owner);
            
            Object c;
            SmsConnection sms = new SmsConnection();
            if (url.startsWith("sms")) {
                c = sms;
            } else {
                SmsUrlConnection smsUrl = new SmsUrlConnection();
                if (url.startsWith("sms")) {
                    c = smsUrl;
                } else {
                    // The owner's two values are passed as Connector's access mode and timeouts
                    // flag.
                    c = Connector.open(url, mode, timeouts);
                }
            }
            
            // The running test and the handoff happen together under the owner's lock. A
            // connection that finishes opening after a stop is closed instead of stored.
            synchronized (ConnectionManager.getLock(owner)) {
                if (super.running) {
                    ConnectionManager.markConnected(owner, true);
                    ConnectionManager.setConnection(owner, (Connection) c);
                } else if (c != null) {
                    if (c != null) {
                        ((Connection) c).close();
                    }
                }
            }
        } catch (IOException e) {
        }
    }
    
}
