// Stand-in for the sign-in service of the online game (HTTP GET /yz/s2/ds2.php?aa=..&pwd=..&s=..&c=..,
// values URL-encoded),
// for local runs and tests only. It holds no game and no accounts of its own: it signs in any
// non-empty user/password pair and names the game stand-in on 127.0.0.1:GAMEPORT as the server.
// Run: java stubs/SignInStub.java PORT GAMEPORT   (answers direct and proxy-form requests alike)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class SignInStub {
    static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    static int gamePort;

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/SignInStub.java PORT GAMEPORT");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        gamePort = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/yz/s2/ds2.php", SignInStub::serve);
        server.start();
        OUT.println("LISTENING 127.0.0.1:" + server.getAddress().getPort() + " game 127.0.0.1:" + gamePort);
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // The client takes everything after "<@@-" up to the last 4 characters, then undoes two base64
    // layers (no key shift: runs use no "add" value); fields are '|'-separated.
    static String reply(String... fields) {
        return "<@@-" + b64(b64(String.join("|", fields))) + "-@@>";
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) {
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    static void serve(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String aa = q.getOrDefault("aa", ""), pwd = q.getOrDefault("pwd", "");
        String s = q.getOrDefault("s", "1"), c = q.getOrDefault("c", "1");
        boolean refused = aa.isEmpty() || pwd.isEmpty();
        String body;
        if (refused) {
            body = reply("账号或密码为空");
        } else {
            String acc = aa.replace('|', '_');
            String ticket = String.format("%08x", (acc + ":" + pwd).hashCode());
            // Field 4 is the server list: base64(base64("socket://h:p;...")), decoded with no sid key.
            String servers = b64(b64("socket://127.0.0.1:" + gamePort));
            body = reply(acc, "s" + s, ticket, "lk" + s + c + ticket.substring(0, 4), servers,
                "server " + s + "-" + c, String.valueOf(gamePort), "1.0", "welcome " + acc,
                "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/patch", "1");
        }
        OUT.println("GET " + ex.getRequestURI() + " -> " + (refused ? "refused" : "ok " + aa));
        byte[] out = body.getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
