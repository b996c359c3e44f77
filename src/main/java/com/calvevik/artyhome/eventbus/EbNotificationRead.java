/*
 * Declares an empty class; an instance carries nothing but its type.
 */
package com.calvevik.artyhome.eventbus;

public class EbNotificationRead {
}
