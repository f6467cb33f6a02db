package com.drateto.variable.object;

public class ItemActionType {
}
