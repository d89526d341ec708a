package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Refused;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: messages and H5 pages: message details, invitations, web pages, H5 bundle, bank-card OCR.
 */
class MessagePaths {

    static void register(StubServer server, HttpPaths http) {
        server.command("operation.consumer.ReadMsgContent", MessagePaths::readMsgContent);
        http.route("DELETE", "/wsapi/v1/employer_invitation/(\\d+)/", MessagePaths::invitation);
        http.route("GET", "/app/wv/version.json", MessagePaths::bundleVersion);
        http.route("GET", "/app/down/all_qiyeapp.zip", MessagePaths::bundle);
        http.route("POST", "/ocr/oauth/2.0/token", MessagePaths::ocrToken);
        http.route("POST", "/ocr/rest/2.0/ocr/v1/bankcard", MessagePaths::ocrBankCard);
    }

    /**
     * The content of one of the account's messages.
     */
    private static Object readMsgContent(Command command) {
        int userId = command.account().getIntValue("user_id");
        int id = command.parameters.getIntValue("id");
        JSONObject message = command.store.first("messages", m -> m.getIntValue("id") == id && m.getIntValue("user_id") == userId);
        if (message == null) {
            throw new Refusal(2404, "消息不存在", null);
        }
        JSONObject data = new JSONObject();
        for (String field : new String[]{"id", "msg_type", "title", "content", "create_time", "project_id"}) {
            data.put(field, message.get(field));
        }
        return data;
    }

    /**
     * Answers an invitation of the signed-in user: result 1 moves the account into the inviting
     * company, 0 declines; either way the invitation is gone. An unknown one is 404.
     */
    private static Answer invitation(Request request) {
        JSONObject account = request.account();
        int id = Integer.parseInt(request.match.group(1));
        JSONObject invitation = request.store.first("employer_invitations",
                i -> i.getIntValue("id") == id && i.getIntValue("user_id") == account.getIntValue("user_id"));
        if (invitation == null) {
            throw new Refused(Answer.json(404, HttpPaths.detail("未找到。")));
        }
        if ("1".equals(request.query.get("result"))) {
            account.put("company_id", invitation.getIntValue("company_id"));
        }
        request.store.table("employer_invitations").remove(invitation);
        return new Answer(204, "application/json", new byte[0]);
    }

    private static JSONObject newestBundle(Store store) {
        List<JSONObject> bundles = store.select("html_bundles", b -> true);
        bundles.sort((a, b) -> b.getString("version").compareTo(a.getString("version")));
        return bundles.get(0);
    }

    private static Answer bundleVersion(Request request) {
        JSONObject answer = new JSONObject();
        answer.put("version", newestBundle(request.store).getString("version"));
        return Answer.json(200, answer);
    }

    /**
     * The newest H5 bundle as a zip: checklist.json with its version and www/index.html, one
     * section per page of the bundle (the app opens them as index.html#/home/page).
     */
    private static Answer bundle(Request request) {
        JSONObject bundle = newestBundle(request.store);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head><body>");
        for (Object page : bundle.getJSONArray("pages")) {
            html.append("<section id=\"/home/").append(page).append("\"><h1>").append(page).append("</h1></section>");
        }
        html.append("</body></html>");
        JSONObject checklist = new JSONObject();
        checklist.put("version", bundle.getString("version"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("checklist.json"));
            zip.write(checklist.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("www/index.html"));
            zip.write(html.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "application/zip", bytes.toByteArray());
    }

    /**
     * A new OCR access token, kept so the recognition paths can check it.
     */
    private static Answer ocrToken(Request request) {
        JSONObject token = new JSONObject();
        // Any request gets a fresh token in this stub, since no grant type or client credentials
        // are read, whereas an OAuth 2.0 token endpoint checks the client and answers an error for
        // an unknown one.
        token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("expires_in", 2592000);
        request.store.insert("ocr_tokens", (JSONObject) token.clone());
        return Answer.json(200, token);
    }

    /**
     * Reads the card number from the base64 image with Debian's tesseract: the longest run of
     * 16 to 19 digits, in groups of four as the OCR service writes it; empty when there is none.
     */
    private static Answer ocrBankCard(Request request) {
        String token = request.query.get("access_token");
        // Tokens are only looked up here and never expire, although the expires_in above is a
        // lifetime in seconds that an OAuth 2.0 client expects to be enforced.
        if (request.store.first("ocr_tokens", t -> t.getString("access_token").equals(token)) == null) {
            JSONObject error = new JSONObject();
            error.put("error_code", 110);
            error.put("error_msg", "Access token invalid or no longer valid");
            return Answer.json(200, error);
        }
        String digits = "";
        Matcher matcher = Pattern.compile("\\d{16,19}").matcher(tesseract(Base64.getMimeDecoder().decode(request.form.get("image"))).replaceAll("[ \\t]", ""));
        while (matcher.find()) {
            digits = matcher.group().length() > digits.length() ? matcher.group() : digits;
        }
        JSONObject result = new JSONObject();
        result.put("bank_card_number", digits.replaceAll("(\\d{4})(?=\\d)", "$1 ").trim());
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        return Answer.json(200, answer);
    }

    private static String tesseract(byte[] image) {
        File file = null;
        try {
            file = File.createTempFile("card", ".jpg");
            Files.write(file.toPath(), image);
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "eng", "--psm", "6");
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            process.waitFor();
            return text;
        } catch (IOException | InterruptedException e) {
            return "";
        } finally {
            if (file != null) {
                file.delete();
            }
        }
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
