/*
 * A list of one destination's events that shares its vertical scrolling with an outer container
 * through the Pannable interface. EventAdapter turns a Destination into event rows plus a trailing
 * progress row while more events remain to load. onTouchEvent passes moves to the list only while
 * scrollable is true: when scrolling turns on mid-gesture it injects a down event so the list
 * starts tracking at the current finger position, and when it turns off it sends the list a
 * cancel. touchInside records whether the finger stayed within touch slop, and performItemClick
 * fires only in that case, so drags never count as taps.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlelix.helpers.DateFormatUtils;
import com.ixlelix.datamodel.Destination;
import com.ixlelix.android.datamodel.Event;
import com.ixlelix.ixlelix.R;

import java.util.ArrayList;
import java.util.List;

public class DestinationView extends ListView implements Pannable {

    /**
     * Starts false, so the list ignores moves until setScrollable(true) is called.
     */
    private boolean scrollable = false;
    private final int touchSlop;
    Pannable.ScrollListener scrollListener;
    private Pannable.PannabilityChangeListener pannabilityListener;
    private float touchStartY;
    private boolean touchInside;
    /**
     * Set when scrollable turns on; the next move event consumes it to start list tracking at that
     * point.
     */
    private boolean scrollPending;
    /**
     * True while ListView has been fed this gesture's moves, so it knows a cancel is owed if
     * scrolling is switched off.
     */
    private boolean listTracking;
    DestinationListener destinationListener;

    public DestinationView(Context context) {
        this(context, null, 0);
    }

    public DestinationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestinationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(2);
        }
        // adapter has no field initializer, so this assignment is not overwritten;
        // itemClickListener's initializer has already run after super(), so it is ready for the
        // call just below.
        adapter = new EventAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener(itemClickListener);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // super is needed here because this class's setOnScrollListener is an overload taking a
        // Pannable.ScrollListener and would not install a list scroll listener.
        super.setOnScrollListener(new DestinationScrollListener(this));
    }

    public interface DestinationListener {
        public void onEventClick(Event event);
    }

    public void setDestinationViewListener(DestinationListener listener) {
        destinationListener = listener;
    }

    public void setDestination(Destination destination) {
        // destination must not be null, since update reads its fields directly.
        adapter.update(destination);
    }

    public void setOnScrollListener(Pannable.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setOnPannabilityChangeListener(Pannable.PannabilityChangeListener listener) {
        this.pannabilityListener = listener;
    }

    @Override
    public void setScrollable(boolean scrollable) {
        // Only a change from false to true arms scrollPending; repeating true leaves it alone, so
        // one gesture never gets two synthetic downs.
        if(this.scrollable != scrollable) {
            this.scrollable = scrollable;
            if(this.scrollable) {
                scrollPending = true;
            }
        }
    }

    private OnItemClickListener itemClickListener = new DestinationItemClickListener(this);

    static class EventAdapter extends BaseAdapter {

        private final List<Event> events;
        private final LayoutInflater inflater;
        private String timeZone;
        private boolean loadingMore;

        private EventAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            events = new ArrayList<Event>();
        }

        public void update(Destination destination) {
            // Events are copied into the adapter's own list, so later changes to
            // destination.events are not shown until update runs again.
            events.clear();
            events.addAll(destination.events);
            timeZone = destination.timeZone;
            // While the destination is not fully loaded, getCount adds one extra progress row at
            // the end.
            loadingMore = !destination.isFullyLoaded;
            notifyDataSetChanged();
        }

        public int getViewTypeCount() {
            return 2;
        }

        public int getItemViewType(int i) {
            // Any position past the last event is the progress row; e.g. 3 events while loading
            // gives count 4, and position 3 is type 1.
            return i < events.size() ? 0 : 1;
            // type 0: normal row
            // type 1: progress
        }

        public int getCount() {
            return events.size() + (loadingMore ? 1 : 0);
        }

        public Object getItem(int i) {
            // The progress row has no event, so Boolean.TRUE stands in as its item.
            return getItemViewType(i) == 0 ? events.get(i) : Boolean.TRUE;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled views are only ever of the same type, because getViewTypeCount reports two
         * types, so an event row is never handed a progress view.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            if(getItemViewType(position) == 0) {
                Event event = events.get(position);
                if(view == null) {
                    ViewHolder holder = new ViewHolder();
                    view = inflater.inflate(R.layout.row_adapter_place, viewGroup, false);
                    holder.title = (TextView) view.findViewById(R.id.tv_title);
                    holder.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
                    holder.divider = view.findViewById(R.id.divider);
                    view.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.title.setText(event.title);
                holder.subtitle.setText(DateFormatUtils.getDateFormat(DateFormatUtils.Style.PrettyDayDateTime, timeZone).format(event.starts));
                // The background shows the row's place in the group: one event gets
                // top_and_bottom; three events get top, center and bottom. The divider is hidden
                // on the last event row.
                if(position == 0) {
                    if(events.size() == 1) {
                        view.setBackgroundResource(R.drawable.bkg_row_top_and_bottom);
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        view.setBackgroundResource(R.drawable.bkg_row_top);
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                } else if(position == events.size() - 1) {
                    view.setBackgroundResource(R.drawable.bkg_row_bottom);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    view.setBackgroundResource(R.drawable.bkg_row_center);
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else if(view == null) {
                // The progress row has nothing to bind, so a recycled one is returned as is.
                view = inflater.inflate(R.layout.row_adapter_progress, viewGroup, false);
            }

            return view;
        }

        public static class ViewHolder {
            TextView title, subtitle;
            View divider;
        }
    }

    DestinationView.EventAdapter adapter;

    boolean enabled = true;

    private boolean pannable = true;

    @Override
    public boolean isPannable() {
        return pannable;
    }

    /**
     * The listener is told on every call, even when the value did not change.
     */
    public void setPannable(boolean pannable) {
        this.pannable = pannable;
        if(pannabilityListener != null) {
            pannabilityListener.onPannabilityChanged(pannable);
        }
    }

    @Override
    public void scrollToTop(int top) {
        // The top argument is ignored; the list always scrolls smoothly back to its first row.
        smoothScrollToPosition(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts as a possible tap, and the down always reaches ListView so
                // press feedback and clicks work.
                touchInside = true;
                touchStartY = ev.getY();
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves past slop vertically, touchInside stays false for the rest
                // of the gesture, which blocks the item click.
                if(touchInside && Math.abs(ev.getY() - touchStartY) > touchSlop) {
                    touchInside = false;
                }
                // While not scrollable and not tracking, a move is consumed here (result stays
                // true) and never reaches ListView.
                if(scrollable) {
                    if(scrollPending) {
                        scrollPending = false;
                        // Builds a synthetic down event at the current point so ListView begins
                        // tracking from here rather than from the original down. The obtained
                        // event is recycled after use.
                        MotionEvent downEvent = MotionEvent.obtainNoHistory(ev);
                        downEvent.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(downEvent);
                        downEvent.recycle();
                    }
                    listTracking = true;
                    result = super.onTouchEvent(ev);
                } else if(listTracking) {
                    listTracking = false;
                    MotionEvent cancelEvent = MotionEvent.obtainNoHistory(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                break;
            default:
                // Up, cancel and any other action end the gesture: both flags are cleared before
                // the event reaches ListView.
                scrollPending = false;
                listTracking = false;
                return super.onTouchEvent(ev);
        }

        return result;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Drags return false without running the click listener.
        return !touchInside ? false : super.performItemClick(view, position, id);
    }
}
