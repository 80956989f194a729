/*
 * Dialog form built on Form popups: static show assembles one with command buttons, a centre body
 * and an optional east icon, opens it, and returns whatever result holds once showNow returns.
 * Bounds saved by setBounds make later showNow calls reopen as a popup with the same geometry;
 * otherwise it opens as a panel. The closed flag from markClosed stops the Form dismiss and hide
 * handling, and a timeout kept as an absolute time is enforced whenever isSelected is polled.
 */
package unnamed;

// 对话框

public class Dialog extends Form {
    /**
     * Button recorded by setResult; show clears it before opening and reads it after showNow
     * returns.
     */
    private Button result;
    private boolean closed;
    private boolean showOnStart = true;
    private boolean autoClose = true;
    private int soundId;
    /**
     * Absolute deadline in milliseconds; 0 means no timeout.
     */
    private long autoCloseAt;
    /**
     * -1 means no bounds stored yet; any value above -1 sends showNow through setBounds.
     */
    private int left = -1;
    private int top;
    private int width;
    private int height;
    private boolean centered;
    /**
     * Set by dismiss and cleared whenever the dialog is shown; isHidden reports it.
     */
    private boolean dismissed;

    public Dialog(String title) {
        this();
        setTitle(title);
    }

    public Dialog() {
        this("Dialog", "DialogTitle");
    }

    private Dialog(String contentStyleName, String titleStyleName) {
        this.setContentStyle(AppContext.getInstance().getStyle(contentStyleName));
        this.setTitleStyle(AppContext.getInstance().getStyle(titleStyleName));
        this.getStyle().setBackgroundColor(0, false);
        this.getStyle().setBackgroundImage(null, false);
        this.setSelectable(this);
    }

    public final void setContentStyle(Style style) {
        this.setStyle(style);
    }

    final void detach(SkinRenderer renderer) {
        this.setScreens(null, null);
    }

    public final Button setBounds(int left, int top, int width, int height, boolean centered, boolean showOnStart) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.centered = centered;
        this.dismissed = false;
        this.showOnStart = showOnStart;
        super.showPopup(left, top, width, height, centered, showOnStart);
        return this.result;
    }

    public static boolean confirm(String title, String message, String okText, String cancelText) {
        // 第四个参数未被使用，只显示一个按钮
        String extraText = null;
        Button[] buttons;
        Button okButton = new Button(okText);
        if (extraText != null) {
            buttons = new Button[]{new Button(extraText), okButton};
        } else {
            buttons = new Button[]{okButton};
        }

        WrappedTextArea body;
        (body = new WrappedTextArea(message, 3, 30)).setStyle(AppContext.getInstance().getStyle("DialogBody"));
        body.disableEditing(false);
        // True only when the recorded result is this very OK button instance; alert sound 4, no
        // icon, no timeout and no screen are passed.
        return show(title, body, buttons, 4, null, 0L, null) == okButton;
    }

    public static Button show(String title, Component body, Button[] buttons, int soundId, Image2 icon, long timeout, Screen2 screen) {
        Dialog dialog;
        (dialog = new NamedTimerTask(title)).soundId = soundId;
        dialog.setScreens(screen, screen);
        dialog.result = null;
        if (buttons != null) {
            for (int index = 0; index < buttons.length; ++index) {
                dialog.addCommand(buttons[index]);
            }
        }

        dialog.setLayout(new MenuModel());
        dialog.addComponent("Center", body);
        if (icon != null) {
            dialog.addComponent("East", new ImageWidget(icon));
        }

        if (timeout != 0L) {
            // e.g. a timeout of 5000 lets isSelected, polled each frame, dismiss the dialog about
            // five seconds after this.
            dialog.autoCloseAt = System.currentTimeMillis() + timeout;
        }

        dialog.showNow();
        // Holds a button only if setResult ran before showNow returned; otherwise null.
        return dialog.result;
    }

    protected final void onShown() {
        // An id of 0 or less plays no alert.
        if (this.soundId > 0) {
            GameDisplay.getInstance().playAlert(this.soundId);
        }
    }

    // 打开面板

    public final void showNow() {
        this.dismissed = false;
        // Stored bounds take priority; setBounds reopens the popup with the saved geometry and
        // showOnStart.
        if (this.left > -1) {
            this.setBounds(this.left, this.top, this.width, this.height, this.centered, this.showOnStart);
        } else if (this.showOnStart) {
            super.openPanel(true);
        } else {
            this.showOnStart = false;
            this.dismissed = false;
            if (this.left > -1) {
                this.setBounds(this.left, this.top, this.width, this.height, this.centered, false);
            } else {
                this.openPanel(false);
            }
        }

    }

    // 隐藏面板

    public final void dismiss() {
        // Set before the check so isHidden reports true even when closed skips the Form dismiss.
        this.dismissed = true;
        if (!this.closed) {
            super.dismiss();
        }

    }

    protected final void setResult(Button button) {
        this.result = button;
        // Dismisses when already marked closed, or when autoClose is on and the button's
        // closesOnClick allows it; autoClose starts true and nothing here clears it.
        if (this.closed || this.autoClose && button.closesOnClick()) {
            this.dismiss();
        }

    }

    public final boolean isSelected() {
        // Only enforces the deadline: once GameCanvas2.nowMillis reaches autoCloseAt, the deadline
        // drops to 0 so dismiss runs once, and false is returned every time.
        if ((this.autoCloseAt != 0L) && (GameCanvas2.nowMillis() >= this.autoCloseAt)) {
            this.autoCloseAt = 0L;
            this.dismiss();
        }

        return false;
    }

    protected final void layoutSize(int newWidth, int newHeight) {
        // 找到最外层的非对话框窗体
        Form root;
        // Needs a non-dialog form somewhere beneath; the loop stops at the first form that is not
        // a Dialog.
        for (root = this.getUnderlying(); root instanceof Dialog; root = root.getUnderlying()) {
        }

        // The root is resized, flagged for recalculation and laid out first, then the dialog's own
        // layoutSize runs.
        root.setSize(new Size(newWidth, newHeight));
        root.setShouldRecalcSize(true);
        root.layoutContainer();
        super.layoutSize(newWidth, newHeight);
    }

    final boolean isClosed() {
        return this.closed;
    }

    final void markClosed(boolean flag) {
        // Any argument marks the dialog closed, and nothing here unmarks it.
        this.closed = true;
    }

    final void onHide() {
        // A closed dialog skips the Form hide handling.
        if (!this.closed) {
            super.onHide();
        }

    }


    /**
     * Reports the dismissed flag, not the closed one.
     */
    final boolean isHidden() {
        return this.dismissed;
    }

}
