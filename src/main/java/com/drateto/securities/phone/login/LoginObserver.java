package com.drateto.securities.phone.login;

/**
 * A login observer, set on ACCInfo through setObserver.
 */
public interface LoginObserver extends LoginEventObserver {
}
