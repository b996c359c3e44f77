package com.jalrator.mytymodule.network.serializer;

import java.io.Serializable;

/**
 * Serializable marker interface for models handled by POSTSerializer.
 */
public interface POSTModel extends Serializable {
}
