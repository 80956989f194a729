/*
 * Link to the game server: open a connection, send one command string, or disconnect.
 */
package cn.mitabex.dst;

import javax.microedition.io.Connection;

public abstract interface ServerLink {
	public abstract Connection openConnection();
	public abstract void sendCommand(String cmd);
	public abstract void disconnect();
}
