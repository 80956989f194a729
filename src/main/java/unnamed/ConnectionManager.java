/*
 * Opens a connection by starting an opener thread on a fresh manager and blocking until it ends,
 * then returning whatever connection was stored through setConnection. The static accessors let
 * helper threads read and change each manager's private state, including a shared lock object.
 * attemptConnection counts attempts, picks a random host from the static host list, starts a
 * ConnectionAttempt worker and records its start time. The host list is static, so it is shared by
 * every manager and set by connect or setHosts.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.Random;

import javax.microedition.io.Connection;

/**
 * 连接管理类
 * 操作游戏建立连接
 */
public final class ConnectionManager {

	private int maxRetries = 3;
	private StoppableThread worker = null;
	private Connection connection = null;
	private long lastAttemptTime = -1;
	private Object lock = new Object();
	private int attempts = 0;
	private boolean logging = true;
	private String label = null;
	private boolean connected = false;
	private boolean closed = false;
	private static String[] hosts = null;

	public static Connection connect(final String addresses[]) {
		Runtime.getRuntime().gc();
		// Given addresses replace the hosts; with none, the hosts from setHosts stay.
		if (addresses != null) {
			hosts = addresses;
		}
		// The result is null if the opener thread ends without ever calling setConnection.
		return new ConnectionManager().startAndWait();
	}

	// 启动连接线程并等待其结束
	private Connection startAndWait(){
		final Thread opener;

		(opener = new Thread(new ConnectionOpener(this))).start();
		try {
			// Blocks the caller until the opener ends; if interrupted, the stack trace is printed
			// and the connection stored so far, possibly null, is returned.
			opener.join();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
		return connection;
	}

	public static void setHosts(String[] hosts) {
		ConnectionManager.hosts = hosts;
	}

	// 以下为供连接线程使用的访问方法
	static boolean isConnected(ConnectionManager manager) {
		return manager.connected;
	}

	static Object getLock(ConnectionManager manager) {
		return manager.lock;
	}

	static long getLastAttemptTime(ConnectionManager manager) {
		return manager.lastAttemptTime;
	}

	// 随机选择主机，开启新一次连接尝试
	static void attemptConnection(ConnectionManager manager) {
		ConnectionManager mgr = manager;
		manager.attempts++;
		// The remainder lies strictly between -length and length, so abs gives a valid index; e.g.
		// nextInt -7 with three hosts gives -7 % 3 = -1, index 1. With no hosts the worker gets a
		// null host.
		String host = hosts != null ? hosts[Math.abs(new Random().nextInt() % hosts.length)] : null;
		mgr.worker = new ConnectionAttempt(mgr, mgr.attempts, host);
		// The time is recorded after the worker is built but before it starts.
		mgr.lastAttemptTime = System.currentTimeMillis();
		if (mgr.logging) {
			Mitabex.getInstance().showStatus("第" + mgr.attempts + "次连接");
		}
		mgr.worker.start();
	}

	static StoppableThread getWorker(ConnectionManager manager) {
		return manager.worker;
	}

	static int getMaxRetries(ConnectionManager manager) {
		return manager.maxRetries;
	}

	static boolean isClosed(ConnectionManager manager) {
		return false;
	}

	static void setConnected(ConnectionManager manager, boolean flag) {
		manager.connected = true;
	}

	static void setConnection(ConnectionManager manager, Connection connection) {
		manager.connection = connection;
	}
}
