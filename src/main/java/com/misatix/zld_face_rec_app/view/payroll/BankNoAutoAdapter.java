/*
 * Keeps an ArrayAdapter whose filter never narrows its items. Each mutating call goes to the
 * ArrayAdapter first and is then repeated on a private copy under a private lock, so the copy
 * follows the same adds, inserts, removals, clears and sorts. getFilter builds its filter on first
 * use. That filter reports the copy and its size and publishes nothing, so typing never changes
 * which items the adapter shows.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BankNoAutoAdapter<T> extends ArrayAdapter<T> {
    // Own copy of the items; the filter always hands back all of them.
    private List<T> listData;
    /**
     * Lock that guards every change to listData; the ArrayAdapter's own list is changed outside it
     * by the super call.
     */
    private final Object mListBlock = new Object();
    public BankNoAutoAdapter(Context context, int resource, int textViewResourceId, List<T> listData) {
        super(context, resource, textViewResourceId, listData);
        // Copies the caller's list so later outside changes to it do not reach listData; a null
        // list becomes an empty one.
        this.listData = listData != null ? new ArrayList<T>(listData) : null;
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
    }

    public BankNoAutoAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
        // Copies the array's contents into a growable list for the mirror.
        this.listData = new ArrayList<>(Arrays.asList(objects));
    }

    public BankNoAutoAdapter(Context context, int resource) {
        this(context, resource, 0, new ArrayList<T>());
    }


    public BankNoAutoAdapter(Context context, int resource, int textViewResourceId) {
        this(context, resource, textViewResourceId, new ArrayList<T>());
    }


    public BankNoAutoAdapter(Context context, int resource, T[] objects) {
        this(context, resource, 0, new ArrayList<T>(Arrays.asList(objects)));
    }


    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListView.
     */
    public BankNoAutoAdapter(Context context, int resource, List<T> objects) {
        // Passes textViewResourceId 0, which ArrayAdapter reads as the whole layout being the
        // TextView.
        this(context, resource, 0, objects);
    }

    @Override
    public void add(@Nullable T object) {
        super.add(object);
        synchronized (mListBlock) {
            listData.add(object);
        }
    }

    @Override
    public void addAll(@NonNull Collection<? extends T> collection) {
        super.addAll(collection);
        synchronized (mListBlock) {
            listData.addAll(collection);
        }
    }

    @Override
    public void addAll(T ... items) {
        super.addAll(items);
        synchronized (mListBlock) {
            // Collects the varargs array into a list through RxJava; blockingGet returns at once
            // because fromArray completes synchronously.
            listData.addAll(Observable.fromArray(items).toList().blockingGet());
        }
    }

    @Override
    public void insert(@Nullable T object, int index) {
        super.insert(object, index);
        synchronized (mListBlock) {
            // Uses the same index as the super insert, so the index must also be valid for
            // listData, or add throws IndexOutOfBoundsException.
            listData.add(index, object);
        }
    }

    @Override
    public void remove(@Nullable T object) {
        super.remove(object);
        synchronized (mListBlock) {
            // Removes only the first equal element, matching the single removal the ArrayAdapter
            // makes.
            listData.remove(object);
        }
    }

    @Override
    public void clear() {
        super.clear();
        synchronized (mListBlock) {
            listData.clear();
        }
    }

    @Override
    public void sort(@NonNull Comparator<? super T> comparator) {
        super.sort(comparator);
        synchronized (mListBlock) {
            // Applies the same comparator so listData keeps the order of the displayed items.
            Collections.sort(listData, comparator);
        }
    }


    public List<T> getListData() {
        // Returns the internal list itself, not a copy; changes made through it skip both the lock
        // and the ArrayAdapter.
        return listData;
    }
    private Filter mFilter;


    @Override
    public Filter getFilter() {
        // Created on first call and reused on later calls.
        if (mFilter == null) {
            mFilter = new AlwaysTrueFilter();
        }
        return mFilter;
    }

    private class AlwaysTrueFilter extends Filter {
        /**
         * Returns all items, whatever the constraint.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Ignores the constraint and hands back the whole internal list; with three items,
            // count is 3 whatever was typed.
            results.values = getListData();
            results.count = getListData().size();
            return results;
        }

        /**
         * Leaves the adapter untouched, so filtering never changes the shown items or calls
         * notifyDataSetChanged.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    }
}
