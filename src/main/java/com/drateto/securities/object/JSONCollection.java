package com.drateto.securities.object;

/**
 * A set of JSON data an account page keeps.
 */
public class JSONCollection {
}
