// Stand-in for the SmartRefreshLayout library (not served here): a header view shown above the content while pulling down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
