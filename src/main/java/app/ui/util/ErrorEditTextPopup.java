/*
 * A popup that shows an error message beside an edit field. The constructor inflates the popup
 * layout, puts the message into its text view, gives it a transparent background, and turns off
 * outside touches for it. It also lets the popup work with the soft keyboard without resizing the
 * window. Placement is done later through showAligned, with the stored anchor.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvevik.artyhome.R;

public class ErrorEditTextPopup extends AnchoredPopup {

    public TextView messageView;
    public Context context;
    public View anchor;
    public String message;

    public ErrorEditTextPopup(Context context, View editText, String message) {
        super(context);
        this.context = context;
        this.anchor = editText;
        this.message = message;
        View parent = LayoutInflater.from(this.context).inflate(R.layout.error_edit_text_popup, null, false);
        setContentView(parent);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        messageView = (TextView) parent.findViewById(R.id.tvMessage);
        messageView.setText(this.message);
    }

}
