/*
 * On any action, saves the label's trimmed text as the Settings password; the coordinates are
 * unused.
 */
package unnamed;

import cn.mitabex.dst.Settings;

// 指令输入监听器

final class InputHandler implements InputListener {
    final private Label label;

    InputHandler(ConfigPanel panel, Label label) {
        this.label = label;
    }

    public final void onAction(int x, int y) {
        Settings.getInstance().setPassword(label.getText().trim());
    }
}
