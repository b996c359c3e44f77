package app.network;

import app.login.model.ProjectRequest;
import app.login.model.SerializableRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The JSON:API documents that the app writes; USER is a user's document that other tests read. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    static final String USER = "{\"data\":{\"type\":\"user\",\"id\":\"7\",\"attributes\":{\"email\":\"ann@mail.example\","
            + "\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"relationships\":{\"user_role\":{\"data\":["
            + "{\"type\":\"user_role\",\"id\":\"70\"}]}}},\"included\":[{\"type\":\"user_role\",\"id\":\"70\","
            + "\"relationships\":{\"role\":{\"data\":{\"type\":\"role\",\"id\":\"3\"}}}},"
            + "{\"type\":\"role\",\"id\":\"3\",\"attributes\":{\"name\":\"designer\"}}]}";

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
