package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.TimerTask;
import java.util.Vector;

/**
 * On each timer run, while the owner task runs and the login state is 1, picks the next message in
 * turn and sends it unless the user is fighting.
 */
final class RotatingSendTask extends TimerTask {
    private CustomTask owner;

    RotatingSendTask(CustomTask owner) {
        this.owner = owner;
    }

    public final void run() {
        if (this.owner.isRunning()) {
            if (Mitabex.loginState == 1) {
                // 轮流取下一条消息发送
                Vector vector = CustomTask.getMessages(this.owner);
                // The counter advances on every logged-in run, even when fighting skips the send,
                // so a skipped message is not retried. With 3 messages and counter values 0 to 4,
                // indexes are 0, 1, 2, 0, 1. The message list must be non-empty, or the modulo
                // divides by zero.
                int i = CustomTask.getCounter(owner);
                CustomTask.setCounter(owner, i + 1);
                Object cmd = vector.elementAt(i % CustomTask.getMessages(this.owner).size());

                if (!UserManager.getInstance().isFighting()) {
                    this.owner.mitabex.getSession().sendCommand(cmd.toString());
                }
            }
        }
    }
}
