package com.drateto.function.mtksmart;

import com.drateto.function.BaseFragment;

public class SmartAddConditionGroupPage extends BaseFragment {
}
