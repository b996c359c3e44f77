/*
 * Holds two sets of string entries for a room, walls and furnitures. getFurnitures creates its set
 * on first use, while getWall returns null until setWall has been called.
 */
package com.calvevik.artyhome.mvp.ixrizo.model;

import java.util.HashSet;

public class RoomAssetsContainer {
    public HashSet<String> walls, furnitures;

    public HashSet<String> getFurnitures() {
        if (furnitures == null) {
            furnitures = new HashSet<>();
        }
        return furnitures;
    }

    public HashSet<String> getWall() {
        return walls;
    }

    public void setFurnitures(HashSet<String> furnitures) {
        this.furnitures = furnitures;
    }

    public void setWall(HashSet<String> walls) {
        this.walls = walls;
    }

    @Override
    public String toString() {
        return "RoomAssetsContainer{" +
                "furnitures=" + furnitures +
                ", wall=" + walls +
                '}';
    }
}
