/*
 * Holds one process-wide set of values: the config form's choices, the ten sign-in reply fields,
 * the session data and six encoded strings kept as stored. getInstance and setInstance share a
 * single object, and write and read turn every saved field into one record in a fixed order. The
 * static task list and the fields retrySeconds and skillNotice stay out of that record.
 * getLoginPacket and getInitPacket build the first two lines of the game connection from these
 * values.
 */
package cn.mitabex.dst;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import unnamed.Persistable;

/**
 * The settings saved as the record "config": the values of the config form, the sign-in reply,
 * the session data, and the stored values Mitabex decodes with the sid key.
 */
public final class Settings implements Persistable {
	/**
	 * Made with defaults on the first getInstance; setInstance replaces it, so references taken
	 * earlier keep pointing at the old object.
	 */
	private static Settings instance;
	/**
	 * Static and never written by write, so the list lives only in memory and is the same for
	 * every Settings object.
	 */
	private static Vector taskList = new Vector();

	private String account = "";
	private String password = "";
	/**
	 * Starts at 1, not 0; the channel choice stores index + 1, so ids here count from 1.
	 */
	private int serverId = 1;
	private int channelId = 1;
	private int roleSlot = 1;
	private boolean autoReconnect = false;
	private boolean gateDataEnabled = true;
	private int themeId = 0;
	private int battleTime = 0;
	private int deviceMode = 0;
	// 1 = direct, 2 = proxy
	private int connectionType = 1;
	private boolean verifyDirect = false;
	private boolean backupServer = false;
	private boolean battleShown = false;
	// not in the form and not saved
	private int retrySeconds = 30;
	/**
	 * Also outside the record and without a setter: a fixed text.
	 */
	private String skillNotice = "正在读取人物和副官技能，读取后可在配置的战斗页选择";
	/**
	 * This class has no setter, so only read can give it a value other than the empty string.
	 */
	private String loginType = "";
	/**
	 * Read back through getCachedUrl; there is no separate URL field.
	 */
	private String sessionData = "";

	// the sign-in reply, fields 1 to 10 (field 0 is the account)
	private String region = "";
	private String ticket = "";
	private String linkKey = "";
	private String hostName = "";
	private String serverName = "";
	private String port = "";
	private String version = "";
	private String notice = "";
	private String patchUrl = "";
	private String build = "";

	// kept as stored; Mitabex decodes them with the sid key
	private String serverUrlEnc = "";
	private String visitPromptEnc = "";
	private String loginCmdEnc = "";
	private String keywordA = "";
	private String keywordB = "";
	private String verifyEnc = "";

	public Settings() {
	}

	/**
	 * Lazy: the first call creates a default object, and later calls return it or the one given to
	 * setInstance.
	 */
	public static Settings getInstance() {
		if(instance == null)
			instance = new Settings();
		return instance;
	}

	/**
	 * Passing null makes the next getInstance build a fresh default object.
	 */
	public static void setInstance(Settings settings) {
		instance = settings;
	}

	/**
	 * The tasks of the form's task choice, in the order TaskStarter uses: 0 flight, 1 boss,
	 * 2 auto chat, 3 custom. Bootstrap fills it at the start.
	 */
	public static Vector getTaskList() {
		return taskList;
	}

	/**
	 * Both strings must be non-empty; a password of spaces still passes, as nothing trims it here.
	 */
	public boolean canLogin() {
		return account.length() > 0 && password.length() > 0;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getRoleSlot() {
		return roleSlot;
	}

	public void setRoleSlot(int roleSlot) {
		this.roleSlot = roleSlot;
	}

	public boolean isAutoReconnect() {
		return autoReconnect;
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public boolean isGateDataEnabled() {
		return gateDataEnabled;
	}

	public void setGateDataEnabled(boolean gateDataEnabled) {
		this.gateDataEnabled = gateDataEnabled;
	}

	public int getThemeId() {
		return themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public int getBattleTime() {
		return battleTime;
	}

	public void setBattleTime(int battleTime) {
		this.battleTime = battleTime;
	}

	public int getDeviceMode() {
		return deviceMode;
	}

	public void setDeviceMode(int deviceMode) {
		this.deviceMode = deviceMode;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public boolean isVerifyDirect() {
		return verifyDirect;
	}

	public void setVerifyDirect(boolean verifyDirect) {
		this.verifyDirect = verifyDirect;
	}

	public boolean isBackupServer() {
		return backupServer;
	}

	public void setBackupServer(boolean backupServer) {
		this.backupServer = backupServer;
	}

	public boolean isBattleShown() {
		return battleShown;
	}

	public void setBattleShown(boolean battleShown) {
		this.battleShown = battleShown;
	}

	public int getRetrySeconds() {
		return retrySeconds;
	}

	public String getSkillNotice() {
		return skillNotice;
	}

	public String getLoginType() {
		return loginType;
	}

	/**
	 * Session data from the server's redirect menu; while it is set the sign-in request is skipped.
	 */
	public void setSessionData(String sessionData) {
		this.sessionData = sessionData;
	}

	/**
	 * Returns sessionData itself, the value setSessionData stored.
	 */
	public String getCachedUrl() {
		return sessionData;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setLinkKey(String linkKey) {
		this.linkKey = linkKey;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setPatchUrl(String patchUrl) {
		this.patchUrl = patchUrl;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	/**
	 * The game server list: the host field of the sign-in reply.
	 */
	public String getEncodedServers() {
		// Returns hostName as stored, with no decoding.
		return hostName;
	}

	/**
	 * The raw line sent first on the game socket.
	 */
	public byte[] getLoginPacket() throws IOException {
		// Example: account "a", ticket "t", link key "k" give the UTF-8 bytes of "a|t|k\n". No
		// part is escaped, so a '|' inside a value adds a separator.
		return new StringBuffer(account).append('|').append(ticket).append('|').append(linkKey).append('\n').toString().getBytes("UTF-8");
	}

	/**
	 * The first framed payload.
	 */
	public byte[] getInitPacket() throws IOException {
		// Example: serverId 3 and channelId 2 give "init 3 2\n". The throws clause covers
		// UnsupportedEncodingException from getBytes.
		return new StringBuffer("init ").append(serverId).append(' ').append(channelId).append('\n').toString().getBytes("UTF-8");
	}

	public String getServerUrlEnc() {
		return serverUrlEnc;
	}

	public String getVisitPromptEnc() {
		return visitPromptEnc;
	}

	public String getLoginCmdEnc() {
		return loginCmdEnc;
	}

	public String getKeywordA() {
		return keywordA;
	}

	public String getKeywordB() {
		return keywordB;
	}

	public String getVerifyEnc() {
		return verifyEnc;
	}

	/**
	 * The order and types here are the record format; read must take the same fields in the same
	 * sequence, or every later value shifts. Every String must be non-null, and writeUTF fails
	 * with an IOException when one encodes to more than 65535 bytes.
	 */
	public void write(DataOutputStream out) throws IOException {
		out.writeUTF(account);
		out.writeUTF(password);
		out.writeInt(serverId);
		out.writeInt(channelId);
		out.writeInt(roleSlot);
		out.writeBoolean(autoReconnect);
		out.writeBoolean(gateDataEnabled);
		out.writeInt(themeId);
		out.writeInt(battleTime);
		out.writeInt(deviceMode);
		out.writeInt(connectionType);
		out.writeBoolean(verifyDirect);
		out.writeBoolean(backupServer);
		out.writeBoolean(battleShown);
		out.writeUTF(loginType);
		out.writeUTF(sessionData);
		out.writeUTF(region);
		out.writeUTF(ticket);
		out.writeUTF(linkKey);
		out.writeUTF(hostName);
		out.writeUTF(serverName);
		out.writeUTF(port);
		out.writeUTF(version);
		out.writeUTF(notice);
		out.writeUTF(patchUrl);
		out.writeUTF(build);
		out.writeUTF(serverUrlEnc);
		out.writeUTF(visitPromptEnc);
		out.writeUTF(loginCmdEnc);
		out.writeUTF(keywordA);
		out.writeUTF(keywordB);
		out.writeUTF(verifyEnc);
	}

	/**
	 * Overwrites every saved field in place, so a record that ends early throws EOFException after
	 * the earlier fields have already changed.
	 */
	public void read(DataInputStream in) throws IOException {
		account = in.readUTF();
		password = in.readUTF();
		serverId = in.readInt();
		channelId = in.readInt();
		roleSlot = in.readInt();
		autoReconnect = in.readBoolean();
		gateDataEnabled = in.readBoolean();
		themeId = in.readInt();
		battleTime = in.readInt();
		deviceMode = in.readInt();
		connectionType = in.readInt();
		verifyDirect = in.readBoolean();
		backupServer = in.readBoolean();
		battleShown = in.readBoolean();
		loginType = in.readUTF();
		sessionData = in.readUTF();
		region = in.readUTF();
		ticket = in.readUTF();
		linkKey = in.readUTF();
		hostName = in.readUTF();
		serverName = in.readUTF();
		port = in.readUTF();
		version = in.readUTF();
		notice = in.readUTF();
		patchUrl = in.readUTF();
		build = in.readUTF();
		serverUrlEnc = in.readUTF();
		visitPromptEnc = in.readUTF();
		loginCmdEnc = in.readUTF();
		keywordA = in.readUTF();
		keywordB = in.readUTF();
		verifyEnc = in.readUTF();
	}
}
