// Stand-in for DatePicker (com.codbking.widget.OnChangeLisener): a listener of date changes; the app passes none.
package com.codbking.widget;

public interface OnChangeLisener {
}
