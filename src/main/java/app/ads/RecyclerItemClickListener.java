package app.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on RecyclerView children, passing the child and its adapter position, and
 * never claims the touch.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public ItemClickListener listener;

    // we need a gesture detector in order to
    // know when a user has performed a single
    // tap in the view
    public GestureDetector gestureDetector;

    // constructor
    public RecyclerItemClickListener(Context context,ItemClickListener listener) {

        this.listener = listener;

        gestureDetector
                = new GestureDetector(
                context,
                new GestureDetector.SimpleOnGestureListener() {

                    // responds to the first tap a user performs on the
                    // RecyclerView
                    @Override
                    public boolean onSingleTapUp(MotionEvent e)
                    {
                        // Returning true makes onTouchEvent report true only for the event that
                        // completes a single tap.
                        return true;
                    }
                });
    }

    /*
        The following method intercepts RecyclerView's touch events,
        we use 'e'(motion event) to find out the child view that was
        touched by the user on the RecyclerView
    */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e)
    {
        // child view on which the gesture took place
        View child = null;

        // translation of the child view being checked
        float childView_dx = 0, childView_dy = 0;

        // children are checked from the last one down to the first
        for (int i = view.getChildCount()-1; i>=0; i--) {

            // child view that could be under the touch point
            View candidate = view.getChildAt(i);

            // horizontal translation of the candidate view
            childView_dx = candidate.getTranslationX();

            // vertical translation of the candidate view
            childView_dy = candidate.getTranslationY();

            // Bounds include translation so a view mid-animation is hit where it is drawn; the
            // edges count as inside.
            if (e.getX() >= candidate.getLeft() + childView_dx
                    && e.getX() <= candidate.getRight() + childView_dx
                    && e.getY() >= candidate.getTop() + childView_dy
                    && e.getY() <= candidate.getBottom() + childView_dy) {
                // The first match from the end is the topmost child, since later children draw
                // above earlier ones.
                child = candidate;
                break;
            }
        }
        if (child != null) {

            // The detector is fed only when a child is hit and a listener is set, so touches in
            // gaps never reach it.
            if (this.listener != null
                    // register tap with gesture detector
                    && gestureDetector.onTouchEvent(e)) {

                // -1 stays when no view holder is found for the child.
                int position = -1;
                RecyclerView.ViewHolder holder = view.getChildViewHolder(child);
                if (holder != null) {

                    position = holder.getAdapterPosition();

                }
                this.listener.onItemClick(child,position);
            }
        }
        // Returning false never claims the event, whether or not a tap was reported.
        return false;
    }

    // not needed here, but must be overridden
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b)
    {
    }

    // not needed here, but must be overridden
    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e)
    {
    }


    /**
     * Receives the tapped child view and its position, or -1.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }
}
