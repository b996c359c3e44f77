// Stand-in for the app's backend (the real server can't be had): a small working JSON:API server on
// the JDK's com.sun.net.httpserver. In memory, seeded at start from one data file (system property
// backend.seed, default stubs/backend/seed.json); serves every endpoint of the app's seven Retrofit
// services, the images and AR model archives its data points at, and the files it uploads.
// Start alone: java -cp <classes>:<gson jar> backend.standin.BackendServer  (port: -Dbackend.port, default 18080)
package backend.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class BackendServer {

    static final String JSON_API = "application/vnd.api+json";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final List<String> PROVIDERS = Arrays.asList("facebook", "twitter", "google", "instagram");
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    /** The client credentials that the app sends as "Basic ..." while logged out. */
    private final String clientCredentials = System.getProperty("backend.client", "YOUR_CLIENT_CREDENTIALS");
    private final Map<String, byte[]> generated = new ConcurrentHashMap<>();
    private final List<Seen> seen = java.util.Collections.synchronizedList(new ArrayList<>());

    /** One request as the server received it (for tests of what the app sends). */
    public static final class Seen {
        public final String method, path, authorization;
        public final Map<String, String> query;

        Seen(String method, String path, String authorization, Map<String, String> query) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.query = java.util.Collections.unmodifiableMap(query);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " [" + authorization + "]";
        }
    }

    /** The requests received so far, oldest first. */
    public List<Seen> seen() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port), seeded from the backend.seed file. */
    public static BackendServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            Store store = Store.load(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, store);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. "http://127.0.0.1:18080/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(Integer.getInteger("backend.port", 18080));
        System.out.println("Backend stand-in listening on " + server.url());
        Thread.currentThread().join();
    }

    // ---- plumbing

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String detail) {
            super(detail);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError invalid(String detail) {
        return new ApiError(422, "422", detail);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "404", what + " not found");
    }

    static final class Reply {
        int status = 200;
        String contentType = JSON_API;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static Reply json(int status, JsonObject body) {
        return new Reply(status, JSON_API, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static final class Req {
        String method, path, base, contentType;
        Headers headers;
        final Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        Store.User viewer;
        boolean pathKnown;

        /** The path's wildcard values when method and pattern match; marks a known path either way. */
        String[] on(String method, String pattern) {
            String[] want = pattern.split("/");
            String[] have = path.split("/");
            if (want.length != have.length) {
                return null;
            }
            List<String> values = new ArrayList<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) {
                    values.add(have[i]);
                } else if (!want[i].equals(have[i])) {
                    return null;
                }
            }
            pathKnown = true;
            return method.equals(this.method) ? values.toArray(new String[0]) : null;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            r.headers = exchange.getRequestHeaders();
            r.contentType = r.headers.getFirst("Content-Type");
            String path = exchange.getRequestURI().getPath();
            path = path.replaceAll("^/+", "").replaceAll("/+$", "");
            String prefix = "";
            if (path.startsWith("api/v1/") || path.equals("api/v1")) {
                prefix = "api/v1/";
                path = path.length() > 7 ? path.substring(7) : "";
            }
            r.path = path;
            String host = r.headers.getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/" + prefix;
            parseQuery(exchange.getRequestURI().getRawQuery(), r.query);
            r.body = readAll(exchange.getRequestBody());
            seen.add(new Seen(r.method, exchange.getRequestURI().getPath(), r.headers.getFirst("Authorization"), r.query));
            reply = files(r);
            if (reply == null) {
                synchronized (store) {
                    r.viewer = authenticate(r);
                    reply = route(r);
                }
            }
        } catch (ApiError e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "500", "Server error: " + e);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    static Reply error(int status, String code, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("code", code);
        error.addProperty("title", detail);
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return json(status, body);
    }

    /**
     * The user of a known Bearer token, or null for the client's Basic credentials. Anything else is
     * refused: a Bearer token the server doesn't know ends the session (400, code 99).
     */
    private Store.User authenticate(Req r) {
        String auth = r.headers.getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            if (auth.substring(6).trim().equals(clientCredentials)) {
                return null;
            }
            throw new ApiError(401, "1", "Unknown client credentials");
        }
        if (auth != null && auth.startsWith("Bearer")) {
            String token = auth;
            while (token.startsWith("Bearer")) {
                token = token.substring(6).trim();
            }
            Integer id = store.tokens.get(token);
            if (id == null || !store.users.containsKey(id)) {
                throw new ApiError(400, "99", "Your session has ended, please log in again");
            }
            return store.users.get(id);
        }
        throw new ApiError(401, "1", "Missing credentials");
    }

    private static Store.User need(Req r) {
        if (r.viewer == null) {
            throw new ApiError(401, "10", "Please log in to continue");
        }
        return r.viewer;
    }

    // ---- routes

    private Reply route(Req r) {
        String[] a;
        // accounts and sessions
        if (r.on("POST", "login") != null) return login(r);
        if (r.on("POST", "oauth/login") != null) return oauthLogin(r);
        if (r.on("POST", "accounts") != null) return createAccount(r);
        if (r.on("POST", "reset-password-request") != null) return resetPassword(r);
        if (r.on("POST", "change-password") != null) return changePassword(r);
        if (r.on("PATCH", "users") != null || r.on("PATCH", "users/settings") != null) return updateUser(r);
        // favourites
        if (r.on("GET", "users/favorites/models") != null) return favoriteModels(r);
        if (r.on("POST", "users/favorites/models/remover") != null) return removeFavorites(r, need(r).favModels, "ar_model");
        if (r.on("POST", "users/favorites/models") != null) return favor(r, "user_favorite_model", "ar_model");
        if ((a = r.on("DELETE", "users/favorites/models/*")) != null) return unfavor(r, need(r).favModels, a[0]);
        if (r.on("GET", "users/favorites/designs") != null) return favoriteDesigns(r);
        if (r.on("POST", "users/favorites/designs/assets/remover") != null) return removeFavorites(r, need(r).favDesigns, "project_asset");
        if (r.on("POST", "users/favorites/designs") != null) return favor(r, "user_favorite_design", "project_asset");
        if ((a = r.on("DELETE", "users/favorites/designs/assets/*")) != null) return unfavor(r, need(r).favDesigns, a[0]);
        if (r.on("GET", "users/favorites/professionals") != null) return favoriteProfessionals(r);
        if (r.on("POST", "users/favorites/professionals/users/remover") != null) return removeFavorites(r, need(r).favUsers, "user");
        if (r.on("POST", "users/favorites/professionals") != null) return favor(r, "user_favorite_professional", "user");
        if ((a = r.on("DELETE", "users/favorites/professionals/users/*")) != null) return unfavor(r, need(r).favUsers, a[0]);
        // likes
        if (r.on("POST", "users/likes/designs") != null) return like(r);
        if ((a = r.on("DELETE", "users/likes/designs/assets/*")) != null) return unlike(r, a[0]);
        // professionals
        if (r.on("GET", "designers") != null) return professionals(r, Store.ROLE_DESIGNER);
        if (r.on("GET", "companies") != null) return professionals(r, Store.ROLE_COMPANY);
        if ((a = r.on("GET", "designers/*")) != null) return professional(r, Store.ROLE_DESIGNER, a[0]);
        if ((a = r.on("GET", "companies/*")) != null) return professional(r, Store.ROLE_COMPANY, a[0]);
        if ((a = r.on("GET", "designers/*/projects")) != null) return professionalProjects(r, Store.ROLE_DESIGNER, a[0]);
        if ((a = r.on("GET", "companies/*/projects")) != null) return professionalProjects(r, Store.ROLE_COMPANY, a[0]);
        if ((a = r.on("GET", "designers/*/projects/*")) != null) return professionalProject(r, Store.ROLE_DESIGNER, a[0], a[1]);
        if ((a = r.on("GET", "companies/*/projects/*")) != null) return professionalProject(r, Store.ROLE_COMPANY, a[0], a[1]);
        // projects and inspirations
        if (r.on("GET", "projects/categories") != null) return projectCategories(r);
        if (r.on("GET", "projects") != null) return ownProjects(r, r.q("filter[type]") == null ? null : id(r.q("filter[type]"), "Project type"));
        if (r.on("GET", "users/posts") != null) return ownProjects(r, 1);
        if (r.on("POST", "projects") != null) return createProject(r);
        if ((a = r.on("PATCH", "projects/*")) != null) return updateProject(r, a[0]);
        if ((a = r.on("DELETE", "projects/*")) != null) return deleteProject(r, a[0]);
        if ((a = r.on("PATCH", "projects/*/assets/*")) != null) return updateAsset(r, a[0], a[1]);
        if (r.on("GET", "inspirations") != null) return inspirations(r);
        if ((a = r.on("GET", "inspirations/*")) != null) return inspiration(r, a[0]);
        // catalogue
        if (r.on("GET", "models/public") != null) return models(r);
        if ((a = r.on("GET", "models/*")) != null) return model(r, a[0]);
        if (r.on("GET", "colors") != null) return colors(r);
        if (r.on("GET", "textures") != null) return textures(r);
        if (r.on("GET", "tags") != null) return tagTypes(r);
        if ((a = r.on("GET", "tags/*")) != null) return tagType(r, a[0]);
        if (r.on("GET", "roles/categories") != null) return roleCategories(r, null);
        if ((a = r.on("GET", "roles/*/categories")) != null) return roleCategories(r, id(a[0], "Role"));
        // uploads
        if (r.on("POST", "files") != null) return upload(r);
        if (r.pathKnown) {
            throw new ApiError(405, "405", r.method + " is not allowed on " + r.path);
        }
        throw notFound("Endpoint " + r.path);
    }

    // ---- sessions and accounts

    private Reply login(Req r) {
        JsonObject b = body(r);
        String login = Store.str(b, "login");
        String password = Store.str(b, "password");
        if (empty(login) || empty(password)) {
            throw invalid("Email and password are required");
        }
        Store.User u = store.userByEmail(login.trim());
        if (u == null) {
            throw new ApiError(401, "2", "There is no account for this email");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new ApiError(401, "3", "The password is wrong");
        }
        keepPushToken(u, b);
        return session(r, u);
    }

    private Reply oauthLogin(Req r) {
        JsonObject b = body(r);
        String provider = Store.str(b, "provider");
        if (provider == null || !PROVIDERS.contains(provider.toLowerCase(Locale.ROOT))) {
            throw invalid("Unknown sign-in provider " + provider);
        }
        provider = provider.toLowerCase(Locale.ROOT);
        String token = Store.str(b, provider.equals("google") ? "auth_code" : "access_token");
        if (empty(token)) {
            throw invalid("The sign-in with " + provider + " sent no token");
        }
        if (provider.equals("twitter") && empty(Store.str(b, "oauth_secret"))) {
            throw invalid("The sign-in with twitter sent no secret");
        }
        String key = provider + "\n" + token;
        Integer id = store.socialUsers.get(key);
        Store.User u;
        if (id == null) {
            u = newUser(Store.ROLE_MEMBER);
            u.attrs.addProperty("firstname", Character.toUpperCase(provider.charAt(0)) + provider.substring(1));
            u.attrs.addProperty("lastname", "User");
            u.attrs.addProperty("email", provider + "-" + u.id + "@users.example");
            store.socialUsers.put(key, u.id);
        } else {
            u = store.users.get(id);
        }
        keepPushToken(u, b);
        return session(r, u);
    }

    /** The user's document, with a new session token in the Authorization header. */
    private Reply session(Req r, Store.User u) {
        String token = UUID.randomUUID().toString();
        store.tokens.put(token, u.id);
        JsonApiWriter w = writer(r);
        Reply reply = json(200, w.document(w.user(u, false)));
        reply.headers.put("Authorization", token);
        return reply;
    }

    private static void keepPushToken(Store.User u, JsonObject b) {
        String push = Store.str(b, "push_notification_token");
        if (!empty(push)) {
            u.attrs.addProperty("push_notification_token", push);
        }
    }

    private Store.User newUser(int role) {
        Store.User u = new Store.User();
        u.id = store.nextUser++;
        u.roles.add(Store.ROLE_ACCOUNT_ADMIN);
        u.roles.add(role);
        store.newUserDefaults(u);
        store.users.put(u.id, u);
        return u;
    }

    private Reply createAccount(Req r) {
        JsonObject data = data(r);
        JsonObject rels = obj(data, "relationships");
        JsonElement members = rels == null || obj(rels, "user") == null ? null : obj(rels, "user").get("data");
        if (members == null || !members.isJsonArray() || members.getAsJsonArray().size() == 0) {
            throw invalid("An account needs a user");
        }
        JsonObject member = members.getAsJsonArray().get(0).getAsJsonObject();
        JsonObject at = obj(member, "attributes");
        if (at == null) {
            throw invalid("The user of the account has no attributes");
        }
        String roleId = linkId(obj(member, "relationships"), "role");
        int role = roleId == null ? Store.ROLE_MEMBER : id(roleId, "Role");
        if (role < Store.ROLE_DESIGNER || role > Store.ROLE_COMPANY) {
            throw invalid("An account can't be opened with role " + roleId);
        }
        String plan = linkId(rels, "account_type");
        if (plan != null && !Arrays.asList("1", "2", "3", "4").contains(plan)) {
            throw invalid("Unknown account type " + plan);
        }
        String email = Store.str(at, "email");
        String password = Store.str(at, "password");
        if (empty(Store.str(at, "firstname")) || empty(Store.str(at, "lastname"))) {
            throw invalid("First and last name are required");
        }
        if (role == Store.ROLE_COMPANY && empty(Store.str(at, "company_name"))) {
            throw invalid("The company name is required");
        }
        checkEmail(email, null);
        checkNewPassword(password, Store.str(at, "password_confirmation"));
        Store.User u = newUser(role);
        for (String key : new String[]{"firstname", "lastname", "email", "company_name", "vat_number", "push_notification_token"}) {
            if (Store.str(at, key) != null) {
                u.attrs.addProperty(key, Store.str(at, key).trim());
            }
        }
        u.password = password;
        JsonApiWriter w = writer(r);
        int account = u.attrs.get("account_id").getAsInt();
        JsonObject res = JsonApiWriter.resource("account", account);
        JsonApiWriter.attrs(res).addProperty("account_type_id", plan == null ? 1 : Integer.parseInt(plan));
        JsonApiWriter.rels(res).add("user", JsonApiWriter.many("user", java.util.Collections.singletonList(u.id)));
        w.include(w.user(u, false));
        return json(201, w.document(res));
    }

    private Reply resetPassword(Req r) {
        String login = Store.str(body(r), "login");
        if (empty(login) || !EMAIL.matcher(login.trim()).matches()) {
            throw invalid("Enter a valid email");
        }
        if (store.userByEmail(login.trim()) == null) {
            throw new ApiError(401, "2", "There is no account for this email");
        }
        store.resetRequests.add(login.trim());
        return meta(200, "message", "Password reset instructions were sent to " + login.trim());
    }

    private Reply changePassword(Req r) {
        Store.User u = need(r);
        JsonObject b = body(r);
        String login = Store.str(b, "login");
        if (login == null || !login.trim().equalsIgnoreCase(u.email())) {
            throw invalid("The login is not the signed-in account's email");
        }
        if (u.password == null || !u.password.equals(Store.str(b, "password"))) {
            throw new ApiError(401, "3", "The current password is wrong");
        }
        checkNewPassword(Store.str(b, "new-password"), Store.str(b, "password-confirm"));
        u.password = Store.str(b, "new-password");
        return meta(200, "message", "Password changed");
    }

    private void checkEmail(String email, Store.User self) {
        if (empty(email) || !EMAIL.matcher(email.trim()).matches()) {
            throw invalid("Enter a valid email");
        }
        Store.User other = store.userByEmail(email.trim());
        if (other != null && other != self) {
            throw invalid("This email is already registered");
        }
    }

    private static void checkNewPassword(String password, String confirmation) {
        if (password == null || password.length() < 6) {
            throw invalid("The password needs at least 6 characters");
        }
        if (!password.equals(confirmation)) {
            throw invalid("The password and its confirmation differ");
        }
    }

    private static final Set<String> FIXED_USER_ATTRIBUTES = new HashSet<>(Arrays.asList(
            "id", "password", "password_confirmation", "profile_image_path", "number_of_views", "status",
            "account_id", "favored_by_user"));

    private Reply updateUser(Req r) {
        Store.User u = need(r);
        JsonObject data = data(r);
        String id = Store.str(data, "id");
        if (id != null && !id.equals(String.valueOf(u.id))) {
            throw new ApiError(403, "403", "Only the signed-in user can be changed");
        }
        JsonObject at = obj(data, "attributes");
        if (at != null) {
            if (at.has("email")) {
                checkEmail(Store.str(at, "email"), u);
            }
            String imageData = Store.str(at, "image_data");
            String image = store.imageOf(imageData);
            if (!empty(imageData) && image == null) {
                throw invalid("The profile image names no uploaded file");
            }
            for (Map.Entry<String, JsonElement> e : at.entrySet()) {
                if (!FIXED_USER_ATTRIBUTES.contains(e.getKey()) && u.attrs.has(e.getKey())) {
                    u.attrs.add(e.getKey(), e.getValue());
                }
            }
            if (image != null) {
                u.attrs.addProperty("profile_image_path", image);
            }
        }
        JsonObject rels = obj(data, "relationships");
        if (rels != null && obj(rels, "role_category") != null) {
            List<Integer> categories = new ArrayList<>();
            for (String c : linkIds(rels, "role_category")) {
                int category = id(c, "Category");
                if (!store.roleCategories.containsKey(category)) {
                    throw invalid("Unknown category " + c);
                }
                categories.add(category);
            }
            u.categories.clear();
            u.categories.addAll(categories);
        }
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.user(u, false)));
    }

    // ---- favourites and likes

    private Reply favor(Req r, String type, String relationship) {
        Store.User u = need(r);
        String target = linkId(obj(data(r), "relationships"), relationship);
        if (target == null) {
            throw invalid("No " + relationship + " to add to the favourites");
        }
        int id = id(target, relationship);
        if (relationship.equals("ar_model")) {
            if (!store.models.containsKey(id)) throw notFound("Model " + target);
            u.favModels.add(id);
        } else if (relationship.equals("project_asset")) {
            if (!store.assets.containsKey(id)) throw notFound("Design " + target);
            u.favDesigns.add(id);
        } else {
            Store.User pro = store.users.get(id);
            if (pro == null || !(pro.hasRole(Store.ROLE_DESIGNER) || pro.hasRole(Store.ROLE_COMPANY))) {
                throw notFound("Professional " + target);
            }
            u.favUsers.add(id);
        }
        JsonObject res = JsonApiWriter.resource(type, u.id + "-" + id);
        JsonApiWriter.rels(res).add(relationship, JsonApiWriter.one(relationship, id));
        JsonApiWriter.rels(res).add("user", JsonApiWriter.one("user", u.id));
        return json(201, writer(r).document(res));
    }

    private Reply unfavor(Req r, Set<Integer> favorites, String target) {
        favorites.remove(id(target, "Favourite"));
        return json(200, emptyDocument());
    }

    /** The removers: a data list of favourites, each naming its target in one relationship. */
    private Reply removeFavorites(Req r, Set<Integer> favorites, String relationship) {
        JsonElement data = body(r).get("data");
        if (data == null || !data.isJsonArray()) {
            throw invalid("The remover takes a data list");
        }
        int removed = 0;
        for (JsonElement item : data.getAsJsonArray()) {
            String target = item.isJsonObject() ? linkId(obj(item.getAsJsonObject(), "relationships"), relationship) : null;
            if (target == null) {
                throw invalid("Each item names a " + relationship);
            }
            if (favorites.remove(id(target, relationship))) {
                removed++;
            }
        }
        JsonObject doc = emptyDocument();
        JsonObject meta = new JsonObject();
        meta.addProperty("removed", removed);
        doc.add("meta", meta);
        return json(200, doc);
    }

    private Reply like(Req r) {
        Store.User u = need(r);
        String target = linkId(obj(data(r), "relationships"), "project_asset");
        if (target == null) {
            throw invalid("No design to like");
        }
        Store.Asset asset = store.assets.get(id(target, "Design"));
        if (asset == null) {
            throw notFound("Design " + target);
        }
        u.likes.add(asset.id);
        JsonApiWriter w = writer(r);
        JsonObject res = JsonApiWriter.resource("user_asset_like", u.id + "-" + asset.id);
        JsonApiWriter.rels(res).add("project_asset", JsonApiWriter.one("project_asset", asset.id));
        JsonApiWriter.rels(res).add("user", JsonApiWriter.one("user", u.id));
        w.include(w.asset(asset, false));
        return json(201, w.document(res));
    }

    private Reply unlike(Req r, String target) {
        need(r).likes.remove(id(target, "Design"));
        return json(200, emptyDocument());
    }

    private Reply favoriteModels(Req r) {
        Store.User u = need(r);
        List<Store.Model> models = new ArrayList<>();
        for (Integer id : u.favModels) {
            if (store.models.containsKey(id)) {
                models.add(store.models.get(id));
            }
        }
        JsonApiWriter w = writer(r);
        return page(r, w, filterModels(r, models), w::model);
    }

    private Reply favoriteDesigns(Req r) {
        Store.User u = need(r);
        List<Store.Asset> assets = new ArrayList<>();
        String name = r.q("filter[name]");
        for (Integer id : u.favDesigns) {
            Store.Asset a = store.assets.get(id);
            if (a != null && (name == null || Store.contains(Store.str(a.attrs, "title"), name)
                    || Store.contains(Store.str(store.projects.get(a.project).attrs, "name"), name))) {
                assets.add(a);
            }
        }
        JsonApiWriter w = writer(r);
        return page(r, w, assets, a -> w.asset(a, true));
    }

    private Reply favoriteProfessionals(Req r) {
        Store.User u = need(r);
        String role = r.q("filter[role]");
        List<Store.User> users = new ArrayList<>();
        for (Integer id : u.favUsers) {
            Store.User pro = store.users.get(id);
            if (pro == null) continue;
            if (role != null && !(role.equals("designer") ? pro.hasRole(Store.ROLE_DESIGNER)
                    : (role.equals("company") || role.equals("brand")) ? pro.hasRole(Store.ROLE_COMPANY)
                    : pro.roles.contains(id(role, "Role")))) {
                continue;
            }
            users.add(pro);
        }
        JsonApiWriter w = writer(r);
        return page(r, w, filterUsers(r, users), p -> w.user(p, true));
    }

    // ---- professionals

    private Reply professionals(Req r, int role) {
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.hasRole(role)) {
                users.add(u);
            }
        }
        JsonApiWriter w = writer(r);
        return page(r, w, filterUsers(r, users), u -> w.user(u, true));
    }

    private Store.User professional(int role, String id) {
        Store.User u = store.users.get(id(id, "Professional"));
        if (u == null || !u.hasRole(role)) {
            throw notFound((role == Store.ROLE_COMPANY ? "Company " : "Designer ") + id);
        }
        return u;
    }

    private Reply professional(Req r, int role, String id) {
        Store.User u = professional(role, id);
        u.attrs.addProperty("number_of_views", u.attrs.get("number_of_views").getAsInt() + 1);
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.user(u, true)));
    }

    private Reply professionalProjects(Req r, int role, String id) {
        Store.User u = professional(role, id);
        JsonApiWriter w = writer(r);
        return page(r, w, filterProjects(r, store.projectsOf(u.id, 1)), w::project);
    }

    private Reply professionalProject(Req r, int role, String id, String projectId) {
        Store.User u = professional(role, id);
        Store.Project p = store.projects.get(id(projectId, "Project"));
        if (p == null || p.owner != u.id) {
            throw notFound("Project " + projectId);
        }
        return viewed(r, p);
    }

    private Reply viewed(Req r, Store.Project p) {
        p.attrs.addProperty("number_of_views", p.attrs.get("number_of_views").getAsInt() + 1);
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.project(p)));
    }

    private List<Store.User> filterUsers(Req r, List<Store.User> users) {
        List<Predicate<Store.User>> tests = new ArrayList<>();
        String name = r.q("filter[name]");
        if (name != null) tests.add(u -> Store.contains(u.displayName(), name)
                || Store.contains(Store.str(u.attrs, "company_name"), name));
        String company = r.q("filter[company_name]");
        if (company != null) tests.add(u -> Store.contains(Store.str(u.attrs, "company_name"), company));
        String address = r.q("filter[address]");
        if (address != null) tests.add(u -> Store.contains(Store.str(u.attrs, "address"), address));
        if ("true".equals(r.q("filter[favorites]"))) {
            Store.User viewer = need(r);
            tests.add(u -> viewer.favUsers.contains(u.id));
        }
        List<Integer> categories = ids(r, "filter[project_categories]");
        if (categories != null) tests.add(u -> {
            for (Store.Project p : store.projectsOf(u.id, 1)) {
                if (categories.contains(p.category)) return true;
            }
            return false;
        });
        List<Integer> tags = ids(r, "filter[project_tags]");
        if (tags != null) tests.add(u -> {
            for (Store.Project p : store.projectsOf(u.id, 1)) {
                if (store.tagsMatch(store.tagsOf(p), tags)) return true;
            }
            return false;
        });
        return filter(users, tests);
    }

    // ---- projects and inspirations

    private Reply projectCategories(Req r) {
        List<Integer> ids = new ArrayList<>(store.projectCategories.keySet());
        JsonApiWriter w = writer(r);
        List<JsonObject> data = new ArrayList<>();
        for (Integer id : ids) {
            data.add(w.projectCategory(id));
        }
        return json(200, w.document(data, null));
    }

    private Reply ownProjects(Req r, Integer type) {
        Store.User u = need(r);
        JsonApiWriter w = writer(r);
        return page(r, w, filterProjects(r, store.projectsOf(u.id, type)), w::project);
    }

    private Reply inspirations(Req r) {
        List<Store.Project> projects = new ArrayList<>();
        for (Store.Project p : store.projects.values()) {
            Store.User owner = store.users.get(p.owner);
            if (p.type == 1 && owner != null && (owner.hasRole(Store.ROLE_DESIGNER) || owner.hasRole(Store.ROLE_COMPANY))) {
                projects.add(p);
            }
        }
        JsonApiWriter w = writer(r);
        return page(r, w, filterProjects(r, projects), w::project);
    }

    private Reply inspiration(Req r, String id) {
        Store.Project p = store.projects.get(id(id, "Inspiration"));
        if (p == null || p.type != 1) {
            throw notFound("Inspiration " + id);
        }
        return viewed(r, p);
    }

    private List<Store.Project> filterProjects(Req r, List<Store.Project> projects) {
        List<Predicate<Store.Project>> tests = new ArrayList<>();
        String name = r.q("filter[name]");
        if (name != null) tests.add(p -> Store.contains(Store.str(p.attrs, "name"), name)
                || Store.contains(Store.str(p.attrs, "description"), name));
        List<Integer> categories = ids(r, "filter[categories]");
        if (categories != null) tests.add(p -> categories.contains(p.category));
        List<Integer> tags = ids(r, "filter[tags]");
        if (tags != null) tests.add(p -> store.tagsMatch(store.tagsOf(p), tags));
        List<Integer> colors = ids(r, "filter[color]");
        if (colors != null) tests.add(p -> {
            Set<String> have = store.colorsOf(p);
            for (Integer c : colors) {
                if (have.contains(store.colorHex(c))) return true;
            }
            return false;
        });
        if (r.q("filter[type]") != null) {
            int type = id(r.q("filter[type]"), "Project type");
            tests.add(p -> p.type == type);
        }
        return filter(projects, tests);
    }

    private Store.Project ownProject(Req r, String id) {
        Store.User u = need(r);
        Store.Project p = store.projects.get(id(id, "Project"));
        if (p == null) {
            throw notFound("Project " + id);
        }
        if (p.owner != u.id) {
            throw new ApiError(403, "403", "Only the owner can change this project");
        }
        return p;
    }

    private Reply createProject(Req r) {
        Store.User u = need(r);
        JsonObject data = data(r);
        Store.Project p = new Store.Project();
        p.owner = u.id;
        p.type = 1;
        p.category = 0;
        p.attrs.addProperty("name", "");
        p.attrs.addProperty("description", "");
        p.attrs.addProperty("status", "published");
        p.attrs.addProperty("access_type", "private");
        p.attrs.addProperty("number_of_views", 0);
        applyProject(p, data, true);
        p.id = store.nextProject++;
        store.projects.put(p.id, p);
        try {
            applyAssets(p, data);
        } catch (ApiError e) {
            store.deleteProject(p);
            throw e;
        }
        JsonApiWriter w = writer(r);
        return json(201, w.document(w.project(p)));
    }

    private Reply updateProject(Req r, String id) {
        Store.Project p = ownProject(r, id);
        JsonObject data = data(r);
        applyProject(p, data, false);
        applyAssets(p, data);
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.project(p)));
    }

    /** Attributes, category, type and tags of a project body (ProjectRequest). */
    private void applyProject(Store.Project p, JsonObject data, boolean creating) {
        JsonObject at = obj(data, "attributes");
        JsonObject rels = obj(data, "relationships");
        String category = linkId(rels, "project_category");
        String type = linkId(rels, "project_type");
        if (creating && (category == null || type == null)) {
            throw invalid("A project needs a category and a type");
        }
        if (category != null && !store.projectCategories.containsKey(id(category, "Category"))) {
            throw invalid("Unknown project category " + category);
        }
        if (type != null && !store.projectTypes.containsKey(id(type, "Project type"))) {
            throw invalid("Unknown project type " + type);
        }
        List<Integer> tags = null;
        if (rels != null && obj(rels, "tag_detail") != null) {
            tags = new ArrayList<>();
            for (String t : linkIds(rels, "tag_detail")) {
                if (!store.tagDetails.containsKey(id(t, "Tag"))) {
                    throw invalid("Unknown tag " + t);
                }
                tags.add(Integer.parseInt(t));
            }
        }
        JsonObject scene = null;
        if (at != null && Store.str(at, "scene_data") != null) {
            try {
                JsonElement e = new JsonParser().parse(Store.str(at, "scene_data"));
                if (e.isJsonObject() && e.getAsJsonObject().has("data")) {
                    scene = e.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                scene = null;
            }
            if (scene == null) {
                throw invalid("scene_data must be a JSON object with data");
            }
            JsonElement room = scene.get("data");
            if (!room.isJsonPrimitive()) {
                scene.addProperty("data", room.toString());
            }
        }
        if (category != null) p.category = Integer.parseInt(category);
        if (type != null) p.type = Integer.parseInt(type);
        if (tags != null) {
            p.tags.clear();
            p.tags.addAll(tags);
        }
        if (scene != null) p.attrs.add("scene_data", scene);
        if (at != null) {
            for (String key : new String[]{"name", "description", "access_type"}) {
                if (Store.str(at, key) != null) {
                    p.attrs.addProperty(key, Store.str(at, key));
                }
            }
        }
        p.attrs.addProperty("updated_at", java.time.Instant.now().toString());
    }

    /** The project_asset list of a project body: assets with a known id change, the others are added. */
    private void applyAssets(Store.Project p, JsonObject data) {
        JsonObject rels = obj(data, "relationships");
        JsonElement list = rels == null || obj(rels, "project_asset") == null ? null : obj(rels, "project_asset").get("data");
        if (list == null || !list.isJsonArray()) {
            return;
        }
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject o = item.getAsJsonObject();
            String id = Store.str(o, "id");
            if (!empty(id) && p.assets.contains(id(id, "Asset"))) {
                applyAsset(store.assets.get(Integer.parseInt(id)), o);
            } else {
                Store.Asset a = new Store.Asset();
                a.id = store.nextAsset++;
                a.project = p.id;
                Store.assetDefaults(a);
                applyAsset(a, o);
                if (a.image == null) {
                    throw invalid("A new asset needs the asset_data of an uploaded file");
                }
                store.assets.put(a.id, a);
                p.assets.add(a.id);
            }
        }
    }

    private void applyAsset(Store.Asset a, JsonObject body) {
        JsonObject at = obj(body, "attributes");
        if (at == null) {
            return;
        }
        String assetData = Store.str(at, "asset_data");
        if (assetData != null) {
            String image = store.imageOf(assetData);
            if (image == null) {
                throw invalid("asset_data names no uploaded file");
            }
            a.image = image;
            a.attrs.addProperty("asset_data", assetData);
        }
        for (String key : new String[]{"asset_type", "title", "description"}) {
            if (Store.str(at, key) != null) a.attrs.addProperty(key, Store.str(at, key));
        }
        if (at.has("profile_asset")) a.attrs.addProperty("profile_asset", at.get("profile_asset").getAsInt());
    }

    private Reply updateAsset(Req r, String projectId, String assetId) {
        Store.Project p = ownProject(r, projectId);
        int id = id(assetId, "Asset");
        if (!p.assets.contains(id)) {
            throw notFound("Asset " + assetId + " of project " + projectId);
        }
        Store.Asset a = store.assets.get(id);
        applyAsset(a, data(r));
        p.attrs.addProperty("updated_at", java.time.Instant.now().toString());
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.asset(a, false)));
    }

    private Reply deleteProject(Req r, String id) {
        store.deleteProject(ownProject(r, id));
        return json(200, emptyDocument());
    }

    // ---- catalogue

    private Reply models(Req r) {
        List<Store.Model> models = new ArrayList<>();
        for (Store.Model m : store.models.values()) {
            if ("public".equals(Store.str(m.attrs, "access_type"))) {
                models.add(m);
            }
        }
        JsonApiWriter w = writer(r);
        return page(r, w, filterModels(r, models), w::model);
    }

    private List<Store.Model> filterModels(Req r, List<Store.Model> models) {
        List<Predicate<Store.Model>> tests = new ArrayList<>();
        String name = r.q("filter[name]");
        if (name != null) tests.add(m -> Store.contains(Store.str(m.attrs, "name"), name));
        List<Integer> tags = ids(r, "filter[tags]");
        if (tags != null) tests.add(m -> store.tagsMatch(new HashSet<>(m.tags), tags));
        List<Integer> colors = ids(r, "filter[color]");
        if (colors != null) tests.add(m -> {
            for (Integer c : colors) {
                if (m.colors.contains(c)) return true;
            }
            return false;
        });
        String tagNames = r.q("filter[tag_names]");
        if (tagNames != null) tests.add(m -> {
            for (String tagName : tagNames.split(",")) {
                for (Integer t : m.tags) {
                    if (tagName.trim().equalsIgnoreCase(Store.str(store.tagDetails.get(t), "name"))) return true;
                }
            }
            return false;
        });
        String company = r.q("filter[company_name]");
        if (company != null) tests.add(m -> Store.contains(Store.str(store.users.get(m.company).attrs, "company_name"), company));
        if ("true".equals(r.q("filter[favorites]"))) {
            Store.User viewer = need(r);
            tests.add(m -> viewer.favModels.contains(m.id));
        }
        return filter(models, tests);
    }

    private Reply model(Req r, String id) {
        Store.Model m = store.models.get(id(id, "Model"));
        if (m == null) {
            throw notFound("Model " + id);
        }
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.model(m)));
    }

    private Reply colors(Req r) {
        JsonApiWriter w = writer(r);
        List<JsonObject> data = new ArrayList<>();
        for (Integer id : store.colors.keySet()) {
            data.add(w.color(id));
        }
        return json(200, w.document(data, null));
    }

    private Reply textures(Req r) {
        JsonApiWriter w = writer(r);
        return page(r, w, new ArrayList<>(store.textures.keySet()), w::texture);
    }

    private Reply tagTypes(Req r) {
        JsonApiWriter w = writer(r);
        List<JsonObject> data = new ArrayList<>();
        for (Integer id : store.tagTypes.keySet()) {
            data.add(w.tagType(id));
        }
        return json(200, w.document(data, null));
    }

    private Reply tagType(Req r, String id) {
        int type = id(id, "Tag type");
        if (!store.tagTypes.containsKey(type)) {
            throw notFound("Tag type " + id);
        }
        JsonApiWriter w = writer(r);
        return json(200, w.document(w.tagType(type)));
    }

    private Reply roleCategories(Req r, Integer role) {
        if (role != null && !store.roles.containsKey(role)) {
            throw notFound("Role " + role);
        }
        JsonApiWriter w = writer(r);
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : store.roleCategories.entrySet()) {
            if (role == null || e.getValue().get("role").getAsInt() == role) {
                data.add(w.roleCategory(e.getKey()));
            }
        }
        return json(200, w.document(data, null));
    }

    // ---- files

    /** POST files (multipart: the file part and a type part); answers what both file dtos read. */
    private Reply upload(Req r) {
        need(r);
        Map<String, Media.Part> parts = Media.multipart(r.contentType, r.body);
        if (parts == null) {
            throw invalid("POST files takes a multipart/form-data body");
        }
        Media.Part file = parts.get("file");
        if (file == null || file.content.length == 0) {
            throw invalid("No file was sent");
        }
        String kind = parts.containsKey("type") ? parts.get("type").text().trim() : "project_asset";
        if (!kind.equals("profile_image") && !kind.equals("project_asset")) {
            throw invalid("Unknown file type " + kind);
        }
        int[] size = Media.dimensions(file.content);
        if (size == null) {
            throw invalid("The file is not an image");
        }
        Store.Upload upload = new Store.Upload();
        upload.name = "upload_" + store.nextUpload++ + ".jpg";
        upload.bytes = file.content;
        upload.contentType = Media.sniffType(file.content);
        upload.kind = kind;
        upload.width = size[0];
        upload.height = size[1];
        store.uploads.put(upload.name, upload);

        JsonObject at = new JsonObject();
        at.addProperty("asset_type", "image");
        at.addProperty("profile_asset", 0);
        at.addProperty("project_id", 0);
        at.addProperty("asset_data", Store.assetData(upload.name, upload.contentType, upload.width, upload.height, upload.bytes.length));
        at.addProperty("image_data", Store.fileData(upload.name, upload.contentType, upload.width, upload.height, upload.bytes.length).toString());
        at.addProperty("url", r.base + "files/" + upload.name);
        JsonObject data = new JsonObject();
        data.addProperty("id", store.nextUpload - 1);
        data.addProperty("type", "file");
        data.add("attributes", at);
        JsonObject doc = new JsonObject();
        doc.add("data", data);
        return json(200, doc);
    }

    /**
     * What the app downloads without the API's credentials: images/*.png|jpg (placeholders),
     * archives/*.zip (the models' archives) and the uploaded files (files/NAME, or NAME at the top).
     */
    private Reply files(Req r) {
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) {
            return null;
        }
        String p = r.path;
        String lower = p.toLowerCase(Locale.ROOT);
        if (p.startsWith("images/") && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
            boolean png = lower.endsWith(".png");
            // Wall and floor textures come in the one size the app keeps (1024x512).
            boolean texture = p.startsWith("images/texture-");
            byte[] bytes = generated.computeIfAbsent(p, k -> Media.image(texture ? 1024 : Store.IMAGE_WIDTH, texture ? 512 : Store.IMAGE_HEIGHT,
                    Media.colorOf(k.substring(0, k.lastIndexOf('.'))), png ? "png" : "jpg"));
            return new Reply(200, png ? "image/png" : "image/jpeg", bytes);
        }
        if (p.startsWith("archives/") && lower.endsWith(".zip")) {
            Store.Model model = null;
            synchronized (store) {
                for (Store.Model m : store.models.values()) {
                    if (m.archive.equals(p)) model = m;
                }
            }
            if (model == null) {
                return error(404, "404", "Archive " + p + " not found");
            }
            Store.Model m = model;
            byte[] bytes = generated.computeIfAbsent(p, k -> {
                List<String[]> colors = new ArrayList<>();
                for (Integer c : m.colors) {
                    colors.add(new String[]{Store.str(store.colors.get(c), "name"), Store.str(store.colors.get(c), "hex_code")});
                }
                return Media.modelArchive(Store.str(m.attrs, "name"), m.attrs.get("width").getAsDouble(),
                        m.attrs.get("height").getAsDouble(), m.attrs.get("depth").getAsDouble(), colors);
            });
            return new Reply(200, "application/zip", bytes);
        }
        String name = p.startsWith("files/") ? p.substring(6) : p;
        Store.Upload upload;
        synchronized (store) {
            upload = store.uploads.get(name);
        }
        if (upload != null) {
            return new Reply(200, upload.contentType, upload.bytes);
        }
        return null;
    }

    // ---- lists

    /** One page of a list (page[number] from 1, page[size]) with links on the server's address. */
    private <T> Reply page(Req r, JsonApiWriter w, List<T> items, Function<T, JsonObject> resource) {
        int number = r.q("page[number]") == null ? 1 : positive(r.q("page[number]"), "page[number]");
        int size = r.q("page[size]") == null ? DEFAULT_PAGE_SIZE : positive(r.q("page[size]"), "page[size]");
        int last = Math.max(1, (items.size() + size - 1) / size);
        List<JsonObject> data = new ArrayList<>();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            data.add(resource.apply(items.get(i)));
        }
        JsonObject links = new JsonObject();
        links.addProperty("self", pageUrl(r, number, size));
        links.addProperty("first", pageUrl(r, 1, size));
        links.addProperty("last", pageUrl(r, last, size));
        if (number > 1) {
            links.addProperty("prev", pageUrl(r, Math.min(number - 1, last), size));
        }
        if (number < last) {
            links.addProperty("next", pageUrl(r, number + 1, size));
        }
        JsonObject doc = w.document(data, links);
        JsonObject meta = new JsonObject();
        meta.addProperty("total", items.size());
        doc.add("meta", meta);
        return json(200, doc);
    }

    private static String pageUrl(Req r, int number, int size) {
        StringBuilder url = new StringBuilder(r.base).append(r.path).append('?');
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (!e.getKey().equals("locale") && !e.getKey().startsWith("page[")) {
                url.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
            }
        }
        url.append(encode("page[number]")).append('=').append(number).append('&')
                .append(encode("page[size]")).append('=').append(size);
        return url.toString();
    }

    private static <T> List<T> filter(Collection<T> items, List<Predicate<T>> tests) {
        List<T> out = new ArrayList<>();
        for (T item : items) {
            boolean ok = true;
            for (Predicate<T> t : tests) {
                ok = ok && t.test(item);
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    // ---- request helpers

    private JsonApiWriter writer(Req r) {
        JsonApiWriter.Assets assets = "cover".equals(r.q("filter[assets]")) ? JsonApiWriter.Assets.COVER : JsonApiWriter.Assets.DETAIL;
        return new JsonApiWriter(store, r.viewer, r.base, assets);
    }

    private static JsonObject body(Req r) {
        try {
            JsonElement e = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            throw new ApiError(400, "400", "The body is not JSON: " + e.getMessage());
        }
        throw new ApiError(400, "400", "The body is not a JSON object");
    }

    private static JsonObject data(Req r) {
        JsonObject data = obj(body(r), "data");
        if (data == null) {
            throw invalid("The body has no data object");
        }
        return data;
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The id of a to-one relationship ({"name": {"data": {"type", "id"}}}), or null. */
    private static String linkId(JsonObject relationships, String name) {
        JsonObject rel = obj(relationships, name);
        JsonObject data = obj(rel, "data");
        String id = Store.str(data, "id");
        return empty(id) ? null : id;
    }

    private static List<String> linkIds(JsonObject relationships, String name) {
        List<String> ids = new ArrayList<>();
        JsonObject rel = obj(relationships, name);
        JsonElement data = rel == null ? null : rel.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                String id = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "id") : null;
                if (!empty(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static int id(String value, String what) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw notFound(what + " " + value);
        }
    }

    private static int positive(String value, String name) {
        try {
            int n = Integer.parseInt(value.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw invalid(name + " must be a positive number");
    }

    private static List<Integer> ids(Req r, String name) {
        String value = r.q(name);
        if (value == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) {
                try {
                    ids.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException e) {
                    throw invalid(name + " takes ids separated by commas");
                }
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    private static JsonObject emptyDocument() {
        JsonObject doc = new JsonObject();
        doc.add("data", JsonNull.INSTANCE);
        return doc;
    }

    private static Reply meta(int status, String key, String value) {
        JsonObject meta = new JsonObject();
        meta.addProperty(key, value);
        JsonObject doc = new JsonObject();
        doc.add("meta", meta);
        return json(status, doc);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!into.containsKey(key)) {
                into.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
