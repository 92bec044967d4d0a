// Stand-in for the app's video server (MainData.URL_GET_VIDEOS), which can't be had here: a small
// working server on this machine over the videos in stubs/videos.json. For a form POST category=N it
// answers {"one": the category's newest video, "list": its other videos, newest first}.
// Point the app at it with the JVM's proxy settings, http.proxyHost=127.0.0.1 and http.proxyPort=port().
package videoserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoServer {

    public static final String PATH = "/AppFiles/KansiimeAnne/get_videos.php";

    private final List<Map<String, String>> videos;
    private final HttpServer server;

    public VideoServer(File data) throws IOException {
        videos = new Gson().fromJson(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String category = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals("category")) {
                category = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> video : videos) {
            if (category.equals(video.get("category"))) found.add(video);
        }
        found.sort(Comparator.comparing((Map<String, String> video) -> video.get("current_date_time")).reversed());

        Map<String, Object> answer = new LinkedHashMap<>();
        if (!found.isEmpty()) answer.put("one", found.remove(0));
        answer.put("list", found);
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
