package app.network;

import app.core.base.data.session.PreferencesStore;
import app.core.main.data.session.SessionManager;
import app.login.model.ProjectRequest;
import app.login.model.SerializableRequest;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;

import common.util.KeyboardUtils;

import moe.banana.jsonapi2.Document;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session's store and the JSON:API documents that the app reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    static final String USER = "{\"data\":{\"type\":\"user\",\"id\":\"7\",\"attributes\":{\"email\":\"ann@mail.example\","
            + "\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"relationships\":{\"user_role\":{\"data\":["
            + "{\"type\":\"user_role\",\"id\":\"70\"}]}}},\"included\":[{\"type\":\"user_role\",\"id\":\"70\","
            + "\"relationships\":{\"role\":{\"data\":{\"type\":\"role\",\"id\":\"3\"}}}},"
            + "{\"type\":\"role\",\"id\":\"3\",\"attributes\":{\"name\":\"designer\"}}]}";

    static final String PROJECTS = "{\"data\":[{\"type\":\"project\",\"id\":\"5\",\"attributes\":{\"name\":\"Loft\"},"
            + "\"relationships\":{\"project_asset\":{\"data\":[{\"type\":\"project_asset\",\"id\":\"51\"}]}}}],"
            + "\"included\":[{\"type\":\"project_asset\",\"id\":\"51\",\"attributes\":{\"title\":\"Sofa\"}}],"
            + "\"links\":{\"self\":\"http://127.0.0.1/projects?page[number]=1\",\"next\":\"http://127.0.0.1/projects?page[number]=2\"}}";

    @Test
    public void theSessionSurvivesANewLoadAndEndsOnLogout() {
        SessionManager session = SessionManager.INSTANCE;
        session.saveUser(KeyboardUtils.deserializeUser(USER));
        session.preferences.putString("token", "tok-1");
        session.setLoggedIn(true);

        session.preferences = new PreferencesStore(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        assertEquals("tok-1", session.getToken());
        assertEquals("7", session.getUserId());
        assertEquals("designer", session.getUser().getUserRole().get(0).getRole().getName());

        session.logout();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
        assertEquals("", session.getToken());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDocumentIsReadIntoTheDtoClasses() throws Exception {
        User user = KeyboardUtils.deserializeUser(USER);
        assertEquals("Ann Lee", user.getFullName());
        assertEquals("designer", user.getUserRole().get(0).getRole().getName());

        Document<Project> document = KeyboardUtils.getMapper().adapter(Document.class).fromJson(PROJECTS);
        Project project = document.asArrayDocument().get(0);
        assertEquals("Loft", project.getName());
        assertEquals("Sofa", project.getProjectAssets().get(0).getTitle());
        Links links = (Links) document.getLinks().get(KeyboardUtils.getMapper().adapter(Links.class));
        assertEquals("http://127.0.0.1/projects?page[number]=2", links.getNext());
    }

    @Test
    public void aRequestIsWrittenAsTheServerReadsIt() throws Exception {
        ProjectRequest request = new ProjectRequest();
        request.setName("Loft");
        request.setAccess_type("private");
        request.project_category = new SerializableRequest("project_category", "2");
        JSONObject data = new JSONObject(request.serialize()).getJSONObject("data");

        assertEquals("project", data.getString("type"));
        assertEquals("Loft", data.getJSONObject("attributes").getString("name"));
        assertEquals("private", data.getJSONObject("attributes").getString("access_type"));
        JSONObject category = data.getJSONObject("relationships").getJSONObject("project_category").getJSONObject("data");
        assertEquals("project_category", category.getString("type"));
        assertEquals("2", category.getString("id"));
    }
}
