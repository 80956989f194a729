package unnamed;

/**
 * Runs up to the owner's maximum number of connection attempts, each on its own worker, and ends
 * once one of them has handed over a connection.
 */
final class ConnectionOpener implements Runnable {

    private final ConnectionManager owner;

    ConnectionOpener(ConnectionManager owner) {
        this.owner = owner;
    }

    public final void run() {
        for (int i = 0; i < ConnectionManager.getMaxRetries(owner); i++) {
            ConnectionManager.attemptConnection(owner);
            StoppableThread worker = ConnectionManager.getWorker(owner);
            // A worker that fails ends at once; one that hangs is given 15 seconds.
            while (worker.isAlive() && !ConnectionManager.isConnected(owner)
                    && System.currentTimeMillis() - ConnectionManager.getLastAttemptTime(owner) < 15000L) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
            // Same lock as the worker's handoff: a connection that opens after the stop is closed.
            synchronized (ConnectionManager.getLock(owner)) {
                if (ConnectionManager.isConnected(owner)) {
                    return;
                }
                worker.requestStop();
            }
        }
    }
}
