/*
 * Stores a string, wraps it into display lines and scrolls through them line by line with key
 * presses. wrapLines builds and caches the line list; setText clears the cache, and a width change
 * also forces a rebuild. getLineCount and getLine read through that cache, and getLineCount also
 * raises minRows. refreshScroll turns key handling on only while the lines overflow the height.
 * Pointer release, onAction and a qualifying key release call flushLayout, which forwards text,
 * maxLength and constraint to GameDisplay.dispatchEvent only for an editable area.
 */
package unnamed;

import java.util.Vector;

public class WrappedTextArea
    extends Component
{
    /**
     * Default maxLength for the constructors that take no maxLength.
     */
    private static int defaultWidth = 124;
    private static boolean scrollable = false;
    private static boolean debugMode = false;

    private int constraint = 0;
    private String text = "";
    private boolean editable = true;
    /**
     * setText raises this to the text length plus one when the text is longer; renderToHost passes
     * it on.
     */
    private int maxLength = defaultWidth;
    /**
     * At 1, wrapLines keeps the whole text as a single line; getLineCount can only raise the
     * value.
     */
    private int minRows = 1;
    private int visibleLines = 1;

    private static String componentName = "TextArea";

    /**
     * Cache of wrapped lines, valid while cachedWidth equals getWidth(); setText resets it to
     * null.
     */
    private Vector lines;
    private int cachedWidth = -1;
    /**
     * Extra space added to each line's height in the scroll and overflow arithmetic.
     */
    private int padding = 2;
    private boolean atBottom;

    private Vector listeners = null;
    private boolean autoGrow = true;

    /**
     * The height argument becomes minRows and the width argument becomes visibleLines.
     */
    public WrappedTextArea(int width, int height)
    {
        this("", WrappedTextArea.defaultWidth, height, width, 0);
    }

    public WrappedTextArea(String text, int rows, int visible)
    {
        this(text, WrappedTextArea.defaultWidth, rows, visible, 0);
    }

    public WrappedTextArea(String text, int maxLength)
    {
        this(text, maxLength, 1, 1, 0);
    }

    private WrappedTextArea(String text)
    {
        this(text, Math.max(WrappedTextArea.defaultWidth, text.length()), 1, 1, 0);
    }

    public WrappedTextArea()
    {
        this("");
    }

    /**
     * maxLength is set before setText so that setText can raise it for longer text. The constraint
     * is reset afterwards.
     */
    private WrappedTextArea(String text, int maxLength, int rows, int visible, int editable)
    {
        this.maxLength = maxLength;
        setText(text);
        this.constraint = 0;
        this.minRows = rows;
        this.visibleLines = visible;
    }

    public final void setConstraint(int constraint)
    {
        this.constraint = constraint;
    }

    public final int getConstraint()
    {
        return constraint;
    }

    public void setText(String t)
    {
        // Null is stored as "". Example: with maxLength 124, a 130-character text raises maxLength
        // to 131. Clearing lines forces the next wrapLines call to rebuild.
        text = t != null ? t : "";
        setShouldRecalcSize(true);

        if (maxLength < text.length()) {
            maxLength = text.length() + 1;
        }
        lines = null;
        repaint();
    }

    public final String getText()
    {
        return text;
    }

    public final void disableEditing(boolean flag)
    {
        editable = false;
    }

    public void onKeyPressed(int key)
    {
        super.onKeyPressed(key);
        int keyCode = GameDisplay.getInstance().getGameAction2(key);
        // atBottom is set only here, by a key mapping to 8, and is cleared in onKeyReleased.
        atBottom = (keyCode == 8);

        Rect bounds = new Rect(getScrollX(), getScrollY(), getWidth(), getHeight());

        GameFont font = getStyle().getFont();
        if (keyCode == 6) {
            // Each line takes font height plus padding. The view moves down one line while its
            // bottom is above the total text height; otherwise the area stops handling the keys.
            if (getScrollY() + getHeight() < (padding + getStyle().getFont().getHeight()) * getLineCount()) {
                // Example: font height 10, padding 2 and 20 lines give 240. With height 60, the
                // view steps by 12 until scrollY reaches 180, where 180 + 60 is no longer below
                // 240.
                bounds.setY(bounds.getY() + font.getHeight() + padding);
                scrollRectToVisible(bounds, this);
            } else {
                setHandlesInput(false);
            }
        } else if (keyCode == 1) {
            // Moving up is clamped at 0; once the view is already at the top, key handling is
            // turned off instead.
            if (getScrollY() > 0) {
                bounds.setY(Math.max(0, bounds.getY() - font.getHeight() - padding));
                scrollRectToVisible(bounds, this);
            } else {
                setHandlesInput(false);
            }
        }
    }

    protected final void onAction()
    {
        flushLayout();
    }

    protected final boolean isEditable()
    {
        return editable;
    }

    public void onKeyReleased(int key)
    {
        int keyCode = GameDisplay.getInstance().getGameAction2(key);
        // Only an editable area whose last scroll key mapped to 8 reacts. atBottom is cleared
        // first, so a later 8 needs another onKeyPressed before it reaches the host again.
        if ((isEditable()) &&
            (atBottom))
        {
            if (keyCode == 8) {
                atBottom = false;
                flushLayout();
            }
        }
    }

    public final boolean isOverflowing()
    {
        // Calls getLineCount, which may raise minRows. With the numbers above, 240 > 60, so the
        // result is true.
        if ((padding + getStyle().getFont().getHeight()) * getLineCount() > getHeight())
        {
            return true;
        }
        return false;
    }

    protected boolean isWrapping()
    {
        return false;
    }

    protected final void onDraw(Canvas2 g) {}

    void flushLayout()
    {
        if (isEditable()) {
            renderToHost();
        }
    }

    final void renderToHost()
    {
        GameDisplay.getInstance().dispatchEvent(this, maxLength, constraint, text, isWrapping(), "");
    }

    public void pointerReleased(int x, int y)
    {
        super.pointerReleased(x, y);
        if (isEditable()) {
            flushLayout();
        }
    }

    final void refreshScroll()
    {
        super.refreshScroll();
        // Handles the navigation keys exactly when the wrapped text is taller than the component.
        setHandlesInput(isOverflowing());
    }

    void onHide()
    {
        // While GameCanvas2.verifyString6() is true, the hide handling is skipped and key handling
        // stays as it was.
        if (GameCanvas2.verifyString6()) {
            return;
        }
        super.onHide();
        setHandlesInput(false);
    }

    public final int getVisibleLines()
    {
        if (GameCanvas2.verifyString6()) {
            return 0;
        }
        return visibleLines;
    }

    public final int getMinRows()
    {
        return minRows;
    }

    protected String getTypeName()
    {
        return componentName;
    }

    final void onAttach()
    {
        super.onAttach();
        wrapLines();
    }

    // Splits the text into display lines, preferring breaks at whitespace; cached per width.
    private Vector wrapLines()
    {
        if ((lines == null) || (cachedWidth != getWidth()))
        {
            lines = new Vector();
            cachedWidth = getWidth();
            // Single-row areas never wrap, not even at newline characters.
            if (minRows == 1)
            {
                lines.addElement(text);
            }
            else if ((text != null) && (!text.equals("")))
            {
                char[] chars = text.toCharArray();

                Style style = getStyle();
                GameFont font = style.getFont();
                // The width of 'W' serves as the per-character estimate.
                int charWidth = font.charWidth('W');
                int availableWidth = getWidth() - style.getMargin(3) - style.getMargin(1) - style.getPadding(3) - style.getPadding(1);
                if (availableWidth <= 0) {
                    // Fallback while the area has no usable width. Example: visibleLines 4 and
                    // charWidth 8 give 32.
                    availableWidth = Math.min(10, visibleLines) * charWidth;
                }
                // At least 1, so the division below never divides by zero.
                int charsPerLine = Math.max(1, availableWidth / charWidth);
                int startIndex = 0;
                int lineEnd = startIndex + charsPerLine;
                int textLength = chars.length;

                // Rough row count from the estimate. Above max(2, minRows), the scroll bar width
                // is reserved; for example, 100 characters at 20 per line give 5 rows.
                // charsPerLine keeps the earlier, wider estimate.
                int requiredRows = textLength / charsPerLine;
                if (requiredRows > Math.max(2, minRows)) {
                    availableWidth -= SkinRenderer.getScrollWidth();
                }
                if (textLength > charsPerLine)
                {
                    // Each pass emits one line starting at startIndex and moves startIndex past
                    // it. The loop ends once the next start reaches the end of the text.
                    while (lineEnd < textLength)
                    {
                        if (lineEnd > textLength) {
                            lineEnd = textLength;
                        }
                        int break_ = -1;
                        String line = "";
                        int end = lineEnd;
                        int i;
                        // Extends the scan while either the estimated or the measured width from
                        // startIndex to i stays below availableWidth, remembering the last space,
                        // newline or tab seen.
                        for (i = end; (i < textLength) && (((i - startIndex) * charWidth < availableWidth) || (font.measureChars(chars, startIndex, i - startIndex) < availableWidth)); i++)
                        {
                            if ((chars[i] == ' ') || (chars[i] == '\n') || (chars[i] == '\t')) {
                                break_ = i;
                            }
                            end++;
                        }
                        // Stopping at the text end, or on a space or newline, breaks there.
                        // Example: "aaa bbb ccc" with 6-wide characters and width 40: the first
                        // scan stops at index 7, a space, giving "aaa bbb"; the second reaches the
                        // end, giving "ccc".
                        if ((i == textLength) || (chars[i] == ' ') || (chars[i] == '\n')) {
                            break_ = i;
                        }
                        if (break_ != -1)
                        {
                            // A newline after startIndex that comes before the chosen break ends
                            // the line earlier.
                            int newline = indexOfNewline(chars, '\n', startIndex + 1);
                            if ((newline > -1) && (newline < break_)) {
                                break_ = newline;
                            }
                            line = new String(chars, startIndex, break_ - startIndex);
                            startIndex = break_ + 1;
                        }
                        else
                        {
                            // No break was found ahead, so the search walks back from lineEnd to
                            // startIndex for whitespace.
                            for (i = lineEnd; (break_ == -1) && (i >= startIndex); i--) {
                                if ((chars[i] == ' ') || (chars[i] == '\n') || (chars[i] == '\t'))
                                {
                                    break_ = i;
                                    line = new String(chars, startIndex, break_ - startIndex);
                                    startIndex = break_ + 1;
                                }
                            }
                            // No whitespace at all: the line is cut hard where the forward scan
                            // stopped.
                            if (break_ == -1)
                            {
                                line = new String(chars, startIndex, end - startIndex);
                                startIndex = end;
                            }
                        }
                        lines.addElement(line);
                        // Later scans begin at the new line start itself, not one estimated line
                        // ahead as on the first pass.
                        lineEnd = startIndex;
                    }
                }
                else {
                    lines.addElement(new String(chars));
                }
            }
            setShouldRecalcSize(true);
        }
        return lines;
    }

    public final int getLineCount()
    {
        Vector vLines = wrapLines();

        vLines.trimToSize();
        int l = vLines.size();
        // minRows never drops below the latest count, which also raises the max(2, minRows)
        // threshold that wrapLines uses to reserve the scroll bar width.
        if (autoGrow) {
            minRows = Math.max(minRows, l);
        }
        return l;
    }

    public final String getLine(int i)
    {
        Vector l = wrapLines();
        return (String)l.elementAt(i);
    }

    private static int indexOfNewline(char[] chars, char newlineChar, int start)
    {
        for (int i = start; i < chars.length; i++) {
            if (chars[i] == '\n') {
                return i;
            }
        }
        return -1;
    }

    public final int getPadding()
    {
        return padding;
    }

    public void paint(Canvas2 g)
    {
        AppContext.getInstance().getRenderer().drawTextArea(g, this);
    }

    protected Size calcPreferredSize()
    {
        // Returns null while verifyString6 is true; otherwise the renderer measures the area.
        if (GameCanvas2.verifyString6()) {
            return null;
        }
        return AppContext.getInstance().getRenderer().measureTextArea(this);
    }

    public final void addListener(ActionHandler listener)
    {
        if (listeners == null) {
            listeners = new Vector();
        }
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    final void onTextChanged()
    {
        if (listeners != null)
        {
            // One event, with this area as its source, goes to every listener in order of
            // registration.
            ActionEvent event = new ActionEvent(this);
            for (int i = 0; i < listeners.size(); i++)
            {
                ActionHandler listener = (ActionHandler)listeners.elementAt(i);
                listener.onAction(event);
            }
        }
    }
}
