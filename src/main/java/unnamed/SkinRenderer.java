/*
 * Abstract look-and-feel for the widget toolkit. Subclasses measure and draw each widget type and
 * create and draw tabs, while the shared scroll bar is drawn here from the "Scroll" and
 * "ScrollThumb" styles. The bar sits at a component's right edge with the width getScrollWidth
 * computes. Its track is inset by the track style's margins, and its thumb is inset again by the
 * thumb style's margins. When a style has a background image, tileImage draws it in place of the
 * flat fill.
 */
package unnamed;

public abstract class SkinRenderer {
  private int scrollColor = 0x7F000000;
  /**
   * Equals 0xCCCCCC; setStateColor uses it for disabled components.
   */
  private int disabledColor = 13421772;
  private boolean enabled = true;
  private int borderWidth = 150;

  public void prepare(Component c) {}

  public abstract void drawProgressBar(Canvas2 g, ProgressBar b);

  public abstract void drawTextField(Canvas2 g, TextField t);

  public abstract void drawChoiceBox(Canvas2 g, ChoiceBox c);

  public abstract void drawImageWidget(Canvas2 g, ImageWidget i);

  public abstract void drawRadioButton(Canvas2 g, RadioButton r);

  public abstract void drawTextArea(Canvas2 g, WrappedTextArea t);

  public abstract void drawLabel(Canvas2 g, Label l);

  public abstract void drawSelectedLabel(Canvas2 g, Label l);

  public abstract Size measureProgressBar(ProgressBar bar);

  public abstract Size measureTextField(TextField field);

  public abstract Size measureSpacer(Spacer spacer);

  public abstract Size measureImageWidget(ImageWidget widget);

  public abstract Size measureRadioButton(RadioButton button);

  public abstract Size measureTextArea(WrappedTextArea area);

  public abstract Size measureLabel(Label label);

  public abstract Size measureChoiceBox(ChoiceBox box);

  /**
   * scrollRatio places the thumb and visibleRatio sizes it, both as fractions of the thumb's
   * usable height. The thumb stays inside the track only while their sum is at most 1.
   */
  public final void drawScrollBar(Canvas2 c, Component p, Decimal scrollRatio, Decimal visibleRatio) {
    // Example: x 10, width 200 and scroll width 12 give sbX = 198, so the bar covers the last 12
    // pixels of the component.
    int sbX = p.getX() + p.getWidth() - getScrollWidth();
    int sbY = p.getY();
    int sbH = p.getHeight();

    Style trackStyle = AppContext.getInstance().getStyle("Scroll");
    Style thumbStyle = AppContext.getInstance().getStyle("ScrollThumb");

    c.setColor(trackStyle.getAccentColor());

    int sbW = getScrollWidth();

    // Margins are read as 0 top, 1 left, 2 bottom, 3 right. With left and right margins of 2, a
    // 12-pixel bar gets trackDrawX = sbX + 2 and trackW = 8.
    int trackLeftInset = trackStyle.getMargin(1);
    int trackTopInset = trackStyle.getMargin(0);

    int trackDrawX = sbX + trackLeftInset;
    int trackW = sbW - (trackLeftInset + trackStyle.getMargin(3));
    int trackDrawY = sbY + trackTopInset;
    int trackH = sbH - (trackTopInset + trackStyle.getMargin(2));

    if (trackStyle.getBackgroundImage() != null) {
      tileImage(c,trackStyle, trackDrawX, trackDrawY, trackW, trackH);
    } else {
      //画滚动条背景
      c.fillRect(trackDrawX, trackDrawY, trackW, trackH, trackStyle.getFillMode());

      // After the flat fill in the accent colour set above, a rounded bar in the border colour is
      // drawn 1 pixel in from the track's top and bottom.
      c.setColor(trackStyle.getBorderColor());
      c.fillRoundRect(trackDrawX, trackDrawY + 1, trackW, trackH - 2, 10, 10);
    }

    //计算滚动滑块区域
    int thumbLeftInset = thumbStyle.getMargin(1);
    int thumbTopInset = thumbStyle.getMargin(0);

    int thumbDrawX = trackDrawX + thumbLeftInset;
    int thumbW = trackW - (thumbLeftInset + thumbStyle.getMargin(3));
    int thumbDrawY = trackDrawY + thumbTopInset;
    int thumbH = trackH - (thumbTopInset + thumbStyle.getMargin(2));

    // Both ratios are multiplied by thumbH and truncated by toLong. With thumbH 100, scrollRatio
    // 0.25 and visibleRatio 0.5, the offset is 25 and the length is 50.
    int thumbOffset = (int)scrollRatio.multiplyBy(thumbH).toLong();
    int thumbLength = (int)visibleRatio.multiplyBy(thumbH).toLong();

    // With a thumb image, the flat rounded thumb is not drawn at all.
    if (thumbStyle.getBackgroundImage() != null) {
      tileImage(c, thumbStyle, thumbDrawX, thumbDrawY + thumbOffset, thumbW, thumbLength);
      return;
    }

    //画滚动滑块
    c.setColor(thumbStyle.getAccentColor());
    c.fillRoundRect(thumbDrawX, thumbDrawY + thumbOffset, thumbW, thumbLength, 10, 10);
  }

  //按样式图片绘制：可拉伸时缩放后绘制一次，否则平铺
  private static void tileImage(Canvas2 g, Style style, int x, int y, int w, int h) {
    Image2 img = style.getBackgroundImage();
    if (img == null) {
      return;
    }

    if (style.isImageStretched()) {
      // Scaling happens only when the size differs, so an image that is already w by h is drawn as
      // it is.
      if (img.getWidth() != w || img.getHeight() != h) {
        img = img.scale(w, h);
      }
      g.drawImage(img, x, y);
      return;
    }

    int iw = img.getWidth();
    int ih = img.getHeight();

    // Tiles start at x,y and step by the image size. The last tile in each row and column is drawn
    // whole, so it can reach past w or h by less than one tile.
    for (int ix = 0; ix < w; ix += iw) {
      for (int iy = 0; iy < h; iy += ih) {
        g.drawImage(img, x + ix, y + iy);
      }
    }
  }

  //根据组件状态设置颜色
  public final void setStateColor(Canvas2 g, Component c) {
    Style st = c.getStyle();
    g.setColor(st.getBaseColor());

    // Disabled takes precedence over focused, and focus counts only for focusable components; any
    // other state gets the accent colour.
    if (!c.isEnabled()) {
      g.setColor(disabledColor);
      return;
    }

    if (c.isFocusable() && c.isFocused()) {
      g.setColor(st.getFocusColor());
      return;
    }

    g.setColor(st.getAccentColor());
  }

  public static int getScrollWidth() {
    Style st = AppContext.getInstance().getStyle("Scroll");
    // Sums the left and right margins and paddings of the "Scroll" style: margins 2 and 2 plus
    // paddings 4 and 4 give 12.
    return st.getMargin(1) + st.getMargin(3) + st.getPadding(1) + st.getPadding(3);
  }

  public static int getScrollHeight() {
    Style st = AppContext.getInstance().getStyle("Scroll");
    // Vertical counterpart, built from the top (0) and bottom (2) margins and paddings.
    return st.getMargin(0) + st.getMargin(2) + st.getPadding(0) + st.getPadding(2);
  }

  public abstract Component createTab(TabPanel tabPanel, String title, Image2 icon, boolean selected, boolean focused, Style tabStyle, Style selectedStyle, int tabX, int tabWidth, Size tabSize, Size contentSize);

  public abstract void drawTab(TabPanel tabPanel, Canvas2 g, Rect area, Size listSize, int tabCount, int selectedIndex, Size tabSize, int scrollX, int scrollY);

  /**
   * Initialised to 0x7F000000 and never changed within this class.
   */
  public final int getScrollColor() {
    return this.scrollColor;
  }

  public final int getBorderWidth() {
    return this.borderWidth;
  }
}
