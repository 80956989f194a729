/*
 * Label that always reports itself selectable; the module argument is not kept.
 */
package unnamed;

// 可选标签

final class LabelWidget extends Label {
    LabelWidget(AutoChatModule module, String text) {
        super(text);
    }

    protected final boolean isSelectable() {
        return true;
    }
}
