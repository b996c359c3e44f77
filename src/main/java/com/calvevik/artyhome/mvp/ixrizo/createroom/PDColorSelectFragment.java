/*
 * Runs an HSV colour picker whose hue, saturation and value bars feed a hex preview (circle tint
 * plus text), with Apply and Undo buttons that report the colour to the parent fragment. State is
 * shared through the bar positions: updateColorPreview reads them, refresh writes them from
 * selectedColor, and the listeners call both. The parent is cast both to PD3DFragment and to
 * ArModelContract.ArModelActions, so it must be both. Undo starts dimmed and is re-enabled only by
 * an updateColorPreview call with isUndo true.
 */
package com.calvevik.artyhome.mvp.ixrizo.createroom;

import app.similar.ArModelContract;
import app.ixrizo.presenter.PDColorRippleListener;
import app.ixrizo.presenter.TouchBlockListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.ColorSeekBar;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;

public class PDColorSelectFragment extends Fragment {

    @BindView(R.id.hueSeekBar)
    public ColorSeekBar hueSeekBar;
    @BindView(R.id.saturationSeekBar)
    public ColorSeekBar saturationSeekBar;
    @BindView(R.id.valueSeekBar)
    public ColorSeekBar valueSeekBar;
    @BindView(R.id.ivCircle)
    public ImageView ivCircle;
    @BindView(R.id.tvColor)
    public TextView tvColor;
    @BindView(R.id.rvApply)
    public RippleView rvApply;
    @BindView(R.id.rvUndo)
    public RippleView rvUndo;

    /**
     * Hex string taken from the arguments; it may be null or empty, and refresh then leaves the
     * bars where they are unless it is undoing.
     */
    public String selectedColor;
    /**
     * Per-bar flags: the first callback from each bar passes false to updateColorPreview, so it
     * only repaints the preview; later callbacks enable Undo and report to the parent.
     */
    public boolean hueChanged = false;
    public boolean saturationChanged = false;
    public boolean valueChanged = false;
    /**
     * Last hex passed to the parent's setTitle, used to skip repeat reports of the same colour.
     */
    public String lastColor = "";

    public static PDColorSelectFragment newInstance(String color) {
        Bundle args = new Bundle();
        args.putString("selected_color", color);
        PDColorSelectFragment fragment = new PDColorSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, which holds when the fragment is built through
        // newInstance.
        selectedColor = getArguments().getString("selected_color");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_pdcolor_select, container, false);
        ButterKnife.bind(this, view);

        // Saturation seeds come from the hue bar's colour before refresh moves it, so they reflect
        // the bar's initial hue until the hue listener rebuilds them.
        int[] saturationSeeds = buildSeedColors(hueSeekBar.getColor());
        saturationSeekBar.setColorSeeds(saturationSeeds);

        // Value bar runs from black to white
        String hexBlack = String.format("#%06X", 0xFFFFFF & Color.HSVToColor(new float[]{0f, 0f, 0f}));
        String hexWhite = String.format("#%06X", 0xFFFFFF & Color.HSVToColor(new float[]{0f, 0f, 1f}));
        // Masking to 24 bits before formatting drops alpha, so the parsed seeds are opaque.
        int[] valueSeeds = new int[]{Color.parseColor(hexBlack), Color.parseColor(hexWhite)};
        valueSeekBar.setColorSeeds(valueSeeds);

        // Passing false paints the preview without touching Undo or the title.
        updateColorPreview(false);

        saturationSeekBar.setOnColorChangeListener((progress, value, hex) -> {
            updateColorPreview(saturationChanged);
            saturationChanged = true;
        });
        hueSeekBar.setOnColorChangeListener((progress, value, hex) -> {
            // A new hue rebuilds the saturation gradient and resets saturationChanged, so the next
            // saturation move counts as a first move again.
            saturationChanged = false;
            saturationSeekBar.setColorSeeds(buildSeedColors(hex));
            updateColorPreview(hueChanged);
            hueChanged = true;
        });
        valueSeekBar.setOnColorChangeListener((progress, value, hex) -> {
            updateColorPreview(valueChanged);
            valueChanged = true;
        });

        // Apply reports the current colour, pauses Unity on the parent, then dims Undo and swaps
        // its touch listener.
        rvApply.setOnRippleCompleteListener(rippleView -> {
            updateColorPreview(true);

            ((PD3DFragment) getParentFragment()).pauseUnity();

            rvUndo.setOnTouchListener(new TouchBlockListener(this));
            rvUndo.setAlpha(0.5f);
        });
        rvUndo.setOnRippleCompleteListener(rippleView -> refresh(true));

        // Runs after the listeners are set and positions the bars on selectedColor with false, so
        // the parent is not told.
        refresh(false);

        rvUndo.setOnTouchListener(new TouchBlockListener(this));
        rvUndo.setAlpha(0.5f);

        return view;
    }

    // Seeds for the saturation bar: the fully saturated hue and white
    public final int[] buildSeedColors(int hex) {
        float [] hsv = new float [3];
        Color.colorToHSV(hex, hsv);
        // Hue is rounded to whole degrees, e.g. 200.4 becomes 200, and both seeds share it.
        float origHue = Math.round(hsv[0]);

        float[] hsvSat = new float[]{origHue, 0f, 1f};
        float[] hsvValue = new float[]{origHue, 1f, 1f};
        String hexSat = String.format("#%06X", (0xFFFFFF & Color.HSVToColor(hsvSat)));
        String hexValue = String.format("#%06X", (0xFFFFFF & Color.HSVToColor(hsvValue)));

        return new int[] {Color.parseColor(hexValue), Color.parseColor(hexSat)};
    }

    public final void refresh(boolean isUndo) {
        if (!TextUtils.isEmpty(selectedColor)) {
            float[] selectedHsv = new float[3];
            // Saturation position is inverted: "#FF0000" gives HSV (0, 1, 1), so hue 0, saturation
            // position round((1-1)*100)=0, value position 100.
            Color.colorToHSV(Color.parseColor(selectedColor), selectedHsv);
            int selectedHue = Math.round(selectedHsv[0]);
            int selectedSat = Math.round((1.0f-selectedHsv[1])*100);
            int selectedValue = Math.round(selectedHsv[2]*100);

            hueSeekBar.setColorBarPosition(selectedHue, false);
            saturationSeekBar.setColorBarPosition(selectedSat, false);
            valueSeekBar.setColorBarPosition(selectedValue, false);

            updateColorPreview(isUndo);
        } else {
            // With no stored colour, only an undo resets the bars to 40/50/50 and clears the
            // parent's title.
            if (isUndo) {
                hueSeekBar.setColorBarPosition(40, false);
                saturationSeekBar.setColorBarPosition(50, false);
                valueSeekBar.setColorBarPosition(50, false);

                ((ArModelContract.ArModelActions) getParentFragment()).setTitle("");
            }
        }
    }

    public final void updateColorPreview(boolean isUndo) {
        int currentHue = hueSeekBar.getColorBarPosition();
        int currentSat = saturationSeekBar.getColorBarPosition();
        int currentValue = valueSeekBar.getColorBarPosition();

        // Example: hue 120, saturation position 25, value position 80 give HSV (120, 0.75, 0.8),
        // which formats as "#33CC33".
        float hueFloat = currentHue;
        float satFloat = ((float)(currentSat))/100.0f;
        float valueFloat = ((float)(currentValue))/100.0f;

        // The saturation bar is inverted: its start is full saturation
        float[] hsv = new float[]{hueFloat, 1f-satFloat, valueFloat};
        String hex = String.format("#%06X", 0xFFFFFF & Color.HSVToColor(hsv));
        tvColor.setText(hex);
        ivCircle.setColorFilter(Color.parseColor(hex));

        if (isUndo) {
            // Replaces the Undo ripple listener set in onCreateView, so after this call Undo no
            // longer calls refresh(true) directly.
            rvUndo.setOnRippleCompleteListener(new PDColorRippleListener(this));

            rvUndo.setAlpha(1.0f);

            if (lastColor.equals(hex)) {
                return;
            }
            lastColor = hex;

            ((ArModelContract.ArModelActions) getParentFragment()).setTitle(hex);

        }
    }
}
