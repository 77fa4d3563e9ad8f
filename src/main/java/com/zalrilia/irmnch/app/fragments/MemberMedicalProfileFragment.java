/*
 * Shows a member's medical profile with two entries: one opens AddPregnancyDetailFragment and the
 * other AncPncChartsFragment. Both screens receive FamilyMemberId, Id and SelectedMrNo, copied
 * from this fragment's own arguments in onCreateView. Both are added over this screen and pushed
 * on the back stack, so Back returns here.
 */
package com.zalrilia.irmnch.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrilia.irmnch.app.R;

public class MemberMedicalProfileFragment extends Fragment {

    int Id;

    LinearLayout PMD, PMDBody,  Charts;

    FragmentManager fragmentManager;

    String SelectedMrNo;
    int FamilyMemberId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.medical_profile_member, container, false);
        FamilyMemberId = getArguments().getInt("FamilyMemberId");
        // Id is read with getInt, unlike the long id of the kid profile, so the caller must store
        // it as an int; a missing key gives 0.
        Id = getArguments().getInt("Id");
        SelectedMrNo = getArguments().getString("SelectedMrNo");

        fragmentManager = getFragmentManager();

        PMD = view.findViewById(R.id.pAddPregnancy);

        Charts = view.findViewById(R.id.pCharts);


        PMD.setOnClickListener(view1 -> {
            LoadCreatePregnancy();
        });


        Charts.setOnClickListener(view1 -> {
            LoadCharts();
        });




        return view;
    }

    /**
     * Forwards the three values under the same keys it read them from.
     */
    void LoadCreatePregnancy() {
        Fragment SRFragment = new AddPregnancyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FamilyMemberId",  FamilyMemberId);
        bundle.putInt("Id",  Id);
        bundle.putString("SelectedMrNo",  SelectedMrNo);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        SRFragment.setArguments(bundle);
        try {
            // The tag lets the fragment be found later with findFragmentByTag. An
            // IllegalStateException on commit is swallowed, so the tap then does nothing.
            transaction.add(R.id.content_frame, SRFragment, "Add Pregnancy")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
        }
    }


    /**
     * Same pattern as LoadCreatePregnancy, with the charts screen instead.
     */
    void LoadCharts() {
        Fragment SRFragment = new AncPncChartsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FamilyMemberId", FamilyMemberId);
        bundle.putInt("Id", Id);
        bundle.putString("SelectedMrNo", SelectedMrNo);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        SRFragment.setArguments(bundle);
        try {
            // Tagged ANCPNC for lookup; a failed commit is ignored as above.
            transaction.add(R.id.content_frame, SRFragment, "ANCPNC")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
        }
    }


}
