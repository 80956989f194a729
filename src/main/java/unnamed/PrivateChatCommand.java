/*
 * Button that, while logged in, reopens private chat with the partner recorded in the Message
 * singleton. With no recorded title it shows a colored notice instead.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class PrivateChatCommand extends Button {
    /**
     * Package-visible so PrivateChatListener can reach the panel.
     */
    final MainPanel panel;

    PrivateChatCommand(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // Title and name are read before the check and handed to the listener, which uses the
        // title as the target id.
        String title = Message.getInstance().getTitle();
        String name = Message.getInstance().getName();
        if (Mitabex.loginState == 1) {
            if (Message.getInstance().getTitle() == null || Message.getInstance().getTitle().length() == 0) {
                MainPanel.getPlatform(this.panel).showColored("你没有与别人密聊过，请使用主动私聊", 170);
            } else {
                GameDisplay.getInstance().dispatchEvent(new PrivateChatListener(this, title, name), 512, 0, "", true, name);
            }
        }
    }
}
