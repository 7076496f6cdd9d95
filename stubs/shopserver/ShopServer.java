/*
 * Stand-in for the shop's server, which is not part of this project. It keeps one shop and one
 * signed-in user in memory, loaded from shop-data.json beside this file, and answers the app's API
 * (POST <url>/<path>, form parameters) with {"code":"0","msg":..,"data":..}; "{base}" in the data
 * becomes its own address. GET img/<rrggbb>.png answers a small PNG: a solid circle of that colour.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class ShopServer implements Closeable {
    private final HttpServer server;
    private final JSONObject data;
    private final JSONObject user;
    private final Map<String, Integer> hits = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private final Random random = new Random();
    private int orders;
    private boolean discountTaken;

    /** Starts on a free port of this machine's loopback address. */
    public ShopServer() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        user = data.getJSONObject("user");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** How many requests path has had. */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The next request to path answers a server error. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        hits.merge(path, 1, Integer::sum);
        byte[] body;
        if (path.matches("img/[0-9a-f]{6}\\.png")) {
            body = circle(Integer.parseInt(path.substring(4, 10), 16));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            JSONObject answer = new JSONObject();
            try {
                if (failing.remove(path)) {
                    throw new IllegalStateException("500:服务器繁忙");
                }
                Object result = answer(path, params);
                answer.put("code", "0");
                if (result instanceof String) {
                    answer.put("msg", result);
                } else {
                    answer.put("msg", "成功");
                    answer.put("data", result);
                }
            } catch (IllegalStateException e) {
                String[] error = e.getMessage().split(":", 2);
                answer.put("code", error[0]);
                answer.put("msg", error[1]);
            }
            body = JSON.toJSONString(answer).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> params) {
        switch (path) {
            case "app/index/get/box/list":
                JSONArray boxes = new JSONArray();
                for (JSONObject box : list(data, "boxes")) {
                    JSONObject item = copy(box, "id", "name", "icon", "price");
                    JSONArray icons = new JSONArray();
                    for (Object goodsId : box.getJSONArray("goods")) {
                        icons.add(find("goods", (String) goodsId).getString("icon"));
                    }
                    item.put("goodsIcons", icons);
                    boxes.add(item);
                }
                return boxes;
            case "app/index/get/count":
                int boxCount = 0;
                for (JSONObject box : list(user, "boxes")) {
                    boxCount += box.getIntValue("count");
                }
                JSONObject count = new JSONObject();
                count.put("boxCount", boxCount);
                count.put("fbCount", user.get("fbCount"));
                return count;
            case "app/index/get/box/config/list":
                find("boxes", params.get("boxId"));
                return data.getJSONArray("tiers");
            case "app/index/save/box/order":
                return order(find("boxes", params.get("boxId")), params.get("count"));
            case "app/login/get/config":
                JSONObject config = new JSONObject();
                config.put("yhAgreement", data.getString("agreement"));
                config.put("lookRule", data.getString("rules"));
                return config;
            case "app/index/get/music/list":
                return data.getJSONArray("music");
            case "app/index/get/bullet/chat":
                JSONArray openings = data.getJSONArray("openings");
                return openings.subList(Math.max(0, openings.size() - 10), openings.size());
            case "app/center/discountReceive":
                boolean first = !discountTaken;
                discountTaken = true;
                return first ? "领取成功" : "今日已领取，分享后可再领";
            case "app/trans/get/fragment/page":
                return page(data.getJSONArray("market"), params);
            case "app/center/get/fragment/page":
                return page(user.getJSONArray("fragments"), params);
            case "app/center/get/goods/page":
                return page(owned("goods", "goods"), params);
            case "app/center/get/box/page":
                return page(owned("boxes", "boxes"), params);
            case "app/center/open/box":
                return open(params.get("boxId"));
            default:
                throw new IllegalStateException("404:没有这个接口");
        }
    }

    /** A new unpaid order: price × count × the discount of the tier for that count. */
    private JSONObject order(JSONObject box, String count) {
        BigDecimal discount = BigDecimal.ONE;
        for (JSONObject tier : list(data, "tiers")) {
            if (tier.getString("orderCount").equals(count)) {
                discount = tier.getBigDecimal("discount");
            }
        }
        JSONObject order = new JSONObject();
        order.put("id", "O" + (++orders));
        order.put("boxId", box.getString("id"));
        order.put("count", count);
        order.put("orderPrice", box.getBigDecimal("price").multiply(new BigDecimal(count)).multiply(discount)
                .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        order.put("status", "0");
        return order;
    }

    /** Draws one of the box's goods: the user's box count drops by one, the goods join theirs. */
    private JSONObject open(String boxId) {
        JSONObject owned = null;
        for (JSONObject box : list(user, "boxes")) {
            if (box.getString("id").equals(boxId)) {
                owned = box;
            }
        }
        if (owned == null) {
            throw new IllegalStateException("1:没有可开启的奇盒");
        }
        owned.put("count", owned.getIntValue("count") - 1);
        if (owned.getIntValue("count") == 0) {
            user.getJSONArray("boxes").remove(owned);
        }
        JSONArray pool = find("boxes", boxId).getJSONArray("goods");
        JSONObject goods = find("goods", pool.getString(random.nextInt(pool.size())));
        JSONObject mine = null;
        for (JSONObject item : list(user, "goods")) {
            if (item.getString("id").equals(goods.getString("id"))) {
                mine = item;
            }
        }
        if (mine == null) {
            mine = copy(goods, "id");
            user.getJSONArray("goods").add(mine);
        }
        mine.put("count", mine.getIntValue("count") + 1);
        data.getJSONArray("openings").add("我 开出了 " + goods.getString("name"));
        return goods;
    }

    /** The user's entries of kind, each with the name, icon and price of the catalogue's. */
    private JSONArray owned(String kind, String catalogue) {
        JSONArray items = new JSONArray();
        for (JSONObject entry : list(user, kind)) {
            JSONObject item = copy(find(catalogue, entry.getString("id")), "id", "name", "icon", "price");
            item.put("count", entry.get("count"));
            items.add(item);
        }
        return items;
    }

    private static JSONObject page(JSONArray items, Map<String, String> params) {
        int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
        int from = Math.min(items.size(), (Integer.parseInt(params.getOrDefault("pageNo", "1")) - 1) * size);
        JSONObject page = new JSONObject();
        page.put("totalCount", items.size());
        page.put("data", items.subList(from, Math.min(items.size(), from + size)));
        return page;
    }

    private JSONObject find(String kind, String id) {
        for (JSONObject item : list(data, kind)) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        throw new IllegalStateException("1:找不到 " + id);
    }

    private static Iterable<JSONObject> list(JSONObject owner, String key) {
        return owner.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            if (from.containsKey(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static byte[] circle(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(rgb));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
