/*
 * Logs a SocketClient in and connects it to a game server. Unless Settings already holds a cached
 * URL, it sends the account, password, server and channel as a GET query to a login host and reads
 * the whole reply. From that reply it decodes a marked payload and stores its '|'-separated fields
 * in Settings. It then decodes the stored server list, connects a socket to one of those hosts,
 * starts the client's threads and sends the login and init packets. Each failure path sets
 * Mitabex.loginState to -2 and shows a message.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.Settings;
import cn.mitabex.dst.TaskScheduler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.SocketConnection;

final class ServerLoginTask implements Runnable {
  private SocketClient client;

  ServerLoginTask(SocketClient client) {
    this.client = client;
  }

  public final void run() {
    Settings settings = Settings.getInstance();
    Vector responseParts = new Vector();

    // The account value is appended with no key of its own, and only pwd, s and c carry names.
    // Account and password go through encode, while the server and channel ids are appended as
    // they are.
    String authParams =
      new StringBuffer()
      .append(encode(Settings.getInstance().getAccount()))
      .append("&pwd=").append(encode(Settings.getInstance().getPassword()))
      .append("&s=").append(Settings.getInstance().getServerId())
      .append("&c=").append(Settings.getInstance().getChannelId())
      .toString();

    // A non-empty cached URL skips the whole HTTP verification step and goes straight to the
    // game-server connection below, using what Settings already holds.
    if (settings.getCachedUrl() == null || settings.getCachedUrl().equals("")) {
      HttpConnection conn = null;

      // The backup flag picks the login host. That host is used both in the direct https URL and
      // in the X-Online-Host header of a proxied request.
      if (!settings.isBackupServer()) {
        SocketClient.setLoginHost(this.client, "gate.login-host.example");
      } else {
        SocketClient.setLoginHost(this.client, "login-host.example");
      }

      String urlPrefix;

      // Without direct verification, the request goes to the client's proxy URL and the login host
      // travels only in the X-Online-Host header set below.
      if (!settings.isVerifyDirect()) {
        urlPrefix = new StringBuffer().append(SocketClient.getProxyUrl(this.client)).append(SocketClient.getRequestPath(this.client)).toString();
      } else {
        urlPrefix = new StringBuffer().append("https://").append(SocketClient.getLoginHost(this.client)).append(SocketClient.getRequestPath(this.client)).toString();
      }

      try {
        // Up to 10 tries. Each later try first closes the previous connection, and the loop stops
        // at the first reply whose Content-Type contains text/html. After 10 misses, the last
        // connection is still used for reading.
        for (int attempt = 0; attempt < 10; attempt++) {
          if ((conn != null) &&
            (conn != null))
          {
            conn.close();
          }
          String targetUrl = new StringBuffer().append(urlPrefix).append(authParams).toString();

          SmsSink smsSink = new SmsSink();
          Object streamObj;
          if (targetUrl.startsWith("sms")) {
            streamObj = smsSink;
          } else {
            SmsSource smsSource = new SmsSource();
            // Any URL not starting with "sms" is opened through Connector in read-write mode with
            // timeouts enabled.
            streamObj = (targetUrl.startsWith("sms")) ? smsSource : Connector.open(targetUrl, Connector.READ_WRITE, true);
          }
          conn = (HttpConnection)streamObj;

          if (!settings.isVerifyDirect()) {
            conn.setRequestProperty("X-Online-Host", SocketClient.getLoginHost(this.client));
            conn.setRequestProperty("Accept", "*/*");
          }
          // Every request property must be set before getHeaderField, because reading a header is
          // what sends the request and ends the setup state of the connection.
          conn.setRequestMethod("GET");
          conn.setRequestProperty("Content-Language", "zh-CN");
          conn.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");

          String contentType = conn.getHeaderField("Content-Type");
          // A reply without the header (or a dropped connection) counts as a miss, not a crash.
          if (contentType != null && contentType.indexOf("text/html") != -1) {
            break;
          }
        }

        // The input stream is kept on the client so that the finally block can close it on every
        // path.
        SocketClient.setSocketIn(this.client, conn.openInputStream());

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int bytesRead = 0;
        // Reads in 256-byte chunks until end of stream. new String then decodes the bytes with the
        // platform default encoding.
        while ((bytesRead = SocketClient.getSocketIn(this.client).read(buffer)) != -1) {
          bos.write(buffer, 0, bytesRead);
        }
        bos.close();
        SocketClient.setLoginReply(this.client, new String(bos.toByteArray()));

        // An empty reply counts as failure even though the connection worked, and it gets the same
        // -2 state as the other failure paths.
        if ((SocketClient.getLoginReply(this.client) == null) || SocketClient.getLoginReply(this.client).equals(""))
        {
          Mitabex.loginState = -2;
          Mitabex.getInstance().showColored("连接失败{:-(}", 15990100);
          return;
        }
      }
      catch (IOException ex) {
        ex.printStackTrace();
        Mitabex.loginState = -2;
        Mitabex.getInstance().showColored("访问验证服务器失败{:-(}", 15990100);
        return;
      }
      finally
      {
        // This finally block also runs on the early returns above, closing the stream and
        // connection. Close errors are swallowed so they cannot replace the outcome already
        // reached.
        try {
          if (SocketClient.getSocketIn(this.client) != null) {
            SocketClient.getSocketIn(this.client).close();
          }
        }
        catch (Exception ignored)
        {
        }
        try
        {
          if ((conn != null) &&
            (conn != null))
            conn.close();
        }
        catch (Exception ignored)
        {
        }
      }

      // Parsing works from the reply saved on the client, because the connection is already closed
      // here.
      String auth = new String(SocketClient.getLoginReply(this.client));
      // Keeps the text from just after the first "<@@-" up to four characters before the end. For
      // "ab<@@-Q1w2____" (length 14), the marker is at 2, so the cut runs from 6 to 10 and gives
      // "Q1w2".
      auth = auth.substring(auth.indexOf("<@@-") + 4, auth.length() - 4);
      // The payload is Base64-decoded, then decoded again by the keyed decoder with Mitabex.addUrl
      // as key, and turned back into a string.
      auth = new String(Base64Decoder.decodeBase64(auth));
      auth = Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(auth, Mitabex.addUrl));

      String[] splitParts = TaskScheduler.split(auth, "|");

      for (int i = 0; i < splitParts.length; i++) {
        responseParts.addElement(splitParts[i]);
      }

      // A single field is taken as a message rather than login data. It is shown, the state is set
      // to -2 and the client is disconnected.
      if (responseParts.size() == 1) {
        Mitabex.getInstance().showColored(responseParts.elementAt(0).toString(), 15990100);
        Mitabex.loginState = -2;
        this.client.disconnect();
        return;
      }

      // Fields are positional, so at least 11 parts are read: 0 account, 1 region, 2 ticket, 3
      // link key, 4 host name, 5 server name, 6 port, 7 version, 8 notice, 9 patch URL, 10 build.
      settings.setAccount(responseParts.elementAt(0).toString());
      settings.setRegion(responseParts.elementAt(1).toString());
      settings.setTicket(responseParts.elementAt(2).toString());
      settings.setLinkKey(responseParts.elementAt(3).toString());
      settings.setHostName(responseParts.elementAt(4).toString());
      settings.setServerName(responseParts.elementAt(5).toString());
      settings.setPort(responseParts.elementAt(6).toString());
      settings.setVersion(responseParts.elementAt(7).toString());
      settings.setNotice(responseParts.elementAt(8).toString());
      settings.setPatchUrl(responseParts.elementAt(9).toString());
      settings.setBuild(responseParts.elementAt(10).toString());
    }

    try
    {
      // Runs on both paths. The encoded server list in Settings is Base64-decoded, keyed-decoded
      // with Mitabex.sid, and split on ';' into the hosts ConnectionManager tries.
      String auth = Base64Decoder.bytesToString(Base64Decoder.decodeKeyedBase64(new String(Base64Decoder.decodeBase64(settings.getEncodedServers())), Mitabex.sid));

      ConnectionManager.setHosts(TaskScheduler.split(auth, ";"));

      SocketClient.setSocket(this.client, (SocketConnection)ConnectionManager.connect(SocketClient.getHostList()));
      // A null socket from connect is treated as failure, and the rest of the setup is skipped.
      if (SocketClient.getSocket(this.client) == null) {
        Mitabex.loginState = -2;
        Mitabex.getInstance().showColored("连接游戏服务器失败{:-(}", 15990100);
        return;
      }
      SocketClient.setInput(this.client, SocketClient.getSocket(this.client).openInputStream());
      SocketClient.setOutput(this.client, SocketClient.getSocket(this.client).openOutputStream());

      // Threads start once both streams exist. Then the login packet is written and flushed
      // directly, the seed is reset to 0, a zeroed 4-byte entry is added to the pending list, and
      // the init packet is queued.
      SocketClient.startThreads(this.client);

      SocketClient.getOutput(this.client).write(settings.getLoginPacket());
      SocketClient.getOutput(this.client).flush();
      SocketClient.resetSeed(this.client, 0);
      SocketClient.getPending(this.client).addElement(new byte[4]);
      this.client.enqueue(settings.getInitPacket());
    }
    catch (IOException ex) {
      // Any I/O error in the connect-and-send steps shows the exception message in the status line
      // and sets the state to -2.
      ex.printStackTrace();
       Mitabex.getInstance().showStatus(new StringBuffer().append("联网失败[").append(ex.getMessage()).append("]").toString());

       Mitabex.loginState = -2;
    }
  }

  // Percent-encodes a query value's UTF-8 bytes; letters, digits and "-_.*" stay as they are.
  private static String encode(String value) {
    StringBuffer sb = new StringBuffer();
    try {
      byte[] bytes = value.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++) {
        int b = bytes[i] & 0xFF;
        if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) != -1) {
          sb.append((char)b);
        } else {
          // Every other byte becomes '%' plus two hex digits. 0xE4 gives b>>4 = 14, which is 'E',
          // and b&15 = 4, so it becomes "%E4"; a space, 0x20, becomes "%20".
          sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
        }
      }
    }
    catch (UnsupportedEncodingException ignored) {
    }
    return sb.toString();
  }
}
