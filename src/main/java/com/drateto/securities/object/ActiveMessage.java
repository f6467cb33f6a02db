package com.drateto.securities.object;

/**
 * A message for the active-message page: the page's action and its content.
 */
public class ActiveMessage {
    public String action;
    public String content;

    public ActiveMessage(String action, String content) {
        this.action = action;
        this.content = content;
    }
}
