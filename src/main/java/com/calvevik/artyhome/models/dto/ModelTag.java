/*
 * Links a model to a TagDetail: getTag_detail resolves the relationship against the context, while
 * tag_detail_id keeps the raw id; ARModel filters these tags by the resolved detail's type id.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "model_tag")
public class ModelTag extends Resource {
    public HasOne<TagDetail> tag_detail;
    public int tag_detail_id;

    public TagDetail getTag_detail() {
        return tag_detail.get(getContext());
    }

    public int getTag_detail_id() {
        return tag_detail_id;
    }

    public void setTag_detail(HasOne<TagDetail> tag_detail) {
        this.tag_detail = tag_detail;
    }

    public void setTag_detail_id(int tag_detail_id) {
        this.tag_detail_id = tag_detail_id;
    }
}
