/*
 * Abstract form that remembers a parent form. Subclasses report themselves closable unless they
 * override isClosable.
 */
package unnamed;

public abstract class BaseView extends Form {
    protected Form parent;

    protected boolean isClosable() {
        return true;
    }

    public BaseView() {
        this(null, (byte) 0);
    }

    private BaseView(Form form) {
        super(null);
        this.parent = null;
        setScreens(null, null);
        // The parent is assigned only after setScreens(null, null), so it is still null during
        // that call.
        this.parent = form;
    }

    public BaseView(Form form, byte b) {
        this(form);
    }
}
