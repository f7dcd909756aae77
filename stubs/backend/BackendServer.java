/*
 * Stand-in for the app's backend (index.php on the app's server, which is not reachable here): a
 * small HTTP server on 127.0.0.1, seeded from seed.json beside it, that keeps what it is sent in
 * memory and answers in the shapes the app reads. Pictures are served back from /img/<id>.
 * On its own: BackendServer [port] (default 8080).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    private final HttpServer server;
    private final JSONArray banks;
    /** user_id: token, user, img (d1..d13: picture ids) and orders */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    private BackendServer(int port) throws IOException {
        JSONObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        banks = seed.getJSONArray("banks");
        for (Object item : seed.getJSONArray("users")) {
            JSONObject account = (JSONObject) item;
            JSONObject img = new JSONObject();
            JSONObject pics = account.getJSONObject("pics");
            for (String key : pics.keySet()) {
                // A seeded picture is a square of the color given for it.
                BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = image.getGraphics();
                graphics.setColor(Color.decode(pics.getString(key)));
                graphics.fillRect(0, 0, 96, 96);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                addPicture(img, key, png.toByteArray());
            }
            account.put("img", img);
            accounts.put(account.getString("user_id"), account);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        int code = 200;
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/img/") && pictures.containsKey(path.substring(5))) {
            body = pictures.get(path.substring(5));
            type = "image/*";
        } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/index.php")) {
            body = answer(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))).toJSONString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            code = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(Map<String, String> params) {
        JSONObject account = accounts.get(params.get("user_id"));
        if (!"appapi".equals(params.get("controller"))) {
            return reply("404", "接口不存在");
        }
        if (account == null || !account.getString("token").equals(params.get("token"))) {
            return reply("401", "登录已失效，请重新登录");
        }
        switch (String.valueOf(params.get("action"))) {
            case "my_credit_application":
            case "creditApplication":
                return creditData(account);
            case "applicationGetBaseImg":
                return uploadImage(account, params.get("img"));
            case "credit_data_act":
                return saveCreditData(account, params, null);
            case "creditApplicationAct":
                return saveCreditData(account, params, params.get("order"));
            case "getOrderDetailsList":
                JSONObject order = findOrder(account, params.get("id"));
                if (order == null) {
                    return reply("404", "订单不存在");
                }
                JSONObject orderData = new JSONObject();
                orderData.put("orderinfo", order);
                return reply("200", "成功", orderData);
            default:
                return reply("404", "接口不存在");
        }
    }

    private JSONObject creditData(JSONObject account) {
        JSONObject img = new JSONObject();
        JSONObject stored = account.getJSONObject("img");
        for (int i = 1; i <= 13; i++) {
            JSONArray list = new JSONArray();
            JSONArray ids = stored.getJSONArray("d" + i);
            for (int j = 0; ids != null && j < ids.size(); j++) {
                list.add(picture(ids.getString(j)));
            }
            img.put("d" + i, list);
        }
        JSONObject data = new JSONObject();
        data.put("user", account.getJSONObject("user"));
        data.put("bank", banks);
        data.put("img", img);
        return reply("200", "成功", data);
    }

    /**
     * img is {"id":"dN","base64":["data:image/jpeg;base64,…"]}; every picture must decode.
     */
    private JSONObject uploadImage(JSONObject account, String imgJson) {
        JSONObject img = imgJson == null ? null : JSON.parseObject(imgJson);
        String key = img == null ? null : img.getString("id");
        if (key == null || !key.matches("d([1-9]|1[0-3])") || img.getJSONArray("base64") == null) {
            return reply("400", "图片参数不正确");
        }
        JSONArray uploaded = new JSONArray();
        for (Object item : img.getJSONArray("base64")) {
            String uri = String.valueOf(item);
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(uri.substring(uri.indexOf(',') + 1));
                if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
                    return reply("400", "图片无法识别");
                }
            } catch (IllegalArgumentException | IOException e) {
                return reply("400", "图片无法识别");
            }
            uploaded.add(picture(addPicture(account.getJSONObject("img"), key, bytes)));
        }
        JSONObject data = new JSONObject();
        data.put("img", uploaded);
        return reply("200", "上传成功", data);
    }

    /**
     * Bank and card may be left out when the account has them already; orders are comma-separated
     * ids of this account's orders.
     */
    private JSONObject saveCreditData(JSONObject account, Map<String, String> params, String orders) {
        JSONObject user = account.getJSONObject("user");
        String bankName = params.containsKey("bank_name") ? params.get("bank_name") : user.getString("bank_name");
        String cardNo = params.containsKey("card_no") ? params.get("card_no") : user.getString("card_no");
        if (isEmpty(bankName) || isEmpty(cardNo)) {
            return reply("400", "请填写开户银行和银行卡号");
        }
        if (orders != null) {
            // Every id is checked before any order is marked, so a bad id changes nothing.
            List<JSONObject> applied = new ArrayList<>();
            for (String id : orders.split(",")) {
                JSONObject order = findOrder(account, id);
                if (order == null) {
                    return reply("404", "订单不存在：" + id);
                }
                applied.add(order);
            }
            for (JSONObject order : applied) {
                order.put("applied", true);
            }
        }
        user.put("bank_name", bankName);
        user.put("card_no", cardNo);
        for (String key : new String[]{"true_name", "identity_card"}) {
            if (params.containsKey(key)) {
                user.put(key, params.get(key));
            }
        }
        return reply("201", "提交成功，请等待审核", null);
    }

    private JSONObject findOrder(JSONObject account, String id) {
        for (Object item : account.getJSONArray("orders")) {
            if (((JSONObject) item).getString("order_id").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private String addPicture(JSONObject img, String key, byte[] bytes) {
        String id = "p" + (pictures.size() + 1);
        pictures.put(id, bytes);
        if (img.getJSONArray(key) == null) {
            img.put(key, new JSONArray());
        }
        img.getJSONArray(key).add(id);
        return id;
    }

    private JSONObject picture(String id) {
        JSONObject picture = new JSONObject();
        picture.put("id", id);
        picture.put("img", getBaseUrl() + "img/" + id);
        return picture;
    }

    private static JSONObject reply(String status, String message) {
        return reply(status, message, null);
    }

    private static JSONObject reply(String status, String message, JSONObject data) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
