/*
 * Builds the main game screen around a host that also receives the menu. The constructor registers
 * the panel with the host, fills six grouped submenus plus a lone exit item into a seven-slot root
 * menu, and places the host in the centre of the layout. The loggedIn flag decides which two
 * commands refreshButtons installs and whether onKeyPressed forwards two key codes to the host,
 * which also sets keySuppressed. The static helpers give other package classes access to private
 * state, and opening stats or help is scheduled 100 ms later instead of running inline.
 */
package unnamed;

import cn.mitabex.dst.GameConstants;
import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.TaskScheduler;

/**
 * 游戏主面板，承载分组菜单与两个按钮。
 */
public final class MainPanel extends BaseView {
	/** 菜单宿主，放置在面板中央。 */
	private MessageSink host = null;
	/** 为 true 时显示返回/选择按钮，并把两个特定按键转交给宿主。 */
	private boolean loggedIn = false;
	/** 平台包装器。 */
	private Mitabex platform = Mitabex.getInstance();
	/** loggedIn 为 true 时显示的返回按钮。 */
	private Button backButton = new ExitItem2(this, "返回");
	/** loggedIn 为 true 时显示的选择按钮。 */
	private Button menuButton = new SaveItem(this, "选择");
	/** 记录是否已有按键被转交给宿主。 */
	private boolean keySuppressed = false;
	/** 延迟创建的弹出窗体，避免重复创建。 */
	private Form configPanel = null;

	/**
	 * 构建主面板并初始化菜单结构。
	 *
	 * @param host 菜单宿主
	 */
	public MainPanel(MessageSink host) {
		// host must not be null, because it is used at once, and it must also be a Component,
		// because it is cast to one when added to the layout.
		this.host = host;
		this.host.setScreen(this);

		// 顶部菜单栏初始化
		Button[] rootMenus = new Button[7];

		// 任务菜单
		Button[] taskItems = new Button[6];
		taskItems[0] = new FightMenuItem(this, "启动/停止");
		taskItems[1] = new ToggleFrameItem(this, "圣频开关");
		taskItems[2] = new ShopMenuItem(this, "恢复/暂停");
		taskItems[3] = new GoldItemB(this, "原地挂机");
		taskItems[4] = new CacheItem(this, "常用设置");
		taskItems[5] = new GoldItem(this, "快捷菜单");
		rootMenus[0] = new MenuGroup("任务", taskItems);

		// 聊天菜单
		Button[] chatItems = new Button[5];
		chatItems[0] = new ChatItem(this, "区域聊天");
		chatItems[1] = new LineChatItem(this, "圣旨广播");
		chatItems[2] = new LineChatItem(this, "本线聊天");
		chatItems[3] = new TeamChatItem(this, "队伍聊天");
		chatItems[4] = new GuildChatItem(this, "帮派聊天");
		rootMenus[1] = new MenuGroup("聊天", chatItems);

		// 增强菜单
		Button[] enhanceItems = new Button[9];
		// Only this item and the home item also receive the host reference.
		enhanceItems[0] = new NpcDialogItem(this, "对话NPC", host);
		enhanceItems[1] = new ReaderUnlockAction(this, "过门操作");
		enhanceItems[2] = new AreaMapItem(this, "区域地图");
		enhanceItems[3] = new WorldMapItem(this, "世界地图");
		enhanceItems[4] = new PetCommandItem(this, "宠物指令");
		enhanceItems[5] = new PetCommandAction(this, "坐骑指令");
		enhanceItems[6] = new RetainerCommandItem(this, "门客指令");
		enhanceItems[7] = new StallCommandItem(this, "摆摊指令");
		enhanceItems[8] = new GuildCommandItem(this, "帮派指令");
		rootMenus[2] = new MenuGroup("增强", enhanceItems);

		// 常用菜单
		Button[] commonItems = new Button[8];
		commonItems[0] = new MusicCommandAction(this, "使用物品");
		commonItems[1] = new MountCommandAction(this, "组队管理");
		commonItems[2] = new FiveCommandAction(this, "查看附近");
		commonItems[3] = new ChatThreeCommand(this, "悄 悄 话");
		commonItems[4] = new MessageBoardItem(this, "留 言 板");
		commonItems[5] = new ReplyChatItem(this, "回复私聊");
		commonItems[6] = new CacheXyFlistCommand(this, "主动密聊");
		commonItems[7] = new PrivateChatCommand(this, "被动密聊");
		rootMenus[3] = new MenuGroup("常用", commonItems);

		// 活动菜单
		Button[] activityItems = new Button[5];
		activityItems[0] = new SongJiangItem(this, "宋江点将");
		activityItems[1] = new TimedEventItem(this, "定时活动");
		activityItems[2] = new DailyEventItem(this, "日常活动");
		activityItems[3] = new CurrentQuestItem(this, "当前任务");
		activityItems[4] = new OfflineExpItem(this, "离线经验");
		rootMenus[4] = new MenuGroup("活动", activityItems);

		// 系统菜单
		Button[] systemItems = new Button[5];
		systemItems[0] = new CacheAction(this, "配置");
		systemItems[1] = new RefreshAction(this, "统计");
		systemItems[2] = new HomeItem(this, "主页", host);
		systemItems[3] = new HelpItem(this, "帮助");
		systemItems[4] = new BackMenuItem(this, "命令");
		rootMenus[5] = new MenuGroup("系统", systemItems);

		// The last root slot holds a single item rather than a MenuGroup, so the root array holds
		// six groups and one exit entry.
		rootMenus[6] = new ExitItem(this, "退出");


		this.host.setMenu(rootMenus);

		// 宿主放在面板中央
		this.setLayout(new MenuModel());
		this.addComponent("Center", (Component) this.host);

		// 根据当前状态设置按钮
		this.refreshButtons();
		// refreshButtons has already run with loggedIn false, so the panel starts with the
		// login/logout command and the menu toggle, not the back/select pair.
		this.setScrollable(false);
	}

	/** 延迟 100 毫秒调度 StatsOpenTask。 */
	public final void openStats() {
		TaskScheduler.schedule(new StatsOpenTask(this), 100L);
	}

	/**
	 * 延迟 100 毫秒调度 HelpOpenTask。
	 */
	public final void openHelp() {
		TaskScheduler.schedule(new HelpOpenTask(this), 100L);
	}

	/** 根据 loggedIn 与登录状态切换按钮。 */
	public final void refreshButtons() {
		// 清空已有的按钮
		removeAllCommands();
		// When logged out, fresh commands are built on each refresh, so the label follows
		// Mitabex.loginState at that moment: 1 shows 注销 and any other value shows 登录. The back and
		// select buttons are reused instances.
		this.addCommand(loggedIn ? this.backButton : new ConfirmAction(this, (Mitabex.loginState == 1) ? "注销" : "登录"));
		this.addCommand(loggedIn ? this.menuButton : new ToggleAction2(this, "菜单"));
	}

	/**
	 * 弹出命令输入框。
	 */
	public final void showCommandInput() {
		GameDisplay.getInstance().dispatchEvent(new OwnerBinding(this), 512, 0, "", true,
				"请输入命令");
	}

	/**
	 * loggedIn 为 true 时，把两个特定按键转交给宿主处理。
	 */
	public final void onKeyPressed(int keyCode) {
		// The superclass handles every key first; forwarding happens only afterwards and only
		// while loggedIn.
		super.onKeyPressed(keyCode);
		if (!loggedIn) {
			return;
		}
		if (keyCode == GameConstants.FIRST_CODE || keyCode == GameConstants.SECOND_CODE) {
			// The flag is set before forwarding and stays true until clearKeySuppressed is called;
			// nothing else in this class resets it.
			keySuppressed = true;
			((Component) host).onKeyPressed(keyCode);
		}
	}

	/** 按需创建并显示弹出窗体。 */
	public final void openConfig() {
		// Created on the first call and reused afterwards, so the same ConfigPanel instance and
		// its state persist between openings.
		if (configPanel == null) {
			configPanel = new ConfigPanel(this);
		}
		configPanel.onIdle();
	}

	/** 重置 loggedIn 并刷新按钮。 */
	public final void logout() {
		// Only logout clears loggedIn. markLoggedIn and setLoggedIn set it without refreshing, so
		// a caller must call refreshButtons to show the back/select pair.
		this.loggedIn = false;
		this.refreshButtons();
	}

	/**
	 * 将 loggedIn 置为 true。
	 *
	 * @param flag 未使用
	 */
	public final void markLoggedIn(boolean flag) {
		this.loggedIn = true;
	}

	/**
	 * 忽略空消息，其余交给父类处理。
	 */
	public final void showMessage(String message) {
		// An empty string still reaches the superclass; only null is dropped.
		if (message == null) {
			return;
		}
		super.showMessage(message);
	}

	/**
	 * 调用父类实现后触发一次 GC。
	 */
	public final void onIdle() {
		super.onIdle();
		System.gc();
	}

	static MessageSink getHost(MainPanel panel) {
		return panel.host;
	}

	static Mitabex getPlatform(MainPanel panel) {
		return panel.platform;
	}

	/** 处理输入的命令，非空且已登录时发送。 */
	static void executeCommand(MainPanel panel, String input) {
		String command;
		// prepareCommand may return null. The trimmed command is sent only when it is non-blank
		// and loginState is 1; otherwise it is dropped silently.
		if ((command = TaskScheduler.prepareCommand(input)) != null && command.trim().length() > 0
				&& Mitabex.loginState == 1) {
			panel.platform.getSession().sendCommand(command.trim());
		}
	}

	static boolean isKeySuppressed(MainPanel panel) {
		return panel.keySuppressed;
	}

	/** 清除按键转交标记；参数未使用。 */
	static void clearKeySuppressed(MainPanel panel, boolean flag) {
		panel.keySuppressed = false;
	}

	/** 将 loggedIn 置为 true；参数未使用。 */
	static void setLoggedIn(MainPanel panel, boolean flag) {
		panel.loggedIn = true;
	}
}
