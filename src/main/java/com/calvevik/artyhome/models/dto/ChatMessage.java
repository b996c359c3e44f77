/*
 * Holds one chat_message resource as parsed by Gson or Moshi: sender and receiver ids, message
 * text, status, and a creation time kept as a raw string. Snake_case fields without annotations
 * take their JSON keys from their own names, while the annotated fields map snake_case keys onto
 * camelCase names for both parsers. getInitials derives a short label from senderName, and
 * toString lists every field.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "chat_message")
public class ChatMessage extends Resource {

    /**
     * Primitive ints, so an absent key leaves them at 0.
     */
    public int sender_id;
    public int receiver_id;
    public String message;
    public String status;
    /**
     * Stored exactly as received; this class does no date parsing.
     */
    public String created_at;
    @SerializedName("sender_name")
    @Json(name = "sender_name")
    public String senderName;
    /**
     * Mapped for both Gson and Moshi, like the fields around it.
     */
    @SerializedName("favored_by_receiver")
    @Json(name = "favored_by_receiver")
    public boolean isFavored;
    @SerializedName("sender_role_id")
    @Json(name = "sender_role_id")
    public int senderRoleId;
    @SerializedName("sender_profile_image_path")
    @Json(name = "sender_profile_image_path")
    public String image;
    @SerializedName("receiver_name")
    @Json(name = "receiver_name")
    public String receiverName;

    public String getCreated_at() {
        return created_at;
    }

    public String getImage() {
        return image;
    }

    /**
     * Splits senderName on runs of whitespace and takes the first character of the first two
     * parts: "Ab Cd Ef" gives "AC", "Ab" gives "A", and an all-whitespace name splits into zero
     * parts and gives "". senderName must be non-null, non-empty and must not start with
     * whitespace, or charAt(0) has no character to read.
     */
    public String getInitials() {
        String[] firstMidLast = senderName.split("\\s+");
        if (firstMidLast.length == 0) {
            return "";
        } else if (firstMidLast.length == 1) {
            return String.valueOf(firstMidLast[0].charAt(0));
        } else {
            String initials = String.valueOf(firstMidLast[0].charAt(0)) + String.valueOf(firstMidLast[1].charAt(0));
            return initials;
        }
    }

    public String getMessage() {
        return message;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getSenderRoleId() {
        return senderRoleId;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Reads the isFavored field, whose JSON key is favored_by_receiver.
     */
    public boolean isFavored() {
        return isFavored;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFavored(boolean favored) {
        isFavored = favored;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderRoleId(int senderRoleId) {
        this.senderRoleId = senderRoleId;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Quotes message, status, created_at and senderName but not image or receiverName; null values
     * print as null.
     */
    @Override
    public String toString() {
        return new StringBuilder("ChatMessage{")
                .append("sender_id=").append(sender_id)
                .append(", receiver_id=").append(receiver_id)
                .append(", message='").append(message).append('\'')
                .append(", status='").append(status).append('\'')
                .append(", created_at='").append(created_at).append('\'')
                .append(", senderName='").append(senderName).append('\'')
                .append(", isFavored=").append(isFavored)
                .append(", senderRoleId=").append(senderRoleId)
                .append(", image=").append(image)
                .append(", receiverName=").append(receiverName)
                .append('}').toString();
    }
}
