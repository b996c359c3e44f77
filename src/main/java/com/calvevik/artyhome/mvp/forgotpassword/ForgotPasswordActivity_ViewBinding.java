/*
 * Wires the email field and the submit and back buttons of ForgotPasswordActivity to views found
 * by id, and undoes that wiring on unbind.
 */
package com.calvevik.artyhome.mvp.forgotpassword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;

public class ForgotPasswordActivity_ViewBinding implements Unbinder
{
    public ForgotPasswordActivity target;

    public View submitView;
    public View backView;

    /**
     * With no explicit root, the search starts at the window's decor view, which holds every view
     * of the layout.
     */
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source)
    {
        this.target = target;

        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditTextError.class);

        submitView = Utils.findRequiredView(source, R.id.llSubmit, "method 'onSubmitClick'");
        // Butter Knife's debouncing listener drops a click that arrives before the previous one is
        // released, so a quick double tap does not send two reset requests.
        submitView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onSubmitClick();
            }
        });

        backView = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;

        // The anonymous listeners capture the activity, so they are removed before the fields are
        // cleared; the views then no longer hold the activity.
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
