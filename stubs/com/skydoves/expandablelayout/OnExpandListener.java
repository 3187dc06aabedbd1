// Stand-in for com.skydoves.expandablelayout.OnExpandListener (skydoves ExpandableLayout, not served).
package com.skydoves.expandablelayout;

public interface OnExpandListener {
    void onExpand(boolean isExpanded);
}
