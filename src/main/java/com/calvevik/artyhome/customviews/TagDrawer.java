/*
 * Pairs a TagView with a details drawer: selecting a tag fills five text fields and opens the
 * drawer, and a tap anywhere on the TagView closes it. Opening resets zoom to 1 and locks it
 * there, shrinks the TagView by 120 dp, then slides the drawer up. Closing hides the drawer at
 * once, grows the TagView back by 120 dp and allows zoom up to 5 again. The drawer's visibility is
 * the only open or closed state, and DrawerStateListener is told of each open and close.
 */
package com.calvevik.artyhome.customviews;

import app.ui.util.TagDrawerClickListener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;

public class TagDrawer extends RelativeLayout implements TagView.OnTagSelectedListener, TagView.OnAnywhereClickListener {

    public RelativeLayout drawerLayout;
    public ImageView closeButton;
    public TextView nameView, brandView, styleView, typeView, materialView;

    public TagView tagView;
    /**
     * Last tag passed to onTagSelected; closing does not reset it.
     */
    public TagView.Tag currentTag;
    public DrawerStateListener drawerListener;

    public TagDrawer(Context context) {
        super(context);
        initViews();
    }

    public TagDrawer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public TagDrawer(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
        initViews();
    }

    /**
     * Both TagView callbacks point at this object, so the drawer reacts to selection and to taps
     * with no further wiring.
     */
    public final void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.tag_drawer, this, true);
        drawerLayout = (RelativeLayout) findViewById(R.id.drawer);
        closeButton = (ImageView) findViewById(R.id.ivCloseDrawer);
        nameView = (TextView) findViewById(R.id.tvName);
        brandView = (TextView) findViewById(R.id.tvBrand);
        typeView = (TextView) findViewById(R.id.tvType);
        styleView = (TextView) findViewById(R.id.tvStyle);
        materialView = (TextView) findViewById(R.id.tvMaterial);
        tagView = (TagView) findViewById(R.id.tagView);
        tagView.setOnTagSelectedListener(this);
        tagView.setOnAnywhereClickListener(this);
        closeButton.setOnClickListener(new TagDrawerClickListener(this));

    }

    /**
     * The arguments go to the name, brand, type, material and style views in that order, and each
     * falls back to the label_na string when null or empty. onTagSelected passes category,
     * materials and styles as the last three.
     */
    public void setTagDetails(String title, String brand, String category, String type, String description) {
        nameView.setText(title == null || title.isEmpty() ? getContext().getString(R.string.label_na) : title);
        brandView.setText(brand == null || brand.isEmpty() ? getContext().getString(R.string.label_na) : brand);
        typeView.setText(category == null || category.isEmpty() ? getContext().getString(R.string.label_na) : category);
        materialView.setText(type == null || type.isEmpty() ? getContext().getString(R.string.label_na) : type);
        styleView.setText(description == null || description.isEmpty() ? getContext().getString(R.string.label_na) : description);
    }

    public void setTagDrawerListener(DrawerStateListener tagClickListener) {
        this.drawerListener = tagClickListener;
    }


    @Override
    public void onTagSelected(TagView.Tag tag) {
        currentTag = tag;
        setTagDetails(tag.name, tag.brand, tag.category, tag.materials, tag.styles);
        openDrawer();
    }

    public TagView.Tag getCurrentTag(){
        return currentTag;
    }

    public TagView getTagView() {
        return tagView;
    }

    @Override
    public void onAnywhereClick() {
        closeDrawer();
    }

    public final void shrinkTagView() {

        final Context context = getContext();

        // The target height is the measured height less 120 dp as converted by
        // KeyboardUtils.dpToPx; if that gives 240 px, a 1000 px TagView animates to 760 over 250
        // ms.
        ValueAnimator shrinkTfAnimator = ValueAnimator.ofInt(tagView.getMeasuredHeight(), tagView.getMeasuredHeight()- KeyboardUtils.dpToPx(120,context));
        shrinkTfAnimator.addUpdateListener((animation) -> {

            int liveValue = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            // Writing the height back through setLayoutParams on each frame triggers a new layout,
            // which makes the TagView visibly resize.
            params.height = liveValue;
            tagView.setLayoutParams(params);
        });
        shrinkTfAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Animation drawerAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                drawerAnimation.setDuration(250);
                // The drawer becomes VISIBLE only here, so isDrawerOpen stays false until the
                // shrink finishes, and touch on the TagView stays off until then.
                drawerLayout.setVisibility(VISIBLE);
                drawerLayout.startAnimation(drawerAnimation);
                tagView.setTouchEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shrinkTfAnimator.setDuration(250);
        shrinkTfAnimator.start();

    }

    public void closeDrawer(){

        // Returns early when the drawer is already hidden, so a tap anywhere with the drawer
        // closed changes nothing.
        if(!isDrawerOpen())
            return;

        tagView.setMaxZoom(5f);
        final Context context = getContext();
        Animation drawerAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        // Hidden before the animations start, so isDrawerOpen reads false at once.
        drawerLayout.setVisibility(GONE);

        // Grows by the same 120 dp that shrinkTagView removed, over 500 ms instead of 250.
        ValueAnimator growAnimator = ValueAnimator.ofInt(tagView.getMeasuredHeight(), tagView.getMeasuredHeight() + KeyboardUtils.dpToPx(120,context));
        growAnimator.addUpdateListener((animation) -> {
            int liveValue = (Integer) animation.getAnimatedValue();

            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            params.height = liveValue;
            tagView.setLayoutParams(params);
        });

        growAnimator.setDuration(500);
        growAnimator.start();

        drawerLayout.startAnimation(drawerAnimation);
        tagView.clearSelection();

        // Called right away, before the grow animation ends.
        if(drawerListener != null)
            drawerListener.onDrawerClosed();
    }

    public boolean isDrawerOpen() {
        return drawerLayout.getVisibility() == VISIBLE;
    }

    public void openDrawer(){

        if(isDrawerOpen())
            return;

        // Touch is turned back on in the end callback of shrinkTagView.
        tagView.setTouchEnabled(false);

        // When zoomed in, the shrink waits for zoomTo to finish; max zoom is then set to 1 so the
        // view cannot be zoomed while the drawer shows.
        if(tagView.getCurrentZoom() > 1f) {
            tagView.zoomTo(1f, ()->{
                tagView.setMaxZoom(1f);
                shrinkTagView();
            });
        } else {
            tagView.setMaxZoom(1f);
            shrinkTagView();
        }

        // Listeners hear that the drawer opened before it is visible, because the animations run
        // later.
        if(drawerListener != null)
            drawerListener.onDrawerOpened();
    }

    public static interface DrawerStateListener {

        void onDrawerOpened();

        void onDrawerClosed();
    }
}
