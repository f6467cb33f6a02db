package com.drateto.function.news;

import com.drateto.function.BaseFragment;

public class NewsChannelSearchPage extends BaseFragment {
}
