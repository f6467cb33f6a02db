package com.drateto.securities.phone.login;

/**
 * Receives the login events that ACCInfo hands on to its observer.
 */
public interface LoginEventObserver {
}
