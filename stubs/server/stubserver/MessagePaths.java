package stubserver;

import com.alibaba.fastjson.JSONObject;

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
}
