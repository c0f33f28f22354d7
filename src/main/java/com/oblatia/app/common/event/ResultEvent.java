/*
 * Generic result event for a BaseModel subtype, carrying success, visibility, a tag, a message,
 * content and a Bundle of extras, all public and also reachable through getters and setters. Each
 * constructor sets only some fields: the visible-only one leaves success false and content and
 * message null, while the other two leave visible false. extras is never set by a constructor, so
 * it stays null until setExtras is called.
 */
package com.oblatia.app.common.event;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.app.common.model.BaseModel;

public class ResultEvent<T extends BaseModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean success;
    public boolean visible;
    /**
     * tag starts non-null, unlike message, content and extras.
     */
    public String tag = "";

    public String message;
    public T content;

    public Bundle extras;

    public ResultEvent(boolean visible) {
        // The initial false is replaced by the argument on the next line, so the argument alone
        // decides visible.
        this.visible = false;
        this.visible = visible;
    }

    public ResultEvent(boolean success, T content) {
        this.visible = false;
        this.content = content;
        this.success = success;
    }

    public ResultEvent(boolean success, String message) {
        this.visible = false;
        this.success = success;
        this.message = message;
    }

    public T getContent() {
        return this.content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
