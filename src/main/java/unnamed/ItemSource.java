package unnamed;

import java.util.Vector;

/**
 * The NPCs of the current map, from the "npc id:name" lines, paged seven at a time like
 * PagedStrings: page counts the pages returned so far, so the page on screen is page - 1.
 */
public final class ItemSource extends AbstractCallbackAdapter implements GameListener {

    private static final ItemSource INSTANCE = new ItemSource();

    private Vector ids = new Vector();

    private Vector names = new Vector();

    /**
     * Counts the pages handed out so far. 0 means none yet, and getCommand reads page - 1.
     */
    private int page = 0;

    public static final ItemSource getInstance() {
        return INSTANCE;
    }

    public final void onNpc(int id, String name) {
        // ids and names always grow together, so the same index pairs an id with its name.
        ids.addElement(new Integer(id));
        names.addElement(name);
    }

    /**
     * A new map starts an empty list.
     */
    public final void onRawData(String map, int[] mapIds, String[] mapNames, byte[] cells) {
        ids.removeAllElements();
        names.removeAllElements();
        page = 0;
    }

    public final boolean hasMore() {
        // With 14 names and page 2 this is false, because the next page would be empty.
        return page * 7 < names.size();
    }

    public final boolean hasPrevious() {
        // Page 1 is the first page on screen, so a previous page exists only from page 2 on.
        return page > 1;
    }

    public final String[] getNames() {
        page = 0;
        return nextPage();
    }

    /**
     * The next page.
     */
    public final String[] nextPage() {
        String[] rt = pageAt(page);
        page++;
        return rt;
    }

    /**
     * The page before the one on screen.
     */
    public final String[] previousPage() {
        // From page 3, which shows index 2, this sets page to 2 and returns index 1.
        page--;
        return pageAt(page - 1);
    }

    private String[] pageAt(int index) {
        Vector v = new Vector();
        // Page index n covers entries 7n to 7n+6, cut short at the end. A page past the end is
        // empty.
        for (int i = index * 7; i < (index + 1) * 7 && i < names.size(); i++) {
            v.addElement(names.elementAt(i));
        }
        String[] rt = new String[v.size()];
        v.copyInto(rt);
        return rt;
    }

    /**
     * The talk command for an entry of the page on screen.
     */
    public final String getCommand(int indexOnPage) {
        // Example: page 2 and entry 3 read list index 10.
        return "npc " + ids.elementAt((page - 1) * 7 + indexOnPage);
    }

    public final void setPage(int value) {
        page = value;
    }
}
