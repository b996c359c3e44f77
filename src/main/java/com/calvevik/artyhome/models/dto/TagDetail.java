/*
 * Maps a "tag_detail" resource that also serves as a choice in ArtyChoiceDialog and as a Marker.
 * Two tags are equal when their names match, and hashCode is built from the same name so that both
 * stay consistent in hash-based collections.
 */
package com.calvevik.artyhome.models.dto;

import app.model.Marker;

import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "tag_detail")
public class TagDetail extends Resource implements ArtyChoiceDialog.Choice, Marker {

    public HasOne<TagType> tag_type;

    public String name;

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof TagDetail)
            return this.getName().equals(((TagDetail) obj).getName());
        else
            return false;

    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String getChoiceName() {
        // The dialog shows the name with surrounding whitespace trimmed, while getName and
        // getSuggestionName return it unchanged.
        return name.trim();
    }

    public String getName() {
        return name;
    }

    public String getSuggestionName() {
        return name;
    }

    /**
     * Reads the linked tag type's id without consulting the document and parses it as an int. A
     * non-numeric id makes parseInt throw NumberFormatException.
     */
    public int getTag_type_id() {

        return Integer.parseInt(tag_type.get().getId());
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TagDetail{" +
                "tag_type_id=" + (tag_type == null || tag_type.get() == null ? null : tag_type.get().getId()) +
                ", name='" + name + '\'' +
                '}';
    }
}
