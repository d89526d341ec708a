package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.HttpPaths.Answer;
import stubserver.HttpPaths.Part;
import stubserver.HttpPaths.Request;
import stubserver.StubServer.Command;
import stubserver.StubServer.Refusal;

/**
 * The stand-in's paths of one area: worker entry and contracts: ID card, face, entry contract, contracts, files, bank card, person type.
 * A worker is a person of the workers table (personalId_num, username = phone, faceImage); a
 * contract (worker_contracts) ties a worker to a team and work type of a project, status 0 while
 * the worker is in.
 */
class EntryPaths {

    static void register(StubServer server, HttpPaths http) {
        server.command("operation.consumer.DetectIsRegOrHasContract", EntryPaths::detect);
        server.command("employee.consumer.QuickRegister", EntryPaths::quickRegister);
        server.command("project.consumer.TeamList", EntryPaths::teamList);
        server.command("employee.consumer.WorkTypeList", EntryPaths::workTypeList);
        server.command("project.consumer.WorkerContractTerminate", EntryPaths::terminate);
        server.command("project.consumer.WorkerInEdit", EntryPaths::workerInEdit);
        server.command("employee.consumer.MarkingList", EntryPaths::markingList);
        server.command("employee.consumer.MarkingSummary", EntryPaths::markingSummary);
        server.command("project.consumer.WorkerContractMark", EntryPaths::mark);
        server.command("operation.consumer.DeleteFiles", EntryPaths::deleteFiles);
        http.route("POST", "/quicky/get_ocr_data/", EntryPaths::ocrData);
        http.route("POST", "/face/faceCompare/v1", EntryPaths::faceCompare);
        http.route("PATCH", "/api/v1/hpFaceIdentify/(\\d+)/", EntryPaths::updateFace);
        http.route("GET", "/api/v1/bank_info/", EntryPaths::banks);
        http.route("GET", "/api/v1/manage_positions", EntryPaths::managePositions);
        http.route("GET", "/api/v1/project_workers/(\\d+)/", EntryPaths::contractFiles);
        http.route("POST", "/api/v1/related_files/", EntryPaths::relatedFiles);
    }

    /**
     * One path, three questions: is the ID number (personalId_num) or the phone (username)
     * registered, and has the worker (user_id) a contract in the project (the newest one).
     */
    private static Object detect(Command command) {
        command.account();
        JSONObject p = command.parameters;
        JSONObject answer = new JSONObject();
        if (p.containsKey("user_id")) {
            int workerId = p.getIntValue("user_id");
            int projectId = p.getIntValue("project_id");
            JSONObject contract = null;
            for (JSONObject c : command.store.select("worker_contracts",
                    c -> c.getIntValue("worker_id") == workerId && c.getIntValue("project_id") == projectId)) {
                if (contract == null || newestFirst(c, contract) < 0) {
                    contract = c;
                }
            }
            JSONObject worker = command.store.byId("workers", workerId);
            answer.put("hasContract", contract != null);
            JSONObject data = new JSONObject();
            if (contract != null) {
                data.put("status", contract.getIntValue("status"));
                data.put("contract_id", contract.getIntValue("id"));
            }
            data.put("politic_type", worker == null ? null : worker.getString("politic_type"));
            data.put("education_degree", worker == null ? null : worker.getString("education_degree"));
            answer.put("data", data);
            return answer;
        }
        String field = p.containsKey("username") ? "username" : "personalId_num";
        String value = p.getString(field);
        JSONObject worker = command.store.first("workers", w -> value != null && value.equals(w.getString(field)));
        answer.put("param", field);
        answer.put("isRegisted", worker != null);
        if (worker != null) {
            JSONObject data = new JSONObject();
            data.put("hasPersonalId", worker.getString("personalId_num") != null);
            data.put("faceImage", worker.getString("faceImage"));
            data.put("user_id", String.valueOf(worker.getIntValue("id")));
            data.put("username", worker.getString("username"));
            data.put("married", worker.getBooleanValue("married"));
            data.put("politic_type", worker.getString("politic_type"));
            data.put("education_degree", worker.getString("education_degree"));
            answer.put("data", data);
        }
        return answer;
    }

    /**
     * Registers the person of the ID number (or updates the one already registered) with the
     * card's fields, phone and face; a phone that another person holds is refused.
     */
    private static Object quickRegister(Command command) {
        command.account();
        JSONObject p = command.parameters;
        String idNum = p.getString("identityNum");
        String phone = p.getString("phone_num");
        if (idNum == null || idNum.isEmpty()) {
            throw new Refusal(2400, "身份证号码不能为空", null);
        }
        JSONObject other = command.store.first("workers", w -> phone != null && !phone.isEmpty()
                && phone.equals(w.getString("username")) && !idNum.equals(w.getString("personalId_num")));
        if (other != null) {
            throw new Refusal(2400, "手机号已被他人注册", null);
        }
        JSONObject worker = command.store.first("workers", w -> idNum.equals(w.getString("personalId_num")));
        if (worker == null) {
            worker = command.store.insert("workers", new JSONObject());
            worker.put("personalId_num", idNum);
        }
        worker.put("realname", p.getString("visitorName"));
        if (phone != null && !phone.isEmpty()) {
            worker.put("username", phone);
        }
        for (String field : new String[]{"issuingOrgan", "address", "sex", "nationality", "birthday", "indate",
                "politic_type", "education_degree", "identityImage", "faceImage"}) {
            if (p.get(field) != null && !"".equals(p.get(field))) {
                worker.put(field, p.get(field));
            }
        }
        worker.put("married", p.getIntValue("married") == 1);
        JSONObject data = new JSONObject();
        data.put("user_id", worker.getIntValue("id"));
        return data;
    }

    /**
     * The project's teams with their company's and leader's names.
     */
    private static Object teamList(Command command) {
        command.account();
        int projectId = command.parameters.getIntValue("project_id");
        JSONArray teams = new JSONArray();
        for (JSONObject team : command.store.select("teams", t -> t.getIntValue("project_id") == projectId)) {
            teams.add(teamAnswer(command.store, team));
        }
        JSONObject data = new JSONObject();
        data.put("teams", teams);
        return data;
    }

    private static JSONObject teamAnswer(Store store, JSONObject team) {
        JSONObject answer = (JSONObject) team.clone();
        JSONObject company = store.byId("companies", team.getIntValue("company_id"));
        JSONObject project = store.byId("projects", team.getIntValue("project_id"));
        JSONObject leader = store.byId("workers", team.getIntValue("leader_worker_id"));
        answer.put("company__name", company == null ? null : company.getString("name"));
        answer.put("project__name", project == null ? null : project.getString("name"));
        answer.put("leader_id", leader == null ? null : String.valueOf(leader.getIntValue("id")));
        answer.put("leader__username", leader == null ? null : leader.getString("username"));
        answer.put("leader__employee__realname", leader == null ? null : leader.getString("realname"));
        return answer;
    }

    /**
     * The work types of the project kind (pattr, a bit set; a work type without one serves all).
     */
    private static Object workTypeList(Command command) {
        int pattr = command.parameters.getIntValue("pattr");
        return command.store.select("work_types", w -> !w.containsKey("pattr") || (w.getIntValue("pattr") & pattr) != 0);
    }

    /**
     * Starts a workflow; sign_worker_contract puts the worker into the team's project under a new
     * contract at once. A worker already in the project is refused, unless the contract names the
     * worker's contract it changes (inout_id): that one takes the new terms.
     */
    static Object processCreate(Command command) {
        JSONObject account = command.account();
        if (!"sign_worker_contract".equals(command.parameters.getString("flow_name"))) {
            throw new Refusal(2400, "不支持的流程", null);
        }
        JSONObject given = command.parameters.getJSONObject("worker_contract");
        JSONObject team = command.store.byId("teams", given.getIntValue("team_id"));
        int workerId = given.getIntValue("worker_id");
        if (team == null || command.store.byId("workers", workerId) == null) {
            throw new Refusal(2400, "班组或工人不存在", null);
        }
        int projectId = team.getIntValue("project_id");
        JSONObject changed = command.store.byId("worker_contracts", given.getIntValue("inout_id"));
        if (changed != null && changed.getIntValue("worker_id") == workerId) {
            return changeTerms(command, changed, given);
        }
        if (command.store.first("worker_contracts", c -> c.getIntValue("worker_id") == workerId
                && c.getIntValue("project_id") == projectId && c.getIntValue("status") == 0) != null) {
            throw new Refusal(2400, "该工人已经在工程内，不需要重新进场", null);
        }
        JSONObject contract = new JSONObject();
        contract.put("project_id", projectId);
        contract.put("team_id", team.getIntValue("id"));
        contract.put("worker_id", workerId);
        contract.put("worktype_id", given.getIntValue("worktype_id"));
        contract.put("position", given.getString("position"));
        contract.put("work_role", given.getString("work_role"));
        contract.put("wagecard", given.getJSONObject("wagecard"));
        contract.put("founder_id", account.getIntValue("user_id"));
        contract.put("status", 0);
        contract.put("request__status", "完成");
        contract.put("start_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        command.store.insert("worker_contracts", contract);
        JSONObject data = new JSONObject();
        data.put("worker_contract_id", contract.getIntValue("id"));
        return data;
    }

    /**
     * Gives a contract the terms sent: days (no fixed term ends with the project, 9999-12-31), term
     * type, pay day and method, basic salary, signature and the pay by time or by piece (kept as
     * JSON text, as the contract is read).
     */
    private static Object changeTerms(Command command, JSONObject contract, JSONObject given) {
        for (String field : new String[]{"start_day", "finish_day", "term_type", "pay_day", "payment_method",
                "basic_salary", "signature_id", "morning_time_on_duty", "morning_time_off_duty"}) {
            contract.put(field, given.get(field));
        }
        if (given.getIntValue("term_type") == 0) {
            contract.put("finish_day", "9999-12-31");
        }
        for (String pay : new String[]{"work_time_pay", "work_piece_pay"}) {
            JSONArray list = command.parameters.getJSONArray(pay);
            contract.put(pay, list == null ? null : list.toJSONString());
        }
        JSONObject data = new JSONObject();
        data.put("WorkerContract_id", contract.getIntValue("id"));
        return data;
    }


    /** Orders contracts by start day, the latest first. */
    static int newestFirst(JSONObject a, JSONObject b) {
        int byDay = String.valueOf(b.getString("start_day")).compareTo(String.valueOf(a.getString("start_day")));
        return byDay != 0 ? byDay : b.getIntValue("id") - a.getIntValue("id");
    }


    static JSONObject contractAnswer(Store store, JSONObject contract) {
        JSONObject answer = (JSONObject) contract.clone();
        JSONObject team = store.byId("teams", contract.getIntValue("team_id"));
        JSONObject project = store.byId("projects", contract.getIntValue("project_id"));
        JSONObject worker = store.byId("workers", contract.getIntValue("worker_id"));
        JSONObject workType = store.byId("work_types", contract.getIntValue("worktype_id"));
        answer.put("team__name", team == null ? null : team.getString("name"));
        answer.put("team__project_id", contract.getIntValue("project_id"));
        answer.put("team__project__name", project == null ? null : project.getString("name"));
        answer.put("team__sub_type", team == null ? null : team.getString("sub_type"));
        answer.put("worktype__name", workType == null ? contract.getString("position") : workType.getString("name"));
        JSONObject files = contract.getJSONObject("request_files");
        answer.put("request_files", files == null ? null : files.toJSONString());
        if (worker != null) {
            answer.put("worker__employee__realname", worker.getString("realname"));
            answer.put("worker__username", worker.getString("username"));
            answer.put("worker__employee__personalIdNum", worker.getString("personalId_num"));
            answer.put("worker__hpfaceidentify__faceImage", worker.getString("faceImage"));
        }
        return answer;
    }

    /**
     * Ends a contract that was not ended yet: it finishes today and the worker leaves.
     */
    private static Object terminate(Command command) {
        command.account();
        int id = command.parameters.getIntValue("worker_contract_id");
        JSONObject contract = command.store.byId("worker_contracts", id);
        if (contract == null) {
            throw new Refusal(2404, "合同不存在", null);
        }
        if (contract.getString("real_terminal_time") != null) {
            throw new Refusal(2400, "该合同已终止", null);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        contract.put("status", 1);
        contract.put("real_terminal_time", today);
        contract.put("finish_day", today);
        return contractAnswer(command.store, contract);
    }

    /**
     * The ratings of a contract (worker_contract_id), or of all the worker's (user_id) contracts.
     */
    private static Object markingList(Command command) {
        command.account();
        JSONObject p = command.parameters;
        List<JSONObject> marks = command.store.select("contract_marks", m -> p.containsKey("worker_contract_id")
                ? m.getIntValue("worker_contract__id") == p.getIntValue("worker_contract_id")
                : contractOf(command.store, m).getIntValue("worker_id") == p.getIntValue("user_id"));
        JSONObject data = new JSONObject();
        data.put("marking_list", marks);
        return data;
    }

    private static JSONObject contractOf(Store store, JSONObject mark) {
        return store.byId("worker_contracts", mark.getIntValue("worker_contract__id"));
    }

    /**
     * The worker's ratings averaged over their contracts, with age (from the ID number) and sex
     * (1 man, 0 woman).
     */
    private static Object markingSummary(Command command) {
        command.account();
        int workerId = command.parameters.getIntValue("user_id");
        JSONObject worker = command.store.byId("workers", workerId);
        List<JSONObject> marks = command.store.select("contract_marks",
                m -> contractOf(command.store, m).getIntValue("worker_id") == workerId);
        JSONObject data = new JSONObject();
        data.put("count", marks.size());
        for (String score : new String[]{"skill_score", "work_score", "team_score", "score"}) {
            double sum = 0;
            for (JSONObject mark : marks) {
                sum += mark.getDoubleValue(score);
            }
            data.put(score + "_avg", marks.isEmpty() ? 0 : sum / marks.size());
        }
        String idNum = worker == null ? null : worker.getString("personalId_num");
        if (idNum != null && idNum.length() == 18) {
            data.put("age", Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))
                    - Integer.parseInt(idNum.substring(6, 10)));
            data.put("sex", (idNum.charAt(16) - '0') % 2);
        }
        return data;
    }

    /**
     * Rates a contract (skill, work, team 1 to 5 and a comment); a second rating replaces the
     * first. The score is their mean.
     */
    private static Object mark(Command command) {
        command.account();
        JSONObject p = command.parameters;
        int contractId = p.getIntValue("contract_id");
        if (command.store.byId("worker_contracts", contractId) == null) {
            throw new Refusal(2404, "合同不存在", null);
        }
        JSONObject mark = command.store.first("contract_marks", m -> m.getIntValue("worker_contract__id") == contractId);
        if (mark == null) {
            mark = command.store.insert("contract_marks", new JSONObject());
            mark.put("worker_contract__id", contractId);
        }
        int skill = Math.round(p.getFloatValue("skill_score"));
        int work = Math.round(p.getFloatValue("work_score"));
        int team = Math.round(p.getFloatValue("team_score"));
        if (Math.min(skill, Math.min(work, team)) < 1) {
            throw new Refusal(2400, "请为每一项评分", null);
        }
        mark.put("skill_score", skill);
        mark.put("work_score", work);
        mark.put("team_score", team);
        mark.put("score", (skill + work + team) / 3.0);
        mark.put("comment", p.getString("comment"));
        return mark;
    }

    /**
     * Changes a contract's work type (worktype_id) or management position, team, role (person
     * type) or wage card; the worker of a contract that had left is back on site (立即进场).
     */
    private static Object workerInEdit(Command command) {
        command.account();
        JSONObject p = command.parameters;
        JSONObject contract = command.store.byId("worker_contracts", p.getIntValue("contract_id"));
        if (contract == null) {
            throw new Refusal(2404, "合同不存在", null);
        }
        for (String field : new String[]{"worktype_id", "position", "team_id", "work_role", "wagecard"}) {
            if (p.containsKey(field)) {
                contract.put(field, p.get(field));
            }
        }
        contract.put("status", 0);
        contract.put("real_terminal_time", null);
        return contractAnswer(command.store, contract);
    }

    /**
     * Keeps the files uploaded with command workerContractAttach (id: the contract) as its
     * attachments, each under a key of its own.
     */
    static void attach(Store store, Map<String, String> fields, JSONArray names) {
        JSONObject contract = store.byId("worker_contracts", Integer.parseInt(fields.get("id")));
        JSONObject files = contract.getJSONObject("request_files");
        if (files == null) {
            files = new JSONObject();
            contract.put("request_files", files);
        }
        for (Object name : names) {
            JSONObject file = new JSONObject();
            file.put("relative_url", String.valueOf(name).substring("media/".length()));
            files.put("attach_" + System.nanoTime(), file);
        }
    }

    /**
     * Keeps the worker's signature uploaded for a contract (contract_id) as the contract's
     * signature image, served back by its URL.
     */
    static void sign(Request request, Map<String, String> fields, JSONArray names) {
        JSONObject contract = request.store.byId("worker_contracts", Integer.parseInt(fields.get("contract_id")));
        if (contract != null && !names.isEmpty()) {
            contract.put("signature_image", "http://" + request.headers.getFirst("Host") + "/" + names.getString(0));
        }
    }

    /**
     * Removes a contract's attachments (id: the contract, type: their keys).
     */
    private static Object deleteFiles(Command command) {
        command.account();
        JSONObject p = command.parameters;
        JSONObject contract = command.store.byId("worker_contracts", p.getIntValue("id"));
        if (contract == null || !"workerContractAttach".equals(p.getString("command"))) {
            throw new Refusal(2404, "文件不存在", null);
        }
        JSONObject files = contract.getJSONObject("request_files");
        JSONArray removed = new JSONArray();
        for (Object key : p.getJSONArray("type")) {
            if (files != null && files.remove(String.valueOf(key)) != null) {
                removed.add(key);
            }
        }
        JSONObject data = new JSONObject();
        data.put("deleted", removed);
        return data;
    }

    /**
     * Keeps both sides of an ID card photographed at entry; the number sent (num) must be an ID
     * number, and a known person's card is answered with what is on record.
     */
    private static Answer ocrData(Request request) {
        Map<String, String> fields = new HashMap<>();
        JSONObject upload = new JSONObject();
        for (Part part : request.parts) {
            if (part.fileName == null) {
                fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            } else {
                upload.put(part.name, "media/" + request.store.putMedia(part.fileName, part.contentType, part.bytes));
            }
        }
        if (request.store.sessionAccount(fields.get("sid")) == null) {
            return Answer.json(200, HttpPaths.entity(2401, "登录已失效，请重新登录", null));
        }
        String num = fields.get("num");
        if (num != null && !num.matches("\\d{17}[\\dXx]")) {
            return Answer.json(200, HttpPaths.entity(2400, "身份证号码有误，请重新拍摄", null));
        }
        upload.put("num", num);
        request.store.insert("id_card_photos", upload);
        JSONObject data = new JSONObject();
        data.put("num", num);
        data.put("hasparsed", num != null);
        JSONObject worker = num == null ? null : request.store.first("workers", w -> num.equals(w.getString("personalId_num")));
        if (worker != null) {
            data.put("realname", worker.getString("realname"));
            data.put("addr", worker.getString("address"));
            data.put("nationality", worker.getString("nationality"));
            data.put("sex", "男".equals(worker.getString("sex")) ? 1 : 2);
        }
        return Answer.json(200, HttpPaths.entity(StubServer.CODE_SUCCESS, "成功", data.toJSONString()));
    }

    /**
     * Keeps both faces and scores their likeness from the pixels: the correlation of their 16x16
     * grey thumbnails, 0 to 1. The first face may come as a face record's feature instead (face1:
     * its thumbnail's 256 grey bytes, Base64).
     */
    private static Answer faceCompare(Request request) {
        request.account();
        Map<String, String> answer = new HashMap<>();
        List<double[]> thumbs = new ArrayList<>();
        for (Part part : request.parts) {
            if (part.fileName != null) {
                answer.put("faceFile1".equals(part.name) ? "faceImagePath1" : "faceImagePath2",
                        "/media/" + request.store.putMedia(part.fileName, part.contentType, part.bytes));
                thumbs.add(thumbnail(part.bytes));
            } else if ("face1".equals(part.name)) {
                thumbs.add(feature(new String(part.bytes, StandardCharsets.UTF_8)));
            }
        }
        if (thumbs.size() != 2 || thumbs.contains(null)) {
            return Answer.json(400, HttpPaths.detail("需要两张人脸照片"));
        }
        answer.put("score", String.format("%.4f", likeness(thumbs.get(0), thumbs.get(1))));
        return Answer.json(200, answer);
    }

    private static double[] feature(String base64) {
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(base64);
        if (bytes.length != 256) {
            return null;
        }
        double[] grey = new double[256];
        for (int i = 0; i < 256; i++) {
            grey[i] = bytes[i] & 0xff;
        }
        return grey;
    }

    /**
     * Gives a face record (served back by its URL) and its worker the picture the face comparison
     * kept (faceImage); its feature becomes that picture's thumbnail and it counts as changed now.
     */
    private static Answer updateFace(Request request) {
        request.account();
        JSONObject face = request.store.byId("faces", Integer.parseInt(request.match.group(1)));
        String image = request.json.getString("faceImage");
        Store.MediaFile file = image == null ? null : request.store.media(image.substring(image.lastIndexOf("/media/") + 7));
        if (face == null || file == null) {
            return Answer.json(face == null ? 404 : 400, HttpPaths.detail(face == null ? "未找到。" : "人脸照片不存在"));
        }
        byte[] feature = new byte[256];
        double[] thumb = thumbnail(file.bytes);
        for (int i = 0; i < 256; i++) {
            feature[i] = (byte) thumb[i];
        }
        face.put("faceImage", "http://" + request.headers.getFirst("Host") + image);
        face.put("characteristic_value3", java.util.Base64.getEncoder().encodeToString(feature));
        face.put("modify_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONObject worker = request.store.byId("workers", face.getIntValue("user_id"));
        if (worker != null) {
            worker.put("faceImage", image);
        }
        return Answer.json(200, face);
    }

    private static double[] thumbnail(byte[] image) {
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
            if (source == null) {
                return null;
            }
            double[] grey = new double[256];
            for (int i = 0; i < 256; i++) {
                int rgb = source.getRGB((i % 16) * source.getWidth() / 16, (i / 16) * source.getHeight() / 16);
                grey[i] = ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3.0;
            }
            return grey;
        } catch (IOException e) {
            return null;
        }
    }

    private static double likeness(double[] a, double[] b) {
        double meanA = 0;
        double meanB = 0;
        for (int i = 0; i < a.length; i++) {
            meanA += a[i] / a.length;
            meanB += b[i] / b.length;
        }
        double ab = 0;
        double aa = 0;
        double bb = 0;
        for (int i = 0; i < a.length; i++) {
            ab += (a[i] - meanA) * (b[i] - meanB);
            aa += (a[i] - meanA) * (a[i] - meanA);
            bb += (b[i] - meanB) * (b[i] - meanB);
        }
        if (aa == 0 || bb == 0) {
            return aa == bb ? 1 : 0;
        }
        return Math.max(0, ab / Math.sqrt(aa * bb));
    }

    /**
     * The banks, paged (page, page_size).
     */
    private static Answer banks(Request request) {
        request.account();
        return Answer.json(200, HttpPaths.paged(request, request.store.select("banks", b -> true)));
    }

    /**
     * The management positions, by team sub type ("000" for the kinds without their own).
     */
    private static Answer managePositions(Request request) {
        request.account();
        Map<String, List<String>> positions = new java.util.TreeMap<>();
        for (JSONObject position : request.store.select("manage_positions", m -> true)) {
            positions.computeIfAbsent(position.getString("sub_type"), k -> new ArrayList<>()).add(position.getString("name"));
        }
        return Answer.json(200, positions);
    }

    /**
     * A contract's (project worker's) files: the contract pages, and whether it is signed (it
     * has pages).
     */
    private static Answer contractFiles(Request request) {
        request.account();
        JSONObject contract = request.store.byId("worker_contracts", Integer.parseInt(request.match.group(1)));
        if (contract == null) {
            return Answer.json(404, HttpPaths.detail("未找到。"));
        }
        JSONObject files = contract.getJSONObject("related_files");
        if (files == null) {
            files = new JSONObject();
            files.put("contract", new JSONArray());
        }
        JSONObject answer = new JSONObject();
        answer.put("id", contract.getIntValue("id"));
        answer.put("related_files", files);
        answer.put("contract_signed", !files.getJSONArray("contract").isEmpty() || contract.getString("signature_image") != null);
        return Answer.json(200, answer);
    }

    /**
     * Replaces the files of a contract (model project.models.WorkerContract, instance_id) with
     * those sent.
     */
    private static Answer relatedFiles(Request request) {
        request.account();
        JSONObject given = com.alibaba.fastjson.JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        JSONObject contract = "project.models.WorkerContract".equals(given.getString("model_path"))
                ? request.store.byId("worker_contracts", given.getIntValue("instance_id")) : null;
        if (contract == null) {
            return Answer.json(404, HttpPaths.detail("未找到。"));
        }
        contract.put("related_files", given.getJSONObject("files"));
        return Answer.json(201, given.getJSONObject("files"));
    }
}
