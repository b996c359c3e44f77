/*
 * Wraps one hex colour string as an "asset_color" resource for a project asset's colour list.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.Attribute;

public class AssetColor extends SerializableRequest {

    @Attribute
    public String hex_code;

    public AssetColor(String hexCode)
    {
        setType("asset_color");
        this.hex_code = hexCode;
    }
}
