package com.drateto.function;

public class PersonalMessageListPage extends BaseFragment {
}
