// Stand-in for the app's server (sdtb), which can't be had: what each path under /sdtb/ answers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every answer is the envelope {flag, msg, object, object2, object3, data1..data5}: flag 1 when done,
 * else 0 with msg saying why.
 */
class Api {
    static final int RECOMMEND_CHANNEL = -100;
    private static final int NEWS_PAGE_SIZE = 10;
    private static final int GJ_PAGE_SIZE = 20;
    private static final List<String> SESSION_PATHS = Arrays.asList("getPersonMessage", "changePass",
            "changePersonChannel", "getGaoJianMsg", "getGJBaseData", "getSubChannelByChannelID", "submitGJData",
            "getCheckGJData", "updateGJData", "deleteGJByContentID", "onChangeGJStatus", "getFuChannelData");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data d;

    Api(Data data) {
        d = data;
    }

    /** The answer for /sdtb/path, or null when there is no such path. */
    Map<String, Object> handle(String path, Request r) throws IOException {
        synchronized (d) {
            Data.User u = d.sessionUser(r.sessionID);
            if (SESSION_PATHS.contains(path) && u == null) {
                return fail("请先登录");
            }
            switch (path) {
                case "getAppVersion":
                    return ok("object", d.seed.appVersion);
                case "login":
                    return login(r);
                case "getMainData":
                    return getMainData(u);
                case "getDataByChannelID":
                    return getDataByChannelID(r);
                case "getMessage":
                    return getMessage(r);
                case "getWebMessageByContentID":
                    return getWebMessage(r);
                case "onGetAllChannelData":
                    return ok("data1", channelRows(allChannelIDs()));
                case "getPersonMessage":
                    return getPersonMessage(r);
                case "changePass":
                    return changePass(u, r);
                case "changePersonChannel":
                    return changePersonChannel(u, r);
                case "getGaoJianMsg":
                    return getGaoJianMsg(u, r);
                case "getGJBaseData":
                    return ok("data2", typeRows(), "data3", gjChannelRows());
                case "getSubChannelByChannelID":
                    return ok("data1", topicRows());
                case "submitGJData":
                    return submitGJData(u, r);
                case "updateGJData":
                    return updateGJData(u, r);
                case "getCheckGJData":
                    return getCheckGJData(u, r);
                case "deleteGJByContentID":
                    return deleteGJ(u, r);
                case "onChangeGJStatus":
                    return onChangeGJStatus(u, r);
                case "getFuChannelData":
                    return getFuChannelData(u, r);
                default:
                    return null;
            }
        }
    }

    /** GET /im/messages?token=T: the messages queued for that token, each answered once. */
    Map<String, Object> imMessages(String token) {
        synchronized (d) {
            List<Map<String, String>> queue = token == null ? null : d.imQueues.get(token);
            if (queue == null) {
                return fail("token无效");
            }
            List<Map<String, String>> messages = new ArrayList<>(queue);
            queue.clear();
            return ok("data1", messages);
        }
    }

    // ---- news ----------------------------------------------------------------------------------

    private Map<String, Object> login(Request r) {
        String name = r.get("userName");
        String pass = r.get("passWord");
        Data.User u = name == null ? null : d.userByName(name);
        if (u == null || !u.passWord.equals(pass)) {
            return fail("用户名或密码错误");
        }
        r.newSessionID = d.newSession(u);
        return ok("object", u.imToken, "object2", u.id, "data1", u.roles);
    }

    private Map<String, Object> getMainData(Data.User u) {
        List<Integer> tabs = u != null && u.channels != null ? u.channels : d.seed.defaultChannels;
        List<Data.News> slides = new ArrayList<>();
        List<Data.News> heads = new ArrayList<>();
        for (Data.News n : d.seed.news) {
            if (n.slide) {
                slides.add(n);
            }
            if (n.head) {
                heads.add(n);
            }
        }
        return ok("data1", channelRows(tabs), "data2", newsRows(newestFirst(slides), true), "data3", topicRows(),
                "data4", u == null ? new ArrayList<>() : channelRows(tabs), "data5", newsRows(newestFirst(heads), true));
    }

    private Map<String, Object> getDataByChannelID(Request r) {
        Integer channelID = r.getInt("channelID");
        Integer page = r.getInt("page");
        if (channelID == null || page == null || page < 1) {
            return fail("参数错误");
        }
        List<Data.News> list = new ArrayList<>();
        if (channelID == RECOMMEND_CHANNEL) {
            for (Data.News n : d.seed.news) {
                if (n.recommend) {
                    list.add(n);
                }
            }
        } else if (d.channel(channelID) != null) {
            for (Data.News n : d.seed.news) {
                Data.Channel own = d.channel(n.channelID);
                if (n.channelID == channelID || n.extraChannelIDs.contains(channelID)
                        || (own != null && own.parentID != null && own.parentID.intValue() == channelID)) {
                    list.add(n);
                }
            }
        } else if (d.topic(channelID) != null) {
            for (Data.News n : d.seed.news) {
                if (n.topicIDs.contains(channelID)) {
                    list.add(n);
                }
            }
        } else {
            return fail("频道不存在");
        }
        return ok("data1", newsRows(page(newestFirst(list), page, NEWS_PAGE_SIZE), false));
    }

    private Map<String, Object> getMessage(Request r) {
        String text = r.get("msg");
        Integer page = r.getInt("page");
        if (text == null || page == null || page < 1) {
            return fail("参数错误");
        }
        try {
            // The app URL-encodes the text itself before the client encodes the query again.
            text = URLDecoder.decode(text, "UTF-8").trim().toLowerCase();
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return fail("参数错误");
        }
        if (text.isEmpty()) {
            return fail("请输入搜索内容");
        }
        List<Data.News> list = new ArrayList<>();
        for (Data.News n : d.seed.news) {
            if (n.title.toLowerCase().contains(text)) {
                list.add(n);
            }
        }
        return ok("data1", newsRows(page(newestFirst(list), page, NEWS_PAGE_SIZE), false));
    }

    private Map<String, Object> getWebMessage(Request r) {
        Integer id = r.getInt("contentID");
        Data.News n = id == null ? null : d.news(id);
        if (n == null) {
            return fail("内容不存在");
        }
        return ok("object", n.body, "object2", BackendServer.BASE_URL + "share/" + n.contentID);
    }

    // ---- person --------------------------------------------------------------------------------

    private Map<String, Object> getPersonMessage(Request r) {
        Integer id = r.getInt("userID");
        Data.User user = id == null ? null : d.user(id);
        if (user == null) {
            return fail("用户不存在");
        }
        return ok("data1", Collections.singletonList(row("id", user.id, "userName", user.userName,
                "passWord", user.passWord, "email", user.email)));
    }

    private Map<String, Object> changePass(Data.User u, Request r) {
        Integer id = r.getInt("id");
        String pass = r.get("passWord");
        if (id == null || d.user(id) == null) {
            return fail("用户不存在");
        }
        if (id != u.id) {
            return fail("只能修改本人的密码");
        }
        if (pass == null || !pass.matches("[0-9a-f]{32}")) {
            return fail("密码格式错误");
        }
        u.passWord = pass;
        return ok();
    }

    private Map<String, Object> changePersonChannel(Data.User u, Request r) {
        Integer[] ids;
        try {
            ids = GSON.fromJson(r.get("selectChannelList"), Integer[].class);
        } catch (RuntimeException e) {
            ids = null;
        }
        if (ids == null) {
            return fail("参数错误");
        }
        for (Integer id : ids) {
            if (id == null || d.channel(id) == null) {
                return fail("频道不存在");
            }
        }
        u.channels = new ArrayList<>(Arrays.asList(ids));
        return ok();
    }

    // ---- manuscripts ---------------------------------------------------------------------------

    private Map<String, Object> getGaoJianMsg(Data.User u, Request r) {
        Integer type = r.getInt("type");
        Integer page = r.getInt("page");
        if (type == null || !Arrays.asList(1, 2, -1).contains(type) || page == null || page < 1) {
            return fail("参数错误");
        }
        List<Data.Manuscript> list = new ArrayList<>();
        for (Data.Manuscript m : d.seed.manuscripts) {
            if (m.state == type && canSee(u, m)) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Data.Manuscript>() {
            @Override
            public int compare(Data.Manuscript a, Data.Manuscript b) {
                return a.releaseData != b.releaseData ? Long.compare(b.releaseData, a.releaseData)
                        : Integer.compare(b.contentID, a.contentID);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Manuscript m : page(list, page, GJ_PAGE_SIZE)) {
            rows.add(row("contentID", m.contentID, "title", m.title, "releaseData", String.valueOf(m.releaseData),
                    "status", m.state, "branchTitle", m.branchTitle, "origin", m.origin, "originURL", m.originURL,
                    "img", m.img));
        }
        return ok("data1", rows);
    }

    private Map<String, Object> submitGJData(Data.User u, Request r) throws IOException {
        if (!u.hasRole(2)) {
            return fail("没有投稿权限");
        }
        JsonObject json = parseJson(r.get("json"));
        if (json == null) {
            return fail("参数错误");
        }
        int status = json.has("status") && !json.get("status").isJsonNull() ? json.get("status").getAsInt() : 1;
        if (status != 1 && status != 2) {
            return fail("稿件状态错误");
        }
        if (status == 2 && !u.hasRole(4)) {
            return fail("没有终审权限");
        }
        Data.Manuscript m = new Data.Manuscript();
        String error = fill(m, json);
        if (error != null) {
            return fail(error);
        }
        m.contentID = d.nextID();
        m.userID = u.id;
        m.state = status;
        m.modelID = 1;
        m.siteID = 1;
        storeFiles(m, r);
        d.seed.manuscripts.add(m);
        if (status == 2) {
            d.publish(m);
            queueNewsToast(m);
        }
        return ok("object", m.contentID);
    }

    /**
     * The state is not taken from the json: state changes go through onChangeGJStatus, which the app
     * sends next to a save (pass, return, resubmit), in no fixed order.
     */
    private Map<String, Object> updateGJData(Data.User u, Request r) throws IOException {
        Data.Manuscript m = visibleManuscript(u, r);
        if (m == null) {
            return noManuscript(r);
        }
        JsonObject json = parseJson(r.get("json"));
        if (json == null) {
            return fail("参数错误");
        }
        String error = fill(m, json);
        if (error != null) {
            return fail(error);
        }
        storeFiles(m, r);
        if (m.state == 2) {
            d.publish(m);
        }
        return ok("object", m.contentID);
    }

    private Map<String, Object> getCheckGJData(Data.User u, Request r) {
        Data.Manuscript m = visibleManuscript(u, r);
        if (m == null) {
            return noManuscript(r);
        }
        Data.Channel channel = d.channel(m.channelID);
        int parentChannelID = channel != null && channel.parentID != null ? channel.parentID : m.channelID;
        Map<String, Object> object = row("contentID", m.contentID, "userID", m.userID, "state", m.state,
                "channelID", m.channelID, "typeID", m.typeID, "topLevel", m.topLevel, "modelID", m.modelID,
                "siteID", m.siteID, "sortDate", m.sortDate, "isRecommend", m.recommend ? 1 : 0,
                "parentChannelID", parentChannelID);
        return ok("object", object, "object2", row("contentID", m.contentID, "txt", m.txt), "object3", m.comment,
                "data1", m.extraChannelIDs, "data2", typeRows(), "data3", gjChannelRows(), "data4", m.topicIDs);
    }

    private Map<String, Object> deleteGJ(Data.User u, Request r) {
        Data.Manuscript m = visibleManuscript(u, r);
        if (m == null) {
            return noManuscript(r);
        }
        if (!u.hasRole(4)) {
            return fail("没有删除权限");
        }
        d.seed.manuscripts.remove(m);
        d.unpublish(m);
        return ok();
    }

    private Map<String, Object> onChangeGJStatus(Data.User u, Request r) {
        Data.Manuscript m = visibleManuscript(u, r);
        if (m == null) {
            return noManuscript(r);
        }
        Integer status = r.getInt("status");
        if (status == null || !Arrays.asList(1, 2, -1).contains(status)) {
            return fail("稿件状态错误");
        }
        // Reviewers change any state; a submitter only resubmits an own returned manuscript.
        if (!u.isReviewer() && !(m.userID == u.id && m.state == -1)) {
            return fail("没有审核权限");
        }
        if (status == 2 && !u.hasRole(4)) {
            return fail("没有终审权限");
        }
        Integer submiterID = r.getInt("submiterID");
        if (submiterID == null || submiterID != m.userID) {
            return fail("提交人不符");
        }
        String comment = r.get("comment");
        if (comment != null && !comment.isEmpty()) {
            m.comment = comment;
        }
        int oldState = m.state;
        m.state = status;
        Data.User submitter = d.user(m.userID);
        String text = status == 2 ? "已审核通过" : status == 1 ? "正在审核" : "已被退回";
        Map<String, Object> object = row("msgType", status, "operater", u.userName, "gjTitle", m.title,
                "gjSubmiter", submitter.userName);
        d.queueIM(submitter, "稿件《" + m.title + "》" + text,
                GSON.toJson(row("isNewsToast", false, "object", object)));
        if (status == 2) {
            d.publish(m);
            queueNewsToast(m);
        } else if (oldState == 2) {
            d.unpublish(m);
        }
        return ok();
    }

    private Map<String, Object> getFuChannelData(Data.User u, Request r) {
        String contentID = r.get("contentID");
        if (contentID != null && !contentID.isEmpty() && visibleManuscript(u, r) == null) {
            return noManuscript(r);
        }
        return ok("data1", gjChannelRows());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private boolean canSee(Data.User u, Data.Manuscript m) {
        return u.isReviewer() || m.userID == u.id;
    }

    private Data.Manuscript visibleManuscript(Data.User u, Request r) {
        Integer id = r.getInt("contentID");
        Data.Manuscript m = id == null ? null : d.manuscript(id);
        return m != null && canSee(u, m) ? m : null;
    }

    /** Why visibleManuscript found none. */
    private Map<String, Object> noManuscript(Request r) {
        Integer id = r.getInt("contentID");
        return fail(id != null && d.manuscript(id) != null ? "没有权限操作该稿件" : "稿件不存在");
    }

    /** Copies the GJSubmitBean json into the manuscript after checking it; answers the error, if any. */
    private String fill(Data.Manuscript m, JsonObject json) {
        String title = text(json, "title");
        String content = text(json, "content");
        Integer channelID = number(json, "channelID");
        Integer typeID = number(json, "contentType");
        Integer topLevel = number(json, "gdLevel");
        Long releaseDate = date(text(json, "releaseDate"));
        String sort = text(json, "sortDate");
        Long sortDate = sort == null || sort.isEmpty() ? releaseDate : date(sort);
        List<Integer> topics = numbers(json, "selectTopicList");
        // An update that names no extra channels keeps the manuscript's own.
        List<Integer> extra = json.has("fuChannelIDList") ? numbers(json, "fuChannelIDList") : m.extraChannelIDs;
        if (title == null || title.trim().isEmpty()) {
            return "标题不能为空";
        }
        if (content == null || content.trim().isEmpty()) {
            return "正文内容不能为空";
        }
        if (channelID == null || d.channel(channelID) == null) {
            return "栏目不存在";
        }
        if (typeID == null || d.contentType(typeID) == null) {
            return "稿件类型不存在";
        }
        if (releaseDate == null || sortDate == null) {
            return "发布日期格式错误";
        }
        if (topics == null || extra == null) {
            return "参数错误";
        }
        for (Integer id : topics) {
            if (d.topic(id) == null) {
                return "专题不存在";
            }
        }
        for (Integer id : extra) {
            if (d.channel(id) == null) {
                return "栏目不存在";
            }
        }
        m.title = title.trim();
        m.txt = content;
        m.channelID = channelID;
        m.typeID = typeID;
        m.topLevel = topLevel == null ? 0 : topLevel;
        m.releaseData = releaseDate;
        m.sortDate = sortDate;
        m.branchTitle = text(json, "fhTitle");
        m.origin = text(json, "origin");
        m.originURL = text(json, "originURL");
        m.recommend = json.has("recommend") && json.get("recommend").getAsBoolean();
        m.topicIDs = topics;
        m.extraChannelIDs = extra;
        return null;
    }

    /** typeImg becomes the cover; each part named files (a body image) is stored among the images. */
    private void storeFiles(Data.Manuscript m, Request r) throws IOException {
        List<Request.Upload> cover = r.files.get("typeImg");
        if (cover != null && !cover.isEmpty()) {
            m.img = d.storeUpload(cover.get(0));
        }
        List<Request.Upload> photos = r.files.get("files");
        if (photos != null) {
            for (Request.Upload photo : photos) {
                d.storeUpload(photo);
            }
        }
    }

    private void queueNewsToast(Data.Manuscript m) {
        String news = GSON.toJson(row("contentID", m.contentID, "title", m.title, "origin", m.origin));
        String extra = GSON.toJson(row("isNewsToast", true, "object", news));
        for (Data.User user : d.seed.users) {
            d.queueIM(user, "新闻发布：" + m.title, extra);
        }
    }

    private static JsonObject parseJson(String text) {
        try {
            JsonElement e = text == null ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Integer number(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The list of ints under key; empty when absent or null, null when it is not a list of ints. */
    private static List<Integer> numbers(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return list;
        }
        try {
            JsonArray array = o.getAsJsonArray(key);
            for (JsonElement e : array) {
                list.add(e.getAsInt());
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (the app's date fields) as epoch milliseconds, or null. */
    private static Long date(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        try {
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private List<Integer> allChannelIDs() {
        List<Integer> ids = new ArrayList<>();
        for (Data.Channel c : d.seed.channels) {
            ids.add(c.id);
        }
        return ids;
    }

    private List<Map<String, Object>> channelRows(List<Integer> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer id : ids) {
            Data.Channel c = d.channel(id);
            if (c != null) {
                rows.add(row("id", c.id, "channelName", c.channelName));
            }
        }
        return rows;
    }

    /** Top-level channels first: AddGJActivity indexes this list by its top-level spinner position. */
    private List<Map<String, Object>> gjChannelRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (boolean topLevel : new boolean[]{true, false}) {
            for (Data.Channel c : d.seed.channels) {
                if ((c.parentID == null) == topLevel) {
                    rows.add(row("channelID", c.id, "channelName", c.channelName, "parentID", c.parentID));
                }
            }
        }
        return rows;
    }

    private List<Map<String, Object>> topicRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Topic t : d.seed.topics) {
            rows.add(row("topicID", t.topicID, "topicName", t.topicName));
        }
        return rows;
    }

    private List<Map<String, Object>> typeRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.ContentType t : d.seed.contentTypes) {
            rows.add(row("typeID", t.typeID, "typeName", t.typeName));
        }
        return rows;
    }

    /** News rows; releaseData is a number for slides and head news, text in the paged lists. */
    private static List<Map<String, Object>> newsRows(List<Data.News> list, boolean numericDate) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.News n : list) {
            rows.add(row("contentID", n.contentID, "title", n.title,
                    "releaseData", numericDate ? (Object) n.releaseData : String.valueOf(n.releaseData),
                    "img", n.img, "origin", n.origin, "message", n.message));
        }
        return rows;
    }

    private static List<Data.News> newestFirst(List<Data.News> list) {
        Collections.sort(list, new Comparator<Data.News>() {
            @Override
            public int compare(Data.News a, Data.News b) {
                return a.releaseData != b.releaseData ? Long.compare(b.releaseData, a.releaseData)
                        : Integer.compare(b.contentID, a.contentID);
            }
        });
        return list;
    }

    /** Page n (from 1) of the list; empty past the end. */
    private static <T> List<T> page(List<T> list, int page, int size) {
        long from = (long) (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static Map<String, Object> envelope(int flag, String msg) {
        Map<String, Object> answer = row("flag", flag, "msg", msg);
        for (String key : new String[]{"object", "object2", "object3", "data1", "data2", "data3", "data4", "data5"}) {
            answer.put(key, null);
        }
        return answer;
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = envelope(1, "成功");
        answer.putAll(row(keysAndValues));
        return answer;
    }

    static Map<String, Object> fail(String msg) {
        return envelope(0, msg);
    }
}
