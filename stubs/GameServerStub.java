// Stand-in for the game server of the online game (the framed socket session), for local runs and
// tests only. It holds no game of its own: it prints what the client sends and sends the server
// lines the run or the test gives it. It ends the session (closes the client's socket) after a frame
// whose commands include the line "quit", as the client's logout expects of the server.
// Run: java stubs/GameServerStub.java PORT [FILE]
// Input (stdin, or FILE): "<label>value" lines; a blank line ends a batch, sent as one frame (a
// batch given while no client is signed in waits for the next one). "\0NN" (octal) stands for a
// control character, e.g. \035. Output, one flushed line each:
//   LISTENING 127.0.0.1:PORT | CONNECT addr | LOGIN account|ticket|linkKey | > command |
//   < line (sent) | CLOSED

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class GameServerStub {
    static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    static final LinkedBlockingDeque<List<String>> batches = new LinkedBlockingDeque<>();
    static final Object lock = new Object();
    static OutputStream client; // set once the client's raw login line has been read

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/GameServerStub.java PORT [FILE]");
            System.exit(2);
        }
        ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getByName("127.0.0.1"));
        OUT.println("LISTENING 127.0.0.1:" + ss.getLocalPort());
        InputStream src = args.length > 1 ? new FileInputStream(args[1]) : System.in;
        Thread input = new Thread(() -> readBatches(src));
        input.setDaemon(true);
        input.start();
        Thread sender = new Thread(GameServerStub::sendBatches);
        sender.setDaemon(true);
        sender.start();
        while (true) {
            try (Socket s = ss.accept()) {
                OUT.println("CONNECT " + s.getRemoteSocketAddress());
                serve(s);
            } catch (IOException e) {
                OUT.println("ERROR " + e);
            } finally {
                synchronized (lock) { client = null; }
                OUT.println("CLOSED");
            }
        }
    }

    static void serve(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        // The raw login packet: one unframed UTF-8 line.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; line.write(b)) {
            if (b < 0) return;
        }
        OUT.println("LOGIN " + line.toString(StandardCharsets.UTF_8).replace("\r", ""));
        synchronized (lock) { client = s.getOutputStream(); lock.notifyAll(); }
        int seed = 0; // the client resets its seed right after the login line
        byte[] hdr = new byte[4];
        while (true) {
            try {
                in.readFully(hdr);
            } catch (EOFException e) {
                return;
            }
            int lo = in.readUnsignedByte(), hi = in.readUnsignedByte();
            seed = seed * 214013 + 2531011;
            int k = (((seed & 0xF0000) >>> 16) + hdr[0]) & 0xF;
            int d = lo | hi << 8;
            int len = ((d << k) | (d >>> (16 - k))) & 0xFFFF; // the client rotated it right by k
            byte[] p = new byte[len];
            in.readFully(p);
            int prev = lo;
            for (int i = 0; i < len; i++) {
                int e = p[i];
                p[i] = (byte) (e ^ prev);
                prev = e;
            }
            String[] cmds = new String(p, StandardCharsets.UTF_8).split("\n", -1);
            boolean quit = false;
            for (int i = 0; i < cmds.length; i++) {
                String cmd = cmds[i].replace("\r", "");
                if (i < cmds.length - 1 || !cmds[i].isEmpty()) OUT.println("> " + cmd);
                quit |= cmd.equals("quit");
            }
            if (quit) return; // the caller closes the socket and prints CLOSED
        }
    }

    static void readBatches(InputStream src) {
        List<String> batch = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(src, StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (l.isEmpty()) {
                    if (!batch.isEmpty()) batches.add(batch);
                    batch = new ArrayList<>();
                } else {
                    batch.add(unescape(l));
                }
            }
        } catch (IOException e) {
            OUT.println("ERROR " + e);
        }
        if (!batch.isEmpty()) batches.add(batch);
    }

    static String unescape(String l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.length(); i++) {
            char c = l.charAt(i);
            if (c == '\\' && i + 3 < l.length() && l.charAt(i + 1) == '0'
                && l.substring(i + 2, i + 4).matches("[0-7]{2}")) {
                sb.append((char) Integer.parseInt(l.substring(i + 2, i + 4), 8));
                i += 3;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Server frame: hdr[4] (zeros) | plain 16-bit little-endian length | payload XOR-chained from lenLo.
    static byte[] frame(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) sb.append(l).append('\n');
        byte[] p = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] f = new byte[6 + p.length];
        f[4] = (byte) p.length;
        f[5] = (byte) (p.length >> 8);
        byte prev = f[4];
        for (int i = 0; i < p.length; i++) {
            f[6 + i] = prev = (byte) (p[i] ^ prev);
        }
        return f;
    }

    static void sendBatches() {
        while (true) {
            try {
                List<String> batch = batches.take();
                synchronized (lock) {
                    while (client == null) lock.wait();
                    try {
                        client.write(frame(batch));
                        client.flush();
                        for (String l : batch) OUT.println("< " + l);
                    } catch (IOException e) {
                        batches.addFirst(batch); // not delivered: keep it for the next client
                        client = null;
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
