/*
 * Pairs an ARModel with an int position, both set in the constructor and replaceable through
 * setters.
 */
package com.calvevik.artyhome.eventbus;

import com.calvevik.artyhome.models.dto.ARModel;

public class EbDialogRemoveFavoriteFurniture {
    public ARModel arModel;
    public int position;

    /**
     * The parameter named id is the ARModel itself, stored in arModel.
     */
    public EbDialogRemoveFavoriteFurniture(ARModel id, int position) {
        this.arModel = id;
        this.position = position;
    }
    public ARModel getArModel() {
        return arModel;
    }
    public int getPosition() {
        return position;
    }

    public void setArModel(ARModel arModel) {
        this.arModel = arModel;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
