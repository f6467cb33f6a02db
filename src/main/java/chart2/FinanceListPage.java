package chart2;

import com.drateto.function.BaseFragment;

public class FinanceListPage extends BaseFragment {
}
