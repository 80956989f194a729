/*
 * Button that dispatches a ChatInput event to the GameDisplay singleton, titled 同屏聊天, when
 * pressed.
 */
package unnamed;

// 同屏聊天按钮

final class ChatItem extends Button {
    final MainPanel screen;

    ChatItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        GameDisplay.getInstance().dispatchEvent(new ChatInput(this), 512, 0, "", true, "同屏聊天");
    }
}
