/*
 * Builds the side header list for CustomActivity from VideoList.VIDEO_CATEGORY, pairing each
 * category name with the Fragment the activity keeps under the same index. When a header is
 * selected, its fragment is swapped into R.id.rows_container and reported back to the activity.
 * onActivityCreated runs the setup in a fixed order: background colour, adapter, padding, then the
 * selection listener, which reads back the adapter built earlier. Selecting position 2 instead
 * launches PlaybackActivity with a fixed video URL.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.HeadersSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildSelectedListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import net.renvivex.android.bo.activity.CustomActivity;
import net.renvivex.android.bo.activity.PlaybackActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.model.Article;
import net.renvivex.android.bo.activity.model.VideoList;
import net.renvivex.android.bo.activity.utils.Utils;

public class CustomHeadersFragment extends HeadersSupportFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customSetBackground(R.color.colorPrimary);
        setHeaderAdapter();
        setCustomPadding();
        setSelectionListeners();
    }


    private ArrayObjectAdapter adapter;

    /**
     * Header ids run 0, 1, 2… in step with the loop, so idx always equals i. A category with no
     * fragment under its index gets null from LinkedHashMap.get, and that null is what is added to
     * its row.
     */
    private void setHeaderAdapter() {
        adapter = new ArrayObjectAdapter();

        LinkedHashMap<Integer, Fragment> fragmentsList = ((CustomActivity) getActivity()).getFragments();

        int idx = 0;
        for (int i = 0; i < VideoList.VIDEO_CATEGORY.length; i++) {
            HeaderItem header = new HeaderItem(idx, VideoList.VIDEO_CATEGORY[i]);

            // Each header row holds the fragment shown for its category
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter();
            // Categories and fragments are matched only by position: category i uses the fragment
            // stored under key i.
            Fragment fragment =  fragmentsList.get(Integer.valueOf(i));
            listRowAdapter.add(fragment);

            adapter.add(idx, new ListRow(header, listRowAdapter));
            idx++;
        }

        setAdapter(adapter);
    }

    /**
     * getView() already returns the header list here, because onActivityCreated runs after the
     * view is created. The 48dp left and 128dp top padding moves the list down and in.
     */
    private void setCustomPadding() {
        View view = getView();
        view.setPadding(Utils.convertDpToPixel(getActivity(), 48),
                Utils.convertDpToPixel(getActivity(), 128), 0, 0);

    }

    // Calls the non-public setBackgroundColor of HeadersSupportFragment via reflection
    private void customSetBackground(int bg_res_id) {
        try {
            // The lookup is on HeadersSupportFragment itself rather than getClass(), because
            // getDeclaredMethod only finds methods declared on that exact class. Any failure is
            // only printed, and the default background stays.
            Method mCreateViewMethod = HeadersSupportFragment.class.getDeclaredMethod("setBackgroundColor", int.class);
            mCreateViewMethod.setAccessible(true);
            // getColor resolves the resource id to a colour value before it is passed to the
            // reflected method.
            mCreateViewMethod.invoke(this,getResources().getColor(bg_res_id));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setHeaderAdapter, since the non-2 branch reads each ListRow from getAdapter()
     * by the selected position.
     */
    private void setSelectionListeners(){
        ((CustomActivity)getActivity()).getVerticalGridView(this).setOnChildSelectedListener(new OnChildSelectedListener() {
                    @Override
                    public void onChildSelected(ViewGroup parent, View view, int position, long id) {

                        if (position == 2) {
                                Article video = new Article();
                                video.setTitle("TEST");
                                video.setVideo("https://live.broadcaster.example/channel/myStream/playlist.m3u8");

                                Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                                intent.putExtra("video_url", video.getVideo());
                                getActivity().startActivity(intent);
                            }else{
                                // The selected position indexes the header adapter directly. For
                                // example, position 1 gives the second ListRow, whose only item
                                // (index 0) is that category's fragment.
                                ArrayObjectAdapter adapter = (ArrayObjectAdapter)((ListRow) CustomHeadersFragment.this.getAdapter().get(position)).getAdapter();
                                Object fragment = adapter.get(0);

                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                // commit is asynchronous, so the activity is told about the new
                                // current fragment before the replace has necessarily been carried
                                // out.
                                transaction.replace(R.id.rows_container, (Fragment) fragment).commit();
                                ((CustomActivity)getActivity()).updateCurrentFragment((Fragment) fragment);
                            }
                    }
                });
    }

}
