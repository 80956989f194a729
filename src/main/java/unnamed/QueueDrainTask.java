package unnamed;

import java.util.Vector;

final class QueueDrainTask implements Runnable {
    private ChatController owner;

    private final Vector queue;

    QueueDrainTask(ChatController owner, Vector queue) {
        this.owner = owner;
        this.queue = queue;
    }

    public final void run() {
        String str = queue.elementAt(0).toString();
        owner.mitabex.getSession().onSessionReceived(str);
        queue.removeElementAt(0);

        ChatController.setQueue(owner, queue);
    }
}
