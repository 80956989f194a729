package unnamed;

import cn.mitabex.dst.Mitabex;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

/**
 * Emoticon picker opened from the text box's "表情" command. The chosen {name} is appended to the
 * target box and the previous screen comes back; the back command returns without a choice.
 */
final class EmoticonScreen extends List implements CommandListener {
    private Command backCommand = new Command("返回", Command.BACK, 1);
    private Display display = Display.getDisplay(Mitabex.getInstance());
    private TextBox previous;
    private TextBox target;
    private DisplayRestorer restorer;

    EmoticonScreen(TextBox previous, TextBox target) {
        // The list entries are Emoticons.NAMES in order, so the selected index is also the
        // Emoticons index.
        super("表情", List.IMPLICIT, Emoticons.NAMES, null);
        this.previous = previous;
        this.target = target;
        restorer = new DisplayRestorer(this, previous);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Any command other than the implicit select, such as the back command, goes to the
        // restorer.
        if (command != List.SELECT_COMMAND) {
            restorer.commandAction(command, displayable);
            return;
        }
        String tag = "{" + getString(getSelectedIndex()) + "}";
        // A tag that would pass the box's limit is dropped.
        if (target.size() + tag.length() <= target.getMaxSize()) {
            // Inserting at size() appends at the end of the text, not at the caret.
            target.insert(tag, target.size());
        }
        // The previous screen comes back even when the tag was dropped.
        display.setCurrent(previous);
    }

    static Command getBackCommand(EmoticonScreen screen) {
        return screen.backCommand;
    }

    static Display getDisplay(EmoticonScreen screen) {
        return screen.display;
    }
}
