package unnamed;

/**
 * Fills both text areas and the owner's stored chat and command texts from a fixed list of presets
 * chosen by index. Each case writes the same string to a widget and to the owner, so what is shown
 * and what is stored stay equal without waiting for the areas' own action listeners. Index 0
 * clears all four; indices 1 to 9 load presets.
 */
final class PresetSelector implements SelectionListener {
    private CustomTask owner;

    private final WrappedTextArea chatField;

    private final WrappedTextArea commandField;

    PresetSelector(CustomTask owner, WrappedTextArea msgTA, WrappedTextArea cmdTA) {
        this.owner = owner;
        this.chatField = msgTA;
        this.commandField = cmdTA;
    }

    /**
     * Any index outside 0 to 9 matches no case, so the widgets and the owner's texts keep their
     * current values.
     */
    public final void onSelectionChanged(int selectedIndex) {
        switch (selectedIndex) {
            case 0:// 空
                // Clearing both the widgets and the owner keeps an old preset from staying stored
                // while the areas show empty.
                chatField.setText("");
                CustomTask.setChatText(owner, "");
                CustomTask.setCommandText(owner, "");
                commandField.setText("");
                break;
            case 1:// 黑风寨左翼
                chatField.setText("chat 18进攻黑风寨左翼！tools.example更多精彩！");
                CustomTask.setChatText(owner, "chat 18进攻黑风寨左翼！tools.example更多精彩！");
                // The command text is kept verbatim: pipe-separated segments with embedded
                // carriage returns and line feeds, and each widget receives the identical string.
                CustomTask.setCommandText(owner, "map move lsp 101|npc 1007 q0|1|map move yc 900|\r\nkill|kill|kill|kill|kill|kill|kill|kill|\r\r\nkill\r\n");
                commandField.setText("map move lsp 101|npc 1007 q0|1|map move yc 900|\r\nkill|kill|kill|kill|kill|kill|kill|kill|\r\r\nkill\r\n");
                break;
            case 2:// 黑风寨右翼
                chatField.setText("chat 18进攻黑风寨右翼！tools.example更多精彩！");
                CustomTask.setChatText(owner, "chat 18进攻黑风寨右翼！tools.example更多精彩！");
                // This preset differs from the one above in its segments and breaks its last word
                // across a line break; the string is stored exactly as written.
                CustomTask.setCommandText(owner, "map move lsp 101|npc 1007 q1|1|map move yc 902|kill|kill|kill|kill|kill|kill|kill|k\r\r\nill");
                commandField.setText("map move lsp 101|npc 1007 q1|1|map move yc 902|kill|kill|kill|kill|kill|kill|kill|k\r\r\nill");
                break;
            case 3:// 黑风寨主寨
                chatField.setText("chat 18进攻黑风寨主寨！tools.example与您共享！");
                CustomTask.setChatText(owner, "chat 18进攻黑风寨主寨！tools.example与您共享！");
                CustomTask.setCommandText(owner, "map move lsp 101|npc 1007 q2|1|map move yc 901|\r\nkill|kill|kill|kill|kill|kill|kill|kill|\r\r\nkill\r\n");
                commandField.setText("map move lsp 101|npc 1007 q2|1|map move yc 901|\r\nkill|kill|kill|kill|kill|kill|kill|kill|\r\r\nkill\r\n");
                break;
            case 4:// 开始行侠仗义
                chatField.setText("chat 18开始行侠仗义！tools.example更多精彩！");
                CustomTask.setChatText(owner, "chat 18开始行侠仗义！tools.example更多精彩！");
                // A long pipe-separated sequence whose carriage returns and line feeds sit inside
                // segments; the text area and the owner receive the same characters.
                CustomTask.setCommandText(owner, "map move lsp 101|npc 1006 q0|1|map move lsp 104|npc 1001 q0|1|map move lsp 103|npc 1007 q0|1|map move lsp 107|npc 1001 q0|1|map move lsp 113|npc 1006|1\r\r\nq0|1|map move yz 143|npc 1003 q0|1|map \r\r\nmove lsp 101|npc 1006 q0|1");
                commandField.setText("map move lsp 101|npc 1006 q0|1|map move lsp 104|npc 1001 q0|1|map move lsp 103|npc 1007 q0|1|map move lsp 107|npc 1001 q0|1|map move lsp 113|npc 1006|1\r\r\nq0|1|map move yz 143|npc 1003 q0|1|map \r\r\nmove lsp 101|npc 1006 q0|1");
                break;
            case 5:// 冲锋陷阵
                // Here the chat text itself carries a second pipe-separated segment after the
                // message.
                chatField.setText("chat 18冲锋陷阵！tools.example更多精彩！|map move zc 101");
                CustomTask.setChatText(owner, "chat 18冲锋陷阵！tools.example更多精彩！|map move zc 101");
                CustomTask.setCommandText(owner, "npc 1000 q0|1|npc 1000|q0|1|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill");
                commandField.setText("npc 1000 q0|1|npc 1000|q0|1|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill");
                break;
            case 6:// 听学活动
                chatField.setText("chat 18听学活动！tools.example与您共享！");
                CustomTask.setChatText(owner, "chat 18听学活动！tools.example与您共享！");
                // The repeated segments are stored as given; nothing here shortens or checks them.
                CustomTask.setCommandText(owner, "map move lsp 101|npc 1009 1|1 22|1 0|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok");
                commandField.setText("map move lsp 101|npc 1009 1|1 22|1 0|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok|con|ok");
                break;
            case 7:// 秘闻一【易】
                chatField.setText("chat 18秘闻一【易】！tools.example与您共享！");
                CustomTask.setChatText(owner, "chat 18秘闻一【易】！tools.example与您共享！");
                CustomTask.setCommandText(owner, "map move lsp 110|npc 1003 q0|1|map move daibi 101|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill");
                commandField.setText("map move lsp 110|npc 1003 q0|1|map move daibi 101|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill");
                break;
            case 8:// 秘闻二【难】
                chatField.setText("chat 18秘闻二【难】！tools.example与您共享！");
                CustomTask.setChatText(owner, "chat 18秘闻二【难】！tools.example与您共享！");
                CustomTask.setCommandText(owner, "map move lsp 110|npc 1003 q1|1|map move daibi 103|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill");
                commandField.setText("map move lsp 110|npc 1003 q1|1|map move daibi 103|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill|kill");
                break;
            case 9:// 预留
                // Index 9 loads fixed placeholder texts into both fields and the owner.
                chatField.setText("预留初始九");
                CustomTask.setChatText(owner, "预留初始九");
                CustomTask.setCommandText(owner, "预留代码九");
                commandField.setText("预留代码九");
                break;
        }
    }
}
