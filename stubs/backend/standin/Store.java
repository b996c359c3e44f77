// Stand-in for the app's backend (the real server can't be had): the in-memory data of
// BackendServer, seeded from stubs/backend/seed.json, with the searches that its lists use.
package backend.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the server's data in memory, keyed by id in insertion order, along with session tokens,
 * uploads and reset requests. load reads a JSON seed, moves the fields it needs into typed members
 * and copies the remaining fields into attrs after the defaults are set, so seeded values replace
 * those defaults. Tags nested under each tag type are flattened into tagDetails with their type
 * id, every user gets role 2 plus its seeded role, and the next-id counters move past the highest
 * seeded id. tagsMatch requires one wanted tag per tag type; tagsOf and colorsOf gather a
 * project's tags and colours from its assets' details.
 */
final class Store {

    static final int ROLE_ACCOUNT_ADMIN = 2, ROLE_DESIGNER = 3, ROLE_MEMBER = 5, ROLE_COMPANY = 6;
    static final int IMAGE_WIDTH = 640, IMAGE_HEIGHT = 480;

    static final class User {
        int id;
        final JsonObject attrs = new JsonObject();
        String password;
        final List<Integer> roles = new ArrayList<>();
        final List<Integer> categories = new ArrayList<>();
        final Set<Integer> favModels = new LinkedHashSet<>();
        final Set<Integer> favDesigns = new LinkedHashSet<>();
        final Set<Integer> favUsers = new LinkedHashSet<>();
        final Set<Integer> likes = new LinkedHashSet<>();

        boolean hasRole(int role) {
            return roles.contains(role);
        }

        String email() {
            return Store.str(attrs, "email");
        }

        String displayName() {
            if (hasRole(ROLE_COMPANY)) {
                return str(attrs, "company_name");
            }
            return str(attrs, "firstname") + " " + str(attrs, "lastname");
        }
    }

    static final class Project {
        int id, owner, type, category;
        final JsonObject attrs = new JsonObject();
        final List<Integer> tags = new ArrayList<>();
        final List<Integer> assets = new ArrayList<>();
    }

    static final class Asset {
        int id, project;
        final JsonObject attrs = new JsonObject();
        String image;
        Integer model;
        final List<Detail> details = new ArrayList<>();
    }

    static final class Detail {
        int id;
        final JsonObject attrs = new JsonObject();
        final List<Integer> tags = new ArrayList<>();
        final List<String> colors = new ArrayList<>();
        float x = 0.5f, y = 0.5f;
    }

    static final class Model {
        int id, company, anchor;
        final JsonObject attrs = new JsonObject();
        final List<Integer> colors = new ArrayList<>();
        final List<Integer> tags = new ArrayList<>();
        String image, archive;
    }

    static final class Upload {
        String name, contentType, kind;
        byte[] bytes;
        int width, height;
    }

    final Map<Integer, JsonObject> roles = new LinkedHashMap<>();
    final Map<Integer, JsonObject> roleCategories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> projectCategories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> projectTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tagTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tagDetails = new LinkedHashMap<>();
    final Map<Integer, JsonObject> colors = new LinkedHashMap<>();
    final Map<Integer, JsonObject> textures = new LinkedHashMap<>();
    final Map<Integer, JsonObject> anchors = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Project> projects = new LinkedHashMap<>();
    final Map<Integer, Asset> assets = new LinkedHashMap<>();
    final Map<Integer, Model> models = new LinkedHashMap<>();
    /** Session token -> user id. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** provider + token -> user id, for oauth/login. */
    final Map<String, Integer> socialUsers = new HashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Emails that asked for a password reset, in order. */
    final List<String> resetRequests = new ArrayList<>();

    int nextUser = 1, nextProject = 1, nextAsset = 1, nextDetail = 1, nextUpload = 1, nextAccount = 1;

    // ---- seed

    static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        Store s = new Store();
        table(seed, "roles", s.roles);
        table(seed, "role_categories", s.roleCategories);
        table(seed, "project_categories", s.projectCategories);
        table(seed, "project_types", s.projectTypes);
        table(seed, "colors", s.colors);
        table(seed, "textures", s.textures);
        table(seed, "anchors", s.anchors);
        for (JsonElement e : array(seed, "tag_types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            JsonElement tags = type.remove("tags");
            s.tagTypes.put(type.get("id").getAsInt(), type);
            if (tags != null) {
                for (JsonElement t : tags.getAsJsonArray()) {
                    JsonObject tag = t.getAsJsonObject().deepCopy();
                    tag.addProperty("tag_type", type.get("id").getAsInt());
                    s.tagDetails.put(tag.get("id").getAsInt(), tag);
                }
            }
        }
        for (JsonElement e : array(seed, "users")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            User u = new User();
            u.id = o.remove("id").getAsInt();
            u.password = o.remove("password").getAsString();
            u.roles.add(ROLE_ACCOUNT_ADMIN);
            u.roles.add(o.remove("role").getAsInt());
            ints(o.remove("categories"), u.categories);
            ints(o.remove("favorite_models"), u.favModels);
            ints(o.remove("favorite_designs"), u.favDesigns);
            ints(o.remove("favorite_professionals"), u.favUsers);
            ints(o.remove("likes"), u.likes);
            s.newUserDefaults(u);
            for (Map.Entry<String, JsonElement> a : o.entrySet()) {
                u.attrs.add(a.getKey(), a.getValue());
            }
            s.users.put(u.id, u);
            s.nextUser = Math.max(s.nextUser, u.id + 1);
        }
        for (JsonElement e : array(seed, "projects")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Project p = new Project();
            p.id = o.remove("id").getAsInt();
            p.owner = o.remove("owner").getAsInt();
            p.type = o.remove("type").getAsInt();
            p.category = o.remove("category").getAsInt();
            ints(o.remove("tags"), p.tags);
            JsonElement assets = o.remove("assets");
            p.attrs.addProperty("status", "published");
            p.attrs.addProperty("access_type", "public");
            for (Map.Entry<String, JsonElement> a : o.entrySet()) {
                p.attrs.add(a.getKey(), a.getValue());
            }
            s.projects.put(p.id, p);
            s.nextProject = Math.max(s.nextProject, p.id + 1);
            for (JsonElement ae : assets.getAsJsonArray()) {
                s.seedAsset(p, ae.getAsJsonObject().deepCopy());
            }
        }
        for (JsonElement e : array(seed, "models")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Model m = new Model();
            m.id = o.remove("id").getAsInt();
            m.company = o.remove("company").getAsInt();
            m.anchor = o.remove("anchor").getAsInt();
            ints(o.remove("colors"), m.colors);
            ints(o.remove("tags"), m.tags);
            m.image = o.remove("image").getAsString();
            m.archive = o.remove("archive").getAsString();
            m.attrs.addProperty("access_type", "public");
            for (Map.Entry<String, JsonElement> a : o.entrySet()) {
                m.attrs.add(a.getKey(), a.getValue());
            }
            s.models.put(m.id, m);
        }
        return s;
    }

    private void seedAsset(Project p, JsonObject o) {
        Asset a = new Asset();
        a.id = o.remove("id").getAsInt();
        a.project = p.id;
        a.image = o.remove("image").getAsString();
        JsonElement model = o.remove("model");
        a.model = model == null ? null : model.getAsInt();
        JsonElement details = o.remove("details");
        assetDefaults(a);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            a.attrs.add(e.getKey(), e.getValue());
        }
        a.attrs.addProperty("asset_data", assetData(a.image, "image/png", IMAGE_WIDTH, IMAGE_HEIGHT, 0));
        if (details != null) {
            for (JsonElement de : details.getAsJsonArray()) {
                JsonObject d = de.getAsJsonObject().deepCopy();
                Detail detail = new Detail();
                detail.id = nextDetail++;
                detail.x = d.remove("x").getAsFloat();
                detail.y = d.remove("y").getAsFloat();
                ints(d.remove("tags"), detail.tags);
                for (JsonElement c : d.remove("color").getAsJsonArray()) {
                    detail.colors.add(c.getAsString());
                }
                detail.attrs.addProperty("description", "");
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    detail.attrs.add(e.getKey(), e.getValue());
                }
                a.details.add(detail);
            }
        }
        assets.put(a.id, a);
        p.assets.add(a.id);
        nextAsset = Math.max(nextAsset, a.id + 1);
    }

    void newUserDefaults(User u) {
        JsonObject a = u.attrs;
        a.addProperty("firstname", "");
        a.addProperty("lastname", "");
        a.addProperty("company_name", "");
        a.addProperty("vat_number", "");
        a.addProperty("description", "");
        a.addProperty("address", "");
        a.addProperty("latitude", 0.0);
        a.addProperty("longitude", 0.0);
        a.addProperty("phone", "");
        a.addProperty("website_url", "");
        a.addProperty("profile_image_path", "");
        a.addProperty("image_data", "");
        a.addProperty("push_notification_token", "");
        a.addProperty("status", "Verified");
        a.addProperty("show_contact_info", true);
        a.addProperty("enable_push_notifications", true);
        a.addProperty("enable_chat", false);
        a.addProperty("enable_chat_notifications", false);
        a.addProperty("number_of_views", 0);
        a.addProperty("account_id", nextAccount++);
    }

    static void assetDefaults(Asset a) {
        a.attrs.addProperty("asset_type", "image");
        a.attrs.addProperty("title", "");
        a.attrs.addProperty("description", "");
        a.attrs.addProperty("price", 0);
        a.attrs.addProperty("width", 0);
        a.attrs.addProperty("height", 0);
        a.attrs.addProperty("depth", 0);
        a.attrs.addProperty("profile_asset", 0);
    }

    /**
     * The stored-file description the app keeps in asset_data: the same file as large, medium and
     * small, with its dimensions (read by the gallery to size its cells).
     */
    static String assetData(String fileId, String mimeType, int width, int height, int size) {
        JsonObject data = new JsonObject();
        for (String variant : new String[]{"large", "medium", "small"}) {
            data.add(variant, fileData(fileId, mimeType, width, height, size));
        }
        return data.toString();
    }

    static JsonObject fileData(String fileId, String mimeType, int width, int height, int size) {
        JsonObject item = new JsonObject();
        item.addProperty("id", fileId);
        item.addProperty("storage", "store");
        JsonObject meta = new JsonObject();
        JsonArray dims = new JsonArray();
        dims.add(width);
        dims.add(height);
        meta.add("dimensions", dims);
        meta.addProperty("filename", fileId.substring(fileId.lastIndexOf('/') + 1));
        meta.addProperty("mime_type", mimeType);
        meta.addProperty("size", size);
        item.add("metadata", meta);
        return item;
    }

    private static final Pattern FILE_NAME = Pattern.compile("[\\w./-]+\\.(jpg|jpeg|png)");

    /**
     * The relative path of the image that a stored-file description (asset_data / image_data)
     * names: an uploaded file, or one of the server's images; null when it names neither.
     */
    String imageOf(String fileData) {
        if (fileData == null || fileData.isEmpty()) {
            return null;
        }
        String id = null;
        try {
            JsonElement e = new JsonParser().parse(fileData);
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("large") && o.get("large").isJsonObject()) {
                    o = o.getAsJsonObject("large");
                }
                id = str(o, "id");
            }
        } catch (RuntimeException notJson) {
            Matcher m = FILE_NAME.matcher(fileData);
            id = m.find() ? m.group() : null;
        }
        if (id == null) {
            return null;
        }
        if (uploads.containsKey(id)) {
            return "files/" + id;
        }
        if (id.startsWith("files/") && uploads.containsKey(id.substring(6))) {
            return id;
        }
        if (id.startsWith("images/")) {
            return id;
        }
        return null;
    }

    // ---- lookups and searches

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email() != null && u.email().equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    List<Project> projectsOf(int owner, Integer type) {
        List<Project> out = new ArrayList<>();
        for (Project p : projects.values()) {
            if (p.owner == owner && (type == null || p.type == type)) {
                out.add(p);
            }
        }
        return out;
    }

    int likesOf(int assetId) {
        int n = 0;
        for (User u : users.values()) {
            if (u.likes.contains(assetId)) {
                n++;
            }
        }
        return n;
    }

    int tagTypeOf(int tagDetail) {
        JsonObject t = tagDetails.get(tagDetail);
        return t == null ? 0 : t.get("tag_type").getAsInt();
    }

    /**
     * Whether the given tags satisfy the wanted ones: for every tag type among the wanted tags, at
     * least one wanted tag of that type is present (one of the styles, and one of the brands...).
     */
    boolean tagsMatch(Set<Integer> have, List<Integer> wanted) {
        Map<Integer, Boolean> byType = new HashMap<>();
        for (Integer w : wanted) {
            int type = tagTypeOf(w);
            byType.put(type, Boolean.TRUE.equals(byType.get(type)) || have.contains(w));
        }
        return !byType.containsValue(Boolean.FALSE);
    }

    /** Every tag of a project: its own and those of its assets' details. */
    Set<Integer> tagsOf(Project p) {
        Set<Integer> tags = new HashSet<>(p.tags);
        for (Integer id : p.assets) {
            for (Detail d : assets.get(id).details) {
                tags.addAll(d.tags);
            }
        }
        return tags;
    }

    Set<String> colorsOf(Project p) {
        Set<String> colors = new HashSet<>();
        for (Integer id : p.assets) {
            for (Detail d : assets.get(id).details) {
                for (String c : d.colors) {
                    colors.add(c.toUpperCase(Locale.ROOT));
                }
            }
        }
        return colors;
    }

    String colorHex(int colorId) {
        JsonObject c = colors.get(colorId);
        return c == null ? null : str(c, "hex_code").toUpperCase(Locale.ROOT);
    }

    void deleteProject(Project p) {
        projects.remove(p.id);
        for (Integer a : p.assets) {
            assets.remove(a);
            for (User u : users.values()) {
                u.favDesigns.remove(a);
                u.likes.remove(a);
            }
        }
    }

    // ---- small JSON helpers

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean contains(String haystack, String needle) {
        return haystack != null && haystack.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    private static void table(JsonObject seed, String name, Map<Integer, JsonObject> into) {
        for (JsonElement e : array(seed, name)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            into.put(o.get("id").getAsInt(), o);
        }
    }

    private static JsonArray array(JsonObject seed, String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    private static void ints(JsonElement array, java.util.Collection<Integer> into) {
        if (array != null) {
            for (JsonElement e : array.getAsJsonArray()) {
                into.add(e.getAsInt());
            }
        }
    }
}
