/*
 * Represents a role_category resource that ArtyChoiceDialog shows as a choice under its name.
 */
package com.calvevik.artyhome.models.dto;

import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "role_category")
public class CategoryRole extends Resource implements ArtyChoiceDialog.Choice {
    public String name;
    public HasOne<Role> role;
    public int role_id;

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CategoryRole) && this.getName().equals(((CategoryRole) obj).getName());
    }

    @Override
    public int hashCode() {
        return this.getName() != null ? this.getName().hashCode() : 0;
    }

    @Override
    public String getChoiceName() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }
}
