/*
 * Gives activities a shared MVP view base: onCreate inflates the subclass's layout, builds a
 * progress dialog and a cancelable retry dialog that reports back to this activity, and optionally
 * finds a no-results view. The BaseView display calls are routed to these pieces, with the
 * progress and retry dialogs shown through the support fragment manager and messages and the
 * offline notice shown as styled toasts. The presenter is destroyed on each onStop.
 */
package mvp.base;

import app.ui.helpers.dialogs.ProgressDialogFragment;
import app.ui.util.StyledToast;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyRetryDialog;
import com.jalrator.mytymodule.basemvp.BaseView;

public abstract class BaseActivity extends AppCompatActivity implements BaseView,
                                                                        ArtyRetryDialog.RetryListener
{

    public ProgressDialogFragment progressDialog;
    public ArtyRetryDialog        retryDialog;
    public ArtyNoResults noResultsView;

    @Override
    public void hideProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message)
    {
        StyledToast.showToast(message, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getLayoutResId is called before any view lookup, so a subclass must return a valid
        // layout by the time onCreate runs.
        setContentView(getLayoutResId());

        progressDialog = ProgressDialogFragment.newInstance();

        retryDialog = new ArtyRetryDialog();
        retryDialog.setCancelable(true);
        retryDialog.listener = this;

		// Subclasses opt in by overriding getNoResultsId with a non-negative view id; the default
		// -1 leaves noResultsView null, which makes showNoResults a no-op.
		if (getNoResultsId() > -1)
		{
			noResultsView = findViewById(getNoResultsId());
		}
    }

    @Override
    public void onStop()
    {
        // Runs on each stop, not only when finishing, and before super.onStop.
        if (getPresenter() != null)
        {
            getPresenter().destroy();
        }
        super.onStop();
    }

    @Override
    public void showError(boolean show)
    {
        if (show)
        {
            retryDialog.show(getSupportFragmentManager(), retryDialog.getTagName());
        }
        else if (retryDialog != null)
        {
            retryDialog.dismiss();
        }
    }

    @Override
    public void showInternetConnectionDialog()
    {
        StyledToast.showToast(getString(R.string.offline), getBaseContext());
    }

    @Override
    public void showMessage(String message,
                            String left,
                            String right)
    {
        // Only the message is shown; the left and right arguments are ignored.
        StyledToast.showToast(message, getBaseContext());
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
        progressDialog.show(getSupportFragmentManager(), progressDialog.getTagName());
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

    public abstract int getLayoutResId();
}
