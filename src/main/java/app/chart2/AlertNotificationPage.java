package app.chart2;

import com.drateto.function.BaseFragment;

public class AlertNotificationPage extends BaseFragment {
}
