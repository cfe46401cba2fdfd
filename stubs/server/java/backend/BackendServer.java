// Stand-in for the app's server (sdtb), which can't be had: a small HTTP server on 127.0.0.1:18765 (JDK HttpServer + Gson).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves /sdtb/&lt;path&gt; (the app's calls, see {@link Api}), /imgs/&lt;name&gt; (seed and uploaded images),
 * /im/messages?token=T (what the IM stand-in fetches) and /download/sdtb2.apk (the update package). Data is
 * read from stubs/server/seed.json, relative to the working directory; each start reads it anew.
 */
public class BackendServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18765;
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/";

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Data mData;
    private final Api mApi;
    private final Gson mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void main(String[] args) throws Exception {
        new BackendServer();
        System.out.println("backend stand-in listening on " + BASE_URL);
        Thread.currentThread().join();
    }

    /** Starts a server in this process unless something already answers on the port; then answers null. */
    public static synchronized BackendServer startIfNotRunning() throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), 500);
            return null;
        } catch (IOException nothingThere) {
            return new BackendServer();
        }
    }

    public BackendServer() throws IOException {
        mData = new Data(new File("stubs/server/seed.json"));
        mApi = new Api(mData);
        mServer = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        mServer.createContext("/sdtb/", new Handler() {
            @Override
            void handle(HttpExchange exchange, String name) throws IOException {
                Request request = Request.parse(exchange);
                Map<String, Object> answer = mApi.handle(name, request);
                if (request.newSessionID != null) {
                    exchange.getResponseHeaders().add("Set-Cookie",
                            Request.SESSION_COOKIE + "=" + request.newSessionID + "; Path=/");
                }
                sendJson(exchange, answer == null ? 404 : 200, answer == null ? Api.fail("接口不存在") : answer);
            }
        });
        mServer.createContext("/im/messages", new Handler() {
            @Override
            void handle(HttpExchange exchange, String name) throws IOException {
                sendJson(exchange, 200, mApi.imMessages(Request.parse(exchange).get("token")));
            }
        });
        mServer.createContext("/imgs/", new Handler() {
            @Override
            void handle(HttpExchange exchange, String name) throws IOException {
                File file = new File(mData.imgsDir, name);
                if (!file.isFile()) {
                    file = new File(mData.uploadDir, name);
                }
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String lower = name.toLowerCase();
                    send(exchange, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                            : "image/jpeg", Files.readAllBytes(file.toPath()));
                }
            }
        });
        mServer.createContext("/download/sdtb2.apk", new Handler() {
            @Override
            void handle(HttpExchange exchange, String name) throws IOException {
                send(exchange, 200, "application/vnd.android.package-archive", packageBytes());
            }
        });
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** A small zip that is not an Android package of the app: the app checks it and refuses it. */
    private static byte[] packageBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("sdtb2 update placeholder\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void sendJson(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", mGson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Hands on the path after the context's prefix; an unexpected failure answers 500 with the envelope. */
    private abstract class Handler implements HttpHandler {
        abstract void handle(HttpExchange exchange, String name) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String prefix = exchange.getHttpContext().getPath();
                handle(exchange, path.length() > prefix.length() ? path.substring(prefix.length()) : "");
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (exchange.getResponseCode() == -1) {
                    sendJson(exchange, 500, Api.fail("服务器错误：" + e));
                }
            } finally {
                exchange.close();
            }
        }
    }
}
