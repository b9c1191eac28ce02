/*
 * Shows a list of reading units and reports the tapped unit to the hosting activity. newInstance
 * stores the list under "unitlist", and onCreate reads it back into unitList. onCreateView shows
 * the list in a ListView through an adapter built on that same list. onAttach casts the activity
 * to OnClickReadingBookUnitListener and fails if the activity does not implement it. A tap pops
 * the back stack and then passes the unit to that listener.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyrevel.wisdom.adapter.ReadingBookUnitListAdapter;
import com.cyrevel.wisdom.bean.ReadingUnitBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ReadingBookUnitFragment extends Fragment {

    private ListView unitListView;
    private LinearLayout bootView;
    /**
     * Starts empty and stays empty when the arguments carry no "unitlist" key.
     */
    private List<ReadingUnitBean> unitList = new ArrayList<>();
    private ReadingBookUnitListAdapter adapter;

    private OnClickReadingBookUnitListener onClickReadingBookUnitListener;

    public static ReadingBookUnitFragment newInstance(ArrayList<ReadingUnitBean> list) {
        ReadingBookUnitFragment fragment = new ReadingBookUnitFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate checks; with any other key the list shown is empty.
        args.putParcelableArrayList("unitlist", list);
        fragment.setArguments(args);
        return fragment;
    }

    public ReadingBookUnitFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity is the only listener; the cast fails for any activity that does
            // not implement the interface.
            onClickReadingBookUnitListener = (OnClickReadingBookUnitListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name, so the crash names the activity that lacks the
            // interface.
            throw new ClassCastException(activity.toString()
                    + " must implement OnClickReadingBookUnitListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("unitlist")) {
            unitList = (List<ReadingUnitBean>) args.getSerializable("unitlist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reading_book_unit_list_item, container, false);
        unitListView = (ListView) view.findViewById(R.id.listView);
        bootView = (LinearLayout) view.findViewById(R.id.bootView);

        // The adapter gets the same list object as unitList, so a click position indexes the unit
        // that was shown at that row.
        adapter = new ReadingBookUnitListAdapter(getActivity(), unitList);
        unitListView.setAdapter(adapter);
        setListeners();
        return view;
    }

    private void setListeners() {
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The back stack is popped at once, before the listener is called, so this
                // fragment is already off the stack when the activity handles the unit.
                getActivity().getFragmentManager().popBackStackImmediate();
                ReadingUnitBean bean = unitList.get(position);
                // The listener is only set in onAttach; this check skips the callback when it is
                // null.
                if (onClickReadingBookUnitListener != null) {
                    onClickReadingBookUnitListener.OnClickUnit(bean);
                }
            }
        });

        bootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on bootView acts like the system back button.
                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Callback the hosting activity must implement to receive the unit the user picked.
     */
    public interface OnClickReadingBookUnitListener {
        public void OnClickUnit(ReadingUnitBean bean);
    }

}
