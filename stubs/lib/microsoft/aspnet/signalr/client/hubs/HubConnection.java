// Stand-in for the old ASP.NET SignalR Java client, which no registry serves here.
// Its transport is a plain HTTP exchange with the stand-in server: POST connect gives a
// connection id, GET poll long-polls for the hub's messages (a JSON array), POST send invokes
// a hub method. A failure reaches error(), and closed() once the connection was up; stop() ends
// the connection without either.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubConnection {
    private final String baseUrl;
    private final Logger logger;
    private final Gson gson = new Gson();
    private final AtomicInteger invocationId = new AtomicInteger();
    private String hubName = "";
    private volatile String connectionId;
    private volatile boolean stopped;
    private ErrorCallback errorCallback;
    private Runnable onConnected;
    private Runnable onClosed;
    private MessageReceivedHandler onReceived;

    /**
     * The queryString argument is ignored in this stub, unlike the SignalR Java client, which adds
     * it to the query of its requests.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = url.endsWith("/") ? url : url + "/";
        this.baseUrl = useDefaultUrl ? base + "signalr/" : base;
        this.logger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        this.hubName = hubName;
        return new HubProxy(this, hubName);
    }

    public void error(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void connected(Runnable handler) {
        onConnected = handler;
    }

    public void closed(Runnable handler) {
        onClosed = handler;
    }

    public void received(MessageReceivedHandler handler) {
        onReceived = handler;
    }

    public SignalRFuture<Void> start() {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    connectionId = request("POST", "connect?hub=" + URLEncoder.encode(hubName, "UTF-8"), null).trim();
                    logger.log("Connected " + connectionId, LogLevel.Information);
                    if (onConnected != null) onConnected.run();
                    future.setResult(null);
                    while (!stopped) {
                        JsonArray messages = JsonParser.parseString(request("GET", "poll?id=" + connectionId, null)).getAsJsonArray();
                        for (JsonElement message : messages) {
                            if (onReceived != null && !stopped) onReceived.onMessageReceived(message);
                        }
                    }
                } catch (Exception e) {
                    if (stopped) return;
                    fail(e);
                    if (connectionId != null && onClosed != null) onClosed.run();
                }
            }
        });
        return future;
    }

    public void stop() {
        stopped = true;
    }

    SignalRFuture<Void> invoke(String hub, String method, Object[] args) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        final JsonObject call = new JsonObject();
        call.addProperty("H", hub);
        call.addProperty("M", method);
        call.add("A", gson.toJsonTree(args));
        call.addProperty("I", String.valueOf(invocationId.getAndIncrement()));
        background(new Runnable() {
            @Override
            public void run() {
                try {
                    // The hub's answer is not read in this stub, so the future gets its result
                    // even when the answer carries an error under "E". The SignalR Java client
                    // reports such an error through the invocation's future instead.
                    request("POST", "send?id=" + connectionId, call.toString());
                    future.setResult(null);
                } catch (Exception e) {
                    fail(e);
                }
            }
        });
        return future;
    }

    private void fail(Exception e) {
        logger.log(String.valueOf(e), LogLevel.Critical);
        if (errorCallback != null) errorCallback.onError(e);
    }

    private static void background(Runnable runnable) {
        Thread thread = new Thread(runnable, "signalr");
        thread.setDaemon(true);
        thread.start();
    }

    private String request(String method, String path, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        http.setRequestMethod(method);
        http.setConnectTimeout(10000);
        http.setReadTimeout(60000);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
