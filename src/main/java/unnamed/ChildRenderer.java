/*
 * Paints a component by delegating to a wrapped PaintHandler or, when none was given, by drawing
 * the target's background style itself. With a delegate, any overlay form paints first, and after
 * invalidate the delegate repaints the whole inner form instead of the given area. Without one,
 * the area is filled with the focus or background colour, or the background image is stretched or
 * tiled.
 */
package unnamed;

// 子面板绘制拦截器

final class ChildRenderer implements PaintHandler {
    /**
     * Once set it stays true, so each later delegated paint covers the full inner form.
     */
    private boolean invalidated;
    private PaintHandler renderer;
    private Form innerForm;
    private Form overlay;
    private Component target;

    public ChildRenderer(Component target) {
        this.target = target;
    }

    public ChildRenderer(Component target, Form innerForm, PaintHandler renderer) {
        this.target = target;
        this.renderer = renderer;
        this.innerForm = innerForm;
    }

    /**
     * Sets the flag whatever the argument is.
     */
    public final void invalidate(boolean flag) {
        this.invalidated = true;
    }

    public final void setOverlay(Form overlay) {
        this.overlay = overlay;
    }

    public final void paint(Canvas2 canvas, Rect area) {
        if (this.renderer != null) {
            if (this.overlay != null) {
                this.overlay.paint(canvas);
            }

            Size size;
            int width = (size = area.getSize()).getWidth();
            int height = size.getHeight();
            int x = area.getX();
            int y = area.getY();
            if (this.invalidated) {
                // 取消纵向平移后按整个窗体区域重绘
                int formWidth = this.innerForm.getWidth();
                int formHeight = this.innerForm.getHeight();
                int translateY = canvas.getTranslateY();
                // Shifts by -translateY and back afterwards, so the form paints from y 0 and the
                // canvas offset is restored; e.g. translateY 40 moves by -40, then +40.
                canvas.translate(0, -translateY);
                this.renderer.paint(canvas, new Rect(0, 0, formWidth, formHeight));
                canvas.translate(0, translateY);
            } else {
                this.renderer.paint(canvas, new Rect(x, y, width, height));
            }

        } else {
            Style style = this.target.getStyle();
            int x = area.getX();
            int y = area.getY();
            int width = area.getSize().getWidth();
            int height = area.getSize().getHeight();
            // A zero or negative width or height draws nothing.
            if (width > 0 && height > 0) {
                Image2 image;
                if ((image = style.getBackgroundImage()) == null) {
                    if (this.target.isFocusable() && this.target.isFocused()) {
                        canvas.setColor(style.getFocusColor());
                    } else {
                        canvas.setColor(style.getBackgroundColor());
                    }

                    canvas.fillRect(x, y, width, height, style.getFillMode());
                } else if (this.target.getStyle().isImageStretched()) {
                    if (image.getWidth() != width || image.getHeight() != height) {
                        // Rescales only when the size differs and stores the scaled image back in
                        // the style, so later paints of the same size skip scaling.
                        style.setBackgroundImage(image.scale(width, height), true);
                    }

                    canvas.drawImage(style.getBackgroundImage(), x, y);
                } else {
                    // 平铺背景图
                    int tileWidth = image.getWidth();
                    int tileHeight = image.getHeight();

                    // e.g. a 30-by-20 area with a 16-by-16 image draws at x offsets 0 and 16 and y
                    // offsets 0 and 16; edge tiles may overhang the area.
                    for (int offsetX = 0; offsetX < width; offsetX += tileWidth) {
                        for (int offsetY = 0; offsetY < height; offsetY += tileHeight) {
                            canvas.drawImage(style.getBackgroundImage(), x + offsetX, y + offsetY);
                        }
                    }
                }
            }
        }
    }
}
