/*
 * Extends ZoomableImageView to show an image loaded through Glide, with tag icons placed on it;
 * each tag keeps its position as fractions of the image width and height. On every draw, onDraw
 * maps those fractions through mapPoint onto the current image rect, rebuilding each tag's center
 * and square hit bounds, so taps are tested against the last drawn layout. onSingleTapConfirmed
 * selects a tapped tag by id, or in EDITING mode adds a tag at the tap unless its bounds overlap
 * an existing one. Any tap left unhandled goes to the anywhere-click listener. Tags are drawn only
 * after the bitmap arrives and imageLoaded is set.
 */
package com.calvevik.artyhome.customviews;

import zoom.image.widget.view.ZoomableImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevik.artyhome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import common.util.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TagView
		extends ZoomableImageView
		implements GestureDetector.OnDoubleTapListener {
	
	/**
	 * Converts fractional coords to view pixels by offsetting from the rect's top-left corner; for
	 * example, left 100, top 50, w 400, h 300 and (0.25, 0.5) give (200, 200).
	 */
	public static PointF mapPoint(float pxRel, float pyRel, Rect rectDst, float w, float h) {

		float fetchDstXmin = rectDst.left;
		float fetchDstYmin = rectDst.top;
		float fetchDstX = fetchDstXmin + pxRel * w;
		float fetchDstY = fetchDstYmin + pyRel * h;
		return new PointF(fetchDstX, fetchDstY);
	}
	
	public enum Mode {EDITING,VIEWING}
	
	
	public Mode mode;
	
	/**
	 * Half the side of each tag's square hit bounds, read from attribute index 4; it is 0 when
	 * absent, which leaves bounds empty so no tag can be hit or collide.
	 */
	public float tagRadius;
	public ArrayList<Tag> tags = new ArrayList<>();
	/**
	 * Id of the selected tag, compared with Tag.id in onDraw; -1 means nothing is selected.
	 */
	public long selectedTagId = -1;
	public boolean tagVisible;
	public Paint bitmapPaint;
	public Paint colorPaint;
	public Paint strokePaint;
	public Bitmap tagIcon;
	public Bitmap tagSelectedIcon;
	/**
	 * False from the start of setImageURI until the loaded bitmap is set; onDraw draws no tags
	 * while it is false.
	 */
	public boolean imageLoaded = false;
	public OnTagSelectedListener onTagSelectedListener;
	public OnAnywhereClickListener onAnywhereClickListener;
	
	public TagView(Context context) {
		super(context);

		mode = Mode.VIEWING;
		initView( null);
	}
	
	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mode = Mode.VIEWING;
		initView(attrs);
	}
	
	
	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mode = Mode.VIEWING;
		initView(attrs);
	}
	
	public void setMode(Mode mode) {
		this.mode = mode;
	}
	
	/**
	 * Tags are laid out against the current image rect at once while the bitmap arrives later, so
	 * onDraw recomputes their positions after it loads.
	 */
	public void setImageWithTags(Uri uri,
	                             ArrayList<TagView.Tag> tags) {
		setImageURI(uri);
		setTags(tags);
	}
	
	@Override
	public void setImageURI(Uri uri) {


		imageLoaded = false;
		Glide.with(getContext())
		    .asBitmap()
		    .load(uri)
		    .into(new CustomTarget<Bitmap>() {
			    @Override
			    public void onResourceReady(@NonNull Bitmap resource,
			                                @Nullable Transition<? super Bitmap> transition) {
				    Bitmap bitmap = resource;
				    if (bitmap != null) {
					    int bmWidth = bitmap.getWidth();
					    int bmHeight = bitmap.getHeight();
					    Point displaySize = new Point(bmWidth, bmHeight);
					    
					    // Because displaySize is the bitmap's own size, reqSize is its longer side
					    // unless capped by getMaxBitmapSize, so scaling below happens only when
					    // that cap is smaller.
					    int reqSize = (displaySize.x > displaySize.y) ? displaySize.x : displaySize.y;
					    if (reqSize >= KeyboardUtils.getMaxBitmapSize())
						    reqSize = KeyboardUtils.getMaxBitmapSize();
					    int maxSize = Math.max(bmWidth, bmHeight);
					    
					    // Scale down so the longer side fits the allowed size
					    if (maxSize > reqSize) {
						    // Keeps the aspect ratio: a 4000x3000 bitmap with a cap of 2048
						    // becomes 2048 wide and (int)(2048f / 4000 * 3000) = 1536 high.
						    bitmap = Bitmap.createScaledBitmap(bitmap,
						                                       (bmWidth == maxSize) ? reqSize : (int) (bmWidth * ((float) reqSize / bmHeight)),
						                                       (bmWidth == maxSize) ? (int) ((float) reqSize / bmWidth * bmHeight) : reqSize,
						                                       true);
					    }
				    }
				    
				    TagView.this.setImageBitmap(bitmap);
				    
				    // Set only after the new bitmap is in place, so the next onDraw starts drawing
				    // tags.
				    imageLoaded = true;
			    }
			
			    @Override
			    public void onLoadCleared(@Nullable Drawable placeholder) {
			    }
		    });
	}
	
	public final void initView(AttributeSet attrs) {
		
		// Defaults used when attrs is null; with attrs, missing colors fall back to the getColor
		// defaults below, where fill and bitmap get gray and black the other way round.
		int strokeColor = Color.WHITE;
		int fillColor = Color.BLACK;
		int bitmapColor = Color.GRAY;
		
		if (attrs != null) {
			// Values are read by index within the TagView styleable: 0 stroke, 1 fill, 2 bitmap
			// color, 4 radius; recycle must come after the last read.
			TypedArray a = getContext().obtainStyledAttributes(attrs,
			                                                   R.styleable.TagView);
			a.getDimension(3,
			               0);
			tagRadius = a.getDimension(4,
			                           0);
			strokeColor = a.getColor(0,
			                         Color.WHITE);
			fillColor = a.getColor(1,
			                       Color.GRAY);
			bitmapColor = a.getColor(2,
			                         Color.BLACK);
			a.recycle();
		}
		
		bitmapPaint = new Paint();
		bitmapPaint.setColor(bitmapColor);
		// Draws tag icons at 204 of 255 alpha, about 80 percent opacity.
		bitmapPaint.setAlpha(204);
		bitmapPaint.setStyle(Paint.Style.FILL);
		bitmapPaint.setAntiAlias(true);
		
		colorPaint = new Paint();
		colorPaint.setColor(fillColor);
		colorPaint.setStyle(Paint.Style.FILL);
		colorPaint.setAntiAlias(true);
		
		strokePaint = new Paint();
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.FILL);
		strokePaint.setAntiAlias(true);
		
		setScaleType(ImageView.ScaleType.FIT_CENTER); // Make sure image is fully visible
		setOnDoubleTapListener(this); // Receive single and double tap callbacks
		
		// the tag is initially visible
		tagVisible = true;
		
		setMaxZoom(5.0f);
		
		// Load tag icons
		tagIcon = KeyboardUtils.getBitmap(getContext(),
		                                       R.drawable.ic_tag_copy);
		tagSelectedIcon = KeyboardUtils.getBitmap(getContext(),
		                                               R.drawable.ic_tag_copy_selected);
		
	}
	
	/**
	 * Check if tap down is within image dimensions
	 */
	public boolean isInsideImage(MotionEvent event) {
		// Exclude the whitespace around image from the tap
		return getImageRect()
				       .contains((int) event.getX(),
				                 (int) event.getY());
	}
	
	/**
	 * Find tag within the coordinates of the tap event
	 * @param event a tap event
	 * @return the tapped tag, if it was inside any
	 */
	public Tag findTagAt(MotionEvent event) {
		// Returns the first match in list order, so where bounds overlap the earlier tag wins;
		// bounds come from the last updateLayout or onDraw.
		for (Tag tag : tags)
			if (tag.bounds.contains((int) event.getX(),
			                        (int) event.getY()))
				return tag;
		return null;
	}

	/**
	 * Select the tapped tag, or add a tag in the tapped position in editing mode, and refresh the canvas
	 * @param event    a motion event
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {


		boolean tappedInside = isInsideImage(event);
		boolean handled = false;
		if (tappedInside) {
			Tag tag = findTagAt(event); // check for tags in surrounding
			if (tag != null) {
				// A hidden tag still consumes the tap, so no anywhere click fires, but it is not
				// selected.
				if (tagVisible) {
					selectedTagId = tag.getId();
					if (onTagSelectedListener != null)
						onTagSelectedListener.onTagSelected(tag);
				}
				handled = true;
			} else if (mode == Mode.EDITING)

			{
				// Position relative to the image, in fractions of its size
				Rect imageRect = getImageRect();
				// Example: image rect left 100, image width 400 and a tap at x 300 give an x
				// fraction of (300 - 100) / 400 = 0.5.
				PointF position = new PointF((event.getX() - imageRect.left) / getImageWidth(),
				                             (event.getY() - imageRect.top) / getImageHeight());
				tag = new Tag(position);
				tag.updateLayout(getImageRect(), tagRadius, getImageWidth(),
				                 getImageHeight());
				// A new tag whose square overlaps any existing one is dropped, and handled stays
				// false so the tap reaches the anywhere-click listener.
				if (!collidesWith(tag)) {
					tags.add(tag);
					handled = true;
				}
			}
			// Refresh the canvas for potential changes related to tags
			invalidate();
		}
		
		// Reached for taps outside the image, on empty space while viewing, and for dropped
		// colliding tags.
		if (!handled && onAnywhereClickListener != null)
			onAnywhereClickListener.onAnywhereClick();
		
		return handled;
		
		
	}
	
	/**
	 * Stops at the first overlap, and an empty list gives false; both tags' bounds must already be
	 * laid out.
	 */
	public boolean collidesWith(Tag newTag) {
		for (Tag tag : tags) {
			if (tag.intersects(newTag)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Tags stay hidden until the Glide callback in setImageURI has set the bitmap.
		if (!imageLoaded)
			return;

		// Draw tags
		if (tagVisible && tagIcon != null) {
			for (Tag tag : tags) {
				// Recomputed on every draw from the current image rect, so findTagAt tests the
				// positions last drawn; the radius stored by updateLayout is reused.
				tag.updateBounds(getImageRect(),
				                 getImageWidth(),
				                 getImageHeight());
				// The icon's top-left is the center minus half its size by integer division, so a
				// 48 px icon at center x 200 starts at 176.
				if (tag.id == selectedTagId)
					canvas.drawBitmap(tagSelectedIcon,
					                  (int) tag.center.x - tagSelectedIcon.getWidth() / 2,
					                  (int) tag.center.y - tagSelectedIcon.getHeight() / 2,
					                  bitmapPaint);
				else
					canvas.drawBitmap(tagIcon,
					                  (int) tag.center.x - tagIcon.getWidth() / 2,
					                  (int) tag.center.y - tagIcon.getHeight() / 2,
					                  bitmapPaint);
			}
		}
	}
	
	/**
	 * Double taps are not handled
	 * @return true If the even is consumed, else false
	 * @see GestureDetector.OnDoubleTapListener
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	
	/**
	 * @return true If the even is consumed, else false
	 * @see GestureDetector.OnDoubleTapListener
	 */
	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}
	
	public void setOnTagSelectedListener(OnTagSelectedListener listener) {
		onTagSelectedListener = listener;
	}
	
	public void setOnAnywhereClickListener(OnAnywhereClickListener listener) {
		onAnywhereClickListener = listener;
	}
	
	/**
	 * Show or hide all of the tags in the image
	 * @param enabled set true to make tags visible
	 */
	public void setTagVisible(boolean enabled) {
		// Hidden tags also cannot be selected by taps, as onSingleTapConfirmed checks this flag.
		tagVisible = enabled;
		invalidate();
	}
	
	
	public Tag getLast() {
		// On an empty list, get(-1) throws IndexOutOfBoundsException.
		return tags.get(tags.size() - 1);
	}
	
	/**
	 * Deselect the selected tag and refresh the canvas
	 */
	public void clearSelection() {
		selectedTagId = -1;
		invalidate();
	}
	
	/**
	 * Get current zoom level
	 */
	@Override
	public float getCurrentZoom() {
		return super.getCurrentZoom();
	}
	
	/**
	 * Replace the tags and lay them out on the current image
	 * @param tags tags to be set
	 */
	public void setTags(ArrayList<Tag> tags) {
		// Only the list is copied; the Tag objects are shared with the caller and get their layout
		// fields overwritten below.
		this.tags.clear();
		this.tags.addAll(tags);
		
		for (Tag tag : this.tags)
			tag.updateLayout(getImageRect(),
			                 tagRadius,
			                 getImageWidth(),
			                 getImageHeight());
		
		invalidate();
	}
	
	/**
	 * center, bounds and radius are transient, so a deserialized Tag has them null or 0 and needs
	 * updateLayout before findTagAt, collidesWith or intersects use it.
	 */
	public static class Tag
			implements Serializable {
		public String name;
		public String imageUrl;
		
		public transient PointF center;
		public transient Rect bounds;
		/**
		 * Position as fractions of the image width and height: index 0 is x, index 1 is y.
		 */
		public float[] coords;
		public long id;
		
		public String description;
		public String url;
		public String category;
		public String brand, styles, materials;
		public transient int radius;
		
		public Tag(PointF position, int id) {
			coords = new float[]{position.x, position.y};
			this.id = id;
		}
		
		public Tag(PointF position) {
			float px = position.x;
			float py = position.y;
			coords = new float[]{px, py};
			// The id comes from System.nanoTime and only identifies the tag for selection.
			id = System.nanoTime();
		}
		
		public void updateLayout(Rect rect,
		                         float radius,
		                         float wo,
		                         float ho) {
			// Truncates the radius, so 24.7 becomes 24.
			this.radius = (int) radius;
			updateBounds(rect, wo, ho);
		}
		
		public final void updateBounds(Rect rect,
		                               float wo,
		                               float ho) {
			
			center = mapPoint(coords[0], coords[1], rect, wo, ho);
			// A square with sides of 2 * radius: center (200, 200) with radius 24 gives (176, 176,
			// 224, 224).
			bounds = new Rect((int) center.x - radius, (int) center.y - radius,
			                  (int) center.x + radius, (int) center.y + radius);
		}
		
		public boolean intersects(Tag other) {
			// Rect.intersects uses strict comparisons, so squares that only share an edge do not
			// count as overlapping.
			return bounds.intersects(other.bounds.left, other.bounds.top, other.bounds.right, other.bounds.bottom);
		}
		
		public long getId() {
			return id;
		}
	}


	// Listener for taps that hit no tag
	public interface OnAnywhereClickListener {
		void onAnywhereClick();
	}

	public interface OnTagSelectedListener {
		/**
		 * Called from onSingleTapConfirmed only while tags are visible, after selectedTagId is
		 * updated and before the redraw is requested.
		 */
		void onTagSelected(Tag tag);
	}

    public interface TagListener
    {
    }

	public void setTagListener(TagView.TagListener tagListener)
	{
	}
}
