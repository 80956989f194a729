package unnamed;

import java.util.Vector;

/**
 * Empty GameListener callbacks, so subclasses override only what they need. The final ones always
 * do nothing.
 */
public abstract class AbstractCallbackAdapter
    implements GameListener
{
    protected MessageLog owner = null;

    public void onMessage(String msg) {}

    public void onWarning(String message) {}

    public final void onOptions(String[] options) {}

    public void onInput(String input) {}

    public void onStart() {}

    public void onText(String text) {}

    public void onIndex(int index) {}

    public void onReset() {}

    /**
     * Stores the controller as given, including null.
     */
    public void setOwner(MessageLog controller)
    {
        owner = controller;
    }

    public void onBatch(Vector range, Boolean legacy, boolean modal, String sender) {}

    public void onClose() {}

    public final void onData(Message msg) {}

    public void onCommands(String msg, String origin, String[] buffer, String[] keys) {}

    public void onGroups(int min, int max, int id) {}

    public void onPeers(int index, String data) {}

    public void onPause() {}

    public void onVote(boolean value) {}

    public final void onResume() {}

    public final void onList(String name) {}

    public void onPair(String name, int[] ids, String[] labels, byte[] data) {}

    public final void onNotice(String title, String text) {}

    public void onPaste() {}

    public void onLogout() {}

    public final void onValues(short[] values) {}

    public final void onImage(Image2 image) {}
}
