/*
 * Stand-in for the app's back end: the API gateway the app's Retrofit services call cannot be had,
 * so this local HTTP server (okhttp's MockWebServer, on 127.0.0.1 only) answers in its place.
 *
 * Each request path answers the file <data folder>/<path>.json, the whole response envelope the
 * app's callback adapters parse ({"code": 2000, "message": ..., "data": ...}); "{{base}}" in a
 * file becomes this server's base URL, so the image URLs the data names point here too. A GET with
 * no file answers the error envelope (code 5000), so the screens' error paths run (a document the
 * folder lacks, a name with a suffix, is not found: 404); a POST, PUT or
 * DELETE with no file (sends, uploads) is accepted with an empty success envelope. Every request is
 * logged. Any path that ends in an image suffix answers one plain placeholder PNG. A path that
 * names a file of the data folder itself (a document the data links, e.g. doc/contract.pdf, or a
 * page, h5/designer.html, as text/html) answers that file's bytes.
 *
 * A detail answers the record its request names: <path>@<value>.json for a value the app sent (in
 * the query, form or JSON body: an id, a code, a type), <path>@<value>@<other>.json first for two
 * values sent in that order (a project's archive of one type), else <path>.json, which answers a list's
 * filter: a query parameter whose value a field of that name in its rows reads (the same text, or
 * for a number a range "low-high", as the case list's area filter sends) keeps those rows; a
 * value of the list's own filter popups (FILTERS) that no row reads keeps none (a list "a,b" keeps
 * the rows of each); a priceSort of 1 or 2 (a sort of asc or desc) orders the rows by price, lowest
 * or highest first. "{{name}}" in a
 * file is the value the request sent under that name (the session of a test, the category of a
 * repair order), and the user's detail has the phone of the last login. "{{now}}" is this server's
 * clock in milliseconds, "{{now+Nh}}" / "{{now-Nh}}" N hours on or back (a group buy that ends in
 * two days, the server time the group-buy page counts from); a date form after a colon writes that
 * time as a text ("{{now-24h:yyyy-MM-dd}}" yesterday, a day the camera playback offers).
 *
 * A batch of chat cards (im/dynamic-card/batch-create-cards) answers the card of each record its
 * payload names, as that record's own create path answers it.
 *
 * A file is the first page of its list: the lists ask for their pages by "currentPage" or "page"
 * (1 first), so a later page answers the same envelope with no rows (each list in data emptied,
 * its isMore / hasMore / more flag off), the page the lists' code stops at.
 *
 * What the app writes for the store's addresses, cart and orders is kept (Mall) and answers the
 * lists and details that read it back. A search (a "keyword", "query" or "rs" in the query)
 * answers the rows of its file's list that hold the word in one of their texts, not links (or
 * each term of it, two characters or more, in their texts), none when no row does; the price
 * dictionary's search answers the tabs whose own search finds the word.
 *
 * An answer that belongs to a user (get-my-tabs: the user's counts and house) has a signed-out
 * variant beside its file, <path>.signed-out.json, which answers a request that carries no user
 * token (the app's Cydetec-Access-Token header is then missing, empty or "null").
 */
package apistub;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiStubServer {
    /** The envelope code of success in the app's adapters; any other code is an error. */
    public static final int CODE_SUCCESS = 2000;
    /** The code of the error envelope answered for a path without a data file. */
    public static final int CODE_NO_DATA = 5000;

    /** A 16x16 solid light grey PNG. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mM4QSJgGNUwqmH4agAA+NpYH360+R8AAAAASUVORK5CYII=");
    private static final String[] IMAGE_SUFFIXES = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};
    /** MockWebServer's own log repeats each request; this server logs them once, below. */
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_LOG.setLevel(Level.WARNING);
    }

    /**
     * The parameters that a list's own filter popups send, as the options their screens read name
     * them (album-case/search/filters, album-image/search/filters, construction-site/filters,
     * project-order/filter-config); other parameters of a list are ids and codes passing through.
     */
    private static final Map<String, String> FILTERS = Map.of(
            "app/album-case/search", "roomCount|area|style|decorationPrice",
            "app/album-image/search", "space|style|color",
            "app/search/construction-site", "status|decorationForm",
            "app/project-order/search", "gbCode|status|combo|camera",
            "utopia-nrs-decorhub-plus/web/price-dictionary/material", "brand|classification");

    /** "{{now}}", "{{now+Nh}}", "{{now-Nh}}" (":form" a date text) in a data file; "{{name}}"; a range "low-high" that a filter sends. */
    private static final Pattern NOW = Pattern.compile("\\{\\{now(?:([+-]\\d+)h)?(?::([^}]+))?}}");
    private static final Pattern NAME = Pattern.compile("\\{\\{(\\w+)}}");
    private static final Pattern RANGE = Pattern.compile("(\\d+)-(\\d+)");

    /** The paths of the cards the app sends into a chat. */
    private static final String CARDS = "app/im/dynamic-card/";

    private final File dataDir;
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Mall mall;
    private String baseUrl;
    /** The phone the last login sent: the user's detail answers it. */
    private volatile String phone;

    public ApiStubServer(File dataDir) {
        this.dataDir = dataDir;
        this.mall = new Mall(dataDir);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /**
     * The data folder: the system property apistub.data, or else stubs/api-data in the working
     * directory or the nearest folder above it that has one.
     */
    public static File findDataDir() {
        String property = System.getProperty("apistub.data");
        if (property != null && !property.isEmpty()) {
            return new File(property);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null;
                dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/api-data");
            if (data.isDirectory()) {
                return data;
            }
        }
        throw new IllegalStateException("no stubs/api-data above " + System.getProperty("user.dir"));
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:40123/. */
    public synchronized String start() throws IOException {
        if (baseUrl == null) {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
            System.out.println("[apistub] serving " + dataDir + " at " + baseUrl);
        }
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The requests answered so far, as logged ("METHOD /path?query"), oldest first. */
    public List<String> requests() {
        return requests;
    }

    /** Drops what the app wrote (addresses, cart, orders): the answers start again from the data files. */
    public void forgetWrites() {
        mall.forget();
        phone = null;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String method = request.getMethod();
        String path = request.getRequestUrl().encodedPath().replaceAll("^/+|/+$", "");
        long size = request.getBodySize();
        String type = request.getHeader("Content-Type");
        String line = method + " /" + path
                + (request.getRequestUrl().encodedQuery() != null ? "?" + request.getRequestUrl().encodedQuery() : "");
        requests.add(line);
        System.out.println("[apistub] " + line
                + (size > 0 ? " (" + size + " bytes" + (type != null ? ", " + type : "") + ")" : ""));
        if (isImage(path)) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PLACEHOLDER_PNG));
        }
        // Only a path inside the data folder names a file.
        boolean inData = !path.isEmpty() && !path.contains("..");
        File raw = new File(dataDir, path);
        if (inData && raw.isFile()) {
            try {
                // A page (the designer page that the index config links) opens in the app's web view.
                return new MockResponse().setHeader("Content-Type",
                        path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream")
                        .setBody(new Buffer().write(Files.readAllBytes(raw.toPath())));
            } catch (IOException e) {
                return json(envelope(CODE_NO_DATA, "stand-in could not read " + raw + ": " + e));
            }
        }
        try {
            JSONObject sent = sent(request);
            if (path.equals("app/user/login") && !sent.optString("phone").isEmpty()) {
                phone = sent.optString("phone");
            }
            String json = path.startsWith(Mall.API) ? mall.answer(path, sent) : path.equals(CARDS + "batch-create-cards") ? cards(sent) : null;
            File file = record(dataDir, path, sent);
            String token = request.getHeader("Cydetec-Access-Token");
            if ((token == null || token.isEmpty() || token.equals("null")) && new File(dataDir, path + ".signed-out.json").isFile()) {
                file = new File(dataDir, path + ".signed-out.json");
            }
            if (json == null && inData && file.isFile()) {
                json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                String sort = request.getRequestUrl().queryParameter("sort");
                json = sorted(file.getName().contains("@") ? json : filtered(json, request.getRequestUrl(), FILTERS.get(path)),
                        "asc".equals(sort) ? "1" : "desc".equals(sort) ? "2" : request.getRequestUrl().queryParameter("priceSort"));
                json = echoed(json, sent);
                if (path.equals("app/user/detail") && phone != null) {
                    JSONObject user = new JSONObject(json);
                    user.getJSONObject("data").put("phone", phone);
                    json = user.toString();
                }
                if (path.equals("app/clue/add/im")) {
                    json = consulted(json, sent);
                }
            }
            if (json != null) {
                HttpUrl url = request.getRequestUrl();
                for (String key : new String[] {"keyword", "query", "rs"}) {
                    String word = url.queryParameter(key);
                    if (word != null && !word.trim().isEmpty()) {
                        json = found(path, json, word.trim());
                    }
                }
                String page = url.queryParameter("currentPage");
                if (page == null) {
                    page = url.queryParameter("page");
                }
                return json(timed(page != null && page.matches("0*[2-9]|0*[1-9][0-9]+") ? pastLastPage(json) : json)
                        .replace("{{base}}", baseUrl));
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return json(envelope(CODE_NO_DATA, "stand-in could not answer /" + path + ": " + e));
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            // A document (a name with a suffix, as doc/contract.pdf) that the folder lacks is not
            // found, as a file server answers: a downloader keeps no body as the file.
            if (path.substring(path.lastIndexOf('/') + 1).contains(".")) {
                return new MockResponse().setResponseCode(404);
            }
            return json(envelope(CODE_NO_DATA, "stand-in has no data for /" + path));
        }
        return json(envelope(CODE_SUCCESS, "accepted by the stand-in"));
    }

    /** What the app sent: the query's parameters and the form's fields (a repeated one a list), or the JSON body's. */
    private static JSONObject sent(RecordedRequest request) throws JSONException {
        String body = request.getBody().clone().readUtf8();
        boolean isJson = body.trim().startsWith("{");
        JSONObject sent = isJson ? new JSONObject(body) : new JSONObject();
        String type = request.getHeader("Content-Type");
        boolean isForm = type != null && type.startsWith("application/x-www-form-urlencoded");
        HttpUrl form = HttpUrl.get("http://form/?" + (isForm ? body : ""));
        for (HttpUrl fields : new HttpUrl[] {request.getRequestUrl(), form}) {
            for (String name : fields.queryParameterNames()) {
                for (String value : fields.queryParameterValues(name)) {
                    sent.accumulate(name, value);
                }
            }
        }
        return sent;
    }

    /**
     * The cards of a batch (im/dynamic-card/batch-create-cards): its payload, a JSON list of the
     * records to send ({"albumCaseId": "alb1001"}, {"albumImageId": ...}, {"designArticleId": ...},
     * the fields of the single links), answers the card each record's own create path answers
     * (albumCaseId: album-case/create), in the payload's order.
     */
    private String cards(JSONObject sent) throws IOException, JSONException {
        JSONArray records = new JSONArray(sent.optString("payload", "[]"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            for (Iterator<String> names = record.keys(); names.hasNext(); ) {
                String kind = names.next().replaceAll("Id$", "").replaceAll("([A-Z])", "-$1").toLowerCase(Locale.ROOT);
                File file = record(dataDir, CARDS + kind + "/create", record);
                if (file.isFile()) {
                    list.put(new JSONObject(echoed(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), record)).get("data"));
                }
            }
        }
        return new JSONObject(envelope(CODE_SUCCESS, "ok")).put("data", new JSONObject().put("list", list)).toString();
    }

    /**
     * A consult's answer (clue/add/im): the chat account of whom its payload names. A field NAMEId
     * names the record app/KIND/detail@VALUE.json of the kind its name ends or begins with
     * (willDesignerId: designer, albumCaseId: album-case, frameId: frame-case), a designer before
     * another record; the record's own imUserId answers, or its author's. Where the payload names
     * none, the file's (the default consultant).
     */
    private String consulted(String json, JSONObject sent) throws IOException, JSONException {
        JSONObject payload = new JSONObject(sent.optString("payload", "{}"));
        File[] kinds = new File(dataDir, "app").listFiles(File::isDirectory);
        Arrays.sort(kinds, Comparator.comparing((File kind) -> !kind.getName().equals("designer")).thenComparing(File::getName));
        for (File kind : kinds) {
            String name = kind.getName().replace("-", "");
            for (Iterator<String> fields = payload.keys(); fields.hasNext(); ) {
                String field = fields.next();
                String named = field.replaceAll("Id$", "").toLowerCase(Locale.ROOT);
                File record = new File(kind, "detail@" + payload.get(field) + ".json");
                if (field.matches("\\w+Id") && (named.endsWith(name) || name.startsWith(named)) && record.isFile()) {
                    JSONObject data = new JSONObject(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8)).getJSONObject("data");
                    String owner = data.has("imUserId") ? data.optString("imUserId")
                            : data.optJSONObject("author") != null ? data.getJSONObject("author").optString("imUserId") : "";
                    if (!owner.isEmpty()) {
                        JSONObject answer = new JSONObject(json);
                        answer.getJSONObject("data").put("imUserId", owner);
                        return answer.toString();
                    }
                }
            }
        }
        return json;
    }

    /**
     * The file of the record the request names: path@VALUE.json for a value it sent (an id, a code, a
     * type), and before it path@VALUE@OTHER.json for two values it sent in that order (an id and
     * its type), else path.json.
     */
    static File record(File dataDir, String path, JSONObject sent) {
        List<String> values = new ArrayList<>();
        for (Iterator<String> names = sent.keys(); names.hasNext(); ) {
            String value = String.valueOf(sent.opt(names.next()));
            if (value.matches("[A-Za-z0-9_-]+")) {
                values.add(value);
            }
        }
        for (int i = 0; i < values.size(); i++) {
            for (int j = i + 1; j < values.size(); j++) {
                File own = new File(dataDir, path + "@" + values.get(i) + "@" + values.get(j) + ".json");
                if (own.isFile()) {
                    return own;
                }
            }
        }
        for (String value : values) {
            File own = new File(dataDir, path + "@" + value + ".json");
            if (own.isFile()) {
                return own;
            }
        }
        return new File(dataDir, path + ".json");
    }

    /** The text with each "{{now}}", "{{now+Nh}}" or "{{now-Nh}}" this server's clock in milliseconds, N hours on or back (in its date form, if given). */
    private static String timed(String json) {
        Matcher now = NOW.matcher(json);
        StringBuilder out = new StringBuilder();
        while (now.find()) {
            long hours = now.group(1) != null ? Long.parseLong(now.group(1)) : 0;
            long time = System.currentTimeMillis() + hours * 3_600_000L;
            now.appendReplacement(out, now.group(2) != null ? new SimpleDateFormat(now.group(2), Locale.CHINA).format(new Date(time))
                    : String.valueOf(time));
        }
        return now.appendTail(out).toString();
    }

    /** The file's text with each "{{name}}" (but {{base}} and {{now}}) the value the request sent under that name, or nothing. */
    private static String echoed(String json, JSONObject sent) {
        Matcher names = NAME.matcher(json);
        StringBuilder out = new StringBuilder();
        while (names.find()) {
            String value = JSONObject.quote(sent.optString(names.group(1)));
            names.appendReplacement(out, Matcher.quoteReplacement(names.group(1).matches("base|now") ? names.group()
                    : value.substring(1, value.length() - 1)));
        }
        return names.appendTail(out).toString();
    }

    /**
     * The envelope of a list for its filter: each query parameter (not a search's word) whose value
     * a field of that name in data's list (or data, a list) reads keeps the rows whose field reads
     * it; a total counts them. A value no row reads keeps them all (all, or an id the data does not
     * hold), but one of the list's own filters (own, names) that its rows carry keeps none.
     */
    private static String filtered(String json, HttpUrl url, String own) throws JSONException {
        if (!json.trim().startsWith("{")) {
            return json;
        }
        JSONObject envelope = new JSONObject(json);
        Object data = envelope.opt("data");
        JSONObject page = data instanceof JSONObject ? (JSONObject) data : envelope;
        String key = data instanceof JSONObject ? "list" : "data";
        if (!(page.opt(key) instanceof JSONArray)) {
            return json;
        }
        JSONArray rows = page.getJSONArray(key);
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name) != null ? url.queryParameter(name) : "";
            JSONArray kept = new JSONArray();
            boolean carried = false;
            for (int i = 0; i < rows.length() && !value.isEmpty() && !name.matches("keyword|query|rs"); i++) {
                carried |= rows.optJSONObject(i) != null && rows.getJSONObject(i).has(name);
                if (rows.optJSONObject(i) != null && reads(rows.getJSONObject(i), name, value)) {
                    kept.put(rows.get(i));
                }
            }
            rows = kept.length() > 0 || carried && own != null && name.matches(own) ? kept : rows;
        }
        if (rows == page.get(key)) {
            return json;
        }
        page.put(key, rows);
        if (page.has("total")) {
            page.put("total", rows.length());
        }
        return envelope.toString();
    }

    /** The envelope with data's list in the order a priceSort asks: 1 the lowest price first, 2 the highest. */
    private static String sorted(String json, String order) throws JSONException {
        if (!"1".equals(order) && !"2".equals(order) || !json.trim().startsWith("{")) {
            return json;
        }
        JSONObject envelope = new JSONObject(json);
        JSONArray rows = envelope.optJSONObject("data") != null ? envelope.getJSONObject("data").optJSONArray("list") : null;
        if (rows == null) {
            return json;
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        list.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble("price")));
        if (order.equals("2")) {
            Collections.reverse(list);
        }
        envelope.getJSONObject("data").put("list", new JSONArray(list));
        return envelope.toString();
    }

    /** Whether the row's field reads the value: the same text, or a number in a range "low-high" (high not in it), or one of a list "a,b" of them. */
    private static boolean reads(JSONObject row, String name, String value) {
        for (String one : value.contains(",") ? value.split(",") : new String[0]) {
            if (reads(row, name, one)) {
                return true;
            }
        }
        Matcher range = RANGE.matcher(value);
        if (row.opt(name) instanceof Number && range.matches()) {
            double number = row.optDouble(name);
            return number >= Long.parseLong(range.group(1)) && number < Long.parseLong(range.group(2));
        }
        return row.has(name) && row.optString(name).equals(value);
    }

    /**
     * The envelope of a search for the word: data's list (or data, a list) keeps the rows that hold
     * it, and a total counts them; a tab list (the price dictionary's search) keeps each tab whose
     * own search (the path beside it) finds rows, with their count (and its children's).
     */
    private String found(String path, String json, String word) throws IOException, JSONException {
        JSONObject envelope = new JSONObject(json);
        Object data = envelope.opt("data");
        if (data instanceof JSONArray) {
            envelope.put("data", holding((JSONArray) data, word));
        } else if (data instanceof JSONObject && ((JSONObject) data).opt("list") instanceof JSONArray) {
            JSONArray rows = holding(((JSONObject) data).getJSONArray("list"), word);
            ((JSONObject) data).put("list", rows);
            if (((JSONObject) data).has("total")) {
                ((JSONObject) data).put("total", rows.length());
            }
        } else if (data instanceof JSONObject && ((JSONObject) data).opt("tabList") instanceof JSONArray) {
            JSONArray tabs = ((JSONObject) data).getJSONArray("tabList");
            JSONArray kept = new JSONArray();
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                File search = new File(dataDir, path + "-" + tabSearch(tab.optString("key")) + ".json");
                JSONObject found = search.isFile() ? new JSONObject(found(path, new String(Files.readAllBytes(search.toPath()),
                        StandardCharsets.UTF_8), word)).optJSONObject("data") : null;
                JSONArray rows = found != null ? found.optJSONArray("list") : null;
                if (rows != null && rows.length() > 0) {
                    kept.put(tab.put("total", rows.length()));
                }
                if (tab.opt("child") instanceof JSONArray && rows != null) {
                    tab.put("child", children(tab.getJSONArray("child"), rows));
                }
            }
            ((JSONObject) data).put("tabList", kept);
        }
        return envelope.toString();
    }

    /**
     * The children of a tab (the main materials' combos, by id, and each combo's tabs, by code: the
     * comboId and tabCode its pages ask for) that hold rows found, each with its count.
     */
    private static JSONArray children(JSONArray children, JSONArray rows) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            JSONArray tabs = new JSONArray();
            int total = 0;
            for (int j = 0; j < child.getJSONArray("tabs").length(); j++) {
                JSONObject tab = child.getJSONArray("tabs").getJSONObject(j);
                int count = 0;
                for (int k = 0; k < rows.length(); k++) {
                    JSONObject row = rows.getJSONObject(k);
                    count += row.optString("comboId").equals(child.optString("id")) && row.optString("tabCode").equals(tab.optString("tabCode")) ? 1 : 0;
                }
                if (count > 0) {
                    tabs.put(tab);
                    total += count;
                }
            }
            if (total > 0) {
                kept.put(child.put("tabs", tabs).put("total", total));
            }
        }
        return kept;
    }

    /** The search a tab of the price dictionary's search result lists, as its screen (PriceSearchResultActivity) asks it. */
    private static String tabSearch(String key) {
        return key.equals("aftersale") ? "after-sale" : key.equals("combo") ? "main-materials" : key;
    }

    private static JSONArray holding(JSONArray rows, String word) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (holds(texts(rows.get(i), new StringBuilder()).toString(), word)) {
                kept.put(rows.get(i));
            }
        }
        return kept;
    }

    /** The texts of the value (itself, or those inside it, but links), one a line. */
    private static StringBuilder texts(Object value, StringBuilder out) throws JSONException {
        if (value instanceof JSONObject) {
            JSONArray names = ((JSONObject) value).names();
            for (int i = 0; names != null && i < names.length(); i++) {
                texts(((JSONObject) value).get(names.getString(i)), out);
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                texts(((JSONArray) value).get(i), out);
            }
        } else if (value instanceof String && !((String) value).contains("://")) {
            out.append(value).append('\n');
        }
        return out;
    }

    /** Whether a text holds the word, or the texts hold each of the terms (two characters or more) it is made of: 北欧客厅, 北欧 and 客厅. */
    private static boolean holds(String texts, String word) {
        if (texts.contains(word)) {
            return true;
        }
        for (int i = 2; i <= word.length() - 2; i++) {
            if (texts.contains(word.substring(0, i)) && holds(texts, word.substring(i))) {
                return true;
            }
        }
        return false;
    }

    /** The envelope of a page after the data's one: every list in data empty, no more pages. */
    private static String pastLastPage(String json) throws JSONException {
        JSONObject envelope = new JSONObject(json);
        Object data = envelope.opt("data");
        if (data instanceof JSONArray) {
            envelope.put("data", new JSONArray());
        } else if (data instanceof JSONObject) {
            JSONObject page = (JSONObject) data;
            JSONArray keys = page.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                String key = keys.getString(i);
                Object value = page.get(key);
                if (value instanceof JSONArray) {
                    page.put(key, new JSONArray());
                } else if (key.equals("isMore") || key.equals("hasMore") || key.equals("more")) {
                    page.put(key, value instanceof Boolean ? (Object) false : (Object) 0);
                }
            }
        }
        return envelope.toString();
    }

    private static boolean isImage(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static String envelope(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"request_id\":\"apistub\",\"data\":null}";
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
