/*
 * On action, parses the label's trimmed text as the battle time; any exception from parsing or
 * storing, such as empty or non-numeric text, writes the current stored value back into the label.
 */
package unnamed;

import cn.mitabex.dst.Settings;

// 数值输入监听器

final class NumberInputHandler implements InputListener {
    private final Label target;

    NumberInputHandler(ConfigPanel panel, Label target) {
        this.target = target;
    }

    public final void onAction(int x, int y) {
        String valueText;
        valueText = this.target.getText().trim();

        try {
            Settings.getInstance().setBattleTime(Integer.parseInt(valueText));
        } catch (Exception e) {
            this.target.setText(String.valueOf(Settings.getInstance().getBattleTime()));
        }

    }
}
