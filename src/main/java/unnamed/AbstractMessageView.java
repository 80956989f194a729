/*
 * Base for message panels. It turns a message string into rows of colored text parts and emoticon
 * images that fit the component width, and it keeps MainPanel screens to log out on reset.
 * layoutText picks a color from the message prefix, and parseTags splits the text into strings and
 * ImageSlot entries. The wrap loop then fills TextRow objects, using findBreakIndex to split
 * strings that cross the right edge. exceedsHeight and getMaxRows measure rows as font height plus
 * gap.
 */
package unnamed;

import cn.mitabex.dst.TaskScheduler;
import java.util.Vector;

public abstract class AbstractMessageView
    extends Component
    implements MessageSink
{
    /**
     * Used for the row height in exceedsHeight; layoutText and getMaxRows take their font as a
     * parameter.
     */
    protected GameFont font = null;
    /**
     * Space between consecutive rows, counted once per gap and not after the last row.
     */
    protected int gap = 0;
    /**
     * Cleared to null by resetState, refresh and close.
     */
    protected String menuTitle = null;
    protected GameDisplay manager = GameDisplay.getInstance();
    protected String title = null;

    public void setTitle(String title)
    {
        this.title = title;
        repaint();
    }

    public AbstractMessageView() {
        this(2);
    }

    private AbstractMessageView(int spacing) {
        font = GameFont.create(0, 0, 8);
        gap = 2;
    }

    /**
     * Rows take n font heights plus n − 1 gaps. With gap 2, font height 10 and 5 rows: 12 × 5 − 2
     * = 58, so the list overflows when getHeight() is below 58.
     */
    protected final boolean exceedsHeight(Vector list)
    {
        if ((gap + font.getHeight()) * list.size() - gap > getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Returns a Vector of TextRow objects. The color argument is only a default: a recognized
     * prefix replaces it, and the first matching branch wins. A row closes when a part ends
     * exactly on getWidth() − 1 or when a part would cross that limit.
     */
    protected final Vector layoutText(String s, GameFont f, int color)
    {
        // The channel prefix of the message selects its color.
        if (s.startsWith("【线】")) {
            color = 15990100;
        } else if ((s.startsWith("【私】")) || (s.startsWith("【帮】"))) {
            color = 16716947;
        } else if ((s.startsWith("你说了")) || (s.startsWith("【系统】")) || ((s.startsWith("【")) && (s.indexOf("】:") != -1))) {
            color = 16777215;
        } else if ((s.startsWith("【队】")) || (s.startsWith("【中】"))) {
            color = 65535;
        } else if (s.startsWith("【圣】")) {
            color = 16719904;
        } else if (s.startsWith("【区】")) {
            color = 16777215;
        } else if (s.startsWith("你说道")) {
            color = 16753920;
        } else if ((s.startsWith("【私】")) || (s.startsWith("【悄】"))) {
            color = 170;
        } else if (s.startsWith("你对") && (s.indexOf("说") != -1)) {
            color = 16716947;
        }
        Vector rows = new Vector();
        Vector items = parseTags(s);

        TextRow currentRow = new TextRow();
        int x = 0;
        for (int i = 0; i < items.size(); i++)
        {
            Object item = items.elementAt(i);
            if ((item instanceof ImageSlot))
            {
                ImageSlot img = (ImageSlot)item;
                ScrollSource srcItem = ScrollSource.createFixed(img.index);
                // Emoticons are 16 wide. One that would cross the limit starts the next row, and
                // one that ends exactly on the limit finishes the current row.
                if (x + 16 > getWidth() - 1) {
                    rows.addElement(currentRow);
                    currentRow = new TextRow();
                    currentRow.add(srcItem);
                    x = 16;
                }
                else if (x + 16 == getWidth() - 1)
                {
                    currentRow.add(srcItem);
                    rows.addElement(currentRow);
                    currentRow = new TextRow();
                    x = 0;
                }
                else
                {
                    currentRow.add(srcItem);
                    x += 16;
                }
            }
            else
            {
                String str = item.toString();
                ScrollSource srcItem = ScrollSource.createText(str, color);
                int w = f.measureWidth(str);
                if (x + w > getWidth() - 1)
                {
                    // k is the number of leading characters that still fit. Example: with
                    // getWidth() 101 the limit is 100; with x = 80 and six characters 6 wide each,
                    // the prefixes reach 86, 92, 98 and then 104, so k = 3 and three characters
                    // stay on this row.
                    int k = findBreakIndex(x, str, f);
                    // Not even one character fits, so the whole part moves to a fresh row and x
                    // becomes its full width.
                    if (k == 0)
                    {
                        rows.addElement(currentRow);
                        currentRow = new TextRow();
                        currentRow.add(srcItem);
                        x = w;
                    }
                    else
                    {
                        String head = str.substring(0, k);
                        String rest = str.substring(k);
                        currentRow.add(ScrollSource.createText(head, color));
                        rows.addElement(currentRow);
                        currentRow = new TextRow();
                        x = 0;
                        // The rest replaces this item and i steps back, so the next pass lays it
                        // out from the start of the new row and breaks it again if needed.
                        items.setElementAt(rest, i--);
                    }
                }
                else if (x + w == getWidth() - 1)
                {
                    currentRow.add(srcItem);
                    rows.addElement(currentRow);
                    currentRow = new TextRow();
                    x = 0;
                }
                else
                {
                    currentRow.add(srcItem);
                    x += w;
                }
            }
        }
        // Adds the last, partly filled row; a row closed exactly at the limit leaves an empty
        // current row, which is dropped here.
        if (!currentRow.isEmpty()) {
            rows.addElement(currentRow);
        }
        return rows;
    }

    /**
     * Grows a prefix one character at a time. Returns the length of the first prefix that ends
     * exactly on getWidth() − 1, or one less than the first that crosses it; returns 0 if the
     * first character already crosses or if the whole string fits.
     */
    private int findBreakIndex(int x, String str, GameFont f)
    {
        int breakIndex = 0;
        for (int i = 1; i <= str.length(); i++) {
            String sub = str.substring(0, i);
            int w = f.measureWidth(sub);
            if (x + w > getWidth() - 1)
            {
                breakIndex = i - 1;
                break;
            }
            if (x + w == getWidth() - 1)
            {
                breakIndex = i;
                break;
            }
        }
        return breakIndex;
    }

    // Splits the text into plain parts and emoticon slots written as {name}.
    private static Vector parseTags(String full)
    {
        Vector vec = new Vector();

        // Starting at -1 makes the first search begin at index 0; each later search for '{' starts
        // just past the previous '}'.
        int closeBraceIndex = -1;
        // End of the last recognized tag; plain text is always cut from just after it.
        int lastTagEnd = -1;
        int openBraceIndex;
        for (;;)
        {
            openBraceIndex = full.indexOf('{', closeBraceIndex + 1);
            if (openBraceIndex == -1) {
                break;
            }
            closeBraceIndex = full.indexOf('}', openBraceIndex);
            if (closeBraceIndex == -1) {
                break;
            }
            String part = full.substring(openBraceIndex + 1, closeBraceIndex);
            int imgIndex = Emoticons.indexOf(part);
            // Unknown names are not split out. They stay inside the plain text before the next
            // known tag, or inside the tail, and stripMarkup drops them there.
            if (imgIndex != -1)
            {
                if (openBraceIndex > lastTagEnd + 1)
                {
                    String plain = full.substring(lastTagEnd + 1, openBraceIndex);
                    vec.addElement(TaskScheduler.stripMarkup(plain));
                }
                lastTagEnd = closeBraceIndex;
                ImageSlot img = new ImageSlot(imgIndex);
                // Marks the tag whose '}' is the last character of the text.
                img.loaded = (closeBraceIndex == full.length() - 1);
                vec.addElement(img);
            }
        }
        // Both are -1 only when the text has no '{' at all. Such text is added without
        // stripMarkup.
        if ((openBraceIndex == -1) && (closeBraceIndex == -1))
        {
            vec.addElement(full);
        }
        else
        {
            // Text after the last recognized tag, or the whole text when no tag was recognized; an
            // unmatched '{' also ends up here.
            String tail = full.substring(lastTagEnd + 1);
            if (tail.length() > 0) {
                vec.addElement(TaskScheduler.stripMarkup(tail));
            }
        }
        return vec;
    }

    /**
     * Adding one gap to the height cancels the missing gap after the last row: height 58, font
     * height 10 and gap 2 give 60 / 12 = 5 rows.
     */
    protected final int getMaxRows(GameFont font)
    {
        return (gap + getHeight()) / (font.getHeight() + gap);
    }

    /**
     * Filled by setScreen and walked by resetState, which casts each entry to MainPanel.
     */
    private Vector listeners = new Vector();
    protected int selectedIndex = -1;

    protected final void resetState()
    {
        // Every registered screen is logged out before the selection and menu title are cleared.
        for (int i = 0; i < listeners.size(); i++) {
            MainPanel ref = (MainPanel)listeners.elementAt(i);

            ref.logout();
        }
        selectedIndex = -1;
        menuTitle = null;
    }

    /**
     * Null is ignored. There is no duplicate check, so a screen added twice is logged out twice on
     * reset.
     */
    public final void setScreen(MainPanel screen)
    {
        if (screen == null) {
            return;
        }
        listeners.addElement(screen);
    }

    public final boolean isFocusable()
    {
        return true;
    }

    protected final void onHover(Canvas2 g) {}

    protected final void onPress(Canvas2 g) {}

    protected final void onRelease(Canvas2 g) {}

    protected final void onDraw(Canvas2 g) {}

    protected final void onDragEnd(Canvas2 g) {}

    public void refresh()
    {
        menuTitle = null;
    }

    public void close()
    {
        menuTitle = null;
    }

    public abstract void clear();

    public abstract void setMenu(Button[] buttons);

    public abstract void setImage(Image2 image);

    public abstract void setTitledMenu(String title, Button[] buttons);

    public final GameFont getFont()
    {
        return font;
    }

    public abstract void showMessage(String message, int color);

    public abstract void sendMessage(String message);

    public abstract void showPage(String title, String text);
}
