package com.ralsadex.ubox.model;

/**
 * One message of a feedback or FAQ thread; type 0 is the user's own message.
 */
public class CommentsModel {
    private int id;
    private String message;
    private String created;
    private String sender;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
