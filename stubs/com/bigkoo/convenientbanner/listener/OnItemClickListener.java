// Stand-in for the ConvenientBanner library (not served here): a tap on the banner page at this position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
