package com.drateto.function;

public class OfflinePushDescriptionPage extends BaseFragment {
}
