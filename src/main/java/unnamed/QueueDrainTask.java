package unnamed;

import java.util.Vector;

/**
 * Sends the first queued command through the owner's session, removes it, then stores the
 * shortened queue back on the owner.
 */
final class QueueDrainTask implements Runnable {
    private CustomTask owner;

    private final Vector queue;

    QueueDrainTask(CustomTask owner, Vector queue) {
        this.owner = owner;
        this.queue = queue;
    }

    public final void run() {
        // Requires a non-empty queue; elementAt(0) throws on an empty Vector.
        String str = queue.elementAt(0).toString();
        owner.mitabex.getSession().sendCommand(str);
        // The element is removed only after sending, so if sendCommand throws, the command stays
        // at the head.
        queue.removeElementAt(0);

        CustomTask.setQueue(owner, queue);
    }
}
