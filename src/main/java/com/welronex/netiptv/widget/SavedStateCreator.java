/*
 * Parcel creator callbacks for LazyViewPager.SavedState. createFromParcel rebuilds a state from
 * the parcel using the given class loader, and newArray returns a typed array of the requested
 * size with null elements. The Object-typed callbacks delegate to the typed helpers.
 */
package com.welronex.netiptv.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks<Object> {
    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }

    public LazyViewPager.SavedState createState(Parcel in, ClassLoader loader) {
        return new LazyViewPager.SavedState(in, loader);
    }

    public LazyViewPager.SavedState[] newStateArray(int size) {
        return new LazyViewPager.SavedState[size];
    }
}
