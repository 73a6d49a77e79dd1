/*
 * Serves the app's tab, tutorial, login, favourites, upload and payment endpoints on one local
 * port, together with the QQ and WeChat sign-in endpoints the app calls. Every request goes
 * through handle and route under the server's lock, the same lock markPaid takes. QQ and WeChat
 * accounts are made on first use from the name given in the request. Such accounts are signed in
 * with no password, app secret or user consent, all of which the real QQ and WeChat services
 * require.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 内容服务器替身：代替应用原来的 Discuz 风格服务器（无法获得），只监听 127.0.0.1。
 * 启动时从 data.json 读入曲谱、教程版块、会员价格和签名密钥，之后所有状态都在内存里。
 * 计费替身：订单只会通过 {@link #markPaid(String)} 变为已支付，任何 HTTP 接口都不能付款。
 */
public class ContentServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final int PAGE = 10;
    /** 会员套餐：buyid, 价格字段, 天数, 开通后的 groupid */
    private static final String[][] PLANS = {{"2", "price1", "30", "22"}, {"3", "price2", "365", "22"}, {"1", "price3", "365", "21"}};
    /** 静态页面：文件名 -> 标题, 正文 */
    private static final Map<String, String[]> PAGES = Map.of(
            "yinsi", new String[]{"隐私政策", "本应用只保存登录所需的账号标识和购买记录，不收集通讯录、位置等信息。"},
            "service", new String[]{"用户协议", "曲谱内容仅供学习交流。上传的曲谱须为原创或已获授权，积分（鹿角）购买的曲谱不支持退款。"},
            "help", new String[]{"帮助中心", "登录后可收藏曲谱；六线谱中标价的曲谱用鹿角购买；会员可使用教程与搜索。"},
            "publish", new String[]{"发布曲谱", "在“我的”页面点击发布，填写歌名、歌手、调号后编辑和弦歌词即可上传。"},
            "live", new String[]{"直播课堂", "每周三、周六晚八点直播答疑，欢迎带着吉他来提问。"},
            "guji", new String[]{"吉他古籍", "收录早期民谣手抄谱，整理中，敬请期待。"});

    private final HttpServer http;
    private final Data data;
    private final Map<String, Tab> tabs = new LinkedHashMap<>();
    private final Map<String, Integer> keywords = new LinkedHashMap<>();
    private final Map<String, User> usersByUnion = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Acct> qqAccounts = new HashMap<>();
    /**
     * Tokens here are never removed or timed out, so a QQ token works for as long as the server
     * runs. The real QQ service stops accepting a token once the expires_in it sent has passed.
     */
    private final Map<String, Acct> qqTokens = new HashMap<>();
    private final Map<String, Acct> wxAccounts = new HashMap<>();
    /**
     * As with qqTokens, nothing removes or expires these entries. The real WeChat service rejects
     * a token after the 7200 seconds given in its reply.
     */
    private final Map<String, Acct> wxTokens = new HashMap<>();
    private final byte[] png;
    private int nextUid = 10001;

    static class Data {
        String secret;
        Map<String, String> prices;
        Map<String, Integer> keywords;
        List<Tab> tabs;
        List<Board> boards;
        List<Post> threads;
    }

    static class Tab {
        String aid, title, username, catid, viewnum, shoujia, tag, singer, yuandiao, xuandiao, rhythm, speed, capo;
        String summary, dateline, content, attachurl;
        List<String> svgs;
    }

    static class Board {
        String fid, name, icon, views, description;
    }

    static class Post {
        String tid, fid, subject, coverpath, price, views, message;
        List<String> attachments;
    }

    static class User {
        String uid, unionid, username, apitoken, groupid = "15";
        long expiry, credits;
        final LinkedHashSet<String> collects = new LinkedHashSet<>();
        final Set<String> bought = new HashSet<>();
    }

    static class Order {
        String no, buyid;
        User user;
        long fee;
        boolean credit, paid;
    }

    /** QQ / 微信测试账号 */
    static class Acct {
        String openid, unionid, nickname, clientId = "";
    }

    /** 一次请求：路径和参数（查询串、urlencoded 或 multipart 请求体里的都算） */
    static class Req {
        final String method, path, base;
        final Map<String, List<String>> params = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host);
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (body.length == 0 || type.contains("json")) {
                return;
            }
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find() || name.start() > head || part.substring(0, head).contains("filename=")) {
                    continue;
                }
                String v = part.substring(head + 4);
                v = v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v;
                add(name.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        /** 参数值（重复时取最后一个，同 PHP），没有时为 "" */
        String p(String k) {
            List<String> v = params.get(k);
            return v == null ? "" : v.get(v.size() - 1);
        }
    }

    /** 一个回复 */
    static class Reply {
        int status = 200;
        String type, code;
        byte[] body;
    }

    private ContentServer(int port) throws IOException {
        data = GSON.fromJson(readData(), Data.class);
        for (Tab t : data.tabs) {
            tabs.put(t.aid, t);
        }
        if (data.keywords != null) {
            keywords.putAll(data.keywords);
        }
        png = makePng();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** 在 127.0.0.1:port 启动一个带新鲜数据的服务器 */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.err.println("ContentServer listening on http://127.0.0.1:" + s.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** 计费替身：把订单标记为已支付并只生效一次（会员：设置用户组并延长有效期；鹿角：1 元 = 10 鹿角） */
    public synchronized void markPaid(String outTradeNo) {
        Order o = orders.get(outTradeNo);
        if (o == null) {
            throw new IllegalArgumentException("unknown order " + outTradeNo);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        User u = o.user;
        if (o.credit) {
            u.credits += o.fee / 10;
            return;
        }
        String[] plan = plan(o.buyid);
        refresh(u);
        long now = now();
        u.expiry = Math.max(u.expiry, now) + Long.parseLong(plan[2]) * 86400L;
        u.groupid = plan[3];
    }

    private static String readData() throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("/data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        for (String f : new String[]{"stubs/server/src/main/resources/data.json", "src/main/resources/data.json"}) {
            Path p = Paths.get(f);
            if (Files.exists(p)) {
                return Files.readString(p);
            }
        }
        throw new FileNotFoundException("data.json");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req(ex);
            synchronized (this) {
                r = route(q);
            }
        } catch (Exception e) {
            r = json(m("code", "0", "message", "服务器错误: " + e));
            r.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head && r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
        ex.close();
        System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status + (r.code == null ? "" : " code=" + r.code));
    }

    private Reply route(Req q) {
        switch (q.path) {
            case "/":
                if ("login".equals(q.p("action"))) {
                    return login(q);
                }
                return page("内容服务器替身", "内容服务器替身", "<p>吉他谱应用的本地测试服务器。</p>");
            case "/plugin.php":
                return plugin(q);
            case "/search.php":
                return "portal".equals(q.p("mod")) ? search(q) : notFound();
            case "/forum.php":
                switch (q.p("mod")) {
                    case "":
                        return boards();
                    case "forumdisplay":
                        return forumDisplay(q);
                    case "viewthread":
                        return viewThread(q);
                    default:
                        return notFound();
                }
            case "/portal.php":
                if (!"view".equals(q.p("mod"))) {
                    return notFound();
                }
                return "2".equals(q.p("api")) ? textTab(q) : viewTab(q);
            case "/source/plugin/jnpar_pay/wxqianshu1.php":
                return json(m("code", "1", "price1", data.prices.get("price1"), "price2", data.prices.get("price2"), "price3", data.prices.get("price3")));
            case "/oauth2.0/authorize":
                return qqAuthorize(q);
            case "/oauth2.0/me":
                return qqMe(q);
            case "/user/get_user_info":
                return qqUserInfo(q);
            case "/sns/oauth2/access_token":
                return wxToken(q);
            case "/sns/userinfo":
                return wxUserInfo(q);
            default:
                break;
        }
        if (q.path.equals("/page/zhuxiao.html")) {
            return zhuxiao(q);
        }
        String[] pg = q.path.startsWith("/page/") && q.path.endsWith(".html") ? PAGES.get(q.path.substring(6, q.path.length() - 5)) : null;
        if (pg != null) {
            return page(pg[0], pg[0], "<p>" + pg[1] + "</p>");
        }
        if ((q.path.startsWith("/data/attachment/") || q.path.startsWith("/avatar/")) && q.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
            Reply r = new Reply();
            r.type = "image/png";
            r.body = png;
            return r;
        }
        return notFound();
    }

    private Reply plugin(Req q) {
        // 接口由地址自带的第一个 id 决定，参数里再带的 id 不改变它
        switch (q.params.getOrDefault("id", List.of("")).get(0)) {
            case "jnpar_discuzapi":
                switch (q.p("apiid")) {
                    case "1":
                        return collect(q);
                    case "2":
                        return collectList(q);
                    case "3":
                        return member(q);
                    case "4":
                        return list(q);
                    case "5":
                        return upload(q);
                    default:
                        return notFound();
                }
            case "xcrecords:xyapi":
                return ranking(q);
            case "jnpar_pay:newjitapupay":
                return memberPay(q);
            case "jnpar_pay:creditpay":
                return creditPay(q);
            case "jnpar_pay:query2":
                return payState(q);
            case "jnpar_pay:articlepaylog":
                return buy(q);
            default:
                return notFound();
        }
    }

    // ---------------------------------------------------------------- 曲谱列表、搜索、排行

    private Reply list(Req q) {
        List<Tab> rows = tabs.values().stream().filter(t -> t.catid.equals(q.p("catid"))).collect(Collectors.toList());
        return tabPage(rows, q, Math.max(1, num(q.p("page"), 1)) - 1);
    }

    /** 搜索的 page 从 0 开始（应用先发 "0"，并且只接受 page < pagenav 的回复） */
    private Reply search(Req q) {
        Set<String> cats = new HashSet<>(Arrays.asList((q.p("column").isEmpty() ? "2|10" : q.p("column")).split("\\|")));
        String kw = q.p("kw").trim();
        long page = num(q.p("page"), 0);
        if (!kw.isEmpty() && page <= 0) {
            keywords.merge(kw, 1, Integer::sum);
        }
        String k = kw.toLowerCase();
        List<Tab> rows = tabs.values().stream().filter(t -> cats.contains(t.catid) && (k.isEmpty()
                || (t.title + "\n" + t.singer + "\n" + t.username).toLowerCase().contains(k))).collect(Collectors.toList());
        return tabPage(rows, q, page);
    }

    private Reply tabPage(List<Tab> rows, Req q, long index) {
        Function<Tab, Long> key = "dateline".equals(q.p("orderby")) ? t -> num(t.dateline, 0) : t -> num(t.viewnum, 0);
        Comparator<Tab> c = Comparator.comparing(key);
        c = "asc".equalsIgnoreCase(q.p("ascdesc")) ? c : c.reversed();
        rows.sort(c.thenComparing(t -> -num(t.aid, 0)));
        List<Object> out = slice(rows, index).stream().map(t -> m("aid", t.aid, "title", t.title, "username", t.username,
                "catid", t.catid, "viewnum", t.viewnum, "shoujia", t.shoujia, "tag", t.tag, "singer", t.singer,
                "yuandiao", t.yuandiao, "summary", t.summary, "dateline", t.dateline)).collect(Collectors.toList());
        return json(m("code", "1", "pagenav", "" + pages(rows.size()), "contents", out));
    }

    private Reply ranking(Req q) {
        List<String> words = new ArrayList<>(keywords.keySet());
        words.sort(Comparator.comparing(w -> -keywords.get(w)));
        List<Object> out = slice(words, Math.max(1, num(q.p("page"), 1)) - 1).stream().map(w -> m("keywd", w)).collect(Collectors.toList());
        return json(m("code", "1", "pagenav", "" + pages(words.size()), "contents", out));
    }

    // ---------------------------------------------------------------- 教程版块

    private List<Post> threadsOf(String fid) {
        return data.threads.stream().filter(p -> p.fid.equals(fid)).sorted(Comparator.comparing(p -> num(p.tid, 0))).collect(Collectors.toList());
    }

    private Reply boards() {
        List<Object> out = data.boards.stream().map(b -> m("fid", b.fid, "name", b.name, "threads", "" + threadsOf(b.fid).size(),
                "icon", b.icon, "views", b.views, "description", b.description)).collect(Collectors.toList());
        return json(m("code", "1", "data", out));
    }

    private Reply forumDisplay(Req q) {
        if (data.boards.stream().noneMatch(b -> b.fid.equals(q.p("fid")))) {
            return json(m("code", "0", "message", "版块不存在"));
        }
        List<Post> all = threadsOf(q.p("fid"));
        List<Object> out = slice(all, Math.max(1, num(q.p("page"), 1)) - 1).stream().map(p -> m("tid", p.tid, "coverpath", p.coverpath,
                "subject", p.subject, "price", p.price, "views", p.views)).collect(Collectors.toList());
        return json(m("code", "1", "allnum", "" + all.size(), "data", out));
    }

    private Reply viewThread(Req q) {
        Post p = data.threads.stream().filter(x -> x.tid.equals(q.p("tid"))).findFirst().orElse(null);
        if (p == null) {
            return json(m("code", "0", "message", "主题不存在"));
        }
        p.views = "" + (num(p.views, 0) + 1);
        List<Object> att = p.attachments.stream().map(a -> m("attachment", a)).collect(Collectors.toList());
        return json(m("code", "1", "data", m("tid", p.tid, "subject", p.subject, "message", p.message, "attachments", att)));
    }

    // ---------------------------------------------------------------- 登录与会员

    private User user(Req q) {
        return usersByToken.get(q.p("apitoken"));
    }

    /** 会员过期后回到普通用户组 "15" */
    private static void refresh(User u) {
        if (u.expiry > 0 && u.expiry <= now()) {
            u.groupid = "15";
            u.expiry = 0;
        }
    }

    private static String expiry(User u) {
        return u.expiry == 0 ? "" : "" + u.expiry;
    }

    private Reply login(Req q) {
        String unionid = q.p("unionid");
        String ts = q.p("timestamp");
        if (unionid.isEmpty() || ts.isEmpty()) {
            return json(m("code", "0", "message", "缺少参数"));
        }
        if (!md5(unionid + ts + data.secret).equalsIgnoreCase(q.p("sign"))) {
            return json(m("code", "0", "message", "签名错误"));
        }
        User u = usersByUnion.get(unionid);
        if (u == null) {
            u = new User();
            u.uid = "" + nextUid++;
            u.unionid = unionid;
            u.username = q.p("uname").isEmpty() ? "用户" + u.uid : q.p("uname");
            u.apitoken = hex(16);
            usersByUnion.put(unionid, u);
            usersByToken.put(u.apitoken, u);
        }
        refresh(u);
        return json(m("code", "1", "apitoken", u.apitoken, "groupid", u.groupid, "extcredits2", "0",
                "extcredits3", "" + u.credits, "groupexpiry", expiry(u), "uid", u.uid));
    }

    private Reply member(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", "3", "message", "登录已失效，请重新登录"));
        }
        refresh(u);
        return json(m("code", "1", "data", m("groupid", u.groupid, "groupexpiry", expiry(u),
                "extcredit", m("extcredits3", m("count", "" + u.credits)))));
    }

    private Reply collect(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", "3", "message", "登录已失效，请重新登录"));
        }
        String aid = q.p("nid");
        if (!tabs.containsKey(aid)) {
            return json(m("code", "0", "message", "文章不存在"));
        }
        if ("1".equals(q.p("action"))) {
            u.collects.remove(aid);
            u.collects.add(aid);
            return json(m("code", "1", "message", "收藏成功"));
        }
        if ("0".equals(q.p("action"))) {
            u.collects.remove(aid);
            return json(m("code", "1", "message", "已取消收藏"));
        }
        return json(m("code", "0", "message", "参数错误"));
    }

    private Reply collectList(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", "3", "message", "登录已失效，请重新登录"));
        }
        List<Object> out = new ArrayList<>();
        for (String aid : u.collects) {
            Tab t = tabs.get(aid);
            out.add(m("aid", t.aid, "title", t.title, "catid", t.catid, "shoujia", t.shoujia));
        }
        Collections.reverse(out);
        return json(m("code", "1", "data", out));
    }

    // ---------------------------------------------------------------- 支付（只下单，付款只能 markPaid）

    private String[] plan(String buyid) {
        return Arrays.stream(PLANS).filter(p -> p[0].equals(buyid)).findFirst().orElse(null);
    }

    private Reply memberPay(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", "3", "message", "登录已失效，请重新登录"));
        }
        String[] plan = plan(q.p("buyid"));
        if (plan == null) {
            return json(m("code", "0", "message", "套餐不存在"));
        }
        long fee = num(q.p("total_fee"), -1);
        if (fee != Long.parseLong(data.prices.get(plan[1])) * 100) {
            return json(m("code", "0", "message", "金额与套餐价格不符"));
        }
        Order o = new Order();
        o.buyid = plan[0];
        return newOrder(o, u, fee);
    }

    private Reply creditPay(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", "3", "message", "登录已失效，请重新登录"));
        }
        long fee = num(q.p("paycount"), -1);
        if (fee <= 0) {
            return json(m("code", "0", "message", "充值金额有误"));
        }
        Order o = new Order();
        o.credit = true;
        return newOrder(o, u, fee);
    }

    /** 生成微信 App 支付所需的参数，sign = MD5(按键排序的 k=v&...&key=密钥)，大写十六进制 */
    private Reply newOrder(Order o, User u, long fee) {
        o.user = u;
        o.fee = fee;
        o.no = "GT" + System.currentTimeMillis() + String.format("%06d", RND.nextInt(1000000));
        orders.put(o.no, o);
        Map<String, String> f = new TreeMap<>();
        f.put("appid", "YOUR_WECHAT_APP_ID");
        f.put("partnerid", "YOUR_WECHAT_PARTNER_ID");
        f.put("prepayid", "wx" + hex(14));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", hex(16));
        f.put("timestamp", "" + now());
        String plain = f.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        Map<String, Object> d = m("out_trade_no", o.no);
        d.putAll(f);
        d.put("sign", md5(plain + "&key=" + data.secret).toUpperCase());
        return json(m("code", "1", "data", d));
    }

    private Reply payState(Req q) {
        Order o = orders.get(q.p("out_trade_no"));
        if (o == null) {
            return json(m("code", "0", "message", "订单不存在"));
        }
        return json(m("code", "1", "message", o.paid ? "SUCCESS" : "NOTPAY", "out_trade_no", o.no));
    }

    // ---------------------------------------------------------------- 曲谱详情、购买、上传、编辑加载

    private static boolean free(Tab t) {
        return price(t.shoujia) <= 0;
    }

    private static double price(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean signOk(Req q) {
        return !q.p("aid").isEmpty() && !q.p("timestamp").isEmpty()
                && md5(q.p("aid") + q.p("timestamp") + data.secret).equalsIgnoreCase(q.p("sign"));
    }

    private Reply viewTab(Req q) {
        if (!signOk(q)) {
            return json(m("code", "0", "message", "签名错误"));
        }
        Tab t = tabs.get(q.p("aid"));
        if (t == null) {
            return json(m("code", "0", "message", "文章不存在"));
        }
        t.viewnum = "" + (num(t.viewnum, 0) + 1);
        User u = user(q);
        boolean open = free(t) || (u != null && u.bought.contains(t.aid));
        List<String> lines = lines(t.content);
        List<String> shown = open ? lines : lines.subList(0, Math.min(3, lines.size()));
        Object video = t.attachurl == null || t.attachurl.isEmpty() ? null
                : m("attachurl", t.attachurl.startsWith("http") ? t.attachurl : q.base + "/" + t.attachurl);
        return json(m("code", "1", "data", m("aid", t.aid, "hideshow", open ? "0" : "1", "username", t.username, "title", t.title,
                "viewnum", t.viewnum, "content", open ? t.content : String.join("\n", shown), "content_y", html(shown),
                "svgs", svgs(t), "video", video)));
    }

    /** 每行一个 <p>..</p>，即应用上传时的正文形式 */
    private static String html(List<String> lines) {
        StringBuilder html = new StringBuilder();
        for (String line : lines) {
            html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
        }
        return html.toString();
    }

    /** 正文按行拆开；上传的正文是 <p>..</p> 形式的 HTML，先还原成纯文本行 */
    private static List<String> lines(String content) {
        String s = content == null ? "" : content;
        if (Pattern.compile("(?i)<(p|div|br)\\b").matcher(s).find()) {
            s = s.replaceAll("(?i)</p>|</div>|<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        }
        List<String> out = new ArrayList<>(Arrays.asList(s.split("\r?\n", -1)));
        while (!out.isEmpty() && out.get(out.size() - 1).trim().isEmpty()) {
            out.remove(out.size() - 1);
        }
        return out;
    }

    /** 和弦图 id：数据里给出的，或者按正文里 [和弦] 出现的顺序 */
    private static List<String> svgs(Tab t) {
        if (t.svgs != null) {
            return t.svgs;
        }
        Set<String> out = new LinkedHashSet<>();
        Matcher mt = Pattern.compile("\\[([^\\]]+)\\]").matcher(t.content == null ? "" : t.content);
        while (mt.find()) {
            out.add(mt.group(1));
        }
        return new ArrayList<>(out);
    }

    private Reply buy(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", "3", "message", "登录已失效，请重新登录"));
        }
        Tab t = tabs.get(q.p("aid"));
        if (t == null) {
            return json(m("code", "0", "message", "文章不存在"));
        }
        if (free(t) || u.bought.contains(t.aid)) {
            return json(m("code", "1", "message", "已购买"));
        }
        long cost = Math.round(price(t.shoujia) * 10);
        if (u.credits < cost) {
            return json(m("code", "2", "message", "积分不足"));
        }
        u.credits -= cost;
        u.bought.add(t.aid);
        return json(m("code", "1", "message", "购买成功"));
    }

    private Reply upload(Req q) {
        User u = user(q);
        if (u == null) {
            return json(m("code", 1, "msg", "登录已失效，请重新登录"));
        }
        if (q.p("title").trim().isEmpty() || q.p("content").trim().isEmpty()) {
            return json(m("code", 1, "msg", "歌名和内容不能为空"));
        }
        Tab t = new Tab();
        t.aid = "" + (tabs.keySet().stream().mapToLong(a -> num(a, 0)).max().orElse(100) + 1);
        t.title = q.p("title").trim();
        t.catid = q.p("cate_id").isEmpty() ? "2" : q.p("cate_id");
        t.username = q.p("zuozhe").isEmpty() ? u.username : q.p("zuozhe");
        t.singer = q.p("geshou");
        t.yuandiao = q.p("yuandiao");
        t.xuandiao = q.p("xuandiao");
        t.rhythm = q.p("rhythm");
        t.speed = q.p("speed");
        t.capo = q.p("capo");
        t.content = q.p("content");
        String sum = String.join(" ", lines(q.p("description").isEmpty() ? t.content : q.p("description"))).replaceAll("\\[[^\\]]*\\]", "").trim();
        t.summary = sum.length() > 40 ? sum.substring(0, 40) : sum;
        t.viewnum = "0";
        t.shoujia = "0";
        t.tag = "";
        t.dateline = "" + now();
        tabs.put(t.aid, t);
        return json(m("code", 0, "msg", "ok", "aid", t.aid));
    }

    /** 编辑用的文本谱（catid "2"、免费），正文是上传时的 <p> 形式 */
    private Reply textTab(Req q) {
        if (!signOk(q)) {
            return json(m("code", 1, "msg", "签名错误"));
        }
        Tab t = tabs.get(q.p("aid"));
        if (t == null || !"2".equals(t.catid) || !free(t)) {
            return json(m("code", 1, "msg", "曲谱不存在"));
        }
        return json(m("code", 0, "msg", "ok", "data", m("content", t.content.contains("<p>") ? t.content : html(lines(t.content)), "title", t.title, "geshou", t.singer,
                "xuandiao", or(t.xuandiao, t.yuandiao), "yuandiao", t.yuandiao, "rhythm", or(t.rhythm, "4/4"),
                "speed", or(t.speed, "72"), "capo", or(t.capo, "0"))));
    }

    // ---------------------------------------------------------------- QQ / 微信 登录替身

    private Acct account(Map<String, Acct> accounts, String name, String nickname) {
        // Openids are random per server run and are the same for every client_id. Real QQ and
        // WeChat openids stay fixed for a user and differ from one app to another.
        return accounts.computeIfAbsent(name, k -> {
            Acct a = new Acct();
            a.openid = hex(16).toUpperCase();
            a.unionid = "UID_" + hex(16).toUpperCase();
            a.nickname = nickname;
            return a;
        });
    }

    /**
     * Unlike QQ's authorize page, which needs the user's own QQ sign-in and a redirect_uri and
     * answers with a redirect, this signs in whatever name "account" carries at once. It replies
     * with JSON, and each call mints a fresh token while earlier tokens keep working.
     */
    private Reply qqAuthorize(Req q) {
        String name = q.p("account").isEmpty() ? "qqtest" : q.p("account");
        Acct a = account(qqAccounts, name, "QQ用户-" + name);
        // All tokens of one account share this Acct, so after a second authorize with another
        // client_id, /oauth2.0/me reports the newest client_id even for older tokens. QQ reports
        // the app each token was issued for.
        a.clientId = q.p("client_id");
        String token = hex(16).toUpperCase();
        qqTokens.put(token, a);
        return json(m("ret", 0, "msg", "", "access_token", token, "expires_in", "7776000", "openid", a.openid));
    }

    private Reply qqMe(Req q) {
        Acct a = qqTokens.get(q.p("access_token"));
        Map<String, Object> d = a == null ? m("error", 100016, "error_description", "access token check failed")
                : m("client_id", a.clientId, "openid", a.openid);
        if (a != null && "1".equals(q.p("unionid"))) {
            d.put("unionid", a.unionid);
        }
        Reply r = text("callback( " + GSON.toJson(d) + " );\n", "text/plain; charset=utf-8");
        r.code = a == null ? "error" : null;
        return r;
    }

    /**
     * Only access_token is checked; oauth_consumer_key and openid, which the real QQ get_user_info
     * requires, are ignored.
     */
    private Reply qqUserInfo(Req q) {
        Acct a = qqTokens.get(q.p("access_token"));
        if (a == null) {
            return json(m("ret", 100016, "msg", "access token check failed"));
        }
        // These avatar links point back at this server, which answers any /avatar/ image path with
        // the same 16x16 PNG. Real QQ replies link to the user's own pictures.
        String img = q.base + "/avatar/qq/" + a.openid;
        return json(m("ret", 0, "msg", "", "nickname", a.nickname, "figureurl", img + "_30.png",
                "figureurl_qq_1", img + "_40.png", "figureurl_qq_2", img + "_100.png"));
    }

    /**
     * The real WeChat exchange also requires appid, secret and grant_type and accepts each code
     * only once. Here those are ignored, and the code itself names the account, so sending the
     * same code again gives the same openid and unionid with a new token.
     */
    private Reply wxToken(Req q) {
        String code = q.p("code");
        if (code.isEmpty()) {
            return json(m("errcode", 40029, "errmsg", "invalid code"));
        }
        Acct a = account(wxAccounts, code, "微信用户-" + code);
        String token = hex(16);
        wxTokens.put(token, a);
        return json(m("access_token", token, "expires_in", 7200, "refresh_token", hex(16), "openid", a.openid,
                "scope", "snsapi_userinfo", "unionid", a.unionid));
    }

    private Reply wxUserInfo(Req q) {
        Acct a = wxTokens.get(q.p("access_token"));
        if (a == null) {
            return json(m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid"));
        }
        if (!a.openid.equals(q.p("openid"))) {
            return json(m("errcode", 40003, "errmsg", "invalid openid"));
        }
        return json(m("openid", a.openid, "nickname", a.nickname, "sex", 0,
                "headimgurl", q.base + "/avatar/wx/" + a.openid + ".png", "unionid", a.unionid));
    }

    // ---------------------------------------------------------------- 页面

    /** 账号注销页：GET 显示按钮，POST 删除该 apitoken 的账号 */
    private Reply zhuxiao(Req q) {
        String token = q.p("apitoken");
        if (!"POST".equals(q.method)) {
            String safe = token.replaceAll("[^0-9A-Za-z]", "");
            return page("注销账号", "注销账号", "<p>注销后账号、鹿角和已购曲谱将全部清除且无法恢复。</p>"
                    + "<form method=\"post\" action=\"zhuxiao.html?apitoken=" + safe + "\">"
                    + "<input type=\"hidden\" name=\"apitoken\" value=\"" + safe + "\">"
                    + "<button type=\"submit\">确认注销</button></form>");
        }
        User u = usersByToken.remove(token);
        if (u == null) {
            return page("zhuxiao-fail", "注销失败", "<p>账号不存在或登录已失效。</p>");
        }
        usersByUnion.remove(u.unionid);
        return page("zhuxiao-ok", "注销成功", "<p>账号已注销。</p>");
    }

    // ---------------------------------------------------------------- 工具

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    private static Reply json(Map<String, Object> body) {
        Reply r = text(GSON.toJson(body), "application/json; charset=utf-8");
        Object code = body.containsKey("code") ? body.get("code") : body.containsKey("ret") ? body.get("ret") : body.get("errcode");
        r.code = code == null ? null : code.toString();
        return r;
    }

    private static Reply text(String s, String type) {
        Reply r = new Reply();
        r.type = type;
        r.body = s.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Reply page(String title, String heading, String body) {
        return text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + heading + "</h3>" + body + "</body></html>", "text/html; charset=utf-8");
    }

    private static Reply notFound() {
        Reply r = json(m("code", "0", "message", "接口不存在"));
        r.status = 404;
        return r;
    }

    private static <T> List<T> slice(List<T> all, long index) {
        long from = index * PAGE;
        return from < 0 || from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + PAGE));
    }

    private static int pages(int n) {
        return (n + PAGE - 1) / PAGE;
    }

    private static long num(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String or(String s, String def) {
        return s == null || s.isEmpty() ? def : s;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 头像、封面等图片的占位：一张 16x16 的纯色 PNG */
    private static byte[] makePng() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, 0xC8A27A);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
