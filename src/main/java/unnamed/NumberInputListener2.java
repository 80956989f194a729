package unnamed;

/**
 * Parses the trimmed field text as a long and stores it as the owner's delay on each input action.
 */
final class NumberInputListener2 implements InputListener {
    private CustomTask owner;

    private final Label textField;

    NumberInputListener2(CustomTask owner, Label delayField) {
        this.owner = owner;
        this.textField = delayField;
    }

    public final void onAction(int beforeIndex, int afterIndex) {
        String text = textField.getText().trim();
        try {
            // Long.parseLong throws on empty or non-numeric text, for example "abc", which sends
            // control to the catch and restores the field.
            CustomTask.setDelay(owner, Long.parseLong(text));
        } catch (Exception e) {
            // 输入无效时恢复为当前值
            textField.setText(new StringBuffer().append(CustomTask.getDelay(owner)).toString());
        }
    }
}
