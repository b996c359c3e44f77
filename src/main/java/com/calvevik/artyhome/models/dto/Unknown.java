/*
 * Declares an empty resource registered under the JSON:API type "default", carrying only the
 * fields inherited from Resource.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "default")
public class Unknown extends Resource {
}
