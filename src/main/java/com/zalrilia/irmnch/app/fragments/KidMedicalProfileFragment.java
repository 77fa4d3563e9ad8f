/*
 * Shows a child's medical profile and, when its immunization entry is tapped, opens
 * ImunizationChartFragment with the values it received. onCreateView copies the family member id,
 * age parts, record id, date of birth and mr_no from its arguments into fields, and
 * LoadImunizationChart puts them back under the same keys.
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

public class KidMedicalProfileFragment extends Fragment {



    LinearLayout ImunizationChartBut,Charts;
    FragmentManager fragmentManager;
    int FamilyMemberId, agedays, agemonths ,ageyears;

    String DOB;
    String mr_no;
    Long id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.kid_profile_member, container, false);
        FamilyMemberId = getArguments().getInt("FamilyMemberId");
        agedays = getArguments().getInt("ageindays");
        agemonths = getArguments().getInt("ageinmonths");
        ageyears = getArguments().getInt("ageinyears");
        // getLong returns 0 when id is missing, and the value is boxed into the Long field.
        id = getArguments().getLong("id");
        DOB = getArguments().getString("kidDOB");
        mr_no = getArguments().getString("mr_no");

        ImunizationChartBut = view.findViewById(R.id.kImunizationChart);
        ImunizationChartBut.setOnClickListener(view1 -> {
            LoadImunizationChart();
        });

        fragmentManager = getFragmentManager();






        return view;
    }

    /**
     * Key names must match what ImunizationChartFragment reads, such as kidDOB and mr_no.
     */
    void LoadImunizationChart() {
        Fragment SRFragment = new ImunizationChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FamilyMemberId",  FamilyMemberId);
        bundle.putInt("ageindays",  agedays);
        bundle.putInt("ageinmonths",  agemonths);
        bundle.putInt("ageinyears",  ageyears);
        bundle.putString("kidDOB",  DOB);
        bundle.putString("mr_no",  mr_no);
        bundle.putLong("id",  id);


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        SRFragment.setArguments(bundle);
        try {
            // add keeps this profile underneath and addToBackStack lets Back return to it. An
            // IllegalStateException from committing after state is saved is ignored, so the tap
            // then does nothing.
            transaction.add(R.id.content_frame, SRFragment, "Imunization")
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
        }
    }
}
