/*
 * Describes one "project_asset" resource: its data string, its asset type, a profile flag, a list
 * of colours and a list of details. The colour setter appends to its list, while the detail setter
 * replaces its list.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.Attribute;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipMany;

import java.util.ArrayList;

public class ProjectAssetRequest extends SerializableRequest {

    /**
     * Declared as int, so it cannot be absent; an unset value is 0.
     */
    @Attribute
    public int profile_asset;

    @Attribute
    public String asset_data;

    @Attribute
    public String asset_type;

    @RelationshipMany
    public ArrayList<AssetColor> asset_color;

    @RelationshipMany
    public ArrayList<Object> asset_detail;

    public ProjectAssetRequest(){
        setType("project_asset");
    }

    public String getAsset_type() {
        return asset_type;
    }

    /**
     * Appends one AssetColor per entry and keeps colours added by earlier calls. For example, a
     * call with ["#fff"] followed by a call with ["#000"] leaves two colours. A null array throws
     * NullPointerException when the loop iterates it.
     */
    public void setAssetColors(String[] colorHex)
    {
        if(asset_color == null) {
            asset_color = new ArrayList<>();
        }
        for(String color:colorHex)
        {
            asset_color.add(new AssetColor(color));
        }
    }

    /**
     * Replaces rather than appends. The list passed in becomes the field itself, so later edits
     * the caller makes to that list show up here.
     */
    public void addAssetDetails(ArrayList<Object> assetDetails)
    {
        this.asset_detail = assetDetails;
    }

    public void setAsset_data(String asset_data) {
        this.asset_data = asset_data;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public void setProfile_asset(int profile_asset) {
        this.profile_asset = profile_asset;
    }
}
