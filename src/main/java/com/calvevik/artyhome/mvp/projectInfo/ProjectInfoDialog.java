/*
 * Shows a bottom sheet with a project's name, its designer's website URL and the project
 * description. setupDialog inflates the layout, binds the three text views through ButterKnife,
 * then rebuilds a Project and a User with KeyboardUtils from the strings stored under
 * "projectSerialized" and "designerSerialized" in the fragment arguments. The arguments must be
 * set before the dialog is shown, as ProjectDetailsActivity does from its info menu item.
 */
package com.calvevik.artyhome.mvp.projectInfo;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ProjectInfoDialog extends BottomSheetDialogFragment {

    public Project project;

    @BindView(R.id.tvNameHeader)
    public TextView tvNameHeader;
    @BindView(R.id.tvWebsite)
    public TextView tvWebsite;
    @BindView(R.id.tvProjectDescription)
    public TextView tvProjectDescription;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fr_designer_info, null);

        dialog.setContentView(contentView);

        // Binding must come before the setText calls below, because the three view fields stay
        // null until it runs.
        ButterKnife.bind(this, contentView);

        String designerSerialized = getArguments().getString("designerSerialized");

        project = KeyboardUtils.deserializeProject(getArguments().getString("projectSerialized"));

        this.tvNameHeader.setText(project.getName());
        this.tvWebsite.setText(KeyboardUtils.deserializeUser(designerSerialized).getWebsiteUrl());
        this.tvProjectDescription.setText(project.getDescription());

    }
}
