package com.norterix.adressselectorlib;

/** Told when an item of the address selector is tapped; tabIndex is the level (0, 1, 2...), not the row. */
public interface OnItemClickListener {
    void itemClick(AddressSelector selector, CityInterface item, int tabIndex);
}
