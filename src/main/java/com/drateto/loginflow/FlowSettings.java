package com.drateto.loginflow;

/**
 * Settings a GetServer reply is parsed with: the host the request named.
 */
public class FlowSettings {
    public String host;
}
