package com.drateto.function;

public class PersonalMessageListWidePage extends BaseFragment {
}
