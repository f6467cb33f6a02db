package com.drateto.function;

public class NativeAfterDetailViewPage extends NativeAfterViewPage {
}
