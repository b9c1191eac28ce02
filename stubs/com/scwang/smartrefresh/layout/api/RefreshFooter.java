// Stand-in for the SmartRefreshLayout library (not served here): a footer view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
