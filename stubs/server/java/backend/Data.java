// Stand-in for the app's server (sdtb), which can't be had: its data, held in memory and read from the seed file.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users, channels, topics, news, content types and manuscripts as the seed gives them, plus what the
 * server learns while it runs: sessions, saved channels, uploads and queued IM messages.
 */
class Data {

    static class User {
        int id;
        String userName;
        String passWord;
        String email;
        List<Integer> roles;
        String imToken;
        /** The user's saved tab channels; null until changePersonChannel. */
        List<Integer> channels;

        boolean hasRole(int role) {
            return roles.contains(role);
        }

        boolean isReviewer() {
            return hasRole(3) || hasRole(4);
        }
    }

    static class Channel {
        int id;
        String channelName;
        Integer parentID;
    }

    static class Topic {
        int topicID;
        String topicName;
    }

    static class News {
        int contentID;
        int channelID;
        String title;
        long releaseData;
        String img;
        String origin;
        String message;
        String body;
        boolean recommend;
        boolean slide;
        boolean head;
        List<Integer> topicIDs = new ArrayList<>();
        List<Integer> extraChannelIDs = new ArrayList<>();
    }

    static class ContentType {
        int typeID;
        String typeName;
    }

    static class Manuscript {
        int contentID;
        int userID;
        int state;
        int channelID;
        int typeID;
        int topLevel;
        int modelID;
        int siteID;
        long sortDate;
        long releaseData;
        boolean recommend;
        String title;
        String branchTitle;
        String origin;
        String originURL;
        String img;
        String txt;
        String comment;
        List<Integer> extraChannelIDs = new ArrayList<>();
        List<Integer> topicIDs = new ArrayList<>();
    }

    static class AppVersion {
        int appVersion;
        long appUploadDate;
        int appDownloadSum;
        String appDownloadUrl;
    }

    static class Seed {
        List<User> users;
        List<Channel> channels;
        List<Integer> defaultChannels;
        List<Topic> topics;
        List<News> news;
        List<ContentType> contentTypes;
        List<Manuscript> manuscripts;
        AppVersion appVersion;
    }

    final Seed seed;
    final File imgsDir;
    final File uploadDir;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, List<Map<String, String>>> imQueues = new HashMap<>();
    private int lastID;
    private int uploadCount;

    Data(File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        imgsDir = new File(seedFile.getAbsoluteFile().getParentFile(), "imgs");
        uploadDir = Files.createTempDirectory("sdtb-uploads").toFile();
        uploadDir.deleteOnExit();
        for (News n : seed.news) {
            lastID = Math.max(lastID, n.contentID);
        }
        for (Manuscript m : seed.manuscripts) {
            lastID = Math.max(lastID, m.contentID);
            if (m.state == 2) {
                publish(m);
            }
        }
        for (User u : seed.users) {
            imQueues.put(u.imToken, new ArrayList<Map<String, String>>());
        }
    }

    int nextID() {
        return ++lastID;
    }

    String newSession(User user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.id);
        return id;
    }

    User sessionUser(String sessionID) {
        Integer id = sessionID == null ? null : sessions.get(sessionID);
        return id == null ? null : user(id);
    }

    User user(int id) {
        for (User u : seed.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByName(String name) {
        for (User u : seed.users) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    Channel channel(int id) {
        for (Channel c : seed.channels) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Topic topic(int id) {
        for (Topic t : seed.topics) {
            if (t.topicID == id) {
                return t;
            }
        }
        return null;
    }

    ContentType contentType(int id) {
        for (ContentType t : seed.contentTypes) {
            if (t.typeID == id) {
                return t;
            }
        }
        return null;
    }

    News news(int contentID) {
        for (News n : seed.news) {
            if (n.contentID == contentID) {
                return n;
            }
        }
        return null;
    }

    Manuscript manuscript(int contentID) {
        for (Manuscript m : seed.manuscripts) {
            if (m.contentID == contentID) {
                return m;
            }
        }
        return null;
    }

    /** The manuscript as news in its channel (replacing an earlier copy), with the same content id. */
    void publish(Manuscript m) {
        unpublish(m);
        News n = new News();
        n.contentID = m.contentID;
        n.channelID = m.channelID;
        n.title = m.title;
        n.releaseData = m.releaseData;
        n.img = m.img;
        n.origin = m.origin;
        n.message = m.branchTitle == null || m.branchTitle.isEmpty() ? m.title : m.branchTitle;
        n.body = m.txt;
        n.recommend = m.recommend;
        n.topicIDs = new ArrayList<>(m.topicIDs);
        n.extraChannelIDs = new ArrayList<>(m.extraChannelIDs);
        seed.news.add(n);
    }

    void unpublish(Manuscript m) {
        News old = news(m.contentID);
        if (old != null) {
            seed.news.remove(old);
        }
    }

    /** Queues a message for the IM stand-in; extra is a JSON text, as the IM message carries it. */
    void queueIM(User to, String content, String extra) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("content", content);
        message.put("extra", extra);
        imQueues.get(to.imToken).add(message);
    }

    /** Keeps an uploaded file among the images and answers the name it is served under. */
    String storeUpload(Request.Upload upload) throws IOException {
        String safe = upload.fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name = "up" + (++uploadCount) + "_" + safe;
        File file = new File(uploadDir, name);
        Files.write(file.toPath(), upload.data);
        file.deleteOnExit();
        return name;
    }
}
