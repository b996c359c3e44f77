/*
 * Models the upload response for a user image, reduced to data.attributes.image_data.
 */
package com.calvevik.artyhome.models.dto;

import app.network.api.ApiManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUserResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public FileResponse attributes;

        public FileResponse getAttributes() {
            return attributes;
        }
    }

    public static class FileResponse {
        public String image_data;

        public String getAssetUrl() {
            // get the url from the asset data
            // use the below regex to extract the url from the asset data
            String regx = "\\w+.jpg";
            // Works like FileAssetResponse: the first pattern match in image_data is appended to
            // the ApiManager.onBackend base, and no match gives null; image_data must be non-null.
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(image_data);
            if (m.find()) {
                String URL = m.group(0);
                URL = new StringBuilder(ApiManager.onBackend("https://app.example/api/v1/")).append(URL).toString();
                return URL;
            }
            return null;
        }

        public String getImage_data() {
            return image_data;
        }
    }
}
