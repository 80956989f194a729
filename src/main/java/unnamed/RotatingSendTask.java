package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.TimerTask;
import java.util.Vector;

final class RotatingSendTask extends TimerTask {
    private ChatController owner;

    RotatingSendTask(ChatController owner) {
        this.owner = owner;
    }

    public final void run() {
        if (this.owner.isRunning()) {
            if (Mitabex.loginState == 1) {
                // 轮流取下一条消息发送
                Vector vector = ChatController.getMessages(this.owner);
                ChatController chatController1 = owner;
                int i = ChatController.getCounter(chatController1);
                ChatController.setCounter(chatController1, i + 1);
                Object cmd = vector.elementAt(i % ChatController.getMessages(this.owner).size());

                if (!UserManager.getInstance().isBusy()) {
                    this.owner.mitabex.getSession().onSessionReceived(cmd.toString());
                }
            }
        }
    }
}
