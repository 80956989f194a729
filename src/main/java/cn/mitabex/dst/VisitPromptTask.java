package cn.mitabex.dst;

import unnamed.Button;

final class VisitPromptTask implements Runnable
{
    final Mitabex owner;

    VisitPromptTask(Mitabex client) { owner = client; }

    public final void run()
    {
        Mitabex.getMainViewOf(owner).markLoggedIn(true);
        owner.getUiHandler().setTitledMenu(Mitabex.getPromptTextOf(owner), new Button[] {
            new PlatformLinkCommand(this, "确定"),
            new DestroyCommand(this, "取消")
        });
        Mitabex.getMainViewOf(owner).refreshButtons();
    }
}
