/*
 * Base bottom sheet that implements the BaseView display callbacks. A shared progress dialog is
 * shown in the child fragment manager and dismissed on hideProgress, the offline case shows a
 * toast, and no-results states go to an optional view. Subclasses pick that view by overriding
 * getNoResultsId, and onViewCreated looks it up before calling the superclass. Whatever presenter
 * getPresenter returns is destroyed when the view is destroyed.
 */
package app.ui.helpers.dialogs;

import android.os.Bundle;
import android.view.View;

import app.ui.util.StyledToast;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrator.mytymodule.basemvp.BaseView;

import timber.log.Timber;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements BaseView, View.OnClickListener {

    /**
     * Created together with the fragment, so show and hide act on the same instance, whose own
     * checks ignore a second show or a dismiss after state is saved.
     */
    public ProgressDialogFragment dialogApiProgress = ProgressDialogFragment.newInstance();
    public ArtyNoResults artyNoResults;

    @Override
    public void hideProgress() {
        if(dialogApiProgress != null){
            dialogApiProgress.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating);

    }

    @Override
    public void onDestroyView() {
        if(getPresenter() != null){
            getPresenter().destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With the default id of -1 artyNoResults stays null, and showNoResults then does nothing.
        if(getNoResultsId() > -1){
            artyNoResults = view.findViewById(getNoResultsId());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showError(boolean resId) {

    }

    @Override
    public void showMessage(String content, String titleId, String button) {

    }

    @Override
    public void showInternetConnectionDialog() {
        StyledToast.showToast(getString(R.string.offline), getContext());
    }

    @Override
    public void showNoResults(boolean error, boolean search) {
        if(artyNoResults != null){
            artyNoResults.updateSearchResults(error, search);
        }
    }

    @Override
    public int getNoResultsId() {
        return  -1;
    }

    @Override
    public void showProgress() {
        Timber.d("Show progress");

        if(getActivity() != null) {
            dialogApiProgress.show(getChildFragmentManager(), dialogApiProgress.getTagName());
        }
    }
}
