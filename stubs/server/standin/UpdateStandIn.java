/*
 * Stand-in for the app's update server: a version file that names a version higher than the
 * installed one, and the download it points at.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class UpdateStandIn implements HttpHandler {
    public static final String HOST = "update.drasafen.com";
    public static final String DOWN_URL = "http://" + HOST + "/webvideo/webvideo.apk";

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/webvideo/version.json")) {
            String json = "{\"versionCode\":2,\"versionName\":\"1.1\",\"downUrl\":\"" + DOWN_URL
                    + "\",\"note\":\"修复已知问题\"}";
            StandIns.send(exchange, 200, "application/json; charset=utf-8", json.getBytes("utf-8"));
        } else if (path.equals("/webvideo/webvideo.apk")) {
            StandIns.send(exchange, 200, "application/vnd.android.package-archive", new byte[4096]);
        } else {
            StandIns.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
