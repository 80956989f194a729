package unnamed;

import cn.mitabex.dst.Mitabex;

final class CopyrightNotice
    extends Button
{
    CopyrightNotice(HelpItem outer, String title)
    {
        super(title);
    }

    /**
     * Shows a fixed notice text through Mitabex when the button is pressed.
     */
    public final void onAction(ActionEvent e)
    {
        Mitabex.getInstance().showColored("示例作者demo.example上的所有软件和资料均为软件作者提供和网友推荐发布而来,仅供学习和研究使用,不得用于任何商业用途。如有侵犯你版权的,请联系QQ10000000,本站将立即改 。", 16777215);
    }
}
