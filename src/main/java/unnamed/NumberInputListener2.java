package unnamed;

final class NumberInputListener2 implements InputListener {
    private ChatController owner;

    private final Label textField;

    NumberInputListener2(ChatController owner, Label freqTF) {
        this.owner = owner;
        this.textField = freqTF;
    }

    public final void onInput(int beforeIndex, int afterIndex) {
        String text = textField.getText().trim();
        try {
            ChatController.setDelay(owner, Long.parseLong(text));
        } catch (Exception e) {
            // 输入无效时恢复为当前值
            textField.setText(new StringBuffer().append(ChatController.getDelay(owner)).toString());
        }
    }
}
