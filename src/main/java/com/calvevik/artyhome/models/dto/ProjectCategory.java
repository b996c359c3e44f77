package com.calvevik.artyhome.models.dto;

import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Maps JSON:API type "project_category"; offered by name in the category choice dialog.
 */
@JsonApi(type = "project_category")
public class ProjectCategory extends Resource implements ArtyChoiceDialog.Choice {

    public String name;

    @Override
    public String getChoiceName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
