/*
 * Builds a four-tab settings screen whose controls are loaded from Settings and UserManager, with
 * listeners that write each change straight back to those singletons. The OK button saves both
 * objects to LocalStore under the record names "config" and "fight", then hands control back to
 * the parent view. The skill lists are static and shared by every instance: setAttackTypes and
 * setSkillNames fill them once, and the constructor appends a saved skill that is missing from
 * them. Package listeners read and change the task mode and the controls through the static
 * accessors at the end.
 */
package unnamed;

import cn.mitabex.dst.Settings;
import cn.mitabex.dst.TaskScheduler;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.TextField;

public final class ConfigPanel extends BaseView implements ActionHandler {
	private Button okButton;
	private ChoiceBox modeChoice;
	private ChoiceBox skillChoice;
	/**
	 * Index last reported by the task choice box; it stays -1 until ModeChangeListener sets it,
	 * and TaskStarter treats -1 as its default task.
	 */
	private int mode;
	private static Vector intervalOptions;

	/**
	 * Shared model behind skillChoice; changed by setAttackTypes and by the constructor.
	 */
	private static Vector attackTypes;

	private static Vector skillNames;

	private static Vector disableItems;
	private static final String[] lineNames;
	private static final String[] serverNames;
	/**
	 * Set by the first call of setAttackTypes, which makes every later call do nothing.
	 */
	private static boolean attackTypesInitialized;
	private static boolean skillsInitialized;

	static {
		intervalOptions = new Vector();
		intervalOptions.addElement("5");
		intervalOptions.addElement("10");
		intervalOptions.addElement("15");
		intervalOptions.addElement("20");

		attackTypes = new Vector();
		attackTypes.addElement("\u666e\u901a\u653b\u51fb");

		skillNames = new Vector();
		skillNames.addElement("\u666e\u901a\u653b\u51fb");

		disableItems = new Vector();
		disableItems.addElement("\u7981\u7528");

		lineNames = new String[6];
		// Six line names, numbered from 1.
		for (int i = 0; i < lineNames.length; ++i) {
			lineNames[i] = (new StringBuffer(String.valueOf(i + 1))).append("\u7ebf").toString();
		}

		serverNames = new String[32];
		// Entries 0 to 30 get the numbers 1 to 31; the loop stops one short so the last slot can
		// take its own name.
		for (byte element = 0; element < serverNames.length - 1; ++element) {
			serverNames[element] = (new StringBuffer(String.valueOf(element + 1))).append("\u670d").toString();
		}
		// the last entry is the test server
		serverNames[serverNames.length - 1] = "\u6d4b\u8bd5\u670d";

		attackTypesInitialized = false;
		skillsInitialized = false;
	}

	public ConfigPanel(Form window) {
		super(window, (byte) 0);
		okButton = null;
		mode = -1;

		setLayout(new MenuModel());

		TabPanel tabPanel = new TabPanel();
		cn.mitabex.dst.PageManager.getInstance().setPages(tabPanel);
		ConfigPanel self = this;

		Label accountField = new Label(Settings.getInstance().getAccount());
		accountField.setInputListener(new AccountListener(self, accountField));

		Label passwordField = new Label(Settings.getInstance().getPassword());
		passwordField.setConstraint(TextField.PASSWORD);
		passwordField.setInputListener(new InputHandler(self, passwordField));

		ChoiceBox lineChoice = new ChoiceBox(lineNames);

		ChoiceBox serverChoice = new ChoiceBox(serverNames);
		// Saved server ids are 1-based, so id 5 selects index 4. Id 0 also selects the first
		// server, and any other value leaves the box's default selection.
		int savedServerId = Settings.getInstance().getServerId();
		if (savedServerId >= 1 && savedServerId <= serverNames.length) {
			serverChoice.setSelectedIndex(savedServerId - 1);
		} else if (savedServerId == 0) {
			serverChoice.setSelectedIndex(0);
		}
		serverChoice.addSelectionListener(new ServerListener(self, serverChoice));
		lineChoice.addSelectionListener(new ChannelListener(self, lineChoice));

		int savedLineId = Settings.getInstance().getChannelId();
		if (savedLineId >= 1 && savedLineId <= 12) {
			lineChoice.setSelectedIndex(savedLineId - 1);
		}

		ChoiceBox slotChoice = new ChoiceBox(new Object[] { "第1个", "第2个", "第3个" });
		slotChoice.addSelectionListener(new RoleSlotListener(self));
		// Role slots 1 to 3 map to indexes 0 to 2.
		int savedSlotId = Settings.getInstance().getRoleSlot();
		if (savedSlotId >= 1 && savedSlotId <= 3) {
			slotChoice.setSelectedIndex(savedSlotId - 1);
		}

		ChoiceBox autoRelogChoice = new ChoiceBox(new Object[] { "关", "开" });
		autoRelogChoice.addSelectionListener(new IntSettingListenerC(self));
		// Index 1 means auto reconnect is on.
		autoRelogChoice.setSelectedIndex(Settings.getInstance().isAutoReconnect() ? 1 : 0);

		ChoiceBox gateDataChoice = new ChoiceBox(new Object[] { "开", "关" });
		gateDataChoice.addSelectionListener(new AutoToggleListener(self));
		// Here the "on" entry comes first, so index 0 means enabled, which matches
		// AutoToggleListener.
		gateDataChoice.setSelectedIndex(Settings.getInstance().isGateDataEnabled() ? 0 : 1);

		ChoiceBox themeChoice = new ChoiceBox(new Object[] { "黑色", "紫色" });
		themeChoice.addSelectionListener(new IntSettingListenerA(self));
		int themeId = Settings.getInstance().getThemeId();
		// The theme id is used directly as the index; only 0 and 1 exist.
		if (themeId >= 0 && themeId <= 1) {
			themeChoice.setSelectedIndex(themeId);
		}

		ComponentContainer generalPanel = new ComponentContainer();
		generalPanel.setLayout(new AxisLayout(2));

		generalPanel.addComponent(TaskScheduler.labeledRow("帐\u3000号", accountField, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("密\u3000码", passwordField, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("服务器", serverChoice, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("频\u3000道", lineChoice, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("角\u3000色", slotChoice, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("重\u3000连", autoRelogChoice, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("门数据", gateDataChoice, 50));
		generalPanel.addComponent(TaskScheduler.labeledRow("主画面", themeChoice, 50));
		tabPanel.addTab("\u5e38\u89c4", generalPanel);

		ChoiceBox autoHealChoice = new ChoiceBox(new Object[] { "关闭", "开启" });
		autoHealChoice.addSelectionListener(new IntSettingListenerB(self));
		autoHealChoice.setSelectedIndex(UserManager.getInstance().isAutoHeal() ? 1 : 0);

		ChoiceBox autoAvoidChoice = new ChoiceBox(new Object[] { "关闭", "开启" });
		autoAvoidChoice.addSelectionListener(new IntSettingListenerD(self));
		autoAvoidChoice.setSelectedIndex(UserManager.getInstance().isAutoAvoid() ? 1 : 0);

		skillChoice = new ChoiceBox(new VectorListModel(attackTypes));
		skillChoice.addSelectionListener(new SkillListener(self));

		// A saved skill missing from the shared list is appended so it can still be selected, and
		// it stays in the static vector for later panels. With no saved skill, the first entry is
		// chosen.
		if (UserManager.getInstance().getSkill() != null && UserManager.getInstance().getSkill().length() >= 1) {
			int skillIndex = attackTypes.indexOf(UserManager.getInstance().getSkill());
			if (skillIndex == -1) {
				attackTypes.addElement(UserManager.getInstance().getSkill());
				skillChoice.setSelectedIndex(attackTypes.indexOf(UserManager.getInstance().getSkill()));
			} else {
				skillChoice.setSelectedIndex(skillIndex);
			}
		} else {
			skillChoice.setSelectedIndex(0);
		}

		ChoiceBox secondSkillChoice = new ChoiceBox(new VectorListModel(skillNames));
		secondSkillChoice.addSelectionListener(new ChoiceListener(self));
		// The second skill gets the same handling against skillNames.
		if (UserManager.getInstance().getSecondSkill() == null || UserManager.getInstance().getSecondSkill().length() < 1) {
			secondSkillChoice.setSelectedIndex(0);
		} else {
			int secondSkillIndex = skillNames.indexOf(UserManager.getInstance().getSecondSkill());
			if (secondSkillIndex == -1) {
				skillNames.addElement(UserManager.getInstance().getSecondSkill());
				secondSkillChoice.setSelectedIndex(skillNames.indexOf(UserManager.getInstance().getSecondSkill()));
			} else {
				secondSkillChoice.setSelectedIndex(secondSkillIndex);
			}
		}

		Label battleTimeField = new Label((new StringBuffer(String.valueOf(Settings.getInstance().getBattleTime()))).toString());
		// Battle time is edited as text under a decimal input constraint.
		battleTimeField.setConstraint(TextField.DECIMAL);
		battleTimeField.setInputListener(new NumberInputHandler(self, battleTimeField));

		ComponentContainer combatPanel = new ComponentContainer();
		combatPanel.setLayout(new AxisLayout(2));
		combatPanel.addComponent(TaskScheduler.labeledRow("人物技能", self.skillChoice, 50));
		combatPanel.addComponent(TaskScheduler.labeledRow("副官技能", secondSkillChoice, 50));
		combatPanel.addComponent(TaskScheduler.labeledRow("战斗时间", battleTimeField, 50));
		combatPanel.addComponent(TaskScheduler.labeledRow("自动加血", autoHealChoice, 50));
		combatPanel.addComponent(TaskScheduler.labeledRow("自动闪躲", autoAvoidChoice, 50));
		tabPanel.addTab("\u6218\u6597", combatPanel);

		ComponentContainer taskPanel = new ComponentContainer();
		taskPanel.setLayout(new AxisLayout(2));
		// The task row is not added here; ModeChangeListener clears the tab and adds the row back
		// whenever the task selection changes, and TaskStarter builds the started task's UI below
		// it.
		Vector taskList = Settings.getTaskList();
		ChoiceBox taskChoice = new ChoiceBox(taskList);
		ComponentContainer taskRow = TaskScheduler.labeledRow("任务", taskChoice, 50);

		taskChoice.addSelectionListener(new ModeChangeListener(self, taskPanel, taskRow));
		taskChoice.addActionHandler(new TaskStarter(self, taskPanel));
		taskChoice.setSelectedIndex(0);
		Object taskItem = taskList.elementAt(taskChoice.getSelectedIndex());
		if (taskItem instanceof TaskEntry) {
			((TaskEntry) taskItem).buildUi(taskPanel);
		}

		tabPanel.addTab("\u4efb\u52a1", taskPanel);

		modeChoice = new ChoiceBox(new Object[] { "手机", "电脑" });
		// The saved device mode is used directly as the index.
		modeChoice.setSelectedIndex(Settings.getInstance().getDeviceMode());
		modeChoice.addActionHandler(new ScoreListener(self));

		ChoiceBox connectChoice = new ChoiceBox(new Object[] { "直连", "代理" });
		// Connection type 2 selects the second entry and every other type selects the first;
		// ConnectionTypeListener maps the index back to 2 or 1.
		connectChoice.setSelectedIndex(Settings.getInstance().getConnectionType() == 2 ? 1 : 0);
		connectChoice.addSelectionListener(new ConnectionTypeListener(self));

		ComponentContainer networkPanel = new ComponentContainer();
		networkPanel.setLayout(new AxisLayout(2));
		networkPanel.addComponent(TaskScheduler.labeledRow("连\u3000接", connectChoice, 50));
		networkPanel.addComponent(TaskScheduler.labeledRow("模\u3000式", self.modeChoice, 50));

		// In this box and the next two, index 1 stands for true: verify directly, use the backup
		// server, show battles.
		ChoiceBox proxyAuthChoice = new ChoiceBox(new Object[] { "代理", "直连" });
		proxyAuthChoice.addSelectionListener(new VerifyListener(self));
		proxyAuthChoice.setSelectedIndex(Settings.getInstance().isVerifyDirect() ? 1 : 0);
		networkPanel.addComponent(TaskScheduler.labeledRow("验\u3000证", proxyAuthChoice, 50));

		ChoiceBox serverModeChoice = new ChoiceBox(new Object[] { "主用", "备用" });
		serverModeChoice.addSelectionListener(new ServerModeListener(self));
		serverModeChoice.setSelectedIndex(Settings.getInstance().isBackupServer() ? 1 : 0);
		networkPanel.addComponent(TaskScheduler.labeledRow("服务器", serverModeChoice, 50));

		ChoiceBox combatChoice = new ChoiceBox(new Object[] { "关闭", "显示" });
		combatChoice.addSelectionListener(new BattleDisplayListener(self));
		combatChoice.setSelectedIndex(Settings.getInstance().isBattleShown() ? 1 : 0);
		networkPanel.addComponent(TaskScheduler.labeledRow("战\u3000斗", combatChoice, 50));
		tabPanel.addTab("\u7f51\u7edc", networkPanel);

		// The MenuModel layout needs a constraint, so the tab panel is added with "Center".
		addComponent("Center", tabPanel);

		okButton = new Button("\u786e\u5b9a");
		addCommand(okButton);

		setActionHandler(this);
	}

	/**
	 * Only the OK button is handled. Each record is updated when find locates it and added
	 * otherwise. A missing store skips saving and an IOException is printed, but in both cases the
	 * parent view is still told to go idle.
	 */
	public final void onAction(ActionEvent actionEvent) {
		if (actionEvent.getSource() == okButton) {
			try {
				LocalStore recordStore = LocalStore.getInstance();
				if (recordStore != null) {
					if (recordStore.find("config") != -1) {
						recordStore.updateRecord(Settings.getInstance(), "config", "config");
					} else {
						recordStore.addRecord(Settings.getInstance(), "config");
					}

					if (recordStore.find("fight") != -1) {
						recordStore.updateRecord(UserManager.getInstance(), "fight", "fight");
					} else {
						recordStore.addRecord(UserManager.getInstance(), "fight");
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			super.parent.onIdle();
		}
	}

	protected final boolean isClosable() {
		return false;
	}

	/**
	 * Only the first call has any effect, because the flag is set before the length check; even an
	 * empty array uses up that call and leaves the list unchanged. Otherwise the list is rebuilt
	 * with the fixed first entry, followed by each non-null name.
	 */
	public static void setAttackTypes(String[] names) {
		if (attackTypesInitialized) {
			return;
		}
		attackTypesInitialized = true;
		if (names.length > 0) {
			attackTypes.removeAllElements();
			attackTypes.addElement("普通攻击");
			for (int i = 0; i < names.length; ++i) {
				if (names[i] != null) {
					attackTypes.addElement(names[i]);
				}
			}
		}
	}

	/**
	 * Works like setAttackTypes for the second-skill list, and also skips names that start with
	 * the prefix tested below.
	 */
	public static void setSkillNames(String[] skillNamesParam) {
		if (skillsInitialized) {
			return;
		}
		skillsInitialized = true;
		if (skillNamesParam.length > 0) {
			skillNames.removeAllElements();
			skillNames.addElement("普通攻击");
			for (int i = 0; i < skillNamesParam.length; ++i) {
				if (skillNamesParam[i] != null && !skillNamesParam[i].startsWith("\u5929\u8d4b")) {
					skillNames.addElement(skillNamesParam[i]);
				}
			}
		}
	}

	/**
	 * These static accessors let package listeners such as TaskStarter and ModeChangeListener
	 * reach the panel's private state.
	 */
	static void setMode(ConfigPanel panel, int v) {
		panel.mode = v;
	}

	static int getMode(ConfigPanel panel) {
		return panel.mode;
	}

	static ChoiceBox getModeChoice(ConfigPanel panel) {
		return panel.modeChoice;
	}

	static Vector getAttackTypes() {
		return attackTypes;
	}

	static Vector getSkillNames() {
		return skillNames;
	}

	static ChoiceBox getSkillChoice(ConfigPanel panel) {
		return panel.skillChoice;
	}
}
