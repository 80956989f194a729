/*
 * Holds one captioned list of ids and items delivered by onRawData and hands it out seven items
 * per page. page counts the pages already returned by nextPage, so the page on screen is page - 1.
 * previousPage steps back one page, and getId maps a position on the shown page to its id.
 */
package unnamed;

import java.util.Vector;

public final class PagedStrings extends AbstractCallbackAdapter implements GameListener {

    private int page = 0;
    private static final PagedStrings INSTANCE = new PagedStrings();
    private String title = null;
    private Integer[] ids = null;
    private String[] items = null;

    public static final PagedStrings getInstance() {
        return INSTANCE;
    }

    /**
     * Pairs each id with the item at the same position, so items needs at least as many entries as
     * ids; any extra items are dropped. Paging restarts at 0.
     */
    public final void onRawData(String caption, int[] ids, String[] items, byte[] extra) {
        super.onRawData(caption, ids, items, extra);
        page = 0;
        title = caption;
        Vector tmpId = new Vector();
        Vector tmpItem = new Vector();
        for (int i = 0; i < ids.length; i++) {
            tmpId.addElement(new Integer(ids[i]));
            tmpItem.addElement(items[i]);
        }
        this.ids = new Integer[tmpId.size()];
        this.items = new String[tmpItem.size()];
        tmpId.copyInto(this.ids);
        tmpItem.copyInto(this.items);
    }

    public final boolean hasNextPage() {
        // True while items remain past the pages already returned. For 15 items this holds for
        // page 0, 1 and 2.
        if (page * 7 < items.length) {
            return true;
        }
        return false;
    }

    public final boolean hasPreviousPage() {
        // Needs a page before the one shown, which is page - 1.
        if (page > 1) {
            return true;
        }

        return false;
    }

    public final String[] nextPage() {
        String[] rt = null;
        Vector v = new Vector();
        int index = page * 7;
        // With 15 items, the third call (page 2) returns only item 14.
        int len = (page + 1) * 7;

        while ((index < len) && (index < items.length)) {
            v.addElement(items[index]);
            index++;
        }
        rt = new String[v.size()];
        v.copyInto(rt);
        page++;
        return rt;
    }

    public final String[] previousPage() {
        String[] rt = null;
        // After three nextPage calls, page is 3; this call makes it 2 and returns items 7 to 13.
        page--;
        Vector v = new Vector();
        int index = (page - 1) * 7;
        int len = page * 7;

        while ((index < len) && (index < items.length)) {
            v.addElement(items[index]);
            index++;
        }
        rt = new String[v.size()];
        v.copyInto(rt);
        return rt;
    }

    public final String getTitle() {
        return title;
    }

    public final int getId(int index) {
        // Offsets by the shown page: with page 2, index 3 maps to 10. A position past the end
        // gives -1.
        index = (page - 1) * 7 + index;
        if (index < ids.length) {
            return ids[index].intValue();
        }
        return -1;
    }
    
}
