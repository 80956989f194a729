/*
 * Checks the passive private-chat item. With no earlier message it prints a hint, and an imold
 * frame shows the friend message with a timestamp. A reply handed over by the text box is sent as
 * an im command and echoed in the pane.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;
import cn.mitabex.dst.Mitabex;

public class FriendMessageTest extends Rig
{
    @Test
    public void friendMessageIsShownAndTheReplyGoesToItsSender() throws Exception
    {
        Mitabex.loginState = 1;
        Button reply = item("常用", "被动密聊");
        click(reply);
        assertTrue(Emulator.pane().endsWith("你没有与别人密聊过，请使用主动私聊\n"));
        frame("<imold\0350\035{c}张三\035好友消息)>张三：你好");
        String pane = Emulator.pane();
        assertTrue(pane, pane.matches("(?s).*\n【私】\\[\\d\\d:\\d\\d\\]张三：你好\n"));
        try
        {
            // The text box cannot open without the toolkit, so the NullPointerException shows the
            // item got past its no-conversation check.
            click(reply);
            fail("the text box opened without the toolkit");
        }
        catch (NullPointerException gate) { }
        // what the text box hands over when the user types a reply
        new PrivateChatListener((PrivateChatCommand) reply, Message.getInstance().getTitle(),
                Message.getInstance().getName()).setText("在吗");
        assertEquals("[im 好友消息 say 在吗]", sent.toString());
        assertTrue(Emulator.pane().endsWith("【私】你对张三说：在吗\n"));
    }
}
