/*
 * Models the JSON body returned for an uploaded asset file: data holds id, type and an attributes
 * object, and FileResponse turns its asset_data into a full address.
 */
package com.calvevik.artyhome.models.dto;

import app.network.api.ApiManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileAssetResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class FileResponse {
        public String asset_data;
        public String asset_type;
        public int profile_asset;
        public int project_id;

        public String getAssetUrl() {
            // get the url from the asset data
            // use the below regex to extract the url from the asset data
            String regx = "\\w+.jpg";
            // Takes the first match of the pattern in asset_data and prefixes it with the string
            // ApiManager.onBackend returns, so asset_data containing "/uploads/photo_1.jpg" yields
            // that base followed by "photo_1.jpg". With no match the result is null, and
            // asset_data must be non-null for the matcher.
            Pattern p = Pattern.compile(regx);
            Matcher m = p.matcher(asset_data);
            if (m.find()) {
                String URL = m.group(0);
                URL = new StringBuilder(ApiManager.onBackend("https://app.example/api/v1/")).append(URL).toString();
                return URL;
            }
            return null;
        }

        public String getAsset_data() {
            return asset_data;
        }

        public String getAsset_type() {
            return asset_type;
        }

        public int getProfile_asset() {
            return profile_asset;
        }

        public int getProject_id() {
            return project_id;
        }
    }

    public static class Data {
        public FileResponse attributes;
        public int id;
        public String type;

        public FileResponse getAttributes() {
            return attributes;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
