/*
 * Base for layouts: subclasses must arrange children and report a preferred size, while adding
 * with a constraint throws unless overridden and child removal does nothing.
 */
package unnamed;

// 组件排列器基类

public abstract class Layout {

    public void addChild(Object constraint, Component child, ComponentContainer container) {
         throw new IllegalStateException("Layout doesn't support adding with arguments: " + this.getClass().getName());
    }

    public abstract void arrange(ComponentContainer container);

    public abstract Size preferredSize(ComponentContainer container);

    public void onChildRemoved(Component child) {
    }

}
