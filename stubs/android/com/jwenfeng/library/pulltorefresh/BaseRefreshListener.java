// Stand-in written for this project for the PullToRefreshLayout library (not served by Maven).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
