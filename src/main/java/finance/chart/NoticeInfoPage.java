package finance.chart;

import com.drateto.function.BaseFragment;

public class NoticeInfoPage extends BaseFragment {
}
