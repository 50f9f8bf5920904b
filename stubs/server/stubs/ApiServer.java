// Stand-in for the app's REST API server (paths /api/...): the JDK's HTTP server and Gson, its state in
// memory (State, seeded from stubs/seed.json). Every reply is computed from that state and the request, in
// the JSON shapes the app's models read, inside the {status, message, error, data} envelope. It checks
// key_auth as the app makes it (SHA-1 of the local date, "__" and the salt), and serves the placeholder
// images (/images/...), the uploaded files (/uploads/...), the brochures and the buyer report pages.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import stubs.Http.Part;
import stubs.Http.Req;
import stubs.State.Attribute;
import stubs.State.Banner;
import stubs.State.BuyOffer;
import stubs.State.Company;
import stubs.State.Conversation;
import stubs.State.Country;
import stubs.State.Group;
import stubs.State.Image;
import stubs.State.Industry;
import stubs.State.Message;
import stubs.State.Product;
import stubs.State.Search;
import stubs.State.Upload;
import stubs.State.User;

import static stubs.Http.map;

public class ApiServer {

    /** The salt of the app's SplashActivity; a stand-in setting (system property stubs.authSalt). */
    public static final String DEFAULT_SALT = "YOUR_AUTH_SALT";
    public static final int PAGE_SIZE = 10;
    private static final String[] ID_ROUTES = {"member/products/edit/", "member/products/update/",
            "member/product/image_delete/", "member/upload_product_image/"};

    private interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A refused request: status false, message and error both set to the text. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** An HTML page as a reply. */
    private static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final State state;
    private final String salt;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static ApiServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stubs.seed", "stubs/seed.json")),
                System.getProperty("stubs.authSalt", DEFAULT_SALT));
    }

    public static ApiServer start(int port, Path seed, String salt) throws IOException {
        return new ApiServer(port, State.load(seed), salt);
    }

    private ApiServer(int port, State state, String salt) throws IOException {
        this.state = state;
        this.salt = salt;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        routes();
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("API server stand-in on " + s.baseUrl());
    }

    /** The in-memory state the replies are computed from. */
    public State state() {
        return state;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ dispatch

    private void routes() {
        routes.put("POST user/register", this::register);
        routes.put("POST user/login", this::login);
        routes.put("GET get_user_details", this::userDetails);
        routes.put("GET get_homepage_data", this::home);
        routes.put("GET get_buyoffer_data", this::buyOffer);
        routes.put("GET get_categories_data", this::categories);
        routes.put("GET get_category_data", this::category);
        routes.put("GET get_all_category_data", this::categoryTree);
        routes.put("GET get_industry_products", this::industryProducts);
        routes.put("GET get_products_data", this::searchProducts);
        routes.put("GET get_recommended_products", this::recommended);
        routes.put("GET get_product_details", this::productDetails);
        routes.put("GET get_product_description", this::productDescription);
        routes.put("GET get_suppliers_data/", this::searchSuppliers);
        routes.put("GET get_supplier_details", this::supplierDetails);
        routes.put("POST save_inquiry", this::saveInquiry);
        routes.put("GET get_buyoffers_data", this::searchBuyOffers);
        routes.put("GET get_buyer_report", this::buyerReport);
        routes.put("GET get_user_searches_history", this::searchHistory);
        routes.put("POST member/clear-history", this::clearHistory);
        routes.put("GET premiuim-services", this::packages);
        routes.put("POST premium-services/request", this::packageRequest);
        routes.put("POST rfq/post", this::postRfq);
        routes.put("GET view_message", this::viewMessage);
        routes.put("POST save_inquiry_reply", this::reply);
        routes.put("GET get_messages_list", this::messagesList);
        routes.put("GET member/basic_information", this::basicInfo);
        routes.put("POST member/basic_information/update", this::updateBasicInfo);
        routes.put("POST member/change-password", this::changePassword);
        routes.put("GET member/products/list", this::myProducts);
        routes.put("POST member/product/update-info", this::productUpdateInfo);
        routes.put("GET member/products/info", this::productInfo);
        routes.put("GET member/products/edit/{id}", this::editProduct);
        routes.put("POST member/products/store", this::storeProduct);
        routes.put("POST member/products/update/{id}", this::updateProduct);
        routes.put("POST member/product/image_delete/{id}", this::deleteImage);
        routes.put("POST member/upload_product_image/{id}", this::replaceImage);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req q = Http.read(ex);
            if (q.path.startsWith("/images/")) {
                image(ex, q.path);
                return;
            }
            if (q.path.startsWith("/uploads/")) {
                upload(ex, q.path);
                return;
            }
            if (q.path.startsWith("/brochures/")) {
                brochure(ex, q.path);
                return;
            }
            String route = q.path.startsWith("/api/") ? q.path.substring(5) : q.path;
            for (String prefix : ID_ROUTES) {
                if (route.startsWith(prefix) && route.length() > prefix.length()) {
                    q.pathId = route.substring(prefix.length());
                    route = prefix + "{id}";
                }
            }
            Handler h = routes.get(q.method + " " + route);
            if (q.path.startsWith("/reports/")) h = this::reportPage;
            if (h == null) {
                json(ex, 404, map("status", false, "message", "No such endpoint: " + q.method + " " + q.path,
                        "error", "No such endpoint: " + q.method + " " + q.path));
                return;
            }
            Object data;
            try {
                synchronized (state) {
                    checkKey(q, route);
                    data = h.handle(q);
                }
            } catch (Fail f) {
                json(ex, 200, map("status", false, "message", f.getMessage(), "error", f.getMessage()));
                return;
            }
            if (data instanceof Page) {
                Http.send(ex, 200, "text/html; charset=UTF-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, 200, map("status", true, "message", q.message != null ? q.message : "OK", "data", data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, map("status", false, "message", "Server error: " + e, "error", "Server error: " + e));
        }
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        Http.send(ex, code, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void checkKey(Req q, String route) {
        String key = q.p("key_auth");
        // IndustriesActivity asks for the catalogue with no key at all
        if (key == null && route.equals("get_categories_data")) return;
        if (key == null || !key.equals(expectedKey())) {
            throw new Fail("Unauthorized request: the key_auth is missing or wrong");
        }
    }

    /** Lowercase hex SHA-1 of the ISO-8859-1 bytes of "yyyy-MM-dd__salt" (the local date), as the app makes it. */
    public String expectedKey() {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1")
                    .digest((LocalDate.now() + "__" + salt).getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ files

    private void image(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[3].endsWith(".png")) {
            Http.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean wide = parts[2].equals("banner") || parts[2].equals("gradient");
        Http.send(ex, 200, "image/png", Http.png(wide ? 480 : 120, wide ? 200 : 120, parts[2] + "/" + parts[3]));
    }

    private void upload(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        Upload u = parts.length >= 3 ? state.uploads.get(Http.toInt(parts[2], -1)) : null;
        if (u == null) {
            Http.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            Http.send(ex, 200, u.content_type, u.bytes);
        }
    }

    /** Keeps an uploaded file; returns its path on this server. */
    private String store(Part part) {
        Upload u = new Upload();
        u.id = state.nextId();
        String name = part.filename == null ? "" : part.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        u.name = name.isEmpty() ? "file" : name;
        String guessed = URLConnection.guessContentTypeFromName(u.name);
        u.content_type = part.contentType == null || part.contentType.equals("application/octet-stream")
                ? (guessed != null ? guessed : "application/octet-stream") : part.contentType;
        u.bytes = part.bytes;
        state.uploads.put(u.id, u);
        return "/uploads/" + u.id + "/" + u.name;
    }

    // ------------------------------------------------------------------ helpers

    private String abs(String path) {
        return path == null ? null : path.startsWith("http") ? path : base + path;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String req(Req q, String key) {
        String v = q.opt(key);
        if (v == null) throw new Fail("Please fill in the " + key.replace('_', ' '));
        return v;
    }

    private User member(Req q) {
        User u = state.userByToken(q.opt("token"));
        if (u == null) throw new Fail("Please log in to continue");
        return u;
    }

    private String randomText(String alphabet, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** Signs a user up: a token, a password (sent by "mail", i.e. printed) and, for a seller, a company. */
    private User newUser(String name, String email, String phone, String type, String companyName, String fcm) {
        User u = new User();
        u.id = state.nextId();
        u.name = name;
        u.email = email;
        u.phone_number = phone;
        u.type = type;
        u.company_name = companyName;
        u.fcm_token = fcm;
        u.created_at = now();
        u.token = randomText("0123456789abcdef", 40);
        u.password = randomText("abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789", 10);
        state.users.add(u);
        if ("seller".equals(type)) ownCompany(u);
        System.out.println("[api stand-in] mail to " + email + ": Welcome, " + name
                + ". Your account is ready; your password is " + u.password);
        return u;
    }

    private Company ownCompany(User u) {
        Company c = state.company(u.company_id);
        if (c != null) return c;
        c = new Company();
        c.id = state.nextId();
        c.owner_id = u.id;
        c.country_id = u.country_id;
        c.name = u.company_name != null ? u.company_name : u.name;
        c.year_established = String.valueOf(LocalDate.now().getYear());
        c.company_stars = "0";
        state.companies.add(c);
        u.company_id = c.id;
        return c;
    }

    private Map<String, Object> loginData(User u) {
        return map("token", u.token, "user", map("id", u.id, "name", u.name, "email", u.email,
                "phone_number", u.phone_number, "type", u.type, "token", u.token));
    }

    private boolean visible(Product p) {
        return p.status == 1;
    }

    private List<Product> visibleProducts() {
        List<Product> out = new ArrayList<>();
        for (Product p : state.products) if (visible(p)) out.add(p);
        out.sort(Comparator.comparingInt((Product p) -> -p.id));
        return out;
    }

    private Company companyOf(Product p) {
        Company c = state.company(p.company_id);
        return c != null ? c : new Company();
    }

    private String countryName(int id) {
        Country c = state.country(id);
        return c == null ? "" : c.name;
    }

    private String flag(int countryId) {
        return countryId == 0 ? "" : abs("/images/flag/" + countryId + ".png");
    }

    private String packageUrl(Company c) {
        User owner = state.user(c.owner_id);
        String pkg = owner == null ? "Free" : owner.package_name;
        return "Free".equals(pkg) ? "free" : abs("/images/package/" + slug(pkg) + ".png");
    }

    private String thumb(Product p) {
        return abs(p.images.isEmpty() ? "/images/product/p" + p.id + ".png" : p.images.get(0).path);
    }

    private String userImg(User u) {
        return u == null ? "" : abs(u.picture != null ? u.picture : "/images/user/" + u.id + ".png");
    }

    private static String slug(String s) {
        return nz(s).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String price(Product p) {
        String unit = p.price_unit == null || p.price_unit.isEmpty() ? "" : " / " + p.price_unit;
        if (p.min_price <= 0 && p.max_price <= 0) return "Negotiable";
        if (p.max_price <= p.min_price) return "US $" + money(Math.max(p.min_price, p.max_price)) + unit;
        return "US $" + money(p.min_price) + " - " + money(p.max_price) + unit;
    }

    private static String moq(Product p) {
        return (p.min_order + " " + nz(p.min_order_unit)).trim();
    }

    private String years(String since) {
        int y = Http.toInt(since == null || since.length() < 4 ? null : since.substring(0, 4), LocalDate.now().getYear());
        return String.valueOf(Math.max(0, LocalDate.now().getYear() - y));
    }

    /** A product as the product lists read it (ProductsModels/SearchProductsModels/CompanyDeatilsModels.Products). */
    private Map<String, Object> item(Product p) {
        Company c = companyOf(p);
        return map("product_id", p.id, "name", p.name, "slug", slug(p.name), "package_url", packageUrl(c),
                "moq", moq(p), "price", price(p), "img_url", thumb(p), "min_price", money(p.min_price),
                "max_price", money(p.max_price), "min_order", String.valueOf(p.min_order),
                "min_order_unit", nz(p.min_order_unit), "country_url", flag(c.country_id),
                "country_name", countryName(c.country_id), "have_video", p.video != null ? 1 : 0);
    }

    private <T> Map<String, Object> page(List<T> all, int page, String key, Function<T, Object> f) {
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> rows = new ArrayList<>();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(page, 1) * PAGE_SIZE); i++) {
            rows.add(f.apply(all.get(i)));
        }
        return map(key, rows, "total_pages", pages, "total_results", String.valueOf(all.size()), "current_page", Math.max(page, 1));
    }

    /** The filters of the product lists: cid "[0, 3, 5]" (0 = none), price[0]/price[1] (0 = open), min_order (or more), industry_id. */
    private List<Product> filter(List<Product> in, Req q) {
        Set<Integer> cids = new LinkedHashSet<>();
        String cid = q.opt("cid");
        if (cid != null) {
            for (String s : cid.replaceAll("[\\[\\]\\s]", "").split(",")) {
                int v = Http.toInt(s, 0);
                if (v != 0) cids.add(v);
            }
        }
        double lo = q.d("price[0]"), hi = q.d("price[1]");
        int minOrder = q.i("min_order", 0), sub = q.i("industry_id", 0);
        List<Product> out = new ArrayList<>();
        for (Product p : in) {
            if (!cids.isEmpty() && !cids.contains(companyOf(p).country_id)) continue;
            if (lo > 0 && Math.max(p.max_price, p.min_price) < lo) continue;
            if (hi > 0 && p.min_price > hi) continue;
            if (minOrder > 0 && p.min_order < minOrder) continue;
            if (sub > 0 && !state.under(p.industry_id, sub)) continue;
            out.add(p);
        }
        return out;
    }

    private List<Object> countryFilters(List<Product> in) {
        Map<String, Object> byName = new TreeMap<>();
        for (Product p : in) {
            int id = companyOf(p).country_id;
            if (id != 0) byName.put(countryName(id), map("cid", id, "name", countryName(id), "flag_url", flag(id)));
        }
        return new ArrayList<>(byName.values());
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private void recordSearch(Req q, String keyword, String kind) {
        Search s = new Search();
        s.u_iden = nz(q.p("u_iden"));
        s.keyword = keyword;
        s.kind = kind;
        s.time = now();
        state.searches.add(s);
    }

    private Industry industry(Req q, String key) {
        Industry i = state.industry(q.i(key, 0));
        if (i == null) throw new Fail("This category does not exist");
        return i;
    }

    private Map<String, Object> buyOfferMap(BuyOffer b) {
        User buyer = state.user(b.buyer_id);
        return map("buyoffer_id", b.id, "title", b.title, "description", nz(b.description),
                "buyer_name", buyer == null ? "" : buyer.name, "quantity_required", nz(b.quantity),
                "date_posted", nz(b.date), "country_url", flag(b.country_id));
    }

    // ------------------------------------------------------------------ account

    private Object register(Req q) {
        String email = req(q, "email"), name = req(q, "name"), phone = req(q, "phone_number");
        String type = q.opt("type");
        if (!"buyer".equals(type) && !"seller".equals(type)) throw new Fail("Please choose buyer or supplier");
        if (state.userByEmail(email) != null) throw new Fail("This e-mail is already registered. Please log in.");
        User u = newUser(name, email, phone, type, q.opt("company_name"), q.opt("fcm_token"));
        q.message = "Your account has been created. Your password has been sent to " + email;
        return loginData(u);
    }

    private Object login(Req q) {
        User u = state.userByEmail(nz(q.opt("email")));
        String password = q.p("password");
        if (u == null || password == null || !password.equals(u.password)) {
            throw new Fail("The e-mail or password is incorrect");
        }
        if (q.opt("fcm_token") != null) u.fcm_token = q.opt("fcm_token");
        if (u.token == null) u.token = randomText("0123456789abcdef", 40);
        q.message = "Welcome back, " + u.name;
        return loginData(u);
    }

    private Object userDetails(Req q) {
        User u = member(q);
        return map("name", u.name, "picture", u.picture == null ? null : abs(u.picture),
                "package_icon", abs("/images/package/" + slug(u.package_name) + ".png"),
                "txt_package", u.package_name, "type", u.type, "created_at", nz(u.created_at).split(" ")[0]);
    }

    private Object basicInfo(Req q) {
        User u = member(q);
        List<Object> industries = new ArrayList<>();
        for (Industry i : state.children(0)) industries.add(map("id", i.id, "name", i.name));
        return map("user", map("name", u.name, "designation", u.designation, "phone_number", u.phone_number,
                "mobile_number", u.mobile_number, "email", u.email, "industry_id", u.industry_id,
                "picture", u.picture == null ? null : abs(u.picture), "whatsapp", u.whatsapp, "wechat", u.wechat,
                "qq", u.qq, "skype", u.skype, "kakao", u.kakao, "line", u.line), "industries", industries);
    }

    private Object updateBasicInfo(Req q) {
        User u = member(q);
        String name = q.p("name"), phone = q.p("phone_number"), email = q.opt("email");
        if ((name != null && name.trim().isEmpty()) || (phone != null && phone.trim().isEmpty())) {
            throw new Fail("Please fill in your name and phone number");
        }
        if (email != null && state.userByEmail(email) != null && state.userByEmail(email) != u) {
            throw new Fail("This e-mail is already used by another account");
        }
        if (name != null) u.name = name.trim();
        if (phone != null) u.phone_number = phone.trim();
        if (email != null) u.email = email;
        if (q.p("designation") != null) u.designation = q.p("designation");
        if (q.p("mobile_number") != null) u.mobile_number = q.p("mobile_number");
        if (q.p("whatsapp") != null) u.whatsapp = q.p("whatsapp");
        if (q.p("wechat") != null) u.wechat = q.p("wechat");
        if (q.p("qq") != null) u.qq = q.p("qq");
        if (q.p("skype") != null) u.skype = q.p("skype");
        if (q.p("kakao") != null) u.kakao = q.p("kakao");
        if (q.p("line") != null) u.line = q.p("line");
        if (q.p("industry_id") != null) u.industry_id = q.i("industry_id", 0);
        Part picture = q.files.get("picture");
        if (picture != null) u.picture = store(picture);
        q.message = "Your information has been updated";
        return null;
    }

    private Object changePassword(Req q) {
        User u = member(q);
        if (!u.password.equals(q.p("current_password"))) throw new Fail("Your current password is incorrect");
        String password = req(q, "password");
        if (!password.equals(q.p("password_confirmation"))) throw new Fail("The password confirmation does not match");
        u.password = password;
        q.message = "Your password has been changed. Please log in again.";
        return null;
    }

    // ------------------------------------------------------------------ catalogue

    private Object home(Req q) {
        List<Object> banners = new ArrayList<>();
        for (Banner b : state.banners) {
            Industry i = state.industry(b.category);
            banners.add(map("image", abs("/images/banner/" + b.id + ".png"), "gradient", abs("/images/gradient/" + b.id + ".png"),
                    "category", b.category, "category_name", i == null ? "" : i.name));
        }
        List<Product> visible = visibleProducts();
        List<Industry> parents = new ArrayList<>(state.children(0));
        Map<Integer, Integer> counts = new HashMap<>();
        for (Industry parent : parents) {
            int n = 0;
            for (Product p : visible) if (state.under(p.industry_id, parent.id)) n++;
            counts.put(parent.id, n);
        }
        parents.sort(Comparator.comparingInt((Industry i) -> -counts.get(i.id)));
        String[] names = {"one", "two", "three"};
        Map<String, Object> hot = new LinkedHashMap<>();
        for (int k = 0; k < 3 && k < parents.size(); k++) {
            List<Object> subs = new ArrayList<>();
            for (Industry c : state.children(parents.get(k).id)) {
                subs.add(map("id", c.id, "name", c.name, "image", abs("/images/industry/" + c.id + ".png")));
            }
            hot.put(names[k], map("heading", parents.get(k).name, "sub_cat", subs));
        }
        List<Object> latest = new ArrayList<>();
        for (Product p : visible.subList(0, Math.min(10, visible.size()))) {
            latest.add(map("product_id", p.id, "name", p.name, "img_url", thumb(p), "moq", moq(p), "price", price(p)));
        }
        List<BuyOffer> offers = new ArrayList<>(state.buyoffers);
        offers.sort(Comparator.comparingInt((BuyOffer b) -> -b.id));
        List<Object> latestOffers = new ArrayList<>();
        for (BuyOffer b : offers.subList(0, Math.min(10, offers.size()))) {
            latestOffers.add(map("buyoffer_id", b.id, "name", b.title, "country_name", countryName(b.country_id),
                    "description", nz(b.description), "date", nz(b.date), "country_url", flag(b.country_id)));
        }
        List<Object> history = new ArrayList<>();
        String device = nz(q.p("u_iden"));
        for (int k = state.views.size() - 1; k >= 0 && history.size() < 10; k--) {
            State.View v = state.views.get(k);
            Product p = state.product(v.product_id);
            if (v.u_iden.equals(device) && p != null && visible(p)) {
                history.add(map("product_id", p.id, "name", p.name, "img_url", thumb(p)));
            }
        }
        return map("browsing_history", history, "banners", banners, "hot_categories", hot,
                "latest_products", latest, "latest_buyoffers", latestOffers);
    }

    private Object buyOffer(Req q) {
        BuyOffer b = state.buyoffer(q.i("id", 0));
        if (b == null) throw new Fail("This buy offer does not exist");
        return map("buyoffer", buyOfferMap(b));
    }

    private Object categories(Req q) {
        List<Object> parents = new ArrayList<>();
        for (Industry i : state.children(0)) {
            parents.add(map("id", i.id, "name", i.name, "img_url", abs("/images/industry/" + i.id + ".png"),
                    "icon_url", abs("/images/icon/" + i.id + ".png")));
        }
        return map("parent_inds", parents);
    }

    private Object category(Req q) {
        Industry ind = industry(q, "ind_id");
        List<Object> children = new ArrayList<>();
        for (Industry c : state.children(ind.id)) {
            children.add(map("id", c.id, "name", c.name, "img_url", abs("/images/industry/" + c.id + ".png")));
        }
        List<Object> members = new ArrayList<>();
        for (Company c : state.companies) {
            for (Product p : state.products) {
                if (p.company_id == c.id && visible(p) && state.under(p.industry_id, ind.id)) {
                    members.add(map("id", c.id, "name", c.name, "logo", abs("/images/logo/" + c.id + ".png"),
                            "package_url", packageUrl(c)));
                    break;
                }
            }
        }
        List<String> banners = new ArrayList<>();
        banners.add(abs("/images/banner/industry-" + ind.id + ".png"));
        for (Banner b : state.banners) if (state.under(b.category, ind.id)) banners.add(abs("/images/banner/" + b.id + ".png"));
        return map("child_inds", children, "pmembers", members, "main_banners", banners);
    }

    private Object categoryTree(Req q) {
        Industry ind = industry(q, "ind_id");
        List<Object> children = new ArrayList<>();
        for (Industry c : state.children(ind.id)) {
            List<Object> grand = new ArrayList<>();
            for (Industry g : state.children(c.id)) grand.add(map("id", g.id, "name", g.name));
            children.add(map("id", c.id, "name", c.name, "childs", grand));
        }
        return map("child_inds", children);
    }

    private Object industryProducts(Req q) {
        Industry ind = industry(q, "ind_id");
        List<Product> all = new ArrayList<>();
        for (Product p : visibleProducts()) if (state.under(p.industry_id, ind.id)) all.add(p);
        Map<String, Object> data = page(filter(all, q), q.i("page", 1), "products", this::item);
        data.put("country_filters", countryFilters(all));
        List<Object> children = new ArrayList<>();
        for (Industry c : state.children(ind.id)) children.add(map("id", c.id, "name", c.name));
        data.put("child_inds", children);
        return data;
    }

    private Object searchProducts(Req q) {
        String name = q.opt("name");
        List<Product> all = new ArrayList<>();
        for (Product p : visibleProducts()) {
            if (name == null || contains(p.name, name) || contains(p.keywords, name)) all.add(p);
        }
        int page = q.i("page", 1);
        if (name != null && page == 1 && q.p("cid") == null) recordSearch(q, name, "product");
        Map<String, Object> data = page(filter(all, q), page, "products", this::item);
        Map<Integer, Object> industries = new TreeMap<>();
        for (Product p : all) {
            Industry i = state.industry(p.industry_id);
            if (i != null) industries.put(i.id, map("id", i.id, "name", i.name));
        }
        data.put("industry_filters", new ArrayList<>(industries.values()));
        data.put("country_filters", countryFilters(all));
        return data;
    }

    private Object recommended(Req q) {
        Product p = state.product(q.i("pid", 0));
        if (p == null) throw new Fail("This product does not exist");
        int top = p.industry_id;
        while (state.industry(top) != null && state.industry(top).parent_id != 0) top = state.industry(top).parent_id;
        List<Product> same = new ArrayList<>();
        for (Product o : visibleProducts()) if (o.id != p.id && state.under(o.industry_id, top)) same.add(o);
        same.sort(Comparator.comparingInt((Product o) -> o.industry_id == p.industry_id ? 0 : 1));
        List<Product> picked = same.subList(0, Math.min(6, same.size()));
        Map<String, Object> data = page(picked, 1, "products", this::item);
        data.put("industry_filters", new ArrayList<>());
        data.put("country_filters", countryFilters(picked));
        return data;
    }

    private Product visibleProduct(Req q) {
        Product p = state.product(q.i("pid", 0));
        if (p == null || !visible(p)) throw new Fail("This product is not available");
        return p;
    }

    private Object productDetails(Req q) {
        Product p = visibleProduct(q);
        Company c = companyOf(p);
        User owner = state.user(c.owner_id);
        List<Object> images = new ArrayList<>();
        for (Image i : p.images) images.add(map("image", abs(i.path)));
        if (images.isEmpty()) images.add(map("image", thumb(p)));
        List<Object> attributes = new ArrayList<>();
        for (Attribute a : p.attributes) attributes.add(map("key", a.key, "value", a.value));
        List<Object> more = new ArrayList<>();
        for (Product o : visibleProducts()) {
            if (o.company_id == p.company_id && o.id != p.id && more.size() < 6) {
                more.add(map("id", o.id, "name", o.name, "thumbnail_img", thumb(o), "moq", moq(o), "price", price(o)));
            }
        }
        State.View v = new State.View();
        v.u_iden = nz(q.p("u_iden"));
        v.product_id = p.id;
        v.time = now();
        state.views.removeIf(o -> o.u_iden.equals(v.u_iden) && o.product_id == p.id);
        state.views.add(v);
        Map<String, Object> product = item(p);
        product.putAll(map("cid", c.id, "video_url", p.video == null ? null : abs(p.video), "prod_attributes", new ArrayList<>(),
                "img_urls", images, "resized_img_urls", images, "logo", abs("/images/logo/" + c.id + ".png"),
                "company_name", nz(c.name), "attributes", attributes, "company_year", years(c.year_established) + " yrs",
                "company_stars", nz(c.company_stars), "email_verified", c.email_verified, "user_img", userImg(owner)));
        return map("product", product, "more_product", more);
    }

    private Object productDescription(Req q) {
        Product p = visibleProduct(q);
        StringBuilder rows = new StringBuilder();
        for (Attribute a : p.attributes) rows.append(row(a.key, a.value));
        rows.append(row("Minimum order", moq(p))).append(row("Packaging", p.packaging))
                .append(row("Port", p.port)).append(row("Lead time", p.lead_time));
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"><title>" + Http.html(p.name) + "</title></head><body>"
                + "<h3>" + Http.html(p.name) + "</h3><p>" + Http.html(p.description).replace("\n", "<br>") + "</p>"
                + "<table>" + rows + "</table></body></html>");
    }

    private static String row(String key, String value) {
        return value == null || value.isEmpty() ? "" : "<tr><th align=\"left\">" + Http.html(key) + "</th><td>" + Http.html(value) + "</td></tr>";
    }

    private Object searchSuppliers(Req q) {
        String keyword = q.opt("keyword");
        List<Company> all = new ArrayList<>();
        for (Company c : state.companies) {
            if (keyword == null || contains(c.name, keyword) || contains(c.main_products, keyword)) all.add(c);
        }
        int page = q.i("page", 1);
        if (keyword != null && page == 1) recordSearch(q, keyword, "supplier");
        return page(all, page, "company_profile", c -> map("company_id", c.id, "name", c.name,
                "main_products", nz(c.main_products), "package_url", packageUrl(c), "logo", abs("/images/logo/" + c.id + ".png"),
                "country_url", flag(c.country_id)));
    }

    private Object supplierDetails(Req q) {
        Company c = state.company(q.i("id", 0));
        if (c == null) throw new Fail("This supplier does not exist");
        User owner = state.user(c.owner_id);
        if (owner == null) owner = new User();
        Map<String, Object> profile = map("id", c.id, "name", c.name, "logo", abs("/images/logo/" + c.id + ".png"),
                "banner", abs("/images/banner/company-" + c.id + ".png"), "country_name", countryName(c.country_id),
                "company_stars", nz(c.company_stars), "company_year", years(c.year_established) + " yrs",
                "business_type", nz(c.business_type), "number_of_employees", nz(c.number_of_employees),
                "total_revenue", nz(c.total_revenue), "year_established", nz(c.year_established),
                "main_products", nz(c.main_products), "location", nz(c.location), "about_us", nz(c.about_us),
                "email_verified", c.email_verified, "user_img", userImg(state.user(c.owner_id)),
                "package_url", packageUrl(c), "country_url", flag(c.country_id));
        Map<String, Object> info = map(
                "user_details", map("name", nz(owner.name), "designation", nz(owner.designation),
                        "phone_number", nz(owner.phone_number), "mobile_number", nz(owner.mobile_number),
                        "membership_year", Math.max(1, Integer.parseInt(years(owner.created_at))), "seo_website", nz(c.website)),
                "trading_info", map("id", c.id, "company_id", c.id, "total_revenue", nz(c.total_revenue),
                        "export_percentage", nz(c.export_percentage), "nearest_port", nz(c.nearest_port),
                        "company_overseas_office", nz(c.overseas_office)),
                "factory_details", map("id", c.id, "company_id", c.id, "location", nz(c.factory_location),
                        "factory_size", nz(c.factory_size), "number_of_qc_staff", nz(c.qc_staff),
                        "number_of_rnd_staff", nz(c.rnd_staff), "number_of_production_lines", nz(c.production_lines),
                        "annual_output", nz(c.annual_output), "average_lead_time", nz(c.average_lead_time)),
                "faqs", new ArrayList<>(), "certificates", new ArrayList<>());
        int gid = q.i("gid", 0);
        List<Object> products = new ArrayList<>();
        for (Product p : visibleProducts()) {
            if (p.company_id == c.id && (gid <= 0 || p.group_id == gid)) products.add(item(p));
        }
        List<Object> groups = new ArrayList<>();
        for (Group g : c.groups) groups.add(map("id", g.id, "name", g.name));
        return map("profile", profile, "comp_info", info, "products", products, "product_groups", groups);
    }

    private Object searchBuyOffers(Req q) {
        String keyword = q.opt("keyword");
        List<BuyOffer> all = new ArrayList<>(state.buyoffers);
        all.sort(Comparator.comparingInt((BuyOffer b) -> -b.id));
        List<Object> out = new ArrayList<>();
        for (BuyOffer b : all) {
            if (keyword == null || contains(b.title, keyword) || contains(b.description, keyword)) out.add(buyOfferMap(b));
        }
        return map("buyoffer", out);
    }

    private Object searchHistory(Req q) {
        String device = nz(q.p("u_iden"));
        Set<String> mine = new LinkedHashSet<>();
        List<String> history = new ArrayList<>();
        Map<String, Integer> counts = new HashMap<>();
        Map<String, String> shown = new HashMap<>();
        Map<String, Integer> last = new HashMap<>();
        for (int k = state.searches.size() - 1; k >= 0; k--) {
            Search s = state.searches.get(k);
            String key = s.keyword.toLowerCase(Locale.ROOT);
            if (s.u_iden.equals(device) && !s.cleared && mine.add(key) && history.size() < 10) history.add(s.keyword);
            counts.merge(key, 1, Integer::sum);
            shown.putIfAbsent(key, s.keyword);
            last.putIfAbsent(key, k);
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort(Comparator.comparingInt((String k) -> -counts.get(k)).thenComparingInt(k -> -last.get(k)));
        List<String> popular = new ArrayList<>();
        for (String k : keys.subList(0, Math.min(10, keys.size()))) popular.add(shown.get(k));
        return map("search_history", history, "popular_searches", popular);
    }

    private Object clearHistory(Req q) {
        String device = nz(q.p("u_iden"));
        for (Search s : state.searches) if (s.u_iden.equals(device)) s.cleared = true;
        state.views.removeIf(v -> v.u_iden.equals(device));
        q.message = "Your history has been cleared";
        return null;
    }

    // ------------------------------------------------------------------ premium packages

    private Object packages(Req q) {
        State.Packages t = state.packages;
        Map<String, Object> brochures = new LinkedHashMap<>();
        for (String pkg : t.values.keySet()) brochures.put(pkg, abs("/brochures/" + pkg + ".html"));
        return map("banner", abs(t.banner), "heading_text", t.heading_text, "brochures", brochures,
                "packages", map("array_keys", t.keys, "array_values", t.values));
    }

    /** A package's brochure: a page of its table column (opened in a browser, so no key). */
    private void brochure(HttpExchange ex, String path) throws IOException {
        String pkg = path.replaceAll(".*/", "").replace(".html", "");
        List<String> values;
        StringBuilder rows = new StringBuilder();
        synchronized (state) {
            values = state.packages.values.get(pkg);
            for (int i = 0; values != null && i < values.size() && i < state.packages.keys.size(); i++) {
                rows.append(row(state.packages.keys.get(i), values.get(i)));
            }
        }
        if (values == null) {
            Http.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Http.send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.html(pkg) + "</title></head><body><h3>"
                + Http.html(pkg.replace('_', ' ').toUpperCase(Locale.ROOT)) + " package</h3><table>" + rows + "</table></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private Object packageRequest(Req q) {
        String pkg = req(q, "package");
        if (!state.packages.values.containsKey(pkg)) throw new Fail("Please choose a package");
        State.PremiumRequest r = new State.PremiumRequest();
        r.id = state.nextId();
        User u = state.userByToken(q.opt("token"));
        r.user_id = u == null ? 0 : u.id;
        r.u_iden = q.p("u_iden");
        r.name = req(q, "name");
        r.email = req(q, "email");
        r.phone_number = req(q, "phone_number");
        r.message = q.p("message");
        r.package_name = pkg;
        r.time = now();
        state.premium_requests.add(r);
        q.message = "Your request for the " + pkg.replace('_', ' ') + " package has been received. Our team will contact you.";
        return null;
    }

    // ------------------------------------------------------------------ inquiries and messages

    /** The member of the token, or a guest signed up (as a buyer) from name, email and phone_number. */
    private User sender(Req q) {
        if (q.opt("token") != null) return member(q);
        String name = req(q, "name"), email = req(q, "email"), phone = req(q, "phone_number");
        if (state.userByEmail(email) != null) throw new Fail("This e-mail is already registered. Please log in first.");
        return newUser(name, email, phone, "buyer", null, q.opt("fcm_token"));
    }

    private Message message(int userId, String body, String attachment) {
        Message m = new Message();
        m.id = state.nextId();
        m.user_id = userId;
        m.body = body;
        m.attachment = attachment;
        m.created_at = now();
        return m;
    }

    private Object saveInquiry(Req q) {
        String text = req(q, "message");
        int type = q.i("model_type", 0), id = q.i("model_id", 0);
        int receiver;
        String subject;
        if (type == 1) {
            Company c = state.company(id);
            if (c == null) throw new Fail("This supplier does not exist");
            receiver = c.owner_id;
            subject = "Inquiry to " + c.name;
        } else if (type == 2) {
            Product p = state.product(id);
            if (p == null) throw new Fail("This product does not exist");
            receiver = companyOf(p).owner_id;
            subject = "Inquiry about " + p.name;
        } else if (type == 3) {
            BuyOffer b = state.buyoffer(id);
            if (b == null) throw new Fail("This buy offer does not exist");
            receiver = b.buyer_id;
            subject = "Quote for " + b.title;
        } else {
            throw new Fail("Unknown inquiry type");
        }
        User u = sender(q);
        if (u.id == receiver) throw new Fail("You cannot send an inquiry to yourself");
        Conversation c = new Conversation();
        c.id = state.nextId();
        c.model_type = type;
        c.model_id = id;
        c.sender_id = u.id;
        c.receiver_id = receiver;
        c.subject = subject;
        c.created_at = now();
        c.messages.add(message(u.id, text, "null"));
        c.unread_by.add(receiver);
        state.conversations.add(c);
        q.message = "Your message has been sent";
        return loginData(u);
    }

    private Object postRfq(Req q) {
        String text = req(q, "message"), quantity = req(q, "quantity");
        User u = sender(q);
        BuyOffer b = new BuyOffer();
        b.id = state.nextId();
        b.buyer_id = u.id;
        b.country_id = u.country_id;
        String first = text.split("\n")[0].trim();
        b.title = first.length() > 60 ? first.substring(0, 60) : first;
        b.description = text;
        b.quantity = quantity;
        b.date = LocalDate.now().toString();
        state.buyoffers.add(b);
        q.message = "Your buying request has been posted";
        return loginData(u);
    }

    private Conversation conversationOf(User u, int id) {
        Conversation c = state.conversation(id);
        if (c == null || (c.sender_id != u.id && c.receiver_id != u.id)) throw new Fail("This conversation does not exist");
        return c;
    }

    private User peer(Conversation c, User u) {
        User p = state.user(c.sender_id == u.id ? c.receiver_id : c.sender_id);
        return p != null ? p : new User();
    }

    private Object viewMessage(Req q) {
        User u = member(q);
        Conversation c = conversationOf(u, q.i("msg_id", 0));
        c.unread_by.remove((Integer) u.id);
        User peer = peer(c, u);
        List<Object> messages = new ArrayList<>();
        for (Message m : c.messages) {
            messages.add(map("id", m.user_id, "body", nz(m.body), "created_at", m.created_at,
                    "attachment", "null".equals(m.attachment) ? "null" : abs(m.attachment)));
        }
        return map("messages", messages, "sender_details", map("name", peer.name, "email", peer.email,
                "phone_number", peer.phone_number), "fcm_token", peer.fcm_token, "inquiry_id", String.valueOf(c.id));
    }

    private Object reply(Req q) {
        User u = member(q);
        Conversation c = conversationOf(u, q.i("inquiry_id", 0));
        String body = req(q, "message");
        Part file = q.files.get("attachment");
        Message m = message(u.id, body, file == null ? "null" : store(file));
        c.messages.add(m);
        int other = c.sender_id == u.id ? c.receiver_id : c.sender_id;
        if (!c.unread_by.contains(other)) c.unread_by.add(other);
        q.message = "Your reply has been sent";
        return map("message", map("id", m.user_id, "body", m.body, "created_at", m.created_at,
                "attachment", "null".equals(m.attachment) ? "null" : abs(m.attachment)));
    }

    private Object messagesList(Req q) {
        User u = member(q);
        List<Conversation> mine = new ArrayList<>();
        for (Conversation c : state.conversations) if (c.sender_id == u.id || c.receiver_id == u.id) mine.add(c);
        mine.sort(Comparator.comparingInt((Conversation c) -> c.messages.isEmpty() ? -c.id : -c.messages.get(c.messages.size() - 1).id));
        List<Object> rows = new ArrayList<>();
        for (Conversation c : mine) {
            Message last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
            rows.add(map("last_read", c.unread_by.contains(u.id) ? 0 : 1, "msg_id", c.id, "name", nz(peer(c, u).name),
                    "subject", c.subject, "dated", last == null ? c.created_at : last.created_at,
                    "message", last == null ? "" : last.body));
        }
        return map("messages", rows);
    }

    // ------------------------------------------------------------------ buyer reports (a premium service)

    private User paidMember(Req q) {
        User u = member(q);
        if ("Free".equals(u.package_name)) throw new Fail("Buyer reports come with a premium package");
        return u;
    }

    private Object buyerReport(Req q) {
        User u = paidMember(q);
        Map<String, Set<Integer>> buyers = new TreeMap<>(Comparator.reverseOrder());
        Map<String, Integer> received = new HashMap<>(), all = new HashMap<>();
        for (Conversation c : state.conversations) {
            if (c.model_type == 3) continue;
            String month = nz(c.created_at).length() >= 7 ? c.created_at.substring(0, 7) : "";
            all.merge(month, 1, Integer::sum);
            if (c.receiver_id == u.id) {
                buyers.computeIfAbsent(month, k -> new LinkedHashSet<>()).add(c.sender_id);
                received.merge(month, 1, Integer::sum);
            }
        }
        List<Object> reports = new ArrayList<>();
        for (Map.Entry<String, Set<Integer>> e : buyers.entrySet()) {
            reports.add(map("dated", e.getKey(), "buyers_connected", e.getValue().size(),
                    "percentage", received.get(e.getKey()) * 100 / all.get(e.getKey()),
                    "report_link", abs("/reports/" + u.id + "/" + e.getKey())));
        }
        return map("reports", reports);
    }

    private Object reportPage(Req q) {
        User u = paidMember(q);
        String[] parts = q.path.split("/");
        if (parts.length != 4 || Http.toInt(parts[2], 0) != u.id) throw new Fail("This report does not exist");
        StringBuilder rows = new StringBuilder();
        for (Conversation c : state.conversations) {
            if (c.receiver_id == u.id && c.model_type != 3 && nz(c.created_at).startsWith(parts[3])) {
                rows.append("<tr><td>").append(Http.html(c.created_at)).append("</td><td>")
                        .append(Http.html(nz(state.user(c.sender_id) == null ? "" : state.user(c.sender_id).name)))
                        .append("</td><td>").append(Http.html(c.subject)).append("</td></tr>");
            }
        }
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Buyer report " + Http.html(parts[3])
                + "</title></head><body><h3>Buyer report " + Http.html(parts[3]) + "</h3><table><tr><th>Date</th><th>Buyer</th>"
                + "<th>Subject</th></tr>" + rows + "</table></body></html>");
    }

    // ------------------------------------------------------------------ the member's products

    private Product ownProduct(User u, int id) {
        Product p = state.product(id);
        if (p == null || u.company_id == 0 || p.company_id != u.company_id) throw new Fail("This product does not exist");
        return p;
    }

    private Object myProducts(Req q) {
        User u = member(q);
        String keyword = q.opt("keyword");
        List<Product> mine = new ArrayList<>();
        for (Product p : state.products) {
            if (u.company_id != 0 && p.company_id == u.company_id && (keyword == null || contains(p.name, keyword))) mine.add(p);
        }
        mine.sort(Comparator.comparingInt((Product p) -> -p.id));
        return page(mine, q.i("page", 1), "products", p -> map("id", p.id, "name", p.name,
                "status", visible(p) ? "On-Display" : "Disabled", "thumbnail_img", thumb(p)));
    }

    private Object productUpdateInfo(Req q) {
        User u = member(q);
        if (!"delete_product".equals(q.opt("type"))) throw new Fail("Unknown action");
        Product p = ownProduct(u, q.i("product_id", 0));
        state.products.remove(p);
        q.message = "The product has been deleted";
        return null;
    }

    private Object productInfo(Req q) {
        User u = member(q);
        String keyword = q.opt("keyword");
        List<Object> industries = new ArrayList<>();
        for (Industry i : state.industries) {
            if (i.parent_id != 0 && (keyword == null || contains(i.name, keyword))) industries.add(map("id", i.id, "name", i.name));
        }
        List<Object> groups = new ArrayList<>();
        Company c = state.company(u.company_id);
        if (c != null) for (Group g : c.groups) groups.add(map("id", g.id, "name", g.name));
        return map("industries", industries, "product_groups", groups);
    }

    private Object editProduct(Req q) {
        User u = member(q);
        Product p = ownProduct(u, Http.toInt(q.pathId, 0));
        List<Object> images = new ArrayList<>();
        for (Image i : p.images) images.add(map("id", i.id, "image", abs(i.path)));
        Map<String, Object> product = map("status", p.status, "name", p.name, "user_id", u.id,
                "keywords", nz(p.keywords), "thumbnail_img", thumb(p), "slug", slug(p.name), "industry_id", p.industry_id,
                "group_id", p.group_id, "showcase", p.showcase, "featured", p.featured, "order", p.order,
                "description", nz(p.description), "min_price", p.min_price, "max_price", p.max_price,
                "price_unit", nz(p.price_unit), "min_order", p.min_order, "min_order_unit", nz(p.min_order_unit),
                "port", nz(p.port), "packaging", nz(p.packaging), "lead_time", nz(p.lead_time));
        return map("product", product, "secondary_images", images, "video", p.video == null ? "" : abs(p.video));
    }

    /** Checks the request first (a refused one changes nothing), then sets the product's fields that it carries, and adds its images (at most 5 in all) and video. */
    private void apply(Product p, Company c, Req q) {
        int added = 0;
        for (String name : q.files.keySet()) if (name.startsWith("product_images")) added++;
        if (p.images.size() + added > 5) throw new Fail("A product has at most 5 images");
        String name = q.p("name") != null ? q.p("name").trim() : p.name;
        int industry = q.opt("industry_id") != null ? q.i("industry_id", 0) : p.industry_id;
        if (q.opt("industry_id") != null && state.industry(industry) == null) throw new Fail("Please choose an industry");
        if (name == null || name.isEmpty()) throw new Fail("Please fill in the product name");
        if (state.industry(industry) == null) throw new Fail("Please choose an industry");
        p.name = name;
        p.industry_id = industry;
        if (q.p("description") != null) p.description = q.p("description");
        if (q.p("keywords") != null) p.keywords = q.p("keywords");
        if (q.p("price_unit") != null) p.price_unit = q.p("price_unit");
        if (q.p("min_order_unit") != null) p.min_order_unit = q.p("min_order_unit");
        if (q.p("port") != null) p.port = q.p("port");
        if (q.p("packaging") != null) p.packaging = q.p("packaging");
        if (q.p("lead_time") != null) p.lead_time = q.p("lead_time");
        if (q.p("min_price") != null) p.min_price = q.d("min_price");
        if (q.p("max_price") != null) p.max_price = q.d("max_price");
        if (q.p("min_order") != null) p.min_order = q.i("min_order", 0);
        if (q.p("showcase") != null) p.showcase = q.i("showcase", 0);
        if (q.p("status") != null) p.status = q.i("status", 0);
        if (q.p("product_group_id") != null) {
            int g = q.i("product_group_id", 0);
            p.group_id = 0;
            for (Group group : c.groups) if (group.id == g) p.group_id = g;
        }
        for (Map.Entry<String, Part> f : q.files.entrySet()) {
            if (f.getKey().startsWith("product_images")) {
                Image i = new Image();
                i.id = state.nextId();
                i.path = store(f.getValue());
                p.images.add(i);
            }
        }
        if (q.files.get("prod_video") != null) p.video = store(q.files.get("prod_video"));
    }

    private Object storeProduct(Req q) {
        User u = member(q);
        Product p = new Product();
        p.status = 0;
        Company c = ownCompany(u);
        p.company_id = c.id;
        p.created_at = now();
        apply(p, c, q);
        p.id = state.nextId();
        state.products.add(p);
        q.message = "Your product has been added";
        return map("product_id", p.id);
    }

    private Object updateProduct(Req q) {
        User u = member(q);
        Product p = ownProduct(u, Http.toInt(q.pathId, 0));
        apply(p, state.company(u.company_id), q);
        q.message = "Your product has been updated";
        return map("product_id", p.id);
    }

    private Image ownImage(Product p, Req q) {
        int key = q.i("key", 0);
        for (Image i : p.images) if (i.id == key) return i;
        throw new Fail("This image does not exist");
    }

    private Object deleteImage(Req q) {
        User u = member(q);
        Product p = ownProduct(u, Http.toInt(q.pathId, 0));
        p.images.remove(ownImage(p, q));
        q.message = "The image has been deleted";
        return null;
    }

    private Object replaceImage(Req q) {
        User u = member(q);
        Product p = ownProduct(u, Http.toInt(q.pathId, 0));
        Image i = ownImage(p, q);
        Part file = q.files.get("product_image");
        if (file == null) throw new Fail("Please choose an image");
        i.path = store(file);
        q.message = "The image has been updated";
        return map("id", i.id, "image", abs(i.path));
    }
}
