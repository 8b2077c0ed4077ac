/*
 * Holds an order status and a comment status as plain strings, exposed through getters and setters
 * with no checks on their values.
 */
package com.zaltaro.massage.bean;

public class OrderStatusChangeEvent {
    public String status;
    public String commentStatus;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }
}
