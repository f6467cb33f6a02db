package com.drateto.function;

public class PersonalMessageDetailPage extends BaseFragment {
}
