package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;

/**
 * The stand-in's paths of one area: store: in and out orders, stock and goods, weighing, suppliers and cars.
 * Orders are kept in store_orders (inventory "in_inventory" or "out_inventory") with their goods lines;
 * an in order adds its lines to the goods' stock, an out order takes them off, a voided one gives them back.
 */
class StorePaths {
    private static final String[] ATTACHMENTS = {"attachment1", "attachment2", "attachment3", "attachment4", "attachment5", "attachment6"};

    static void register(StubServer server, HttpPaths http) {
        http.route("GET", "/goods_api/manage/(in_inventory|out_inventory)/", StorePaths::orders);
        http.route("GET", "/goods_api/manage/goods/", r -> list(r, "store_goods", "name", "name"));
        http.route("GET", "/goods_api/manage/provider/", r -> list(r, "store_providers", "name", "name"));
        http.route("GET", "/goods_api/manage/vehicle/", r -> list(r, "store_vehicles", "number", "number"));
        http.route("GET", "/goods_api/manage/weighing_order/", StorePaths::weighings);
        http.route("POST", "/goods_api/manage/(\\w+)/", StorePaths::create);
        http.route("PATCH", "/goods_api/manage/(\\w+)/(\\d+)/", StorePaths::change);
        http.route("DELETE", "/goods_api/manage/(provider|vehicle)/(\\d+)/", StorePaths::delete);
    }

    private static String table(String type) {
        switch (type) {
            case "provider": return "store_providers";
            case "vehicle": return "store_vehicles";
            case "weighing_order": return "weighing_orders";
            default: return "store_orders";
        }
    }

    /** The project of the query's project, refusing a user who is not its member. */
    private static int project(Request request, String value) {
        int userId = request.account().getIntValue("user_id");
        JSONObject project = value == null ? null : request.store.byId("projects", Integer.parseInt(value));
        if (project == null || !project.getJSONArray("member_ids").contains(userId)) {
            throw new Refused(Answer.json(403, HttpPaths.detail("您没有执行该操作的权限。")));
        }
        return project.getIntValue("id");
    }

    /** A project's goods, suppliers or cars whose field holds the query's text, newest first. */
    private static Answer list(Request request, String table, String param, String field) {
        int project = project(request, request.query.get("project"));
        String text = request.query.getOrDefault(param, "");
        List<JSONObject> records = request.store.select(table, r -> r.getIntValue("project") == project
                && r.getString(field).contains(text));
        records.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return Answer.json(200, HttpPaths.paged(request, records));
    }

    /** The in or out orders of a project, filtered by date, status and type. */
    private static Answer orders(Request request) {
        String inventory = request.match.group(1);
        int project = project(request, request.query.get("project"));
        String timeField = inventory.equals("in_inventory") ? "in_time" : "out_time";
        Predicate<JSONObject> filter = o -> o.getIntValue("project") == project && inventory.equals(o.getString("inventory"))
                && matches(request, "status", o) && matches(request, "type", o)
                && o.getString(timeField).startsWith(request.query.getOrDefault(timeField, ""));
        List<JSONObject> answers = new ArrayList<>();
        for (JSONObject order : request.store.select("store_orders", filter)) {
            answers.add(orderAnswer(request.store, order));
        }
        answers.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return Answer.json(200, HttpPaths.paged(request, answers));
    }

    private static boolean matches(Request request, String field, JSONObject record) {
        String value = request.query.get(field);
        return value == null || value.isEmpty() || value.equals(record.getString(field));
    }

    /** An order as StoreInOrOutEntity reads it: its goods lines, cars and weighing orders filled in. */
    private static JSONObject orderAnswer(Store store, JSONObject order) {
        JSONObject answer = (JSONObject) order.clone();
        JSONObject provider = store.byId("store_providers", order.getIntValue("provider"));
        answer.put("provider_name", provider == null ? null : provider.getString("name"));
        JSONArray goodsList = new JSONArray();
        for (Object line : order.getJSONArray("order_goods")) {
            JSONObject item = (JSONObject) ((JSONObject) line).clone();
            JSONObject goods = store.byId("store_goods", item.getIntValue("goods_id"));
            for (String field : new String[]{"id", "name", "model", "brand", "unit", "stock"}) {
                item.put("goods__" + field, goods.get(field));
            }
            goodsList.add(item);
        }
        answer.put("goods_list", goodsList);
        answer.put("goods_cnt", goodsList.size());
        JSONArray vehicles = new JSONArray();
        for (Object id : order.getJSONArray("vehicle")) {
            vehicles.add(store.byId("store_vehicles", (Integer) id));
        }
        answer.put("vehicle", vehicles);
        JSONArray weighings = new JSONArray();
        for (Object id : order.getJSONArray("weighing_order")) {
            weighings.add(weighingAnswer(store, store.byId("weighing_orders", (Integer) id)));
        }
        answer.put("weighing_order", weighings);
        JSONObject attachment = order.getJSONObject("attachment");
        answer.put("has_attachment", attachment != null && !attachment.isEmpty());
        return answer;
    }

    private static JSONObject weighingAnswer(Store store, JSONObject weighing) {
        JSONObject answer = (JSONObject) weighing.clone();
        JSONObject vehicle = store.byId("store_vehicles", weighing.getIntValue("vehicle"));
        answer.put("vehicle__number", vehicle == null ? "" : vehicle.getString("number"));
        return answer;
    }

    /** A project's weighing orders, filtered by the car's number, weighing day and status. */
    private static Answer weighings(Request request) {
        int project = project(request, request.query.get("project"));
        List<JSONObject> answers = new ArrayList<>();
        for (JSONObject weighing : request.store.select("weighing_orders", w -> w.getIntValue("project") == project
                && matches(request, "status", w) && w.getString("weigh_time").startsWith(request.query.getOrDefault("weigh_time", "")))) {
            JSONObject answer = weighingAnswer(request.store, weighing);
            if (answer.getString("vehicle__number").contains(request.query.getOrDefault("vehicle__number", ""))) {
                answers.add(answer);
            }
        }
        answers.sort((a, b) -> b.getString("weigh_time").compareTo(a.getString("weigh_time")));
        return Answer.json(200, HttpPaths.paged(request, answers));
    }

    /**
     * Adds an order (its goods found by name, model and brand, or added), a supplier or car (a name or
     * number the project has already is refused), or an order's photos.
     */
    private static Answer create(Request request) {
        String type = request.match.group(1);
        JSONObject account = request.account();
        if (type.endsWith("_attachment")) {
            return attach(request);
        }
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        project(request, body.getString("project"));
        if (type.equals("provider") || type.equals("vehicle")) {
            String key = type.equals("provider") ? "name" : "number";
            if (request.store.first(table(type), r -> r.getIntValue("project") == body.getIntValue("project")
                    && r.getString(key).equals(body.getString(key))) != null) {
                throw new Refused(Answer.json(400, HttpPaths.detail("已存在")));
            }
            return Answer.json(201, request.store.insert(table(type), body));
        }
        if (!type.endsWith("_inventory")) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        JSONObject order = new JSONObject();
        order.put("inventory", type);
        order.put("code", (type.startsWith("in") ? "RK" : "CK") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        order.put("operator_name", account.getString("realname"));
        order.put("attachment", new JSONObject());
        request.store.insert("store_orders", order);
        fill(request.store, order, body);
        body.put("id", order.getIntValue("id"));
        return Answer.json(201, body);
    }

    /** Takes the posted order's fields and lines and books its goods into stock; weighing orders become used. */
    private static void fill(Store store, JSONObject order, JSONObject body) {
        boolean in = order.getString("inventory").equals("in_inventory");
        for (String field : new String[]{"type", "desc", "amount", "project", "part", "recipient", "recipient_team", "in_time", "out_time"}) {
            order.put(field, body.get(field));
        }
        String provider = body.getString("provider");
        order.put("provider", provider == null || provider.isEmpty() ? 0 : Integer.parseInt(provider));
        order.put("vehicle", body.getJSONArray("vehicle") == null ? new JSONArray() : body.getJSONArray("vehicle"));
        JSONArray weighings = body.getJSONArray("weighing_order") == null ? new JSONArray() : body.getJSONArray("weighing_order");
        order.put("weighing_order", weighings);
        order.put("status", weighings.isEmpty() ? 1 : 0);
        for (Object id : weighings) {
            store.byId("weighing_orders", (Integer) id).put("status", in ? 1 : 2);
        }
        JSONArray lines = new JSONArray();
        for (Object item : body.getJSONArray("order_goods")) {
            JSONObject line = (JSONObject) item;
            JSONObject goods = store.first("store_goods", g -> g.getIntValue("project") == order.getIntValue("project")
                    && g.getString("name").equals(line.getString("name")) && same(g, line, "model") && same(g, line, "brand"));
            if (goods == null) {
                goods = new JSONObject();
                for (String field : new String[]{"project", "name", "model", "brand", "unit", "price", "desc"}) {
                    goods.put(field, field.equals("project") ? order.get("project") : line.get(field));
                }
                goods.put("stock", "0");
                store.insert("store_goods", goods);
            }
            JSONObject kept = new JSONObject();
            kept.put("goods_id", goods.getIntValue("id"));
            for (String field : new String[]{"num", "price", "amount", "desc"}) {
                kept.put(field, line.get(field));
            }
            lines.add(kept);
        }
        order.put("order_goods", lines);
        book(store, order, 1);
    }

    private static boolean same(JSONObject goods, JSONObject line, String field) {
        return String.valueOf(goods.get(field) == null ? "" : goods.get(field))
                .equals(String.valueOf(line.get(field) == null ? "" : line.get(field)));
    }

    /** Adds (sign 1) or takes back (sign -1) the order's lines to or from the goods' stock. */
    private static void book(Store store, JSONObject order, int sign) {
        int direction = order.getString("inventory").equals("in_inventory") ? sign : -sign;
        for (Object line : order.getJSONArray("order_goods")) {
            JSONObject goods = store.byId("store_goods", ((JSONObject) line).getIntValue("goods_id"));
            double stock = goods.getDoubleValue("stock") + direction * ((JSONObject) line).getDoubleValue("num");
            goods.put("stock", java.math.BigDecimal.valueOf(stock).stripTrailingZeros().toPlainString());
        }
    }

    /** Keeps the photos sent for an order in its attachment slots; an empty part clears its slot. */
    private static Answer attach(Request request) {
        String inventory = request.match.group(1).startsWith("in") ? "in_inventory" : "out_inventory";
        JSONObject order = null;
        for (Part part : request.parts) {
            if (part.name.equals("inventory")) {
                int id = Integer.parseInt(new String(part.bytes, java.nio.charset.StandardCharsets.UTF_8));
                order = request.store.first("store_orders", o -> o.getIntValue("id") == id && inventory.equals(o.getString("inventory")));
            }
        }
        if (order == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        JSONObject attachment = order.getJSONObject("attachment");
        for (Part part : request.parts) {
            if (part.name.startsWith("attachment")) {
                if (part.bytes.length == 0) {
                    attachment.remove(part.name);
                } else {
                    attachment.put(part.name, "/media/" + request.store.putMedia(part.fileName, part.contentType, part.bytes));
                }
            }
        }
        return Answer.json(201, order.getJSONObject("attachment"));
    }

    /** Edits an order, supplier or car, voids an order or weighing order (status), or changes an order's photos. */
    private static Answer change(Request request) {
        String type = request.match.group(1);
        int id = Integer.parseInt(request.match.group(2));
        request.account();
        if (type.endsWith("_attachment")) {
            return attach(request);
        }
        JSONObject record = request.store.first(table(type), r -> r.getIntValue("id") == id
                && (!type.endsWith("_inventory") || type.equals(r.getString("inventory"))));
        if (record == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        project(request, record.getString("project"));
        JSONObject body = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        if (type.endsWith("_inventory")) {
            if (record.getIntValue("status") == 2) {
                throw new Refused(Answer.json(400, HttpPaths.detail("单据已作废")));
            }
            book(request.store, record, -1);
            for (Object weighing : record.getJSONArray("weighing_order")) {
                request.store.byId("weighing_orders", (Integer) weighing).put("status", 0);
            }
            if (body.size() == 1 && body.getIntValue("status") == 2) {
                record.put("status", 2);
                return Answer.json(200, orderAnswer(request.store, record));
            }
            fill(request.store, record, body);
            body.put("id", id);
            return Answer.json(200, body);
        }
        record.putAll(body);
        return Answer.json(200, type.equals("weighing_order") ? weighingAnswer(request.store, record) : record);
    }

    private static Answer delete(Request request) {
        int id = Integer.parseInt(request.match.group(2));
        request.account();
        JSONObject record = request.store.byId(table(request.match.group(1)), id);
        if (record == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        project(request, record.getString("project"));
        request.store.table(table(request.match.group(1))).remove(record);
        return new Answer(204, "application/json", new byte[0]);
    }
}
