/*
 * Edits a summary text that starts from the "summary" intent extra. A watcher on the edit field
 * marks Done active only while the text differs from that starting value. Pressing Done in that
 * state posts the new text as a sticky EbSummary event and closes the screen; back or the toolbar
 * home button close it without posting.
 */
package com.calvevik.artyhome.mvp.summary;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;
import com.calvevik.artyhome.eventbus.EbSummary;

import org.greenrobot.eventbus.EventBus;

public class SummaryActivity extends AppCompatActivity {
  /**
   * True only while the field's text differs from summaryText; afterTextChanged updates it after
   * every edit and onSaveClick reads it.
   */
  public boolean hasChanges;

  @BindView(R.id.tvDone)
  public TextView tvDone;
  @BindView(R.id.et_summary)
  public EditTextError etSummary;

  /**
   * The starting text, never null after onCreate; every edit is compared against it.
   */
  public String summaryText;

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    return super.onCreateView(name, context, attrs);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fr_summary);
    ButterKnife.bind(this);

    // Unless on a tablet, the screen is locked to portrait.
    if (!KeyboardUtils.isTablet()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    summaryText = getIntent().getStringExtra("summary");
    // A missing extra becomes the empty string, so an empty field then counts as unchanged.
    if (summaryText == null) {
      summaryText = "";
    }
    // The text is set before the watcher is attached, so this initial fill does not run
    // afterTextChanged and hasChanges stays false.
    etSummary.setText(summaryText);
    etSummary.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Example: with a starting text of "Kitchen", typing "Kitchens" turns Done dark and sets
        // hasChanges; deleting the s again restores the gray color and clears it.
        if (TextUtils.equals(summaryText, etSummary.getText().toString())) {
          tvDone.setTextColor(getResources().getColor(R.color.gray_1));
          hasChanges = false;
        } else {
          tvDone.setTextColor(getResources().getColor(R.color.mine_shaft));
          hasChanges = true;
        }
      }
    });
  }

  @OnClick(R.id.ivBack)
  public void onBackClicked() {
    onBackPressed();
  }

  @OnClick(R.id.tvDone)
  public void onSaveClick() {
    // With no changes Done does nothing. Otherwise an EbSummary holding the current text is posted
    // sticky and the screen closes.
    if (hasChanges) {
      EventBus.getDefault().postSticky(new EbSummary(etSummary.getText().toString()));
      finish();
    }
  }
}
