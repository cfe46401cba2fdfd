// Stand-in for the app's server (sdtb), which can't be had: one request's parameters, uploaded files and session cookie.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parameters come from the query string and from the body: a url-encoded form, or multipart/form-data
 * (xUtils' MultipartBody) whose file parts are kept as {@link Upload}s by part name.
 */
class Request {
    static final String SESSION_COOKIE = "SDTBSESSION";

    private static final Pattern NAME = Pattern.compile("[; ]name=\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"((?:[^\"\\\\]|\\\\.)*)\"");

    final Map<String, String> params = new HashMap<>();
    final Map<String, List<Upload>> files = new HashMap<>();
    String sessionID;
    /** Set by login: the server answers it as the new session cookie. */
    String newSessionID;

    static class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            request.addForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (m.find()) {
                request.addMultipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            request.addForm(new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String pair : header.split("[;,]")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && SESSION_COOKIE.equals(kv[0].trim())) {
                        request.sessionID = kv[1].trim().replace("\"", "");
                    }
                }
            }
        }
        return request;
    }

    String get(String name) {
        return params.get(name);
    }

    /** The parameter as an int, or null when it is missing or not a number. */
    Integer getInt(String name) {
        try {
            return Integer.valueOf(params.get(name).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void addForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            String name = URLDecoder.decode(kv[0], "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headersEnd - headerEnd.length];
            System.arraycopy(body, headersEnd + headerEnd.length, content, 0, content.length);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                String partName = name.group(1).replace("\\\"", "\"");
                Matcher fileName = FILE_NAME.matcher(headers);
                if (fileName.find()) {
                    if (!files.containsKey(partName)) {
                        files.put(partName, new ArrayList<Upload>());
                    }
                    files.get(partName).add(new Upload(fileName.group(1).replace("\\\"", "\""), content));
                } else if (!params.containsKey(partName)) {
                    params.put(partName, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
