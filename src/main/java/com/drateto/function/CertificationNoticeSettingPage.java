package com.drateto.function;

public class CertificationNoticeSettingPage extends BaseFragment {
}
