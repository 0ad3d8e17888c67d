/*
 * Holds a root view and a current view so calls can chain. id() looks a view up under the root,
 * keeps each hit in a SparseArray by id, and makes it current. Each setter then acts on current
 * and returns the same QueryPlus. Setters do nothing when current is null, and the text and check
 * setters also do nothing when current is not a TextView or CompoundButton. The cache lives as
 * long as the QueryPlus, so clearRefCache is needed once views under the root are replaced.
 */
package com.baijiayun.bjyutils.query;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Finds views under a root by id and sets them in one chain: with(root).id(R.id.x).text("..").
 * Views found are kept until clearRefCache().
 */
public class QueryPlus {

    private final View root;
    /**
     * Only views that were found are stored, so a miss is looked up again on the next id() call.
     */
    private final SparseArray<View> cache = new SparseArray<>();
    private View current;

    private QueryPlus(View root) {
        this.root = root;
        this.current = root;
    }

    public static QueryPlus with(View root) {
        return new QueryPlus(root);
    }

    public static QueryPlus with(Activity activity) {
        // Uses the window's decor view as the root, so ids anywhere in the window's view tree can
        // be found.
        return new QueryPlus(activity.getWindow().getDecorView());
    }

    /** Selects the view with this id (null when the root has none). */
    public QueryPlus id(int id) {
        // A cached view is returned without checking that it is still under the root.
        View view = cache.get(id);
        if (view == null && root != null) {
            view = root.findViewById(id);
            if (view != null) cache.put(id, view);
        }
        // On a miss current becomes null, so the setters after it do nothing rather than act on
        // the view selected before.
        current = view;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        // Unchecked cast: a wrong T shows up as a ClassCastException where the result is assigned,
        // not here.
        return (T) current;
    }

    public QueryPlus visibility(int visibility) {
        if (current != null) current.setVisibility(visibility);
        return this;
    }

    public QueryPlus visible() {
        return visibility(View.VISIBLE);
    }

    public QueryPlus gone() {
        return visibility(View.GONE);
    }

    public QueryPlus enable(boolean enabled) {
        if (current != null) current.setEnabled(enabled);
        return this;
    }

    public QueryPlus setSelected(boolean selected) {
        if (current != null) current.setSelected(selected);
        return this;
    }

    public QueryPlus clicked(View.OnClickListener listener) {
        if (current != null) current.setOnClickListener(listener);
        return this;
    }

    public QueryPlus text(CharSequence text) {
        if (current instanceof TextView) ((TextView) current).setText(text);
        return this;
    }

    public QueryPlus text(int resId) {
        if (current instanceof TextView) ((TextView) current).setText(resId);
        return this;
    }

    /** The text's colour from a colour resource. */
    public QueryPlus textColor(int colorResId) {
        // Takes a colour resource id and resolves it through ContextCompat; a plain colour value
        // belongs in setTextColor instead.
        if (current instanceof TextView) {
            ((TextView) current).setTextColor(androidx.core.content.ContextCompat.getColor(current.getContext(), colorResId));
        }
        return this;
    }

    /** The text's colour as a colour value. */
    public QueryPlus setTextColor(int color) {
        if (current instanceof TextView) ((TextView) current).setTextColor(color);
        return this;
    }

    public QueryPlus check(boolean checked) {
        if (current instanceof CompoundButton) ((CompoundButton) current).setChecked(checked);
        return this;
    }

    public void clearRefCache() {
        // Emptying the cache makes the next id() calls search the root again.
        cache.clear();
    }
}
