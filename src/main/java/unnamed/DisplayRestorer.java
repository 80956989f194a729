package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class DisplayRestorer implements CommandListener {
    private EmoticonScreen picker;
    private final Displayable previous;

    DisplayRestorer(EmoticonScreen emojiPicker, Displayable displayable) {
        this.picker = emojiPicker;
        this.previous = displayable;
    }

    /**
     * Goes back to the screen that was current when this listener was made, only for the picker's
     * back command.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == EmoticonScreen.getBackCommand(this.picker)) {
            EmoticonScreen.getDisplay(this.picker).setCurrent(this.previous);
        }
    }
}
