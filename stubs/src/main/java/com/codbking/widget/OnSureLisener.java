// Stand-in for DatePicker (com.codbking.widget.OnSureLisener): called with the picked date when OK is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
