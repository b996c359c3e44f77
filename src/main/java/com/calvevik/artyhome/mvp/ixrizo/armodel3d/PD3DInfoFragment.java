package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;

/**
 * The info panel of a model inside PD3DFragment: its name, brand and description. Without a model
 * (the details popup's Info) it shows the model selected in the room.
 */
public class PD3DInfoFragment extends Fragment {

    public static PD3DInfoFragment newInstance(ARModel model, boolean isSimilarFragmentShown) {
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putBoolean("similar_shown", isSimilarFragmentShown);
        PD3DInfoFragment fragment = new PD3DInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PD3DInfoFragment newEmptyInstance() {
        PD3DInfoFragment fragment = new PD3DInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_pd_3d_info, container, false);
        ARModel model = (ARModel) getArguments().getSerializable("model");
        if (model == null) {
            model = ((PD3DFragment) getParentFragment()).getSelectedModel();
        }
        if (model != null) {
            ((TextView) view.findViewById(R.id.tvTitle)).setText(model.getName());
            ((TextView) view.findViewById(R.id.tvManufacturer)).setText(model.getBrand());
            ((TextView) view.findViewById(R.id.tvDescription)).setText(model.getDescription());
        }
        // Closing goes back to the similar models when they were open, otherwise to the options.
        view.findViewById(R.id.ivBack).setOnClickListener(v -> {
            PD3DFragment parent = (PD3DFragment) getParentFragment();
            if (getArguments().getBoolean("similar_shown")) {
                parent.showInfoFragment();
            } else {
                parent.resetOptions();
            }
        });
        return view;
    }
}
