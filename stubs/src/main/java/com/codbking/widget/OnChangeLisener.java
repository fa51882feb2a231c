// Stand-in for DatePicker (com.codbking.widget.OnChangeLisener): called whenever the picked date changes.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
