package cscenter;

import com.drateto.function.BaseFragment;

public class CsCenterPage extends BaseFragment {
}
