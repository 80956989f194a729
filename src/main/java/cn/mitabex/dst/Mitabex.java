package cn.mitabex.dst;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.PagedStrings;
import unnamed.ResourceFile;
import unnamed.UserManager;
import unnamed.AppContext;
import unnamed.SocketClient;
import unnamed.GameListener;
import unnamed.GameDisplay;
import unnamed.CharacterStats;
import unnamed.LocalStore;
import unnamed.Bootstrap;
import unnamed.ItemSource;
import unnamed.DefaultMessageSink;
import unnamed.StartScreen;
import unnamed.MessageLog;
import unnamed.PlayerStats;
import unnamed.ConfigPanel;
import unnamed.SessionManager;
import unnamed.GameCanvas2;
import unnamed.Image2;
import unnamed.Base64Decoder;
import unnamed.MainPanel;
import unnamed.Message;
import unnamed.FlightTask;
import unnamed.ShellSort;
import unnamed.Logger;
import unnamed.GameFont;
import unnamed.MessageSink;
import unnamed.Button;

public class Mitabex extends MIDlet implements GameListener
{
    private static boolean firstLoginDone = false;
    public static String addUrl = "";
    public static String sid = "";
    public static String proxyUrl = "";
    private String serverUrl;
    private String visitPrompt;
    private static Mitabex instance = null;
    private static Display display = null;
    private MessageSink uiHandler;
    public static int loginState;
    private ServerLink session;
    public static int selectedRole;
    private MainPanel mainView;
    private static Boolean busyFlag;
    private boolean paused;
    private boolean needsRelogin;
    private boolean muted;
    private MessageLog battleState;
    private int roundCount;
    public static boolean autoFightOn;
    public static boolean autoDefendOn;
    public static boolean cacheRequested;
    public static boolean goldRequested;
    private static boolean firstPetCheck;
    private boolean reconnecting;
    private Object lock;
    private Timer timer;
    private boolean retrying;
    public static short[] skillIds;
    public static int startCount = 0;

    static
    {
        loginState = -2;
        selectedRole = -1;
        busyFlag = new Boolean(false);
        new Hashtable();
        autoFightOn = false;
        autoDefendOn = false;
        firstPetCheck = true;
        skillIds = null;
    }

    public static Boolean getBusyFlag()
    {
        return busyFlag;
    }

    protected void startApp()
    {
        if (startCount == 0)
        {
            new GameCanvas2(this, 0).start2();
            startCount++;
        }
        else
            startMainFlow();
    }

    protected void pauseApp()
    {
        paused = true;
    }

    protected void destroyApp(boolean unconditional)
    {
        if (loginState == 1)
        {
            loginState = -1;
            session.sendCommand("\nquit");
            synchronized (this)
            {
                try
                {
                    this.wait(3000L);
                }
                catch (InterruptedException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void confirmExit()
    {
        TaskScheduler.schedule(new ClientContext(this), 100L);
    }

    public final void showVisitPrompt()
    {
        if (loginState == 1)
        {
            serverUrl = Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(Settings.getInstance().getServerUrlEnc())), sid));
            visitPrompt = Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(Settings.getInstance().getVisitPromptEnc())), sid));
        }
        TaskScheduler.schedule(new VisitPromptTask(this), 100L);
    }

    /**
     * 切换登录/注销状态
     * - 已登录：弹出确认框，确认后注销
     * - 登录中/注销中：提示稍候
     * - 未登录：请求登录
     */
    public final void toggleLogin()
    {
        if (loginState == 1)   // 状态机：1=已登录 0=登录中 -1=注销中 -2=未登录
        {
            if (!SessionManager.getInstance().isIdle())
            {
                uiHandler.sendMessage("必须先停止当前任务方可注销");
                return;
            }
            mainView.markLoggedIn(true);
            // 弹窗确认注销
            uiHandler.setTitledMenu("确定注销吗？", new Button[] {
                new Button("取消"),
                new QuitCommand(this, "确定")
            });
            mainView.refreshButtons();
            return;
        }
        else if (loginState == 0)
        {
            uiHandler.sendMessage("正在登录，请稍候");
            return;
        }
        else if (loginState == -1)
        {
            uiHandler.sendMessage("正在注销，请稍候");
            return;
        }

        // 未登录状态：发起登录
        if (!Settings.getInstance().canLogin())
        {
            uiHandler.sendMessage("请先配置好登录信息");
            mainView.openConfig();
            return;
        }

        retrying = true;
        loginState = 0;
        uiHandler.sendMessage("请求登录...");
        Vector handlers = new Vector();
        handlers.addElement(UserManager.getInstance());
        handlers.addElement(SessionManager.getInstance());
        handlers.addElement(PagedStrings.getInstance());
        handlers.addElement(ItemSource.getInstance());
        handlers.addElement(this);

        if (Settings.getInstance().getConnectionType() == 2)
            session = new SocketClient(handlers);
        else
            session = new SocketClient(handlers);
    }

    private static ResourceFile openResource(String name) throws IOException
    {
        return ResourceFile.open("/" + name + ".res");
    }

    public final void onText(String rawLine)
    {
        if (rawLine.startsWith("你恢复了") && rawLine.indexOf("血") != -1 && rawLine.indexOf("蓝") != -1 && rawLine.indexOf("银币") != -1)
        {
            showColored("银币加血加精成功", 0xFFFFFF);
            return;
        }
        uiHandler.sendMessage(rawLine);
    }

    public final void onAnnouncement(String line) { uiHandler.sendMessage(line); }

    public final void onCharset(String[] entries)
    {
        int number = Settings.getInstance().getRoleSlot();

        if (number > entries.length)
        {
            showStatus(new StringBuffer("当前服没有第").append(number).append("个角色").toString());

            try
            {
                Connection conn = session.openConnection();
                if (conn != null)
                    conn.close();
            }
            catch (IOException e) { }

            session.disconnect();
            return;
        }

        String entryPart = entries[number - 1];
        int sepIdx = entryPart.indexOf(':');
        String roleName = sepIdx == -1 ? entryPart : entryPart.substring(sepIdx + 1);

        showStatus(new StringBuffer("选择第").append(number).append("个角色[").append(roleName).append(']').toString());
        session.sendCommand(new StringBuffer("sel ").append(number).toString());
    }

    public final void onSessionReceived(String sessionData)
    {
        Settings.getInstance().setSessionData(sessionData);

        try
        {
            Connection conn = session.openConnection();
            if (conn != null)
                conn.close();
        }
        catch (IOException e) { }

        session.disconnect();
        needsRelogin = true;
        loginState = -2;
        toggleLogin();
    }

    public final void onTitle(String text) { uiHandler.setTitle(text); }

    public final void onLoginSuccess()
    {
        uiHandler.sendMessage("登录成功");
        loginState = 1;
        needsRelogin = false;

        Calendar cal = Calendar.getInstance();
        PlayerStats.setFirstLogin(cal);
        PlayerStats.setLastLogin(cal);
        PlayerStats.incrementLogins();
        mainView.refreshButtons();
        autoFightOn = false;

        if (!firstLoginDone)
        {
            firstLoginDone = true;
            if (loginState == 1 && Settings.getInstance().getLoginType().equals("0"))
                session.sendCommand(Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(Settings.getInstance().getLoginCmdEnc())), sid)));

            TaskScheduler.schedule(new SkillSelectTask(this), 2000L);
        }
    }

    public final boolean getMuted() { return muted; }
    public final void setMuted(boolean isMuted) { muted = isMuted; }

    public final void onMessage(String message)
    {
        if (message.startsWith("【圣】") && muted)
            return;

        if (message.startsWith("对手的等级是") || message.startsWith("你的包裹看上去快满了,还剩") || message.indexOf("你现在有") != -1 && message.indexOf("按9 1可快速查看") != -1 || message.endsWith("飞走了") || message.indexOf("任命成陆战副官，进入陆战时") != -1 || message.indexOf("大家的航路上又增添了一份师徒恩情") != -1)
            return;

        String keyword = Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(Settings.getInstance().getKeywordA())), sid));
        if (keyword.length() > 0 && message.indexOf(keyword) != -1)
            session.sendCommand(Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(Settings.getInstance().getKeywordB())), sid)));

        uiHandler.sendMessage(message);
    }

    public final void onKillCycle(int roleId)
    {
        if (selectedRole == -1)
            selectedRole = roleId;
    }

    public final void onEndFight() { roundCount = 0; }

    public final void onCombatSetup(MessageLog battle)
    {
        battleState = battle;
        if (Settings.getInstance().isBattleShown() && battle != null)
            uiHandler.sendMessage(battle.toString());
    }

    public final void onBattleState(Vector roundData, Boolean isForced, boolean won, String attacker)
    {
        if (battleState != null)
        {
            for (int i = 0; i < battleState.getAllies().size(); i++)
            {
                CharacterStats cs = (CharacterStats)battleState.getAllies().elementAt(i);
                cs.applyFrom(roundData);
            }
            for (int i = 0; i < battleState.getEnemies().size(); i++)
            {
                CharacterStats cs = (CharacterStats)battleState.getEnemies().elementAt(i);
                cs.applyFrom(roundData);
            }
        }

        if (Settings.getInstance().isBattleShown() && battleState != null)
            uiHandler.sendMessage(battleState.toString());
        else
            uiHandler.sendMessage(new StringBuffer("第<").append(++roundCount).append(">回合结束").toString());
    }

    public final void onExitPrompt()
    {
        session.sendCommand("c");
        synchronized (this) { this.notifyAll(); }
    }

    public final ServerLink getSession() { return session; }
    public final void showStatus(String text) { uiHandler.sendMessage(text); }
    public final void showColored(String text, int color) { uiHandler.showMessage(text, color); }
    public final void onFriendMessage(Message result) { uiHandler.sendMessage(result.toString()); }

    public final void onRawData(String currentRoom, int[] roomInfo, String[] raw, byte[] coords)
    {
        if (SessionManager.getInstance().getLink().isConnected())
            return;
        buildPageMenu(PagedStrings.getInstance().nextPage(), PagedStrings.getInstance());
    }

    private void buildPageMenu(String[] entries, PagedStrings paged)
    {
        Vector buttons = new Vector();

        for (int idx = 0; idx < entries.length; idx++)
            buttons.addElement(new MapMoveCommand(this, entries[idx], paged, idx));

        if (paged.hasPreviousPage())
            buttons.addElement(new DelayedMoveCommand(this, "上一页", paged));
        if (paged.hasNextPage())
            buttons.addElement(new DelayedMapMoveCommand(this, "下一页", paged));

        Button[] btns = new Button[buttons.size()];
        buttons.copyInto(btns);
        mainView.markLoggedIn(true);
        uiHandler.setTitledMenu(null, btns);
        mainView.refreshButtons();
    }

    public final void onMenu(String header, String prefix, String[] rawOpts, String[] textOpts)
    {
        if (header.indexOf("查看宠物") != -1 && firstPetCheck)
        {
            firstPetCheck = false;
            return;
        }

        if (header.indexOf("银币") != -1 || header.indexOf("你会") != -1 && header.indexOf("项技能") != -1)
        {
            if (!SessionManager.getInstance().getLink().isConnected() && autoFightOn && !UserManager.getInstance().isFighting())
            {
                buildCommandMenu(header, prefix, rawOpts, textOpts);
                return;
            }

            if (!SessionManager.getInstance().getLink().isConnected() && autoDefendOn && !UserManager.getInstance().isFighting())
            {
                buildCommandMenu(header, prefix, rawOpts, textOpts);
                return;
            }
        }

        if (header.indexOf("您会") != -1 && header.indexOf("项技能") != -1)
        {
            String[] skillNames = new String[rawOpts.length];
            for (int i = 0; i < rawOpts.length; i++)
            {
                int bracketClose = rawOpts[i].indexOf(']');
                int stateSep = rawOpts[i].indexOf(24, bracketClose);
                if (bracketClose != -1 && stateSep != -1)
                {
                    String skillRaw = TaskScheduler.stripMarkup(rawOpts[i].substring(bracketClose + 1, stateSep));
                    int dotPos = skillRaw.indexOf('.');
                    int plusPos = skillRaw.indexOf('+');
                    if (plusPos != -1)
                        skillRaw = skillRaw.substring(dotPos + 1, plusPos - 1);
                    skillNames[i] = skillRaw;
                }
            }
            ConfigPanel.setAttackTypes(skillNames);
            return;
        }

        if (header.indexOf("的队伍已满,要加入谁?") != -1)
        {
            showStatus("队伍已满！");
            if (session != null)
                session.sendCommand("cnt");
            return;
        }

        if (!SessionManager.getInstance().getLink().isConnected())
            buildCommandMenu(header, prefix, rawOpts, textOpts);
    }

    private void buildCommandMenu(String header, String prefix, String[] rawOpts, String[] textOpts)
    {
        for (int i = 0; i < rawOpts.length; i++)
            rawOpts[i] = TaskScheduler.stripMarkup(rawOpts[i]);

        Vector entries = new Vector();

        for (int i = 0; i < rawOpts.length; i++)
        {
            int labelEnd = 0;
            int bracket = rawOpts[i].indexOf("[");
            int bracketEnd = rawOpts[i].indexOf(93, bracket + 1);

            int nameStart;
            if (rawOpts[i].indexOf("[ ") == -1)
                nameStart = bracket + 1;
            else
                nameStart = bracket + 2;

            if (bracket != -1 && bracketEnd != -1)
            {
                String cmd = rawOpts[i].substring(nameStart, bracketEnd);
                if (cmd.charAt(0) == '~')
                    cmd = cmd.substring(1);

                String label = rawOpts[i].substring(bracketEnd + 1);
                int semiPos = label.indexOf(';');

                labelEnd = semiPos;
                int stateSep = label.indexOf(24);
                if (stateSep != -1)
                    labelEnd = stateSep;

                String buttonLabel;
                if (semiPos != -1)
                    buttonLabel = label.substring(0, labelEnd);
                else if (stateSep != -1)
                    buttonLabel = label.substring(0, stateSep);
                else
                    buttonLabel = label;

                entries.addElement(new CommandHandler(this, buttonLabel, semiPos != -1, stateSep, label, semiPos, header, cmd, textOpts, prefix));
            }
        }

        if (!entries.isEmpty())
        {
            Button[] buttons = new Button[entries.size()];
            entries.copyInto(buttons);
            mainView.markLoggedIn(true);

            MessageSink sink = uiHandler;

            GameFont font = sink.getFont();

            // 标题过宽时改为单独显示
            if (header != null && font.measureWidth(header) > 150)
                showStatus(header);

            sink.setTitledMenu(header != null && font.measureWidth(header) <= 150 && header.length() >= 1 ? header : null, buttons);

            mainView.refreshButtons();
        }
    }

    public final void scheduleRetry()
    {
        if (!Settings.getInstance().isAutoReconnect())
            return;
        if (needsRelogin)
            return;

        System.gc();

        if (loginState != -2)
            return;
        synchronized (lock)
        {
            if (reconnecting)
                return;
            reconnecting = true;
        }

        if (Settings.getInstance().getRetrySeconds() < 1)
        {
            toggleLogin();
            reconnecting = false;
            return;
        }

        retrying = false;
        timer.schedule(new CountdownTask(this), 20L);
    }

    public static Mitabex getInstance() { return instance; }

    public final void onExperience(int heroExp, int petExp, int rideExp)
    {
        PlayerStats.addHeroExp(heroExp);
        PlayerStats.addPetExp(petExp);
        PlayerStats.addRideExp(rideExp);
    }

    public final MainPanel getMainView() { return mainView; }
    public final MessageSink getUiHandler() { return uiHandler; }

    public final void onNpc(int code, String msg) { }
    public final void onFlushComplete() { }

    public final void onAutoMode(boolean b) { busyFlag = new Boolean(b); }

    public final void onCreate()
    {
        showStatus("{:-(}没有角色，请确定是否选错服");
    }

    public final void onNewAccount(String accountId)
    {
        Settings.getInstance().setAccount(accountId);
        if (!Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(Settings.getInstance().getVerifyEnc())), sid)).equals(accountId))
        {
            try
            {
                Connection conn = session.openConnection();
                if (conn != null)
                    conn.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            session.disconnect();
        }
    }

    public final void onInputRequest(String command, String message)
    {
        if (!SessionManager.getInstance().getLink().isConnected())
            GameDisplay.getInstance().dispatchEvent(new PrefixedInputListener(this, command), 512, 0, "", true, message);
    }

    public final void onDefeated() { }
    public final void onRevived() { }

    public final void onShortArray(short[] ids)
    {
        if (ids != null)
        {
            ShellSort.sort(ids);
            Vector unique = new Vector();

            for (int idx = 0; idx < ids.length; idx++)
            {
                Short s = new Short(ids[idx]);
                if (!unique.contains(s))
                    unique.addElement(s);
            }

            skillIds = new short[unique.size()];
            for (int idx = 0; idx < unique.size(); idx++)
            {
                Short s = (Short)unique.elementAt(idx);
                skillIds[idx] = s.shortValue();
            }
        }
        else
        {
            skillIds = null;
        }
    }

    public final void onPacket(Image2 img) { uiHandler.setImage(img); }

    static MainPanel getMainViewOf(Mitabex state) { return state.mainView; }
    static ServerLink getSessionOf(Mitabex state) { return state.session; }
    static String getPromptTextOf(Mitabex state) { return state.visitPrompt; }
    static String getServerUrlOf(Mitabex state) { return state.serverUrl; }
    static MessageSink getUiHandlerOf(Mitabex state) { return state.uiHandler; }
    static void invokeBuildPageMenu(Mitabex state, String[] entries, PagedStrings paged) { state.buildPageMenu(entries, paged); }
    static void invokeBuildCommandMenu(Mitabex state, String header, String body, String[] rawOpts, String[] textOpts) { state.buildCommandMenu(null, body, rawOpts, null); }
    static boolean isRetrying(Mitabex state) { return state.retrying; }

    static void showRetryCountdown(Mitabex state, int seconds)
    {
        state.uiHandler.sendMessage(new StringBuffer().append("[").append(seconds).append("]").append("秒后重连").toString());
    }

    static void setReconnecting(Mitabex state, boolean value) { state.reconnecting = value; }

    public void initializeFields()
    {
        serverUrl = "http://portal.example";
        visitPrompt = "访问星河游苑更多精彩？";
        uiHandler = null;
        session = null;
        mainView = null;
        paused = false;
        needsRelogin = false;
        muted = false;
        battleState = null;
        roundCount = 0;
        reconnecting = false;
        lock = new Object();
        timer = new Timer();
        retrying = false;
        instance = this;
        display = Display.getDisplay(this);
    }

    public void startMainFlow()
    {
        if (paused)
            return;

        addUrl = getAppProperty("add");
        sid = getAppProperty("sid");
        proxyUrl = getAppProperty("proxy");

        display.setCurrent(new StartScreen());

        try
        {
            if (1 == 0)
                throw new IOException();
            LocalStore store = LocalStore.getInstance();
            if (store != null && store.find("config") != -1)
            {
                try
                {
                    Settings.setInstance((Settings)store.get("config"));
                }
                catch (Exception cie)
                {
                    store.remove("config");
                }
            }
            if (store != null && store.find("fight") != -1)
            {
                try
                {
                    UserManager.setInstance((UserManager)store.get("fight"));
                }
                catch (Exception cie)
                {
                    store.remove("fight");
                }
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        SessionManager.init(this);
        UserManager.init(this);
        Bootstrap.run();

        if (Settings.getTaskList().size() > 0)
            SessionManager.getInstance().addTask(new FlightTask());

        GameDisplay.initialize(this);

        try
        {
            ResourceFile rf1 = openResource("businessTheme");
            AppContext.getInstance().setTheme(rf1.getValue("businessTheme"));
            ResourceFile rf2 = openResource("localize");
            Hashtable localize = rf2.getTable("robber", "zh");
            Object name = localize.get("name");
            if (name != null)
                name.toString();
            AppContext.getInstance().setLocalize(localize);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            Logger.log(ioe.getMessage(), 4);
        }

        uiHandler = new DefaultMessageSink();
        mainView = new MainPanel(uiHandler);
        mainView.onIdle();
        showColored("\n星河游苑提醒：\n登陆前请看帮助！\n按#键快速调出帮助菜单！", 0xFF0000);
    }

    public void initialize()
    {
        initializeFields();
    }

    public void resumeApp()
    {
        startMainFlow();
    }
}
