// Stand-in for the shop's servers, which can't be had here: the shop API (Url.ShopURL), the user
// API (Url.ModernURL), the "ShopHub" SignalR hub over the plain HTTP exchange of the SignalR
// stand-in client, and the store page that GetApplicationVersion reads. It keeps its state in
// memory, loaded from stubs/server/seed.json, and listens on 127.0.0.1 only.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ShopServer {
    static final int PAGE_SIZE = 3;
    private static final String HUB = "ShopHub";

    private final String seedPath;
    private final Map<String, BlockingQueue<JsonObject>> hubQueues = new ConcurrentHashMap<>();
    private final Map<String, Integer> hubShops = new ConcurrentHashMap<>();
    private HttpServer http;
    private int port;

    private JsonObject account;
    private JsonObject serverStatus;
    private String storeVersion;
    private final Map<Integer, JsonObject> shops = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> products = new HashMap<>();
    private final Map<String, JsonObject> students = new HashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private int nextPaymentId;

    static class Payment {
        int id;
        int shopId;
        JsonObject student;
        Date time;
        Map<Integer, Long> items = new LinkedHashMap<>();
        long total;
    }

    public ShopServer(String seedPath) {
        this.seedPath = seedPath;
        reset();
    }

    // Loads the seed again: what runs and tests changed is gone
    public synchronized void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seedPath, e);
        }
        account = seed.getAsJsonObject("account");
        serverStatus = seed.getAsJsonObject("server_status");
        storeVersion = seed.get("store_version").getAsString();
        shops.clear();
        products.clear();
        students.clear();
        payments.clear();
        nextPaymentId = 1;
        for (JsonElement shop : seed.getAsJsonArray("shops")) {
            shops.put(shop.getAsJsonObject().get("shop_id").getAsInt(), shop.getAsJsonObject());
            for (JsonElement product : shop.getAsJsonObject().getAsJsonArray("products")) {
                product.getAsJsonObject().add("schop_id", shop.getAsJsonObject().get("shop_id"));
                products.put(product.getAsJsonObject().get("product_id").getAsInt(), product.getAsJsonObject());
            }
        }
        for (JsonElement student : seed.getAsJsonArray("students")) {
            students.put(student.getAsJsonObject().get("code").getAsString(), student.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("payments")) {
            JsonObject seeded = element.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            if (seeded.get("day").getAsInt() > 0) day.set(Calendar.DAY_OF_MONTH, seeded.get("day").getAsInt());
            String[] hourMinute = seeded.get("time").getAsString().split(":");
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
            day.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1]));
            Payment payment = newPayment(seeded.get("shop_id").getAsInt(), students.get(seeded.get("student").getAsString()),
                    seeded.getAsJsonArray("items"));
            payment.time = day.getTime();
            payments.add(payment);
        }
    }

    public synchronized void setServerStatus(int code) {
        serverStatus.addProperty("StatusCode", code);
    }

    public synchronized void closeAllShops() {
        shops.clear();
    }

    public synchronized void setStoreVersion(String version) {
        storeVersion = version;
    }

    public synchronized long balanceOf(String code) {
        return students.get(code).get("balance").getAsLong();
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    // Points the app's addresses (utils/Url, ShopFragment's hub, GetApplicationVersion's store) here
    public void pointAppHere() {
        System.setProperty("jabjai.shop_url", url());
        System.setProperty("jabjai.modern_url", url() + "api");
        System.setProperty("jabjai.hub_url", url());
        System.setProperty("jabjai.store_url", url() + "store/apps/details?id=");
    }

    // Starts on the port it had before, or on a free one the first time
    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        port = http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            if (path.startsWith("/signalr/")) {
                hub(exchange, path.substring("/signalr/".length()), query, body);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(path, query, body);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found");
            } else if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "application/json", "{\"Message\":\"refused\"}");
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", (String) answer);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private Object route(String path, Map<String, String> query, String body) {
        switch (path) {
            case "/api/shop/login":
                return login(parseQuery(body));
            case "/api/shop/product":
                return product(query);
            case "/api/shop/payment/cash":
                return cash(query, body);
            case "/api/shop/payment/Barcode":
                return barcode(query, body);
            case "/api/shop/payment/cancel":
                return cancel(query);
            case "/api/shop/cheackmoney":
                return checkMoney(query);
            case "/api/shop/paymenthistory":
                return paymentHistory(query);
            case "/api/shop/report":
                return report(query);
            case "/api/user/":
                return user(query);
            case "/api/SeverStatus":
                return serverStatus;
            case "/store/apps/details":
                return "<html><body><div itemprop=\"softwareVersion\">" + storeVersion + "</div></body></html>";
            default:
                return null;
        }
    }

    // The sign-in comes as a form in the body of a POST
    private Object login(Map<String, String> query) {
        if (!account.get("user").getAsString().equals(query.get("user"))
                || !account.get("password").getAsString().equals(query.get("pass"))) {
            return 401;
        }
        JsonObject answer = new JsonObject();
        answer.add("user_id", account.get("user_id"));
        answer.add("school_id", account.get("school_id"));
        JsonArray list = new JsonArray();
        for (JsonObject shop : shops.values()) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"shop_id", "shop_name", "picture", "shop_type"}) {
                row.add(key, shop.get(key));
            }
            list.add(row);
        }
        answer.add("shops", list);
        return answer;
    }

    private Object product(Map<String, String> query) {
        JsonObject shop = shops.get(intOf(query.get("shop_id")));
        JsonArray data = new JsonArray();
        int size = 0;
        if (shop != null && account.get("school_id").getAsString().equals(query.get("school_id"))) {
            JsonArray all = shop.getAsJsonArray("products");
            size = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            int page = intOf(query.get("page"));
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                JsonObject product = all.get(i).getAsJsonObject().deepCopy();
                product.addProperty("price", product.get("price").getAsString());
                product.addProperty("picture", "");
                data.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Size", size);
        answer.add("Data", data);
        return answer;
    }

    private Object cash(Map<String, String> query, String body) {
        int shopId = intOf(query.get("shop_id"));
        JsonArray items = JsonParser.parseString(body).getAsJsonArray();
        if (!available(shopId, items)) return status("some of the product is not available");
        payments.add(newPayment(shopId, null, items));
        return status("Success");
    }

    private Object barcode(Map<String, String> query, String body) {
        int shopId = intOf(query.get("shop_id"));
        JsonObject order = JsonParser.parseString(body).getAsJsonObject();
        JsonObject student = students.get(order.getAsJsonObject("buy2Barcode").get("BarCode").getAsString());
        JsonArray items = order.getAsJsonArray("productdatas");
        if (student == null) return status("not have number id");
        if (!available(shopId, items)) return status("some of the product is not available");
        Payment payment = newPayment(shopId, student, items);
        long balance = student.get("balance").getAsLong();
        if (payment.total > student.get("limit").getAsLong()) return status("Amount exceeded");
        if (payment.total > balance) return status("Low Money");
        student.addProperty("balance", balance - payment.total);
        payments.add(payment);
        pushToShop(shopId, "onPopupMesage", hubRow(payment));
        pushToShop(shopId, "onMessage", dayOfShop(shopId));
        JsonObject answer = status("Success");
        JsonObject data = new JsonObject();
        data.add("name", student.get("name"));
        data.add("lastname", student.get("lastname"));
        data.add("balance", student.get("balance"));
        answer.add("data", data);
        return answer;
    }

    private Object cancel(Map<String, String> query) {
        Payment payment = paymentById(intOf(query.get("sell_id")));
        if (payment == null) return status("Fail");
        if (payment.student != null) {
            payment.student.addProperty("balance", payment.student.get("balance").getAsLong() + payment.total);
        }
        payments.remove(payment);
        return status("Success");
    }

    private Object checkMoney(Map<String, String> query) {
        JsonObject student = students.get(query.get("user_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", 200);
        if (student == null) {
            answer.addProperty("resMessage", "0.00");
        } else {
            JsonObject detail = new JsonObject();
            detail.add("name", student.get("name"));
            detail.add("lastname", student.get("lastname"));
            detail.addProperty("money", String.format("%.2f", student.get("balance").getAsDouble()));
            detail.add("pic", student.get("picture"));
            answer.addProperty("resMessage", detail.toString());
        }
        return answer;
    }

    private Object paymentHistory(Map<String, String> query) {
        JsonObject student = students.get(query.get("Barcode"));
        int shopId = intOf(query.get("shopId"));
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if (student != null) {
            answer.add("Name", student.get("name"));
            answer.add("Lastname", student.get("lastname"));
            answer.add("Picture", student.get("picture"));
            answer.add("UserId", student.get("user_id"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            for (Payment payment : newestFirst()) {
                if (payment.student != student || payment.shopId != shopId) continue;
                JsonObject row = new JsonObject();
                row.addProperty("paymentId", payment.id);
                row.addProperty("dayPayment", format.format(payment.time));
                row.addProperty("moneyTotal", payment.total);
                JsonArray items = new JsonArray();
                for (Map.Entry<Integer, Long> item : payment.items.entrySet()) {
                    JsonObject product = products.get(item.getKey());
                    JsonObject detail = new JsonObject();
                    detail.addProperty("amount", item.getValue());
                    detail.addProperty("price", product.get("price").getAsLong() * item.getValue());
                    detail.add("productName", product.get("product_name"));
                    items.add(detail);
                }
                row.add("productItem", items);
                list.add(row);
            }
        }
        answer.add("paymentRecodDatas", list);
        return answer;
    }

    // The shop's payments of this month that were not cancelled, added up per day and in total
    private Object report(Map<String, String> query) {
        int shopId = intOf(query.get("shop_id"));
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
        String thisMonth = month.format(new Date());
        Map<Integer, Long> days = new TreeMap<>();
        long total = 0;
        for (Payment payment : payments) {
            if (payment.shopId == shopId && month.format(payment.time).equals(thisMonth)) {
                Calendar day = Calendar.getInstance();
                day.setTime(payment.time);
                days.merge(day.get(Calendar.DAY_OF_MONTH), payment.total, Long::sum);
                total += payment.total;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> day : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("day", day.getKey());
            row.addProperty("amount", day.getValue());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.add("days", list);
        return answer;
    }

    private Object user(Map<String, String> query) {
        JsonArray answer = new JsonArray();
        if (account.get("user_id").getAsString().equals(query.get("userid"))) {
            JsonObject user = new JsonObject();
            user.add("sName", account.get("name"));
            user.add("sLastname", account.get("lastname"));
            user.add("image", account.get("picture"));
            answer.add(user);
        }
        return answer;
    }

    // --- the hub: connect, long poll, send ---

    private void hub(HttpExchange exchange, String action, Map<String, String> query, String body) throws IOException {
        String id = query.get("id");
        if (action.equals("connect") && HUB.equals(query.get("hub"))) {
            id = UUID.randomUUID().toString();
            hubQueues.put(id, new LinkedBlockingQueue<>());
            send(exchange, 200, "text/plain", id);
            return;
        }
        BlockingQueue<JsonObject> queue = id == null ? null : hubQueues.get(id);
        if (queue == null) {
            send(exchange, 404, "text/plain", "unknown connection");
        } else if (action.equals("poll")) {
            JsonArray messages = new JsonArray();
            try {
                JsonObject first = queue.poll(20, TimeUnit.SECONDS);
                if (first != null) messages.add(first);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (JsonObject next; (next = queue.poll()) != null; ) {
                messages.add(next);
            }
            send(exchange, 200, "application/json; charset=utf-8", messages.toString());
        } else if (action.equals("send")) {
            JsonObject call = JsonParser.parseString(body).getAsJsonObject();
            String method = call.get("M").getAsString();
            JsonObject result = new JsonObject();
            result.add("I", call.get("I"));
            if (method.equals("Connect") || method.equals("RefreshData")) {
                int shopId = intOf(call.getAsJsonArray("A").get(1).getAsString());
                hubShops.put(id, shopId);
                synchronized (this) {
                    queue.add(hubMessage("onMessage", dayOfShop(shopId)));
                }
            } else {
                result.addProperty("E", "unknown method " + method);
            }
            send(exchange, 200, "application/json; charset=utf-8", result.toString());
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private void pushToShop(int shopId, String method, JsonObject argument) {
        for (Map.Entry<String, Integer> connection : hubShops.entrySet()) {
            BlockingQueue<JsonObject> queue = hubQueues.get(connection.getKey());
            if (connection.getValue() == shopId && queue != null) {
                queue.add(hubMessage(method, argument));
            }
        }
    }

    private static JsonObject hubMessage(String method, JsonObject argument) {
        JsonObject message = new JsonObject();
        message.addProperty("H", HUB);
        message.addProperty("M", method);
        JsonArray arguments = new JsonArray();
        arguments.add(argument);
        message.add("A", arguments);
        return message;
    }

    // The shop's payments of the day from students, newest first, and their total
    private JsonObject dayOfShop(int shopId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date());
        JsonArray rows = new JsonArray();
        long total = 0;
        for (Payment payment : newestFirst()) {
            if (payment.shopId == shopId && payment.student != null && day.format(payment.time).equals(today)) {
                rows.add(hubRow(payment));
                total += payment.total;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalMoney", String.valueOf(total));
        data.add("userPaymnet", rows);
        JsonObject argument = new JsonObject();
        argument.add("DATA", data);
        return argument;
    }

    private JsonObject hubRow(Payment payment) {
        JsonObject row = new JsonObject();
        row.addProperty("id", payment.id);
        row.addProperty("payment", payment.total);
        row.add("name", payment.student.get("name"));
        row.add("lastname", payment.student.get("lastname"));
        row.add("picture", payment.student.get("picture"));
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(payment.time));
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Long> item : payment.items.entrySet()) {
            JsonObject product = products.get(item.getKey());
            JsonObject line = new JsonObject();
            line.add("product_name", product.get("product_name"));
            line.addProperty("amount", item.getValue());
            line.addProperty("price", product.get("price").getAsLong() * item.getValue());
            items.add(line);
        }
        row.add("item", items);
        return row;
    }

    // --- payments ---

    private boolean available(int shopId, JsonArray items) {
        if (items.size() == 0) return false;
        for (JsonElement item : items) {
            JsonElement id = item.getAsJsonObject().get("product_id");
            JsonObject product = id == null ? null : products.get(id.getAsInt());
            if (product == null || product.get("schop_id").getAsInt() != shopId
                    || item.getAsJsonObject().get("amount").getAsLong() <= 0) {
                return false;
            }
        }
        return true;
    }

    private Payment newPayment(int shopId, JsonObject student, JsonArray items) {
        Payment payment = new Payment();
        payment.id = nextPaymentId++;
        payment.shopId = shopId;
        payment.student = student;
        payment.time = new Date();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            int productId = item.get("product_id").getAsInt();
            long amount = item.get("amount").getAsLong();
            payment.items.merge(productId, amount, Long::sum);
            payment.total += products.get(productId).get("price").getAsLong() * amount;
        }
        return payment;
    }

    private Payment paymentById(int id) {
        for (Payment payment : payments) {
            if (payment.id == id) return payment;
        }
        return null;
    }

    private List<Payment> newestFirst() {
        List<Payment> sorted = new ArrayList<>(payments);
        sorted.sort((a, b) -> b.time.compareTo(a.time));
        return sorted;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    // --- HTTP plumbing ---

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
