package com.drateto.variable.object;

/**
 * Borrowed minimal version (startb): only the function name FunctionRouter opens the declaration
 * page under.
 */
public class PrefKeys {
    public static final String declarationFunction = "Declaration";
}
