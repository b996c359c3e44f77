/*
 * Declares an empty class with no data; only its type matters.
 */
package com.calvevik.artyhome.eventbus;

public class EbNotification {
}
