/*
 * Child fragment that shows the material files of the parent's selected AR model in a horizontal
 * list. At attach it requires a parent fragment that implements both
 * ArModelContract.ArModelActions and PDSideMenuTextureAdapter.TextureSelectListener, and reads the
 * model, colour and texture from it. Texture picks in the adapter go straight to the parent's
 * onTextureSelected. The back and apply controls make the parent reset and then show its options.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import app.similar.ArModelContract;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.ARModel;

import java.util.ArrayList;

public class ModelTextureSelectFragment extends Fragment {

    @BindView(R.id.rvTextures)
    public RecyclerView rvTextures;
    @BindView(R.id.rvApply)
    public RippleView rvApply;
    public ARModel arModel;
    public String modelColor;
    public String selectedTexture;

    public ModelTextureSelectFragment() {
    }

    /**
     * The arguments bundle stays empty because all state is read from the parent fragment in
     * onAttach.
     */
    public static ModelTextureSelectFragment newInstance() {
        Bundle args = new Bundle();
        ModelTextureSelectFragment fragment = new ModelTextureSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked once at attach so that the unchecked casts in onCreateView and onBackClick hold;
        // a missing parent also fails here, since instanceof is false for null.
        if (!(getParentFragment() instanceof ArModelContract.ArModelActions) || !(getParentFragment() instanceof PDSideMenuTextureAdapter.TextureSelectListener)) {
            throw new RuntimeException("Parent fragment must implement Select model provider and OnTextureClickListener");
        }

        // The values are read only once, at attach, and onCreateView builds the adapter from
        // arModel. Parent changes made later are not seen by this instance.
        try {
            arModel = ((ArModelContract.ArModelActions) getParentFragment()).getSelectedModel();
            modelColor = ((ArModelContract.ArModelActions) getParentFragment()).getTagText();
            selectedTexture = ((ArModelContract.ArModelActions) getParentFragment()).getSearchText();
        }
        catch (Exception e)
            {e.printStackTrace();}
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_bottom_dialog_textures, container, false);
        ButterKnife.bind(this, view);
        // The apply ripple is hidden.
        rvApply.setVisibility(View.GONE);
        // The adapter gets its own ArrayList built from the model's material file list.
        ArrayList<String> materialsFiles = new ArrayList<>(arModel.getMaterialFiles());
        // The lambda looks up the parent on each selection and passes both values on unchanged.
        PDSideMenuTextureAdapter adapter = new PDSideMenuTextureAdapter(modelColor,
                materialsFiles,
                selectedTexture,
                getActivity(),
                (selectedColor, selectedTexture) ->
                        ((PDSideMenuTextureAdapter.TextureSelectListener) getParentFragment()).onTextureSelected(selectedColor, selectedTexture));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvTextures.setLayoutManager(layoutManager);
        rvTextures.setAdapter(adapter);
        return view;
    }

    /**
     * Both back and apply run the same handler: reset the options first, then show them.
     */
    @OnClick({R.id.ivBack, R.id.tvApply})
    void onBackClick() {
        ((ArModelContract.ArModelActions) getParentFragment()).resetOptions();
        ((ArModelContract.ArModelActions) getParentFragment()).showOptions();
    }
}
