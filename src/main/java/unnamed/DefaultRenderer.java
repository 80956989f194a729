/*
 * Implements the SkinRenderer draw and measure hooks for each widget type. Each draw method reads
 * the widget's position, size and Style, and each measure method returns a new Size built from
 * font metrics plus padding. Padding is read by side index: 0 top, 1 left, 2 bottom, 3 right. The
 * shared helpers keep the two sides in step: textSize reserves one text row plus INNER above and
 * below, which matches the frame-plus-INNER inset that drawField paints. createTab builds each tab
 * as a styled ImageWidget cell, while drawTab paints only the content area under the tabs.
 */
package unnamed;

/**
 * The renderer AppContext hands out: draws and measures every widget kind from its Style (font,
 * colors, padding), with a one-pixel frame around the editable kinds.
 */
public class DefaultRenderer extends SkinRenderer {
    /** Space between a frame and its text. */
    private static final int INNER = 2;

    public DefaultRenderer() {
    }

    /**
     * A null text draws nothing, so widgets without a caption need no check of their own. Font and
     * color are set on every call because earlier draws may have changed them.
     */
    private static void drawText(Canvas2 g, Style s, int color, String text, int x, int y) {
        if (text == null) {
            return;
        }
        g.setGameFont(s.getFont());
        g.setColor(color);
        g.drawString(text, x, y);
    }

    /**
     * Width is the measured text plus extraWidth plus left and right padding. Height is one font
     * row plus INNER above and below, plus top and bottom padding. Example: text 40 wide,
     * extraWidth 4, padding 1 on every side, font 12 high gives 46 by 18. A null text leaves only
     * the insets.
     */
    private static Size textSize(Component c, String text, int extraWidth) {
        Style s = c.getStyle();
        int w = text == null ? 0 : s.getFont().measureWidth(text);
        return new Size(w + extraWidth + s.getPadding(1) + s.getPadding(3),
                s.getFont().getHeight() + 2 * INNER + s.getPadding(0) + s.getPadding(2));
    }

    /**
     * Frame inside the padding; returns nothing, the text goes INNER pixels inside it.
     */
    private static void drawFrame(Canvas2 g, Component c, int color) {
        Style s = c.getStyle();
        g.setColor(color);
        // The frame spans the component's box less its padding on each side, with 1 taken from
        // width and height as in the other drawRect calls of this class.
        g.drawRect(c.getX() + s.getPadding(1), c.getY() + s.getPadding(0),
                c.getWidth() - s.getPadding(1) - s.getPadding(3) - 1,
                c.getHeight() - s.getPadding(0) - s.getPadding(2) - 1);
    }

    /**
     * Labels and text fields share this method and differ only in frame color. The clip limits the
     * text to the frame's inner width (component width less side padding and INNER per side), so a
     * long shown text is cut off at the frame. The text starts INNER below the top padding.
     */
    private static void drawField(Canvas2 g, Label l, int frameColor) {
        Style s = l.getStyle();
        drawFrame(g, l, frameColor);
        int x = l.getX() + s.getPadding(1) + INNER;
        g.clipRect(x, l.getY(), l.getWidth() - s.getPadding(1) - s.getPadding(3) - 2 * INNER, l.getHeight());
        drawText(g, s, l.getStyle().getAccentColor(), l.getShownText(), x, l.getY() + s.getPadding(0) + INNER);
    }

    public void drawProgressBar(Canvas2 g, ProgressBar b) {
        drawFrame(g, b, b.getStyle().getBorderColor());
    }

    public void drawTextField(Canvas2 g, TextField t) {
        // A focused field gets the accent color as its frame color, which is the only visible mark
        // of focus.
        drawField(g, t, t.isFocused() ? t.getStyle().getAccentColor() : t.getStyle().getBorderColor());
    }

    /**
     * Closed: the chosen item and a down arrow. Open: that row, then every item with the
     * highlighted one filled.
     */
    public void drawChoiceBox(Canvas2 g, ChoiceBox c) {
        Style s = c.getStyle();
        int x = c.getX() + s.getPadding(1);
        int y = c.getY() + s.getPadding(0);
        int w = c.getWidth() - s.getPadding(1) - s.getPadding(3);
        // One row is the font height plus INNER above and below, the same height textSize gives a
        // single-line widget before padding.
        int rowHeight = s.getFont().getHeight() + 2 * INNER;
        g.setColor(s.getBorderColor());
        g.drawRect(x, y, w - 1, rowHeight - 1);
        // The arrow is a downward triangle built from arrow / 2 one-pixel lines, each narrower by
        // one pixel per side. Example: font 12 gives rowHeight 16 and arrow 8, so four lines of
        // width 8, 6, 4 and 2 are drawn, starting 6 pixels below the row top because ay adds (16 -
        // 4) / 2.
        int arrow = rowHeight / 2;
        int ax = x + w - arrow - INNER;
        int ay = y + (rowHeight - arrow / 2) / 2;
        g.setColor(s.getAccentColor());
        for (int i = 0; i < arrow / 2; i++) {
            g.fillRect(ax + i, ay + i, arrow - 2 * i, 1);
        }
        drawText(g, s, s.getAccentColor(), ContainerPanel.itemText(c.getModel().itemAt(c.getSelectedIndex())),
                x + INNER, y + INNER);
        if (!c.isOpen()) {
            return;
        }
        // The open list is painted below the closed row, one row per item. Its background is
        // filled first so the rows cover whatever lies beneath. measureChoiceBox counts the same
        // extra rows, so the list stays inside the measured height.
        int n = c.getItemCount();
        g.setColor(s.getBackgroundColor());
        g.fillRect(x, y + rowHeight, w, n * rowHeight);
        g.setColor(s.getBorderColor());
        g.drawRect(x, y + rowHeight, w - 1, n * rowHeight - 1);
        for (int i = 0; i < n; i++) {
            // Row i sits i + 1 rows below the top because the closed row comes first. The
            // highlight fill is inset one pixel on each side so it keeps the border intact.
            int ry = y + (i + 1) * rowHeight;
            if (i == c.getHighlight()) {
                g.setColor(s.getFocusColor());
                g.fillRect(x + 1, ry, w - 2, rowHeight);
            }
            drawText(g, s, s.getAccentColor(), ContainerPanel.itemText(c.getModel().itemAt(i)), x + INNER, ry + INNER);
        }
    }

    public void drawImageWidget(Canvas2 g, ImageWidget i) {
        Style s = i.getStyle();
        int x = i.getX() + s.getPadding(1);
        int y = i.getY() + s.getPadding(0);
        // With an icon, the text starts after the icon width plus INNER and then one more INNER.
        // Without an icon, only the single INNER inset applies. measureImageWidget adds the
        // matching widths.
        Image2 icon = i.getIcon();
        if (icon != null) {
            g.drawImage(icon, x, y);
            x += icon.getWidth() + INNER;
        }
        drawText(g, s, s.getAccentColor(), i.getText(), x + INNER, y + INNER);
    }

    public void drawRadioButton(Canvas2 g, RadioButton r) {
        Style s = r.getStyle();
        // The circle diameter is two pixels less than the font height. The checked dot is inset 3
        // pixels on each side, so it has a positive size only when d is above 6, which needs a
        // font taller than 8.
        int d = s.getFont().getHeight() - 2;
        int x = r.getX() + s.getPadding(1);
        // The circle is centred in the button's full height, while the text is placed from the top
        // padding plus INNER.
        int y = r.getY() + (r.getHeight() - d) / 2;
        g.setColor(s.getAccentColor());
        g.drawArc(x, y, d - 1, d - 1, 0, 360);
        if (r.isChecked()) {
            g.fillArc(x + 3, y + 3, d - 6, d - 6, 0, 360);
        }
        drawText(g, s, s.getAccentColor(), r.getText(), x + d + INNER, r.getY() + s.getPadding(0) + INNER);
    }

    public void drawTextArea(Canvas2 g, WrappedTextArea t) {
        Style s = t.getStyle();
        // Each line advances by the font height plus the area's own getPadding value, not the
        // style padding. No frame or INNER inset is applied, unlike the single-line widgets.
        int lineHeight = s.getFont().getHeight() + t.getPadding();
        int y = t.getY() + s.getPadding(0);
        int n = t.getLineCount();
        for (int i = 0; i < n; i++) {
            drawText(g, s, s.getAccentColor(), t.getLine(i), t.getX() + s.getPadding(1), y + i * lineHeight);
        }
    }

    public void drawLabel(Canvas2 g, Label l) {
        drawField(g, l, l.getStyle().getBorderColor());
    }

    public void drawSelectedLabel(Canvas2 g, Label l) {
        drawField(g, l, l.getStyle().getAccentColor());
    }

    public Size measureProgressBar(ProgressBar bar) {
        Style s = bar.getStyle();
        // The content box is a fixed 100 by 8 inside the padding; nothing about the bar's state is
        // read.
        return new Size(s.getPadding(1) + s.getPadding(3) + 100, s.getPadding(0) + s.getPadding(2) + 8);
    }

    public Size measureTextField(TextField field) {
        return textSize(field, field.getShownText(), 2 * INNER);
    }

    public Size measureSpacer(Spacer spacer) {
        // The spacer's gap fields are used directly, with no style padding added.
        return new Size(spacer.gapWidth, spacer.gapHeight);
    }

    public Size measureImageWidget(ImageWidget widget) {
        Size size = textSize(widget, widget.getText(), 2 * INNER);
        Image2 icon = widget.getIcon();
        if (icon != null) {
            // The INNER gap between icon and text is added only when there is text. Height becomes
            // the larger of the text row and the padded icon. Example: text row 18, icon 24 high,
            // padding 1 gives max(18, 26) = 26.
            size.setWidth(size.getWidth() + icon.getWidth() + (widget.getText() != null ? INNER : 0));
            size.setHeight(Math.max(size.getHeight(), icon.getHeight() + widget.getStyle().getPadding(0)
                    + widget.getStyle().getPadding(2)));
        }
        return size;
    }

    public Size measureRadioButton(RadioButton button) {
        // The extra width reserves room for the circle: the font height plus INNER.
        return textSize(button, button.getText(), button.getStyle().getFont().getHeight() + INNER);
    }

    public Size measureTextArea(WrappedTextArea area) {
        Style s = area.getStyle();
        GameFont font = s.getFont();
        // Height uses at least the minimum row count, so an empty or short area still reserves
        // space. Width is the widest line. Example: minimum 3 rows, one line, font 12, line
        // padding 2, no style padding gives 3 * 14 = 42 high.
        int rows = Math.max(area.getMinRows(), area.getLineCount());
        int w = 0;
        for (int i = 0; i < area.getLineCount(); i++) {
            w = Math.max(w, font.measureWidth(area.getLine(i)));
        }
        return new Size(w + s.getPadding(1) + s.getPadding(3),
                rows * (font.getHeight() + area.getPadding()) + s.getPadding(0) + s.getPadding(2));
    }

    public Size measureLabel(Label label) {
        return textSize(label, label.getShownText(), 2 * INNER);
    }

    /**
     * As wide as the widest item plus the arrow; open, one row more per item.
     */
    public Size measureChoiceBox(ChoiceBox box) {
        Style s = box.getStyle();
        int rowHeight = s.getFont().getHeight() + 2 * INNER;
        Size cell = box.getCellSize();
        int rows = box.isOpen() ? box.getItemCount() + 1 : 1;
        // Width adds INNER on both sides of the text, the half-row arrow and INNER after it,
        // mirroring drawChoiceBox. For font 12 that is 4 + 8 + 2 = 14 added to the cell width.
        // Height: one row when closed; when open with 3 items, 4 rows of 16 plus top and bottom
        // padding.
        return new Size(cell.getWidth() + 2 * INNER + rowHeight / 2 + INNER,
                rows * rowHeight + s.getPadding(0) + s.getPadding(2));
    }

    /**
     * The cell that draws one tab: a caption in the tab or selected-tab style, placed at tabX.
     */
    public Component createTab(TabPanel tabPanel, String title, Image2 icon, boolean selected, boolean focused,
            Style tabStyle, Style selectedStyle, int tabX, int tabWidth, Size tabSize, Size contentSize) {
        ImageWidget cell = new ImageWidget(title, icon);
        // The selected flag only chooses the style. Width comes from tabWidth and height from
        // tabSize.
        cell.setStyle(selected ? selectedStyle : tabStyle);
        cell.setX(tabX);
        cell.setWidth(tabWidth);
        cell.setHeight(tabSize.getHeight());
        return cell;
    }

    /**
     * Content area of a tab panel: its background, and a frame whose top edge is open under the
     * selected tab.
     */
    public void drawTab(TabPanel tabPanel, Canvas2 g, Rect area, Size listSize, int tabCount, int selectedIndex,
            Size tabSize, int scrollX, int scrollY) {
        // The style is taken from the panel's content component, not from the tab cells.
        Style s = TabPanel.getContent(tabPanel).getStyle();
        int x = area.getX();
        int y = area.getY();
        int w = area.getSize().getWidth();
        int h = area.getSize().getHeight();
        g.setColor(s.getBackgroundColor());
        g.fillRect(x, y, w, h, s.getFillMode());
        g.setColor(s.getBorderColor());
        g.drawRect(x, y, w - 1, h - 1);
        // An index outside 0 to tabCount - 1, such as -1, leaves the top edge closed. The gap
        // assumes every tab is tabSize wide and shifts it left by scrollX. It erases the top line
        // one pixel in from each side of the tab. Example: tab width 40, index 2, scrollX 10 gives
        // gapX = x + 70 and erases pixels x + 71 through x + 108.
        if (selectedIndex >= 0 && selectedIndex < tabCount) {
            int gapX = x + selectedIndex * tabSize.getWidth() - scrollX;
            g.setColor(s.getBackgroundColor());
            g.fillRect(gapX + 1, y, tabSize.getWidth() - 2, 1);
        }
    }
}
