package unnamed;

import cn.mitabex.dst.Settings;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;

/**
 * The central pane of MainPanel. Normally it shows the message lines, newest at the bottom, under
 * an optional status title and image. A menu (root menu or a titled one) or a text page replaces
 * them until back (refresh) or select (close); UP/DOWN move the highlight or scroll the page.
 */
public class DefaultMessageSink extends AbstractMessageView {
    /** Messages not yet scrolled out, each { String text, Integer color }. */
    private Vector messages = new Vector();
    private Button[] rootMenu;
    private Button[] menu;
    private String page;
    private int pageTop;
    private Image2 image;

    public DefaultMessageSink() {
        // Always set, so the form hands UP, DOWN and the soft keys here instead of moving the
        // focus.
        setHandlesInput(true);
    }

    public void sendMessage(String message) {
        showMessage(message, 0xFFFFFF);
    }

    public void showMessage(String message, int color) {
        // Each message keeps its own color for later layout.
        messages.addElement(new Object[] { message, new Integer(color) });
        repaint();
    }

    /**
     * Shows the root menu.
     */
    public void clear() {
        // The root menu is shown without a title. If no root menu was set, the menu is null and
        // nothing is listed.
        setTitledMenu(null, rootMenu);
    }

    public void setMenu(Button[] buttons) {
        rootMenu = buttons;
    }

    public void setTitledMenu(String title, Button[] buttons) {
        menu = buttons;
        page = null;
        menuTitle = title;
        // A non-negative selectedIndex is what paint and onKeyPressed take as menu or page mode.
        selectedIndex = 0;
        repaint();
    }

    public void showPage(String title, String text) {
        page = text;
        menu = null;
        pageTop = 0;
        menuTitle = title;
        selectedIndex = 0;
        repaint();
    }

    public void setImage(Image2 image) {
        this.image = image;
        repaint();
    }

    /**
     * Back: leaves the menu or page.
     */
    public void refresh() {
        super.refresh();
        leave();
    }

    /**
     * Select: leaves the menu, then runs the highlighted entry, which may open the next menu.
     */
    public void close() {
        Button[] m = menu;
        // The entry is taken before super.close and leave clear the menu. It runs last, so a menu
        // it opens is not undone by leave.
        Button chosen = (m != null && selectedIndex >= 0 && selectedIndex < m.length) ? m[selectedIndex] : null;
        super.close();
        leave();
        if (chosen != null) {
            chosen.onAction(new ActionEvent(chosen));
        }
    }

    private void leave() {
        resetState();
        menu = null;
        page = null;
        repaint();
    }

    /**
     * MainPanel forwards its two soft keys here while a menu or page is shown: the first is back,
     * the second select.
     */
    public void onKeyPressed(int keyCode) {
        // The soft keys are tested before the mode check, so back and select act even while
        // messages are shown.
        if (keyCode == Form.FIRST_CODE) {
            refresh();
            return;
        }
        if (keyCode == Form.SECOND_CODE) {
            close();
            return;
        }
        if (selectedIndex < 0) {
            return;
        }
        int action = manager.getGameAction2(keyCode);
        Button[] m = menu;
        if (action == Canvas.FIRE) {
            close();
            return;
        }
        if (page != null) {
            if (action == Canvas.UP && pageTop > 0) {
                pageTop--;
            } else if (action == Canvas.DOWN) {
                // DOWN is unbounded here; paint clamps pageTop to the last full screen.
                pageTop++;
            }
        } else if (m != null && m.length > 0) {
            if (action == Canvas.UP) {
                // Wraps at both ends. Example: with 5 entries, UP from 0 gives 4.
                selectedIndex = (selectedIndex + m.length - 1) % m.length;
            } else if (action == Canvas.DOWN) {
                selectedIndex = (selectedIndex + 1) % m.length;
            }
        }
        repaint();
    }

    public void paint(Canvas2 g) {
        int x = getX();
        int top = getY();
        int bottom = getY() + getHeight();
        int lineHeight = font.getHeight() + gap;
        // The 主画面 setting: 0 black, 1 purple.
        g.setColor(Settings.getInstance().getThemeId() == 1 ? 0x330033 : 0);
        g.fillRect(x, top, getWidth(), getHeight());
        g.setGameFont(font);
        if (title != null) {
            g.setColor(0xFFFF00);
            g.drawString(title, x + 1, top);
            top += lineHeight;
        }
        if (selectedIndex >= 0) {
            if (menuTitle != null) {
                g.setColor(0x00FFFF);
                g.drawString(menuTitle, x + 1, top);
                top += lineHeight;
            }
            // The gap counts between lines, not after the last. Example: 100 pixels, font 14 and
            // gap 2 give (100 + 2) / 16 = 6. At least one line always fits.
            int fit = Math.max(1, (bottom - top + gap) / lineHeight);
            String p = page;
            Button[] m = menu;
            if (p != null) {
                Vector rows = layoutLines(p, 0xFFFFFF);
                // Keeps the page from scrolling past its end. Example: 10 rows with 6 fitting
                // allow a pageTop of at most 4.
                pageTop = Math.max(0, Math.min(pageTop, rows.size() - fit));
                for (int i = pageTop; i < rows.size() && i < pageTop + fit; i++) {
                    ((TextRow) rows.elementAt(i)).paint(g, font, x + 1, top + (i - pageTop) * lineHeight);
                }
            } else if (m != null) {
                // Past the first screen, the highlight stays on the last visible row. Example: fit
                // 6 and index 8 give first 3.
                int first = Math.max(0, selectedIndex - fit + 1);
                for (int i = first; i < m.length && i < first + fit; i++) {
                    int y = top + (i - first) * lineHeight;
                    if (i == selectedIndex) {
                        g.setColor(getStyle().getFocusColor());
                        g.fillRect(x, y, getWidth(), font.getHeight());
                    }
                    g.setColor(0xFFFFFF);
                    g.drawString(m[i].getText(), x + 2, y);
                }
            }
            return;
        }
        Image2 img = image;
        if (img != null) {
            g.drawImage(img, x + (getWidth() - img.getWidth()) / 2, top);
            top += img.getHeight() + gap;
        }
        // When the image leaves no room, fit is zero or less and paintMessages draws nothing.
        paintMessages(g, x, top, (bottom - top + gap) / lineHeight, lineHeight);
    }

    /**
     * Lays out messages from the newest back until the rows fill the space, draws the last rows
     * that fit and forgets the messages above them.
     */
    private void paintMessages(Canvas2 g, int x, int top, int fit, int lineHeight) {
        if (fit <= 0) {
            return;
        }
        Vector rows = new Vector();
        int i = messages.size() - 1;
        // The newest messages are laid out until their rows fill the space. i ends at the newest
        // message not laid out.
        for (; i >= 0 && rows.size() < fit; i--) {
            Object[] m = (Object[]) messages.elementAt(i);
            Vector r = layoutLines((String) m[0], ((Integer) m[1]).intValue());
            for (int k = r.size() - 1; k >= 0; k--) {
                rows.insertElementAt(r.elementAt(k), 0);
            }
        }
        // The messages from the oldest up to i are dropped. Example: of 10 messages, with indices
        // 9 to 7 filling the space, i is 6 and the 7 oldest are removed.
        for (; i >= 0; i--) {
            messages.removeElementAt(0);
        }
        // When the oldest message laid out gives more rows than fit, its top rows are skipped.
        int first = Math.max(0, rows.size() - fit);
        for (int k = first; k < rows.size(); k++) {
            ((TextRow) rows.elementAt(k)).paint(g, font, x, top + (k - first) * lineHeight);
        }
    }

    /**
     * Rows of a text whose lines are split at '\n'.
     */
    private Vector layoutLines(String s, int color) {
        Vector rows = new Vector();
        int start = 0;
        while (true) {
            int end = s.indexOf('\n', start);
            Vector r = layoutText(end < 0 ? s.substring(start) : s.substring(start, end), font, color);
            for (int k = 0; k < r.size(); k++) {
                rows.addElement(r.elementAt(k));
            }
            if (end < 0) {
                return rows;
            }
            start = end + 1;
        }
    }

    protected String getTypeName() {
        return "MessagePane";
    }
}
