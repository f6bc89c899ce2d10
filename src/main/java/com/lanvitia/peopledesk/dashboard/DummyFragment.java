/*
 * Fragment with no behaviour of its own; newInstance creates it with an empty argument Bundle
 * attached.
 */
package com.lanvitia.peopledesk.dashboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class DummyFragment extends Fragment {

    /**
     * Mandatory constructor for instantiating the DummyFragment
     */
    public DummyFragment() {
    }

    public static DummyFragment newInstance() {
        DummyFragment fragment = new DummyFragment();
        // An empty Bundle is attached so getArguments returns a Bundle rather than null.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
