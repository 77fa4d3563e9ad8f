/*
 * Builds a list of families from the serialized FamilyDataParceable array in the "FDP" argument
 * and opens FamilyMembersFragment when one is tapped. onCreateView turns each entry into
 * SearchResultData and binds the list with an anonymous ArrayAdapter. The click handler reads the
 * same results list, so a row's position indexes both. LoadFamilyMembers passes the chosen
 * family's MrNo and FamilyId as arguments and puts the transaction on the back stack, so Back
 * returns to these results.
 */
package com.zalrilia.irmnch.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.models.AdaptersData.SearchResultData;
import com.zalrilia.irmnch.app.models.Parcables.FamilyDataParceable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the families of a search (the "FDP" argument); a tap opens that family's members.
 */
public class SearchResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.search_result_fragment, container, false);
        FamilyDataParceable[] FDP = (FamilyDataParceable[]) getArguments().getSerializable("FDP");
        List<SearchResultData> results = new ArrayList<>();
        for (FamilyDataParceable family : FDP) {
            // FamilyId travels as text: "12" gives 12, and parseInt throws NumberFormatException
            // if it is null or not a decimal integer.
            results.add(new SearchResultData(family.MrNo, family.Address, family.LeaderName, family.LeaderCNIC,
                    Integer.parseInt(family.FamilyId)));
        }
        list.setAdapter(new ArrayAdapter<SearchResultData>(getContext(), R.layout.search_result_item, results) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // A non-null row is a view the ListView recycles, so only the four text fields are
                // set again.
                if (row == null) {
                    row = inflater.inflate(R.layout.search_result_item, parent, false);
                }
                SearchResultData result = getItem(position);
                ((TextView) row.findViewById(R.id.result_mr_no)).setText(result.Mrno());
                ((TextView) row.findViewById(R.id.result_name)).setText(result.getLeaderName());
                ((TextView) row.findViewById(R.id.result_cnic)).setText(result.getLeaderCNIC());
                ((TextView) row.findViewById(R.id.result_address)).setText(result.getAddress());
                return row;
            }
        });
        // results is the list the adapter holds, so position 0 is the first family shown.
        list.setOnItemClickListener((parent, row, position, id) -> LoadFamilyMembers(results.get(position)));
        return list;
    }

    void LoadFamilyMembers(SearchResultData family) {
        Fragment FMFragment = new FamilyMembersFragment();
        Bundle args = new Bundle();
        args.putString("SelectedMrNo", family.Mrno());
        args.putInt("FamilyId", family.getFamilyID());
        FMFragment.setArguments(args);
        try {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, FMFragment, "FMF").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            // the transaction is dropped if the state has already been saved
        }
    }
}
