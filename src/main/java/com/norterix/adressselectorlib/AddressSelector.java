/*
 * Multi-level region picker: a strip of equal-width tabs above a RecyclerView holding the current
 * level's CityInterface items. Tapping an item (pick) names the current tab and clears every later
 * tab. On any level but the last, it then moves current to the next tab and empties the list.
 * After that it tells the OnItemClickListener the level, so the caller can supply the next list
 * through setCities. Tapping a tab (selectTab) only moves current and tells the
 * OnTabSelectedListener; the caller must load that level's items. showTabs redraws every tab from
 * the tabs array and current after each change.
 */
package com.norterix.adressselectorlib;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A region picker: a row of tabs (one per level, e.g. province, city, area) over the list of the
 * current level. Tapping an item names its tab, tells the OnItemClickListener with the tab's index
 * and moves on to the next, empty tab, whose list the caller then supplies with setCities. Tapping
 * an earlier tab goes back to it and tells the OnTabSelectedListener.
 */
public class AddressSelector extends LinearLayout {

    /** One level of the selector. */
    public static class Tab {
        /**
         * Fixed position of the tab in the strip; selectTab and showTabs use it as the level
         * number.
         */
        private final int index;
        /**
         * Null while the tab is unnamed: it then reads "请选择", and every later tab stays hidden.
         */
        private String text;
        /**
         * Row of the chosen item in this level's list, or -1 when none; the adapter ticks the row
         * equal to it.
         */
        private int selected = -1;
        private TextView textView;
        private View line;

        Tab(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    private final LinearLayout tabStrip;
    private final RecyclerView list;
    private Tab[] tabs = new Tab[0];
    /**
     * Index into tabs of the level whose items the list shows; pick names this tab.
     */
    private int current;
    /**
     * Raw list that the adapter casts item by item to CityInterface; setCities swaps in an empty
     * list for null.
     */
    private ArrayList cities = new ArrayList();
    private int lineColor;
    private int textEmptyColor;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Taps on empty parts stay here rather than reaching the screen behind.
        setClickable(true);
        lineColor = ContextCompat.getColor(context, R.color.green_11B57C);
        textEmptyColor = ContextCompat.getColor(context, R.color.black_333333);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.line_DDDDDD));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new CityAdapter());
        // Height 0 with weight 1 makes the list take all height left under the strip and divider.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Three levels by default; callers can rebuild with another count.
        setTabAmount(3);
    }

    public void setTabAmount(int amount) {
        tabStrip.removeAllViews();
        // All tabs start unnamed, and current goes back to 0; the items in cities are kept.
        tabs = new Tab[amount];
        for (int i = 0; i < amount; i++) {
            final Tab tab = new Tab(i);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            tab.textView = new TextView(getContext());
            tab.textView.setGravity(Gravity.CENTER);
            tab.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = dp(12);
            tab.textView.setPadding(pad, pad, pad, pad);
            box.addView(tab.textView);
            tab.line = new View(getContext());
            box.addView(tab.line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            // Weight 1 with width 0 gives each box an equal share of the strip, a third with three
            // tabs.
            tabStrip.addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        current = 0;
        showTabs();
    }

    /** The colour (a colour resource) of the current tab's text and line and of the chosen item. */
    public void setLineColor(int colorRes) {
        lineColor = ContextCompat.getColor(getContext(), colorRes);
        showTabs();
    }

    /** The colour (a colour resource) of an empty tab's "请选择". */
    public void setTextEmptyColor(int colorRes) {
        textEmptyColor = ContextCompat.getColor(getContext(), colorRes);
        showTabs();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /** Shows the items (CityInterface) of the current tab. */
    public void setCities(ArrayList cities) {
        this.cities = cities == null ? new ArrayList() : cities;
        // The adapter reads the field directly, so notifying is enough; scrolling to 0 keeps a new
        // level from opening mid-list.
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(0);
    }

    private void selectTab(Tab tab) {
        // Tapping the current tab again changes nothing and reports a reselect instead.
        if (tab.index == current) {
            if (onTabSelectedListener != null) onTabSelectedListener.onTabReselected(this, tab);
            return;
        }
        current = tab.index;
        // Only the marking moves; the list keeps its items until the listener calls setCities, and
        // later tab names are kept.
        showTabs();
        if (onTabSelectedListener != null) onTabSelectedListener.onTabSelected(this, tab);
    }

    private void pick(int position) {
        CityInterface item = (CityInterface) cities.get(position);
        // Level is fixed before current moves on, so the listener hears the tab that was named.
        // With three tabs and a pick of row 4 on tab 0, tab 0 takes that name and row. Tabs 1 and
        // 2 are cleared, current becomes 1, and itemClick gets level 0.
        int level = current;
        tabs[level].text = item.getCityName();
        tabs[level].selected = position;
        if (level < tabs.length - 1) {
            for (int i = level + 1; i < tabs.length; i++) {
                tabs[i].text = null;
                tabs[i].selected = -1;
            }
            current = level + 1;
            setCities(new ArrayList());
        } else {
            // On the last tab current stays put; rebinding moves the tick to the newly picked row.
            list.getAdapter().notifyDataSetChanged();
        }
        showTabs();
        // Called after the state change, so a listener that calls setCities fills the new, empty
        // tab.
        if (onItemClickListener != null) onItemClickListener.itemClick(this, item, level);
    }

    /** Each level has a third of the strip; a tab shows once the one before it is named; the current one is marked by its line. */
    private void showTabs() {
        for (Tab tab : tabs) {
            // Tab 0 always shows; INVISIBLE rather than GONE keeps each hidden tab's slot, so
            // visible tabs don't widen.
            boolean shown = tab.index == 0 || tabs[tab.index - 1].text != null;
            ((View) tab.textView.getParent()).setVisibility(shown ? VISIBLE : INVISIBLE);
            tab.textView.setText(tab.text == null ? "请选择" : tab.text);
            if (tab.text == null) {
                tab.textView.setTextColor(textEmptyColor);
            } else {
                // A named tab is in the line colour only while current, otherwise dark grey; an
                // unnamed one uses textEmptyColor.
                tab.textView.setTextColor(tab.index == current ? lineColor : ContextCompat.getColor(getContext(), R.color.black_333333));
            }
            tab.line.setBackgroundColor(tab.index == current ? lineColor : Color.TRANSPARENT);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest: 2 dp at density 1.75 gives 3.5 + 0.5, so
        // 4 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CityAdapter extends RecyclerView.Adapter<CityAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView tick;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.item_address_tv);
                tick = (ImageView) itemView.findViewById(R.id.item_address_img);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            // A row is ticked when it equals the current tab's chosen row; the length check covers
            // a selector built with no tabs.
            boolean chosen = tabs.length > 0 && tabs[current].selected == position;
            holder.name.setText(((CityInterface) cities.get(position)).getCityName());
            holder.name.setTextColor(chosen ? lineColor : ContextCompat.getColor(getContext(), R.color.black_333333));
            holder.tick.setVisibility(chosen ? VISIBLE : GONE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so it is still right if the
                    // row has moved since binding.
                    pick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
