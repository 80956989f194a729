/*
 * Opens a connection to its URL on its own thread and hands the result to the owning
 * ConnectionManager. A URL starting with "sms" gets an SmsConnection; any other goes to Connector.
 * The hand-over happens under the manager's lock: if the running flag is still set, the manager is
 * marked connected and given the connection. An IOException is swallowed, leaving the manager
 * unchanged.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

final class ConnectionAttempt extends StoppableThread {
    
    private ConnectionManager owner;
    
    private final String url;
    
    ConnectionAttempt(ConnectionManager owner, int threadId, String url) {
        super(threadId);
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        try {
            String url = this.url;
            Object c;
            SmsConnection sms = new SmsConnection();
            if (url.startsWith("sms")) {
                c = sms;
            } else {
                SmsUrlConnection smsUrl = new SmsUrlConnection();
                if (url.startsWith("sms")) {
                    c = smsUrl;
                } else {
                    c = Connector.open(url, Connector.READ_WRITE, true);
                }
            }
            
            synchronized (ConnectionManager.getLock(owner)) {
                if (super.running) {
                    ConnectionManager.setConnected(owner, true);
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
