package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The HTTP paths the stand-in answers: those of the app's Retrofit interface it needs so far, the
 * uploads (files kept in memory and served back under /media/), and a plain page for every H5
 * path under /h5/.
 */
class HttpPaths implements HttpHandler {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    interface PathHandler {
        Answer handle(Request request);
    }

    HttpPaths(StubServer server) {
        store = server.getStore();
        route("GET", "/check_version/", this::checkVersion);
        route("GET", "/api/v1/permission_menus/(\\d+)/", this::permissionMenus);
        route("GET", "/api/v1/banners", this::banners);
        route("GET", "/controller_api/redirect-url/", this::machinePages);
        route("GET", "/video/api/cameras", this::cameras);
        route("GET", "/crane_api/crane/device_alarm/", this::deviceAlarms);
        route("GET", "/api/v1/hpFaceIdentify/", this::faces);
        route("POST", "/api/v1/jpush_device/", this::reportJPushDevice);
        route("POST", "/(upload_file|workerSignature|upload_log)/", this::upload);
        route("GET", "/media/(.+)", this::media);
        route("GET", "/h5/(.*)", this::h5Page);
    }

    /**
     * Adds a path; an area's class calls it from its register method. A second handler for the
     * same method and path is refused, so two areas cannot answer one path.
     */
    void route(String method, String path, PathHandler handler) {
        for (Route route : routes) {
            if (route.method.equals(method) && route.path.pattern().equals(path)) {
                throw new IllegalStateException("two handlers for " + method + " " + path);
            }
        }
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = new Request(exchange, store);
            answer = Answer.json(404, detail("未找到。"));
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(request.path);
                if (route.method.equals(request.method) && matcher.matches()) {
                    request.match = matcher;
                    synchronized (store) {
                        answer = route.handler.handle(request);
                    }
                    break;
                }
            }
        } catch (Refused refused) {
            answer = refused.answer;
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Answer.json(500, detail(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /**
     * The versions newer than the one asked about, newest first; when there are any, the version
     * asked about follows them, so an update can be offered as a patch from it.
     */
    private Answer checkVersion(Request request) {
        String current = request.query.get("version");
        List<JSONObject> newer = store.select("app_versions", v -> compareVersions(v.getString("number"), current) > 0);
        newer.sort((a, b) -> compareVersions(b.getString("number"), a.getString("number")));
        JSONArray versions = new JSONArray();
        for (JSONObject version : newer) {
            versions.add(ShellPaths.withPackage(request, version, current));
        }
        JSONObject own = store.first("app_versions", v -> v.getString("number").equals(current));
        if (!newer.isEmpty() && own != null) {
            versions.add(ShellPaths.withPackage(request, own, current));
        }
        JSONObject data = new JSONObject();
        data.put("versions", versions);
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        return Answer.json(200, answer);
    }

    /**
     * Compares dotted numbers part by part; a missing version is older than any.
     */
    private static int compareVersions(String a, String b) {
        if (b == null) {
            return 1;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /**
     * Every permission menu, checked where the signed-in user holds it, in a project they are a
     * member of.
     */
    private Answer permissionMenus(Request request) {
        JSONObject account = request.account();
        memberProject(request);
        if (Integer.parseInt(request.match.group(1)) != account.getIntValue("user_id")) {
            throw new Refused(Answer.json(403, detail("您没有执行该操作的权限。")));
        }
        JSONArray permissionIds = account.getJSONArray("permission_ids");
        JSONArray menus = new JSONArray();
        for (JSONObject menu : store.select("permission_menus", m -> true)) {
            JSONObject answer = (JSONObject) menu.clone();
            answer.put("checked", permissionIds.contains(menu.getIntValue("permission_id")));
            menus.add(answer);
        }
        return Answer.json(200, menus);
    }

    /**
     * The banners of the tag, each img a full URL on this server (the app loads it as it stands).
     */
    private Answer banners(Request request) {
        request.account();
        String tag = request.query.get("tag");
        List<JSONObject> banners = new ArrayList<>();
        for (JSONObject banner : store.select("banners", b -> b.getString("tag").equals(tag))) {
            JSONObject answer = (JSONObject) banner.clone();
            answer.put("img", "http://" + request.headers.getFirst("Host") + "/" + banner.getString("img"));
            banners.add(answer);
        }
        return Answer.json(200, paged(request, banners));
    }

    /**
     * The machine management pages of a project the user is a member of. A project with none
     * gets no list, so the app opens its own machine screen.
     */
    private Answer machinePages(Request request) {
        int projectId = memberProject(request).getIntValue("id");
        JSONArray urls = new JSONArray();
        for (JSONObject page : store.select("machine_pages", p -> p.getIntValue("project_id") == projectId)) {
            urls.add(page.getString("url"));
        }
        JSONObject answer = new JSONObject();
        answer.put("url", urls.isEmpty() ? null : urls);
        return Answer.json(200, answer);
    }

    /**
     * The cameras of the video area (area_uuid) of the business, with the kind of video server
     * that serves them and its login (an endpoint path is on this server); an unknown or missing area
     * has no cameras.
     */
    private Answer cameras(Request request) {
        request.account();
        String business = request.query.get("business_name");
        String area = request.query.get("area_uuid");
        JSONObject record = store.first("video_areas",
                a -> a.getString("uuid").equals(area) && a.getString("business_name").equals(business));
        JSONObject answer = new JSONObject();
        answer.put("server_type", record == null ? null : record.getString("server_type"));
        answer.put("cameras", record == null ? new JSONArray() : record.getJSONArray("cameras"));
        JSONObject params = record == null || record.getJSONObject("app_init_params") == null
                ? null : (JSONObject) record.getJSONObject("app_init_params").clone();
        if (params != null && params.getString("endpoint").startsWith("/")) {
            // the video platform's stand-in is served here (MonitorPaths)
            params.put("endpoint", "http://" + request.headers.getFirst("Host") + params.getString("endpoint"));
        }
        answer.put("app_init_params", params);
        return Answer.json(200, answer);
    }

    /**
     * The alarm state of each crane of a project the user is a member of, paged.
     */
    private Answer deviceAlarms(Request request) {
        int projectId = memberProject(request).getIntValue("id");
        List<JSONObject> alarms = new ArrayList<>();
        for (JSONObject crane : store.select("cranes", c -> c.getIntValue("project_id") == projectId)) {
            JSONObject real = new JSONObject();
            real.put("crane_id", crane.getIntValue("id"));
            real.put("crane_name", crane.getString("name"));
            real.put("alarm_msg", crane.getJSONArray("alarm_msg"));
            real.put("pre_alarm_msg", crane.getJSONArray("pre_alarm_msg"));
            JSONObject alarm = new JSONObject();
            alarm.put("project", projectId);
            alarm.put("real", real);
            alarms.add(alarm);
        }
        return Answer.json(200, paged(request, alarms));
    }

    /**
     * The face records of a project the user is a member of, changed at or after modifyTime__gte
     * when it is given, paged, without the field named in omit; sys_time is the server's time now.
     */
    private Answer faces(Request request) {
        // A user_id asks for that person's face, whatever the project.
        String userId = request.query.get("user_id");
        int projectId = userId == null ? memberProject(request).getIntValue("id") : request.account().getIntValue("id");
        String since = request.query.getOrDefault("modifyTime__gte", "");
        List<JSONObject> faces = new ArrayList<>();
        for (JSONObject face : store.select("faces", f -> (userId == null ? f.getIntValue("project_id") == projectId
                : userId.equals(f.getString("user_id"))) && f.getString("modify_time").compareTo(since) >= 0)) {
            JSONObject answer = (JSONObject) face.clone();
            answer.remove(request.query.get("omit"));
            faces.add(answer);
        }
        JSONObject answer = paged(request, faces);
        answer.put("sys_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Answer.json(200, answer);
    }

    /**
     * The project of the query's project_id; refuses a user who is not one of its members.
     */
    static JSONObject memberProject(Request request) {
        int userId = request.account().getIntValue("user_id");
        JSONObject project = request.store.byId("projects", Integer.parseInt(request.query.get("project_id")));
        if (project == null || !project.getJSONArray("member_ids").contains(userId)) {
            throw new Refused(Answer.json(403, detail("您没有执行该操作的权限。")));
        }
        return project;
    }

    /**
     * The records as a paged list answers them: the count, the links to the pages beside the one
     * asked for (page, page_size in the query; 1 and 10 when not given) and that page's results.
     */
    static JSONObject paged(Request request, List<JSONObject> records) {
        int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(request.query.getOrDefault("page_size", "10"));
        int from = Math.min(Math.max(page - 1, 0) * size, records.size());
        JSONObject answer = new JSONObject(true);
        answer.put("count", records.size());
        answer.put("next", from + size < records.size() ? pageLink(request, page + 1) : null);
        answer.put("previous", page > 1 ? pageLink(request, page - 1) : null);
        answer.put("results", records.subList(from, Math.min(from + size, records.size())));
        return answer;
    }

    /**
     * The request's own path and query with another page number.
     */
    private static String pageLink(Request request, int page) {
        Map<String, String> query = new TreeMap<>(request.query);
        query.put("page", String.valueOf(page));
        StringBuilder link = new StringBuilder(request.path);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            link.append(link.indexOf("?") < 0 ? '?' : '&')
                    .append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return link.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the push device of the user; a device reported again moves to the new user.
     */
    private Answer reportJPushDevice(Request request) {
        request.account();
        String device = request.form.get("device");
        JSONObject record = store.first("jpush_devices", d -> d.getString("device").equals(device));
        if (record == null) {
            record = store.insert("jpush_devices", new JSONObject());
        }
        record.put("device", device);
        record.put("phone_type", Integer.parseInt(request.form.get("phone_type")));
        record.put("user", request.form.get("user"));
        return Answer.json(201, record);
    }

    /**
     * Keeps every file part and records the upload with its text fields. The sid comes as a field
     * or a header; an md5, when sent, must match the file.
     */
    private Answer upload(Request request) {
        Map<String, String> fields = new HashMap<>();
        List<Part> files = new ArrayList<>();
        for (Part part : request.parts) {
            if (part.fileName == null) {
                fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            } else {
                files.add(part);
            }
        }
        String sid = fields.containsKey("sid") ? fields.get("sid") : request.headers.getFirst("sid");
        if (store.sessionAccount(sid) == null) {
            return Answer.json(200, entity(2401, "登录已失效，请重新登录", null));
        }
        String md5 = fields.containsKey("md5") ? fields.get("md5") : request.headers.getFirst("md5");
        JSONArray names = new JSONArray();
        for (Part file : files) {
            if (md5 != null && !md5.equalsIgnoreCase(md5Of(file.bytes))) {
                return Answer.json(200, entity(2400, "文件校验失败", null));
            }
            names.add("media/" + store.putMedia(file.fileName, file.contentType, file.bytes));
        }
        JSONObject upload = new JSONObject();
        upload.put("path", request.match.group(1));
        upload.put("fields", fields);
        upload.put("files", names);
        store.insert("uploads", upload);
        if ("workerContractAttach".equals(fields.get("command"))) {
            EntryPaths.attach(store, fields, names);
        } else if ("workerSignature".equals(request.match.group(1)) && fields.containsKey("contract_id")) {
            EntryPaths.sign(request, fields, names);
        }
        JSONObject data = new JSONObject();
        data.put("files", names);
        if ("workerSignature".equals(request.match.group(1))) {
            data.put("signature_id", upload.getIntValue("id"));
        }
        return Answer.json(200, entity(StubServer.CODE_SUCCESS, "上传成功", data));
    }

    private Answer media(Request request) {
        Store.MediaFile file = store.media(request.match.group(1));
        JSONObject banner = store.first("banners", b -> b.getString("img").equals("media/" + request.match.group(1)));
        if (file == null && banner != null) {
            // A seeded banner's picture: a plain placeholder in the banner's colour.
            BufferedImage image = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.decode(banner.getString("color")));
            graphics.fillRect(0, 0, 360, 160);
            return Answer.png(image);
        }
        if (file == null) {
            return Answer.json(404, detail("未找到。"));
        }
        return new Answer(200, file.contentType, file.bytes);
    }

    private Answer h5Page(Request request) {
        String page = "/h5/" + request.match.group(1);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head>"
                + "<body><h1>" + page + "</h1></body></html>";
        return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject detail(String detail) {
        JSONObject answer = new JSONObject();
        answer.put("detail", detail);
        return answer;
    }

    /**
     * An answer as the app's CommonEntity reads it.
     */
    static JSONObject entity(int code, String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static String md5Of(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final PathHandler handler;

        Route(String method, Pattern path, PathHandler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /**
     * One request, read whole: query, url-encoded form fields or multipart parts.
     */
    static class Request {
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> query;
        final Map<String, String> form = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        final byte[] body;
        /** A JSON body (application/json), or an empty object. */
        final JSONObject json = new JSONObject();
        final Store store;
        Matcher match;

        Request(HttpExchange exchange, Store store) throws IOException {
            this.store = store;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            query = decodeForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String contentType = headers.getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parts.addAll(Part.parse(body, contentType.substring(contentType.indexOf("boundary=") + 9)));
            } else if (contentType != null && contentType.startsWith("application/json") && body.length > 0) {
                json.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            }
        }

        /**
         * The account of the "SID <sid>" Authorization header; refuses the request without one.
         */
        JSONObject account() {
            String authorization = headers.getFirst("Authorization");
            JSONObject account = authorization != null && authorization.startsWith("SID ")
                    ? store.sessionAccount(authorization.substring(4)) : null;
            if (account == null) {
                throw new Refused(Answer.json(401, detail("身份认证信息未提供。")));
            }
            return account;
        }

        private static Map<String, String> decodeForm(String text) throws UnsupportedEncodingException {
            Map<String, String> values = new HashMap<>();
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int equals = pair.indexOf('=');
                    String key = equals < 0 ? pair : pair.substring(0, equals);
                    String value = equals < 0 ? "" : pair.substring(equals + 1);
                    values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
            return values;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        }
    }

    /**
     * One part of a multipart body; fileName is null for a text field.
     */
    static class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String head, byte[] bytes) {
            Matcher name = NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            Matcher contentType = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            this.name = name.find() ? name.group(1) : null;
            this.fileName = fileName.find() ? fileName.group(1) : null;
            this.contentType = contentType.find() ? contentType.group(1) : "application/octet-stream";
            this.bytes = bytes;
        }

        static List<Part> parse(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int start = indexOf(body, delimiter, 0);
            while (start >= 0 && body[start + delimiter.length] != '-') {
                int headStart = start + delimiter.length + 2;
                int contentStart = indexOf(body, headEnd, headStart) + headEnd.length;
                int next = indexOf(body, delimiter, contentStart);
                String head = new String(body, headStart, contentStart - headEnd.length - headStart, StandardCharsets.UTF_8);
                parts.add(new Part(head, Arrays.copyOfRange(body, contentStart, next - 2)));
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] target, int from) {
            for (int i = from; i <= data.length - target.length; i++) {
                int j = 0;
                while (j < target.length && data[i + j] == target[j]) {
                    j++;
                }
                if (j == target.length) {
                    return i;
                }
            }
            return -1;
        }
    }

    static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, Object json) {
            return new Answer(status, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
        }

        static Answer png(BufferedImage image) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Answer(200, "image/png", png.toByteArray());
        }
    }

    /**
     * Ends a request early with the given answer.
     */
    static class Refused extends RuntimeException {
        final Answer answer;

        Refused(Answer answer) {
            this.answer = answer;
        }
    }
}
