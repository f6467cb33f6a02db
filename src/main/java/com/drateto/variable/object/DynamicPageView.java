package com.drateto.variable.object;

/**
 * A page that IFunction.loadTab loads into a tab.
 */
public interface DynamicPageView {
}
