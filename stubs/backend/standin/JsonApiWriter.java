// Stand-in for the app's backend (the real server can't be had): writes BackendServer's answers as
// JSON:API documents in the shape the app's dto classes read (types from their @JsonApi, attribute
// names from their fields / @Json, relationships, included), with absolute URLs on the server's
// own address.
package backend.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

final class JsonApiWriter {

    /** Which assets a project carries: all with their details, or only the cover without details. */
    enum Assets { DETAIL, COVER }

    private final Store store;
    private final Store.User viewer;
    private final String base;
    private final Assets assets;
    private final Map<String, JsonObject> included = new LinkedHashMap<>();
    private final Set<String> primary = new HashSet<>();

    JsonApiWriter(Store store, Store.User viewer, String base, Assets assets) {
        this.store = store;
        this.viewer = viewer;
        this.base = base;
        this.assets = assets;
    }

    /** A relative path made absolute on the server's address; absolute and empty values stay. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + path;
    }

    // ---- documents

    JsonObject document(JsonObject data) {
        primary.add(key(data));
        JsonObject doc = new JsonObject();
        doc.add("data", data);
        addIncluded(doc);
        return doc;
    }

    JsonObject document(List<JsonObject> data, JsonObject links) {
        JsonArray array = new JsonArray();
        for (JsonObject r : data) {
            primary.add(key(r));
            array.add(r);
        }
        JsonObject doc = new JsonObject();
        doc.add("data", array);
        addIncluded(doc);
        if (links != null) {
            doc.add("links", links);
        }
        return doc;
    }

    private void addIncluded(JsonObject doc) {
        JsonArray array = new JsonArray();
        for (Map.Entry<String, JsonObject> e : included.entrySet()) {
            if (!primary.contains(e.getKey())) {
                array.add(e.getValue());
            }
        }
        if (array.size() > 0) {
            doc.add("included", array);
        }
    }

    // ---- resources

    JsonObject role(int id) {
        JsonObject r = resource("role", id);
        attrs(r).addProperty("name", Store.str(store.roles.get(id), "name"));
        return r;
    }

    JsonObject roleCategory(int id) {
        JsonObject seed = store.roleCategories.get(id);
        int role = seed.get("role").getAsInt();
        JsonObject r = resource("role_category", id);
        attrs(r).addProperty("name", Store.str(seed, "name"));
        attrs(r).addProperty("role_id", role);
        rels(r).add("role", one("role", role));
        include(role(role));
        return r;
    }

    JsonObject projectCategory(int id) {
        JsonObject r = resource("project_category", id);
        attrs(r).addProperty("name", Store.str(store.projectCategories.get(id), "name"));
        return r;
    }

    JsonObject projectType(int id) {
        JsonObject r = resource("project_type", id);
        attrs(r).addProperty("name", Store.str(store.projectTypes.get(id), "name"));
        return r;
    }

    JsonObject tagDetail(int id) {
        JsonObject r = resource("tag_detail", id);
        attrs(r).addProperty("name", Store.str(store.tagDetails.get(id), "name"));
        rels(r).add("tag_type", one("tag_type", store.tagTypeOf(id)));
        return r;
    }

    JsonObject tagType(int id) {
        JsonObject r = resource("tag_type", id);
        attrs(r).addProperty("name", Store.str(store.tagTypes.get(id), "name"));
        List<Integer> details = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : store.tagDetails.entrySet()) {
            if (e.getValue().get("tag_type").getAsInt() == id) {
                details.add(e.getKey());
                include(tagDetail(e.getKey()));
            }
        }
        rels(r).add("tag_detail", many("tag_detail", details));
        return r;
    }

    JsonObject color(int id) {
        JsonObject seed = store.colors.get(id);
        JsonObject r = resource("model_color", id);
        attrs(r).addProperty("id", id);
        attrs(r).addProperty("name", Store.str(seed, "name"));
        attrs(r).addProperty("hex_code", Store.str(seed, "hex_code"));
        attrs(r).addProperty("ar_model_id", 0);
        return r;
    }

    JsonObject texture(int id) {
        JsonObject seed = store.textures.get(id);
        JsonObject r = resource("texture", id);
        JsonObject a = attrs(r);
        a.addProperty("name", Store.str(seed, "name"));
        a.addProperty("texture_type", Store.str(seed, "texture_type"));
        a.addProperty("image_path", abs(Store.str(seed, "image_path")));
        a.addProperty("image_data", "");
        a.addProperty("x_value", seed.has("x_value") ? seed.get("x_value").getAsDouble() : 1.0);
        a.addProperty("y_value", seed.has("y_value") ? seed.get("y_value").getAsDouble() : 1.0);
        return r;
    }

    JsonObject anchor(int id) {
        JsonObject r = resource("model_anchor", id);
        attrs(r).addProperty("name", Store.str(store.anchors.get(id), "name"));
        return r;
    }

    /**
     * The join rows of one type (user_role, user_category) that tie the user to each target, included with the
     * targets; returns the rows' ids.
     */
    private List<Integer> joins(Store.User u, String type, String key, String target, List<Integer> targets,
                                IntFunction<JsonObject> included) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            int id = u.id * 100 + i;
            ids.add(id);
            JsonObject join = resource(type, id);
            attrs(join).addProperty(key, targets.get(i));
            attrs(join).addProperty("user_id", u.id);
            rels(join).add(target, one(target, targets.get(i)));
            include(join);
            include(included.apply(targets.get(i)));
        }
        return ids;
    }

    /** A user; with its projects (and their assets) when asked, as the professional lists show them. */
    JsonObject user(Store.User u, boolean withProjects) {
        JsonObject r = resource("user", u.id);
        JsonObject a = attrs(r);
        for (Map.Entry<String, JsonElement> e : u.attrs.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        a.addProperty("profile_image_path", abs(Store.str(u.attrs, "profile_image_path")));
        a.addProperty("favored_by_user", viewer != null && viewer.favUsers.contains(u.id));

        rels(r).add("user_role", many("user_role", joins(u, "user_role", "role_id", "role", u.roles, this::role)));
        rels(r).add("user_category", many("user_category",
                joins(u, "user_category", "role_category_id", "role_category", u.categories, this::roleCategory)));
        rels(r).add("role_category", many("role_category", u.categories));

        if (withProjects) {
            List<Integer> ids = new ArrayList<>();
            for (Store.Project p : store.projectsOf(u.id, 1)) {
                ids.add(p.id);
                include(project(p));
            }
            rels(r).add("project", many("project", ids));
        }
        return r;
    }

    JsonObject project(Store.Project p) {
        JsonObject r = resource("project", p.id);
        JsonObject a = attrs(r);
        for (Map.Entry<String, JsonElement> e : p.attrs.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        a.addProperty("project_category_id", p.category);
        a.addProperty("project_type_id", String.valueOf(p.type));
        a.addProperty("animating", 0);
        int likes = 0;
        for (Integer asset : p.assets) {
            likes += store.likesOf(asset);
        }
        a.addProperty("total_asset_likes", likes);

        rels(r).add("project_category", one("project_category", p.category));
        include(projectCategory(p.category));
        rels(r).add("project_type", one("project_type", p.type));
        include(projectType(p.type));
        rels(r).add("project_user", many("project_user", java.util.Collections.singletonList(p.id)));
        include(projectUser(p));

        List<Integer> tags = new ArrayList<>();
        for (int i = 0; i < p.tags.size(); i++) {
            int id = p.id * 100 + i;
            tags.add(id);
            JsonObject pt = resource("project_tag", id);
            attrs(pt).addProperty("project_id", String.valueOf(p.id));
            attrs(pt).addProperty("tag_detail_id", p.tags.get(i));
            rels(pt).add("tag_detail", one("tag_detail", p.tags.get(i)));
            include(pt);
            include(tagDetail(p.tags.get(i)));
        }
        rels(r).add("project_tag", many("project_tag", tags));

        List<Integer> shown = new ArrayList<>(p.assets);
        if (assets == Assets.COVER && !shown.isEmpty()) {
            Integer cover = shown.get(0);
            for (Integer id : p.assets) {
                if (store.assets.get(id).attrs.get("profile_asset").getAsInt() == 1) {
                    cover = id;
                    break;
                }
            }
            shown = java.util.Collections.singletonList(cover);
        }
        for (Integer id : shown) {
            include(asset(store.assets.get(id), false));
        }
        rels(r).add("project_asset", many("project_asset", shown));
        return r;
    }

    private JsonObject projectUser(Store.Project p) {
        JsonObject pu = resource("project_user", p.id);
        attrs(pu).addProperty("owner", true);
        attrs(pu).addProperty("user_id", p.owner);
        rels(pu).add("user", one("user", p.owner));
        if (!included.containsKey("user:" + p.owner)) {
            include(user(store.users.get(p.owner), false));
        }
        return pu;
    }

    /** A project asset; with its project included when asked (the favourite designs list). */
    JsonObject asset(Store.Asset asset, boolean withProject) {
        JsonObject r = resource("project_asset", asset.id);
        JsonObject a = attrs(r);
        for (Map.Entry<String, JsonElement> e : asset.attrs.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        JsonObject paths = new JsonObject();
        for (String size : new String[]{"large", "medium", "small"}) {
            paths.addProperty(size, abs(asset.image));
        }
        a.add("asset_paths", paths);
        int likes = store.likesOf(asset.id);
        a.addProperty("likes", likes);
        a.addProperty("number_of_likes", likes);
        a.addProperty("liked_by_user", viewer != null && viewer.likes.contains(asset.id));
        a.addProperty("favored_by_user", viewer != null && viewer.favDesigns.contains(asset.id));
        a.addProperty("project_id", asset.project);

        List<Integer> details = new ArrayList<>();
        if (assets == Assets.DETAIL) {
            for (Store.Detail d : asset.details) {
                details.add(d.id);
                include(detail(d, asset));
            }
        }
        rels(r).add("asset_detail", many("asset_detail", details));
        Store.Project project = store.projects.get(asset.project);
        rels(r).add("project", one("project", asset.project));
        rels(r).add("project_user", many("project_user", java.util.Collections.singletonList(asset.project)));
        include(projectUser(project));
        if (withProject && !included.containsKey("project:" + project.id)) {
            include(project(project));
        }
        JsonObject model = new JsonObject();
        if (asset.model == null) {
            model.add("data", JsonNull.INSTANCE);
        } else {
            model = one("ar_model", asset.model);
        }
        rels(r).add("ar_model", model);
        return r;
    }

    private JsonObject detail(Store.Detail d, Store.Asset asset) {
        JsonObject r = resource("asset_detail", d.id);
        JsonObject a = attrs(r);
        for (Map.Entry<String, JsonElement> e : d.attrs.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        a.addProperty("project_asset_id", asset.id);
        JsonArray colors = new JsonArray();
        for (String c : d.colors) {
            colors.add(c);
        }
        a.add("color", colors);
        JsonObject area = new JsonObject();
        area.addProperty("x", d.x);
        area.addProperty("y", d.y);
        JsonArray areas = new JsonArray();
        areas.add(area);
        a.add("area", areas);
        List<Integer> tags = new ArrayList<>();
        for (int i = 0; i < d.tags.size(); i++) {
            int id = d.id * 100 + i;
            tags.add(id);
            JsonObject at = resource("asset_tag", id);
            rels(at).add("tag_detail", one("tag_detail", d.tags.get(i)));
            include(at);
            include(tagDetail(d.tags.get(i)));
        }
        rels(r).add("asset_tag", many("asset_tag", tags));
        return r;
    }

    JsonObject model(Store.Model m) {
        JsonObject r = resource("ar_model", m.id);
        JsonObject a = attrs(r);
        for (Map.Entry<String, JsonElement> e : m.attrs.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        JsonObject paths = new JsonObject();
        for (String size : new String[]{"large", "medium", "small"}) {
            paths.addProperty(size, abs(m.image));
        }
        a.add("preview_image_paths", paths);
        a.addProperty("preview_image_data", Store.assetData(m.image, "image/png", Store.IMAGE_WIDTH, Store.IMAGE_HEIGHT, 0));
        a.addProperty("object_path", abs(m.archive));
        a.addProperty("object_data", "");
        a.addProperty("favored_by_user", viewer != null && viewer.favModels.contains(m.id));

        for (Integer c : m.colors) {
            include(color(c));
        }
        rels(r).add("model_color", many("model_color", m.colors));
        List<Integer> tags = new ArrayList<>();
        for (int i = 0; i < m.tags.size(); i++) {
            int id = m.id * 100 + i;
            tags.add(id);
            JsonObject mt = resource("model_tag", id);
            attrs(mt).addProperty("tag_detail_id", m.tags.get(i));
            rels(mt).add("tag_detail", one("tag_detail", m.tags.get(i)));
            include(mt);
            include(tagDetail(m.tags.get(i)));
        }
        rels(r).add("model_tag", many("model_tag", tags));
        rels(r).add("model_anchor", one("model_anchor", m.anchor));
        include(anchor(m.anchor));
        rels(r).add("user", one("user", m.company));
        if (!included.containsKey("user:" + m.company)) {
            include(user(store.users.get(m.company), false));
        }
        return r;
    }

    // ---- building blocks

    static JsonObject resource(String type, Object id) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", String.valueOf(id));
        r.add("attributes", new JsonObject());
        r.add("relationships", new JsonObject());
        return r;
    }

    static JsonObject attrs(JsonObject resource) {
        return resource.getAsJsonObject("attributes");
    }

    static JsonObject rels(JsonObject resource) {
        return resource.getAsJsonObject("relationships");
    }

    static JsonObject identifier(String type, Object id) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", String.valueOf(id));
        return o;
    }

    static JsonObject one(String type, Object id) {
        JsonObject rel = new JsonObject();
        rel.add("data", identifier(type, id));
        return rel;
    }

    static JsonObject many(String type, Collection<Integer> ids) {
        JsonArray data = new JsonArray();
        for (Integer id : ids) {
            data.add(identifier(type, id));
        }
        JsonObject rel = new JsonObject();
        rel.add("data", data);
        return rel;
    }

    void include(JsonObject resource) {
        String key = key(resource);
        if (!included.containsKey(key)) {
            included.put(key, resource);
        }
    }

    private static String key(JsonObject resource) {
        return resource.get("type").getAsString() + ":" + resource.get("id").getAsString();
    }
}
