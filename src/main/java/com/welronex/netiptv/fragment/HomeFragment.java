/*
 * Shows the home menu as a grid of categories and turns a click on a cell into a navigation event
 * for the hosting callback. initViews wires the grid to a HomeMenuAdapter with the first cell
 * preselected. Moving the selection only updates the adapter's highlight, while a click passes the
 * position through selectCategory to callback.onEvent. The fragment loads no data of its own, so
 * loadData and onRefresh are empty.
 */
package com.welronex.netiptv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welronex.netiptv.R;
import com.welronex.netiptv.adapter.HomeMenuAdapter;
import com.welronex.netiptv.callback.EventListener;
import com.welronex.netiptv.util.Logger;
import com.rohitab.widget.GridViewTV;

public class HomeFragment extends BaseListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    private View focusedView = null;
    private HomeMenuAdapter adapter;
    private GridViewTV gridView;

    @Override
    public int getLayoutId() {
        return R.layout.tv_fragment_home;
    }

    @Override
    public void initViews(View view) {
        // The grid is both the click and the selection listener target, so every grid event comes
        // back to this fragment.
        gridView = (GridViewTV) view.findViewById(R.id.home_gridview);
        adapter = new HomeMenuAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setDefualtSelect(0);
        gridView.setOnItemClickListener(this);
        gridView.setClickable(true);
        gridView.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        Logger.debugTagged("redline", "TVFragmentHomeLayout onResume");
        // Play state 0 marks the home screen.
        state.setValue(0);
        Logger.debugTagged("redline", "TVFragmentHomeLayout onResume ok");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.debugTagged("redline", "TVFragmentHomeLayout onPause");
        super.onPause();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRefresh(boolean refresh, int resultType, String filter) {

    }

    @Override
    public void setCallback(EventListener callback) {
        // Until a callback is set, clicks on the grid only log an error.
        this.callback = callback;
    }

    /**
     * Positions 0 to 6 map to the same type number. Any other position leaves type at -1, so no
     * event is sent. Example: position 3 sends onEvent(0, 3, 0), while position 7 only logs.
     */
    private void selectCategory(int pos)
    {
        int type = -1;
        switch (pos) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
        }
        if ((callback != null) && (type != -1)) {
            callback.onEvent(0, type, 0);
        } else {
            // This branch runs when callback is null and also when the position fell outside 0 to
            // 6, whatever the log text says.
            Logger.error("-------mCallBack == null");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The adapter is read from the parent view, so its highlight follows whichever cell the
        // grid reports as selected.
        HomeMenuAdapter adapter = (HomeMenuAdapter) parent.getAdapter();
        adapter.setSelectedIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Logger.debug("home item click position = " + position);
        selectCategory(position);
    }
}
