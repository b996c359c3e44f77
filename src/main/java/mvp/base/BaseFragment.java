/*
 * Fragment counterpart of the MVP view base: a progress dialog is made when the fragment is
 * constructed, while the retry dialog and the optional no-results view are set up in onViewCreated
 * from the given view. Dialogs are shown through the child fragment manager and the offline notice
 * as a toast. The presenter is destroyed when the view is destroyed. showMessage and closeView do
 * nothing here.
 */
package mvp.base;

import app.ui.helpers.dialogs.ProgressDialogFragment;
import app.ui.util.StyledToast;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyRetryDialog;
import com.jalrator.mytymodule.basemvp.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView,
                                                               ArtyRetryDialog.RetryListener
{

    public ProgressDialogFragment progressDialog;
    public ArtyRetryDialog        retryDialog;
    public ArtyNoResults noResultsView;

    {
        // The instance initializer runs at construction, so progressDialog exists before any view
        // does, unlike retryDialog.
        progressDialog = ProgressDialogFragment.newInstance();

    }

    @Override
    public void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Tied to the view lifecycle rather than the fragment's, and done before
        // super.onDestroyView.
        if (getPresenter() != null)
        {
            getPresenter().destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState)
    {
		// Same opt-in as the activity: a non-negative id from getNoResultsId is looked up inside
		// the fragment's own view.
		if (getNoResultsId() > -1)
		{
			noResultsView = view.findViewById(getNoResultsId());
		}

        retryDialog = new ArtyRetryDialog();
        retryDialog.setCancelable(true);
        retryDialog.listener = this;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showError(boolean show)
    {

        if (show)
        {
            retryDialog.show(getChildFragmentManager(), retryDialog.getTagName());
        }
        else if (retryDialog != null)
        {
            retryDialog.dismiss();
        }
    }

    @Override
    public void showInternetConnectionDialog()
    {
        StyledToast.showToast(getString(R.string.offline), getContext());
    }

    @Override
    public void showMessage(String message,
                            String titleText,
                            String buttonText)
    {
    }

    @Override
    public void showNoResults(boolean show,
                              boolean isEmptyMessage)
    {
        if (noResultsView != null)
        {
            noResultsView.updateSearchResults(show, isEmptyMessage);
        }
    }

    @Override
    public void showProgress()
    {
        timber.log.Timber.d("Show progress");
        // Skipped while the fragment has no activity, so calls made while it is detached show
        // nothing.
        if (getActivity() != null)
        {
            progressDialog.show(getChildFragmentManager(), progressDialog.getTagName());
        }
    }

    @Override
    public void closeView()
    {

    }

    @Override
    public int getNoResultsId()
    {
        return -1;
    }

    @Override
    public void onRetryClicked() {}

    @Override
    public void onRetryDismissed() {}
}
