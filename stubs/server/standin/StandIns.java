/*
 * Stand-ins for the servers the app reaches, none of which can be had here: one HTTP server on
 * 127.0.0.1:80 that hands each request to the stand-in of its Host header (the movie sites, the
 * cloud drive, the update server), and GreenMail on 127.0.0.1:25 for the feedback mail. The tests
 * and the start command call start(); nothing else starts them.
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandIns {
    /** The stand-ins' own files: the movies, the torrents. */
    public static final File DATA = new File("stubs/server/data");

    public static GreenMail mail;
    public static DriveStandIn drive;

    private static HttpServer server;
    private static final Map<String, HttpHandler> HOSTS = new HashMap<String, HttpHandler>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        SiteStandIn sites = new SiteStandIn();
        for (String host : SiteStandIn.HOSTS) {
            HOSTS.put(host, sites);
        }
        drive = new DriveStandIn();
        HOSTS.put(DriveStandIn.HOST, drive);
        HOSTS.put(UpdateStandIn.HOST, new UpdateStandIn());

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String host = exchange.getRequestHeaders().getFirst("Host");
                HttpHandler handler = host == null ? null : HOSTS.get(host.split(":")[0]);
                try {
                    if (handler == null) {
                        send(exchange, 404, "text/plain", "no such host".getBytes("utf-8"));
                    } else {
                        handler.handle(exchange);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes("utf-8"));
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.setUser("sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
        mail.start();
    }

    /** Writes a whole response and closes the exchange. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** An HTML page in the given charset. */
    public static void sendHtml(HttpExchange exchange, String html, String charset) throws IOException {
        send(exchange, 200, "text/html; charset=" + charset, html.getBytes(Charset.forName(charset)));
    }
}
