package com.drateto.function;

public class NewStockDetailNativeAfterViewPage extends NativeAfterViewPage {
}
