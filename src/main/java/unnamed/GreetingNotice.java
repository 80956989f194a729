/*
 * A button that, when pressed, shows a fixed text in one fixed color through Mitabex.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class GreetingNotice
    extends Button
{
    GreetingNotice(HelpItem outer, String title)
    {
        super(title);
    }

    public final void onAction(ActionEvent event)
    {
        Mitabex.getInstance().showColored("示例作者{[R]}\n祝您开心每天！{:-)}", 16777215);
    }
}
