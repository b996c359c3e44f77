package com.calvevik.artyhome.models.dto;

import java.io.Serializable;

/**
 * Where an asset detail sits on its image: x and y as fractions of the width and height.
 */
public class Area implements Serializable {
    public float x;
    public float y;
}
