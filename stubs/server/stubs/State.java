// Stand-in for the app's API server: its state, in memory. The catalogue (industries, countries, users,
// suppliers, products, buy offers, conversations, banners, the premium package table, past searches) is
// read from the seed file at start; everything the app sends changes it. Every member it loads or creates
// is "Free", whatever a seed file says; only test code sets another package. Tests read it.
package stubs;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class Country {
        public int id;
        public String name;
    }

    /** parent_id 0: a top industry; otherwise a sub-category or its child. */
    public static class Industry {
        public int id;
        public int parent_id;
        public String name;
    }

    public static class User {
        public int id;
        public String name, email, phone_number, password, token, fcm_token, created_at;
        /** "buyer" or "seller", as the sign-up form sends it. */
        public String type;
        public String company_name;
        /** The supplier (company) the user owns; 0 for none. */
        public int company_id;
        public int country_id;
        /** "Free" for every member; no request changes it. */
        public String package_name = "Free";
        public String designation, mobile_number, whatsapp, wechat, qq, skype, kakao, line;
        public int industry_id;
        /** A path on this server ("/uploads/..."), or null. */
        public String picture;
    }

    public static class Group {
        public int id;
        public String name;
    }

    public static class Company {
        public int id, owner_id, country_id;
        public String name, main_products, business_type, number_of_employees, total_revenue, year_established,
                location, about_us, company_stars, website;
        public boolean email_verified;
        public String export_percentage, nearest_port, overseas_office;
        public String factory_location, factory_size, qc_staff, rnd_staff, production_lines, annual_output,
                average_lead_time;
        public List<Group> groups = new ArrayList<>();
    }

    public static class Attribute {
        public String key, value;
    }

    /** An image of a product: path is "/images/..." (made by the server) or "/uploads/...". */
    public static class Image {
        public int id;
        public String path;
    }

    public static class Product {
        public int id, company_id, industry_id, group_id;
        public String name, description, keywords;
        public double min_price, max_price;
        public String price_unit;
        public int min_order;
        public String min_order_unit, port, packaging, lead_time;
        /** 1 = on display (shown to everyone), 0 = disabled (only its owner sees it). */
        public int status = 1;
        public int showcase, featured, order;
        public List<Attribute> attributes = new ArrayList<>();
        public List<Image> images = new ArrayList<>();
        /** A path on this server, or null. */
        public String video;
        public String created_at;
    }

    public static class BuyOffer {
        public int id, buyer_id, country_id;
        public String title, description, quantity, date;
    }

    /** user_id is the sender; attachment is "null" or a path on this server. */
    public static class Message {
        public int id, user_id;
        public String body, attachment = "null", created_at;
    }

    /** An inquiry: model_type 1 supplier, 2 product, 3 buy offer; sender writes first, receiver owns the model. */
    public static class Conversation {
        public int id, model_type, model_id, sender_id, receiver_id;
        public String subject, created_at;
        public List<Message> messages = new ArrayList<>();
        /** The members who have not read the latest message. */
        public List<Integer> unread_by = new ArrayList<>();
    }

    public static class Banner {
        public int id, category;
    }

    public static class Packages {
        public String banner, heading_text;
        public List<String> keys = new ArrayList<>();
        /** vip, gold_advance, gold: 12 values each, in the order of keys. */
        public Map<String, List<String>> values = new LinkedHashMap<>();
    }

    /** A keyword searched on a device (kind "product" or "supplier"); cleared ones stay for popularity. */
    public static class Search {
        public String u_iden, keyword, kind, time;
        public boolean cleared;
    }

    /** A product opened on a device. */
    public static class View {
        public String u_iden, time;
        public int product_id;
    }

    public static class PremiumRequest {
        public int id, user_id;
        public String u_iden, name, email, phone_number, message, package_name, time;
    }

    public static class Upload {
        public int id;
        public String name, content_type;
        public transient byte[] bytes;
    }

    public List<Country> countries = new ArrayList<>();
    public List<Industry> industries = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Company> companies = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<BuyOffer> buyoffers = new ArrayList<>();
    public List<Conversation> conversations = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public Packages packages = new Packages();
    public List<Search> searches = new ArrayList<>();
    public List<View> views = new ArrayList<>();
    public List<PremiumRequest> premium_requests = new ArrayList<>();
    public Map<Integer, Upload> uploads = new LinkedHashMap<>();
    /** The last id given out; new records of every kind take the next one. */
    public int last_id;

    public static State load(Path seed) throws IOException {
        State s;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, State.class);
        }
        int max = 0;
        for (User u : s.users) {
            max = Math.max(max, u.id);
            u.package_name = "Free";
        }
        for (Company c : s.companies) {
            max = Math.max(max, c.id);
            for (Group g : c.groups) max = Math.max(max, g.id);
        }
        for (Product p : s.products) {
            max = Math.max(max, p.id);
            for (Image i : p.images) max = Math.max(max, i.id);
        }
        for (BuyOffer b : s.buyoffers) max = Math.max(max, b.id);
        for (Conversation c : s.conversations) {
            max = Math.max(max, c.id);
            for (Message m : c.messages) max = Math.max(max, m.id);
        }
        s.last_id = Math.max(s.last_id, max);
        return s;
    }

    public synchronized int nextId() {
        return ++last_id;
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public User userByToken(String token) {
        if (token == null) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public Company company(int id) {
        for (Company c : companies) if (c.id == id) return c;
        return null;
    }

    public Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public Industry industry(int id) {
        for (Industry i : industries) if (i.id == id) return i;
        return null;
    }

    public Country country(int id) {
        for (Country c : countries) if (c.id == id) return c;
        return null;
    }

    public BuyOffer buyoffer(int id) {
        for (BuyOffer b : buyoffers) if (b.id == id) return b;
        return null;
    }

    public Conversation conversation(int id) {
        for (Conversation c : conversations) if (c.id == id) return c;
        return null;
    }

    /** True when industry id is ancestor or lies under it. */
    public boolean under(int id, int ancestor) {
        for (int guard = 0; id != 0 && guard < 10; guard++) {
            if (id == ancestor) return true;
            Industry i = industry(id);
            id = i == null ? 0 : i.parent_id;
        }
        return false;
    }

    public List<Industry> children(int parent) {
        List<Industry> out = new ArrayList<>();
        for (Industry i : industries) if (i.parent_id == parent) out.add(i);
        return out;
    }
}
