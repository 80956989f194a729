package unnamed;

import cn.mitabex.dst.Mitabex;

final class QqGroupNotice
    extends Button
{
    QqGroupNotice(HelpItem outer, String title)
    {
        super(title);
    }

    /**
     * Shows a fixed notice through Mitabex when pressed.
     */
    public final void onAction(ActionEvent event)
    {
        Mitabex.getInstance().showColored("示例作者QQ群：\n登录网站查看\nhttp://wap.example\n示例作者，与您共享!", 16777215);
    }
}
