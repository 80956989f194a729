package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class DisplayRestorer implements CommandListener {
    private EmojiPicker picker;
    private final Displayable previous;

    DisplayRestorer(EmojiPicker emojiPicker, Displayable displayable) {
        this.picker = emojiPicker;
        this.previous = displayable;
    }

    /**
     * Goes back to the screen that was current when this listener was made, only for the picker's
     * back command and while its list exists.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (EmojiPicker.getList(this.picker) != null && command == EmojiPicker.getBackCommand(this.picker)) {
            EmojiPicker.getDisplay(this.picker).setCurrent(this.previous);
        }
    }
}
