package com.drateto.function.mtksmart;

import com.drateto.function.BaseFragment;

public class SmartAlreadyCorssdayDelPage extends BaseFragment {
}
