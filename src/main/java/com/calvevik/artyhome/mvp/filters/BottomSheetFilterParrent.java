/*
 * Hosts the filter screens in a bottom-sheet dialog. A static factory stores an action string and
 * a serializable filter payload in the arguments. onViewCreated maps that action to one of four
 * child fragments, copies the payload into it, and places it in flContainer. While the sheet is
 * open, children call back through FilterParent to push a nested category screen, pop it, pass a
 * result to the parent fragment, or close the sheet. The Done button either forwards to the
 * current child's onOkClick or dismisses, depending on which label setChildFragment or
 * closeChildFragment last set.
 */
package com.calvevik.artyhome.mvp.filters;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.filters.sheet.FilterHost;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetCallback;
import app.filters.sheet.FilterSheetListener;
import app.filter.common.FilterSelection;
import app.filter.state.InspirationFilter;
import app.filter.professionals.FilterModels;
import app.ui.helpers.dialogs.BaseBottomSheetFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.filters.armodels.FiltersArModelContract;
import com.calvevik.artyhome.mvp.filters.armodels.FragmentFilterArModel;
import com.calvevik.artyhome.mvp.filters.brands.FragmentFilterBrands;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;
import com.calvevik.artyhome.mvp.filters.professionals.FragmentFilterProfessionals;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import permissions.runtime.helper.PermissionManager;

public class BottomSheetFilterParrent extends BaseBottomSheetFragment implements FilterParent {

    @BindView(R.id.ivBack) public ImageView ivBack;
    @BindView(R.id.tvFilter) public TextView tvFilter;
    @BindView(R.id.tvCategory) public TextView tvCategory;
    @BindView(R.id.tvDone) public TextView tvDone;
    @BindView(R.id.rvDone) public RippleView rvDone;
    @BindView(R.id.btnReset) public TextView btnReset;
    @BindView(R.id.nested_scroll) public FrameLayout mDecorView;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Every factory writes the same two keys, action and arg_data. The action must be one of the
     * strings matched in onViewCreated, and the payload must be the type that branch casts
     * arg_data back to.
     */
    public static BottomSheetFilterParrent newInstanceForProfessionals(String action,
            FilterModels.FilterParams filterParams) {
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putSerializable("arg_data", filterParams);
        BottomSheetFilterParrent fragment = new BottomSheetFilterParrent();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For brands, the caller passes action_filter_brands so that onViewCreated reads arg_data back
     * as a FilterSelection.
     */
    public static BottomSheetFilterParrent newInstanceForBrands(String action,
            FilterSelection filterSelection) {
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putSerializable("arg_data", filterSelection);
        BottomSheetFilterParrent fragment = new BottomSheetFilterParrent();
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomSheetFilterParrent newInstanceForInspiration(String action,
            InspirationFilter inspirationFilter) {
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putSerializable("arg_data", inspirationFilter);
        BottomSheetFilterParrent fragment = new BottomSheetFilterParrent();
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomSheetFilterParrent newInstanceForArModel(String action,
            FiltersArModelContract.FilterData filterData) {
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putSerializable("arg_data", filterData);
        BottomSheetFilterParrent fragment = new BottomSheetFilterParrent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the permission helper the host activity before any child asks for a permission;
        // grants come back through onRequestPermissionsResult below.
        PermissionManager.init(getActivity());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_selection, container, false);
        // Fills the @BindView fields through BottomSheetFilterParrent_ViewBinding, which also
        // wires the reset button.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        // Dismissal always tells the parent fragment to finish filtering. The parent must
        // implement FilterHost, or this cast throws after the dialog has already closed.
        super.onDismiss(dialog);
        ((FilterHost) getParentFragment()).finishFilters();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only the request code and grant results reach the helper; the permission names are not
        // passed on.
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Left empty: clicks are handled by the listeners set in onViewCreated and setChildFragment.
     */
    @Override public void onClick(View v) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action is first reduced to an index: 0 designers, 1 inspiration, 2 AR model, 3
        // brands, -1 anything else. For example, action_filter_brands gives 3 and selects
        // FragmentFilterBrands. A missing action makes the switch on a null string throw
        // NullPointerException.
        int filter = 0;
        String action = getArguments().getString("action");
        switch (action) {
            case "action_filter_designers":
                filter = 0;
                break;

            case "action_filter_inspiration":
                filter = 1;
                break;

            case "action_filter_ar_model":
                filter = 2;
                break;

            case "action_filter_brands":
                filter = 3;
                break;

            default:
                filter = -1;
                break;
        }
        Fragment fragment = null;
        Bundle args;
        switch (filter) {
            case 0:
                // Professionals get a new argument bundle that carries the payload plus a
                // profession type of 0.
                FilterModels.FilterParams filterParams =
                        (FilterModels.FilterParams) getArguments().getSerializable("arg_data");
                fragment = new FragmentFilterProfessionals();
                args = new Bundle();
                args.putSerializable("arg_data", filterParams);
                args.putInt("arg_profession_type", 0);
                fragment.setArguments(args);
                break;
            case 1:
                InspirationFilter inspirationFilter =
                        (InspirationFilter) getArguments().getSerializable("arg_data");
                fragment = new FragmentFilterInspiration();
                args = new Bundle();
                args.putSerializable("arg_data", inspirationFilter);
                fragment.setArguments(args);
                break;
            case 2:
                FiltersArModelContract.FilterData filterModel =
                        (FiltersArModelContract.FilterData) getArguments().getSerializable("arg_data");
                // The AR-model child is built by its own getInstance factory, which receives the
                // payload directly.
                fragment = FragmentFilterArModel.getInstance(filterModel);
                break;
            case 3:
                FilterSelection filterSelection =
                        (FilterSelection) getArguments().getSerializable("arg_data");
                fragment = new FragmentFilterBrands();
                args = new Bundle();
                args.putSerializable("arg_data", filterSelection);
                fragment.setArguments(args);
        }
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();
        // The root child uses replace with no back-stack entry, so closeChildFragment's
        // popBackStack never removes it. commitAllowingStateLoss lets the commit go through even
        // if the state has already been saved.
        transaction.replace(R.id.flContainer, fragment, null);
        transaction.commitAllowingStateLoss();
        // When the dialog shows, the sheet is found through the material design_bottom_sheet
        // container and forced to STATE_EXPANDED. Its state changes then go to a
        // FilterSheetCallback that holds this fragment as its FilterParent.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog dialogc = (BottomSheetDialog) dialog;
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(
                    dialogc.findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setBottomSheetCallback(
                    new FilterSheetCallback(this, bottomSheetBehavior));
        });
        // Done compares its current label. After setChildFragment it reads apply, and the call
        // goes to the fragment on top of flContainer, which must be a FilterSheetListener; any
        // other label just dismisses the sheet.
        rvDone.setOnRippleCompleteListener(v -> {
            if (tvDone.getText().equals(getString(R.string.apply))) {
                ((FilterSheetListener) getChildFragmentManager().findFragmentById(
                        R.id.flContainer)).onOkClick();
            } else {
                closeView();
            }
        });
    }

    @Override public void setResult(Intent data) {
        // Results go straight to the parent FilterHost; the sheet keeps nothing itself.
        FilterHost host = ((FilterHost) getParentFragment());
        host.setResult(data);
    }

    @Override public void closeView() {
        this.dismiss();
    }

    /**
     * Switches the header into category mode: the back arrow and category title are shown, Done is
     * relabelled to apply, and reset applies to the category. filterChild is then stacked over the
     * current child.
     */
    @Override public void setChildFragment(Fragment filterChild, String title) {
        ivBack.setVisibility(View.VISIBLE);
        tvFilter.setVisibility(View.GONE);
        tvCategory.setVisibility(View.VISIBLE);
        tvCategory.setText(title);
        tvDone.setText(getString(R.string.apply));
        ivBack.setOnClickListener(v -> closeChildFragment());
        btnReset.setText(R.string.reset_category);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Puts the transaction on the back stack without a name before adding the child
        transaction.addToBackStack(null);
        // add keeps the previous child in the container underneath, so popping the back stack
        // removes only filterChild and shows the earlier screen again.
        transaction.add(R.id.flContainer, filterChild, null);
        transaction.commit();
    }

    @Override public void closeChildFragment() {
        // popBackStack runs asynchronously, while the header is reset at once, restoring the done
        // label that the Done listener checks for.
        getChildFragmentManager().popBackStack();
        ivBack.setVisibility(View.GONE);
        tvFilter.setVisibility(View.VISIBLE);
        tvCategory.setVisibility(View.GONE);
        tvDone.setText(getString(R.string.done));
        btnReset.setText(R.string.reset_all_filters);
        tvCategory.setText(R.string.label_category);
    }
}
