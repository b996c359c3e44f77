/*
 * Wraps an asset_tag resource whose only content is a tag_detail link, resolved against the
 * context on every getTagDetail call.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "asset_tag")
public class AssetTag extends Resource {
    public HasOne<TagDetail> tag_detail;

    public TagDetail getTagDetail() {
        return tag_detail.get(getContext());
    }
}
