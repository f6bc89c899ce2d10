/*
 * An empty Fragment that adds no view or behaviour; newInstance gives each instance an empty
 * arguments Bundle.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TLEmptyFragment extends Fragment {
    public static TLEmptyFragment newInstance() {
        TLEmptyFragment fragment = new TLEmptyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
