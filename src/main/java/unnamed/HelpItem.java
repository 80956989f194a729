package unnamed;

/**
 * 帮助: a submenu with the help page and the three notices (their AboutScreen is this item).
 */
final class HelpItem extends MenuGroup {
    HelpItem(MainPanel owner, String title) {
        super(title, null);
        // Only the help page gets the panel; the three notices take this item as their owner.
        items = new Button[] { new HelpPageItem(owner, "关于/帮助"), new GreetingNotice(this, "祝福"),
                new QqGroupNotice(this, "QQ群"), new CopyrightNotice(this, "版权声明") };
    }
}
